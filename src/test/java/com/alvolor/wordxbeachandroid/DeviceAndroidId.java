package com.alvolor.wordxbeachandroid;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part of Robolectric's device: a phone always has an ANDROID_ID, which the session,
 * save and analytics code derive their keys from, and Robolectric's device has none. Set before
 * each test's application is created from the manifest (registered in META-INF/services).
 */
public class DeviceAndroidId implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }
}
