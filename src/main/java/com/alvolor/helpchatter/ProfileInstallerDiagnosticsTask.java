/*
 * Packs a diagnostics callback, an int code and an Object into a Runnable; when run, kind 0 passes
 * all three to ProfileInstaller.a and any other kind to ProfileInstaller.b.
 */
package com.alvolor.helpchatter;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileInstallerDiagnosticsTask implements Runnable {
    /**
     * Last constructor argument, though it is assigned first; only 0 selects ProfileInstaller.a.
     */
    public final int kind;
    public final ProfileInstaller.DiagnosticsCallback diagnosticsCallback;
    public final int code;
    public final Object data;

    public ProfileInstallerDiagnosticsTask(ProfileInstaller.DiagnosticsCallback callback, int i, Object obj, int i2) {
        this.kind = i2;
        this.diagnosticsCallback = callback;
        this.code = i;
        this.data = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileInstaller.a(this.diagnosticsCallback, this.code, this.data);
                return;
            default:
                ProfileInstaller.b(this.diagnosticsCallback, this.code, this.data);
                return;
        }
    }
}
