/*
 * Adapts five kinds of target to the Executor interface, and execute() decides by kind how the
 * runnable reaches its thread. Kinds 1 and 2 queue it on a handler, and kind 0 starts an object
 * built from the service name. Kind 3 delegates to a static player method, and any other kind may
 * run the runnable on the spot.
 */
package com.alvolor.helpchatter;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.HandlerWrapper;

import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.LazyLogger;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements Executor {
    // Selects how the runnable is dispatched on the target.
    public final int kind;
    public final Object target;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AbstractExecutionThreadService abstractExecutionThreadService = (AbstractExecutionThreadService) obj;
                LazyLogger lazyLogger = AbstractExecutionThreadService.b;
                // Each call starts a fresh object, returned by MoreExecutors.a from the service
                // name and this runnable.
                MoreExecutors.a(abstractExecutionThreadService.serviceName(), runnable).start();
                return;
            case 1:
                ((HandlerWrapper) obj).post(runnable);
                return;
            case 2:
                ((Handler) obj).post(runnable);
                return;
            case 3:
                SimpleBasePlayer.m((SimpleBasePlayer) obj, runnable);
                return;
            default:
                com.google.android.exoplayer2.util.HandlerWrapper handlerWrapper = ((com.google.android.exoplayer2.SimpleBasePlayer) obj).c;
                // When the caller already runs on the handler's looper, the runnable executes
                // synchronously before execute returns; otherwise it is queued and runs later on
                // that looper.
                if (handlerWrapper.getLooper() == Looper.myLooper()) {
                    runnable.run();
                    return;
                } else {
                    handlerWrapper.post(runnable);
                    return;
                }
        }
    }

    public ExecutorDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
