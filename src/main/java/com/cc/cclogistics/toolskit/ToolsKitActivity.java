/*
 * Shows a tools menu screen without a title bar, where six tappable rows either open a search
 * screen or, for the second row, show a short toast, and a back image closes the screen. onCreate
 * must set the layout before getViewById looks the views up. The activity itself is the single
 * click listener and routes each click by view id in onClick.
 */
package com.cc.cclogistics.toolskit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cc.cclogistics.R;

public class ToolsKitActivity extends Activity implements OnClickListener{
	/**
	 * Reused for each launch, so it only ever holds the most recently started intent.
	 */
	private Intent intent;
	private LinearLayout searchmileage;
	private LinearLayout searchIDcard;
	private LinearLayout searchblacklist;
	private LinearLayout searchnear;
	private LinearLayout searchlogistics;
	private LinearLayout searchexpress;
	private ImageView toolreturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tool_kit);
		
		getViewById();
	}
	/**
	 * Finds the six rows and the return image in the tool_kit layout and registers this activity
	 * on all seven; if an id were absent, findViewById would return null and the
	 * setOnClickListener call would throw.
	 */
	private void getViewById(){
		searchmileage = (LinearLayout)this.findViewById(R.id.tool_kit_linlay1);
		searchIDcard = (LinearLayout)this.findViewById(R.id.tool_kit_linlay2);
		searchblacklist = (LinearLayout)this.findViewById(R.id.tool_kit_linlay3);
		searchnear = (LinearLayout)this.findViewById(R.id.tool_kit_linlay4);
		searchlogistics = (LinearLayout)this.findViewById(R.id.tool_kit_linlay5);
		searchexpress = (LinearLayout)this.findViewById(R.id.tool_kit_linlay6);
		toolreturn = (ImageView)this.findViewById(R.id.tool_kit_return);

		searchmileage.setOnClickListener(this);
		searchIDcard.setOnClickListener(this);
		searchblacklist.setOnClickListener(this);
		searchnear.setOnClickListener(this);
		searchlogistics.setOnClickListener(this);
		searchexpress.setOnClickListener(this);
		toolreturn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the seven views registered in getViewById reach here; any other id matches no case
		// and does nothing.
		switch(v.getId()){
		case R.id.tool_kit_return:
			// Closing this activity returns the user to the screen that launched it.
			this.finish();
			break;
		case R.id.tool_kit_linlay1:
			intent = new Intent(this,SearchMileageActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tool_kit_linlay2:
			// The second row opens no screen; it only shows a short notice.
			Toast.makeText(this, "该功能暂未开放！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tool_kit_linlay3:
			intent = new Intent(this,SearchBlackNameActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tool_kit_linlay4:
			intent = new Intent(this,SearchNearActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tool_kit_linlay5:
			intent = new Intent(this,SearchLogisticsActivity.class);
			this.startActivity(intent);
			break;
		case R.id.tool_kit_linlay6:
			intent = new Intent(this,SearchExpressActivity.class);
			this.startActivity(intent);
			break;
		}
	}

}
