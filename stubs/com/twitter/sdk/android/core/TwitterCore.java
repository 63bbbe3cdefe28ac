// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served): no Twitter account is signed in on this device.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    public static TwitterCore getInstance() { return INSTANCE; }

    public SessionManager<TwitterSession> getSessionManager() { return new SessionManager<>(); }

    /** The signed-in sessions: none on this device. */
    public static class SessionManager<T> {
        public T getActiveSession() { return null; }
    }
}
