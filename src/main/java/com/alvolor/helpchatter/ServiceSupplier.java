/*
 * A Kotlin Function0 that builds a service from a UnityAdsModule and a ServicesRegistry by calling
 * one of 21 static ServiceProvider factory methods. The index given at construction picks the
 * method. The module and registry are stored unchanged for every index, so the constructor's
 * switch only decides where it returns. Nothing is built until invoke() runs, and each call runs
 * the chosen factory again, so whether callers get a new or a shared object depends on that
 * factory.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;
import com.unity3d.services.core.di.UnityAdsModule;

import kotlin.jvm.functions.Function0;

public final class ServiceSupplier implements Function0 {

    public final UnityAdsModule module;
    public final ServicesRegistry registry;

    /**
     * id is not range-checked: a value outside 0 to 19 is stored as given and later falls to the
     * default factory.
     */
    public ServiceSupplier(UnityAdsModule module, ServicesRegistry registry, int id) {
        this.index = id;
        switch (id)
        {
            case 0:
                this.module = module;
                this.registry = registry;
                return;
            case 1:
                this.module = module;
                this.registry = registry;
                return;
            case 2:
                this.module = module;
                this.registry = registry;
                return;
            case 3:
                this.module = module;
                this.registry = registry;
                return;
            case 4:
                this.module = module;
                this.registry = registry;
                return;
            case 5:
                this.module = module;
                this.registry = registry;
                return;
            case 6:
                this.module = module;
                this.registry = registry;
                return;
            case 7:
                this.module = module;
                this.registry = registry;
                return;
            case 8:
                this.module = module;
                this.registry = registry;
                return;
            case 9:
                this.module = module;
                this.registry = registry;
                return;
            case 10:
                this.module = module;
                this.registry = registry;
                return;
            case 11:
                this.module = module;
                this.registry = registry;
                return;
            case 12:
                this.module = module;
                this.registry = registry;
                return;
            case 13:
                this.module = module;
                this.registry = registry;
                return;
            case 14:
                this.module = module;
                this.registry = registry;
                return;
            case 15:
                this.module = module;
                this.registry = registry;
                return;
            case 16:
                this.module = module;
                this.registry = registry;
                return;
            case 17:
                this.module = module;
                this.registry = registry;
                return;
            case 18:
                this.module = module;
                this.registry = registry;
                return;
            case 19:
                this.module = module;
                this.registry = registry;
                return;
            default:
                this.module = module;
                this.registry = registry;
                return;
        }

    }

    /**
     * Function0 is used as a raw type, so the result is typed Object and callers must cast it to
     * the service they expect.
     */
    @Override
    public Object invoke() {
        final int id = this.index;
        switch (id)
        {
            // Each case passes the same two fields; for example, new ServiceSupplier(m, r,
            // 3).invoke() calls ServiceProvider.b(m, r).
            case 0:
                return ServiceProvider.f1(module, registry);
            case 1:
                return ServiceProvider.a1(module, registry);
            case 2:
                return ServiceProvider.P(module, registry);
            case 3:
                return ServiceProvider.b(module, registry);
            case 4:
                return ServiceProvider.S(module, registry);
            case 5:
                return ServiceProvider.z1(module, registry);
            case 6:
                return ServiceProvider.J1(module, registry);
            case 7:
                return ServiceProvider.R0(module, registry);
            case 8:
                return ServiceProvider.v(module, registry);
            case 9:
                return ServiceProvider.Z(module, registry);
            case 10:
                return ServiceProvider.d(module, registry);
            case 11:
                return ServiceProvider.a0(module, registry);
            case 12:
                return ServiceProvider.e3(module, registry);
            case 13:
                return ServiceProvider.e(module, registry);
            case 14:
                return ServiceProvider.e1(module, registry);
            case 15:
                return ServiceProvider.d1(module, registry);
            case 16:
                return ServiceProvider.T0(module, registry);
            case 17:
                return ServiceProvider.Q2(module, registry);
            case 18:
                return ServiceProvider.H1(module, registry);
            case 19:
                return ServiceProvider.T(module, registry);
            // Index 20 reaches e0, and so does every negative or larger index, so a mistyped index
            // returns e0's result instead of failing.
            default:
                return ServiceProvider.e0(module, registry);
        }

    }

    // Selects which service factory invoke() calls.
    public final int index;
}
