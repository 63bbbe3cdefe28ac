/*
 * Holds the music and sound-effect switches in one shared instance that is loaded from
 * UserDefaults on first use of the class. Each change is written straight back to storage.
 */
package com.alvolor.wordxbeachandroid.core;

import com.alvolor.sharedlibs.core.UserDefaults;

public final class Settings {

    public boolean bgmEnabled;
    public boolean sfxEnabled;

    public static final Settings defaultInstance;

    static {
        Settings defaultSettings = new Settings();
        // true is passed as the default, so both switches read as on until a value has been
        // stored.
        defaultSettings.bgmEnabled = UserDefaults.getBoolean("BGM_STATE", true);
        defaultSettings.sfxEnabled = UserDefaults.getBoolean("SFX_STATE", true);
        defaultInstance = defaultSettings;
    }

    public static Settings defaultSettings() {
        return defaultInstance;
    }

    /**
     * Updates memory and storage together, and synchronize runs on every change.
     */
    public final void enableBGM(boolean newBGMEnabled) {
        bgmEnabled = newBGMEnabled;
        UserDefaults.putBoolean("BGM_STATE", bgmEnabled);
        UserDefaults.synchronize();
    }

    /**
     * Same pattern as enableBGM, under the "SFX_STATE" key.
     */
    public final void enableSFX(boolean newSFXEnabled) {
        sfxEnabled = newSFXEnabled;
        UserDefaults.putBoolean("SFX_STATE", sfxEnabled);
        UserDefaults.synchronize();
    }

    public final boolean isBGMEnabled() {
        return bgmEnabled;
    }

    public final boolean isSFXEnabled() {
        return sfxEnabled;
    }

}
