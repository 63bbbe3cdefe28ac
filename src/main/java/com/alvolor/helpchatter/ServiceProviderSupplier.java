/*
 * Kotlin Function0 that produces a value from a services registry: each invoke passes the registry
 * to one static ServiceProvider method chosen by the index fixed at construction. Nothing is
 * cached here, so every call reaches the provider method again.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import kotlin.jvm.functions.Function0;

public final class ServiceProviderSupplier implements Function0 {
    public final ServicesRegistry registry;
    /**
     * Indexes 0 to 28 each select a different provider method; any other value uses P0.
     */
    public final int index;

    public ServiceProviderSupplier(ServicesRegistry servicesRegistry, int index) {
        this.index = index;
        this.registry = servicesRegistry;
    }

    /**
     * The same registry reference is passed on every call, and whatever the provider method
     * returns is handed back unchanged as Object.
     */
    @Override
    public final Object invoke() {
        // Example: index 0 calls e2(registry), index 5 calls V1(registry) and index 28 calls
        // D1(registry), while 29 or -1 falls through to P0, so no index is rejected by this
        // switch.
        switch (index) {
            case 0:
                return ServiceProvider.e2(registry);
            case 1:
                return ServiceProvider.z0(registry);
            case 2:
                return ServiceProvider.v0(registry);
            case 3:
                return ServiceProvider.j1(registry);
            case 4:
                return ServiceProvider.U2(registry);
            case 5:
                return ServiceProvider.V1(registry);
            case 6:
                return ServiceProvider.X0(registry);
            case 7:
                return ServiceProvider.J2(registry);
            case 8:
                return ServiceProvider.F2(registry);
            case 9:
                return ServiceProvider.w2(registry);
            case 10:
                return ServiceProvider.q0(registry);
            case 11:
                return ServiceProvider.h0(registry);
            case 12:
                return ServiceProvider.f2(registry);
            case 13:
                return ServiceProvider.n(registry);
            case 14:
                return ServiceProvider.t0(registry);
            case 15:
                return ServiceProvider.u2(registry);
            case 16:
                return ServiceProvider.p(registry);
            case 17:
                return ServiceProvider.a3(registry);
            case 18:
                return ServiceProvider.T2(registry);
            case 19:
                return ServiceProvider.B0(registry);
            case 20:
                return ServiceProvider.C(registry);
            case 21:
                return ServiceProvider.p0(registry);
            case 22:
                return ServiceProvider.I(registry);
            case 23:
                return ServiceProvider.y0(registry);
            case 24:
                return ServiceProvider.d0(registry);
            case 25:
                return ServiceProvider.D2(registry);
            case 26:
                return ServiceProvider.m0(registry);
            case 27:
                return ServiceProvider.Q1(registry);
            case 28:
                return ServiceProvider.D1(registry);
            default:
                return ServiceProvider.P0(registry);
        }
    }
}
