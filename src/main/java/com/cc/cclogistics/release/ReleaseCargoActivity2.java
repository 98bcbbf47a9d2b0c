/*
 * Reopens an existing cargo for release. onCreate builds the parent form, keeps the cargoid extra
 * as GoodsId and fetches that cargo by GET. accpt parses the reply, setcargoinfo fills the form,
 * and the parent's submit then includes GoodsId.
 */
package com.cc.cclogistics.release;

import android.os.Bundle;
import android.widget.CheckBox;

import com.cc.cclogistics.AsyncTask.SearchAsyncTask;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ParseUtil;

import java.util.Map;

/**
 * 重新发布货源：按 cargoid 读取货源，填好表单，发布时带上 GoodsId
 */
public class ReleaseCargoActivity2 extends ReleaseCargoActivity implements SearchAsyncTask.Callback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoodsId = getIntent().getStringExtra("cargoid");
		new SearchAsyncTask(this).execute(Constants.url_basic + "Car/GetGoodsInfobyGoodsId/"
				+ GoodsId);
	}

	@Override
	public void accpt(String result) {
		// A failed request yields "", which getInfoMap rejects; the form stays blank while GoodsId
		// remains set.
		try {
			setcargoinfo(ParseUtil.getInfoMap(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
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
			// The saved notes are the checked labels joined together, so a box is checked when its
			// label occurs in that text.
			cb.setChecked(marks.contains(cb.getText()));
		}
		time.setText(map.get("DeadLine"));
		introductions.setText(map.get("Explain"));
	}
}
