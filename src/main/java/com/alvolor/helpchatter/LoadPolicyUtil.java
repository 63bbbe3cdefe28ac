/*
 * The retry hook has an empty body, so calls have no effect.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public abstract class LoadPolicyUtil {
    public static void onLoadRetry(LoadErrorHandlingPolicy policy, long loadTaskId) {
    }
}
