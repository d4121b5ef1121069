/*
 * List adapter whose rows hold a rank, a title, a subscription state and a count from custom_item.
 * getCount reports 0, getItem returns null and bindData sets no values, so rows keep whatever the
 * layout or a previous row put there.
 */
package com.brivania.xxtv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

public class SportSubscribeAdapter extends BaseAdapter {

	private Context context;

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final HolderView holder;
		if (view == null) {
			holder = new HolderView();
			view = LayoutInflater.from(context).inflate(R.layout.custom_item,
					null);

			holder.rank = (TextView) view.findViewById(R.id.rank);
			holder.rankTitle = (TextView) view.findViewById(R.id.rank_title);
			holder.subscribeState = (TextView) view
					.findViewById(R.id.subscribe_state);
			holder.subscribeCount = (TextView) view
					.findViewById(R.id.subscribe_count);
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		// bindData receives no item and changes nothing, so a recycled row keeps the text it
		// showed before.
		bindData(holder, null);
		return view;
	}

	private void bindData(HolderView item, Object mBean) {

	}

	class HolderView {

		TextView rank;
		TextView rankTitle;
		TextView subscribeState;
		TextView subscribeCount;
	}

}
