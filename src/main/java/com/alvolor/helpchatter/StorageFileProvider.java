package com.alvolor.helpchatter;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.unity3d.services.core.di.UnityAdsModule;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Lazily provides storage for Firebase sessions or Unity Ads from one Context. Each invoke call
 * computes its value again rather than caching it. Kinds 0 and 1 return DataStore files; the other
 * kinds return whatever the two UnityAdsModule helpers produce.
 */
public final class StorageFileProvider implements Function0 {
    public final Context context;
    public final int kind;

    public StorageFileProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                // dataStoreFile resolves the name under the app's datastore directory, so the
                // firebaseSessions folder is part of the returned path.
                File sessionConfigsDataStoreFile = DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionConfigsDataStore.data");
                // The File is passed to Companion.b and then returned unchanged, so callers get
                // the path whatever b does.
                FirebaseSessionsComponent.MainModule.Companion.b(sessionConfigsDataStoreFile);
                return sessionConfigsDataStoreFile;
            case 1:
                File sessionDataStoreFile = DataStoreFile.dataStoreFile(context, "firebaseSessions/sessionDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(sessionDataStoreFile);
                return sessionDataStoreFile;
            case 2:
                // Kind 2 calls a. Kind 3 and every other value fall through to d, both given the
                // same context.
                return UnityAdsModule.a(context);
            default:
                return UnityAdsModule.d(context);
        }
    }
}
