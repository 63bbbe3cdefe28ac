/*
 * Callable that runs a stored Runnable and then returns a stored result; both modes behave the
 * same, and if the task throws, the exception propagates and no result is returned.
 */
package com.alvolor.helpchatter;

import java.util.concurrent.Callable;

public final class RunnableCallable2 implements Callable {
    public final Runnable task;
    public final Object result;
    public final int mode;

    public RunnableCallable2(int mode, Object result, Runnable task) {
        this.mode = mode;
        this.task = task;
        this.result = result;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                this.task.run();
                break;
            default:
                this.task.run();
                break;
        }
        return this.result;
    }
}
