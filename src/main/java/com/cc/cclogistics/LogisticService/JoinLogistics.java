/*
 * Collects a logistics-join application and submits it. onCreate binds the form fields and an
 * AreaPicker over three region spinners. onClick then closes the screen, opens JoinDetail, or
 * validates the form and posts it through ReleaseAsyncTask, which closes this activity only when
 * the server answers true.
 */
package com.cc.cclogistics.LogisticService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cc.cclogistics.AsyncTask.ReleaseAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.AreaPicker;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:申请加盟物流
 */
public class JoinLogistics extends Activity implements OnClickListener {

	private AreaPicker area;
	private EditText campany, username, tel, phone, email, introductions;
	private RadioButton rb1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_logistics_join);
		// The three ids must be this layout's province, city and area spinners; AreaPicker fills
		// them at once, starting from the first province.
		area = new AreaPicker(this, R.id.service_logistics_join_province_spinner1,
				R.id.service_logistics_join_city_spinner1,
				R.id.service_logistics_join_area_spinner1);
		campany = (EditText) findViewById(R.id.service_logistics_join_campany);
		username = (EditText) findViewById(R.id.service_logistics_join_username);
		tel = (EditText) findViewById(R.id.service_logistics_join_tel);
		phone = (EditText) findViewById(R.id.service_logistics_join_phone);
		email = (EditText) findViewById(R.id.service_logistics_join_email);
		introductions = (EditText) findViewById(R.id.service_logistics_join_introductions);
		rb1 = (RadioButton) findViewById(R.id.service_logistics_join_rb1);
		findViewById(R.id.service_logistics_join_back).setOnClickListener(this);
		findViewById(R.id.service_logistics_join_detail).setOnClickListener(this);
		findViewById(R.id.service_logistics_join_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_logistics_join_back:
			finish();
			break;
		case R.id.service_logistics_join_detail:
			startActivity(new Intent(this, JoinDetail.class));
			break;
		case R.id.service_logistics_join_submit:
			// Checks run in this order and only the first empty field is reported; tel, email and
			// introductions may be left blank and are sent as empty strings.
			if (campany.getText().length() == 0) {
				ToastUtil.show(this, "公司名称不能为空！");
			} else if (username.getText().length() == 0) {
				ToastUtil.show(this, "联系人不能为空！");
			} else if (phone.getText().length() == 0) {
				ToastUtil.show(this, "手机号码不能为空！");
			} else {
				Map<String, Object> map = new HashMap<String, Object>();
				// getArea sends the selected place names joined by hyphens, as province-city-area,
				// not the spinner positions.
				map.put("Area", area.getArea());
				map.put("Company", campany.getText().toString());
				map.put("Name", username.getText().toString());
				// When rb1 is unchecked the second join-type label is sent, so any other choice in
				// the group maps to that label.
				map.put("JoinType", rb1.isChecked() ? "个人加盟" : "企业加盟");
				map.put("Tel", tel.getText().toString());
				map.put("Phone", phone.getText().toString());
				map.put("Email", email.getText().toString());
				map.put("Introduction", introductions.getText().toString());
				// The activity itself is passed so the task can toast on it and finish it after
				// the reply.
				new ReleaseAsyncTask(this, map, "提交成功", "提交失败").execute(Constants.url_basic
						+ "Car/AddJoin");
			}
			break;
		}
	}
}
