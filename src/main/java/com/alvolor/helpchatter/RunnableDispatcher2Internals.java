package com.alvolor.helpchatter;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.ironsource.Ea;
import com.ironsource.Va;
import com.unity3d.mediation.LevelPlayAdError;

// Out of the build: the cases of RunnableDispatcher2 that call ad and media SDKs' obfuscated internals (AppLovin,
// ironSource, Unity, Mintegral, Vungle, Amazon, ExoPlayer 2, media3 and Room internals, Firebase internals),
// which no registry serves here. Nothing in the program starts these cases; they were moved here unchanged
// from RunnableDispatcher2.java.
public final class RunnableDispatcher2Internals implements Runnable {

    /**
     * Selects the call in run(). Kind 2, kinds above 6 and negative kinds all reach the default
     * case.
     */
    public final int kind;
    public final Object target;
    /**
     * Passed through unchanged as the long argument of every case.
     */
    public final long value;
    public final Object payload;

    /**
     * Parameter order is target, long, payload, kind.
     */
    public RunnableDispatcher2Internals(Object target, long value, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }

    /**
     * Stores the same four fields as the other constructor, with the payload before the long. The
     * two orders differ only in what the caller passes.
     */
    public RunnableDispatcher2Internals(Object target, Object payload, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CrashlyticsCore core = (CrashlyticsCore) this.target;
                String message = (String) this.payload;
                // The work is not done here. A new task carrying core, the long and the message
                // goes to the diskWrite executor, and run() returns before that task runs.
                core.o.diskWrite.submit(new com.google.firebase.crashlytics.internal.common.c(core, this.value, message));
                return;
            }
            case 1: {
                Ea.e((Ea) this.target, (com.ironsource.d3.c) this.payload, this.value);
                return;
            }
            case 3: {
                Va.k((Va) this.target, this.value, (LevelPlayAdError) this.payload);
                return;
            }
            case 4: {
                VideoRendererEventListener videoRendererEventListener = ((VideoRendererEventListener.EventDispatcher) this.target).b;
                // castNonNull only narrows the type without checking it. A null listener in b
                // throws NullPointerException at onRenderedFirstFrame.
                Util.castNonNull(videoRendererEventListener).onRenderedFirstFrame(this.payload, this.value);
                return;
            }
            case 5: {
                androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.j((androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) this.target, this.payload, this.value);
                return;
            }
            case 6: {
                com.applovin.impl.k5.a((com.applovin.impl.k5) this.target, (Thread) this.payload, this.value);
                return;
            }
            // Catches kind 2 and every unlisted kind, casting the payload to Runnable.
            default: {
                com.bytedance.sdk.component.kj.pcc.wh.a((com.bytedance.sdk.component.kj.pcc.wh) this.target, (Runnable) this.payload, this.value);
            }
        }
    }
}
