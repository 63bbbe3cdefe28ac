/*
 * Routes clicks on a sent-video row to one of two SentVideoHolder handlers. It passes the holder,
 * the message bound at construction and the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final class ClickHandler2 implements View.OnClickListener {
    public final ChatMessage item;
    public final MessageListAdapter.SentVideoHolder owner;
    public final int type;

    public ClickHandler2(MessageListAdapter.SentVideoHolder sentVideoHolder, ChatMessage chatMessage, int i) {
        this.type = i;
        this.owner = sentVideoHolder;
        this.item = chatMessage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Type 0 handles the video button, and every other type goes to onChatClick.
            case 0:
                MessageListAdapter.SentVideoHolder.onVideoButtonClick(this.owner, this.item, view);
                break;
            default:
                MessageListAdapter.SentVideoHolder.onChatClick(this.owner, this.item, view);
                break;
        }
    }
}
