/*
 * Posts a caller's field map as JSON to the first URL passed to execute, off the UI thread, then
 * shows the caller's success or failure message back on the UI thread.
 */
package com.cc.cclogistics.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ToastUtil;

import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Posts a form as JSON. A reply of "true" toasts the success text and closes the form; anything
 * else toasts the failure text.
 */
public class ReleaseAsyncTask extends AsyncTask<String, String, String> {

	private Activity activity;
	private Map<String, Object> map;
	private String success;
	private String failure;

	public ReleaseAsyncTask(Activity activity, Map<String, Object> map, String success,
			String failure) {
		this.activity = activity;
		this.map = map;
		this.success = success;
		this.failure = failure;
	}

	@Override
	protected String doInBackground(String... url) {
		try {
			StringEntity entity = new StringEntity(new JSONObject(map).toString(), "UTF-8");
			return HttpUtil.sendPost(url[0], entity);
		} catch (Exception e) {
			e.printStackTrace();
			// Returning "" rather than null lets onPostExecute call equals on the result, so a
			// failed post falls through to the failure toast.
			return "";
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("true")) {
			ToastUtil.show(activity, success);
			activity.finish();
		} else {
			ToastUtil.show(activity, failure);
		}
	}
}
