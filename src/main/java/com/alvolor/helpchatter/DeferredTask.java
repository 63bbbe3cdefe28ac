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

/**
 * Runs one of several fixed actions chosen by taskId. The number given at construction alone
 * decides what run does, so ids must stay in step with the code creating these tasks.
 */
public final class DeferredTask implements Runnable {

    public final int taskId;

    public DeferredTask(int id) {
        taskId = id;
    }

    @Override
    public final void run() {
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
            case 2: {
                AnswerBoxFragment.onDeferredRun();
                break;
            }
            case 3: {
                // The flag is cleared before the coin view check and the finish callback run.
                ViewAnimationManager.setCoinRollStarted(false);
                CoinAnimationManager.shouldCheckCoinView();
                CoinAnimationManager.coinAnimationFinished();
                break;
            }
            // No break here: case 5 falls through into case 4, which does nothing further.
            case 5: {
                DtbDeviceRegistration.a();
            }
            case 4:
                break;
            case 6: {
                OfferwallManager.handler = null;
                OfferwallManager.checkPendingRewards();
                break;
            }
            case 7: {
                OfferwallManager.checkOfferwall();
                break;
            }
            case 8: {
                PhoenixCloud.logQueue.startLoadingFromDisk();
                break;
            }
            case 9: {
                // Same call as case 12.
                PhoenixCloud.pauseForMultitask();
                break;
            }
            case 10: {
                // With no log queue, the session is not closed at all.
                if (PhoenixCloud.logQueue != null) {
                    SessionMan sessionMan = PhoenixCloud.sessionMan;
                    AbstractMap sessions = sessionMan.close();
                    // The session is closed either way; with local collection disabled, no events
                    // are logged and no new session is started.
                    if (!PhoenixCloud.localCollectionDisabled && sessions != null) {
                        Session closed = (Session) sessions.get("closed");
                        Session previous = (Session) sessions.get("prev");
                        PhoenixCloud.logQueue.receive(Schema.makeSessionClose(closed, previous));
                        // The close event is queued before the new session starts, so the start
                        // event follows it.
                        KoreHashMap<String, Object> refreshedSessions = sessionMan.start();
                        Session refreshedClosed = (Session) refreshedSessions.get("closed");
                        Session refreshedPrev = (Session) refreshedSessions.get("prev");
                        // Both sessions are read out before the map is passed to
                        // InternalPools.returnMap.
                        InternalPools.returnMap(refreshedSessions);
                        PhoenixCloud.logQueue.receive(Schema.makeSessionStart(refreshedClosed, refreshedPrev));
                    }
                }
                break;
            }
            case 11: {
                PhoenixCloud.sessionMan.save();
                break;
            }
            case 12: {
                PhoenixCloud.pauseForMultitask();
                break;
            }
            case 13: {
                PuzzleActivity.runInitialSetup();
                break;
            }
            case 14: {
                SoundPlayer.playCurrentMusic();
                break;
            }
            case 15: {
                SoundPlayer.resumeOrStartMusic();
                break;
            }
            case 16: {
                SoundPlayer.pauseMusic();
                break;
            }
            case 17: {
                SoundPlayer.stopMusic();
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

    private final void noOp() {
    }

    /**
     * The logger argument is not kept; this always builds task 20.
     */
    public DeferredTask(TTAppEventLogger logger) {
        taskId = 20;
    }
}
