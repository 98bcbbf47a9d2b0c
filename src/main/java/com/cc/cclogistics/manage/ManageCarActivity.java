/*
 * Shows the signed-in user's published cars in an XListView with pull-down refresh and pull-up
 * paging, and opens the detail or add-vehicle screen. onCreate reads the user id from the
 * "userInfo" preferences and binds the views. It then starts a ManageCarAsyncTask with the list
 * URL, page 1 and the "frist" flag, while refresh and load-more start the same task with
 * "notfrist". accpt, onRefreshaccpt and onLoadMoreaccpt take the fetched rows, or null, and update
 * the shared list and adapter, while page tracks which page load-more asks for next.
 */
package com.cc.cclogistics.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.cclogistics.Adapter.MaCarAdapter;
import com.cc.cclogistics.AsyncTask.ManageCarAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.listview.XListView;
import com.cc.cclogistics.listview.XListView.IXListViewListener;
import com.cc.cclogistics.release.AddVehicleActivity;
import com.cc.cclogistics.search.CarDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发车辆管理 页面
 */
public class ManageCarActivity extends Activity implements OnClickListener,
		IXListViewListener, OnItemClickListener {
	ImageView mvreturn;
	TextView manageveh;
	TextView release;
	XListView listview;
	Context context;
	String url;
	String CarId;
	MaCarAdapter adapter;
	private String userid;// 用户ID
	private SharedPreferences sp;// 读取本地存储用户id的sp
	/**
	 * Rows backing the adapter; accpt swaps in the given list object, while refresh and load-more
	 * change this list in place.
	 */
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Page sent with each request: 1 after a refresh, raised by one before each load-more, lowered
	 * again when that load returns null.
	 */
	int page = 1;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_car);

		// 获取本地登录用户名的SP
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// 取出数据
		userid = sp.getString("userid", "");

		// Must run before the task is built, since listview is handed to it and would still be
		// null otherwise.
		getViewById();

		// With no stored id, userid is an empty string and this URL has an empty id segment; the
		// URL is the same for every request, and the page number is sent as a separate task
		// argument.
		url = "http://www.freight.example/CCWJK/Car/CarManage/" + userid + "/0/5";
		ManageCarAsyncTask managecarasynctask = new ManageCarAsyncTask(this,
				listview);
		managecarasynctask.execute(url, page + "",
				"frist");

	}

	// 初始加载回调函数
	public void accpt(List<Map<String, String>> ls) {
		if (ls != null) {
			// Keeps the passed list object itself, so the later clear and addAll calls act on it.
			list = ls;
			adapter = new MaCarAdapter(this, list);
			listview.setAdapter(adapter);
		}
	}

	// 获取控件id
	private void getViewById() {
		mvreturn = (ImageView) findViewById(R.id.manage_car_return);
		manageveh = (TextView) findViewById(R.id.manage_car_tv);
		release = (TextView) findViewById(R.id.manage_car_release);
		listview = (XListView) findViewById(R.id.manage_car_listView);

		mvreturn.setOnClickListener(this);
		release.setOnClickListener(this);

		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
		// An adapter over the empty list is set at once so the view has one before any fetch
		// returns.
		adapter = new MaCarAdapter(this, list);
		listview.setAdapter(adapter);
	}

	/**
	 * Called after a successful refresh or load-more: stops both indicators and shows the current
	 * local time as yyyy-MM-dd HH:mm:ss.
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

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Reset so that the next load-more asks for page 2.
		page = 1;
		url = "http://www.freight.example/CCWJK/Car/CarManage/" + userid + "/0/5";
		ManageCarAsyncTask manageCarasynctask = new ManageCarAsyncTask(this,
				listview);
		manageCarasynctask.execute(url, page + "",
				"notfrist");

	}

	public void onRefreshaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.clear();
			list.addAll(ls);
			adapter = new MaCarAdapter(this, list);
			listview.setAdapter(adapter);
			onLoad();
		} else {
			// On null only the refresh indicator stops; the rows on screen and the shown refresh
			// time stay as they were.
			listview.stopRefresh();
		}
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		url = "http://www.freight.example/CCWJK/Car/CarManage/" + userid + "/0/5";
		ManageCarAsyncTask manageCarasynctask = new ManageCarAsyncTask(this,
				listview);
		// Pre-increment raises page before it is sent, so from page 1 this asks for page 2.
		manageCarasynctask.execute(url, ++page + "",
				"notfrist");

	}

	public void onLoadMoreaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.addAll(ls);
			// Notifying is enough because adapter was built over this same list object.
			adapter.notifyDataSetChanged();
			onLoad();
		} else {
			// The next load-more asks for the page that failed again.
			page--;
			listview.stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manage_car_return:
			finish();
			break;
		case R.id.manage_car_release:
			intent = new Intent(ManageCarActivity.this,
					AddVehicleActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The raw position goes to the list view's own adapter; rows must be HashMap instances or
		// the cast throws ClassCastException.
		CarId = ((HashMap<String, String>) listview.getAdapter().getItem(position))
				.get("CarId");
		intent = new Intent(ManageCarActivity.this, CarDetailActivity.class);
		intent.putExtra("CarId", CarId);
		startActivity(intent);
	}

	// 删除车源信息
	public String DeleatDate() {
		url = "";
		String idstr = "";
		String result = null;
		result = HttpUtil.sendGet(url + "/" + idstr);
		return result;

	}

	// 检测网络
	private boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network yields false; otherwise the result is that network's availability
		// flag.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

}
