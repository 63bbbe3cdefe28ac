/*
 * Holds a push-enabled flag that is fixed at construction. It subscribes or unsubscribes the
 * device from one fixed Firebase Cloud Messaging topic through the FirebaseMessaging singleton,
 * and neither topic call checks the flag.
 */
package com.alvolor.wordxbeachandroid.managers.pushnotification;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebasePushNotificationManager {

    public final boolean pushEnabled;

    public FirebasePushNotificationManager(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public boolean isPushEnabled() {
        return this.pushEnabled;
    }

    public void subscribeToTopic(){
        FirebaseMessaging.getInstance().subscribeToTopic("WordBeachGPNonKeyCountriesTopic");
    }

    public void unsubscribeToTopic(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic("WordBeachGPNonKeyCountriesTopic");
    }
}
