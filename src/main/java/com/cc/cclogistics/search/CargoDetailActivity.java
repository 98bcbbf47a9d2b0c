/*
 * Shows one cargo record whose id arrives in the "cargoid" intent extra, using the same
 * fetch-then-post pattern as the car detail screen. getCargo's worker thread stores the HTTP
 * response in result and sends "done1" to myHandler. The handler posts runnable1, which parses
 * result into a map and fills the views through setcargoinfo on the handler's thread. The back
 * icon closes the screen, and the sc icon only shows a toast.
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

public class CargoDetailActivity extends Activity implements View.OnClickListener {
	private Intent intent;
	private TextView fromarea;
	private TextView toarea;
	private TextView goodsweight;
	private TextView volume;
	private TextView linkman;
	private TextView goodsname;
	private TextView goodstype;
	private TextView attention;
	private TextView linktel;
	private TextView deadline;
	private TextView explain;
	private TextView conpany;
	private TextView name;
	private TextView phone;
	private TextView address;
	private ImageView back;
	private ImageView sc;
	String cargoid;
	String result;

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only a message whose obj equals "done1" triggers the update; posting runnable1
			// instead of calling it inline runs it on a later turn of the same looper.
			if (msg.obj.equals("done1")) {
				myHandler.post(runnable1);
			}
		}
	};

	Runnable runnable1 = new Runnable() {
		public void run() {
			Map<String, String> map = new HashMap<String, String>();
			try {
				// On a parse failure the map stays empty, so setcargoinfo still runs and every
				// lookup returns null.
				map = ParseUtil.getInfoMap(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setcargoinfo(map);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_cargo_resource_detail);
		intent = getIntent();
		cargoid = intent.getStringExtra("cargoid");
		// Binding must come before getCargo so the views exist when runnable1 fires.
		findViewById();
		getCargo();
	}

	private void findViewById() {
		fromarea = (TextView) findViewById(R.id.find_cargo_resource_detail_fromarea);
		toarea = (TextView) findViewById(R.id.find_cargo_resource_detail_toarea);
		goodsweight = (TextView) findViewById(R.id.find_cargo_resource_detail_goodsweight);
		volume = (TextView) findViewById(R.id.find_cargo_resource_detail_volume);
		linkman = (TextView) findViewById(R.id.find_cargo_resource_detail_linkman);
		goodsname = (TextView) findViewById(R.id.find_cargo_resource_detail_goodsname);
		goodstype = (TextView) findViewById(R.id.find_cargo_resource_detail_goodstype);
		attention = (TextView) findViewById(R.id.find_cargo_resource_detail_attention);
		linktel = (TextView) findViewById(R.id.find_cargo_resource_detail_linktel);
		deadline = (TextView) findViewById(R.id.find_cargo_resource_detail_deadline);
		explain = (TextView) findViewById(R.id.find_cargo_resource_detail_explain);
		conpany = (TextView) findViewById(R.id.find_cargo_resource_detail_conpany);
		name = (TextView) findViewById(R.id.find_cargo_resource_detail_name);
		phone = (TextView) findViewById(R.id.find_cargo_resource_detail_phone);
		address = (TextView) findViewById(R.id.find_cargo_resource_detail_address);
		back = (ImageView) findViewById(R.id.find_cargo_resource_detail_back);
		sc = (ImageView) findViewById(R.id.find_cargo_resource_detail_sc);
		back.setOnClickListener(this);
		sc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_cargo_resource_detail_back:
			finish();
			break;
		case R.id.find_cargo_resource_detail_sc:
			ToastUtil.show(CargoDetailActivity.this, "测试中！");
			break;
		default:
			break;
		}
	}

	private void getCargo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://www.freight.example/CCWJK/Car/GetGoodsInfobyGoodsId/"
						+ cargoid;
				// result is a plain field shared with the main thread; it is set before
				// sendMessage, and the handler reads it only after that message arrives.
				result = HttpUtil.sendGet(url);
				Message msg = new Message();
				msg.obj = "done1";
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Maps eleven response keys onto the text views, adding units to weight and volume and
	 * blanking the deadline when it is the string "null".
	 */
	public void setcargoinfo(Map<String, String> map) {
		fromarea.setText(map.get("FromArea"));
		toarea.setText(map.get("ToArea"));
		// The unit is appended after the lookup, so a missing key displays "null吨"; volume behaves
		// the same way with 立方米.
		goodsweight.setText(map.get("GoodsWeight")+"吨");
		volume.setText(map.get("Volume")+"立方米");
		linkman.setText(map.get("LinkMan"));
		goodsname.setText(map.get("GoodsName"));
		goodstype.setText(map.get("GoodsTypeId"));
		attention.setText(map.get("Attention"));
		linktel.setText(map.get("LinkTel"));
		// A literal "null" string, like a missing "DeadLine", is shown as an empty deadline.
		if("null".equals(map.get("DeadLine"))){
			deadline.setText("");
		}else
		deadline.setText(map.get("DeadLine"));
		explain.setText(map.get("Explain"));

	}

}
