/*
 * Base for the search screen's data sources. Each holds a context and a shared observer, starts a
 * load with requestTask, can have its results muted with cancelTask, and exposes its data through
 * getResult.
 */
package com.brivania.xxtv.searchproxy;

import android.content.Context;

public abstract class SearchDoc {
	
	public Context context;
	public onDataChangeObserver observer;
	
	public SearchDoc(Context context,onDataChangeObserver observer){
		this.context=context;
		this.observer=observer;
	}
	/**数据加载回调接口
	 */
	public interface onDataChangeObserver{
		void load();
		void success();
		void error();
		void dataNull();
	}
	
	/**执行了一个查询请求的异步任务
	 * @param key
	 */
	public abstract void requestTask(Object key);
	/**某些Task可以被终止
	 * @param cancel true终止   false不终止
	 */
	public abstract void cancelTask(boolean cancel);
	/**获取当前Doc携带的数据实体
	 */
	public abstract Object getResult();
}
