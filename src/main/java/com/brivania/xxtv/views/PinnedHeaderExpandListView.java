/*
 * Paints a header view, supplied by a listener, over the top-left of an ExpandableListView and
 * rebinds it to the group of the first visible row. The listener hands over the header once, when
 * it is set. Each measure pass sizes the header with the list's own specs. Each layout pass then
 * runs configureHeaderView, which has the listener bind the header for that group, lays it out at
 * its measured size and invalidates. dispatchDraw paints it after the list's children so it covers
 * them.
 */
package com.brivania.xxtv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.brivania.xxtv.async.PinnedHeaderExpListViewCallBack;

/**
 * 顶部的分组标题固定显示的ExpandableListView
 */
public class PinnedHeaderExpandListView extends ExpandableListView {

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private View mHeaderView;

	public PinnedHeaderExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		requestLayout();
	}

	/**
	 * 用第一个可见项所在的分组更新固定的标题
	 */
	public void configureHeaderView(int firstVisibleItem) {
		if (mHeaderView == null || getExpandableListAdapter() == null
				|| getExpandableListAdapter().getGroupCount() == 0) {
			return;
		}
		// Positions outside any group, such as list headers, unpack to group -1, which Math.max
		// turns into group 0.
		int group = getPackedPositionGroup(getExpandableListPosition(firstVisibleItem));
		mHeaderUpdateListener.configurePinnedHeader(mHeaderView, Math.max(group, 0), 255);
		layoutHeader();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && mHeaderView.getVisibility() == VISIBLE) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	private void layoutHeader() {
		mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
	}

	public interface OnHeaderUpdateListener extends PinnedHeaderExpListViewCallBack {
		View getPinnedHeader();
	}
}
