/*
 * Runs a search for the given keyword over HTTP and keeps the ranked results in one list returned
 * by getResult. The key must be a String, or requestTask throws ClassCastException. The observer
 * gets load when the task is built, then success, dataNull or error, with the same callback
 * pattern as the hot words doc.
 */
package com.brivania.xxtv.searchproxy;

import android.content.Context;

import com.brivania.xxtv.async.bean.SearchRankMetaList;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.httpapi.XiaoSearchRequestUnites;
import com.brivania.xxtv.parse.SearchRankMetaListParser;
import com.brivania.xxtv.task.impl.XiaotvHttpAsyncTask;

public class SearchResultDoc extends SearchDoc {

	private SearchDocProxy proxy;
	private SearchRankMetaList mSearchRankMetaData = new SearchRankMetaList();
	/**
	 * Cancellation flag shared by all tasks started here. Only onPostExecute checks it, so network
	 * and empty-data callbacks still arrive after cancelTask(true).
	 */
	private boolean isCanceled = false;

	public SearchResultDoc(Context context, onDataChangeObserver observer) {
		super(context, observer);
	}

	public SearchResultDoc(Context context, onDataChangeObserver observer,
			SearchDocProxy pr) {
		super(context, observer);
		proxy = pr;
	}

	@Override
	public void requestTask(Object key) {
		isCanceled = false;
		new RequestHotSearchTask(context, (String) key).start();
	}

	@Override
	public void cancelTask(boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	@Override
	public SearchRankMetaList getResult() {
		return mSearchRankMetaData;
	}

	private class RequestHotSearchTask extends
			XiaotvHttpAsyncTask<SearchRankMetaList> {

		private String keyWord = "";

		public RequestHotSearchTask(Context context, String key) {
			super(context);
			keyWord = key;
			// Fires on the caller's thread before start, so the observer sees load before any
			// result.
			observer.load();
		}

		/**
		 * 一：首先执行该方法，用于在该方法中获取XiaotvDataHull，之后进入onPostExecute方法
		 * 
		 * @return 返回模式为XiaotvDataHull<T>
		 *       泛型T为请求实体JavaBean
		 */
		@Override
		public XiaotvDataHull<SearchRankMetaList> doInBackground() {
			return XiaoSearchRequestUnites.searchResultWordsRequest(0, keyWord,
					new SearchRankMetaListParser());
		}

		/**
		 * 二：请求结果的回调；执行完doInBackground()之后的回调，执行方法时的参数为请求返回的实体bean
		 */
		@Override
		public void onPostExecute(int requestCode, SearchRankMetaList bean) {
			if (isCanceled) {
				return;
			} else {
				if (bean != null && bean.size() > 0) {
					mSearchRankMetaData.clear();
					mSearchRankMetaData.addAll(bean);
					observer.success();
				} else {
					// Cleared here, unlike the hot words doc, so after dataNull getResult yields
					// an empty list rather than the last search's results.
					mSearchRankMetaData.clear();
					observer.dataNull();
				}
			}
		}

		/**
		 * netErr网络错误后的回调
		 * 
		 */
		@Override
		public void netErr(int requestCode, String msg) {
			super.netErr(requestCode, msg);
			observer.error();
		}

		/**
		 * netNull网络请求未走到前的回调
		 * 
		 */
		@Override
		public void netNull() {
			super.netNull();
			observer.error();
		}

		/**
		 * 数据为空的回调
		 */
		@Override
		public void dataNull(int requestCode, String msg) {
			super.dataNull(requestCode, msg);
			observer.dataNull();
		}

	}

}
