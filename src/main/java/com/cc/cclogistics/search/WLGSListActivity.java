/*
 * Shows a list of nearby logistics entries built locally by getdate, with no network access.
 * setupview, onRefresh and onLoadMore all fill the one list field through getdate. getdate appends
 * five rows and returns that same list, so every adapter created here wraps it. Tapping a row
 * opens CargoDetailActivity with the row's GoodsId, and the map label closes the screen.
 */
package com.cc.cclogistics.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cc.cclogistics.Adapter.MaCargoAdapter;
import com.cc.cclogistics.R;
import com.cc.cclogistics.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近物流列表
 * 
 */
public class WLGSListActivity extends Activity implements XListView.IXListViewListener {
	private TextView tv_title, tv_map, tv_title1;
	private Intent intent;
	private Handler mHandler;
	private XListView xListView;
	private MaCargoAdapter adapter;
	private int start = 0;
	/**
	 * Static, so the count lasts across instances of this activity for the life of the process.
	 * onRefresh increments it and copies it into start.
	 */
	private static int refreshCnt = 0;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_wlgs_resource_listnearby);
		setupview();
		addlistener();
		mHandler = new Handler();
	}

	private void setupview() {
		xListView = (XListView) this
				.findViewById(R.id.find_wlgs_resource_listnearby_listview);
		tv_title = (TextView) this
				.findViewById(R.id.find_wlgs_resource_listnearby_findwlgs);
		tv_map = (TextView) this
				.findViewById(R.id.find_wlgs_resource_listnearby_map);
		// getdate appends to the field and returns it, so this assignment leaves list pointing at
		// the same object, which now holds five rows.
		list = getdate();
		adapter = new MaCargoAdapter(this, list);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
	}

	private void addlistener() {
		tv_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				intent = new Intent(WLGSListActivity.this,
						CargoDetailActivity.class);
				// Uses position - 1 against this activity's own adapter, so the row at position 1
				// reads item 0.
				intent.putExtra("cargoid", adapter.getItem(position - 1).get("GoodsId"));
				startActivity(intent);
			}

		});
	}

	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = sDateFormat.format(curDate);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(refreshTime);
	}

	@Override
	public void onRefresh() {
		start = ++refreshCnt;
		list.clear();
		// The list was just cleared, so the new adapter starts with exactly the five rows that
		// getdate adds back.
		adapter = new MaCargoAdapter(WLGSListActivity.this, getdate());
		xListView.setAdapter(adapter);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Appends five more rows to the list the current adapter wraps, so notifying is enough.
		// For example, after setupview and one load-more the list holds 10 rows.
		getdate();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	public List<Map<String, String>> getdate() {
		// One map is created before the loop and refilled with the same values on each pass, so
		// the list receives five references to a single map. Each call also raises start by five.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i != 5; i++) {
			map.put("GoodsId", "3");
			map.put("FromArea", "北京市-北京市-直辖区");
			map.put("ToArea", "陕西省-西安市-雁塔区");
			map.put("lianxiren", "农副产品及信息化综合研究股份有限公司信息收发站");
			map.put("GoodsName", "煤炭");
			map.put("GoodsWeight", "3");
			map.put("excontent", "求车源......");
			map.put("AddTime", "1750KM");
			map.put("Passed", "true");
			list.add(map);
			start++;
		}
		return list;

	}
}
