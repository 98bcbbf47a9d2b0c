/*
 * Shows one favourites category, with a heading taken from the "title" extra of the starting
 * intent and a back image that finishes the activity.
 */
package com.cc.cclogistics.LogisticService;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.cclogistics.R;
import com.cc.cclogistics.listview.XListView;

/**
 * 功能:物流服务-我的收藏-详细内容
 */
public class MycollectDetail extends Activity{
    
	private ImageView iv_back;
	private TextView tv_title;
	private XListView xListView;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_logistics_mycollect_detail);
		// Read before findViewById runs, because that method sets this value on the heading view.
		title=getIntent().getStringExtra("title");
		findViewById();
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 自定义findviewbyid
	 */
	private void findViewById() {
		// This no-argument method overloads Activity.findViewById(int); the calls inside pass an
		// id, so they reach the framework lookup, not this method.
		iv_back=(ImageView) findViewById(R.id.service_logistics_mycollect_detail_back);
		tv_title=(TextView) findViewById(R.id.service_logistics_mycollect_detail_title);
		xListView=(XListView) findViewById(R.id.service_logistics_mycollect_detail_listView);
		tv_title.setText(title);
	}
	
}
