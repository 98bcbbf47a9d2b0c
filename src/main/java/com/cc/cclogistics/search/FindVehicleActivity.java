/*
 * A screen where the user picks an origin and a destination and is sent to a results screen with
 * both area texts as extras. Every layout and view id comes in through the constructor, so the
 * same code serves vehicles (the no-arg constructor) and cargo (FindCargoActivity). onCreate
 * relies on those fields already being set, which holds because Android creates the activity
 * through a constructor before calling onCreate.
 */
package com.cc.cclogistics.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.AreaPicker;

/**
 * 找车源：选出发地和目的地，查找两地之间的车源。FindCargoActivity 用同一流程找货源。
 */
public class FindVehicleActivity extends Activity implements OnClickListener {

	private final int layout, backId, findId;
	/**
	 * Each array holds the province, city and area spinner ids in that order, as onCreate reads
	 * them; an array shorter than three throws there.
	 */
	private final int[] fromIds, toIds;
	private final Class<?> results;
	private AreaPicker from, to;

	public FindVehicleActivity() {
		this(R.layout.find_vehicle_resource, R.id.find_vehicle_resource_back,
				new int[] { R.id.find_vehicle_resource_province_spinner1,
						R.id.find_vehicle_resource_city_spinner1,
						R.id.find_vehicle_resource_area_spinner1 },
				new int[] { R.id.find_vehicle_resource_province_spinner2,
						R.id.find_vehicle_resource_city_spinner2,
						R.id.find_vehicle_resource_area_spinner2 },
				R.id.find_vehicle_resource_find, VehicleInfoActivity.class);
	}

	/**
	 * Subclasses use this to supply their own screen, but each still needs a public no-arg
	 * constructor so Android can instantiate it.
	 */
	protected FindVehicleActivity(int layout, int backId, int[] fromIds, int[] toIds,
			int findId, Class<?> results) {
		this.layout = layout;
		this.backId = backId;
		this.fromIds = fromIds;
		this.toIds = toIds;
		this.findId = findId;
		this.results = results;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		from = new AreaPicker(this, fromIds[0], fromIds[1], fromIds[2]);
		to = new AreaPicker(this, toIds[0], toIds[1], toIds[2]);
		findViewById(backId).setOnClickListener(this);
		findViewById(findId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The ids are instance fields rather than constants, so a switch cannot be used and an if
		// chain does the matching.
		if (v.getId() == backId) {
			finish();
		} else if (v.getId() == findId) {
			// Only the area texts travel to the results screen; the pickers' area ids are not
			// passed.
			Intent intent = new Intent(this, results);
			intent.putExtra("FromArea", from.getArea());
			intent.putExtra("ToArea", to.getArea());
			startActivity(intent);
		}
	}
}
