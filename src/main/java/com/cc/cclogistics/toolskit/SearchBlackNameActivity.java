/*
 * Looks up a phone number on the server's blacklist and prints the verdict. The search button puts
 * the typed number into the Car/FindBlackName path. accpt parses the reply as a single map and
 * decides by whether it has a "Phone" key.
 */
package com.cc.cclogistics.toolskit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cc.cclogistics.AsyncTask.SearchAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.Utils.ToastUtil;

import java.util.Map;

/**
 * 黑名单查询：按手机号码查询是否列入黑名单
 */
public class SearchBlackNameActivity extends Activity implements OnClickListener,
		SearchAsyncTask.Callback {

	private EditText phone;
	private TextView tvcontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tool_kit_search_blackname);
		phone = (EditText) findViewById(R.id.tool_kit_search_blackname_phone);
		tvcontent = (TextView) findViewById(R.id.tool_kit_search_blackname_tvcontent);
		findViewById(R.id.tool_kit_search_blackname_return).setOnClickListener(this);
		findViewById(R.id.tool_kit_search_blackname_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tool_kit_search_blackname_return:
			finish();
			break;
		case R.id.tool_kit_search_blackname_search:
			// Only emptiness is checked; any other text, including spaces, is sent exactly as
			// typed.
			if (phone.getText().length() == 0) {
				ToastUtil.show(this, "请输入手机号码！");
				break;
			}
			new SearchAsyncTask(this).execute(Constants.url_basic + "Car/FindBlackName/"
					+ phone.getText());
			break;
		}
	}

	@Override
	public void accpt(String result) {
		try {
			Map<String, String> map = ParseUtil.getInfoMap(result);
			// The presence of "Phone" alone means the number is listed. A missing Name, Reason or
			// AddTime prints as "null" through string concatenation.
			if (map.containsKey("Phone")) {
				tvcontent.setText("该号码已列入黑名单\n姓名：" + map.get("Name") + "\n原因："
						+ map.get("Reason") + "\n日期：" + map.get("AddTime"));
			} else {
				tvcontent.setText("该号码不在黑名单中");
			}
		} catch (Exception e) {
			// Any exception from parsing ends up here and is reported as a network problem.
			tvcontent.setText("查询失败，请检查网络！");
		}
	}
}
