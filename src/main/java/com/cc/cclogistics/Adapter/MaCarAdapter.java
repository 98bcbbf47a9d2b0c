/*
 * Supplies the rows of a vehicle-posting list. Each row is a string map read by the keys CarArea,
 * CarNum, LinkMan, LinkTel and AddTime. getView inflates a row only once and keeps its views in a
 * holder stored as the row's tag, then rebinds the text each time the row is reused.
 * changeImageVisable chooses the single row whose hint panel is shown, and each call redraws the
 * list.
 */
package com.cc.cclogistics.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cc.cclogistics.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaCarAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater = null;
	private List<Map<String, String>> list;
	/**
	 * Position of the only row whose hint panel is visible; -1 means no row is expanded.
	 */
	private int mLastPosition = -1;

	public MaCarAdapter(Context context, List<Map<String, String>> list) {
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

		// The cast needs every element to be a HashMap; any other Map implementation throws
		// ClassCastException here.
		final HashMap<String, String> map = (HashMap<String, String>) list
				.get(position);

		viewHolder holder = null;
		// A recycled row already carries its holder as its tag, so the findViewById lookups run
		// only for newly inflated rows.
		if (convertView == null) {

			holder = new viewHolder();

			convertView = mInflater.inflate(R.layout.manage_car_item, null);
			holder.address = (TextView) convertView
					.findViewById(R.id.manage_car_item_address);
			holder.carnum = (TextView) convertView
					.findViewById(R.id.manage_car_item_num);
			holder.name = (TextView) convertView
					.findViewById(R.id.manage_car_item_name);
			holder.phone = (TextView) convertView
					.findViewById(R.id.manage_car_item_phone);
			holder.time = (TextView) convertView
					.findViewById(R.id.manage_car_item_time);

			holder.hint = convertView.findViewById(R.id.manage_cargo_item_ll);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.address.setText(map.get("CarArea"));
		holder.carnum.setText(map.get("CarNum"));
		holder.name.setText(map.get("LinkMan"));
		holder.phone.setText(map.get("LinkTel"));
		holder.time.setText(map.get("AddTime"));

		// Both branches set visibility because a recycled row may still show the panel it had at
		// its previous position.
		if (position == mLastPosition) {
			holder.hint.setVisibility(View.VISIBLE);
		} else {
			holder.hint.setVisibility(View.GONE);
		}

		return convertView;
	}

	class viewHolder {
		private TextView address, carnum, name, phone, time;
		private View hint;
	}

	/**
	 * Passing the expanded position again collapses it: p=3 twice gives 3, then -1. Any other
	 * position moves the single expansion to that row.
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
