/*
 * Reuses FindVehicleActivity's whole flow, passing the cargo layout, its back and find buttons,
 * two province/city/area spinner triples, and CargoInfoActivity as the screen the search opens.
 */
package com.cc.cclogistics.search;

import com.cc.cclogistics.R;

/**
 * 找货源：与找车源同一流程，列出两地之间的货源
 */
public class FindCargoActivity extends FindVehicleActivity {

	public FindCargoActivity() {
		super(R.layout.find_cargo_resource, R.id.find_cargo_resource_back,
				new int[] { R.id.find_cargo_resource_province_spinner1,
						R.id.find_cargo_resource_city_spinner1,
						R.id.find_cargo_resource_area_spinner1 },
				new int[] { R.id.find_cargo_resource_province_spinner2,
						R.id.find_cargo_resource_city_spinner2,
						R.id.find_cargo_resource_area_spinner2 },
				R.id.find_cargo_resource_find, CargoInfoActivity.class);
	}
}
