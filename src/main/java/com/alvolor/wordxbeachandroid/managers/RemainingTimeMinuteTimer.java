/*
 * Runs the coarse phase of the manager's countdown: each minute it recomputes the seconds to the
 * next reset from server time and sends them to the manager's listeners. It stops itself once no
 * listeners are left, and on finish it stops and calls updateRemainingTime, which picks the next
 * timer.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.os.CountDownTimer;

import com.alvolor.sharedlibs.utils.TimeUtil;

class RemainingTimeMinuteTimer extends CountDownTimer {
    private final DailyPuzzleManager manager;

    public RemainingTimeMinuteTimer(DailyPuzzleManager manager, long millisInFuture) {
        super(millisInFuture, 60000);
        this.manager = manager;
    }

    @Override
    public final void onFinish() {
        manager.stopRemainingTimeTimer();
        manager.updateRemainingTime();
    }

    @Override
    public final void onTick(long millis) {
        if (manager.remainingTimeListeners.size() == 0) {
            manager.stopRemainingTimeTimer();
            return;
        }

        long nextResetTimestamp = TimeUtil.getNextResetTimestamp(manager.lastSolveTimestamp, manager.nextServerResetHour);
        long currentTime = DailyPuzzleManager.getServerTimestamp();
        long remainingTime = nextResetTimestamp - currentTime;
        manager.notifyRemainingTimeListeners(remainingTime);
    }
}
