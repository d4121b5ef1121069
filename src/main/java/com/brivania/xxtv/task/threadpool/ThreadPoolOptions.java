/*
 * Settings for XiaotvBaseThreadPool, defaulting to one normal-priority worker, a 100 ms queue poll
 * and no retry. Size and priority are read only when the pool is built, while waitPeriod and
 * replayFailTask are read on every loop, so later changes to those two take effect.
 */
package com.brivania.xxtv.task.threadpool;

/**
 * 线程池参数
 */
public class ThreadPoolOptions {

    private int priority = Thread.NORM_PRIORITY;
    private int size = 1;
    private long waitPeriod = 100;
    private boolean replayFailTask = false;

    public int getPriority() {
	return priority;
    }

    public void setPriority(int priority) {
	this.priority = priority;
    }

    public int getSize() {
	return size;
    }

    public void setSize(int size) {
	this.size = size;
    }

    public long getWaitPeriod() {
	return waitPeriod;
    }

    public void setWaitPeriod(long waitPeriod) {
	this.waitPeriod = waitPeriod;
    }

    public boolean isReplayFailTask() {
	return replayFailTask;
    }

    public void setReplayFailTask(boolean replayFailTask) {
	this.replayFailTask = replayFailTask;
    }
}
