/*
 * Splash screen that closes itself two seconds after it is created.
 */
package com.cc.cclogistics.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.cc.cclogistics.R;

public class LoadingActivity extends Activity {

	/**
	 * Static handle that lets Login finish this screen after a failed login.
	 */
	public static LoadingActivity _instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.loading);

		_instance = this;

		// The Runnable runs on the main thread 2000 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				LoadingActivity.this.finish();
			}
		}, 2000);
	}
}
