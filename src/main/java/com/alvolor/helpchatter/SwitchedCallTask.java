package com.alvolor.helpchatter;

import io.socket.client.Ack;

import org.json.JSONObject;

// Runs one of several five-argument calls, chosen by kind.
public final class SwitchedCallTask implements Runnable {
    /**
     * The five slots have no type of their own. Run casts each one to the type its kind expects,
     * so a mismatch shows up only when the task runs, as a ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int kind;

    public SwitchedCallTask(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Any other kind falls through to the default branch instead of failing. A new kind needs
        // its own case above default.
        switch (this.kind) {
            case 7:
                SocketIoHelper socketIoHelper = (SocketIoHelper) this.first;
                JSONObject json = (JSONObject) this.second;
                MediaAttachment mediaAttachment = (MediaAttachment) this.third;
                PreferenceStore preferenceStore = (PreferenceStore) this.fourth;
                Ack ack = (Ack) this.fifth;
                // Both keys are removed from the caller's JSONObject in place, before sending. The
                // object passed to sendBinaryByProgress never holds the binary key or the hash,
                // and the caller's copy loses them too.
                json.remove(socketIoHelper.binaryKey);
                json.remove("hash");
                socketIoHelper.sendBinaryByProgress(json, mediaAttachment, preferenceStore, ack);
                return;
            default:
                // The kinds on ad and media SDKs' internals are in SwitchedCallTaskInternals, out of the build.
                return;
        }
    }
}
