/*
 * Shows the add-vehicle form and submits it. onCreate binds the text fields, two spinners filled
 * from string arrays and an AreaPicker. onClick either closes the screen or, once the plate number
 * is filled in, posts the fields as JSON to Car/AddCar through ReleaseAsyncTask, which closes the
 * form on a true reply.
 */
package com.cc.cclogistics.release;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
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
 * 添加车辆
 */
public class AddVehicleActivity extends Activity implements OnClickListener {

	private EditText cph, length, weight, person, tel, xczCard;
	private Spinner carType, carState;
	private AreaPicker area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release_vehicle);
		cph = (EditText) findViewById(R.id.release_vehicle_cph);
		length = (EditText) findViewById(R.id.release_vehicle_length);
		weight = (EditText) findViewById(R.id.release_vehicle_weight);
		person = (EditText) findViewById(R.id.release_vehicle_person);
		tel = (EditText) findViewById(R.id.release_vehicle_tel);
		xczCard = (EditText) findViewById(R.id.release_vehicle_xczCard);
		carType = (Spinner) findViewById(R.id.release_vehicle_carType);
		carState = (Spinner) findViewById(R.id.release_vehicle_carState);
		// Both spinners show their array resource's entries in order and start on the first one.
		carType.setAdapter(ArrayAdapter.createFromResource(this, R.array.cartype,
				android.R.layout.simple_spinner_item));
		carState.setAdapter(ArrayAdapter.createFromResource(this, R.array.carstate,
				android.R.layout.simple_spinner_item));
		area = new AreaPicker(this, R.id.release_vehicle_province_spinner,
				R.id.release_vehicle_city_spinner,
				R.id.release_vehicle_area_spinner);
		findViewById(R.id.release_vehicle_back).setOnClickListener(this);
		findViewById(R.id.release_vehicle_release).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_vehicle_back:
			finish();
			break;
		case R.id.release_vehicle_release:
			// Only the plate number is required; the break skips the submission, and every other
			// field may go out as an empty string.
			if (cph.getText().length() == 0) {
				ToastUtil.show(this, "车牌号不能为空！");
				break;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			// The user id is read from the userInfo preferences; when nothing is stored under
			// userid, it is sent as an empty string.
			map.put("UserId", getSharedPreferences("userInfo", Context.MODE_PRIVATE)
					.getString("userid", ""));
			map.put("CarNum", cph.getText().toString());
			map.put("CarLength", length.getText().toString());
			map.put("Loads", weight.getText().toString());
			// The location is sent as the place names joined by hyphens, from getArea.
			map.put("CarArea", area.getArea());
			// Despite the Id keys, car type and car state are sent as the selected labels' text,
			// not as positions.
			map.put("CarTypeId", carType.getSelectedItem().toString());
			map.put("CarStateId", carState.getSelectedItem().toString());
			map.put("LinkMan", person.getText().toString());
			map.put("LinkTel", tel.getText().toString());
			map.put("DrivingNum", xczCard.getText().toString());
			new ReleaseAsyncTask(this, map, "添加成功", "添加失败").execute(Constants.url_basic
					+ "Car/AddCar");
			break;
		}
	}
}
