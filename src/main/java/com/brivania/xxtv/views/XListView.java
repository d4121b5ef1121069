/*
 * Turns vertical drags on a ListView into pull-to-refresh at the top and pull-to-load at the
 * bottom, using a TextView header and footer whose padding grows with the drag. While the list
 * sits at an edge, onTouchEvent adds each move to mHeaderPull or mFooterPull and consumes it. On
 * release it resets both and calls onRefresh or onLoadMore if the pull passed PULL_DISTANCE.
 * stopRefresh and stopLoadMore only reset the text and padding.
 */
package com.brivania.xxtv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView。第0行是下拉的头部，最后一行是加载更多的底部。
 */
public class XListView extends ListView {

	/** 拉动超过这个距离松手才触发 */
	private static final int PULL_DISTANCE = 60;

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullLoad;
	private String mRefreshTime = "";
	private float mLastY = -1;
	private int mHeaderPull;
	private int mFooterPull;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		// The header is adapter position 0, so getFirstVisiblePosition returns 0 only while it is
		// at the top.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		addFooterView(mFooterView, null, false);
		resetHeader();
		resetFooter();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		resetFooter();
	}

	public void stopRefresh() {
		resetHeader();
	}

	public void stopLoadMore() {
		resetFooter();
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		resetHeader();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y is not shifted by the padding changes below; -1 means no earlier point,
			// so a move without a prior ACTION_DOWN counts as a zero step.
			float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (mHeaderPull > 0 || deltaY > 0)) {
				mHeaderPull = Math.max(0, mHeaderPull + (int) deltaY);
				// Padding is half the pull: a 100 px drag gives 50 px of padding, and the pull of
				// 100 passes PULL_DISTANCE of 60.
				mHeaderView.setPadding(0, mHeaderPull / 2, 0, 0);
				mHeaderView.setText(mHeaderPull > PULL_DISTANCE ? "松开加载上一时段" : "下拉加载上一时段");
				return true;
			}
			if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || deltaY < 0)) {
				mFooterPull = Math.max(0, mFooterPull - (int) deltaY);
				mFooterView.setPadding(0, 0, 0, mFooterPull / 2);
				mFooterView.setText(mFooterPull > PULL_DISTANCE ? "松开加载更多" : "上拉加载更多");
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Both flags are read before the resets clear the pulls; if both passed, only
			// onRefresh runs.
			boolean refresh = mHeaderPull > PULL_DISTANCE;
			boolean loadMore = mFooterPull > PULL_DISTANCE;
			resetHeader();
			resetFooter();
			if (mListViewListener != null && refresh) {
				mListViewListener.onRefresh();
			} else if (mListViewListener != null && loadMore) {
				mListViewListener.onLoadMore();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void resetHeader() {
		mHeaderPull = 0;
		mHeaderView.setPadding(0, 0, 0, 0);
		mHeaderView.setText("下拉加载上一时段  " + mRefreshTime);
	}

	private void resetFooter() {
		mFooterPull = 0;
		mFooterView.setPadding(0, 0, 0, 0);
		mFooterView.setText(mEnablePullLoad ? "上拉加载更多" : "");
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
