/*
 * Shows a nearby cargo list filled with fixed sample rows instead of server data; refresh and
 * load-more only regenerate those rows locally. Each call to getdate appends five entries to the
 * list field and returns that same list. As a result, setupview, onRefresh and onLoadMore all work
 * on the one list the adapter displays. Tapping a row opens CargoDetailActivity with the row's
 * "GoodsId".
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

public class CargoListActivity extends Activity implements XListView.IXListViewListener {
	private Intent intent;
	private TextView tv_map;
	private XListView xListView;
	private MaCargoAdapter adapter;
	private Handler mHandler;
	/**
	 * Static, so the count carries across instances of this activity and rises with each refresh.
	 */
	private static int refreshCnt = 0;

	private int start = 0;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_cargo_resource_listnearby);
		setupview();
		addlistener();
		mHandler = new Handler();
	}

	private void setupview() {
		xListView = (XListView) findViewById(R.id.find_cargo_resource_listnearby_listview);
		tv_map = (TextView) findViewById(R.id.find_cargo_resource_listnearby_map);
		list = getdate();
		adapter = new MaCargoAdapter(CargoListActivity.this, list);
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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				intent = new Intent(CargoListActivity.this,
						CargoDetailActivity.class);
				// The click position is reduced by one before the lookup, so position 1 maps to
				// adapter item 0.
				intent.putExtra("cargoid", adapter.getItem(arg2 - 1).get("GoodsId"));
				startActivity(intent);
			}
		});
	}

	/** 完成刷新操作，重置组件状态 */
	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = sDateFormat.format(curDate);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		start = ++refreshCnt;
		list.clear();
		// getdate refills the just-cleared list with five entries, so a refresh always shows five
		// rows.
		adapter = new MaCargoAdapter(CargoListActivity.this, getdate());
		xListView.setAdapter(adapter);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The return value is not needed because getdate has already appended five rows to the
		// list the adapter holds; notifyDataSetChanged then redraws it.
		getdate();
		adapter.notifyDataSetChanged();
		onLoad();
	}

	public List<Map<String, String>> getdate() {
		Map<String, String> map = new HashMap<String, String>();
		// One map is filled and then added on each of the five passes, so all five rows share a
		// single map instance; start also rises by five per call.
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
			++start;
		}
		return list;
	}
}
