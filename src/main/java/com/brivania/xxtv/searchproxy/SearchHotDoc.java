/*
 * Fetches the hot search words over HTTP and keeps them in one list returned by getResult; the key
 * given to requestTask is ignored. Each request tells the observer load when its task is built. It
 * then reports success with data, dataNull for an empty answer, or error on a network failure.
 */
package com.brivania.xxtv.searchproxy;

import android.content.Context;

import com.brivania.xxtv.async.bean.SearchHotWordsList;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.httpapi.XiaoSearchRequestUnites;
import com.brivania.xxtv.parse.SearchHotWordsListParser;
import com.brivania.xxtv.task.impl.XiaotvHttpAsyncTask;

public class SearchHotDoc extends SearchDoc{
	
	private SearchDocProxy proxy;
	private SearchHotWordsList mSearchHotWordsList=new SearchHotWordsList();
	/**
	 * Shared by all tasks; set by cancelTask and reset by each requestTask.
	 */
	private boolean isCanceled=false;
	
	
	public SearchHotDoc(Context context, onDataChangeObserver observer) {
		super(context, observer);
	}
	
	public SearchHotDoc(Context context, onDataChangeObserver observer,SearchDocProxy pr) {
		super(context, observer);
		proxy=pr;
	}

	@Override
	public void requestTask(Object key) {
		isCanceled=false;
		new RequestHotSearchTask(context).start();
	}

	@Override
	public void cancelTask(boolean isCancel) {
		this.isCanceled=isCancel;
	}

	@Override
	public SearchHotWordsList getResult() {
		return mSearchHotWordsList;
	}
	
	private class RequestHotSearchTask extends XiaotvHttpAsyncTask<SearchHotWordsList>{
		public RequestHotSearchTask(Context context) {
			super(context);
			// Runs in the constructor, so load fires on the caller's thread before the request
			// starts.
			observer.load();
		}

		/**
	     * 一：首先执行该方法，用于在该方法中获取XiaotvDataHull，之后进入onPostExecute方法
	     *@return 返回模式为XiaotvDataHull<T>  泛型T为请求实体JavaBean
	     */
		@Override
		public XiaotvDataHull<SearchHotWordsList> doInBackground() {
			return XiaoSearchRequestUnites.searchHotWordsRequest(0, new SearchHotWordsListParser());
		}
		/**
	     * 二：请求结果的回调；执行完doInBackground()之后的回调，执行方法时的参数为请求返回的实体bean
	     */
		@Override
		public void onPostExecute(int requestCode,SearchHotWordsList bean) {
			// Only onPostExecute honours the cancel flag. netErr, netNull and dataNull still reach
			// the observer after a cancel.
			if(isCanceled){
				return;
			}else{
				if(bean!=null&&bean.size()>0){
					mSearchHotWordsList.clear();
					mSearchHotWordsList.addAll(bean);
					observer.success();
				}else{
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
		/**数据为空的回调
		 */
		@Override
		public void dataNull(int requestCode, String msg) {
			super.dataNull(requestCode, msg);
			observer.dataNull();
		}
		
	}
}
