/*
 * Stacks a page's inflated content, a centred progress spinner and a full-size error text in one
 * FrameLayout, and show picks which state is visible. Each state call hides the other overlay, and
 * the content stays visible unless the caller asks to hide it; finish always shows it. Tapping the
 * error text calls the registered RefreshData, if one is set, so the page can reload.
 */
package com.brivania.xxtv.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.eltazo.iyueping.R;

/**
 * 页面内容上覆盖加载状态和出错状态；点击出错状态重新加载。
 * 各状态的参数表示是否隐藏页面内容。
 */
public class PublicLoadLayout extends FrameLayout {

	private View content;
	private ProgressBar loadingView;
	private TextView errorView;
	private RefreshData mRefreshData;

	public PublicLoadLayout(Context context, int layoutId) {
		super(context);
		// attachToRoot false keeps the layout's own params for addView; the content is added
		// first, so the spinner and error text added after it draw above it.
		content = LayoutInflater.from(context).inflate(layoutId, this, false);
		addView(content);
		loadingView = new ProgressBar(context);
		addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		errorView = new TextView(context);
		errorView.setGravity(Gravity.CENTER);
		errorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRefreshData != null) {
					mRefreshData.refreshData();
				}
			}
		});
		addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Starts in the content state with both overlays GONE.
		finish();
	}

	public void loading(boolean isHideContent) {
		show(loadingView, isHideContent);
	}

	/**
	 * 显示页面内容
	 */
	public void finish() {
		show(content, false);
	}

	public void netError(boolean isHideContent) {
		error(getResources().getString(R.string.public_loading_net_errtxt), isHideContent);
	}

	public void noDataError(boolean isHideContent) {
		error(getResources().getString(R.string.public_layout_no_data), isHideContent);
	}

	public void noDataToRefresh() {
		noDataError(true);
	}

	public void error(String msg, boolean isHideContent) {
		errorView.setText(msg);
		show(errorView, isHideContent);
	}

	public void showErrorMessage(String msg) {
		error(msg, true);
	}

	public void setErrorBackgroundColor(int color) {
		errorView.setBackgroundColor(color);
	}

	public void setmRefreshData(RefreshData refreshData) {
		this.mRefreshData = refreshData;
	}

	private void show(View state, boolean isHideContent) {
		loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
		errorView.setVisibility(state == errorView ? VISIBLE : GONE);
		// Example: loading(false) keeps the content VISIBLE under the spinner, while loading(true)
		// makes it GONE.
		content.setVisibility(state == content || !isHideContent ? VISIBLE : GONE);
	}

	public interface RefreshData {
		void refreshData();
	}
}
