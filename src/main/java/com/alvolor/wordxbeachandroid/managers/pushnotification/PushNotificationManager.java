package com.alvolor.wordxbeachandroid.managers.pushnotification;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.core.Application;

/**
 * Object responsible for handling pushNotification logic
 */
public class PushNotificationManager {

    /**
     * Stays null until setPushRegistrationID is called.
     */
    public String pushRegistrationId = null;

    /**
     * Retrieves push registration id if any
     * @return  push registration id (Token)
     */
    @Nullable
    public String getToken() {
        // Returns null when no token has been set yet.
        return pushRegistrationId;
    }

    /**
     * sets push registration id
     * @param pushRegistrationID push registration id to set (Token)
     */
    public void setPushRegistrationID(@NonNull String pushRegistrationID) {
        // Replaces any token set earlier.
        this.pushRegistrationId = pushRegistrationID;
    }

    /**
     * Builds a Firebase manager with push enabled and keeps no reference to it.
     */
    public void setupPushNotification(@NonNull Application application, boolean initPushIfEnabled){
        new FirebasePushNotificationManager(true);
    }

    public void onNewIntent(@NonNull Activity activity, @NonNull Intent intent) {
    }

    public void handlePushNotificationOpened(@NonNull android.content.Intent intent) {
    }
}
