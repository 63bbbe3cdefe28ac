/*
 * Runs one deferred action on a held object and a boolean, with kind choosing the action. One kind
 * flushes a log queue's pending entries to disk and then cleans up, passing the caller's clear
 * flag only if the write succeeded. The other kinds forward the flag to puzzle, quest-button and
 * word-beach screens.
 */
package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.fragments.QuestButtonFragment;
import com.cynovik.FileSystem;
import com.cynovik.Konsole;
import com.miterix.LogQueue;

/**
 * A Runnable that passes one held object and a boolean to a target chosen by kind. The kinds on
 * SDK internals were moved, unchanged, to DeferredBoolCallInternals, which is out of the build.
 */
public final class DeferredBoolCall implements Runnable {

    /**
     * Only 2, 3, 4 and 6 do anything; every other value reaches the empty default branch.
     */
    public final int kind;

    /**
     * Its runtime type must match the cast for the chosen kind, or run() throws
     * ClassCastException.
     */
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
            case 2:
                LogQueue logQueue = (LogQueue) target;
                boolean clear = flag;
                Konsole.d("LogQueue", "blitToDisk " + clear + " " + logQueue.pendingLogs.size());
                // With nothing pending there is nothing to write, so cleanUp receives the caller's
                // flag unchanged.
                if (logQueue.pendingLogs.size() == 0) {
                    logQueue.cleanUp(clear);
                } else {
                    try {
                        // Each flush writes to a fresh path made of the queue name and the current
                        // millisecond time; a queue named "events" flushed at 1000 ms writes to
                        // "events/1000".
                        if (FileSystem.tryWriteJson(logQueue.queueName + '/' + System.currentTimeMillis(), logQueue.pendingLogs)) {
                            logQueue.stopLoadingFromDisk();
                        } else {
                            // A failed or throwing write forces clear to false, so the pending
                            // logs are not cleared after a save that did not happen.
                            clear = false;
                        }
                    } catch (Exception e) {
                        clear = false;
                    }
                    logQueue.cleanUp(clear);
                }
                break;
            case 3:
                PuzzleActivity.handleScreenShotShare((PuzzleActivity) target, flag);
                break;
            case 4:
                QuestButtonFragment.setNotificationVisible(
                        (QuestButtonFragment) target, flag);
                break;
            case 6:
                ((WordBeachActivity) target).hideDimBackground(flag);
                break;
            default:
                break;
        }
    }
}
