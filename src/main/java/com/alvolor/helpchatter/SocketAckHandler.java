/*
 * Socket acknowledgement that either schedules follow-up work or passes the reply on. When the
 * helper's socket exists and is connected, a reply whose receiveNext is true schedules a new task
 * on the current activity's UI thread. That task gets the same helper, payload, attachment, store
 * and ack. Any other reply goes to the wrapped ack with the original arguments.
 */
package com.alvolor.helpchatter;

import io.socket.client.Ack;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocketAckHandler implements Ack {
    public final SocketIoHelper session;
    public final MediaAttachment handler;
    public final PreferenceStore options;
    public final Ack ack;
    public final JSONObject payload;

    public SocketAckHandler(SocketIoHelper socketIOHelper, JSONObject jSONObject, MediaAttachment mediaAttachment, PreferenceStore preferenceStore, Ack ack) {
        this.session = socketIOHelper;
        this.payload = jSONObject;
        this.handler = mediaAttachment;
        this.options = preferenceStore;
        this.ack = ack;
    }

    @Override
    public void call(Object... args) {
        // Replies that arrive after the socket is gone or disconnected are dropped without calling
        // the ack.
        if (this.session.socket != null && this.session.connected) {
            // The first argument must be a JSON object, or the cast throws.
            JSONObject reply = (JSONObject) args[0];
            try {
                if (reply.has("receiveNext") && reply.getBoolean("receiveNext")) {
                    if (HelpchatterActivity.getCurrentActivity() != null) {
                        HelpchatterActivity.getCurrentActivity().runOnUiThread(new SwitchedCallTask(this.session, this.payload, this.handler, this.options, this.ack, 7));
                        return;
                    }
                    // With no current activity the reply is dropped and the ack is not called.
                    return;
                }
                this.ack.call(args);
            } catch (JSONException e) {
                // A JSON error is only printed, and the ack is not called.
                e.printStackTrace();
            }
        }
    }
}
