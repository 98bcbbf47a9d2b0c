/*
 * Logs a user in. It posts a JSON body holding UserName and UserPwd to the URL in params[0],
 * parses the reply into a string map, and turns Loginstate "true" into code 1 and anything else
 * into 0. On code 1 it saves four user fields to the "userInfo" preferences, signals Login's
 * handler and opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Codes 0 and 3 only close the dialog
 * and show a toast.
 */
package com.cc.cclogistics.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cc.cclogistics.Entity.User;
import com.cc.cclogistics.MainActivity;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.login.Login;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class LoginAsyncTask extends AsyncTask<String, String, Integer> {

	private Context context;
	private Intent intent;
	private User user;
	private String username;
	private String password;
	private SharedPreferences sp;
	String result;
	String[] s;
	Map<String, String> map;

	/**
	 * The context must be the Login activity, because a successful login casts it to Login to
	 * reach its handler.
	 */
	public LoginAsyncTask(Context context, String username, String password) {
		this.context = context;
		this.username = username;
		this.password = password;
	}

	private ProgressDialog dialog = null;
	/**
	 * Default result, kept when sendPostto throws (network, parse or missing key); 1 means success
	 * and 0 means wrong credentials.
	 */
	int resultcode = 3;

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(context, "", "卖力加载中. 请等待...", true);
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {

			resultcode = this.sendPostto(params[0], username, password);

		} catch (Exception e) {
			dialog.cancel();
			e.printStackTrace();
		}
		return resultcode;
	}

	@Override
	protected void onPostExecute(Integer result) {

		// sendPostto returns only 1 or 0, and the default is 3, so these three branches cover
		// every value resultcode can hold.
		if (resultcode == 1) {
			dialog.cancel();
			Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
			intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// This map was filled by sendPostto; it is always set when resultcode is 1.
			String userid=map.get("userid");
			String loginState=map.get("Loginstate");
			String RegName=map.get("RegName");
			String RegTel=map.get("RegTel");
			System.out.println(map+"   dsadassssssssssssssssssss");
			//给用户信息赋值
			sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("userid", userid);
			// Saved under the key loginState, while the reply key is Loginstate.
			editor.putString("loginState", loginState);
			editor.putString("RegName", RegName);
			editor.putString("RegTel", RegTel);
			// commit writes synchronously, so the values are stored before MainActivity is
			// started.
			editor.commit();
			// Login's handler saves the account and password when 记住密码 is checked
			((Login) context).handler.sendEmptyMessage(0);
			context.startActivity(intent);
		} else if (resultcode == 3) {
			dialog.cancel();
			Toast.makeText(context, "服务器出现异常", Toast.LENGTH_SHORT).show();
		} else if (resultcode == 0) {
			dialog.cancel();
			Toast.makeText(context, "账号或密码错误！", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	private int sendPostto(String path, String username, String password)
			throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("UserName", username);
		map.put("UserPwd", password);

		// With username "a" and password "b" the body is {"UserName":"a","UserPwd":"b"}; HashMap
		// does not fix the key order.
		JSONObject jsonob = new JSONObject(map);

		StringEntity entity = new StringEntity(jsonob.toString());
		this.map = ParseUtil.getUserInfo(HttpUtil.sendPost(path, entity));
		// A reply without Loginstate throws NullPointerException here; doInBackground catches it,
		// leaving resultcode at 3.
		return this.map.get("Loginstate").equals("true") ? 1 : 0;
	}
}
