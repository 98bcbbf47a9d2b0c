/*
 * Lets a logged-in user publish a vehicle route. onCreate reads the user id from the "userInfo"
 * preferences, wires two AreaPickers, the text fields and the radio buttons, then asks the server
 * for the user's vehicles. accpt fills the plate spinner from that reply and keeps carIds in the
 * same order, so a spinner position is also an index into carIds. The release button packs the
 * form into a map and posts it to Car/AddCarLine through ReleaseAsyncTask. Subclasses may preset
 * CarId and CarLineId: CarId takes effect only when the vehicle list arrives, and CarLineId is
 * sent only when it is non-null.
 */
package com.cc.cclogistics.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cc.cclogistics.AsyncTask.ReleaseAsyncTask;
import com.cc.cclogistics.AsyncTask.SearchAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.AreaPicker;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布车源：出发地、目的地、途经、车辆（用户已添加的车辆）、单程/往返、长期/非长期、发车时间、说明
 */
public class ReleaseVehicleActivity extends Activity implements OnClickListener,
		SearchAsyncTask.Callback {

	protected AreaPicker from, to;
	protected EditText wayto, time, introductions;
	protected RadioButton rb1, rb2, rb3, rb4;
	private Spinner licenseplatenumber;
	private String userid;
	/**
	 * Runs parallel to the spinner's entries, so index i of both is the same vehicle; each reply
	 * rebuilds it.
	 */
	private List<String> carIds = new ArrayList<String>();
	/** The vehicle to select once the list arrives; re-release sets it. */
	protected String CarId;
	/** Set by re-release, so the server publishes that route again. */
	protected String CarLineId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.release_vehicle_resource);
		// Read once here, so onRestart's reload still uses the id that was stored when the screen
		// was created.
		SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		userid = sp.getString("userid", "");
		from = new AreaPicker(this, R.id.release_vehicle_resource_province_spinner1,
				R.id.release_vehicle_resource_city_spinner1,
				R.id.release_vehicle_resource_area_spinner1);
		to = new AreaPicker(this, R.id.release_vehicle_resource_province_spinner2,
				R.id.release_vehicle_resource_city_spinner2,
				R.id.release_vehicle_resource_area_spinner2);
		wayto = (EditText) findViewById(R.id.release_vehicle_resource_wayto);
		time = (EditText) findViewById(R.id.release_vehicle_resource_time);
		introductions = (EditText) findViewById(R.id.release_vehicle_resource_introductions);
		rb1 = (RadioButton) findViewById(R.id.release_vehicle_resource_rb1);
		rb2 = (RadioButton) findViewById(R.id.release_vehicle_resource_rb2);
		rb3 = (RadioButton) findViewById(R.id.release_vehicle_resource_rb3);
		rb4 = (RadioButton) findViewById(R.id.release_vehicle_resource_rb4);
		licenseplatenumber = (Spinner) findViewById(R.id.release_vehicle_resource_licenseplatenumber);
		findViewById(R.id.release_vehicle_resource_back).setOnClickListener(this);
		findViewById(R.id.release_vehicle_resource_addVehicle).setOnClickListener(this);
		findViewById(R.id.release_vehicle_resource_release).setOnClickListener(this);
		// The request runs asynchronously, so the spinner stays empty until accpt runs.
		getCars();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A vehicle added meanwhile shows in the list.
		getCars();
	}

	// 读取用户的车辆
	private void getCars() {
		// The reply comes back through accpt, the SearchAsyncTask.Callback this activity
		// implements.
		new SearchAsyncTask(this).execute(Constants.url_basic + "Car/CarManage/" + userid
				+ "/0/100/1");
	}

	@Override
	public void accpt(String result) {
		// Cleared first so that a second reply, such as the one onRestart triggers, replaces the
		// list instead of appending to it.
		carIds.clear();
		List<String> carNums = new ArrayList<String>();
		try {
			for (Map<String, String> car : ParseUtil.getInfoList2(result)) {
				carIds.add(car.get("CarId"));
				carNums.add(car.get("CarNum"));
			}
		} catch (Exception e) {
			// A parse failure is only printed; the spinner is still rebuilt from whatever was
			// read, which may be nothing.
			e.printStackTrace();
		}
		licenseplatenumber.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, carNums));
		// The contains check keeps indexOf's -1 away from setSelection. When CarId is absent from
		// the new list, the spinner stays on its default entry.
		if (carIds.contains(CarId)) {
			licenseplatenumber.setSelection(carIds.indexOf(CarId));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_vehicle_resource_back:
			finish();
			break;
		case R.id.release_vehicle_resource_addVehicle:
			startActivity(new Intent(this, AddVehicleActivity.class));
			break;
		case R.id.release_vehicle_resource_release:
			// An empty spinner reports -1 here. For example, a user with no vehicles gets -1,
			// which fails the bound check, shows the toast and sends no request.
			int car = licenseplatenumber.getSelectedItemPosition();
			if (car < 0 || car >= carIds.size()) {
				ToastUtil.show(this, "请选择车辆，没有车辆请先添加车辆！");
				break;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("UserId", userid);
			map.put("CarId", carIds.get(car));
			map.put("FromArea", from.getArea());
			map.put("FromAreaId", from.getAreaId());
			map.put("ToArea", to.getArea());
			map.put("ToAreaId", to.getAreaId());
			map.put("PassArea", wayto.getText().toString());
			// Each radio pair becomes the text "true" or "false". For example, with rb2 checked,
			// rb1 is unchecked and IsSingleLine is "false".
			map.put("IsSingleLine", String.valueOf(rb1.isChecked()));
			map.put("IsLongTerm", String.valueOf(rb3.isChecked()));
			map.put("StartTime", time.getText().toString());
			map.put("Explain", introductions.getText().toString());
			// On a first release the key is left out entirely rather than sent as null.
			if (CarLineId != null) {
				map.put("CarLineId", CarLineId);
			}
			new ReleaseAsyncTask(this, map, "发布成功", "发布失败").execute(Constants.url_basic
					+ "Car/AddCarLine");
			break;
		}
	}
}
