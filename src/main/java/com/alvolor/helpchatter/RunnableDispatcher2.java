/*
 * Kind 2 completes one step of a SequentialInitializationManager's task sequence and starts the
 * next.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.core.SequentialInitializationManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RunnableDispatcher2 implements Runnable {

    public final int kind;
    public final Object target;
    public final long value;
    public final Object payload;

    /**
     * The two constructors differ only in the order of value and payload and set the same fields,
     * so call sites can pass either order.
     */
    public RunnableDispatcher2(Object target, long value, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }

    public RunnableDispatcher2(Object target, Object payload, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        // Any kind other than 2 does nothing; the kinds on SDK internals are in
        // RunnableDispatcher2Internals, out of the build.
        switch (this.kind) {
            case 2: {
                SequentialInitializationManager manager = (SequentialInitializationManager) this.target;
                DelegatingRunnable task = (DelegatingRunnable) this.payload;
                AtomicBoolean finished = manager.taskFinished;
                // compareAndSet lets only the first run that sees taskFinished false advance the
                // sequence; a later run that finds it true returns with no effect, so the index
                // cannot be incremented twice.
                if (finished.compareAndSet(false, true)) {
                    // When value is positive, pending posts of task on mainHandler are removed, so
                    // it cannot run after the step has advanced.
                    if (this.value > 0) {
                        manager.mainHandler.removeCallbacks(task);
                    }
                    manager.currentIndex.getAndIncrement();
                    manager.runNextTask();
                }
                return;
            }
        }
    }
}
