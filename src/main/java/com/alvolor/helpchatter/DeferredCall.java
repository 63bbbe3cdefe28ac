/*
 * Carries up to three objects and a kind, and when run dispatches to the action that kind selects.
 * The actions save two config JSON objects to files, hand a formed word or a next-level step to
 * puzzle activities, or overwrite one key in each queued log entry. The three fields are cast to
 * the types each kind expects, so whoever constructs the task must pair the kind with matching
 * arguments.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.systems.config.ConfigHandler;
import com.cynovik.KoreHashMap;
import com.miterix.LogQueue;

import java.util.AbstractMap;

import org.json.JSONObject;

public final class DeferredCall implements Runnable {

    public final int kind;

    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Mind the argument order: kind comes third, between the second and third objects.
     */
    public DeferredCall(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Any kind not listed does nothing; the kinds on ad and media SDK internals are in
        // DeferredCallInternals, out of the build.
        switch (kind) {
            case 9:
                // Here first is the handler, second the small config and third the full config.
                ConfigHandler configHandler9 = (ConfigHandler) first;
                JSONObject smallConfig9 = (JSONObject) second;
                JSONObject configData9 = (JSONObject) third;
                // The priority applies to whichever thread runs this task and stays set on that
                // thread after run() returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                // Each flag holds the result of its own save, so one file failing does not change
                // the other flag; the small config is written before the full one.
                configHandler9.cacheReady =
                        configHandler9.saveConfigToFile("smallWordBeachAndroidConfig.json", smallConfig9);
                configHandler9.remoteReady =
                        configHandler9.saveConfigToFile("wordBeachAndroidConfig.json", configData9);
                break;
            case 10:
                DailyPuzzleActivityUpdated.invokeFinishFormingWord(
                        (DailyPuzzleActivityUpdated) first,
                        (Answer) second,
                        (AnswerState) third
                );
                break;
            case 11:
                DailyPuzzleActivityUpdated.invokeHandleNextLevelAfterAd(
                        (DailyPuzzleActivityUpdated) first,
                        (VideoAdManager) second,
                        (DailyPuzzleActionTask) third
                );
                break;
            case 17:
                LogQueue logQueue17 = (LogQueue) first;
                String key17 = (String) second;
                Object value17 = third;
                // Locking pendingLogs stops other code that synchronizes on the same list from
                // changing it during the loop.
                synchronized (logQueue17.pendingLogs) {
                    for (Object entry17 : logQueue17.pendingLogs) {
                        // Each entry must be a KoreHashMap, or ClassCastException ends the loop
                        // midway with earlier entries already updated.
                        AbstractMap map17 = (KoreHashMap) entry17;
                        // Only entries that already hold the key change and none gain it: with key
                        // "user" and value 5, an entry {user=1} becomes {user=5} while an empty
                        // entry stays empty.
                        if (map17.containsKey(key17)) {
                            map17.put(key17, value17);
                        }
                    }
                }
                break;
            case 25:
                PuzzleActivity.handleFormedWord(
                        (PuzzleActivity) first,
                        (Answer) second,
                        (AnswerState) third
                );
                break;
        }
    }
}
