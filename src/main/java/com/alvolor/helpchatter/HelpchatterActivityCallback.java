/*
 * Forwards its four stored values into a new ViewUpdateTask each time perform is called.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

// Posts a ViewUpdateTask to the activity's UI thread
public final class HelpchatterActivityCallback implements Action {
    public final HelpchatterActivity activity;
    public final ConversationManager manager;
    public final int position;
    public final int offset;

    public HelpchatterActivityCallback(HelpchatterActivity activity, ConversationManager manager, int position, int offset) {
        this.activity = activity;
        this.manager = manager;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void perform() {
        Activity currentActivity = HelpchatterActivity.currentActivity;
        HelpchatterActivity activity = this.activity;
        ConversationManager manager = this.manager;
        int position = this.position;
        int offset = this.offset;
        // runOnUiThread runs the task at once if already on the UI thread; otherwise it queues it.
        // A fresh task is built on every call.
        activity.runOnUiThread(new ViewUpdateTask(activity, manager, position, offset));
    }
}
