/*
 * Handles the server acknowledgement for a sent Socket.IO message: the first ack argument goes to
 * the activity's onEndSendMessage with the stored message, then the optional onDone action runs
 * and the optional onError attachment is released, with null ones skipped.
 */
package com.alvolor.helpchatter;

import io.socket.client.Ack;

import org.json.JSONObject;

public final class SocketAckCallback implements Ack {
    public final HelpchatterActivity activity;
    public final ChatMessage onSuccess;
    public final Action onDone;
    public final MediaAttachment onError;

    public SocketAckCallback(final HelpchatterActivity activity, final ChatMessage onSuccess, final Action onDone, final MediaAttachment onError) {
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.onDone = onDone;
        this.onError = onError;
    }

    @Override
    public final void call(final Object[] args) {
        // Assumes at least one argument and a JSONObject first; an empty ack throws
        // ArrayIndexOutOfBoundsException and another type throws ClassCastException before either
        // optional step runs.
        JSONObject response = (JSONObject) args[0];
        this.activity.onEndSendMessage(this.onSuccess, response);
        Action onDone = this.onDone;
        if (onDone != null) {
            onDone.perform();
        }
        MediaAttachment onError = this.onError;
        if (onError != null) {
            onError.release();
        }
    }
}
