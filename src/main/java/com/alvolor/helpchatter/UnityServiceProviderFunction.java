/*
 * Defers one of eight static ServiceProvider calls on a UnityAdsModule until invoke, then returns
 * that call's result as an Object.
 */
package com.alvolor.helpchatter;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.UnityAdsModule;

import kotlin.jvm.functions.Function0;

public final  class UnityServiceProviderFunction implements Function0 {
    public final int mode;
    public final UnityAdsModule module;

    public UnityServiceProviderFunction(UnityAdsModule module, int mode) {
        this.mode = mode;
        this.module = module;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Modes 0 to 6 each map to one call, and any other value, such as 7 or 20, uses h3. Each
        // invoke makes a fresh call with the same module, and no result is stored here.
        switch (mode) {
            case 0:
                return ServiceProvider.u(module);
            case 1:
                return ServiceProvider.g3(module);
            case 2:
                return ServiceProvider.K0(module);
            case 3:
                return ServiceProvider.w(module);
            case 4:
                return ServiceProvider.N0(module);
            case 5:
                return ServiceProvider.z2(module);
            case 6:
                return ServiceProvider.K(module);
            default:
                return ServiceProvider.h3(module);
        }
    }
}
