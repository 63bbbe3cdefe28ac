/*
 * Applies default arguments before calling service.a. Bit value 2 in defaultsMask replaces
 * activityType with APP_ACTIVITY, and a non-null superMarker throws UnsupportedOperationException.
 */
package com.alvolor.helpchatter;

import android.content.Context;

public abstract class AdRequestHelper {

    public static com.unity3d.ironsourceads.internal.services.a_2.a_3 loadAdWithDefaults(com.unity3d.ironsourceads.internal.services.a_2 service, Context context, com.ironsource.l9 activityType, int defaultsMask, Object superMarker) {
        com.ironsource.l9 resolvedType = activityType;
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: destroy");
        }
        // Example: a mask of 2 or 3 uses APP_ACTIVITY whatever was passed, while a mask of 0 or 1
        // keeps activityType.
        if ((defaultsMask & 2) != 0) {
            resolvedType = com.ironsource.l9.APP_ACTIVITY;
        }
        return service.a(context, resolvedType);
    }
}
