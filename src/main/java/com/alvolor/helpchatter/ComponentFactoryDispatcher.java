/*
 * Implements Firebase's ComponentFactory with one class for many components: the int passed to the
 * constructor chooses which registrar method or executor create returns. Each component
 * registration holds its own instance with a fixed type. create is the only method and keeps no
 * state besides that int.
 */
package com.alvolor.helpchatter;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactoryDispatcher implements ComponentFactory
{
    /**
     * Chosen at construction and never changed; values 0 to 10 each have their own branch, and any
     * other value, negative ones included, takes the default.
     */
    public final int type;

    public ComponentFactoryDispatcher(int i)
    {
        this.type = i;
    }

    @Override
    public final Object create(ComponentContainer componentContainer)
    {
        // Cases 0 and 5 to 11 pass the container on to a registrar method. Cases 1 to 3 take no
        // input from it.
        switch (this.type)
        {
            case 0:
                return AbtRegistrar.a(componentContainer);
            case 1:
                // The value from get() is cast to ScheduledExecutorService, so a value of another
                // type would throw ClassCastException here.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 3:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 4:
                Lazy lazy = ExecutorsRegistrar.a;
                // Returns the UiExecutor singleton, the same instance on every call.
                return UiExecutor.INSTANCE;
            case 5:
                return FirebaseInstallationsRegistrar.a(componentContainer);
            case 6:
                return FirebasePerfRegistrar.a(componentContainer);
            case 7:
                return FirebaseSessionsRegistrar.b(componentContainer);
            case 8:
                return FirebaseSessionsRegistrar.a(componentContainer);
            case 9:
                return TransportRegistrar.c(componentContainer);
            case 10:
                return TransportRegistrar.b(componentContainer);
            // The fallthrough for every unlisted type, so a typo in the type number silently
            // yields this component instead of an error.
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }
}
