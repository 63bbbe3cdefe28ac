/*
 * Adapts a Kotlin three-argument function so that invoke passes its untyped arguments, after
 * casting them, to a static call in com.ironsource.mediationsdk.s.
 */
package com.alvolor.helpchatter;

import com.unity3d.mediation.LevelPlay;

import kotlin.jvm.functions.Function3;

public final class AdFormatFunction implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The arguments must arrive in the order AdFormat, Integer, String; any other type throws
        // ClassCastException before the call is made.
        return com.ironsource.mediationsdk.s.b((LevelPlay.AdFormat) obj, (Integer) obj2, (String) obj3);
    }
}
