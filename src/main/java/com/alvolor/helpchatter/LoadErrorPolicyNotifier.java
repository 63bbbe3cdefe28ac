/*
 * Static load-retry hook with an empty body. The policy and time arguments are ignored.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public abstract class LoadErrorPolicyNotifier {
    public static void notifyLoadRetry(LoadErrorHandlingPolicy loadErrorHandlingPolicy, long j) {
    }
}
