/*
 * Shows the details of one vehicle listing by fetching two records at the same time, keyed by the
 * CarLineID and CarId extras that onCreate reads from the launching intent. GetVehicle and GetCar
 * each run an HTTP GET on their own thread. Each parses the reply into a string map held in a
 * field, then sends a message whose obj is "done1" or "done2". The handler posts the matching
 * runnable, which fills one group of TextViews from that field. The two requests are independent,
 * so the two groups may fill in either order.
 */
package com.cc.cclogistics.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.Utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 车源详细信息
 * 
 */
public class VehicleDetailActivity extends Activity implements View.OnClickListener {
	private ImageView back, collection;
	private TextView fromarea, toarea, passarea, addtime, starttime, explain,
			carnum, carlenght, load, caraddress, cartype, carstate, linkman,
			linktel, drivingnum;
	/**
	 * Read once in onCreate and appended as the last path segment of the request URLs.
	 */
	String CarLineID, CarId;
	private String carlineresult, carresult;
	/**
	 * Each map starts empty. If parsing throws, the runnables still run, and every map.get returns
	 * null.
	 */
	Map<String, String> carlinemap = new HashMap<String, String>();
	Map<String, String> carmap = new HashMap<String, String>();
	private Intent intent;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage and the
	 * runnables it posts run there and can touch views. The background threads only send messages
	 * to it.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Both checks run on every message. Each sender sets obj to one of these two strings,
			// so one branch matches.
			if (msg.obj.equals("done1")) {
				myHandler.post(runnable1);
			}
			if (msg.obj.equals("done2")) {
				myHandler.post(runnable2);
			}

		}
	};
	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			setvehicleinfo1(carlinemap);
		}
	};
	Runnable runnable2 = new Runnable() {

		@Override
		public void run() {
			setvehicleinfo2(carmap);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_vehicle_resource_detail);
		intent = getIntent();
		CarLineID = intent.getStringExtra("CarLineID");
		CarId = intent.getStringExtra("CarId");
		// Replies are handled on the main thread only after onCreate returns, so the views are
		// already bound when a runnable fills them.
		findViewById();
		this.GetVehicle();
		this.GetCar();
	}

	/**
	 * A private overload with no arguments, separate from Activity.findViewById(int), which its
	 * body calls. It binds every detail view and registers this activity as the click listener for
	 * both icons.
	 */
	private void findViewById() {
		fromarea = (TextView) findViewById(R.id.find_vehicle_resource_detail_fromarea);
		toarea = (TextView) findViewById(R.id.find_vehicle_resource_detail_toarea);
		passarea = (TextView) findViewById(R.id.find_vehicle_resource_detail_passarea);
		addtime = (TextView) findViewById(R.id.find_vehicle_resource_detail_addtime);
		starttime = (TextView) findViewById(R.id.find_vehicle_resource_detail_starttime);
		explain = (TextView) findViewById(R.id.find_vehicle_resource_detail_explain);
		carnum = (TextView) findViewById(R.id.find_vehicle_resource_detail_carnum);
		carlenght = (TextView) findViewById(R.id.find_vehicle_resource_detail_carlenght);
		load = (TextView) findViewById(R.id.find_vehicle_resource_detail_load);
		caraddress = (TextView) findViewById(R.id.find_vehicle_resource_detail_caraddress);
		cartype = (TextView) findViewById(R.id.find_vehicle_resource_detail_cartype);
		carstate = (TextView) findViewById(R.id.find_vehicle_resource_detail_carstate);
		linkman = (TextView) findViewById(R.id.find_vehicle_resource_detail_linkman);
		linktel = (TextView) findViewById(R.id.find_vehicle_resource_detail_linktel);
		drivingnum = (TextView) findViewById(R.id.find_vehicle_resource_detail_drivingnum);
		back = (ImageView) findViewById(R.id.find_vehicle_resource_detail_back);
		collection = (ImageView) findViewById(R.id.find_vehicle_resource_detail_collection);
		back.setOnClickListener(this);
		collection.setOnClickListener(this);

	}

	private void GetVehicle() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://www.freight-portal.example/CCWJK/Car/getCarLineInfoByCarLineID/"
						+ CarLineID;
				// sendGet returns the reply as a string before the thread goes on, which is why
				// this work runs off the main thread.
				carlineresult = HttpUtil.sendGet(url);
				try {
					// If parsing throws, carlinemap keeps its earlier contents and the message
					// below is still sent, so the view update happens either way.
					carlinemap = ParseUtil.getInfoMap(carlineresult);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = "done1";
				myHandler.sendMessage(msg);
			}
		}).start();

	}

	private void GetCar() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://www.freight-portal.example/CCWJK/Car/GetCarInfobyCarId/"
						+ CarId;
				carresult = HttpUtil.sendGet(url);
				try {
					// Same pattern as GetVehicle: on a parse failure carmap stays as it was and
					// "done2" is still sent.
					carmap = ParseUtil.getInfoMap(carresult);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = "done2";
				myHandler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Runs only through runnable1 on the main thread and fills the route half of the screen.
	 */
	public void setvehicleinfo1(Map<String, String> map) {
		fromarea.setText(map.get("FromArea"));
		toarea.setText(map.get("ToArea"));
		passarea.setText(map.get("PassArea"));
		addtime.setText(map.get("AddTime"));
		starttime.setText(map.get("StartTime"));
		explain.setText(map.get("Explain"));
	}

	public void setvehicleinfo2(Map<String, String> map) {
		carnum.setText(map.get("CarNum"));
		// String concatenation turns a missing key into the text "null" followed by the unit
		// suffix. The other fields pass the map value straight to setText.
		carlenght.setText(map.get("CarLength") + "米");
		load.setText(map.get("Loads") + "吨");
		caraddress.setText(map.get("CarArea"));
		cartype.setText(map.get("CarTypeId"));
		carstate.setText(map.get("CarStateId"));
		linkman.setText(map.get("LinkMan"));
		linktel.setText(map.get("LinkTel"));
		drivingnum.setText(map.get("DrivingNum"));
	}

	@Override
	public void onClick(View v) {
		// Any other view id falls through the switch and does nothing. The collection icon only
		// shows a toast.
		switch (v.getId()) {
		case R.id.find_vehicle_resource_detail_collection:
			ToastUtil.show(this, "测试中");
			break;
		case R.id.find_vehicle_resource_detail_back:
			finish();
			break;
		}

	}
}
