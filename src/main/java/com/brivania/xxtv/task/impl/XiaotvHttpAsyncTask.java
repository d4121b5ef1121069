/*
 * Runs a request off the main thread and delivers its XiaotvDataHull on the main looper. start
 * checks the network and queues the task on mThreadPool; a worker calls run, which calls
 * doInBackground and posts dispatch, mapping the DataType to onPostExecute, noUpdate, netErr or
 * dataNull. Cancellation is checked before the work and again before delivery.
 */
package com.brivania.xxtv.task.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivania.xxtv.XiaotvHttpLog;
import com.brivania.xxtv.bean.XiaotvBaseBean;
import com.brivania.xxtv.bean.XiaotvDataHull;
import com.brivania.xxtv.task.base.XiaotvBaseTaskImpl;
import com.brivania.xxtv.task.inter.XiaotvHttpAsyncTaskInterface;
import com.brivania.xxtv.utils.NetWorkTypeUtils;

/**
 * Http异步任务：doInBackground在线程池中执行，结果只回到主线程一次，取消后不再回调
 */
public abstract class XiaotvHttpAsyncTask<T extends XiaotvBaseBean> extends XiaotvBaseTaskImpl implements
		XiaotvHttpAsyncTaskInterface<T> {

	protected Context context;
	/**
	 * Bound to the main looper at construction, so callbacks reach the UI thread whichever thread
	 * built the task.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public XiaotvHttpAsyncTask(Context context) {
		this.context = context;
	}

	/**
	 * 交给共用的线程池执行
	 */
	public void start() {
		// When false, netNull has already been called and nothing is queued.
		if (onPreExecute()) {
			mThreadPool.addTask(this);
		}
	}

	/**
	 * 没有网络时回调netNull，不再请求
	 */
	@Override
	public boolean onPreExecute() {
		if (!NetWorkTypeUtils.isNetAvailable()) {
			// Runs on the thread that called start, not on the pool.
			netNull();
			return false;
		}
		return true;
	}

	@Override
	public boolean run() {
		if (isCancelled()) {
			// Returning true keeps the pool from queueing a cancelled task again.
			return true;
		}
		final XiaotvDataHull<T> dataHull = doInBackground();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A cancel between the background call and this post drops the result.
				if (!isCancelled()) {
					dispatch(dataHull);
				}
			}
		});
		// The pool treats false as a failed run.
		return dataHull != null;
	}

	private void dispatch(XiaotvDataHull<T> dataHull) {
		if (dataHull == null) {
			// A null hull is reported as no data with update id 0.
			dataNull(0, null);
			return;
		}
		switch (dataHull.getDataType()) {
		case XiaotvDataHull.DataType.DATA_IS_INTEGRITY:
			onPostExecute(dataHull.getUpdataId(), dataHull.getDataEntity());
			break;
		case XiaotvDataHull.DataType.NO_UPDATE:
			noUpdate();
			break;
		case XiaotvDataHull.DataType.NET_ERROR:
			netErr(dataHull.getUpdataId(), dataHull.getMessage());
			break;
		default:
			// DATA_IS_NULL and any unknown code end up here.
			dataNull(dataHull.getUpdataId(), dataHull.getMessage());
			break;
		}
	}

	/**
	 * 没有网络
	 */
	public void netNull() {
		XiaotvHttpLog.Err(getClass().getName() + " netNull");
	}

	/**
	 * 请求失败或服务器返回错误状态
	 */
	public void netErr(int updateId, String errMsg) {
		XiaotvHttpLog.Err(getClass().getName() + " netErr " + errMsg);
	}

	/**
	 * 没有数据
	 */
	public void dataNull(int updateId, String errMsg) {
		XiaotvHttpLog.Err(getClass().getName() + " dataNull " + errMsg);
	}

	/**
	 * 无更新
	 */
	public void noUpdate() {
		XiaotvHttpLog.Err(getClass().getName() + " noUpdate");
	}
}
