package com.alvolor.helpchatter;

import android.content.SharedPreferences;

import com.alvolor.sharedlibs.core.ServerTimeHandler;

/**
 * One Runnable class for deferred calls, selected by taskId: 12 starts a ServerTimeHandler, 20
 * commits a SharedPreferences.Editor. The cases on ad SDKs' internals were moved, unchanged, to
 * LifecycleTaskRunnableInternals, which is out of the build.
 */
public final class LifecycleTaskRunnable implements Runnable {
    // Selects which call run() performs on the target.
    public final int taskId;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        // Case 20 takes a SharedPreferences.Editor.
        switch (this.taskId) {
            case 12:
                ((ServerTimeHandler) this.target).start();
                return;
            case 20:
                ((SharedPreferences.Editor) this.target).commit();
                return;
            default:
                return;
        }
    }

    /**
     * The constructor takes the target first and the id second.
     */
    public LifecycleTaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }
}
