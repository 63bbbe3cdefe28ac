/*
 * Builds a Firebase DataCollectionConfigStorage for one app and Context when get is called. The
 * storage is wired with the app's persistence key and with the Publisher found in that app's
 * component runtime.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigProvider implements Provider {
    public final FirebaseApp firebaseApp;
    public final Context context;

    public DataCollectionConfigProvider(FirebaseApp firebaseApp, Context context) {
        this.firebaseApp = firebaseApp;
        this.context = context;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        String defaultAppName = FirebaseApp.DEFAULT_APP_NAME;
        FirebaseApp firebaseApp = this.firebaseApp;
        String persistenceKey = firebaseApp.getPersistenceKey();
        ComponentRuntime componentRuntime = firebaseApp.componentRuntime;
        // The Publisher is looked up in this app's own component runtime, not a shared one.
        Publisher publisher = (Publisher) ComponentLookup.get(componentRuntime, Publisher.class);
        // Each call to get constructs a new storage object and nothing is cached here, so callers
        // that need one instance must keep the result.
        return new DataCollectionConfigStorage(this.context, persistenceKey, publisher);
    }
}
