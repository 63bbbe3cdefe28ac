/*
 * Wraps a caller's CompletionListener so the claim-reward request reports QueryResult values
 * instead of bare JSON. Each callback puts its argument into a new QueryResult and forwards it,
 * and on failure the throwable is passed through unchanged.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryResult;

import org.json.JSONObject;

public final class ClaimBracketResultListener implements CompletionListener
{
    public final CompletionListener listener;

    public ClaimBracketResultListener(CompletionListener completionListener) {
        this.listener = completionListener;
    }

    @Override
    public final void onComplete(Object result) throws Throwable {
        // Anything thrown here propagates to JsonResponseRunnable, which then calls onFail. That
        // includes a cast failure or an exception from the wrapped listener, so the caller can see
        // onFail after onComplete has started.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onComplete(queryResult);
    }

    @Override
    public final void onFail(Throwable throwable, Object result) {
        // JsonResponseRunnable always passes null as result, so on that path the forwarded
        // QueryResult carries no object.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onFail(throwable, queryResult);
    }
}
