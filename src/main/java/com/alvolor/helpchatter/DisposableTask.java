/*
 * Coroutine disposal handle whose dispose undoes one registration chosen by type. For type 0 it
 * removes the stored runnable from the HandlerContext's handler. For any other value it passes a
 * string and a callback to MulticastFileObserver.Companion.a.
 */
package com.alvolor.helpchatter;

import androidx.datastore.core.MulticastFileObserver;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class DisposableTask implements DisposableHandle {
    public final int type;
    public final Object target;
    public final Object callback;

    public DisposableTask(int type, Object target, Object callback) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        switch (this.type) {
            case 0:
                HandlerContext handlerContext = (HandlerContext) this.target;
                Runnable runnable = (Runnable) this.callback;
                // Removing the callback stops a post that has not run yet from running after
                // disposal; a post that has already run is unaffected.
                handlerContext.handler.removeCallbacks(runnable);
                return;
            default:
                MulticastFileObserver.Companion.a((String) this.target, (Function1) this.callback);
                return;
        }
    }
}
