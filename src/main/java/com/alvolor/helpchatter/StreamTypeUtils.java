/*
 * Checks a stream type value against an allowed set using its low three bits, and holds attach and
 * detach listener hooks whose bodies are empty.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zznf;
import com.google.android.gms.internal.ads.zzng;

public abstract class StreamTypeUtils
{
    public static boolean isTypeAllowed (int typeMasked, boolean isMixingTypeAllowed) {
        // Only the low three bits count: 12 & 7 = 4 returns true, 3 depends on
        // isMixingTypeAllowed, and every other value is false.
        switch (typeMasked & 7)
        {
            case 4:
                return true;
            case 3:
                return isMixingTypeAllowed;
            default:
                return false;
        }
    }

    /**
     * Both listener hooks ignore their arguments and do nothing.
     */
    public static void detachListener(zzng owner)
    {
    }

    public static void attachListener(zzng owner, zznf listener)
    {
    }
}
