/*
 * Lists vehicle routes between the FromArea and ToArea extras in a pull-to-refresh XListView, and
 * opens VehicleDetailActivity for a tapped row. The initial load, a refresh and a load-more each
 * build the same URL. Each then starts a new FindVhicleAsyncTask, passing the URL, the page number
 * as text and a mode string, and giving the task this activity and the list view. The public
 * methods accpt, onRefreshaccpt and onLoadMoreaccpt take a result list and install, replace or
 * append it. page is the only paging state.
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

import com.cc.cclogistics.Adapter.MaVhicleAdapter;
import com.cc.cclogistics.AsyncTask.FindVhicleAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.listview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleInfoActivity extends Activity implements
		XListView.IXListViewListener {
	private ImageView iv_back;
	private XListView listview;
	private MaVhicleAdapter adapter;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Handler mHandler;
	private Context context;
	private String FromArea, ToArea, CarId, CarLineID;
	/**
	 * One-based page number, sent as the second task argument. The URL itself carries only the two
	 * areas and a fixed trailing segment.
	 */
	private int page = 1;
	private HashMap<String, String> map;
	private Intent intent;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_vehicle_resource_information);
		FromArea = this.getIntent().getStringExtra("FromArea");
		ToArea = this.getIntent().getStringExtra("ToArea");
		setupview();
		addlistener();
		url = "http://www.freight-portal.example/CCWJK/Car/FindCarLine/" + FromArea + "/"
				+ ToArea + "/5";

		FindVhicleAsyncTask findVhicleAsyncTask = new FindVhicleAsyncTask(this,
				listview);

		// The mode argument is "frist" only for this first request. Refresh and load-more both
		// send "notfrist".
		findVhicleAsyncTask.execute(new String[] { url, page + "", "frist" });

	}

	private void setupview() {
		iv_back = (ImageView) this
				.findViewById(R.id.find_vehicle_resource_information_back);
		listview = (XListView) this
				.findViewById(R.id.find_vehicle_resource_information_listView);
		// An empty list until accpt installs the first page.
		adapter = new MaVhicleAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	private void addlistener() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is cast to HashMap, so the adapter's rows must be HashMap instances.
				// Its CarId and CarLineId keys become the CarId and CarLineID extras that
				// VehicleDetailActivity reads.
				map = (HashMap<String, String>) listview.getAdapter().getItem(
						position);
				CarId = map.get("CarId");
				CarLineID = map.get("CarLineId");
				intent = new Intent(VehicleInfoActivity.this,
						VehicleDetailActivity.class);
				intent.putExtra("CarLineID", CarLineID);
				intent.putExtra("CarId", CarId);
				startActivity(intent);
			}
		});

	}

	/**
	 * Called only after a successful refresh or load-more. It stops both the refresh and the
	 * load-more indicators, whichever one started, and shows the current local time as the refresh
	 * time.
	 */
	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = sDateFormat.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(refreshTime);
	}

	/**
	 * A null result leaves the empty initial list in place. Otherwise list now refers to ls
	 * itself, so later refreshes clear and refill that same object.
	 */
	public void accpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list = ls;
			adapter = new MaVhicleAdapter(VehicleInfoActivity.this, list);
			listview.setAdapter(adapter);
		}

	}

	@Override
	public void onRefresh() {
		// Resetting page here means the next load-more asks for page 2.
		page = 1;
		url = "http://www.freight-portal.example/CCWJK/Car/FindCarLine/" + FromArea + "/"
				+ ToArea + "/5";
		FindVhicleAsyncTask findVhicleAsyncTask = new FindVhicleAsyncTask(this,
				listview);
		findVhicleAsyncTask.execute(new String[] { url, page + "", "notfrist" });
	}

	/**
	 * Clears and refills the current list instead of reassigning it, then binds a new adapter. A
	 * null result only stops the refresh indicator, and the old rows stay on screen.
	 */
	public void onRefreshaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.clear();
			list.addAll(ls);
			adapter = new MaVhicleAdapter(VehicleInfoActivity.this, list);
			listview.setAdapter(adapter);
			onLoad();
		} else {
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		url = "http://www.freight-portal.example/CCWJK/Car/FindCarLine/" + FromArea + "/"
				+ ToArea + "/5";
		FindVhicleAsyncTask findVhicleAsyncTask = new FindVhicleAsyncTask(this,
				listview);
		// Pre-increment: the first load-more after a refresh requests page 2. page advances before
		// the result is known, and goes back when the load fails.
		findVhicleAsyncTask.execute(new String[] { url, ++page + "",
				"notfrist" });
	}

	public void onLoadMoreaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.addAll(ls);
			// The list being appended to is the one the current adapter wraps, so notifying
			// suffices.
			adapter.notifyDataSetChanged();
			onLoad();
		} else {
			// The next load-more asks for the page that failed again.
			page--;
			listview.stopLoadMore();
		}
	}

}
