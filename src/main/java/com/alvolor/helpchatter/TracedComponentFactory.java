/*
 * Wraps a Firebase component's own factory so each instance it creates is built inside a named
 * FirebaseTrace section.
 */
package com.alvolor.helpchatter;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.FirebaseTrace;

public final class TracedComponentFactory implements ComponentFactory {
    public final String traceName;
    public final Component component;

    public TracedComponentFactory(String traceName, Component component) {
        this.traceName = traceName;
        this.component = component;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        try {
            // The push comes before the delegate factory runs, so any work done during creation
            // falls under traceName.
            FirebaseTrace.pushTrace(this.traceName);
            return this.component.getFactory().create(componentContainer);
        } finally {
            // The pop is in finally, so the trace stack stays balanced even when the factory
            // throws.
            FirebaseTrace.popTrace();
        }
    }
}
