package com.brivania.xxtv.task.inter;

import com.brivania.xxtv.bean.XiaotvBaseBean;
import com.brivania.xxtv.bean.XiaotvDataHull;

/**
 * Http异步任务接口
 *
 * @param <T>
 */
public interface XiaotvHttpAsyncTaskInterface<T extends XiaotvBaseBean> {
    /**
     * 异步执行前的调用
     * 
     * @return
     */
    public boolean onPreExecute();

    /**
     * 主要执行的异步方法
     * 
     * @return
     */
    public XiaotvDataHull<T> doInBackground();

    /**
     * 异步执行后的调用
     * 
     * @param state
     * @param result
     */
    public void onPostExecute(int state, T result);
}
