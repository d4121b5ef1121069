/*
 * Base class for tasks that share one static thread pool, built once when the class loads with 20
 * threads, priority one above normal, a wait period of 1000 and failed tasks not replayed.
 * Cancelling sets a flag that isCancelled reports and asks the shared pool to drop this task; run
 * is left to subclasses.
 */
package com.brivania.xxtv.task.base;

import com.brivania.xxtv.task.threadpool.ThreadPoolOptions;
import com.brivania.xxtv.task.threadpool.XiaotvBaseThreadPool;
import com.brivania.xxtv.task.threadpool.XiaotvThreadPoolFactory;

/**
 * 任务构造类
 * 
 * 所有任务都必须继承该类
 */
public abstract class XiaotvBaseTaskImpl implements XiaotvBaseTask {
    /**
     * Static, so every subclass instance cancels against the same pool.
     */
    protected static final XiaotvBaseThreadPool mThreadPool;
    protected boolean isCancel = false;
    static {
        ThreadPoolOptions mOptions = new ThreadPoolOptions();
        mOptions.setPriority(Thread.NORM_PRIORITY + 1);
        mOptions.setSize(20);
        mOptions.setWaitPeriod(1000);
        mOptions.setReplayFailTask(false);
        mThreadPool = XiaotvThreadPoolFactory.create(mOptions);
    }
    
    @Override
    public void cancel() {
        // The flag is set before the pool is asked, so isCancelled reports true even if removal
        // finds nothing.
        isCancel = true;
        if (mThreadPool != null) {
            mThreadPool.removeTask(this);
        }
    }
    @Override
    public boolean isCancelled() {
        return isCancel;
    }
}
