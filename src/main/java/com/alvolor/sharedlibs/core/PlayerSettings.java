package com.alvolor.sharedlibs.core;

import androidx.annotation.NonNull;

/**
 * Clase con información del usuario (su identificador, etc.) y la versión de app que se está
 * usando.
 */
public final class PlayerSettings {

    @NonNull
    public final String appName;

    @NonNull
    public final String uniqueDeviceIdentifier;

    @NonNull
    public final String versionName;

    /**
     * The arguments come in a different order from the fields: appName, versionName, then
     * uniqueDeviceIdentifier.
     */
    public PlayerSettings(@NonNull String appName, @NonNull String versionName, @NonNull String uniqueDeviceIdentifier) {
        this.appName = appName;
        this.versionName = versionName;
        this.uniqueDeviceIdentifier = uniqueDeviceIdentifier;
    }
}
