package com.alvolor.helpchatter;

import io.socket.client.Ack;

import org.json.JSONObject;

/**
 * Socket.io acknowledgement callback for a sent message.
 *
 * Applies the server's acknowledgement to the corresponding message and,
 * when {@link HelpchatterActivity#onResendMessage(ChatMessage, JSONObject)}
 * returns true, resends failed messages.
 */
public final class HelpchatterAckCallback implements Ack {
    public final HelpchatterActivity activity;
    public final ChatMessage handler;

    public HelpchatterAckCallback(HelpchatterActivity activity, ChatMessage handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void call(Object[] args) {
        // args must hold a JSONObject at index 0. An empty array throws
        // ArrayIndexOutOfBoundsException and another type throws ClassCastException.
        JSONObject o = (JSONObject) args[0];
        // The failed message is resent only when onResendMessage returns true.
        if (activity.onResendMessage(handler, o)) {
            activity.resendFailedMessage();
        }
    }
}
