/*
 * Builds the home screen as a grid of feature cells and routes taps to their screens. onCreate
 * zips three parallel constant arrays into SimpleAdapter row maps. onItemClick uses the tapped
 * position to index the screen array, so cell i opens SCREENS[i]. A separate login button opens
 * the Login screen.
 */
package com.cc.cclogistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.cc.cclogistics.LogisticService.LogisticService;
import com.cc.cclogistics.copter.CopterHelpActivity;
import com.cc.cclogistics.login.Login;
import com.cc.cclogistics.manage.ManageCarActivity;
import com.cc.cclogistics.manage.ManageCargoActivity;
import com.cc.cclogistics.manage.ManageVehicleActivity;
import com.cc.cclogistics.presell.PresellActivity;
import com.cc.cclogistics.release.ReleaseCargoActivity;
import com.cc.cclogistics.release.ReleaseVehicleActivity;
import com.cc.cclogistics.search.CargoListActivity;
import com.cc.cclogistics.search.FindCargoActivity;
import com.cc.cclogistics.search.FindVehicleActivity;
import com.cc.cclogistics.search.PHZListActivity;
import com.cc.cclogistics.search.WLGSListActivity;
import com.cc.cclogistics.toolskit.ToolsKitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：各功能入口的宫格
 */
public class MainActivity extends Activity implements OnItemClickListener {

	/**
	 * IMAGES, TEXTS and SCREENS are parallel, and entry i of each forms one cell. Adding, removing
	 * or reordering a cell means editing all three at the same index; otherwise icons, labels and
	 * targets fall out of step. A TEXTS or IMAGES array shorter than SCREENS throws
	 * ArrayIndexOutOfBoundsException in onCreate's loop.
	 */
	private static final int[] IMAGES = { R.drawable.main_glcy, R.drawable.main_glhy,
			R.drawable.main_glcl, R.drawable.main_fbcy, R.drawable.main_fbhy,
			R.drawable.main_zhy, R.drawable.main_zphz, R.drawable.main_zwlgs,
			R.drawable.main_bxxs, R.drawable.main_gjx, R.drawable.main_wtfw,
			R.drawable.main_jjgl, R.drawable.main_zcy, R.drawable.main_zsjjy };
	private static final int[] TEXTS = { R.string.gridview1, R.string.gridview2,
			R.string.gridview3, R.string.gridview4, R.string.gridview5,
			R.string.gridview6, R.string.gridview7, R.string.gridview8,
			R.string.gridview9, R.string.gridview10, R.string.gridview11,
			R.string.gridview12, R.string.gridview13, R.string.gridview14 };
	private static final Class<?>[] SCREENS = { ManageVehicleActivity.class,
			ManageCargoActivity.class, ManageCarActivity.class,
			ReleaseVehicleActivity.class, ReleaseCargoActivity.class,
			CargoListActivity.class, PHZListActivity.class, WLGSListActivity.class,
			PresellActivity.class, ToolsKitActivity.class, LogisticService.class,
			CopterHelpActivity.class, FindVehicleActivity.class, FindCargoActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// The loop length comes from SCREENS, so every screen gets a cell, and the other two
		// arrays need at least as many entries.
		for (int i = 0; i < SCREENS.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("ItemImage", IMAGES[i]);
			item.put("ItemText", getString(TEXTS[i]));
			items.add(item);
		}
		GridView gridview = (GridView) findViewById(R.id.gridview);
		// The from keys must match the map keys put above; each key is bound to the view id at the
		// same index in the grid_item layout.
		gridview.setAdapter(new SimpleAdapter(this, items, R.layout.grid_item,
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText }));
		gridview.setOnItemClickListener(this);

		findViewById(R.id.main_login).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Login.class));
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid has no header, so position is the array index itself; for example, position 3
		// opens ReleaseVehicleActivity.
		startActivity(new Intent(this, SCREENS[position]));
	}
}
