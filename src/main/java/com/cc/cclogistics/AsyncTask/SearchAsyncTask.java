package com.cc.cclogistics.AsyncTask;

import android.os.AsyncTask;

import com.cc.cclogistics.Utils.HttpUtil;

/**
 * Sends one GET and hands the reply ("" when the request failed) to the screen that asked.
 */
public class SearchAsyncTask extends AsyncTask<String, String, String> {

	public interface Callback {
		void accpt(String result);
	}

	private Callback callback;

	public SearchAsyncTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... url) {
		return HttpUtil.sendGet(url[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		callback.accpt(result);
	}
}
