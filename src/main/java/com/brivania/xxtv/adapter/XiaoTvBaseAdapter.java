/*
 * Base list adapter holding a replaceable list; subclasses provide getView and read items through
 * getItem.
 */
package com.brivania.xxtv.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class XiaoTvBaseAdapter extends BaseAdapter {

	protected Context context;
	private List<?> list;

	public XiaoTvBaseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the given list reference and redraws; passing null empties the view.
	 */
	public void setList(List<?> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes straight into the list, so position must be below getCount().
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
