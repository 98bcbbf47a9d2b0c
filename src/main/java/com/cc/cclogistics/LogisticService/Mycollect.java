/*
 * Shows the favourites menu: six rows, one per kind of saved item, each opening MycollectDetail
 * with a different title extra, plus a back image that finishes the activity. onCreate must bind
 * the views in setupView before addListener attaches the handlers, since the handlers are set on
 * those fields.
 */
package com.cc.cclogistics.LogisticService;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cc.cclogistics.R;
import com.cc.cclogistics.listview.XListView;

/**
 * 功能:物流服务-我的收藏
 */
public class Mycollect extends Activity{
    /**
     * Shared by all six row handlers and overwritten on each click; only the last Intent started
     * is kept.
     */
    private Intent intent;
	private ImageView iv_back;//返回按钮
	private RelativeLayout rl_vehicle;//我收藏的车源
	private RelativeLayout rl_cargo;  //我收藏的货源
	private RelativeLayout rl_wl;     //我收藏的物流专线
	private RelativeLayout rl_ph;     //我收藏的配货专线
	private RelativeLayout rl_campany;//我收藏的公司信息
	private RelativeLayout rl_wlwd;//我收藏的物流网点
	private XListView xListView;      //listView
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_logistics_mycollect);
		setupView();
		// Runs after setupView; in the reverse order, every setOnClickListener call would hit a
		// null field.
		addListener();
	}
	/**
	 * 初始化视图
	 */
	private void setupView() {
		iv_back=(ImageView) findViewById(R.id.service_logistics_mycollect_back);
		rl_vehicle=(RelativeLayout) findViewById(R.id.service_logistics_mycollect_vehicle);
		rl_cargo=(RelativeLayout) findViewById(R.id.service_logistics_mycollect_cargo);
		rl_wl=(RelativeLayout) findViewById(R.id.service_logistics_mycollect_wl);
		rl_ph=(RelativeLayout) findViewById(R.id.service_logistics_mycollect_ph);
		rl_campany=(RelativeLayout) findViewById(R.id.service_logistics_mycollect_campany);
		rl_wlwd=(RelativeLayout) findViewById(R.id.service_logistics_mycollect_wlwd);
	}
	/**
	 * 监听
	 */
	private void addListener() {
		// Finishing returns to the screen that opened this menu, which LogisticService does from
		// its collect row.
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Vehicle favourites; the rows below follow the same pattern, each with its own title
		// text.
		rl_vehicle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The only data passed is the "title" extra; MycollectDetail reads the same key
				// and shows the text as its heading, so both sides must keep that key.
				intent=new Intent(Mycollect.this,MycollectDetail.class);
				intent.putExtra("title", "车源收藏");
				startActivity(intent);
			}
		});
		rl_cargo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(Mycollect.this,MycollectDetail.class);
				intent.putExtra("title", "货源收藏");
				startActivity(intent);
			}
		});
		rl_wl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(Mycollect.this,MycollectDetail.class);
				intent.putExtra("title", "物流专线收藏");
				startActivity(intent);
			}
		});
		rl_ph.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(Mycollect.this,MycollectDetail.class);
				intent.putExtra("title", "配货专线收藏");
				startActivity(intent);
			}
		});
		rl_campany.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(Mycollect.this,MycollectDetail.class);
				intent.putExtra("title", "公司信息收藏");
				startActivity(intent);
			}
		});
		// Network point favourites, the last of the six; adding a kind means a new row id, a
		// field, a lookup in setupView and a handler like these.
		rl_wlwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(Mycollect.this,MycollectDetail.class);
				intent.putExtra("title", "物流网点收藏");
				startActivity(intent);
			}
		});		
	}
	
}
