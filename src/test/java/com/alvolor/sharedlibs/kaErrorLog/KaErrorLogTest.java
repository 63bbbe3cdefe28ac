/*
 * Saves a KaErrorLog holding one sent report in cachedLogs and one pending report in queuedLogs
 * with ErrorLogSaveTask. Then a new KaErrorLog on the same context loads from storage. Each report
 * must come back alone and in its own list, so the two lists are stored apart.
 */
package com.alvolor.sharedlibs.kaErrorLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvolor.sharedlibs.utils.KaObjectSerializer;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sent and pending error reports are kept on disk apart, so a restart neither sends a sent report again
 * nor takes a pending one for sent.
 */
@RunWith(RobolectricTestRunner.class)
public class KaErrorLogTest {

    /**
     * Builds a new map on each call; two calls with the same text are equal by content, which is
     * what the assertions compare.
     */
    private static HashMap<String, String> report(String error) {
        HashMap<String, String> log = new HashMap<>();
        log.put("error", error);
        log.put("description", "details");
        return log;
    }

    @Test
    public void sentAndPendingReportsLoadBackIntoTheirOwnLists() {
        Context context = RuntimeEnvironment.getApplication();
        KaErrorLog saved = new KaErrorLog();
        // The loader gets the same context and shared serializer as the saver, so it reads exactly
        // the files the save wrote.
        saved.context = context;
        saved.setSerializer(KaObjectSerializer.getSharedInstance());
        saved.cachedLogs.add(report("sent"));
        saved.queuedLogs.add(report("pending"));
        // Calling run() directly finishes the save on this thread before the load begins.
        new ErrorLogSaveTask(saved).run();

        KaErrorLog loaded = new KaErrorLog();
        loaded.context = context;
        loaded.setSerializer(KaObjectSerializer.getSharedInstance());
        assertTrue(loaded.loadLogsFromStorage());
        assertEquals(1, loaded.cachedLogs.size());
        assertEquals(report("sent"), loaded.cachedLogs.get(0));
        assertEquals(1, loaded.queuedLogs.size());
        assertEquals(report("pending"), loaded.queuedLogs.get(0));
    }
}
