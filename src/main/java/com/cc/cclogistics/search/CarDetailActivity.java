/*
 * Shows the details of one car whose id arrives in the "CarId" intent extra. onCreate binds the
 * views and starts a worker thread that fetches the car record over HTTP into result. The thread
 * then sends a "done2" message to myHandler, which posts runnable2 so that parsing and view
 * updates run on the thread that owns the handler. The only state the two threads share is result,
 * which is written before the message is sent and read after it arrives.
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

import java.util.HashMap;
import java.util.Map;

public class CarDetailActivity extends Activity implements View.OnClickListener {
	private Intent intent;
	private TextView carnum;// 车牌号
	private TextView carlenght;// 车长
	private TextView load;// 载重
	private TextView caraddress;// 所在地
	private TextView cartype;// 车型
	private TextView carstate;// 车况
	private TextView linkman;// 联系人
	private TextView linktel;// 联系电话
	private TextView drivingnum;// 行驶证
	private ImageView back;// 返回
	String CarId;
	private String result;

	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper; any
	 * message whose obj is not "done2" is ignored.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj.equals("done2")) {
				myHandler.post(runnable2);
			}
		}
	};

	Runnable runnable2 = new Runnable() {
		public void run() {
			Map<String, String> map = new HashMap<String, String>();
			try {
				// If parsing throws, map stays the empty HashMap created above, so every field
				// below receives null from map.get.
				map = ParseUtil.getInfoMap(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setvehicleinfo2(map);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_car_resource_detail);
		intent=getIntent();
		CarId = intent.getStringExtra("CarId");
		// Views must be bound before GetCar starts, because the handler's callback writes into
		// them.
		findViewById();
		GetCar();
	}

	private void findViewById() {
		carnum = (TextView) findViewById(R.id.find_car_resource_detail_carnum);
		carlenght = (TextView) findViewById(R.id.find_car_resource_detail_carlenght);
		load = (TextView) findViewById(R.id.find_car_resource_detail_load);
		caraddress = (TextView) findViewById(R.id.find_car_resource_detail_caraddress);
		cartype = (TextView) findViewById(R.id.find_car_resource_detail_cartype);
		carstate = (TextView) findViewById(R.id.find_car_resource_detail_carstate);
		linkman = (TextView) findViewById(R.id.find_car_resource_detail_linkman);
		linktel = (TextView) findViewById(R.id.find_car_resource_detail_linktel);
		drivingnum = (TextView) findViewById(R.id.find_car_resource_detail_drivingnum);
		back = (ImageView) findViewById(R.id.find_car_resource_detail_back);
		back.setOnClickListener(this);
	}

	private void GetCar() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://www.freight.example/CCWJK/Car/GetCarInfobyCarId/"
						+ CarId;
				// Runs on the worker thread so the blocking request stays off the main thread;
				// result must be assigned before the message below is sent.
				result = HttpUtil.sendGet(url);
				Message msg = new Message();
				msg.obj = "done2";
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Copies nine keys from the parsed map into the text views. Because it touches views, it is
	 * reached only through runnable2 on the handler's thread.
	 */
	public void setvehicleinfo2(Map<String, String> map) {
		carnum.setText(map.get("CarNum"));
		carlenght.setText(map.get("CarLength"));
		load.setText(map.get("Loads"));
		caraddress.setText(map.get("CarArea"));
		cartype.setText(map.get("CarTypeId"));
		carstate.setText(map.get("CarStateId"));
		linkman.setText(map.get("LinkMan"));
		linktel.setText(map.get("LinkTel"));
		drivingnum.setText(map.get("DrivingNum"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_car_resource_detail_back:
			finish();
			break;

		default:
			break;
		}
	}
}
