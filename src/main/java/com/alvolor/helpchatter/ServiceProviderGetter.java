/*
 * A Kotlin Function0 that fetches one value from a ServicesRegistry by calling one of thirty
 * static ServiceProvider methods, chosen by index. Nothing is looked up at construction. The call
 * happens on each invoke(), and its result is returned unchanged.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

import kotlin.jvm.functions.Function0;

public final class ServiceProviderGetter implements Function0 {
    /**
     * Fixed for each instance. Values 0 to 28 select specific methods, and anything else selects
     * V.
     */
    public final int index;
    /**
     * The same registry goes to whichever method is selected.
     */
    public final ServicesRegistry registry;

    /**
     * The arguments come in the order registry, then index, which is the reverse of how invoke()
     * reads them.
     */
    public ServiceProviderGetter(ServicesRegistry servicesRegistry, int i) {
        this.index = i;
        this.registry = servicesRegistry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object result;
        int i = this.index;
        ServicesRegistry servicesRegistry = this.registry;
        // Indexes map to method names with no numeric pattern: for example, 0 goes to q, 1 to f, 2
        // to W, 9 to k3 and 28 to K2. Changing a case number rebinds that index to a different
        // method, so callers using that number get a different result.
        switch (i) {
            case 0:
                result = ServiceProvider.q(servicesRegistry);
                break;
            case 1:
                result = ServiceProvider.f(servicesRegistry);
                break;
            case 2:
                result = ServiceProvider.W(servicesRegistry);
                break;
            case 3:
                result = ServiceProvider.d2(servicesRegistry);
                break;
            case 4:
                result = ServiceProvider.s1(servicesRegistry);
                break;
            case 5:
                result = ServiceProvider.y1(servicesRegistry);
                break;
            case 6:
                result = ServiceProvider.u0(servicesRegistry);
                break;
            case 7:
                result = ServiceProvider.g0(servicesRegistry);
                break;
            case 8:
                result = ServiceProvider.N(servicesRegistry);
                break;
            case 9:
                result = ServiceProvider.k3(servicesRegistry);
                break;
            case 10:
                result = ServiceProvider.H(servicesRegistry);
                break;
            case 11:
                result = ServiceProvider.s2(servicesRegistry);
                break;
            case 12:
                result = ServiceProvider.x2(servicesRegistry);
                break;
            case 13:
                result = ServiceProvider.W0(servicesRegistry);
                break;
            case 14:
                result = ServiceProvider.M1(servicesRegistry);
                break;
            case 15:
                result = ServiceProvider.r2(servicesRegistry);
                break;
            case 16:
                result = ServiceProvider.D0(servicesRegistry);
                break;
            case 17:
                result = ServiceProvider.t1(servicesRegistry);
                break;
            case 18:
                result = ServiceProvider.N2(servicesRegistry);
                break;
            case 19:
                result = ServiceProvider.U(servicesRegistry);
                break;
            case 20:
                result = ServiceProvider.k1(servicesRegistry);
                break;
            case 21:
                result = ServiceProvider.S0(servicesRegistry);
                break;
            case 22:
                result = ServiceProvider.L(servicesRegistry);
                break;
            case 23:
                result = ServiceProvider.L1(servicesRegistry);
                break;
            case 24:
                result = ServiceProvider.w0(servicesRegistry);
                break;
            case 25:
                result = ServiceProvider.b1(servicesRegistry);
                break;
            case 26:
                result = ServiceProvider.M(servicesRegistry);
                break;
            case 27:
                result = ServiceProvider.l1(servicesRegistry);
                break;
            case 28:
                result = ServiceProvider.K2(servicesRegistry);
                break;
            // Index 29, negative indexes and anything above 29 all land here.
            default:
                result = ServiceProvider.V(servicesRegistry);
                break;
        }
        // Nothing is cached here. Each invoke() calls the chosen method again, so whether the same
        // object comes back depends on that method.
        return result;
    }
}
