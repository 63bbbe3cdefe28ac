/*
 * A Kotlin Function0 that, when invoked, fetches one entry through a static ServiceProvider method
 * applied to the registry, chosen by the index given at construction; the result is returned as an
 * untyped Object.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import kotlin.jvm.functions.Function0;

public final class ServiceProviderInvoker implements Function0 {
    public final int index;
    public final ServicesRegistry registry;

    public ServiceProviderInvoker(ServicesRegistry servicesRegistry, int i) {
        this.index = i;
        this.registry = servicesRegistry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 through 6 each map to their own method; 7 and every value outside 0 to 6 share
        // the L0 branch, so an out-of-range index never throws here.
        switch (this.index) {
            case 0:
                return ServiceProvider.H0(this.registry);
            case 1:
                return ServiceProvider.o2(this.registry);
            case 2:
                return ServiceProvider.C0(this.registry);
            case 3:
                return ServiceProvider.j3(this.registry);
            case 4:
                return ServiceProvider.g1(this.registry);
            case 5:
                return ServiceProvider.P1(this.registry);
            case 6:
                return ServiceProvider.m2(this.registry);
            default:
                return ServiceProvider.L0(this.registry);
        }
    }
}
