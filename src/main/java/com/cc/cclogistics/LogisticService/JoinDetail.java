/*
 * Shows a static join-information layout with no title bar; the back image just finishes the
 * activity, returning to whatever screen started it.
 */
package com.cc.cclogistics.LogisticService;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.cc.cclogistics.R;

/**
 * 功能:关于加盟的详细信息
 */
public class JoinDetail extends Activity {

	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_logistics_join_detail);
		back = (ImageView) findViewById(R.id.service_logistics_join_detail_back123);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
