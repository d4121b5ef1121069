/*
 * Fills a ranked list of programme subscriptions. Each row shows its rank number, a name with a
 * rising or falling arrow, a count of related programmes and a subscribe button. Whether the
 * button looks subscribed is decided by querying the local ProgramSubscriptionBean table each time
 * a row is bound. A click on the button either goes to the StartForResultListener given to the
 * constructor or, if that is null, opens the favourites activity with the subscription in a
 * Bundle.
 */
package com.brivania.xxtv.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;
import cn.com.eltazo.iyueping.XiaoTvFavouriteActivity;

import com.brivania.xxtv.async.bean.ProgramSubscriptionBean;
import com.brivania.xxtv.async.bean.ProgramSubscriptionBeanList;
import com.brivania.xxtv.ui.fragment.CommonContentFragment;
import com.brivania.xxtv.utils.UIs;

import org.litepal.crud.DataSupport;

/**
 * 节目订阅排行列表填充
 */
public class CommenFragmentAdapter extends XiaoTvBaseAdapter {

	private ProgramSubscriptionBeanList mDataList;
	/**
	 * When set, this listener takes button clicks in place of the default activity launch.
	 */
	private CommonContentFragment.StartForResultListener forResultListener;

	public CommenFragmentAdapter(Context context, ProgramSubscriptionBeanList mDataList, CommonContentFragment.StartForResultListener forResultListener) {
		super(context);
		this.mDataList = mDataList;
		this.forResultListener = forResultListener;
	}

	/**
	 * Unlike a bare setter, this redraws the list at once.
	 */
	public void setDataList(ProgramSubscriptionBeanList mDataList) {
		this.mDataList = mDataList;
		notifyDataSetChanged();
	}

	public int getCount() {
		return (mDataList != null && mDataList.size() > 0) ? mDataList.size() : 0;
	}

	/**
	 * Returns the position itself rather than the subscription bean, so callers must read
	 * mDataList to get the data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// With no data the method returns null; getCount reports 0 in that case, so the list does
		// not ask for rows.
		if (mDataList != null && mDataList.size() > 0) {
			final ProgramSubscriptionBean dataBean = mDataList.get(position);
			ViewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = UIs.inflate(context, R.layout.custom_item, null);
				mViewHolder.rank = (TextView) convertView.findViewById(R.id.rank);
				mViewHolder.rankTitle = (TextView) convertView.findViewById(R.id.rank_title);
				mViewHolder.subscribeState = (TextView) convertView.findViewById(R.id.subscribe_state);
				mViewHolder.subscribeCount = (TextView) convertView.findViewById(R.id.subscribe_count);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			processCommenContent(position,dataBean, mViewHolder);

			view = convertView;
		}
		return view;
	}

	private void processCommenContent(final int position,final ProgramSubscriptionBean dataBean, ViewHolder mViewHolder) {
		// Positions 0–2 are ranks 1–3, which are drawn in red; all later ranks are gray.
		if (position < 3) {
			mViewHolder.rank.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			mViewHolder.rank.setTextColor(context.getResources().getColor(R.color.gray));
		}
		// The row counts as subscribed when a stored record has the same subscrId and name with
		// subscribed equal to 1.
		if (DataSupport
				.where("subscrId = ? and name = ? and subscribed = ?", dataBean.getSubscrId(), dataBean.getName(),
						1 + "").count(ProgramSubscriptionBean.class) > 0) {
			mViewHolder.subscribeState.setBackgroundResource(R.drawable.icon_dy_button1);
		} else {
			mViewHolder.subscribeState.setBackgroundResource(R.drawable.subcribe_btn_bg);
		}
		mViewHolder.subscribeState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Subscriptions with no related programmes only show a toast, so neither the
				// listener nor the activity ever gets an empty subscription.
				if(dataBean.getRelatedProgramCount() > 0){
					if(forResultListener != null){
						forResultListener.startForResut(dataBean);
					}else{
						Bundle bundle = new Bundle();
						bundle.putSerializable("ProgramSubscriptionBean", dataBean);
						XiaoTvFavouriteActivity.launch(context, bundle);
					}
				}else{
					UIs.showToast(R.string.current_program_cannot_sub);
				}
				
			}
		});
		if (dataBean.isRising()) { // 如果趋势是上升就显示上升的Icon
			mViewHolder.rankTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_up, 0);
		} else {
			mViewHolder.rankTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down, 0);
		}
		// Shows the number of related programmes followed by a unit, or a "no programmes" text
		// when the count is zero or negative.
		mViewHolder.subscribeCount.setText(dataBean.getRelatedProgramCount() > 0 ? dataBean.getRelatedProgramCount()+"个节目" : "暂无节目");
		mViewHolder.rankTitle.setText(dataBean.getName());
		// Ranks are shown counting from 1, so position 0 is displayed as "1".
		mViewHolder.rank.setText((position + 1) + "");
	}

	public final class ViewHolder {
		public TextView rank;
		public TextView rankTitle;
		public TextView subscribeState;
		public TextView subscribeCount;
	}
}
