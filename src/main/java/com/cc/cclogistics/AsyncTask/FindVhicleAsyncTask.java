/*
 * Loads one page of vehicle postings for VehicleInfoActivity while a progress dialog is shown.
 * execute takes the base URL, the page number and a mode flag; the URL becomes base + "/" + page.
 * The parsed list of string maps goes to accpt for the "frist" flag. Otherwise page "1" goes to
 * onRefreshaccpt and later pages go to onLoadMoreaccpt.
 */
package com.cc.cclogistics.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cc.cclogistics.Adapter.MaVhicleAdapter;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.listview.XListView;
import com.cc.cclogistics.search.VehicleInfoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FindVhicleAsyncTask extends AsyncTask<String, String, String> {

	private VehicleInfoActivity mva;
	private XListView listView;
	private MaVhicleAdapter adapter;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Context context;
	private ProgressDialog dialog;
	private String bz;
	private String page;

	public FindVhicleAsyncTask(Context context, XListView listView) {
		this.context = context;
		this.listView = listView;
		// The constructor casts the context, so it must be a VehicleInfoActivity.
		mva = (VehicleInfoActivity) context;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(context, null, "正在加载你的车源信息......");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			// These fields carry page and flag from the worker thread to onPostExecute; AsyncTask
			// makes the writes visible on the UI thread.
			page = params[1];
			bz = params[2];
			result = HttpUtil.sendGet(params[0] + "/" + page);
		} catch (Exception e) {
			System.out.println("出现异常" + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		dialog.cancel();
		try {
			list = ParseUtil.getInfoList2(result);
		} catch (Exception e) {
			// A failed request ("") or an unreadable reply reaches the screen as null.
			e.printStackTrace();
			list = null;
		}
		// Any exception from the callbacks is only printed. The dialog is already closed at this
		// point.
		try {
			// Example: ("url", "1", "refresh") leads to onRefreshaccpt; ("url", "1", "frist")
			// leads to accpt, because the flag is checked before the page.
			if (!bz.equals("frist")) {
				if (page.equals("1")) {
					mva.onRefreshaccpt(list);
				} else {
					mva.onLoadMoreaccpt(list);
				}
			} else {
				mva.accpt(list);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
