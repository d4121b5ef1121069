package com.brivania.xxtv.task.inter;

/**
 * 简单异步任务接口
 *
 * @param <D>
 */
public interface XiaotvSimpleAsyncTaskInterface<D> {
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
    public D doInBackground();

    /**
     * 异步执行后的调用
     * 
     * @param result
     */
    public void onPostExecute(D result);
}
