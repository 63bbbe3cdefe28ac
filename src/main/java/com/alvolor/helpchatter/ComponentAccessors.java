/*
 * Static helpers that fetch dependencies from a Firebase ComponentContainer. The lookup key is
 * either a Qualified key passed in, or a plain Class that is first wrapped with
 * Qualified.unqualified.
 */
package com.alvolor.helpchatter;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public abstract class ComponentAccessors {
    /**
     * Returns null when the container has no provider for the key, instead of calling get on it;
     * otherwise it returns the provider's current instance.
     */
    public static Object getProvidedComponent(ComponentContainer container, Qualified cls) {
        Provider provider = container.getProvider(cls);
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public static Object getComponentByClass(ComponentContainer container, Class cls) {
        return container.get(Qualified.unqualified(cls));
    }

    public static Deferred getDeferredComponent(ComponentContainer container, Class cls) {
        return container.getDeferred(Qualified.unqualified(cls));
    }

    public static Provider getProviderByClass(ComponentContainer container, Class cls) {
        return container.getProvider(Qualified.unqualified(cls));
    }

    /**
     * Resolves the set provider and reads it at once, so the result is the set as it stands at
     * this call.
     */
    public static Set getSetOfProvided(ComponentContainer container, Qualified cls) {
        return (Set) container.setOfProvider(cls).get();
    }

    /**
     * The Class-based variants differ from the Qualified ones only in building an unqualified key
     * from the class.
     */
    public static Set getSetByClass(ComponentContainer container, Class cls) {
        return container.setOf(Qualified.unqualified(cls));
    }

    public static Provider getSetProviderByClass(ComponentContainer container, Class cls) {
        return container.setOfProvider(Qualified.unqualified(cls));
    }
}
