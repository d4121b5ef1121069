/*
 * Shows a column of hour labels, each over a line, and highlights the entry at currentPosition
 * with a red line and the selected state. Callers pass a TimeBean list and positions through
 * setters. None of the setters calls notifyDataSetChanged, so the caller must call it for the list
 * to redraw.
 */
package com.brivania.xxtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.async.bean.TimeBean;

import java.util.ArrayList;

public class TimePointAdapter extends BaseAdapter {

	private ArrayList<TimeBean> list;
	/**
	 * Position of the highlighted hour; the first entry by default.
	 */
	private int currentPosition = 0;
	private int lastPosition = 0;
	private Context context;

	public TimePointAdapter(Context context) {
		this.context = context;
	}

	public void setDataList(ArrayList<TimeBean> list) {
		this.list = list;
	}

	public void setLastPosition(int pos) {
		this.lastPosition = pos;
	}

	public void setCurrentPosition(int pos) {
		this.currentPosition = pos;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, but getItem and getView still need a non-null list
		// when they are called.
		return (list == null || list.isEmpty()) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String time = list.get(position).getHour();
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.time_list_item, null);
			holderView.timeLayout = (RelativeLayout) convertView
					.findViewById(R.id.time_layout_item);
			holderView.timePoint = (TextView) convertView
					.findViewById(R.id.time_point);
			holderView.timeLine = (TextView) convertView
					.findViewById(R.id.time_line);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// An entry whose hour is the text "placeholder" keeps its row but hides the label and
		// draws a gray line.
		if (time.equals("placeholder")) {
			holderView.timePoint.setVisibility(View.GONE);
			holderView.timeLine.setBackgroundResource(R.color.gray2);
		} else {
			holderView.timePoint.setVisibility(View.VISIBLE);
			holderView.timePoint.setText(time);
			// Each branch sets the visibility, selection and line colour again because a recycled
			// row keeps the state of the row it last showed.
			if (currentPosition == position) {
				holderView.timePoint.setSelected(true);
				holderView.timeLine.setBackgroundResource(R.color.red);
			} else {
				holderView.timePoint.setSelected(false);
				holderView.timeLine.setBackgroundResource(R.color.gray2);
			}
		}
		
		return convertView;
	}

	class HolderView {
		RelativeLayout timeLayout;
		TextView timePoint;
		TextView timeLine;
	}
}
