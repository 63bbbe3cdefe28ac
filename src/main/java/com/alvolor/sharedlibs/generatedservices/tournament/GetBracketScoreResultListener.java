/*
 * Adapts the bracket-score response callbacks for a caller that expects QueryResult objects. Each
 * success or failure argument is placed in a fresh QueryResult and forwarded to the wrapped
 * listener, with the failure throwable kept as is.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryResult;

import org.json.JSONObject;

public final class GetBracketScoreResultListener implements CompletionListener
{
    public final CompletionListener listener;

    public GetBracketScoreResultListener(CompletionListener completionListener) {
        this.listener = completionListener;
    }

    @Override
    public final void onComplete(Object result) throws Throwable {
        // If the cast fails or the wrapped onComplete throws, JsonResponseRunnable catches the
        // throwable and reports it through onFail of this same listener.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onComplete(queryResult);
    }

    @Override
    public final void onFail(Throwable throwable, Object result) {
        // When called from JsonResponseRunnable, result is null, so only the throwable carries
        // failure information.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onFail(throwable, queryResult);
    }
}
