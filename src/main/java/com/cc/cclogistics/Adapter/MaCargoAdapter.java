/*
 * Supplies the rows of a cargo-posting list. Each row shows the route, the goods name, the weight
 * followed by 吨, the review status and the time, all taken from one string map per row. Rows are
 * inflated once and rebound through a holder kept in the view tag. changeImageVisable keeps at
 * most one row expanded by showing its hint panel, then redraws the list.
 */
package com.cc.cclogistics.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cc.cclogistics.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaCargoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater = null;
	private List<Map<String, String>> list;
	/**
	 * Position of the expanded row; -1 when none is expanded.
	 */
	private int mLastPosition = -1;

	public MaCargoAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Each element must be a HashMap for this cast to succeed.
		final HashMap<String, String> map = (HashMap<String, String>) list
				.get(position);

		viewHolder holder = null;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {

			holder = new viewHolder();

			convertView = mInflater.inflate(R.layout.manage_cargo_item, null);
			holder.from = (TextView) convertView
					.findViewById(R.id.manage_cargo_item_from);
			holder.to = (TextView) convertView
					.findViewById(R.id.manage_cargo_item_to);
			holder.cargoname = (TextView) convertView
					.findViewById(R.id.manage_cargo_item_name);
			holder.cargoweight = (TextView) convertView
					.findViewById(R.id.manage_cargo_item_weight);
			holder.passed = (TextView) convertView
					.findViewById(R.id.manage_cargo_item_passed);
			holder.time = (TextView) convertView
					.findViewById(R.id.manage_cargo_item_time);
			holder.hint = convertView.findViewById(R.id.manage_cargo_item_ll);
			holder.detail = (Button) convertView
					.findViewById(R.id.manage_cargo_item_detail);
			holder.delete = (Button) convertView
					.findViewById(R.id.manage_cargo_item_delete);
			holder.re_release = (Button) convertView
					.findViewById(R.id.manage_cargo_item_re_release);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.from.setText(map.get("FromArea"));
		holder.to.setText(map.get("ToArea"));
		holder.cargoname.setText(map.get("GoodsName"));
		// String concatenation turns a missing GoodsWeight into "null吨" rather than throwing.
		holder.cargoweight.setText(map.get("GoodsWeight") + "吨");
		// Passed must be present: only the exact string "true" shows 已审核, any other value shows
		// 未审核, and a missing key throws NullPointerException.
		if (map.get("Passed").equals("true")) {
			holder.passed.setText("已审核");
		} else {
			holder.passed.setText("未审核");
		}
		holder.time.setText(map.get("AddTime"));

		// Visibility is reset on every bind so a recycled row does not keep the expanded panel of
		// another position.
		if (position == mLastPosition) {
			holder.hint.setVisibility(View.VISIBLE);
		} else {
			holder.hint.setVisibility(View.GONE);
		}

		return convertView;
	}

	class viewHolder {
		private TextView from, to, cargoname, cargoweight, passed, time;
		private View hint;
		private Button detail, delete, re_release;
	}

	/**
	 * Calling again with the expanded position collapses it to -1. Any other value moves the
	 * expansion there, so at most one panel is ever shown.
	 */
	public void changeImageVisable(int p) {
		if (p != mLastPosition) {
			mLastPosition = p;
		} else {
			mLastPosition = -1;
		}
		notifyDataSetChanged();
	}
}
