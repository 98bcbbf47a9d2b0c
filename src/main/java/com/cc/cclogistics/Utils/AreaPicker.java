package com.cc.cclogistics.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cc.cclogistics.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Joins a form's province, city and area spinners. A place reads "省-市-区"; its id holds the three
 * positions ("0-0-1") so that select() can pick it again.
 */
public class AreaPicker {

	// The cities of each province in R.array.province_item, and the areas of each city.
	private static final int[] CITIES = { R.array.beijin_province_item,
			R.array.shanghai_province_item, R.array.guangdong_province_item,
			R.array.shanxi2_province_item };
	private static final int[][] AREAS = { { R.array.beijin_city_item },
			{ R.array.shanghai_city_item },
			{ R.array.guangzhou_city_item, R.array.shenzhen_city_item },
			{ R.array.xian_city_item, R.array.xianyang_city_item } };

	private final Context context;
	private final Spinner province, city, area;
	// The positions that the city and area spinners were last filled for.
	private int cityOf = -1, areaOf = -1;

	/** Joins the activity's spinners of these ids. */
	public AreaPicker(Activity context, int provinceId, int cityId, int areaId) {
		this.context = context;
		this.province = (Spinner) context.findViewById(provinceId);
		this.city = (Spinner) context.findViewById(cityId);
		this.area = (Spinner) context.findViewById(areaId);
		province.setAdapter(adapter(R.array.province_item));
		fill(0, 0);
		province.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				fill(position, cityOf == position ? city.getSelectedItemPosition() : 0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		city.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				fill(cityOf, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private ArrayAdapter<CharSequence> adapter(int array) {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/** Fills the city spinner for province p and the area spinner for its city c, when they change. */
	private void fill(int p, int c) {
		if (cityOf != p) {
			cityOf = p;
			areaOf = -1;
			city.setAdapter(adapter(CITIES[p]));
		}
		if (city.getSelectedItemPosition() != c) {
			city.setSelection(c);
		}
		if (areaOf != c) {
			areaOf = c;
			area.setAdapter(adapter(AREAS[p][c]));
		}
	}

	/** Every city of the place arrays, as "省-市". */
	public static List<String> cities(Context context) {
		List<String> cities = new ArrayList<String>();
		String[] provinces = context.getResources().getStringArray(R.array.province_item);
		for (int p = 0; p < provinces.length; p++) {
			for (String city : context.getResources().getStringArray(CITIES[p])) {
				cities.add(provinces[p] + "-" + city);
			}
		}
		return cities;
	}

	public String getArea() {
		return province.getSelectedItem() + "-" + city.getSelectedItem() + "-"
				+ area.getSelectedItem();
	}

	public String getAreaId() {
		return province.getSelectedItemPosition() + "-" + city.getSelectedItemPosition()
				+ "-" + area.getSelectedItemPosition();
	}

	/** Selects the place that getArea gave, by its names. */
	public void selectPlace(String place) {
		String[] names = String.valueOf(place).split("-");
		if (names.length == 3) {
			int p = indexOf(R.array.province_item, names[0]);
			int c = p < 0 ? -1 : indexOf(CITIES[p], names[1]);
			int a = c < 0 ? -1 : indexOf(AREAS[p][c], names[2]);
			select(p + "-" + c + "-" + a);
		}
	}

	private int indexOf(int array, String name) {
		return Arrays.asList(context.getResources().getStringArray(array)).indexOf(name);
	}

	/** Selects the place whose id getAreaId gave; an id that is not one leaves the place as it is. */
	public void select(String areaId) {
		try {
			String[] ids = areaId.split("-");
			int p = Integer.parseInt(ids[0]), c = Integer.parseInt(ids[1]);
			int a = Integer.parseInt(ids[2]);
			// AREAS[p][c] throws for a position that is not one, before anything changes.
			if (a >= 0 && AREAS[p][c] != 0) {
				province.setSelection(p);
				fill(p, c);
				area.setSelection(a);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
