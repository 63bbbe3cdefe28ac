/*
 * A Firebase Provider whose type decides how get() builds its result from source. Type 0 passes
 * source as a String to ComponentDiscovery.a, type 1 returns it cast to ComponentRegistrar, and
 * any other type passes it as a FirebaseApp to FirebaseInstallations.e.
 */
package com.alvolor.helpchatter;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ComponentProvider implements Provider {
    public final Object source;
    public final int type;

    public ComponentProvider(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.type) {
            case 0:
                // The casts happen at each get(), so a wrong source type throws ClassCastException
                // then, not at construction.
                return ComponentDiscovery.a((String) this.source);
            case 1:
                return (ComponentRegistrar) this.source;
            default:
                return FirebaseInstallations.e((FirebaseApp) this.source);
        }
    }
}
