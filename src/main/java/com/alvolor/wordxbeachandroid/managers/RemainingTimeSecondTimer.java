/*
 * Runs the final per-second phase of the manager's countdown: each tick it reports this timer's
 * remaining seconds to the manager's listeners, and when it ends it calls onFinishRemainingTime on
 * every listener after stopping itself.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.os.CountDownTimer;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

class RemainingTimeSecondTimer extends CountDownTimer {
    private final DailyPuzzleManager manager;

    public RemainingTimeSecondTimer(DailyPuzzleManager manager, long toWait) {
        super(toWait, 1000);

        this.manager = manager;
    }

    @Override
    public final void onFinish() {
        manager.stopRemainingTimeTimer();

        CopyOnWriteArrayList listeners = manager.remainingTimeListeners;
        for (Object o : listeners) {
            DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener listener = (DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener) o;
            listener.onFinishRemainingTime();
        }
    }

    @Override
    public final void onTick(long millis) {
        CopyOnWriteArrayList listeners = manager.remainingTimeListeners;
        if (listeners.size() == 0) {
            manager.stopRemainingTimeTimer();
            return;
        }

        // The seconds are rounded down, so a last tick with under 1000 ms left already counts as
        // finished; the timer is stopped before listeners are told.
        long remainingSeconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        if (remainingSeconds == 0) {
            manager.stopRemainingTimeTimer();

            for (Object o : listeners) {
                DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener listener = (DailyPuzzleManager.DailyPuzzleManagerRemainingTimeListener) o;
                listener.onFinishRemainingTime();
            }
            return;
        }

        manager.notifyRemainingTimeListeners(remainingSeconds);
    }
}
