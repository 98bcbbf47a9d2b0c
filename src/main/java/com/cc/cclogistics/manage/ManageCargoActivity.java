/*
 * Lists the user's published cargo with pull-down refresh and pull-up paging, and lets a tapped
 * row open its detail, re-release it or delete it. Loading starts in onCreate with page 1 through
 * ManageCargoAsyncTask, and accpt, onRefreshaccpt and onLoadMoreaccpt apply the fetched rows to
 * list and the adapter. A row tap stores the row's GoodsId and data index in fields, then sets
 * listeners on that row's three buttons. Delete runs the GET on a new thread, stores the response
 * in result and sends a "done1" message to myHandler, which posts runnable1 to update the list on
 * the main thread.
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

import com.cc.cclogistics.Adapter.MaCargoAdapter;
import com.cc.cclogistics.AsyncTask.ManageCargoAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ToastUtil;
import com.cc.cclogistics.listview.XListView;
import com.cc.cclogistics.listview.XListView.IXListViewListener;
import com.cc.cclogistics.release.ReleaseCargoActivity;
import com.cc.cclogistics.release.ReleaseCargoActivity2;
import com.cc.cclogistics.search.CargoDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已发货物管理页面
 */
public class ManageCargoActivity extends Activity implements OnClickListener,
		IXListViewListener,OnItemClickListener {
	ImageView mcreturn;
	TextView managecargo;
	TextView release;
	XListView listview;
	String url;
	/**
	 * Response of the last delete request; written by the worker thread and read by runnable1.
	 */
	String result;
	MaCargoAdapter adapter;
	private String userid;// 用户ID
	private SharedPreferences sp;// 读取本地存储用户id的sp
	List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	int page=1;
	private Intent intent;
	/**
	 * GoodsId of the last tapped row; the button listeners read this field when clicked, so they
	 * act on the most recent tap.
	 */
	private String cargoid;
	/**
	 * Data index of the last tapped row, -1 before any tap and after a successful delete.
	 */
	private int bz=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_cargo);
		// 获取本地登录用户名的SP
				sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				// 取出数据
				userid=sp.getString("userid", "");
		getViewById();
		// Same URL for every request; the page number travels as a separate task argument.
		url = "http://www.freight.example/CCWJK/Car/GoodsManage/"+userid+"/0/5";
		 ManageCargoAsyncTask manageCargoasynctask = new ManageCargoAsyncTask(this,listview);
		 manageCargoasynctask.execute(url,page+"","frist");
	}
	// 初始加载回调函数
	public void accpt(List<Map<String, String>> ls) {
		if (ls!= null) {
			// Keeps the passed list object itself, so later clear and addAll calls change it.
			list = ls;
			adapter = new MaCargoAdapter(this,list);
			listview.setAdapter(adapter);
		}
	}

	// 获取控件id
	private void getViewById() {
		mcreturn = (ImageView) findViewById(R.id.manage_cargo_return);
		managecargo = (TextView) findViewById(R.id.manage_cargo_tv);
		release = (TextView) findViewById(R.id.manage_cargo_release);
		listview = (XListView) findViewById(R.id.manage_cargo_listView);
		mcreturn.setOnClickListener(this);
		release.setOnClickListener(this);
		listview.setPullLoadEnable(true);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
		// An adapter over the empty list is set at once so the view has one before the first fetch
		// returns.
		adapter = new MaCargoAdapter(this, list);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manage_cargo_return:
			finish();
			break;
		case R.id.manage_cargo_release:
			intent=new Intent(ManageCargoActivity.this, ReleaseCargoActivity.class);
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
		cargoid = ((HashMap<String, String>) listview.getAdapter().getItem(position))
				.get("GoodsId");
		
		// 列表带下拉头，数据下标比位置少一
		bz=position-1;
		// For example, tapping position 3 gives index 2, which is passed here and is also the
		// index a later delete removes.
		adapter.changeImageVisable(bz);
		// Buttons are looked up inside the tapped row's view, so only that row gets these
		// listeners.
		Button btn_detail=(Button)view.findViewById(R.id.manage_cargo_item_detail);
		Button delete=(Button)view.findViewById(R.id.manage_cargo_item_delete);
		Button re_release=(Button)view.findViewById(R.id.manage_cargo_item_re_release);
		
		btn_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent=new Intent(ManageCargoActivity.this,CargoDetailActivity.class);
				intent.putExtra("cargoid",cargoid);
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
				intent = new Intent(ManageCargoActivity.this, ReleaseCargoActivity2.class);
				intent.putExtra("cargoid", cargoid);
				startActivity(intent);
				
			}
		});
	}
	/**
	 * Performs the delete request on a new thread and hands the outcome back through myHandler
	 * instead of touching views here.
	 */
	private void DeleteVehicle() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Built from cargoid as it is when the thread runs, that is, from the latest tap.
				String url = "http://www.freight.example/CCWJK/Car/deleteGoods/" + cargoid;
				result = HttpUtil.sendGet(url);
				Message msg = new Message();
				msg.obj = "done1";
				myHandler.sendMessage(msg);
			}
		}).start();
	}
	Runnable runnable1 = new Runnable() {
		public void run() {
			// Only the exact response "true" counts as success; null or any other text shows the
			// other toast and leaves the list unchanged.
			if(result!=null&&result.equals("true")){
				ToastUtil.show(ManageCargoActivity.this, "\u5220\u9664\u6210\u529f\uff01\uff01\uff01");
				// remove(int) deletes by index, so bz must still point at the tapped row; with bz
				// 2 the third row goes.
				list.remove(bz);
				// A new adapter is set instead of notifying the old one.
				adapter = new MaCargoAdapter(ManageCargoActivity.this,list);
				listview.setAdapter(adapter);
				// Cleared so no row index remains stored after the removal.
				bz=-1;
			}else{
				ToastUtil.show(ManageCargoActivity.this, "\u5220\u9664\u5931\u8d25\uff01\uff01\uff01");
			}
		}
	};
	/**
	 * The no-argument Handler binds to the Looper of the thread building the activity, the main
	 * thread, so runnable1 runs there.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			String obj = (String) msg.obj;
			// Only "done1" messages are handled; a message with a null obj would throw
			// NullPointerException.
			if (obj.equals("done1")) {
				myHandler.post(runnable1);
			}
		};
	};
	private void onLoad() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = sDateFormat.format(curDate);    
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(str);
	}
	// 下拉刷新
	@Override
	public void onRefresh() {
		page=1;
		url = "http://www.freight.example/CCWJK/Car/GoodsManage/"+userid+"/0/5";
		 ManageCargoAsyncTask manageCargoasynctask = new ManageCargoAsyncTask(this,listview);
		 manageCargoasynctask.execute(url,page+"","notfrist");
		
	}
	public void onRefreshaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.clear();
			list.addAll(ls);
			adapter = new MaCargoAdapter(this,list);
			listview.setAdapter(adapter);
			onLoad();
		} else {
			// On null only the refresh indicator stops; the rows shown stay as they were.
			listview.stopRefresh();
		}
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		url = "http://www.freight.example/CCWJK/Car/GoodsManage/"+userid+"/0/5";
		 ManageCargoAsyncTask manageCargoasynctask = new ManageCargoAsyncTask(this,listview);
		 // Pre-increment: from page 1 this requests page 2, and onLoadMoreaccpt lowers it again on
		 // null.
		 manageCargoasynctask.execute(url,++page+"","notfrist");
		
	}
	public void onLoadMoreaccpt(List<Map<String, String>> ls) {
		if (ls != null) {
			list.addAll(ls);
			// Notifying suffices because adapter wraps this same list object.
			adapter.notifyDataSetChanged();
			onLoad();
		} else {
			// The next load-more asks for the page that failed again.
			page--;
			listview.stopLoadMore();
		}
	}
}
