/*
 * Click listener that runs one of five actions on a held HelpchatterActivity, chosen by the kind
 * given at construction: pick a video, send the typed text, pick an image, leave the chat, or show
 * the shake report dialog.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final class HelpchatterClickListener implements View.OnClickListener {

    public final int kind;
    public final HelpchatterActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HelpchatterActivity helpchatterActivity = this.activity;
        switch (this.kind) {
            case 0:
                helpchatterActivity.pickVideo();
                break;
            case 1:
                // The input is cleared before the check, so whitespace-only text is thrown away
                // unsent; other text is sent untrimmed, so " hi " goes out with its spaces.
                String strTrim = helpchatterActivity.chatInput.getText().toString();
                helpchatterActivity.chatInput.getText().clear();
                if (!strTrim.isEmpty() && !strTrim.trim().isEmpty()) {
                    helpchatterActivity.sendTextMessage(strTrim, null, null);
                }
                break;
            case 2:
                helpchatterActivity.pickImage();
                break;
            case 3:
                SocketIoHelper.getInstance().disconnect();
                helpchatterActivity.onBackPressed();
                break;
            default:
                ShakeReportDialog.showForActivity(helpchatterActivity);
                break;
        }
    }

    public HelpchatterClickListener(HelpchatterActivity helpchatterActivity, int i) {
        this.kind = i;
        this.activity = helpchatterActivity;
    }
}
