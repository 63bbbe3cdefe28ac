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

/**
 * A Runnable that passes one held object and a boolean to a target chosen by kind. Any kind other
 * than 0 to 9 reaches the default branch, which expects a WebView.
 */
public final class DeferredBoolCall implements Runnable {

    public final int kind;

    public final Object target;

    public final boolean flag;

    public DeferredBoolCall(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Util.castNonNull(
                        ((AudioRendererEventListener.EventDispatcher) target).b
                ).onSkipSilenceEnabledChanged(flag);
                break;
            case 1:
                androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.a(
                        (androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target, flag);
                break;
            case 2:
                LogQueue logQueue2 = (LogQueue) target;
                boolean flag2 = flag;
                Konsole.d("LogQueue", "blitToDisk " + flag2 + " " + logQueue2.pendingLogs.size());
                // With nothing pending, no file is written and only the clear request is passed
                // on.
                if (logQueue2.pendingLogs.size() == 0) {
                    logQueue2.clearIfRequested(flag2);
                } else {
                    try {
                        // Each write goes to a new file named queueName/currentTimeMillis, so two
                        // writes in the same millisecond use the same name. Loading from disk
                        // stops only after a successful write.
                        if (FileSystem.tryWriteJson(logQueue2.queueName + '/' + System.currentTimeMillis(), logQueue2.pendingLogs)) {
                            logQueue2.stopLoadingFromDisk();
                        } else {
                            // A write that returns false makes clearIfRequested receive false,
                            // whatever the caller asked.
                            flag2 = false;
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    logQueue2.clearIfRequested(flag2);
                    logQueue2.pendingLogs.size();
                }
                break;
            case 3:
                PuzzleActivity.handleScreenShotShare((PuzzleActivity) target, flag);
                break;
            case 4:
                QuestButtonFragment.setNotificationVisible(
                        (QuestButtonFragment) target, flag);
                break;
            case 5:
                ViewUtils.showKeyboard((View) target, flag);
                break;
            case 6:
                WordBeachActivity.onHideDimBackground((WordBeachActivity) target, flag);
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
            default:
                p8.e((WebView) target, flag);
                break;
        }
    }
}
