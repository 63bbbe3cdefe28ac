/*
 * Completion callback for a log first posted by KaSessionLogs.sendLog, mirroring
 * CachedLogResponseHandler: one pendingRequests slot is freed here on failure or by
 * handleLogResponse on success.
 */
package com.alvolor.sharedlibs.kaSesionLogs;

import com.alvolor.sharedlibs.oldNetworking.KaHttpRequestLoopJ;
import com.alvolor.sharedlibs.utils.Log;

import java.util.HashMap;

public final class SessionLogResponseHandler implements KaHttpRequestLoopJ.KaHttpRequestStringResponseHandler
{
    public final KaSessionLogs sessionLogs;
    public final HashMap requestParams;

    public SessionLogResponseHandler(KaSessionLogs sessionLogs, HashMap requestParams) {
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

            // requestParams is the map sendLog cached right after posting, so while its hash is
            // cached this adds nothing.
            this.sessionLogs.cacheRequest(this.requestParams);
        }
    }
}
