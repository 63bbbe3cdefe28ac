/*
 * On each change of app background state, reacts only when the app comes to the foreground.
 */
package com.alvolor.helpchatter;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class FirebaseBackgroundStateListener implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp app;

    public FirebaseBackgroundStateListener(FirebaseApp app) {
        this.app = app;
    }

    @Override
    public final void onBackgroundStateChanged(boolean inBackground) {
        boolean bool = !inBackground;
        FirebaseApp app = this.app;
        // The value held in app.h is cast to DefaultHeartBeatController and asked to register a
        // heartbeat. Going into the background registers nothing.
        if (bool) {
            ((DefaultHeartBeatController) app.h.get()).registerHeartBeat();
            return;
        }
        String str = FirebaseApp.DEFAULT_APP_NAME;
    }
}
