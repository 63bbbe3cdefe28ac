package com.miterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvolor.standin.PlatformStandInServer;
import com.cynovik.DeviceInfo;
import com.cynovik.KoreHashMap;

import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Phoenix analytics queue: events are posted in batches to the analytics server (the stand-in on this
 * machine); a batch whose periodic post fails stays queued and is sent by the next one; logs offloaded to
 * disk are queued again when the disk is read. The test builds
 * Phoenix itself, so it runs on a plain Application rather than the game's, which starts its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogQueueTest {

    private static <T> T onPhoenixThread(Callable<T> work) throws Exception {
        return PhoenixThread.executor.submit(work).get(10, TimeUnit.SECONDS);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !onPhoenixThread(condition); i++) {
            Thread.sleep(10);
        }
        assertTrue(onPhoenixThread(condition));
    }

    @Test
    public void eventsArePostedInBatchesAFailedBatchIsSentAgainAndOffloadedLogsComeBack() throws Exception {
        PlatformStandInServer server = PlatformStandInServer.startAtSetting();
        // Where test classes share a JVM, Robolectric runs them in one sandbox whose static state outlives
        // each: an earlier test's application (SmurfApplication) may have registered Phoenix's process
        // observer, with which onFocusChanged is ignored. This test plays the focus changes itself.
        PhoenixLifecycleObserver.unregister((Application) RuntimeEnvironment.getApplication());
        PhoenixCloud.newBuilder().setupStaticEvents(true).setAutoStartRuntimeUploading(false)
                .build((Application) RuntimeEnvironment.getApplication(), "wordbeach", "api-key");
        waitFor(() -> PhoenixCloud.instance != null);
        PhoenixCloud.onFocusChanged(true);
        waitFor(PhoenixCloud::isInitialized);
        // The setup's GeoIP lookup: until it has answered, the queue offloads to disk what it would post.
        waitFor(() -> DeviceInfo.GeoIP.getLastFetchedAt() != 0);
        LogQueue queue = PhoenixCloud.logQueue;
        EndPoints endPoints = PhoenixCloud.getEndpoints();

        int sessionLogs = onPhoenixThread(() -> {
            int before = queue.pendingLogs.size();
            for (int i = 0; i < 14; i++) {
                for (int copy = 0; copy < 2; copy++) {
                    KoreHashMap<String, Object> event = new KoreHashMap<>();
                    event.put("name", "level_complete");
                    event.put("uuid", "event-" + i);
                    queue.receive(event);
                }
            }
            return before;
        });
        // What the game calls once its analytics dimensions are set; from then on the queue may send.
        PhoenixCloud.updateQueuedLogsDimensionDataThenSendQueuedLogs();
        try {
            queue.postQueueNow(endPoints, EgressFailurePolicy.FAILURE_POLICY_DEFAULT);
            waitFor(() -> queue.pendingLogs.size() == sessionLogs + 2 && !queue.awaitingPost);
            assertEquals(12, new JSONObject(server.analyticsPosts.get(server.analyticsPosts.size() - 1))
                    .getJSONArray("data").length());
        } finally {
            server.stop();
        }

        // A periodic post with no server: the batch goes back to the queue for the next one.
        FailureTask periodicPost = new FailureTask(queue, endPoints);
        periodicPost.run();
        waitFor(() -> queue.postCall != null && queue.postCall.isExecuted() && !queue.awaitingPost
                && queue.inFlightLogs.isEmpty());
        assertEquals(sessionLogs + 2, (int) onPhoenixThread(() -> queue.pendingLogs.size()));

        server = PlatformStandInServer.startAtSetting();
        try {
            periodicPost.run();
            waitFor(() -> queue.pendingLogs.isEmpty() && !queue.awaitingPost);
            assertEquals(sessionLogs + 2, new JSONObject(server.analyticsPosts.get(0)).getJSONArray("data").length());
        } finally {
            server.stop();
        }

        // Logs offloaded to disk (a post that can't be made) leave the queue and come back from disk.
        onPhoenixThread(() -> {
            for (int i = 0; i < 3; i++) {
                KoreHashMap<String, Object> event = new KoreHashMap<>();
                event.put("name", "level_start");
                event.put("uuid", "offline-" + i);
                queue.receive(event);
            }
            return null;
        });
        queue.applyFailurePolicy(EgressFailurePolicy.FAILURE_POLICY_OFFLOAD_TO_DISK);
        waitFor(() -> queue.pendingLogs.isEmpty() && !queue.isLoadingFromDisk());
        onPhoenixThread(() -> { queue.startLoadingFromDisk(); return null; });
        waitFor(() -> queue.pendingLogs.size() == 3);
    }

    @Test
    public void aSessionReadBackFromItsSaveIsFoundInAHashSetHoldingTheOriginal() throws Exception {
        Session original = new Session(1_000_000L, 3, "previous");
        HashSet<Session> sessions = new HashSet<>();
        sessions.add(original);
        assertTrue(sessions.contains(SessionManSerializer.getSession(SessionManSerializer.sessionToJson(original))));
    }

    @Test
    public void afterARestartAppendsASessionThePreviousSessionIsTheOneBeforeIt() {
        SessionMan sessionMan = new SessionMan();
        Session saved = new Session(1_000_000L, 0);
        sessionMan.sessions.add(saved);
        sessionMan.existingSession = true;
        sessionMan.start();
        assertSame(saved, sessionMan.getPreviousSession());
    }
}
