/*
 * Adapts a Runnable to a Callable so it can be submitted where a result is expected; call() runs
 * the task and returns null for every kind.
 */
package com.alvolor.helpchatter;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable<Object> {
    public final int kind;

    public final Runnable task;

    public RunnableCallable(Runnable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    /**
     * Any unchecked exception thrown by the task propagates out of call() unchanged.
     */
    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                task.run();
                return null;

            default:
                task.run();
                return null;
        }
    }
}
