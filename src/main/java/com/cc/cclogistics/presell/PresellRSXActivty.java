/*
 * Collects an employee's name, ID-card number and phone for personal insurance, checks them, asks
 * for confirmation, then posts them as JSON from a background thread. A submit click runs the
 * checks; on success Dialog shows a confirm box whose positive button calls sendDate. sendDate
 * builds a map with a fresh UUID and an InsurancetypeId of 1, posts it with HttpUtil.sendPost into
 * result and messages myHandler, which posts runnable1 to toast the outcome and close on a "true"
 * reply.
 */
package com.cc.cclogistics.presell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/*
 * 人身险
 */
public class PresellRSXActivty extends Activity {

	String url;
	private ImageView iv_back;// 返回按钮
	private EditText et_username;// 员工姓名

	private EditText et_idcard;// 员工身份证号

	private EditText et_phone;// 员工电话
	private Button btn_submit;// 提交
	/**
	 * Filled on each submit click and read later by the worker in sendDate.
	 */
	private String userName;// 员工姓名
	private String idCard;// 身份证号
	private String phone;// 电话
	String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.presell_insurance_rsxinformation);
		// Views must be looked up before listeners are attached, or the setOnClickListener calls
		// would hit null fields.
		setupView();
		addlistener();
	}

	private void setupView() {
		iv_back = (ImageView) findViewById(R.id.presell_insurance_rsxinformation_back);
		et_username = (EditText) findViewById(R.id.presell_insurance_rsxinformation_usernam);
		et_idcard = (EditText) findViewById(R.id.presell_insurance_rsxinformation_idcard);
		et_phone = (EditText) findViewById(R.id.presell_insurance_rsxinformation_phone);
		btn_submit = (Button) findViewById(R.id.presell_insurance_rsxinformation_submit);
	}

	private void addlistener() {
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				userName = et_username.getText().toString();
				idCard = et_idcard.getText().toString();
				phone = et_phone.getText().toString();
				// Checks run in order and only the first failing one shows a message; for example,
				// empty name and empty ID show only the name error.
				if (userName.length() == 0) {
					ToastUtil.show(PresellRSXActivty.this, "姓名不能为空！");
				} else if (idCard.length() == 0) {
					ToastUtil.show(PresellRSXActivty.this, "身份证号不能为空！");
				} else if (phone.length() == 0) {
					ToastUtil.show(PresellRSXActivty.this, "联系电话不能为空！");
				} else if (idCard.length() != 18) {
					ToastUtil.show(PresellRSXActivty.this, "您输入的身份证号格式有误！");
				} else {
					Dialog();
				}
			}
		});
	};

	/**
	 * Nothing is sent until the user confirms; cancelling only closes the dialog and keeps the
	 * entered text.
	 */
	private void Dialog() {
		new AlertDialog.Builder(this).setTitle("设置").setIcon(
				R.drawable.ic_dialog_info).setMessage("确认填写信息无误！")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setPositiveButton("提交",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								sendDate();
							}
						}).show();
	}

	private void sendDate() {
		// A new UUID per confirmation, so each confirmed submit creates a separate record ID.
		final String ID = UUID.randomUUID().toString();

		// 开启线程访问网络获取数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<Object, Object> map = new LinkedHashMap<Object, Object>();
				map.put("ID", ID);
				map.put("UserName", userName);
				map.put("IdCard", idCard);
				map.put("Phone", phone);
				// Integer 1 marks this request type; the freight screen sends 3 to the same
				// endpoint.
				map.put("InsurancetypeId", 1);

				JSONObject jsonObject = new JSONObject(map);
				try {
					url = "http://www.freight.example/CCWJK/Car/AddInsurance";
					StringEntity entity = new StringEntity(jsonObject
							.toString(), "UTF-8");
					result = HttpUtil.sendPost(url, entity);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Sent even when encoding fails, so the UI step always follows the attempt.
				Message msg = new Message();
				msg.obj = "done1";
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	// 消息处理器
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj.equals("done1")) {
				// Posting defers runnable1 to a later pass of the activity's looper.
				myHandler.post(runnable1);
			}
		}
	};

	//更新UI(提交申请)
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			// Only the exact reply "true" closes the screen; anything else keeps the form for
			// another try.
			if(result.equals("true")){
				ToastUtil.show(PresellRSXActivty.this, "提交成功！！！");
				finish();
			}else{
				ToastUtil.show(PresellRSXActivty.this, "提交失败！！！");
			}
		}
	};
}
