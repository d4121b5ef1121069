/*
 * Fetches keyword suggestions for a partial search term over HTTP and keeps the latest non-empty
 * answer in one list that getResult hands out. requestTask starts a background task, and its
 * onPostExecute copies the results into keyWordsList and tells the shared observer success. The
 * isCanceled flag is shared by every task this object starts, so cancelTask(true) silences
 * whichever task finishes next until requestTask resets it.
 */
package com.brivania.xxtv.searchproxy;

import android.content.Context;

import com.brivania.xxtv.async.bean.SearchSuggestList;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.httpapi.XiaoSearchRequestUnites;
import com.brivania.xxtv.parse.SearchSuggestMetaListParser;
import com.brivania.xxtv.task.impl.XiaotvHttpAsyncTask;

public class SearchAutoDoc extends SearchDoc{
	
	/**
	 * This is the same list object for the life of this doc. Refills clear it and re-add, so
	 * references taken from getResult stay current.
	 */
	private SearchSuggestList keyWordsList=new SearchSuggestList();
	private boolean isCanceled=false;
	private RequestKeyWordsTask mRequestTask;
	
	public SearchAutoDoc(Context context,onDataChangeObserver observer) {
		super(context,observer);
	}

	@Override
	public void requestTask(Object key) {
		isCanceled=false;
		// The key must be a String or this cast throws. A new request also clears any earlier
		// cancel, and cancels the request before it, so an older answer cannot show over it.
		if (mRequestTask != null) {
			mRequestTask.cancel();
		}
		mRequestTask = new RequestKeyWordsTask(context,(String)key);
		mRequestTask.start();
	}

	@Override
	public void cancelTask(boolean flag) {
		this.isCanceled=flag;
	}

	@Override
	public SearchSuggestList getResult() {
		return keyWordsList;
	}

	private class RequestKeyWordsTask extends XiaotvHttpAsyncTask<SearchSuggestList>{
		private String keyWord="";
		public RequestKeyWordsTask(Context context,String key) {
			super(context);
			keyWord=key;
		}
	    /**
	     * 一：首先执行该方法，用于在该方法中获取XiaotvDataHull，之后进入onPostExecute方法
	     *@return 返回模式为XiaotvDataHull<T>  泛型T为请求实体JavaBean
	     */
		@Override
		public XiaotvDataHull<SearchSuggestList> doInBackground() {
			
			return XiaoSearchRequestUnites.searchRelevanceWordsRequest(0, keyWord, new SearchSuggestMetaListParser());
		}
		/**
	     * 二：请求结果的回调；执行完doInBackground()之后的回调，执行方法时的参数为请求返回的实体bean
	     */
		@Override
		public void onPostExecute(int requestCode,SearchSuggestList bean) {
			if(isCanceled){
				return;
			}
			// A null or empty answer keeps the old suggestions and notifies nothing. Unlike the
			// hot and result docs, no load, dataNull or error callback is made here.
			if(bean!=null&&bean.size()>0){
				keyWordsList.clear();
				keyWordsList.addAll(bean);
				observer.success();
			}
		}
		/**
	     * netErr网络错误后的回调
	     *
	     */
		@Override
		public void netErr(int requestCode, String msg) {
			super.netErr(requestCode, msg);
		}
		/**
	     * netNull网络请求未走到前的回调
	     *
	     */
		@Override
		public void netNull() {
			super.netNull();
		}
	}
}
