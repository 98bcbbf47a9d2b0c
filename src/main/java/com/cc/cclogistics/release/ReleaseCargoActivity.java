/*
 * Shows the cargo release form and submits it. onCreate binds two AreaPickers for the from and to
 * places, the text fields, a cargo type spinner and five note checkboxes. onClick closes the
 * screen or builds a JSON map and posts it to Car/AddGoods through ReleaseAsyncTask. The fields
 * are protected so that ReleaseCargoActivity2 can prefill this same form and set GoodsId before
 * the user releases it.
 */
package com.cc.cclogistics.release;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.cc.cclogistics.AsyncTask.ReleaseAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.AreaPicker;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布货源
 */
public class ReleaseCargoActivity extends Activity implements OnClickListener {

	/**
	 * Two separate pickers, each with its own three spinners, so the from and to places never
	 * share state.
	 */
	protected AreaPicker from, to;
	protected EditText cargoName, weight, volume, person, tel, time, introductions;
	protected Spinner chooseCargo;
	protected CheckBox[] attention;
	/** Set by re-release, so the server publishes that cargo again. */
	protected String GoodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release_cargo_resource);
		from = new AreaPicker(this, R.id.release_cargo_resource_province_spinner1,
				R.id.release_cargo_resource_city_spinner1,
				R.id.release_cargo_resource_area_spinner1);
		to = new AreaPicker(this, R.id.release_cargo_resource_province_spinner2,
				R.id.release_cargo_resource_city_spinner2,
				R.id.release_cargo_resource_area_spinner2);
		cargoName = (EditText) findViewById(R.id.release_cargo_resource_cargoName);
		weight = (EditText) findViewById(R.id.release_cargo_resource_weight);
		volume = (EditText) findViewById(R.id.release_cargo_resource_volume);
		person = (EditText) findViewById(R.id.release_cargo_resource_person);
		tel = (EditText) findViewById(R.id.release_cargo_resource_tel);
		time = (EditText) findViewById(R.id.release_cargo_resource_time);
		introductions = (EditText) findViewById(R.id.release_cargo_resource_introductions);
		chooseCargo = (Spinner) findViewById(R.id.release_cargo_resource_chooseCargo);
		chooseCargo.setAdapter(ArrayAdapter.createFromResource(this, R.array.choosecargo,
				android.R.layout.simple_spinner_item));
		attention = new CheckBox[] {
				(CheckBox) findViewById(R.id.release_cargo_resource_cb1),
				(CheckBox) findViewById(R.id.release_cargo_resource_cb2),
				(CheckBox) findViewById(R.id.release_cargo_resource_cb3),
				(CheckBox) findViewById(R.id.release_cargo_resource_cb4),
				(CheckBox) findViewById(R.id.release_cargo_resource_cb5) };
		findViewById(R.id.release_cargo_resource_back).setOnClickListener(this);
		findViewById(R.id.release_cargo_resource_release).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_cargo_resource_back:
			finish();
			break;
		case R.id.release_cargo_resource_release:
			// Only the cargo name is checked; the other fields may be sent empty.
			if (cargoName.getText().length() == 0) {
				ToastUtil.show(this, "货物名称不能为空！");
				break;
			}
			// 注意事项：勾选的各项以顿号连接
			StringBuilder marks = new StringBuilder();
			// A separator goes only between checked items: checking boxes labelled A and C gives
			// "A、C", and checking none gives an empty string.
			for (CheckBox cb : attention) {
				if (cb.isChecked()) {
					marks.append(marks.length() == 0 ? "" : "、").append(cb.getText());
				}
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// Read from the userInfo preferences; it is an empty string when nothing is stored
			// under userid.
			map.put("UserId", getSharedPreferences("userInfo", Context.MODE_PRIVATE)
					.getString("userid", ""));
			map.put("FromArea", from.getArea());
			map.put("ToArea", to.getArea());
			map.put("GoodsName", cargoName.getText().toString());
			// The cargo type is sent as the selected label's text, and ReleaseCargoActivity2
			// matches it back by that text.
			map.put("GoodsTypeId", chooseCargo.getSelectedItem().toString());
			map.put("GoodsWeight", weight.getText().toString());
			map.put("Volume", volume.getText().toString());
			map.put("LinkMan", person.getText().toString());
			map.put("LinkTel", tel.getText().toString());
			map.put("Attention", marks.toString());
			map.put("DeadLine", time.getText().toString());
			map.put("Explain", introductions.getText().toString());
			// Without a GoodsId the key is left out of the body entirely rather than sent as null.
			if (GoodsId != null) {
				map.put("GoodsId", GoodsId);
			}
			// A true reply toasts success and finishes this screen. Any other reply, including the
			// empty string from a failed request, keeps the form open with the failure toast.
			new ReleaseAsyncTask(this, map, "发布成功", "发布失败").execute(Constants.url_basic
					+ "Car/AddGoods");
			break;
		}
	}
}
