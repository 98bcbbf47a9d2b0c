/*
 * Shows the contact screen without a title bar; its back button only finishes the activity.
 */
package com.cc.cclogistics.LogisticService;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.cc.cclogistics.R;

/**
 * 功能:联系我们
 */
public class ConnectionWeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which otherwise throws when the
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_logistics_connectionwe);
		findViewById(R.id.service_logistics_connectionwe_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
