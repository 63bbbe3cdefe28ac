/*
 * Failure handler for the same sign-in check: any failure marks the manager as not signed in, and
 * nothing is logged.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class LoginFailureListener implements OnFailureListener {

    private final CloudSaveManager manager;

    LoginFailureListener(CloudSaveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        manager.hasLoggedIn = false;
    }
}
