/*
 * Deletes one vehicle record by sending a GET to the base URL in params[0] with the id appended as
 * the last path segment. On the UI thread it then reopens ManageVehicleActivity whenever the reply
 * is non-empty, showing a failure toast first unless the reply is exactly "true".
 */
package com.cc.cclogistics.AsyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cc.cclogistics.Utils.HttpUtil;
import com.cc.cclogistics.manage.ManageVehicleActivity;

public class DeleatVhicleDateAsyncTask extends AsyncTask<String, String, String> {
	
	private Context context;
	private String idstr;
	private String result;
	private Intent intent;

	public DeleatVhicleDateAsyncTask(Context context,String idstr) {
		this.context=context;
		this.idstr=idstr;
	}

	@Override
	protected String doInBackground(String... params) {
		result = HttpUtil.sendGet(params[0]+"/"+idstr);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty reply does nothing at all: no toast and no navigation.
		if(result!=null&&!result.equals("")){
			if(result.equals("true")){
				intent=new Intent(context,ManageVehicleActivity.class);
				context.startActivity(intent);
			}else{
				Toast.makeText(context, "删除失败..请重新尝试", Toast.LENGTH_SHORT).show();
				intent=new Intent(context,ManageVehicleActivity.class);
				context.startActivity(intent);
			}
		}

	}

}
