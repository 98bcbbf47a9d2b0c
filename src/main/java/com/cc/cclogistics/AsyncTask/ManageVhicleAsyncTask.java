/*
 * Fetches one page of the user's vehicle listings off the main thread behind a progress dialog,
 * parses the reply into a list of string maps and passes it to the activity it was created with.
 * The execute arguments are the base URL, the page number appended to that URL, and a flag that
 * chooses the callback.
 */
package com.cc.cclogistics.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cc.cclogistics.Adapter.MaVhicleAdapter;
import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.listview.XListView;
import com.cc.cclogistics.manage.ManageVehicleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageVhicleAsyncTask extends AsyncTask<String, String, String> {
	private MaVhicleAdapter adapter;
	private ProgressDialog dialog;
	private XListView listView;
	private Context context;
	private ManageVehicleActivity mva;
	private String page;
	private String bz;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public ManageVhicleAsyncTask(Context context, XListView listView) {
		this.context = context;
		this.listView = listView;
		mva = (ManageVehicleActivity) context;
	}

	@Override
	protected void onPreExecute() {
		dialog = ProgressDialog.show(context, null, "正在加载你的车源信息......");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... url) {
		String result = null;
		try {
			// Needs all three arguments; with fewer, the error is caught, result stays null, and
			// the unset flag makes the routing below throw inside its own try, so no callback
			// runs.
			page = url[1];
			bz = url[2];
			result = HttpUtil.sendGet(url[0] + "/" + page);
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
		try {
			// Any flag but "frist" is a follow-up load: page "1" means a refresh, and any other
			// page means a load-more.
			if(!bz.equals("frist")){
				if (page.equals("1")) {
					mva.onRefreshaccpt(list);
				} else {
					mva.onLoadMoreaccpt(list);
				}
			}else{
				mva.accpt(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
