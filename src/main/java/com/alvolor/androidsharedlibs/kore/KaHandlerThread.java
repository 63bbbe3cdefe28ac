/*
 * Runs submitted Runnables one at a time on this object's own background thread. The constructor
 * starts the thread, so a looper exists before any work is queued. Both submit methods create a
 * Handler on that looper the first time they are called, with this object as its callback.
 * Immediate work travels as a message that handleMessage unpacks and runs; delayed work is posted
 * as a plain callback.
 */
package com.alvolor.androidsharedlibs.kore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class KaHandlerThread extends HandlerThread implements Handler.Callback {

    public static final KaHandlerThread defaultThread = new KaHandlerThread("DefaultThread");

    protected Handler mHandler;

    public KaHandlerThread(String name) {
        super(name);

        start();
    }

    public static KaHandlerThread getDefaultThread() {
        return defaultThread;
    }

    public void doRunnable(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(getLooper(), this);
        }

        // The what code 0 is never checked: handleMessage treats every message it receives as
        // carrying a Runnable in obj.
        Message msg = mHandler.obtainMessage(0, runnable);
        mHandler.sendMessage(msg);
    }

    public void doRunnableDelayed(Runnable runnable, long delayMillis) {
        if (mHandler == null) {
            mHandler = new Handler(getLooper(), this);
        }

        mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Runnable runnable = (Runnable) msg.obj;
        runnable.run();

        return true;
    }

    public void removeCallbacksAndMessages() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
