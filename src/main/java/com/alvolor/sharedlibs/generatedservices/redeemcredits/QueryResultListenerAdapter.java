/*
 * Wraps a CompletionListener so that the raw JSONObject it receives is forwarded inside a new
 * QueryResult as resultObject, on both the success and the failure path.
 */
package com.alvolor.sharedlibs.generatedservices.redeemcredits;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryResult;

import org.json.JSONObject;

public final class QueryResultListenerAdapter implements CompletionListener {

    public final CompletionListener listener;
    
    public QueryResultListenerAdapter(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(Throwable error, Object parameter) {
        // A parameter that is not a JSONObject throws ClassCastException here, while null passes
        // through as a null resultObject, as happens with JsonCompletionTask's failures.
        JSONObject jsonObject = (JSONObject) parameter;
        QueryResult<JSONObject> result = new QueryResult<JSONObject>();
        result.resultObject = jsonObject;
        
        listener.onFail(error, result);
    }

    @Override
    public void onComplete(Object parameter) throws Throwable {
        JSONObject jsonObject = (JSONObject) parameter;
        QueryResult<JSONObject> result = new QueryResult<JSONObject>();
        result.resultObject = jsonObject;
        
        listener.onComplete(result);
    }
}
