/*
 * Refreshes the help chat screen on whatever thread runs it. It redraws the message list,
 * re-enables sending once no messages remain unsent, and may scroll to the item after a given
 * position.
 */
package com.alvolor.helpchatter;

// Mode 0 refreshes the chat screen; mode 1, the bitmap hand-off, is in ViewUpdateTaskInternals.
public final class ViewUpdateTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final int primaryValue;
    public final int secondaryValue;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                HelpchatterActivity helpchatterActivity = (HelpchatterActivity) this.owner;
                ConversationManager messageManager = (ConversationManager) this.target;
                helpchatterActivity.adapter.notifyDataSetChanged();
                // This code only ever enables the send button. While unsent messages remain, the
                // button keeps its current state.
                if (messageManager.getUnsentCount() == 0) {
                    helpchatterActivity.sendButton.setEnabled(true);
                }
                // primaryValue is only compared with -1: -1 skips scrolling and any other value
                // allows it. secondaryValue sets the position; for example, 4 scrolls item 5 to
                // the top with offset 0, but only if the list holds at least 6 items.
                if (this.primaryValue != -1) {
                    int nextPosition = this.secondaryValue + 1;
                    if (nextPosition < helpchatterActivity.layoutManager.getItemCount()) {
                        helpchatterActivity.layoutManager.scrollToPositionWithOffset(nextPosition, 0);
                    }
                }
                return;
            // The bitmap hand-off on Mintegral's internals is in ViewUpdateTaskInternals, out of the build.
            default:
                return;
        }
    }

    /**
     * Fixes mode at 0, so run always takes the chat-refresh branch for tasks built this way.
     */
    public ViewUpdateTask(HelpchatterActivity activity, ConversationManager messageManager, int primaryValue, int secondaryValue) {
        this.mode = 0;
        this.owner = activity;
        this.target = messageManager;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }
}
