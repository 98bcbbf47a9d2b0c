/*
 * Login screen with a remember-password checkbox. onCreate wires the form, refills the fields from
 * the passwordFile preferences and checks connectivity. The button starts LoginAsyncTask against
 * the Car/login URL. LoginThread offers a second path: it calls loginServer, a blocking HTTP GET
 * that parses a JSON account record, and reports a code to the handler. The handler then persists
 * the session and the checkbox state, or shows an error.
 */
package com.cc.cclogistics.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cc.cclogistics.AsyncTask.LoginAsyncTask;
import com.cc.cclogistics.Entity.User;
import com.cc.cclogistics.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Login extends Activity implements OnClickListener {

	private EditText zhanghao;
	private EditText mima;
	private CheckBox jizhumima;
	private Button denglu;
	private ImageView quxiao;

	/**
	 * Socket read timeout in milliseconds, applied to each wait for response data.
	 */
	private final static int SO_TIMEOUT = 10000;
	/**
	 * Connection-establishment timeout in milliseconds.
	 */
	private final static int REQUEST_TIMEOUT = 5000;
	/**
	 * Filled in by loginServer: it becomes "success" or "fail" after a parse, stays as the raw
	 * body if parsing throws, and otherwise keeps its last value.
	 */
	private String responseMsg = "";
	/**
	 * Account fields copied from the server's JSON reply and later written to preferences.
	 */
	private String id, name, nm, type;

	private SharedPreferences sp;
	private String username;
	private String password;
	private String loginurl;
	private User user;

			/**
			 * Created on the main thread, so handleMessage runs there even when LoginThread posts
			 * from a worker. Code 0 means the account was accepted, code 1 means a 200 reply that
			 * was rejected or could not be parsed, and code 2 means no 200 reply at all.
			 */
			public Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						// Keeps the stored checkstatus flag in step with the checkbox, so
						// LoadUserdata can decide next time whether to refill the fields.
						boolean checkstatus = sp.getBoolean("checkstatus", false);
						if (jizhumima.isChecked() && checkstatus == false) {

							SharedPreferences.Editor editor = sp.edit();
							System.out.println("为射门么1");
							editor.putBoolean("checkstatus", true);
							editor.commit();
						}
						else if (!jizhumima.isChecked()) {
							SharedPreferences.Editor editor = sp.edit();
							System.out.println("为射门么2");
							editor.putBoolean("checkstatus", false);
							editor.commit();
						}

						// The formatted login time is stored under "time" along with the account
						// fields.
						Date date = new Date(System.currentTimeMillis());
						SimpleDateFormat sdformat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String LgTime = sdformat.format(date);
						System.out.println(LgTime);

						// Every session value goes into the passwordFile preferences; the username
						// and password keys here are the same ones LoadUserdata reads back.
						SharedPreferences.Editor sp_dengluzhuangtai = sp.edit();
						sp_dengluzhuangtai.putString("dengluzhuangtai", "true");
						sp_dengluzhuangtai.putString("id", id);
						sp_dengluzhuangtai.putString("name", name);
						sp_dengluzhuangtai.putString("time", LgTime);
						sp_dengluzhuangtai.putString("username", username);
						sp_dengluzhuangtai.putString("password", password);
						sp_dengluzhuangtai.putString("nm", nm);
						sp_dengluzhuangtai.putString("type", type);
						sp_dengluzhuangtai.commit();
						Toast.makeText(getApplicationContext(), "登录成功!",
								Toast.LENGTH_SHORT).show();
						break;
					case 1:
						// Assumes LoadingActivity has been created; _instance is otherwise null
						// and this call throws.
						LoadingActivity._instance.finish();
						Toast.makeText(getApplicationContext(), "用户名或密码错误!",
								Toast.LENGTH_SHORT).show();
						break;
					case 2:
						LoadingActivity._instance.finish();
						Toast.makeText(getApplicationContext(), "请检查您的网络！",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			};
			
	/**
	 * Meant to run off the main thread, because loginServer does blocking network I/O; its result
	 * reaches the UI only through the handler message.
	 */
	class LoginThread implements Runnable {
		public void run() {

			username = zhanghao.getText().toString();
			password = mima.getText().toString();

			boolean checkstatus = jizhumima.isChecked();
			if (checkstatus == true) {
				String zh_remember = sp.getString("zhanghao", "");
				String mm_remember = sp.getString("mima", "");
				if (!zh_remember.equals("") && zh_remember != null
						|| !mm_remember.equals("") || mm_remember != null) {
					if (username.equals(zh_remember)
							&& password.equals(mm_remember)) {

						username = zhanghao.getText().toString();
						password = mima.getText().toString();
					}

				}
			}

			// The outcome splits on two values: loginValidate says a 200 reply arrived, and
			// responseMsg says whether the account was accepted.
			boolean loginValidate = loginServer(username, password);
			Message msg = handler.obtainMessage();
			if (loginValidate) {

				if (responseMsg.equals("success")) {
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} else {
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		zhanghao = (EditText) findViewById(R.id.denglu_zhanghao2);
		mima = (EditText) findViewById(R.id.denglu_mima2);
		jizhumima = (CheckBox) findViewById(R.id.denglu_jizhumima);
		denglu = (Button) findViewById(R.id.denglu_button);

		quxiao = (ImageView) findViewById(R.id.denglu_quxiao);
		quxiao.setOnClickListener(this);

		// The same preferences file is read by LoadUserdata and written by the handler.
		sp = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);

		LoadUserdata();
		CheckNetworkState();

		denglu.setOnClickListener(this);
	}

	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.denglu_quxiao:
			finish();
			break;
		// This path does not go through LoginThread or loginServer; LoginAsyncTask receives the
		// credentials and the Car/login URL instead.
		case R.id.denglu_button:
			username = zhanghao.getText().toString();
			password = mima.getText().toString();
			loginurl = "http://www.freight.example/CCWJK/Car/login";
			LoginAsyncTask asyncTask = new LoginAsyncTask(this,username,password);
			asyncTask.execute(new String[] { loginurl });
			break;
		}
	}

	/**
	 * When checkstatus is true, the checkbox is ticked and the saved username and password are put
	 * back into the fields; otherwise both fields are cleared.
	 */
	private void LoadUserdata() {

		boolean checkstatus = sp.getBoolean("checkstatus", false);
		if (checkstatus == true) {

			jizhumima.setChecked(true);
			String zh_remember = sp.getString("username", "");
			String mm_remember = sp.getString("password", "");
			if (!zh_remember.equals("") && zh_remember != null
					|| !mm_remember.equals("") || mm_remember != null) {
				zhanghao.setText(zh_remember);
				mima.setText(mm_remember);
			}
		} else

		{
			jizhumima.setChecked(false);
			zhanghao.setText("");
			mima.setText("");
		}
	}

	/**
	 * Returns true once an HTTP 200 arrives, even if the JSON parse then fails. In that case a
	 * missing UserName key makes getString throw, responseMsg keeps the raw body, and LoginThread
	 * sends code 1. A UserName of "0" also yields code 1.
	 */
	private boolean loginServer(String username, String password) {
		boolean loginValidate = false;
		// Username and password become path segments of a GET URL.
		String urlStr = "http://m.university.example/oawcf/Account/" + username + "/"
				+ password;
		System.out.println("http://m.university.example/oawcf/Account/" + username);
		HttpGet request = new HttpGet(urlStr);
		try {
			HttpClient httpClient = getHttpClient();
			HttpResponse httpResponse = httpClient.execute(request);
			// Any other status, or an exception before this point, leaves loginValidate false,
			// which becomes code 2.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				loginValidate = true;
				responseMsg = EntityUtils.toString(httpResponse.getEntity());
				JSONObject object = new JSONObject(responseMsg);
				id = object.getString("UserId");
				name = object.getString("UserName");
				nm = object.getString("UserNm");
				type = object.getString("UserType");
				if (name.equals("0") == false) {
					responseMsg = "success";
				} else {
					responseMsg = "fail";
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginValidate;
	}

	/**
	 * Builds a new client on each call, using the two timeouts above.
	 */
	public HttpClient getHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		HttpClient client = new DefaultHttpClient(httpParams);
		return client;
	}
	

	/**
	 * Counts a mobile connection that is up or still coming up as online, and likewise a wifi
	 * connection that is connected or connecting.
	 */
	public void CheckNetworkState() {
		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean internet = false;
		// A device without mobile data (or without wifi) has no info of that type
		NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State mobile = mobileInfo == null ? null : mobileInfo.getState();
		State wifi = wifiInfo == null ? null : wifiInfo.getState();

		if (mobile == State.CONNECTED || mobile == State.CONNECTING) {
			internet = true;
		} else if (wifi == State.CONNECTED) {
			internet = true;
		} else if (wifi == State.CONNECTING) {
			internet = true;
		} else {
			internet = false;
		}

	}

}
