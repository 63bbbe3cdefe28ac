/*
 * Sets the queue's loadFuture back to null under LogQueue.futureLock when a disk load ends, so
 * startLoadingFromDisk can start another.
 */
package com.miterix;

 class QueueResetRunnable implements Runnable {
    public final LogQueue queue;

    public QueueResetRunnable(LogQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        synchronized (LogQueue.futureLock) {
            this.queue.loadFuture = null;
            return;
        }
    }
}
