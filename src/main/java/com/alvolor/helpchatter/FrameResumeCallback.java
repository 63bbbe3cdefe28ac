/*
 * Bridges a Choreographer frame callback to a coroutine: when the frame fires, the waiting
 * continuation resumes with the frame time in nanoseconds.
 */
package com.alvolor.helpchatter;

import android.view.Choreographer;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

public final class FrameResumeCallback implements Choreographer.FrameCallback {

    public final CancellableContinuation<Long> continuation;

    public FrameResumeCallback(CancellableContinuation<Long> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        HandlerDispatcher handlerDispatcher = HandlerDispatcherKt.Main;
        // resumeUndispatched resumes the coroutine directly on the callback's thread instead of
        // posting it again through the Main dispatcher.
        continuation.resumeUndispatched(Dispatchers.getMain(), frameTimeNanos);
    }
}
