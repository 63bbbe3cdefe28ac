/*
 * Runs chat-screen steps tied to a Handler, with kind choosing the step. Kind 0 removes the
 * handler from the activity's pending handlers and scrolls to the latest message. Kind 1 queues a
 * kind 2 task on the UI thread. Kind 2, like any other value, removes the handler and may swap the
 * loading bar for the no-internet text.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

public final class HelpchatterTask implements Runnable {

    public final int kind;
    public final HelpchatterActivity activity;
    public final Handler handler;

    public HelpchatterTask(HelpchatterActivity helpchatterActivity, Handler handler, int i) {
        this.kind = i;
        this.activity = helpchatterActivity;
        this.handler = handler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Handler handler = this.handler;
        HelpchatterActivity helpchatterActivity = this.activity;
        switch (this.kind) {
            case 0:
                helpchatterActivity.pendingHandlers.remove(handler);
                helpchatterActivity.scrollToLatest();
                return;
            case 1:
                Activity activity = HelpchatterActivity.currentActivity;
                // Kind 1 changes no views itself. It passes the same activity and handler to a new
                // kind 2 task through runOnUiThread, and the view changes happen there.
                helpchatterActivity.runOnUiThread(new HelpchatterTask(helpchatterActivity, handler, 2));
                return;
            default:
                // Removal comes before the check, so the handler leaves the pending handlers even
                // when the no-internet text is not shown.
                helpchatterActivity.pendingHandlers.remove(handler);
                // The no-internet text shows only while an activity is current, the server is
                // disconnected and the loading bar exists.
                if (HelpchatterActivity.currentActivity != null && !ServerApiHelper.getInstance().isConnected() && helpchatterActivity.loadingBar != null) {
                    helpchatterActivity.loadingBar.setVisibility(View.GONE);
                    helpchatterActivity.noInternetText.setVisibility(View.VISIBLE);
                    // sendMetaDataOn runs only in that disconnected case, after the loading bar is
                    // hidden and the message is shown.
                    helpchatterActivity.sendMetaDataOn();
                    return;
                }
                return;
        }
    }
}
