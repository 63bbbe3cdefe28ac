package com.alvolor.wordxbeachandroid;

import android.provider.Settings;

/**
 * The game's application as a test starts it: Robolectric's device has no ANDROID_ID, which a phone
 * always has and the session, save and analytics code derive their keys from.
 */
public class GameTestApplication extends com.alvolor.wordxbeachandroid.core.Application {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        super.onCreate();
    }
}
