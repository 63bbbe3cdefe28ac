/*
 * Click listener for a chat survey holder that routes each click, with its stored message and the
 * clicked view, to the holder's app-store handler when mode is 0 and to its rate handler for any
 * other mode.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ChatAdapter.ChatSurveyHolder owner;
    public final ChatMessage item;
    public final int mode;

    public ActionClickListener(ChatAdapter.ChatSurveyHolder owner, ChatMessage item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChatAdapter.ChatSurveyHolder.onAppStoreClick(this.owner, this.item, view);
                return;
            default:
                ChatAdapter.ChatSurveyHolder.onRateClick(this.owner, this.item, view);
                return;
        }
    }
}
