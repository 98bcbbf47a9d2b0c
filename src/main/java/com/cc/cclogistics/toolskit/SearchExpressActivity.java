/*
 * Tracks a shipment. The user picks a carrier from a dialog grid and types a tracking number, and
 * the search sends both in the Car/FindExpress path; accpt turns the reply's list of steps into
 * one "Time  Context" line per step. The layout, view ids, hint string and carrier list all come
 * in through the constructor, so SearchLogisticsActivity reuses the flow with its own screen and
 * list. company stays null until a grid item is tapped, and searches are refused while it is null.
 */
package com.cc.cclogistics.toolskit;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cc.cclogistics.AsyncTask.SearchAsyncTask;
import com.cc.cclogistics.R;
import com.cc.cclogistics.Utils.Constants;
import com.cc.cclogistics.Utils.ParseUtil;
import com.cc.cclogistics.Utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 快递查询：选择快递公司，输入单号，查询物流跟踪信息。SearchLogisticsActivity 用同一流程查物流公司。
 */
public class SearchExpressActivity extends Activity implements OnClickListener,
		SearchAsyncTask.Callback {

	/**
	 * The default carrier names; the chosen name goes into the URL path exactly as written here.
	 */
	private static final String[] EXPRESS = { "顺丰速运", "圆通速递", "中通快递", "申通快递",
			"韵达快递", "EMS" };

	/**
	 * hint is a string resource id, shown as a toast when a search is tried before a company is
	 * chosen.
	 */
	private final int layout, returnId, tvId, orderFormId, searchId, resetId, contentId, hint;
	private final String[] companies;
	/**
	 * Only a tap in chooseCompany's grid sets it, and reset leaves it alone, so the choice
	 * survives a reset.
	 */
	private String company;
	private TextView tv, searchContent;
	private EditText orderForm;

	public SearchExpressActivity() {
		this(R.layout.tool_kit_search_express, R.id.tool_kit_search_express_return,
				R.id.tool_kit_search_express_tv, R.id.tool_kit_search_express_order_form,
				R.id.tool_kit_search_express_search, R.id.tool_kit_search_express_reset,
				R.id.tool_kit_search_express_searchContent, R.string.qxzkdgs, EXPRESS);
	}

	/**
	 * The argument order matches the call in the no-arg constructor; subclasses must pass their
	 * ids in the same order.
	 */
	protected SearchExpressActivity(int layout, int returnId, int tvId, int orderFormId,
			int searchId, int resetId, int contentId, int hint, String[] companies) {
		this.layout = layout;
		this.returnId = returnId;
		this.tvId = tvId;
		this.orderFormId = orderFormId;
		this.searchId = searchId;
		this.resetId = resetId;
		this.contentId = contentId;
		this.hint = hint;
		this.companies = companies;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		tv = (TextView) findViewById(tvId);
		orderForm = (EditText) findViewById(orderFormId);
		searchContent = (TextView) findViewById(contentId);
		findViewById(returnId).setOnClickListener(this);
		findViewById(searchId).setOnClickListener(this);
		findViewById(resetId).setOnClickListener(this);
		tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The ids are fields, not constants, so they are matched with an if chain instead of a
		// switch.
		int id = v.getId();
		if (id == returnId) {
			finish();
		} else if (id == tvId) {
			chooseCompany();
		} else if (id == resetId) {
			// Clears only the number and the results; the shown company and the company field stay
			// as they are.
			orderForm.setText("");
			searchContent.setText("");
		} else if (id == searchId) {
			// The company is checked before the number, so when both are missing only the hint
			// toast appears.
			if (company == null) {
				ToastUtil.show(this, getString(hint));
			} else if (orderForm.getText().length() == 0) {
				ToastUtil.show(this, "请输入单号！");
			} else {
				new SearchAsyncTask(this).execute(Constants.url_basic + "Car/FindExpress/"
						+ company + "/" + orderForm.getText());
			}
		}
	}

	// 公司列表对话框，点选一家后关闭
	private void chooseCompany() {
		// A new dialog and grid are built each time tv is tapped.
		View view = LayoutInflater.from(this).inflate(R.layout.express_company_dialog, null);
		// Declared final so the item listener below can dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		GridView grid = (GridView) view.findViewById(R.id.express_company_dialog_gridView1);
		grid.setAdapter(new ArrayAdapter<String>(this, R.layout.express_company_dialog_item,
				R.id.express_company_dialog_item_textView1, companies));
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
				// position indexes companies directly, because the adapter was built from that
				// same array.
				company = companies[position];
				tv.setText(company);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void accpt(String result) {
		try {
			List<Map<String, String>> steps = ParseUtil.getInfoList2(result);
			StringBuilder text = new StringBuilder();
			for (Map<String, String> step : steps) {
				text.append(step.get("Time")).append("  ").append(step.get("Context")).append("\n");
			}
			// An empty list shows the not-found text instead of a blank view. trim drops the
			// trailing newline: two steps give "t1  c1\nt2  c2".
			searchContent.setText(steps.isEmpty() ? "未查到该单号的信息" : text.toString().trim());
		} catch (Exception e) {
			// Any exception from parsing is reported as a network problem.
			searchContent.setText("查询失败，请检查网络！");
		}
	}
}
