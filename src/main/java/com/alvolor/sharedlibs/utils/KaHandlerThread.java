/*
 * Runs submitted Runnables one at a time, in the order they were sent, on a background-priority
 * thread that the constructor starts. doRunnable wraps each task in a Message, and handleMessage
 * unwraps and runs it on that thread.
 */
package com.alvolor.sharedlibs.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class KaHandlerThread extends HandlerThread implements Handler.Callback{

    public Handler handler;
    public KaHandlerThread(String threadName){
        super(threadName,Process.THREAD_PRIORITY_BACKGROUND);
        start();
    }

    public void doRunnable(Runnable runnable) {
        if (handler==null) {
            // getLooper waits until the started thread has prepared its Looper, so the handler can
            // be created lazily on the first submission.
            handler = new Handler(getLooper(),this);
        }
        Message m=handler.obtainMessage(0,runnable);
        handler.sendMessage(m);
    }


    @Override
    public boolean handleMessage(Message msg) {
        Runnable runnable = (Runnable)msg.obj;
        runnable.run();
        return (true);
    }
}
