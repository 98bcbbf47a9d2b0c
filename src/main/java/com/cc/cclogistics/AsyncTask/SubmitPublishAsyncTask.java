/*
 * Posts a user's titled suggestion to a server as a UTF-8 JSON body behind a progress dialog, then
 * toasts the outcome and opens the LogisticService screen on success. The constructor captures the
 * form values, execute takes the endpoint URL, and the background step turns the server reply into
 * a numeric code.
 */
package com.cc.cclogistics.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cc.cclogistics.LogisticService.LogisticService;
import com.cc.cclogistics.Utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class SubmitPublishAsyncTask extends AsyncTask<String, String, Integer> {

	private Context context;
	private String userid;
	private String titlestr;
	private String contentstr;
	private String time;
	private ProgressDialog dialog = null;
	/**
	 * Starts at 3, so if sendPost throws the code stays 3 and onPostExecute reports failure.
	 */
	int resultcode = 3;
	private String result;
	private Intent intent;

	public SubmitPublishAsyncTask(Context context, String userid,
			String contentstr, String titlestr, String time) {
		this.context = context;
		this.userid = userid;
		this.contentstr = contentstr;
		this.titlestr = titlestr;
		this.time = time;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(context, "", "正在提交中. 请等待...", true);
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... Url) {
		try {
			resultcode = sendPost(Url[0], userid, titlestr, contentstr, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultcode;
	}

	@Override
	protected void onPostExecute(Integer resultcode) {
		dialog.cancel();
		if (resultcode==1) {
			Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
			intent = new Intent(context, LogisticService.class);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "提交失败", Toast.LENGTH_LONG).show();
		}
	}

	private int sendPost(String url, String userid, String titlestr,
			String contentstr, String time) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Title", titlestr);
		map.put("SuggestContent", contentstr);
		map.put("AddTime", time);
		// userid must be a decimal integer; otherwise parseInt throws before anything is sent, and
		// the caught exception leaves the code at 3.
		map.put("UserId", Integer.parseInt(userid));
		map.put("State", 0);
		
		JSONObject object = new JSONObject(map);
		StringEntity entity = new StringEntity(object.toString(), "UTF-8");
		String result = HttpUtil.sendPost(url, entity);
		
		// Only the exact reply "true" counts as success (1); null, "false" or any other text gives
		// 0.
		return result != null && result.equals("true") ? 1 : 0;
	}
}
