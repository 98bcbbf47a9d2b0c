/*
 * Supplies the rows of a vehicle-route list. Each row shows the FromArea and ToArea route, the
 * review status and the AddTime, read from one string map per row. Views are inflated once and
 * reused through a holder in the row's tag. A single position, toggled by changeImageVisable,
 * decides which row shows its hint panel. The inflater is created either from the given context
 * or, lazily, from the parent view.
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

public class MaVhicleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater = null;
	private List<Map<String, String>> list;
	/**
	 * Position whose hint panel is shown; -1 means none.
	 */
	private int mLastPosition = -1;
	private View mLastView;

	public MaVhicleAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Without a context, the inflater comes from the list's parent when the first row is made.
	 */
	public MaVhicleAdapter(List<Map<String, String>> list) {
		this.list = list;
	}

	public int getCount() {
		System.out.println(list.size());
		return list.size();

	}

	public Map<String, String> getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Elements must be HashMap instances or this cast throws.
		final HashMap<String, String> map = (HashMap<String, String>) list
				.get(position);

		viewHolder holder = null;
		if (convertView == null) {

			holder = new viewHolder();
			// This is only null when the list-only constructor was used. The parent's context is
			// taken once and kept for all later rows.
			if (mInflater == null) {
				mInflater = LayoutInflater.from(parent.getContext());
			}

			convertView = mInflater.inflate(R.layout.manage_vehicle_item, null);
			holder.from = (TextView) convertView
					.findViewById(R.id.manage_vehicle_item_tV1);
			holder.to = (TextView) convertView
					.findViewById(R.id.manage_vehicle_item_tV2);
			holder.passed = (TextView) convertView
					.findViewById(R.id.manage_vehicle_item_passed);
			holder.time = (TextView) convertView
					.findViewById(R.id.manage_vehicle_item_time);
			holder.detail = (Button) convertView
					.findViewById(R.id.manage_vehicle_item_detail);
			holder.delete = (Button) convertView
					.findViewById(R.id.manage_vehicle_item_delete);
			holder.re_release = (Button) convertView
					.findViewById(R.id.manage_vehicle_item_re_release);
			holder.hint = convertView
					.findViewById(R.id.manage_vehicle_item_ll);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Both branches run on every bind, so a recycled row never keeps the panel state of the
		// position it showed before.
		if (position == mLastPosition) {
			holder.hint.setVisibility(View.VISIBLE);
		} else {
			holder.hint.setVisibility(View.GONE);
		}

		holder.from.setText(map.get("FromArea"));
		holder.to.setText(map.get("ToArea"));
		holder.time.setText(map.get("AddTime"));
		// Only the exact string "true" counts as reviewed; a map without Passed throws
		// NullPointerException here.
		if (map.get("Passed").equals("true")) {
			holder.passed.setText("已审核");
		} else {
			holder.passed.setText("未审核");
		}

		return convertView;
	}

	class viewHolder {
		private TextView from, to, time, passed;
		private Button detail, delete, re_release;
		private View hint;
	}

	/**
	 * Toggle: the same position twice collapses the panel (5, then -1); a different position moves
	 * the single expanded row.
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
