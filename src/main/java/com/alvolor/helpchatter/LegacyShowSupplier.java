/*
 * Wraps one of four LegacyShowUseCase static calls as a Kotlin Function0. It captures the
 * listeners and placement id so the call runs later, when invoke is called.
 */
package com.alvolor.helpchatter;

import com.unity3d.ads.core.data.model.Listeners;
import com.unity3d.ads.core.domain.LegacyShowUseCase;

import kotlin.jvm.functions.Function0;

public final class LegacyShowSupplier implements Function0 {
    public final int kind;
    public final Listeners listeners;
    public final String placementId;

    public LegacyShowSupplier(Listeners listeners, String placementId, int kind) {
        this.kind = kind;
        this.listeners = listeners;
        this.placementId = placementId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        String placementId = this.placementId;
        Listeners listeners = this.listeners;
        // Kinds 0, 1 and 2 map to c, d and a. Any other value, including 3 or a negative number,
        // runs b. Each returns its result as a plain Object.
        switch (kind) {
            case 0:
                return LegacyShowUseCase.c(listeners, placementId);
            case 1:
                return LegacyShowUseCase.d(listeners, placementId);
            case 2:
                return LegacyShowUseCase.a(listeners, placementId);
            default:
                return LegacyShowUseCase.b(listeners, placementId);
        }
    }
}
