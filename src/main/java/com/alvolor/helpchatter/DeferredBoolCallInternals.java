/*
 * Passes a boolean flag to one call chosen by kind, casting target to the type that case expects,
 * so a target of the wrong type makes run throw ClassCastException. A class that has no instances
 * exposes the dispatch as a single static method.
 */
package com.alvolor.helpchatter;

import android.view.View;
import android.webkit.WebView;
import com.applovin.impl.p8;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.internal.ViewUtils;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.cynovik.FileSystem;
import com.cynovik.Konsole;
import com.miterix.LogQueue;

// Out of the build: the DeferredBoolCall cases that call ExoPlayer 2, media3's, Material's and ad SDKs' internals
// (AppLovin, Mintegral), which are not served here in that form. Nothing in the build creates them; they were moved
// here unchanged.
public abstract class DeferredBoolCallInternals {

    /**
     * The flag goes through unchanged, and each case ends with break, so exactly one call runs.
     */
    public static void run(int kind, Object target, boolean flag) throws Exception {
        switch (kind) {
            case 0:
                // castNonNull only casts, so if the listener field b is null, the call below
                // throws NullPointerException.
                Util.castNonNull(
                        ((AudioRendererEventListener.EventDispatcher) target).b
                ).onSkipSilenceEnabledChanged(flag);
                break;
            case 1:
                // This is the media3 counterpart of case 0. Keep the package on this cast.
                androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.a(
                        (androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target, flag);
                break;
            case 5:
                ViewUtils.showKeyboard((View) target, flag);
                break;
            case 7:
                com.applovin.impl.adview.a_2.b((com.applovin.impl.adview.a_2) target, flag);
                break;
            case 8:
                com.mbridge.msdk.system.a_2.d((com.mbridge.msdk.system.a_2) target, flag);
                break;
            case 9:
                com.applovin.impl.n4.r((com.applovin.impl.n4) target, flag);
                break;
            // Every kind not listed, such as 2, 3, 4, 6 or a negative value, lands here and needs
            // a WebView target.
            default:
                p8.e((WebView) target, flag);
                break;
        
        }
    }
}
