/*
 * A Runnable that runs the core's a method with the captured settings provider when executed.
 */
package com.alvolor.helpchatter;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CrashlyticsSettingsTask implements Runnable {
    public final int mode;
    public final CrashlyticsCore core;
    public final SettingsProvider settingsProvider;

    public CrashlyticsSettingsTask(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, int i) {
        this.mode = i;
        this.core = crashlyticsCore;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final void run() {
        // Every mode value, whether 0 or any other, reaches the same call
        // core.a(settingsProvider), so mode does not change what run does.
        switch (this.mode) {
            case 0:
                this.core.a(this.settingsProvider);
                return;
            default:
                this.core.a(this.settingsProvider);
                return;
        }
    }
}
