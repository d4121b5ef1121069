/*
 * Async HTTP task typed on FavouriteBean that keeps its Context and forwards the data-null and
 * no-update callbacks to the base XiaotvHttpAsyncTask.
 */
package com.brivania.xxtv.httpAsyncTask;

import android.content.Context;

import com.brivania.xxtv.async.bean.FavouriteBean;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.task.impl.XiaotvHttpAsyncTask;

/**
 * 请求定制节目的任务
 */
public class RequestCustomProgramTask   extends XiaotvHttpAsyncTask<FavouriteBean> {

	private Context mContext;

	public RequestCustomProgramTask(Context context) {
		super(context);
		// The Context is stored here as well as passed to the superclass constructor.
		this.mContext=context;
	}

	/**
	 * 在子线程中执行请求方法，并返回本次请求的数据
	 * @return 数据类
	 */
	@Override
	public XiaotvDataHull<FavouriteBean> doInBackground() {
		return null;
	}
	
	/**
	 * 网络为空时调用
	 */
	@Override
	public void netNull() {
	}

	/**
	 * 网络访问出错
	 */
	@Override
	public void netErr(int updateId,String errMsg) {
		
	}

	/**
	 * 数据为空
	 */
	@Override
	public void dataNull(int updateId,String errMsg) {
		// Passes the same update id and message on to the base handling.
		super.dataNull(updateId,errMsg);
	}

	@Override
	public void onPostExecute(int updateId,FavouriteBean result) {
	}

	/**
	 * 指示无网络更新，请求数据为本地存储数据
	 */
	@Override
	public void noUpdate() {
		super.noUpdate();
	}
	
}
