/*
 * Keeps a started, unbound service alive so that swiping the app from the recents list reaches
 * onTaskRemoved, which dispatches an AppExitEvent and then stops the service.
 */
package com.alvolor.wordxbeachandroid.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Logger;
import com.alvolor.wordxbeachandroid.models.events.AppExitEvent;

public class OnClearFromRecentService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("ClearFromRecentService", "Service Started");
        // If the system kills the service, it is not recreated to redeliver a start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("ClearFromRecentService", "Service Destroyed");
    }

    // Called when the user swipes the app away from the recent tasks list
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.log("ClearFromRecentService", "END");
        EagerEventDispatcher.dispatch(new AppExitEvent());
        // Once the exit event is dispatched the service has no further work.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
