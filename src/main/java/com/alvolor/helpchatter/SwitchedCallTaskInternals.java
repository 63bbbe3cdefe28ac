/*
 * Holds five argument slots and an int kind, and when run, hands the five slots to one static
 * method picked by kind, casting each slot to the type that method takes. Nothing is checked when
 * the task is built, so a kind paired with slots of the wrong types fails with ClassCastException
 * only when run() executes. The fields are final, so running the same task again repeats exactly
 * the same call.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import com.applovin.impl.e3;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAd;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.ChartboostError;
import com.ironsource.rb$a;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import java.util.Map;


// Out of the build: the kinds of SwitchedCallTask that call ad and media SDKs' obfuscated internals (ExoPlayer's
// DefaultAudioSink, AppLovin, Chartboost, ironSource, Vungle), which no registry serves. Nothing in the program builds
// them; they were moved here unchanged from SwitchedCallTask.java.
public final class SwitchedCallTaskInternals implements Runnable {
    /**
     * The five slots are passed in this order as the first to fifth arguments of the chosen call,
     * and what each one must hold depends on kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Chooses the call in run(), and with it the types every slot must have.
     */
    public final int kind;

    /**
     * Values are stored as given. A null slot reaches the call as null, since casting null
     * succeeds in Java.
     */
    public SwitchedCallTaskInternals(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so a single run() makes exactly one call.
        switch (this.kind) {
            case 0:
                DefaultAudioSink.a((AudioTrack) this.first, (AudioSink.Listener) this.second, (Handler) this.third, (AudioSink.AudioTrackConfig) this.fourth, (ConditionVariable) this.fifth);
                return;
            case 1:
                MediationServiceImpl.h((MediationServiceImpl) this.first, (e3) this.second, (Map) this.third, (Map) this.fourth, (Activity) this.fifth);
                return;
            case 2:
                com.chartboost.sdk.impl.b4.a((com.chartboost.sdk.impl.b4) this.first, (String) this.second, (String) this.third, (StartCallback) this.fourth, (ChartboostError) this.fifth);
                return;
            case 3:
                com.applovin.impl.f1.a((com.applovin.impl.f1) this.first, (View) this.second, (FrameLayout) this.third, (ViewTreeObserver) this.fourth, (GlobalLayoutListener) this.fifth);
                return;
            case 4:
                com.applovin.impl.i6.f((com.applovin.impl.i6) this.first, (String) this.second, (com.applovin.impl.a3) this.third, (Activity) this.fourth, (MaxAdFormat) this.fifth);
                return;
            case 5:
                com.applovin.impl.p2.a((com.applovin.impl.p2) this.first, (Lifecycle) this.second, (AppLovinAd) this.third, (ViewGroup) this.fourth, (Activity) this.fifth);
                return;
            case 6:
                rb$a.b((com.ironsource.le) this.first, (LevelPlayInitRequest) this.second, (Context) this.third, (com.ironsource.e5) this.fourth, (LevelPlayInitListener) this.fifth);
                return;
            case 8:
                com.vungle.ads.internal.ui.z.a((com.vungle.ads.internal.ui.view.n) this.first, (String) this.second, (com.vungle.ads.internal.ui.z) this.third, (WebView) this.fourth, (Uri) this.fifth);
                return;
            // Kind 7, like any kind not listed above (negatives included), lands here, so it needs
            // ironSource types in the first, second and fourth slots and Contexts in the third and
            // fifth.
            default:
                com.ironsource.ze.b((com.ironsource.ze) this.first, (com.ironsource.re) this.second, (Context) this.third, (com.ironsource.te) this.fourth, (Context) this.fifth);
                return;
        }
    }
}
