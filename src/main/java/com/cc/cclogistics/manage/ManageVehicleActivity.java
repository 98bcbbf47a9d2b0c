/*
 * Lists the user's published car lines with pull-down refresh and pull-up paging, and lets a
 * tapped line open its detail, be re-released or be deleted. onCreate reads the user id from the
 * "userInfo" preferences and starts ManageVhicleAsyncTask for page 1. accpt, onRefreshaccpt and
 * onLoadMoreaccpt fold each result into list and the adapter, and page tracks the next page for
 * load-more. A row tap stores that row's map, CarId, CarLineId and data index in fields, and the
 * row's buttons read these when clicked. Delete sends the GET on a new thread and routes the
 * result through myHandler to runnable1, which removes the row on the main thread.
 */
package com.cc.cclogistics.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.cc.cclogistics.Utils.ToastUtil;
import com.cc.cclogistics.listview.XListView;
import com.cc.cclogistics.listview.XListView.IXListViewListener;
import com.cc.cclogistics.release.ReleaseVehicleActivity;
import com.cc.cclogistics.release.ReleaseVehicleActivity2;
import com.cc.cclogistics.search.VehicleDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发车线管理 页面
 */
public class ManageVehicleActivity extends Activity implements
		OnClickListener, IXListViewListener,OnItemClickListener {
	private ImageView mvreturn;
	private TextView manageveh;
	private TextView release;
	private XListView listview;
	private Context context;
	private String url;
	/**
	 * Page sent with each request: set to 1 by refresh, raised before each load-more, lowered when
	 * that load returns null.
	 */
	private int page=1;
	/**
	 * Data index of the last tapped row; -1 before any tap and after a successful delete.
	 */
	private int bz=-1;
	private String CarId;
	private String CarLineId;
	private  MaVhicleAdapter adapter;
	/**
	 * Response of the last delete request, written by the worker thread and read in runnable1.
	 */
	private String result;
	private String userid;// 用户ID
	private SharedPreferences sp;// 读取本地存储用户id的sp
	
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Intent intent;
	/**
	 * Row map of the last tapped item; the detail and re-release listeners read from it when
	 * clicked.
	 */
	private HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.managevehicle);
		// 获取本地登录用户名的SP
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// 取出数据
		userid = sp.getString("userid", "");
		getViewById();
		// The URL is the same for every request; page goes to the task as its own argument.
		url = "http://www.freight.example/CCWJK/Car/CarLineManage/" + userid
				+ "/0/5";
		ManageVhicleAsyncTask managevhicleasynctask = new ManageVhicleAsyncTask(
				this, listview);
		// The "frist" flag marks the initial load, while refresh and load-more pass "notfrist".
		managevhicleasynctask.execute(url, page + "", "frist");
	}

	// 获取控件ID
	private void getViewById() {
		mvreturn = (ImageView) findViewById(R.id.managevehicle_return);
		manageveh = (TextView) findViewById(R.id.managevehicle_tv);
		release = (TextView) findViewById(R.id.managevehicle_release);
		listview = (XListView) findViewById(R.id.managevehicle_listView);
		mvreturn.setOnClickListener(this);
		release.setOnClickListener(this);
		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
		// An adapter over the empty list is set straight away, before any fetch returns.
		adapter = new MaVhicleAdapter(this, list);
		listview.setAdapter(adapter);
	}

	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = sDateFormat.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(str);
	}
	// 初始数据加载
	public void accpt(List<Map<String, String>> ls) {
		if (ls != null) {
			// Appends to the existing list rather than replacing it, so list stays the one object
			// that refresh and load-more later change.
			list.addAll(ls);
			adapter = new MaVhicleAdapter(this, list);
			listview.setAdapter(adapter);
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		page = 1;
		url = "http://www.freight.example/CCWJK/Car/CarLineManage/" + userid
				+ "/0/5";
		ManageVhicleAsyncTask managevhicleasynctask = new ManageVhicleAsyncTask(
				this, listview);
		managevhicleasynctask.execute(url, page + "", "notfrist");
	}

	public void onRefreshaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			// Clearing then adding keeps the same list object; for example, 5 old rows and 3
			// fetched leave 3.
			list.clear();
			list.addAll(ls);
			adapter = new MaVhicleAdapter(this, list);
			listview.setAdapter(adapter);
			onLoad();
		} else {
			// On null only the refresh indicator stops and the old rows remain.
			listview.stopRefresh();
		}
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		url = "http://www.freight.example/CCWJK/Car/CarLineManage/" + userid
				+ "/0/5";
		ManageVhicleAsyncTask managevhicleasynctask = new ManageVhicleAsyncTask(
				this, listview);
		// Pre-increment: from page 1 this asks for page 2.
		managevhicleasynctask.execute(url, ++page + "", "notfrist");
	}

	public void onLoadMoreaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.addAll(ls);
			// Notifying suffices since adapter was built over this same list object.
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
			intent = new Intent(ManageVehicleActivity.this,
					ReleaseVehicleActivity.class);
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
		map = (HashMap<String, String>) listview.getAdapter().getItem(
				position);
		CarId = map.get("CarId");
		// Absent keys give null, which is then passed on as a null extra.
		CarLineId = map.get("CarLineId");
		// 列表带下拉头，数据下标比位置少一
		bz = position-1;
		// With position 3 this passes index 2, the same index a later delete removes.
		adapter.changeImageVisable(bz);
		
		// Buttons are found inside the tapped row's view, so only that row's buttons get these
		// listeners.
		Button btn_detail = (Button) view.findViewById(R.id.manage_vehicle_item_detail);
		Button delete = (Button) view.findViewById(R.id.manage_vehicle_item_delete);
		Button re_release=(Button)view.findViewById(R.id.manage_vehicle_item_re_release);
		btn_detail.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				intent=new Intent(ManageVehicleActivity.this,VehicleDetailActivity.class);
			    // Extra keys are case-sensitive: this one is named "CarLineID", while re-release
			    // uses "CarLineId".
			    intent.putExtra("CarLineID",CarLineId);
			    intent.putExtra("CarId",CarId);
				startActivity(intent);
			}
		});
		
		delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeleteVehicle();				
			}
		});
		re_release.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<Map<String,String>> relist = new ArrayList<Map<String,String>>();				
			    relist.add(map);
				intent=new Intent(ManageVehicleActivity.this,ReleaseVehicleActivity2.class);
				intent.putExtra("CarId",CarId);
				intent.putExtra("CarLineId",CarLineId);
				// Each extra copies one field of the tapped row's map under the same key name.
				intent.putExtra("PassArea",map.get("PassArea"));
				intent.putExtra("FromAreaId",map.get("FromAreaId"));
				intent.putExtra("ToAreaId",map.get("ToAreaId"));
				intent.putExtra("FromArea",map.get("FromArea"));
				intent.putExtra("ToArea",map.get("ToArea"));
				intent.putExtra("IsSingleLine",map.get("IsSingleLine"));
				intent.putExtra("IsLongTerm",map.get("IsLongTerm"));
				intent.putExtra("StartTime",map.get("StartTime"));
				intent.putExtra("Explain",map.get("Explain"));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Runs the delete GET on a new thread; views are only touched later, through myHandler.
	 */
	private void DeleteVehicle() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Uses CarLineId as it is when the thread runs, that is, from the latest tap.
				String url = "http://www.freight.example/CCWJK/Car/deleteCarLine/" + CarLineId;
				result = HttpUtil.sendGet(url);
				Message msg = new Message();
				msg.obj = "done1";
				myHandler.sendMessage(msg);
			}
		}).start();
	}
	Runnable runnable1 = new Runnable() {
		public void run() {
			// Only the exact response "true" counts as success; null or other text shows the other
			// toast and keeps the row.
			if(result!=null&&result.equals("true")){
				ToastUtil.show(ManageVehicleActivity.this, "\u5220\u9664\u6210\u529f\uff01\uff01\uff01");
				// remove(int) is by index, so bz must still name the tapped row.
				list.remove(bz);
				adapter = new MaVhicleAdapter(ManageVehicleActivity.this, list);
				listview.setAdapter(adapter);
				// Cleared so no row index stays stored after the removal.
				bz=-1;
			}else{
				ToastUtil.show(ManageVehicleActivity.this, "\u5220\u9664\u5931\u8d25\uff01\uff01\uff01");
			}
		}
	};
	/**
	 * The no-argument Handler binds to the Looper of the main thread, where the activity is built,
	 * so runnable1 runs on the UI thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			String obj = (String) msg.obj;
			// Messages other than "done1" are ignored; a null obj would throw
			// NullPointerException.
			if (obj.equals("done1")) {
				myHandler.post(runnable1);
			}
		};
	};
}
