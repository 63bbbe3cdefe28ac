/*
 * Runs posted Runnables one at a time, in post order, on its own looper thread, which the
 * constructor starts at once.
 */
package com.alvolor.helpchatter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class BackgroundHandlerThread extends HandlerThread implements Handler.Callback {
    /**
     * Stays null until the first post creates it on this thread's looper.
     */
    public Handler handler;

    public BackgroundHandlerThread(String name) {
        super(name);
        start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages sent through post carry the Runnable in obj, so this cast holds for them.
        Runnable runnable = (Runnable)msg.obj;
        runnable.run();
        return true;
    }

    public void post(Runnable runnable) {
        if (this.handler == null) {
            // getLooper waits until the started thread has prepared its looper, so creating the
            // handler here is valid once the constructor has called start.
            this.handler = new Handler(this.getLooper(), this);
        }
        Message message = this.handler.obtainMessage(0, runnable);
        this.handler.sendMessage(message);
    }
}
