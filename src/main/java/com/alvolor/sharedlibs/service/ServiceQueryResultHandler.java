package com.alvolor.sharedlibs.service;

/**
 * Receives the outcome of one service request, on the thread that ran it.
 */
public interface ServiceQueryResultHandler<T> {
    void onComplete(QueryResult<T> result);

    void onError(Throwable throwable);
}
