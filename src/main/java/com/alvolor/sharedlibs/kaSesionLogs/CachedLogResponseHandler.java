/*
 * Completion callback for a resend made by KaSessionLogs.sendNextCachedRequest. Success with
 * status 200 hands the body to handleLogResponse, which decrements pendingRequests itself; any
 * other outcome decrements it here.
 */
package com.alvolor.sharedlibs.kaSesionLogs;

import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;

import java.util.HashMap;

public final class CachedLogResponseHandler implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler {

    public final KaSessionLogs sessionLogs;
    public final HashMap requestParams;

    public CachedLogResponseHandler(KaSessionLogs sessionLogs, HashMap requestParams) {
        this.sessionLogs = sessionLogs;
        this.requestParams = requestParams;
    }

    @Override
    public final void onHttpRequestComplete(boolean success, int statusCode, String content, Object error) {
        if(success && statusCode == 200)
        {
            this.sessionLogs.handleLogResponse(this.requestParams, content);
        }
        else
        {
            this.sessionLogs.pendingRequests--;

            if(this.sessionLogs.debugLogEnabled)
            {
                Log.v(KaSessionLogs.TAG, "Failed to log server, caching data to local disk.");
            }

            // The resent entry is still cached under the same hash, so cacheRequest changes
            // nothing and the entry waits for a later resend.
            this.sessionLogs.cacheRequest(this.requestParams);
        }
    }
}
