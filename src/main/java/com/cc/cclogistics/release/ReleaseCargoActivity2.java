package com.cc.cclogistics.release;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 重新发布货源：按 cargoid 读取货源，填好表单，发布时带上 GoodsId
 */
public class ReleaseCargoActivity2 extends ReleaseCargoActivity {

	private Map<String, String> cargo = new HashMap<String, String>();

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj.equals("done1")) {
				setcargoinfo(cargo);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoodsId = getIntent().getStringExtra("cargoid");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = Constants.url_basic + "Car/GetGoodsInfobyGoodsId/" + GoodsId;
				try {
					cargo = ParseUtil.getInfoMap(HttpUtil.sendGet(url));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = "done1";
				myHandler.sendMessage(msg);
			}
		}).start();
	}

	private void setcargoinfo(Map<String, String> map) {
		from.selectPlace(map.get("FromArea"));
		to.selectPlace(map.get("ToArea"));
		cargoName.setText(map.get("GoodsName"));
		for (int i = 0; i < chooseCargo.getCount(); i++) {
			if (chooseCargo.getItemAtPosition(i).toString().equals(map.get("GoodsTypeId"))) {
				chooseCargo.setSelection(i);
			}
		}
		weight.setText(map.get("GoodsWeight"));
		volume.setText(map.get("Volume"));
		person.setText(map.get("LinkMan"));
		tel.setText(map.get("LinkTel"));
		String marks = String.valueOf(map.get("Attention"));
		for (CheckBox cb : attention) {
			cb.setChecked(marks.contains(cb.getText()));
		}
		time.setText(map.get("DeadLine"));
		introductions.setText(map.get("Explain"));
	}
}
