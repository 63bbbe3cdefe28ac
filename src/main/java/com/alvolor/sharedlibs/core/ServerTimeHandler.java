/*
 * Keeps a clock in epoch seconds anchored to one timestamp fetched through ServerTimestampService,
 * adding TimeUtil.elapsedTime() on each read. start() issues a request only while no timestamp is
 * held and none is pending. ServerTimeResultHandler stores the result, and on failure clears
 * requesting and posts a delayed task on the main-thread handler with a doubling retryDelay.
 * onPause, onResume and onNetworkConnected cancel pending tasks, and the last two call start
 * again. Until a timestamp arrives, reads return -1 unless device time is forced.
 */
package com.alvolor.sharedlibs.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.generatedservices.servertimestamp.ServerTimestamp;
import com.alvolor.sharedlibs.generatedservices.servertimestamp.ServerTimestampService;
import com.alvolor.sharedlibs.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

public final class ServerTimeHandler {

    /**
     * Bound to the main Looper, so delayed tasks posted by ServerTimeResultHandler run on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ServerTimestampService service;
    /**
     * Null until a positive value is received or device time is forced. ServerTimeResultHandler
     * nulls it again for values of 0 or less.
     */
    public ServerTimestamp timestamp = null;
    public boolean useDeviceTime = false;
    /**
     * Guards start() against a second request while one is pending. It is cleared on failure and
     * by onPause when no timestamp exists.
     */
    public boolean requesting;
    /**
     * Milliseconds before the next scheduled task: 2000, then 4000, 8000 and so on, capped at
     * 256000 after seven doublings, and reset to 2000 on success or network connect.
     */
    public long retryDelay = 2000;

    public ServerTimeHandler() {
        service = new ServerTimestampService();
        service.resultHandler = new ServerTimeResultHandler(this);
    }

    @Nullable
    public Date currentDate() {
        long currentTime = currentTime();

        // The value is in seconds, so 5 becomes new Date(5000). The -1 sentinel, or any value of 0
        // or less, gives null.
        if(currentTime <= 0) {
            return null;
        }
        else {
            return new Date(currentTime * 1000);
        }
    }

    public long currentTime() {
        if(timestamp == null) {
            if(useDeviceTime) {
                // Device milliseconds divided by 1000, matching the seconds unit of the timestamp.
                return Calendar.getInstance().getTime().getTime() / 1000;
            }
            else {
                return -1;
            }
        }

        // With value 1000 and TimeUtil.elapsedTime() 30, the result is 1030.
        final long value = timestamp.value;
        long elapsedTime = TimeUtil.elapsedTime();
        return value + elapsedTime;
    }

    /** negative values means that current cached value is invalid/not valid for now */
    public long elapsedTime() {
        if(timestamp == null) { // never confirmed network time value
            if(useDeviceTime) {
                return Calendar.getInstance().getTime().getTime() / 1000;
            }
            else {
                return -1;
            }
        }
        else {
            // This equals TimeUtil.elapsedTime(), because currentTime() adds it to the same value.
            // Without a timestamp, forced device time returns the device epoch seconds here
            // instead.
            return (currentTime() - timestamp.value);
        }
    }

    public void forceToUseDeviceTime(boolean shouldForce) {
        useDeviceTime = shouldForce;
        if(useDeviceTime) {
            // The device clock becomes the anchor, so reads work without a network result. Passing
            // false leaves any timestamp in place.
            timestamp = new ServerTimestamp(Calendar.getInstance().getTime().getTime() / 1000);
        }
    }

    public void onNetworkConnected() {
        retryDelay = 2000;
        // Cancels any pending delayed task so a fresh request starts now with the 2000 ms delay.
        handler.removeCallbacksAndMessages(null);
        start();
    }

    public void onPause() {
        handler.removeCallbacksAndMessages(null);
        // Clearing requesting only without a timestamp lets the next onResume start a new request.
        if(this.timestamp == null) {
            this.requesting = false;
        }
    }

    public void onResume() {
        handler.removeCallbacksAndMessages(null);
        start();
    }

    public void start() {
        // Does nothing once a timestamp is held, so after a success no further requests are made.
        if(timestamp == null && !requesting) {
            requesting = true;
            service.execute();
        }
    }

}
