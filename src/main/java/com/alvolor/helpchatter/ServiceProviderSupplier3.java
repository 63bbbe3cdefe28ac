/*
 * Lazy supplier that, when invoked, returns a service from one of thirty static factory methods on
 * the service provider class, each given the stored registry. The int type fixes the factory at
 * construction. Each invoke call runs that factory again, so whether the same object comes back
 * depends on the factory.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import kotlin.jvm.functions.Function0;

public final class ServiceProviderSupplier3 implements Function0 {
    /**
     * Values 0 to 28 map to their own case; any other value, for example 29 or 100, falls to the
     * default and calls Q0.
     */
    public final int type;
    /**
     * Passed unchanged to whichever factory runs and held for the life of this supplier.
     */
    public final ServicesRegistry registry;

    public ServiceProviderSupplier3(ServicesRegistry servicesRegistry, int i) {
        this.type = i;
        this.registry = servicesRegistry;
    }

    /**
     * Returns Object, so callers must cast the result to the service type that matches the chosen
     * type.
     */
    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return ServiceProvider.Z0(registry);
            case 1:
                return ServiceProvider.F1(registry);
            case 2:
                return ServiceProvider.D(registry);
            case 3:
                return ServiceProvider.I1(registry);
            case 4:
                return ServiceProvider.r1(registry);
            case 5:
                return ServiceProvider.U1(registry);
            case 6:
                return ServiceProvider.r0(registry);
            case 7:
                return ServiceProvider.c1(registry);
            case 8:
                return ServiceProvider.n1(registry);
            case 9:
                return ServiceProvider.W1(registry);
            case 10:
                return ServiceProvider.m(registry);
            case 11:
                return ServiceProvider.o0(registry);
            case 12:
                return ServiceProvider.W2(registry);
            case 13:
                return ServiceProvider.i3(registry);
            case 14:
                return ServiceProvider.L2(registry);
            case 15:
                return ServiceProvider.E2(registry);
            case 16:
                return ServiceProvider.Y2(registry);
            case 17:
                return ServiceProvider.i0(registry);
            case 18:
                return ServiceProvider.R2(registry);
            case 19:
                return ServiceProvider.x(registry);
            case 20:
                return ServiceProvider.C1(registry);
            case 21:
                return ServiceProvider.F(registry);
            case 22:
                return ServiceProvider.d3(registry);
            case 23:
                return ServiceProvider.X2(registry);
            case 24:
                return ServiceProvider.C2(registry);
            case 25:
                return ServiceProvider.P2(registry);
            case 26:
                return ServiceProvider.i1(registry);
            case 27:
                return ServiceProvider.y2(registry);
            case 28:
                return ServiceProvider.l2(registry);
            // Reached for every type outside 0 to 28, including negative values.
            default:
                return ServiceProvider.Q0(registry);
        }
    }
}
