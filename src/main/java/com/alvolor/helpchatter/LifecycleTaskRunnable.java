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
        int i = this.taskId;
        Object obj = this.target;
        // Case 20 takes a SharedPreferences.Editor.
        switch (i) {
            case 12:
                ((ServerTimeHandler) obj).start();
                return;
            case 20:
                ((SharedPreferences.Editor) obj).commit();
                return;
            default:
                return;
        }
    }

    /**
     * The constructor takes the target first and the id second.
     */
    public LifecycleTaskRunnable(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }
}
