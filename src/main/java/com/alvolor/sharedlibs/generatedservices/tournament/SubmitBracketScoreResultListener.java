/*
 * Lets a caller of the score-submission request receive QueryResult values. Success and failure
 * arguments are each wrapped in a new QueryResult and forwarded, and any failure throwable passes
 * through as received.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryResult;

import org.json.JSONObject;

public final class SubmitBracketScoreResultListener implements CompletionListener
{
    public final CompletionListener listener;

    public SubmitBracketScoreResultListener(CompletionListener completionListener) {
        this.listener = completionListener;
    }

    @Override
    public final void onComplete(Object result) throws Throwable {
        // Throwables from the cast or the wrapped onComplete reach JsonResponseRunnable, which
        // reports them by calling onFail on this listener.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onComplete(queryResult);
    }

    @Override
    public final void onFail(Throwable throwable, Object result) {
        // JsonResponseRunnable reports failures with a null result, so the QueryResult passed on
        // holds no object.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onFail(throwable, queryResult);
    }
}
