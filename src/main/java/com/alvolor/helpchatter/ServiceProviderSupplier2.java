/*
 * Serves as a Kotlin zero-argument function that resolves a value from a ServicesRegistry through
 * one of thirty static ServiceProvider methods, chosen by the variant fixed at construction. Each
 * invoke repeats the call without caching and returns the result as Object, so callers must cast
 * it to the type they expect.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import kotlin.jvm.functions.Function0;

public final class ServiceProviderSupplier2 implements Function0 {
    /**
     * Fixed at construction and read only by invoke to choose which ServiceProvider method runs.
     */
    public final int variant;
    /**
     * Passed unchanged as the only argument to whichever ServiceProvider method the variant
     * selects.
     */
    public final ServicesRegistry registry;

    public ServiceProviderSupplier2(ServicesRegistry servicesRegistry, int i) {
        this.variant = i;
        this.registry = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Values 0 through 28 each select their own method name, so two instances with different
        // variants in that range call different methods.
        switch (this.variant) {
            case 0:
                return ServiceProvider.X1(this.registry);
            case 1:
                return ServiceProvider.z(this.registry);
            case 2:
                return ServiceProvider.A2(this.registry);
            case 3:
                return ServiceProvider.A1(this.registry);
            case 4:
                return ServiceProvider.x1(this.registry);
            case 5:
                return ServiceProvider.g(this.registry);
            case 6:
                return ServiceProvider.A(this.registry);
            case 7:
                return ServiceProvider.H2(this.registry);
            case 8:
                return ServiceProvider.o(this.registry);
            case 9:
                return ServiceProvider.A0(this.registry);
            case 10:
                return ServiceProvider.i2(this.registry);
            case 11:
                return ServiceProvider.V2(this.registry);
            case 12:
                return ServiceProvider.R(this.registry);
            case 13:
                return ServiceProvider.q2(this.registry);
            case 14:
                return ServiceProvider.h1(this.registry);
            case 15:
                return ServiceProvider.l(this.registry);
            case 16:
                return ServiceProvider.J(this.registry);
            case 17:
                return ServiceProvider.J0(this.registry);
            case 18:
                return ServiceProvider.B(this.registry);
            case 19:
                return ServiceProvider.U0(this.registry);
            case 20:
                return ServiceProvider.i(this.registry);
            case 21:
                return ServiceProvider.B1(this.registry);
            case 22:
                return ServiceProvider.M2(this.registry);
            case 23:
                return ServiceProvider.S1(this.registry);
            case 24:
                return ServiceProvider.Z2(this.registry);
            case 25:
                return ServiceProvider.b2(this.registry);
            case 26:
                return ServiceProvider.k0(this.registry);
            case 27:
                return ServiceProvider.s0(this.registry);
            case 28:
                return ServiceProvider.Q(this.registry);
            // Every value outside 0 to 28, such as 29 or any negative number, resolves through X.
            default:
                return ServiceProvider.X(this.registry);
        }
    }
}
