/*
 * Runs one of two chat updates on a HelpchatterActivity for a given message, with kind choosing
 * which. Kind 0 refreshes the chat box visibility and the list, and schedules the activity's
 * delayed task if ConversationManager reports the message as the latest. Any other kind removes
 * the message from both the adapter and the manager, clears lastSentMessage if it was this
 * message, and marks no upload as in progress.
 */
package com.alvolor.helpchatter;

import android.app.Activity;

public final class ConversationRunnable implements Runnable {
    /**
     * 0 selects the refresh path; every other value selects the removal path.
     */
    public final int kind;
    public final HelpchatterActivity activity;
    public final ChatMessage message;

    public ConversationRunnable(HelpchatterActivity helpchatterActivity, ChatMessage chatMessage, int i) {
        this.kind = i;
        this.activity = helpchatterActivity;
        this.message = chatMessage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ChatMessage chatMessage = this.message;
        HelpchatterActivity helpchatterActivity = this.activity;
        switch (this.kind) {
            case 0:
                Activity activity = HelpchatterActivity.currentActivity;
                helpchatterActivity.updateChatBoxVisibility();
                helpchatterActivity.adapter.notifyDataSetChanged();
                if (ConversationManager.getInstance().isLatestMessage(chatMessage)) {
                    helpchatterActivity.scheduleDelayedTask();
                    return;
                }
                return;
            default:
                helpchatterActivity.adapter.messageRemoved(chatMessage);
                ConversationManager.getInstance().removeMessage(chatMessage);
                if (chatMessage == helpchatterActivity.lastSentMessage) {
                    helpchatterActivity.lastSentMessage = null;
                }
                helpchatterActivity.uploadInProgress = false;
                return;
        }
    }
}
