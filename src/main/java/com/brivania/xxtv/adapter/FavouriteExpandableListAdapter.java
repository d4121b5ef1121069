/*
 * Feeds an ExpandableListView with favourites grouped in a FavouriteBeanLinkedListArray. Each
 * group is a FavouriteBeanList, shown as a row with its title, its item count and an arrow. Each
 * child is a FavouriteBean, shown as its channel name, its time range and its program name. The
 * view methods read data only through getGroup and getChild, which return null, or 0 for counts,
 * when the array or a group list is null. The adapter also supplies the pinned header for
 * PinnedHeaderExpandListView, and setListView must be called before any group is expanded, because
 * onGroupExpanded works through that list view.
 */
package com.brivania.xxtv.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

import com.brivania.xxtv.async.bean.FavouriteBean;
import com.brivania.xxtv.async.bean.FavouriteBeanLinkedListArray;
import com.brivania.xxtv.async.bean.FavouriteBeanList;
import com.brivania.xxtv.utils.UIs;
import com.brivania.xxtv.utils.XiaoTvDateFormat;
import com.brivania.xxtv.views.PinnedHeaderExpandListView;

import java.util.Random;

public class FavouriteExpandableListAdapter extends BaseExpandableListAdapter
		implements PinnedHeaderExpandListView.OnHeaderUpdateListener {
	private LayoutInflater layoutInflater = null;
	private Context mContext;
	private FavouriteBeanLinkedListArray mFavouriteBeanLinkedListArray;
	private ExpandableListView listView;
	/**
	 * This holder is reassigned on every getGroupView call, so it always belongs to the group row
	 * bound most recently, not to any fixed row.
	 */
	private ViewHolderGroup viewHolderGroup;
	private Random mRandom;
	private AdapterView.OnItemClickListener onItemClickListener;

	public FavouriteExpandableListAdapter(Context context,
			FavouriteBeanLinkedListArray mFavouriteBeanLinkedListArray) {
		mContext = context;
		this.mFavouriteBeanLinkedListArray = mFavouriteBeanLinkedListArray;
		layoutInflater = LayoutInflater.from(context);
		mRandom = new Random();
	}

	@Override
	public View getPinnedHeader() {
		// A fresh header view is inflated on each call, sized to fill the width and wrap its
		// content, so the pinned header spans the list like a group row.
		View headerView = UIs.inflate(mContext, R.layout.expand_header_view,
				null);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return headerView;

	}

	@Override
	public void configurePinnedHeader(View headerView, int groupPosition,
			int alpha) {
		// The header shows only when alpha is exactly 255; any other value, such as 128 during a
		// transition, hides the whole header with GONE so it takes no space.
		TextView headText = (TextView) headerView.findViewById(R.id.header);
		FavouriteBeanList mFavouriteBeanList = (FavouriteBeanList) getGroup(groupPosition);
		headText.setText(mFavouriteBeanList.getTitleName());
		if (alpha == 255) {
			headerView.setVisibility(View.VISIBLE);
			headText.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.GONE);
		}

	}

	public void setListView(ExpandableListView listView) {
		this.listView = listView;
	}

	/**
	 * Unlike setVideosMap, this also calls notifyDataSetChanged, so the list redraws at once with
	 * the new groups.
	 */
	public void setList(FavouriteBeanLinkedListArray mFavouriteBeanLinkedListArray) {
		this.mFavouriteBeanLinkedListArray = mFavouriteBeanLinkedListArray;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (null != mFavouriteBeanLinkedListArray) {
			FavouriteBeanList favouriteBeanList = mFavouriteBeanLinkedListArray
					.get(groupPosition);
			if (null != favouriteBeanList) {
				// Only the child index is checked against the group's size here; the group index
				// is passed straight to the array's get.
				if (favouriteBeanList.size() > childPosition) {
					return favouriteBeanList.get(childPosition);
				}
			}
		}
		return null;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		int len = getGroupCount();
		for (int i = 0; i < len; i++) {
			if (groupPosition != i) {
				if (listView.isGroupExpanded(groupPosition)) {
					listView.collapseGroup(i);
				}
			}
		}
	}

	private void createVideosList(int groupPosition, int childPosition,
			ViewChildHolderListView mViewHolder) {
		FavouriteBean favouriteBean = (FavouriteBean) getChild(groupPosition,
				childPosition);
		if (null != favouriteBean) {
			// The start and end times are each formatted with getHM and joined with a hyphen, so
			// the centre text reads as a range.
			String time = XiaoTvDateFormat.getHM(favouriteBean.getShowTime())
					+ "-" + XiaoTvDateFormat.getHM(favouriteBean.getEndTime());
			mViewHolder.titleView.setText(favouriteBean.getChannelName());
			mViewHolder.programTime.setText(time);
			mViewHolder.subTitleView.setText(favouriteBean.getProgramName());
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {// 子级视图显示
		View view;
		final ViewChildHolderListView mViewHolder;
		// A row is inflated and its three TextViews are looked up only once; a recycled
		// convertView brings its holder back through the tag, so rebinding just sets new text.
		if (convertView == null) {
			mViewHolder = new ViewChildHolderListView();
			view = layoutInflater.inflate(
					R.layout.favourite_expand_list_child_item, null);
			mViewHolder.titleView = (TextView) view
					.findViewById(R.id.favourite_left_text);
			mViewHolder.programTime = (TextView) view
					.findViewById(R.id.favourite_center_text);
			mViewHolder.subTitleView = (TextView) view
					.findViewById(R.id.favourite_right_text);
			view.setTag(mViewHolder);
		} else {
			view = convertView;
			mViewHolder = (ViewChildHolderListView) view.getTag();
		}
		// Binding is skipped when getChild returns null, so a recycled row would keep the text of
		// the last child it showed.
		createVideosList(groupPosition, childPosition, mViewHolder);

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {// 获得某个父项的子项数目
		if (null != mFavouriteBeanLinkedListArray) {
			FavouriteBeanList favouriteBeanList = mFavouriteBeanLinkedListArray
					.get(groupPosition);
			if (null != favouriteBeanList) {
				return favouriteBeanList.size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {// 获得某个父项
		if (null != mFavouriteBeanLinkedListArray) {
			FavouriteBeanList favouriteBeanList = mFavouriteBeanLinkedListArray
					.get(groupPosition);
			if (null != favouriteBeanList) {
				return favouriteBeanList;
			}
		}
		return null;
	}

	@Override
	public int getGroupCount() {// 获得父项的数目
		if (null != mFavouriteBeanLinkedListArray) {
			return mFavouriteBeanLinkedListArray.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			viewHolderGroup = new ViewHolderGroup();
			view = layoutInflater.inflate(
					R.layout.favourite_expand_list_group_item, null);
			viewHolderGroup.proDateText = (TextView) view
					.findViewById(R.id.pro_date_text);
			viewHolderGroup.proCountTxt = (TextView) view
					.findViewById(R.id.pro_count_txt);
			viewHolderGroup.arrowView = (ImageView) view
					.findViewById(R.id.arrow);
			view.setTag(viewHolderGroup);
		} else {
			view = convertView;
			viewHolderGroup = (ViewHolderGroup) view.getTag();
		}
		FavouriteBeanList mFavouriteBeanList = (FavouriteBeanList) getGroup(groupPosition);
		if (null != mFavouriteBeanList) {
			viewHolderGroup.proDateText.setText(mFavouriteBeanList
					.getTitleName());
			// For a group of 3 favourites, the count text is a red "3" followed by the measure
			// character; an empty group clears the text instead of showing 0.
			if (mFavouriteBeanList.size() > 0) {
				viewHolderGroup.proCountTxt.setText(Html
						.fromHtml("<font color='#ff0000'>"
								+ mFavouriteBeanList.size() + "</font>个"));
			} else {
				viewHolderGroup.proCountTxt.setText("");
			}
		}

		// The arrow drawable follows the expanded state on every bind, since a recycled row may
		// come from a group in the other state.
		if (!isExpanded) {
			viewHolderGroup.arrowView
					.setBackgroundResource(R.drawable.icon_go);
		} else {
			viewHolderGroup.arrowView
					.setBackgroundResource(R.drawable.icon_open);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {// 子项是否可选中
		return true;
	}

	/**
	 * This only swaps the reference without notifying, so the list keeps its old rows until
	 * something else calls notifyDataSetChanged.
	 */
	public void setVideosMap(
			FavouriteBeanLinkedListArray mFavouriteBeanLinkedListArray) {
		this.mFavouriteBeanLinkedListArray = mFavouriteBeanLinkedListArray;
	}

	public final class ViewHolderGroup {
		public TextView proDateText;
		public TextView proCountTxt;
		public ImageView arrowView;
	}

	public static class ViewChildHolderListView {
		public TextView titleView;
		public TextView subTitleView;
		public TextView programTime;
	}
}
