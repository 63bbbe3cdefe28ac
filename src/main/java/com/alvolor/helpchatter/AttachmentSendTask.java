package com.alvolor.helpchatter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The chat screen's follow-ups, chosen by kind: 0 hides the keyboard after a tap on the message list; 1, 2 and 3
 * end the upload of a shake screenshot, a photo or a video once the server has it; 4 shows the older messages just
 * put in at the top; 5 shows an incoming message; 6, a pull on the list, asks for older messages.
 */
public final class AttachmentSendTask implements Action, SwipeRefreshLayout.OnRefreshListener {
    public final HelpchatterActivity activity;
    public final int kind;

    public AttachmentSendTask(HelpchatterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void perform() {
        switch (this.kind) {
            case 0:
                Utilities.getInstance().hideKeyboard(this.activity);
                return;
            case 1:
            case 2:
            case 3:
                // The pickers take another file again.
                this.activity.uploadInProgress = false;
                return;
            case 4:
                this.activity.runOnUiThread(new HelpchatterRunnable(this.activity, 10));
                return;
            case 5:
                this.activity.runOnUiThread(new HelpchatterRunnable(this.activity, 8));
                return;
            default:
                this.activity.loadOldMessages();
                return;
        }
    }

    @Override
    public void onRefresh() {
        perform();
    }
}
