/*
 * Serves one of several fixed objects from get(), picking by the index given at construction.
 */
package com.alvolor.helpchatter;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;
import java.util.concurrent.Executors;

public final class DefaultServiceProvider implements Provider {

    /**
     * Set once in the constructor; 2, 6 and any value outside 0 to 6, negatives included, make
     * get() return null.
     */
    public final int index;

    public DefaultServiceProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                // Returns the shared immutable empty set, so callers cannot add to it.
                return Collections.EMPTY_SET;
            }
            case 1: {
                return ExecutorsRegistrar.a();
            }
            case 2: {
                String scope = FirebaseMessaging.INSTANCE_ID_SCOPE;
                return null;
            }
            case 3: {
                // Creates a fresh single-thread scheduled executor on every get() call, so each
                // caller owns, and must shut down, its own thread.
                return Executors.newSingleThreadScheduledExecutor();
            }
            case 4: {
                return GaugeManager.c();
            }
            case 5: {
                return GaugeManager.b();
            }
            case 6: {
                return null;
            }
            default: {
                String fileName = RemoteConfigComponent.ACTIVATE_FILE_NAME;
                return null;
            }
        }
    }
}
