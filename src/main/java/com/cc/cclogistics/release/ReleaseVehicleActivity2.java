/*
 * Opens the release form pre-filled from Intent extras so an existing route can be published
 * again. super.onCreate builds the form and starts the vehicle request; CarId, set afterwards,
 * still selects the right plate because the selection is only made in accpt. CarLineId rides along
 * in the posted map.
 */
package com.cc.cclogistics.release;

import android.content.Intent;
import android.os.Bundle;

/**
 * 重新发布车源：表单按管理页传来的车源信息填好，发布时带上 CarLineId
 */
public class ReleaseVehicleActivity2 extends ReleaseVehicleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		CarId = intent.getStringExtra("CarId");
		CarLineId = intent.getStringExtra("CarLineId");
		from.select(intent.getStringExtra("FromAreaId"));
		to.select(intent.getStringExtra("ToAreaId"));
		wayto.setText(intent.getStringExtra("PassArea"));
		("true".equals(intent.getStringExtra("IsSingleLine")) ? rb1 : rb2).setChecked(true);
		("true".equals(intent.getStringExtra("IsLongTerm")) ? rb3 : rb4).setChecked(true);
		time.setText(intent.getStringExtra("StartTime"));
		introductions.setText(intent.getStringExtra("Explain"));
	}
}
