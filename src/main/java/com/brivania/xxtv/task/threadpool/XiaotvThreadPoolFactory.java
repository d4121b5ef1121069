/*
 * Builds a new XiaotvBaseThreadPool on each call from the options given, or, when passed null,
 * from a default of one thread at normal priority, a wait period of 100 and no replay of failed
 * tasks.
 */
package com.brivania.xxtv.task.threadpool;

/**
 * 线程池创建类
 */
public class XiaotvThreadPoolFactory {

    private static final ThreadPoolOptions defaultOptions;

    static {
	defaultOptions = new ThreadPoolOptions();
	defaultOptions.setPriority(Thread.NORM_PRIORITY);
	defaultOptions.setSize(1);
	defaultOptions.setWaitPeriod(100);
	defaultOptions.setReplayFailTask(false);
    }

    public static XiaotvBaseThreadPool create(ThreadPoolOptions options) {
	return initialize(options);
    }

    private static XiaotvBaseThreadPool initialize(ThreadPoolOptions options) {
	ThreadPoolOptions mOptions = null;
	if (options == null) {
	    // The default options object is shared, not copied, by every pool created with null.
	    mOptions = defaultOptions;
	} else {
	    mOptions = options;
	}

	XiaotvBaseThreadPool mThread = new XiaotvBaseThreadPool(mOptions);
	return mThread;
    }
}
