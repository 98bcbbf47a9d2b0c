/*
 * Lists cargo offers between two areas taken from the "FromArea" and "ToArea" extras, with
 * pull-to-refresh and load-more paging on an XListView. Each request builds the same URL and
 * passes it, a page number and a mode string to a new FindCargoAsyncTask, which is given this
 * activity and the list view. Three callbacks take the results: accpt replaces the list and
 * adapter, onRefreshaccpt swaps the contents in place, and onLoadMoreaccpt appends. Tapping a row
 * opens CargoDetailActivity with that row's "GoodsId".
 */
package com.cc.cclogistics.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.cclogistics.Adapter.MaCargoAdapter;
import com.cc.cclogistics.AsyncTask.FindCargoAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargoInfoActivity extends Activity implements XListView.IXListViewListener {
	private Intent intent;
	private TextView tv_title;
	private ImageView iv_back;
	private XListView listview;
	private MaCargoAdapter adapter;
	private Handler mHandler;
	private Context context;
	private HashMap<String, String> map;
	/**
	 * Starts at 1; a refresh resets it to 1, a load-more raises it, and a load-more that returns
	 * null lowers it again.
	 */
	private int page = 1;
	private String url;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private String cargoid;
	private String FromArea;
	private String ToArea;
	private String CarLineID;
	private String CarId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_vehicle_resource_information);
		FromArea = getIntent().getStringExtra("FromArea");
		ToArea = getIntent().getStringExtra("ToArea");
		setupview();
		addlistener();
		// The page number is not part of the URL; it travels as the second execute argument, and
		// the last path segment is a fixed 5.
		url = "http://www.freight.example/CCWJK/Car/FindGoodsResource/" + FromArea
				+ "/" + ToArea + "/" + 5;
		FindCargoAsyncTask findCargoAsyncTask = new FindCargoAsyncTask(this,
				listview);
		// The first load passes "frist", while refresh and load-more pass "notfrist".
		findCargoAsyncTask.execute(url, page + "", "frist");
	}

	private void setupview() {
		iv_back = (ImageView) findViewById(R.id.find_vehicle_resource_information_back);
		listview = (XListView) findViewById(R.id.find_vehicle_resource_information_listView);
		tv_title = (TextView) findViewById(R.id.find_vehicle_resource_information_title);
		tv_title.setText("货源信息");
		// An empty list until accpt attaches the first page.
		adapter = new MaCargoAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	private void addlistener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Rows are read back as HashMaps, so the adapter's items must be HashMap instances
				// or this cast throws ClassCastException.
				HashMap<String, String> map = (HashMap<String, String>) listview
						.getAdapter().getItem(position);
				cargoid = map.get("GoodsId");
				intent = new Intent(CargoInfoActivity.this,
						CargoDetailActivity.class);
				intent.putExtra("cargoid", cargoid);
				startActivity(intent);
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void accpt(List<Map<String, String>> ls) {
		if (ls != null) {
			// Takes the list reference instead of copying it, so later appends in onLoadMoreaccpt
			// go into the list passed in here.
			list = ls;
			adapter = new MaCargoAdapter(CargoInfoActivity.this, list);
			listview.setAdapter(adapter);
		}
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the current local time in
	 * yyyy-MM-dd HH:mm:ss form.
	 */
	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = sDateFormat.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1, no matter how many pages were loaded before.
		page = 1;
		url = "http://www.freight.example/CCWJK/Car/FindGoodsResource/" + FromArea
				+ "/" + ToArea + "/" + 5;
		FindCargoAsyncTask findCargoAsyncTask = new FindCargoAsyncTask(this,
				listview);
		findCargoAsyncTask.execute(url, page + "", "notfrist");
	}

	public void onRefreshaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			// Clears and refills the same list object, then rebuilds the adapter over it; a null
			// result keeps the old rows and only stops the refresh indicator.
			list.clear();
			list.addAll(ls);
			adapter = new MaCargoAdapter(CargoInfoActivity.this, list);
			listview.setAdapter(adapter);
			onLoad();
		} else {
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		url = "http://www.freight.example/CCWJK/Car/FindGoodsResource/" + FromArea
				+ "/" + ToArea + "/" + 5;
		FindCargoAsyncTask findCargoAsyncTask = new FindCargoAsyncTask(this,
				listview);
		// page is incremented before the request. With page at 1, this asks for page 2; a load
		// that returns null puts it back.
		findCargoAsyncTask.execute(url, ++page + "", "notfrist");
	}

	/**
	 * Appends to the list the current adapter holds.
	 */
	public void onLoadMoreaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.addAll(ls);
			adapter.notifyDataSetChanged();
			onLoad();
		} else {
			// The next load-more asks for the page that failed again.
			page--;
			listview.stopLoadMore();
		}
	}
}
