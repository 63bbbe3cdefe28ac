/*
 * Converts JSON callbacks for the event-brackets request into QueryResult callbacks. Every
 * callback wraps its argument in a new QueryResult before passing it on, and failures keep their
 * throwable unchanged.
 */
package com.alvolor.sharedlibs.generatedservices.tournament;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryResult;

import org.json.JSONObject;

public final class GetEventBracketsResultListener implements CompletionListener
{
    public final CompletionListener listener;

    public GetEventBracketsResultListener(CompletionListener completionListener) {
        this.listener = completionListener;
    }

    @Override
    public final void onComplete(Object result) throws Throwable {
        // A failed cast or an exception from the wrapped listener goes back to
        // JsonResponseRunnable, which turns it into a call to onFail.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onComplete(queryResult);
    }

    @Override
    public final void onFail(Throwable throwable, Object result) {
        // On failures reported by JsonResponseRunnable, result is null, so the forwarded resultObject
        // is null too.
        JSONObject jsonObject = (JSONObject) result;
        QueryResult queryResult = new QueryResult();
        queryResult.resultObject = jsonObject;
        this.listener.onFail(throwable, queryResult);
    }
}
