/*
 * This is the main-thread end of a consent request timeout. It finishes the consent step by
 * running the helper's pending callback, then clears it so the other completion path finds nothing
 * left to run.
 */
package com.alvolor.wordxbeachandroid.core;

import com.alvolor.sharedlibs.utils.Log;

public final class ConsentTimeoutTask implements Runnable {

    public final InitializationHelper listener;

    public ConsentTimeoutTask(InitializationHelper listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Log.d("InitializationHelper", "onConsentRequestTimeout");
        if(listener.consentCallback != null) {
            listener.consentCallback.run();
            listener.consentCallback = null;
        }
    }

}
