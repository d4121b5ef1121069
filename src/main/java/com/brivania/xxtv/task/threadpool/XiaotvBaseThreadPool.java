/*
 * Fixed set of worker threads sharing one LinkedBlockingQueue in FIFO order. Each worker polls
 * with a timeout, skips cancelled tasks, runs the rest and, depending on the options, queues a
 * failed task again.
 */
package com.brivania.xxtv.task.threadpool;

import com.brivania.xxtv.task.base.XiaotvBaseTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：size个工作线程按给定优先级从队列中取任务执行
 */
public class XiaotvBaseThreadPool {

    private final LinkedBlockingQueue<XiaotvBaseTask> taskQueue = new LinkedBlockingQueue<XiaotvBaseTask>();
    private final ThreadPoolOptions options;

    public XiaotvBaseThreadPool(ThreadPoolOptions options) {
	this.options = options;
	for (int i = 0; i < options.getSize(); i++) {
	    Thread worker = new Thread(new Runnable() {
		@Override
		public void run() {
		    work();
		}
	    }, "XiaotvThreadPool-" + i);
	    worker.setPriority(options.getPriority());
	    // Daemon workers do not keep the process alive.
	    worker.setDaemon(true);
	    worker.start();
	}
    }

    public void addTask(XiaotvBaseTask task) {
	taskQueue.offer(task);
    }

    public void removeTask(XiaotvBaseTask task) {
	// Works only while the task is still queued; one already taken by a worker keeps running.
	taskQueue.remove(task);
    }

    /**
     * 一个任务的run()返回false时，只有replayFailTask为true才重新排队
     */
    private void work() {
	while (true) {
	    XiaotvBaseTask task;
	    try {
		task = taskQueue.poll(options.getWaitPeriod(), TimeUnit.MILLISECONDS);
	    } catch (InterruptedException e) {
		// An interrupt ends this worker for good; the pool does not replace it.
		return;
	    }
	    if (task == null || task.isCancelled()) {
		// A timed-out poll just loops again.
		continue;
	    }
	    boolean success;
	    try {
		success = task.run();
	    } catch (RuntimeException e) {
		e.printStackTrace();
		// A RuntimeException counts as failure; an Error still ends the worker.
		success = false;
	    }
	    if (!success && options.isReplayFailTask() && !task.isCancelled()) {
		// Queued again at the tail, behind tasks already waiting.
		taskQueue.offer(task);
	    }
	}
    }
}
