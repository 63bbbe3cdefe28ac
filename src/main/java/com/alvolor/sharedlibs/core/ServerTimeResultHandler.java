/*
 * Receives ServerTimestampService results for a ServerTimeHandler and updates its timestamp,
 * request flag and retry delay. A timestamp of 0 or less counts as none. Without a timestamp, each
 * result posts a LifecycleTaskRunnable after retryDelay and then doubles the delay. A valid result
 * resets the delay and dispatches TimestampUpdatedEvent.
 */
package com.alvolor.sharedlibs.core;

import com.alvolor.helpchatter.LifecycleTaskRunnable;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.generatedservices.servertimestamp.ServerTimestamp;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.ServiceQueryResultHandler;
import com.alvolor.sharedlibs.utils.TimeUtil;

import java.util.Calendar;

public final class ServerTimeResultHandler implements ServiceQueryResultHandler {
    public final ServerTimeHandler handler;

    public ServerTimeResultHandler(ServerTimeHandler h) {
        this.handler = h;
    }

    @Override
    public void onError(Throwable throwable) {
        // A forced or earlier timestamp stays in place when it is positive, and then nothing is
        // scheduled below.
        if(handler.timestamp != null && handler.timestamp.value <= 0) { //we want to have the timestamp null for any error code.
            handler.timestamp = null;
        }

        handler.requesting = false;
        // Removing pending callbacks first keeps at most one delayed task queued.
        handler.handler.removeCallbacksAndMessages(null);
        if(handler.timestamp == null) {
            handler.handler.postDelayed(new LifecycleTaskRunnable(handler, 12), handler.retryDelay);
            // The doubling happens after posting, so the delay used grows like 2000, 4000, 8000 up
            // to 256000 ms.
            handler.retryDelay = Math.min(handler.retryDelay * 2L, 256000L);
        }
    }

    @Override
    public void onComplete(QueryResult result) {
        handler.handler.removeCallbacksAndMessages(null);
        // With forced device time the server result is ignored and the device clock in seconds is
        // stored.
        if(handler.useDeviceTime) {
            handler.timestamp = new ServerTimestamp(Calendar.getInstance().getTime().getTime() / 1000);
        }
        else {
            handler.timestamp = (ServerTimestamp) result.resultObject;
        }

        // A null result or a value of 0 or less is dropped and follows the same delayed path as
        // onError.
        if(handler.timestamp == null || handler.timestamp.value <= 0) { //we want to have the timestamp null for any error code.
            handler.timestamp = null;
            handler.requesting = false;
            handler.handler.postDelayed(new LifecycleTaskRunnable(handler, 12), handler.retryDelay);
            handler.retryDelay = Math.min(handler.retryDelay * 2L, 256000L);
        }
        else {
            // requesting stays true here, but start() also checks the timestamp, so no new request
            // follows. TimeUtil.init() runs before listeners get the event.
            handler.retryDelay = 2000;
            TimeUtil.init();
            EagerEventDispatcher.dispatch(new TimestampUpdatedEvent());
        }
    }
}
