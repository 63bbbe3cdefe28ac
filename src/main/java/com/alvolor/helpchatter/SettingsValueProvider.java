/*
 * Implements several unrelated single-method interfaces in one class. Only the ContentResolver
 * lookup uses kind, choosing between the System, Secure and Global settings tables. The static
 * helpers are plain field reads and casts.
 */
package com.alvolor.helpchatter;

import android.content.ContentResolver;
import android.content.pm.ApkChecksum;
import android.content.pm.ApplicationInfo;
import android.media.AudioDescriptor;
import android.provider.Settings;

import androidx.arch.core.util.Function;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class SettingsValueProvider implements com.applovin.impl.sdk.m.d, Function, com.vungle.ads.internal.util.m,
        com.applovin.impl.u3.b_2, com.chartboost.sdk.impl.tg {
    /**
     * In the settings lookup, 2 selects System, 3 selects Secure and any other value selects
     * Global.
     */
    public final int kind;

    public SettingsValueProvider(int i) {
        this.kind = i;
    }

    public static int getMinSdkVersion(ApplicationInfo applicationInfo) {
        return applicationInfo.minSdkVersion;
    }

    public static ApkChecksum toApkChecksum(Object obj) {
        // Throws ClassCastException when obj is not an ApkChecksum, and passes null through.
        return (ApkChecksum) obj;
    }

    public static AudioDescriptor toAudioDescriptor(Object obj) {
        return (AudioDescriptor) obj;
    }

    @Override
    public ObjectInputStream a(InputStream inputStream) throws IOException {
        // Any IOException raised while wrapping the stream propagates to the caller.
        return com.vungle.ads.internal.util.n.a(inputStream);
    }

    @Override
    public boolean a() {
        return com.chartboost.sdk.impl.zg.h();
    }

    @Override
    public Object a(Object obj) {
        // The argument must be a Long or null; any other type throws ClassCastException.
        return com.applovin.impl.w3.b((Long) obj);
    }

    @Override
    public String a(ContentResolver contentResolver, String str) {
        // Each getString returns null when the named setting is absent from the chosen table.
        switch (this.kind) {
            case 2:
                return Settings.System.getString(contentResolver, str);
            case 3:
                return Settings.Secure.getString(contentResolver, str);
            default:
                return Settings.Global.getString(contentResolver, str);
        }
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.m3.h((com.applovin.impl.j5) obj);
    }
}
