/*
 * Handles socket.io events for HelpchatterActivity, with kind picking connect (0), incoming
 * message (1) or disconnect (any other) behaviour. Connect and disconnect toggle the shared
 * SocketIoHelper connected flag, while messages are handed to the activity and the typing text
 * cleared.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public final class HelpchatterSocketListener implements Emitter.Listener {

    public final int kind;
    public final HelpchatterActivity activity;

    public HelpchatterSocketListener(HelpchatterActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void call(Object[] args) {
        switch (this.kind) {
            case 0: {
                HelpchatterActivity activity = this.activity;
                Activity current = HelpchatterActivity.currentActivity;
                activity.getClass();
                Helpchatter.getInstance().debugLog("socket connect success");
                activity.hasPendingMessage = true;
                // The flag lives on the SocketIoHelper singleton, so every user of that helper
                // sees the new state.
                SocketIoHelper.getInstance().connected = true;
                SocketIoHelper.getInstance().sendSocketInfo();
                activity.fetchAppInfo();
                return;
            }
            case 1: {
                HelpchatterActivity activity = this.activity;
                Activity current = HelpchatterActivity.currentActivity;
                activity.getClass();
                // args must be non-empty with a JSONObject first; an empty array throws
                // ArrayIndexOutOfBoundsException at this log line, and another type throws
                // ClassCastException on the cast below.
                Helpchatter.getInstance().debugLog("socket onMessage: " + args[0]);
                JSONObject jsonObject = (JSONObject) args[0];
                activity.handleIncomingMessage(jsonObject);
                activity.clearTypingText();
                return;
            }
            default: {
                HelpchatterActivity activity = this.activity;

                Activity current = HelpchatterActivity.currentActivity;
                Helpchatter.getInstance().debugLog("socket onDisconnect: " + args[0]);
                SocketIoHelper.getInstance().connected = false;
                // Posted with runOnUiThread, so it runs on the main thread whichever thread
                // delivers this event.
                activity.runOnUiThread(new HelpchatterRunnable(activity, 4));
                Utilities utils = Utilities.getInstance();
                // Metadata-off is sent only when either process check succeeds; both checks use
                // the static currentActivity, not the activity held here.
                if (utils.isProcessRunning(HelpchatterActivity.currentActivity, Helpchatter.getInstance().getBundleId())
                        || Utilities.getInstance().isProcessRunning(HelpchatterActivity.currentActivity, "packageName")) {
                    activity.sendMetaDataOff();
                }
            }
        }
    }
}
