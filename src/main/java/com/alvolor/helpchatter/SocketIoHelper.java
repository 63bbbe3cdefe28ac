/*
 * Holds one shared Socket.IO client for the chat and builds its outgoing events. configure and
 * setServerUrl set the identity and endpoint, connect creates a websocket-only socket,
 * setListeners attaches the incoming handlers, and disconnect takes them off and drops the socket,
 * so setListeners must follow connect. Each outgoing event is a JSON object with bundleId,
 * deviceId and userName, plus a hash field set from Utilities.signJson on the payload built so
 * far. Every sender except sendSocketInfo emits only when a socket exists and connected is true.
 * Media of 4096 bytes or more is sent in chunks, and each emit carries a SocketAckHandler built
 * with the same payload and attachment.
 */
package com.alvolor.helpchatter;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIoHelper {
    public final String socketInfoEvent = "socketInfo";
    public final String typingEvent = "typing";
    public final String deviceBackgroundStateEvent = "deviceBackgroundState";
    /**
     * Static, so the two-second typing throttle is shared across instances; 0 means no typing
     * event has gone out yet.
     */
    public static long lastTypingMillis = 0;
    /**
     * The senders read this before emitting, and disconnect sets it back to false.
     */
    public boolean connected = false;
    public String serverUrl = "";
    public String bundleId;
    public String userName;
    /**
     * JSON key that sendBinaryByProgress puts each chunk under; sendImage sets it to binaryImage
     * and sendVideo to binaryVideo just before a chunked upload starts.
     */
    public String binaryKey;
    /**
     * Taken from Helpchatter.getUDID by configure and by refreshDeviceId.
     */
    public String deviceId;
    public Socket socket;
    /**
     * Each listener is kept so disconnect can pass the same object to off.
     */
    public Emitter.Listener connectListener;
    public Emitter.Listener messageListener;
    public Emitter.Listener typingListener;
    public Emitter.Listener disconnectListener;
    public Emitter.Listener reconnectListener;

    public SocketIoHelper() {
    }

    /**
     * The JVM creates the holder's instance once, when InstanceHolder is first used.
     */
    public static SocketIoHelper getInstance() {
        return SocketIoHelper.InstanceHolder.instance;
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    /**
     * Every payload reads these three fields, so this should run before any send; deviceId is
     * fetched fresh here.
     */
    public void configure(String bundleId, String userName) {
        this.bundleId = bundleId;
        this.userName = userName;
        this.deviceId = Helpchatter.getUDID();
    }

    public void refreshDeviceId() {
        this.deviceId = Helpchatter.getUDID();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Lets at most one typing event out per two seconds: after a send at 10,000 ms, a call at
     * 11,500 is dropped and one at 12,001 sends.
     */
    public void throttledSendTyping() {
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTypingMillis == 0 || currentTimeMillis - lastTypingMillis > 2000) {
            // The time is recorded before sendTyping runs, so the window restarts even when that
            // call emits nothing because the socket is missing or not connected.
            lastTypingMillis = System.currentTimeMillis();
            sendTyping();
        }
    }

    /**
     * Reconnects up to 30 times, waiting 10 to 15 seconds between tries, over websocket only. An
     * empty server URL falls back to the setting "alvolor.server.url", else a built-in default.
     * This method never sets connected, so the guarded senders emit nothing until it is set
     * elsewhere.
     */
    public void connect(Emitter.Listener listener) {
        // Stored before the try, so disconnect can still call off with it if creating the socket
        // fails.
        this.connectListener = listener;
        try {
            IO.Options options = new IO.Options();
            options.reconnection = true;
            options.reconnectionAttempts = 30;
            options.reconnectionDelay = 10000;
            options.reconnectionDelayMax = 15000;
            options.transports = new String[]{"websocket"};
            this.socket = IO.socket(serverUrl.isEmpty() ? System.getProperty("alvolor.server.url", "https://chat.example") : this.serverUrl, options);
            this.socket.on("connect", this.connectListener);
            this.socket.connect();
        } catch (Exception e) {
            // A failure here, such as a malformed URL, is only logged, and socket keeps its
            // earlier value, which is null on a first call.
            Helpchatter.getInstance().logError("SocketIoHelper.connect: error=" + e);
        }
    }

    /**
     * While socket is still null the on calls throw and the error is only logged, so this has to
     * run after connect; the fields are set either way.
     */
    public void setListeners(Emitter.Listener messageListener, Emitter.Listener typingListener, Emitter.Listener disconnectListener, Emitter.Listener reconnectListener) {
        this.messageListener = messageListener;
        this.typingListener = typingListener;
        this.disconnectListener = disconnectListener;
        this.reconnectListener = reconnectListener;
        try {
            this.socket.on("message", this.messageListener);
            this.socket.on("typing", this.typingListener);
            this.socket.on("disconnect", this.disconnectListener);
            this.socket.on("reconnect", this.reconnectListener);
        } catch (Exception e) {
            Helpchatter.getInstance().logError("SocketIoHelper.setListener: error=" + e);
        }
    }

    public void disconnect() {
        // Cleared first so the guarded senders stop emitting while the socket is being torn down.
        this.connected = false;
        Socket currentSocket = this.socket;
        if (currentSocket != null) {
            currentSocket.off("connect", this.connectListener);
            this.socket.off("message", this.messageListener);
            this.socket.off("typing", this.typingListener);
            this.socket.off("reconnect", this.reconnectListener);
            this.socket.disconnect();
            this.socket.off("disconnect", this.disconnectListener);
            this.socket = null;
        }
    }

    /**
     * Does not check connected: it emits whenever a socket exists, and an emit error is logged
     * only when connected is true.
     */
    public void sendSocketInfo() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("bundleId", this.bundleId);
            payload.put("deviceId", this.deviceId);
            payload.put("userName", this.userName);
            // signJson receives the payload with bundleId, deviceId and userName, so any field
            // meant to be included must be put before this line.
            payload.put("hash", Utilities.getInstance().signJson(payload));
        } catch (JSONException e) {
            // After a JSON error the payload is still emitted, lacking whatever had not been put
            // yet.
            Helpchatter.getInstance().logError("SocketIoHelper.sendSocketInfo: error=" + e);
        }
        try {
            Socket currentSocket = this.socket;
            if (currentSocket != null) {
                currentSocket.emit("socketInfo", payload);
            }
        } catch (Exception ex) {
            if (this.connected) {
                Helpchatter.getInstance().logError("SocketIoHelper.sendSocketInfo: emit error=" + ex);
            }
        }
    }

    public void sendBackgroundState(boolean isBackground) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("bundleId", this.bundleId);
            payload.put("deviceId", this.deviceId);
            payload.put("userName", this.userName);
            // isBackground goes in before hash, so signJson receives it.
            payload.put("isBackground", isBackground);
            payload.put("hash", Utilities.getInstance().signJson(payload));
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendBackgroundState: error=" + e);
        }
        try {
            Socket currentSocket = this.socket;
            if (currentSocket != null && this.connected) {
                currentSocket.emit("deviceBackgroundState", payload);
            }
        } catch (Exception ex) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendBackgroundState: emit error=" + ex);
        }
    }

    public void sendTyping() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("bundleId", this.bundleId);
            payload.put("deviceId", this.deviceId);
            payload.put("userName", this.userName);
            payload.put("hash", Utilities.getInstance().signJson(payload));
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendTyping: error=" + e);
        }
        try {
            Socket currentSocket = this.socket;
            if (currentSocket != null && this.connected) {
                currentSocket.emit("typing", payload);
            }
        } catch (Exception ex) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendTyping: emit error=" + ex);
        }
    }

    /**
     * Routes by content: an image goes to sendImage, with its attachment built from the message's
     * data URL when none is stored; a secondary attachment goes to sendVideo; anything else goes
     * to sendMessage as text. The server id becomes sid in each payload.
     */
    public void sendChatItem(ChatMessage chatItem, PreferenceStore preferenceStore, Ack callback) {
        long sid = chatItem.getServerId();
        if (chatItem.hasImage()) {
            MediaAttachment attachment = chatItem.getAttachment();
            if (attachment == null)
                attachment = MediaAttachment.fromDataUrl(chatItem);
            sendImage(sid, attachment, preferenceStore, callback);
        } else if (chatItem.hasAttachmentSecondary()) {
            sendVideo(sid, chatItem.getAttachment(), preferenceStore, callback);
        } else {
            sendMessage(sid, chatItem.getText(), callback);
        }
    }

    /**
     * The Ack runs when the server acknowledges the emit; when the socket is missing or not
     * connected, this method drops the message without logging and does not call it.
     */
    public void sendMessage(long messageId, String message, Ack callback) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("sid", messageId);
            payload.put("bundleId", this.bundleId);
            payload.put("deviceId", this.deviceId);
            payload.put("userName", this.userName);
            payload.put("message", message);
            payload.put("hash", Utilities.getInstance().signJson(payload));
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendMessage: error=" + e);
        }
        try {
            Socket currentSocket = this.socket;
            if (currentSocket != null && this.connected) {
                currentSocket.emit("message", payload, callback);
            }
        } catch (Exception ex) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendMessage: emit error=" + ex);
        }
    }

    /**
     * Images under 4096 bytes go out in one emit, with the bytes from a single readNextChunk call
     * as binaryImage; with totalBytes of 10,000, binaryKey is set and sendBinaryByProgress takes
     * over.
     */
    public void sendImage(long messageId, MediaAttachment imageData, PreferenceStore preferenceStore, Ack message) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("sid", messageId);
            payload.put("bundleId", this.bundleId);
            payload.put("deviceId", this.deviceId);
            payload.put("userName", this.userName);
            payload.put("message", "(photo)");
            payload.put("imageType", imageData.extension);
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendImage: error=" + e);
        }
        // Unlike the text senders, a missing socket or a false connected flag is logged here, and
        // the callback is not called.
        if (this.socket == null) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendImage: socket=null");
        } else if (!this.connected) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendImage: isConnected=false");
        } else if (imageData.totalBytes < 4096) {
            try {
                // hash is put before the image bytes, so signJson does not receive them.
                payload.put("hash", Utilities.getInstance().signJson(payload));
                payload.put("binaryImage", imageData.readNextChunk());
                this.socket.emit("message", payload, message);
            } catch (Exception ex) {
                Helpchatter.getInstance().logError("SocketIoHelper.sendImage: emit error=" + ex.getMessage());
            }
        } else {
            this.binaryKey = "binaryImage";
            sendBinaryByProgress(payload, imageData, preferenceStore, message);
        }
    }

    /**
     * Same flow as sendImage, with videoType, the text (video) and the binaryVideo key.
     */
    public void sendVideo(long messageId, MediaAttachment videoData, PreferenceStore preferenceStore, Ack message) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("sid", messageId);
            payload.put("bundleId", this.bundleId);
            payload.put("deviceId", this.deviceId);
            payload.put("userName", this.userName);
            payload.put("message", "(video)");
            payload.put("videoType", videoData.extension);
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendVideo: error=" + e);
        }
        if (this.socket == null) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendVideo: socket=null");
        } else if (!this.connected) {
            Helpchatter.getInstance().logError("SocketIoHelper.sendVideo: isConnected=false");
        } else if (videoData.totalBytes < 4096) {
            try {
                payload.put("hash", Utilities.getInstance().signJson(payload));
                payload.put("binaryVideo", videoData.readNextChunk());
                this.socket.emit("message", payload, message);
            } catch (Exception ex) {
                Helpchatter.getInstance().logError("SocketIoHelper.sendVideo: emit error=" + ex);
            }
        } else {
            this.binaryKey = "binaryVideo";
            sendBinaryByProgress(payload, videoData, preferenceStore, message);
        }
    }

    /**
     * Emits one chunk per call: it reads the next chunk, sets progressState and hash, stores the
     * bytes under binaryKey, and emits with a SocketAckHandler given this helper and the same
     * payload, attachment, store and callback. A null chunk, a missing socket or a false connected
     * flag makes the call do nothing.
     */
    public final void sendBinaryByProgress(final JSONObject payload, final MediaAttachment mediaAttachment, final PreferenceStore preferenceStore, final Ack message) {
        try {
            if (this.socket != null && this.connected) {
                byte[] nextChunk = mediaAttachment.readNextChunk();
                if (nextChunk != null) {
                    payload.put("progressState", mediaAttachment.state);
                    // The hash is recomputed on each call from the payload as it stands; from the
                    // second chunk on, that payload still holds the previous chunk under binaryKey
                    // until the put below replaces it.
                    payload.put("hash", Utilities.getInstance().signJson(payload));
                    payload.put(this.binaryKey, nextChunk);
                    if (preferenceStore != null) {
                        // Progress is formatted with one decimal in the default locale, so 0.256
                        // shows as 25.6%, or 25,6% where a comma is the decimal mark; the flag is
                        // true only when state is 3.
                        preferenceStore.setFlag(String.format(Locale.getDefault(), "%.1f%%", mediaAttachment.progress * 100.0f), mediaAttachment.state == 3);
                        // A disabled store stops the upload here: this chunk is not emitted and no
                        // SocketAckHandler is created for it.
                        if (!preferenceStore.isEnabled()) {
                            return;
                        }
                    }
                    // The payload goes in an Object array so the Ack is passed as the separate
                    // acknowledgement argument.
                    this.socket.emit("message", new Object[]{payload}, new SocketAckHandler(this, payload, mediaAttachment, preferenceStore, message));
                }
            }
        } catch (Exception e) {
            // Any exception is logged, and this call emits nothing.
            Helpchatter.getInstance().logError("SocketIoHelper.sendBinaryDataByProgress: emit error=" + e);
        }
    }

    /**
     * The JVM initialises this class only once, on first access, which creates the single instance
     * without explicit locking.
     */
    public static class InstanceHolder {
        public static final SocketIoHelper instance = new SocketIoHelper();
    }
}
