/*
 * Writes a snapshot of the request cache to KaSessionLogs.FILENAME on a worker thread, then posts
 * SavingResetTask to the main looper. isSaving stays true until that task runs, so saves requested
 * meanwhile are skipped.
 */
package com.alvolor.sharedlibs.kaSesionLogs;

import android.os.Handler;

import com.alvolor.sharedlibs.KaObjectSerializer;

import java.util.HashMap;

public final class SessionLogSaver implements Runnable{

    public final HashMap requestCache;
    public final KaSessionLogs sessionLogs;

    public SessionLogSaver(KaSessionLogs sessionLogs, HashMap requestCache) {
        this.sessionLogs = sessionLogs;
        this.requestCache = requestCache;
    }

    @Override
    public final void run() {
        KaObjectSerializer.getSharedInstance().serialize(this.sessionLogs.context, KaSessionLogs.FILENAME, this.requestCache.clone());

        SavingResetTask savingResetTask = new SavingResetTask(this.sessionLogs);

        // Created on first use and kept on the shared KaSessionLogs.
        if(this.sessionLogs.mainHandler == null)
        {
            this.sessionLogs.mainHandler = new Handler(this.sessionLogs.context.getMainLooper());
        }

        this.sessionLogs.mainHandler.post(savingResetTask);
    }
}
