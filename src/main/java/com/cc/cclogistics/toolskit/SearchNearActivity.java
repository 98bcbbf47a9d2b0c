/*
 * Lists logistics contacts for a city chosen in a spinner. There is no search button: every
 * selection, including the first one the spinner reports once it is laid out, sends a Car/FindNear
 * request with the city name. accpt turns the reply's list into contact, phone and area lines.
 */
package com.cc.cclogistics.toolskit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.cc.cclogistics.AsyncTask.SearchAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.AreaPicker;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ParseUtil;

import java.util.List;
import java.util.Map;

/**
 * 附近查询：所选城市的物流联系人与地点
 */
public class SearchNearActivity extends Activity implements SearchAsyncTask.Callback {

	private TextView map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tool_kit_search_near);
		map = (TextView) findViewById(R.id.tool_kit_search_near_map);
		// Declared final so the selection listener can read it.
		final Spinner spinner = (Spinner) findViewById(R.id.tool_kit_search_near_spinner);
		spinner.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, AreaPicker.cities(this)));
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// getSelectedItem is the entry at position; its text is the city name appended to
				// the path.
				new SearchAsyncTask(SearchNearActivity.this).execute(Constants.url_basic
						+ "Car/FindNear/" + spinner.getSelectedItem());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		findViewById(R.id.tool_kit_search_near_return).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void accpt(String result) {
		try {
			List<Map<String, String>> places = ParseUtil.getInfoList2(result);
			StringBuilder text = new StringBuilder();
			for (Map<String, String> place : places) {
				// Each place becomes "LinkMan  LinkTel", then its Area on the next line, then a
				// blank line; trim below removes the final blank line.
				text.append(place.get("LinkMan")).append("  ").append(place.get("LinkTel"))
						.append("\n").append(place.get("Area")).append("\n\n");
			}
			// An empty list shows the no-information text instead of a blank view.
			map.setText(places.isEmpty() ? "附近暂无物流信息" : text.toString().trim());
		} catch (Exception e) {
			// Any exception from parsing is reported as a network problem.
			map.setText("查询失败，请检查网络！");
		}
	}
}
