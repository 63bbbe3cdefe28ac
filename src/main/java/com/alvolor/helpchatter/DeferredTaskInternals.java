package com.alvolor.helpchatter;

import com.amazon.device.ads.DtbDeviceRegistration;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.ads.offerwall.OfferwallManager;
import com.alvolor.wordxbeachandroid.fragments.AnswerBoxFragment;
import com.alvolor.wordxbeachandroid.managers.CoinAnimationManager;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.cynovik.KoreHashMap;
import com.miterix.InternalPools;
import com.miterix.PhoenixCloud;
import com.miterix.Schema;
import com.miterix.Session;
import com.miterix.SessionMan;
import com.tiktok.appevents.TTAppEventLogger;
import com.tiktok.appevents.TTCrashHandler;
import com.vungle.ads.internal.AnalyticsClient;
import java.util.AbstractMap;

// Out of the build: the DeferredTask cases that call ad SDKs' and other libraries' obfuscated internals (AppLovin,
// Amazon, TikTok, Vungle, Mintegral, datatransport), which no registry serves here. Nothing in the build creates
// them; they were moved here unchanged.
public abstract class DeferredTaskInternals {

    /**
     * DeferredTask(TTAppEventLogger) built task 20; the logger argument was not kept.
     */
    public static DeferredTask fromLogger(TTAppEventLogger logger) {
        return new DeferredTask(20);
    }

    public static void run(int taskId, Object target) throws Exception {
        switch (taskId) {
            case 0: {
                // Only reads the static field; the value is discarded.
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }
            case 1: {
                AnalyticsClient.a();
                break;
            }
            // Case 5 fell through into case 4, which does nothing further.
            case 5: {
                DtbDeviceRegistration.a();
                break;
            }
            case 18: {
                TTCrashHandler.persistToFile();
                break;
            }
            case 19: {
                TTCrashHandler.initCrashReporter();
                break;
            }
            case 20: {
                TTAppEventLogger.b();
                break;
            }
            case 21: {
                com.mbridge.msdk.config.component.common.util.d.d();
                break;
            }
            // Any id not listed, including negative ones, ends up here.
            default: {
                com.applovin.impl.q7.c();
            }
        
        }
    }
}
