/*
 * Background job that writes the delivered and pending log lists to their two files through the
 * error log's serializer. It then posts a completion task to the save handler, so the saving flags
 * change on that handler's thread.
 */
package com.alvolor.sharedlibs.kaErrorLog;

import android.content.Context;
import android.os.Process;

import com.alvolor.sharedlibs.utils.Log;

public final class ErrorLogSaveTask implements Runnable {
    public final KaErrorLog errorLog;

    public ErrorLogSaveTask(KaErrorLog errorLog) {
        this.errorLog = errorLog;
    }

    @Override
    public final void run() {
        // Lowers the thread priority so the file writes don't compete with foreground work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        Context context = this.errorLog.context;
        // Without a context it only logs. No completion task is posted, so isSaving is left true.
        if (context == null) {
            Log.e("KaErrorLog", "Unable to save error log data; context not set.");
        } else {
            this.errorLog.serializer.serialize(context, "kaErrorCached.sav", this.errorLog.cachedLogs);
            this.errorLog.serializer.serialize(this.errorLog.context, "kaErrorQueued.sav", this.errorLog.queuedLogs);
            ErrorLogSaveCompleteTask saveCompleteTask = new ErrorLogSaveCompleteTask(this.errorLog);
            this.errorLog.getSaveHandler().post(saveCompleteTask);
        }
    }
}
