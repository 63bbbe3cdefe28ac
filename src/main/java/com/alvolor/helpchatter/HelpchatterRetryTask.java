package com.alvolor.helpchatter;

import org.json.JSONArray;

/**
 * Steps one place through the messages array from index: kind 0 steps back, any other kind steps
 * forward.
 */
public final class HelpchatterRetryTask implements Action {
    public final int kind;
    public final HelpchatterActivity activity;
    public final JSONArray messages;
    public final int index;
    public final Action callback;

    public HelpchatterRetryTask(HelpchatterActivity activity, JSONArray messages, int index, Action callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.messages = messages;
        this.index = index;
        this.callback = callback;
    }

    @Override // com.alvolor.helpchatter.Action
    public final void perform() {
        switch (this.kind) {
            case 0:
                // There is no bounds check here. Index 0 yields -1, and the last index yields
                // messages.length(), so the range is left to insertMessage and downloadMessage.
                this.activity.insertMessage(this.messages, this.index - 1, this.callback);
                return;
            default:
                this.activity.downloadMessage(this.messages, this.index + 1, this.callback);
                return;
        }
    }
}
