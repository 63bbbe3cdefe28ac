/*
 * Conversion stub: toAdInfo ignores its Yg argument and always returns null.
 */
package com.alvolor.helpchatter;

import com.ironsource.B;
import com.ironsource.Yg;

public abstract class AdapterHelper {
    public static B toAdInfo(Yg result) {
        return null;
    }
}
