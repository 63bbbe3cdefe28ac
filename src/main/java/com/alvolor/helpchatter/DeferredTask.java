/*
 * Groups small actions behind one Runnable: coin animation cleanup, offerwall checks, PhoenixCloud
 * session logging, puzzle setup and music control, all reached through static members. An instance
 * keeps nothing but its id, so one task may be run any number of times.
 */
package com.alvolor.helpchatter;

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

import java.util.AbstractMap;

/**
 * Runs one of several fixed actions chosen by taskId. The number given at construction alone
 * decides what run does, so ids must stay in step with the code creating these tasks. The cases on
 * ad SDKs' internals were moved, unchanged, to DeferredTaskInternals, which is out of the build.
 */
public final class DeferredTask implements Runnable {

    public final int taskId;

    public DeferredTask(int id) {
        taskId = id;
    }

    @Override
    public final void run() {
        // Ids 0, 1 and 5 have no case and, like 4 and any id above 17, do nothing.
        switch (taskId) {
            case 2: {
                AnswerBoxFragment.broadcastSetupAnswerBoxEvent();
                break;
            }
            case 3: {
                // The coin-roll flag is cleared before the two CoinAnimationManager calls, so both
                // run with the roll already marked as stopped.
                ViewAnimationManager.setCoinRollStarted(false);
                CoinAnimationManager.shouldCheckCoinView();
                CoinAnimationManager.coinAnimationFinished();
                break;
            }
            case 4:
                break;
            case 6: {
                // The handler reference is set to null before pending rewards are checked, so the
                // check runs with no handler stored.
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
                PhoenixCloud.beforeMultitaskOut();
                break;
            }
            case 10: {
                // With no log queue, nothing in this case runs and the current session is not
                // closed.
                if (PhoenixCloud.logQueue != null) {
                    SessionMan sessionMan = PhoenixCloud.sessionMan;
                    AbstractMap sessions = sessionMan.close();
                    // The session is closed whenever the queue exists, but the events are logged
                    // and a new session is started only if local collection is enabled and close
                    // returned a map.
                    if (!PhoenixCloud.localCollectionDisabled && sessions != null) {
                        // The map from close holds the ended session under "closed" and the
                        // earlier one under "prev", and both go into the close event.
                        Session closed = (Session) sessions.get("closed");
                        Session previous = (Session) sessions.get("prev");
                        PhoenixCloud.logQueue.receive(Schema.makeSessionClose(closed, previous));
                        // Both sessions are read out of the map from start before
                        // InternalPools.returnMap takes the map back, and the map is not used
                        // after that.
                        KoreHashMap<String, Object> refreshedSessions = sessionMan.start();
                        Session refreshedClosed = (Session) refreshedSessions.get("closed");
                        Session refreshedPrev = (Session) refreshedSessions.get("prev");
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
                // Makes the same call as id 9, so either id gives the same result.
                PhoenixCloud.beforeMultitaskOut();
                break;
            }
            case 13: {
                PuzzleActivity.runInitialSetup();
                break;
            }
            // Ids 14 to 17 each make one SoundPlayer music call: play current, resume or start,
            // pause, stop.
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
            default:
                break;
        }
    }

    private final void noOp() {
    }
}
