/*
 * Returns every timestamp unchanged, whatever the effect.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Effect;

public abstract class EffectUtil {

    public static long adjustTimestamp(Effect effect, long presentationTimeUs) {
        return presentationTimeUs;
    }
}
