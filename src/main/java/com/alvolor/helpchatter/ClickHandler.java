/*
 * Binds one chat message to a sent-photo row, so that a click reaches that row's handler together
 * with the message the listener was created for.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final  class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final ChatMessage helper;
    public final MessageListAdapter.SentPhotoHolder owner;

    public ClickHandler(MessageListAdapter.SentPhotoHolder owner, ChatMessage helper, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.helper = helper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Mode 0 goes to onPhotoButtonClick, and every other mode goes to onChatClick. Both calls
        // receive the holder and message captured at construction, since the fields are final.
        switch (mode) {
            case 0:
                MessageListAdapter.SentPhotoHolder.onPhotoButtonClick(owner, helper, v);
                return;
            default:
                MessageListAdapter.SentPhotoHolder.onChatClick(owner, helper, v);
                return;
        }
    }
}
