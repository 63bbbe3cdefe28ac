package com.alvolor.helpchatter;

import android.app.Activity;

/**
 * Closes the SDK's screens: an activity still running is finished.
 */
public final class ActivityTracker {
    public static class InstanceHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void dismiss(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
