/*
 * Contract for a cancellable task: cancel, a cancelled check and a boolean-returning run.
 */
package com.brivania.xxtv.task.base;

public interface XiaotvBaseTask {
    public void cancel();
    public boolean isCancelled();
    public boolean run();
}
