/*
 * Help screen without a title bar whose back image simply finishes the activity.
 */
package com.cc.cclogistics.copter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.cc.cclogistics.R;

public class CopterHelpActivity extends Activity {
	private ImageView iv;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.copter_help);
		iv = (ImageView)findViewById(R.id.copter_help_content_back);
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
}
