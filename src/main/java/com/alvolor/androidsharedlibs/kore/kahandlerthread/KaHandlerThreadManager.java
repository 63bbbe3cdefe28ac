/*
 * Keeps named KaHandlerThread instances in a shared concurrent map, creating each one on first
 * request and clearing its pending work before removing it. The default thread comes from
 * KaHandlerThread itself and this manager never stores it, so the clear methods leave it alone.
 */
package com.alvolor.androidsharedlibs.kore.kahandlerthread;

import com.alvolor.androidsharedlibs.kore.KaHandlerThread;

import j$.util.concurrent.ConcurrentHashMap;

public class KaHandlerThreadManager {

    public final ConcurrentHashMap threads = new ConcurrentHashMap();

    public KaHandlerThreadManager() {
    }

    public void clearThread(String name) {
        clearThread(name, false);
    }

    /**
     * With keepAlive the thread keeps running but leaves the map, so a later getOrCreateThread for
     * that name builds a new one.
     */
    public void clearThread(String name, boolean keepAlive) {
        KaHandlerThread thread = (KaHandlerThread) threads.get(name);

        if (thread != null) {
            thread.removeCallbacksAndMessages();

            if (!keepAlive) {
                thread.quitSafely();
            }

            threads.remove(name);
        }
    }

    public void clearThreadsAndQuitImmediately() {
        for (Object value : threads.values()) {
            KaHandlerThread thread = (KaHandlerThread) value;

            thread.removeCallbacksAndMessages();
            thread.quit();
        }

        threads.clear();
    }

    public void clearThreadsAndQuitSafely() {
        for (Object value : threads.values()) {
            KaHandlerThread thread = (KaHandlerThread) value;

            thread.removeCallbacksAndMessages();
            thread.quitSafely();
        }

        threads.clear();
    }

    public KaHandlerThread getDefaultThread() {
        return KaHandlerThread.getDefaultThread();
    }

    /**
     * Synchronized so that two callers asking for the same new name get a single thread; the clear
     * methods do not take this lock.
     */
    public synchronized KaHandlerThread getOrCreateThread(String name) {
        KaHandlerThread thread = (KaHandlerThread) threads.get(name);

        if (thread == null) {
            thread = new KaHandlerThread(name);

            threads.put(name, thread);
        }

        return thread;
    }
}
