/*
 * Lists the signed-in user's vehicle listings in a pull-to-refresh list, paging through them with
 * ManageVhicleAsyncTask. onCreate reads the user id, builds the listing URL and starts the first
 * load; pulling down reloads page 1 and pulling up requests the next page. The callbacks accpt,
 * onRefreshaccpt and onLoadMoreaccpt each take a parsed page, and the page field tracks which page
 * was last asked for, so a failed load-more can step back.
 */
package com.cc.cclogistics.LogisticService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.cclogistics.Adapter.MaVhicleAdapter;
import com.cc.cclogistics.AsyncTask.ManageVhicleAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.listview.XListView;
import com.cc.cclogistics.listview.XListView.IXListViewListener;
import com.cc.cclogistics.release.ReleaseVehicleActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ManageVehicleActivity extends Activity implements OnClickListener,
		IXListViewListener, OnItemClickListener {
	private ImageView mvreturn;
	@SuppressWarnings("unused")
	private TextView manageveh;
	private Button release;
	private XListView listview;
	private MaVhicleAdapter adapter;
	private Context context;
	private String url;
	@SuppressWarnings("unused")
	private Button Btn_detail;
	@SuppressWarnings("unused")
	private Button Btn_resend;
	@SuppressWarnings("unused")
	private Button Btn_delete;
	private Intent intent;
	private String userid;
	private SharedPreferences sp;
	/**
	 * Number of the last page requested; onRefresh resets it to 1 and onLoadMore raises it before
	 * sending.
	 */
	private int page = 1;
	/**
	 * Rows shown by the adapter; accpt replaces this list, while refresh and load-more change its
	 * contents in place.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private static final int MSG_SUCCESS1 = 0;
	private static final int MSG_FAILURE1 = 1;
	private static final int MSG_SUCCESS2 = 2;
	private static final int MSG_FAILURE2 = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.managevehicle);
		// The user id is read from the userInfo preferences and becomes a path segment of every
		// listing URL.
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		userid = sp.getString("userid", "");
		getViewById();
		// For user 42 this gives .../CarLineManage/42/0/1, and the task then appends the page, so
		// the first request ends in /0/1/1.
		url = "http://www.freight-api.example/CCWJK/Car/CarLineManage/" + userid + "/0"
				+ "/" + 1 ;

		ManageVhicleAsyncTask managevhicleasynctask = new ManageVhicleAsyncTask(
				ManageVehicleActivity.this, listview);
		// "frist" routes the result to accpt.
		managevhicleasynctask.execute(url, page + "" , "frist");
	}

	private void getViewById() {
		mvreturn = (ImageView) findViewById(R.id.managevehicle_return);
		manageveh = (TextView) findViewById(R.id.managevehicle_tv);
		release = (Button) findViewById(R.id.managevehicle_release);
		listview = (XListView) findViewById(R.id.managevehicle_listView);
		mvreturn.setOnClickListener(this);
		release.setOnClickListener(this);
		// Pull-up loading is enabled, so onLoadMore fires at the end of the list; this activity
		// also receives onRefresh and item clicks.
		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
		adapter = new MaVhicleAdapter(this, list);
		listview.setAdapter(adapter);
	}

	/**
	 * 停止刷新
	 */
	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Called after a page arrives successfully; it ends both the refresh and load-more
		// indicators and stamps the current time as the last refresh time.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = sDateFormat.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(str);
	}

	public void accpt(List<Map<String, String>> ls) {
		// A null page is ignored, leaving the initial empty list shown.
		if (ls != null) {
			list = ls;
			// 填充数据
			adapter = new MaVhicleAdapter(this, list);
			listview.setAdapter(adapter);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting page before the request keeps a later load-more counting from 2.
		page = 1;
		url = "http://www.freight-api.example/CCWJK/Car/CarLineManage/" + userid + "/0"
				+ "/" + 1 ;
		ManageVhicleAsyncTask managevhicleasynctask = new ManageVhicleAsyncTask(
				ManageVehicleActivity.this, listview);
		managevhicleasynctask.execute(url, page + "", "notfrist");
	}
	/**
	 * 异步刷新
	 * @param ls
	 */
	public void onRefreshaccpt(List<Map<String, String>> ls) {
		// A null result leaves the rows unchanged and only stops the refresh.
		if (ls != null) {
			// Clearing and refilling keeps the same list object, so the rows that onLoadMoreaccpt
			// appends to are the refreshed ones.
			list.clear();
			list.addAll(ls);
			// 填充数据
			adapter = new MaVhicleAdapter(this, list);
			listview.setAdapter(adapter);
			onLoad();
		} else {
			listview.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		url = "http://www.freight-api.example/CCWJK/Car/CarLineManage/" + userid + "/0"
				+ "/" + 1 ;
		ManageVhicleAsyncTask managevhicleasynctask = new ManageVhicleAsyncTask(
				ManageVehicleActivity.this, listview);
		// The page rises before the request: after page 1 has loaded, the first pull-up asks for
		// page 2, sent as the second execute argument.
		managevhicleasynctask.execute(url, (++page) + "", "notfrist");
	}
	
	public void onLoadMoreaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.addAll(ls);
			// The adapter wraps the same list that addAll just extended.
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
		case R.id.managevehicle_return:
			finish();
			break;
		case R.id.managevehicle_release:
			intent = new Intent(this, ReleaseVehicleActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// Passes the clicked position shifted down by one, so position 1 becomes adapter row 0.
		adapter.changeImageVisable(position - 1);
	}

	/**
	 * 删除
	 */
	public String DeleatDate() {
		url = "";
		String idstr="";
		return HttpUtil.sendGet(url + "/" + idstr);
	}

}
