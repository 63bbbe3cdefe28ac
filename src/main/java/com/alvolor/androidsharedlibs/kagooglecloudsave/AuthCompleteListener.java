/*
 * Receives the result of the Play Games sign-in check started in CloudSaveManager.init, logs it
 * and stores it in the manager's hasLoggedIn flag.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class AuthCompleteListener implements OnCompleteListener<AuthenticationResult> {

    private final CloudSaveManager manager;

    AuthCompleteListener(CloudSaveManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(@NonNull Task<AuthenticationResult> task) {
        boolean isSuccess = task.isSuccessful();
        // A failed task counts as not signed in, and getResult is read only after isSuccessful
        // returns true.
        boolean isAuthenticated = isSuccess && task.getResult().isAuthenticated();

        manager.cloudSaveStrategy.debugLog("checkForGoogleLogin - hasLoggedIn: " + isAuthenticated);
        this.manager.hasLoggedIn = isAuthenticated;
    }
}
