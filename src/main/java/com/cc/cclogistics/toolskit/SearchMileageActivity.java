/*
 * Asks the server for the distance between two picked areas and shows it. The search button sends
 * both AreaPicker texts in the Car/FindMileage path. accpt parses a single map and shows a
 * distance only when the map has a "Mileage" key, otherwise a cannot-calculate message.
 */
package com.cc.cclogistics.toolskit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.cc.cclogistics.AsyncTask.SearchAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.AreaPicker;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ParseUtil;

import java.util.Map;

/**
 * 里程查询：两地之间的距离
 */
public class SearchMileageActivity extends Activity implements OnClickListener,
		SearchAsyncTask.Callback {

	private AreaPicker from, to;
	/**
	 * Despite its name, this is the TextView that receives the result text.
	 */
	private TextView map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tool_kit_search_mileage);
		from = new AreaPicker(this, R.id.tool_kit_search_mileage_province_spinner1,
				R.id.tool_kit_search_mileage_city_spinner1,
				R.id.tool_kit_search_mileage_area_spinner1);
		to = new AreaPicker(this, R.id.tool_kit_search_mileage_province_spinner2,
				R.id.tool_kit_search_mileage_city_spinner2,
				R.id.tool_kit_search_mileage_area_spinner2);
		map = (TextView) findViewById(R.id.tool_kit_search_mileage_map);
		findViewById(R.id.tool_kit_search_mileage_return).setOnClickListener(this);
		findViewById(R.id.tool_kit_search_mileage_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tool_kit_search_mileage_return:
			finish();
			break;
		case R.id.tool_kit_search_mileage_search:
			// No check is made on the two areas; whatever getArea returns goes into the path, even
			// when both are the same.
			new SearchAsyncTask(this).execute(Constants.url_basic + "Car/FindMileage/"
					+ from.getArea() + "/" + to.getArea());
			break;
		}
	}

	@Override
	public void accpt(String result) {
		try {
			Map<String, String> mileage = ParseUtil.getInfoMap(result);
			// The area names are read from the pickers again when the reply arrives. For example,
			// a Mileage of "1200" shows "<from> 到 <to>", then "约 1200 公里" on the next line.
			map.setText(mileage.containsKey("Mileage") ? from.getArea() + " 到 " + to.getArea()
					+ "\n约 " + mileage.get("Mileage") + " 公里" : "无法计算两地的里程");
		} catch (Exception e) {
			// Any exception from parsing is reported as a network problem.
			map.setText("查询失败，请检查网络！");
		}
	}
}
