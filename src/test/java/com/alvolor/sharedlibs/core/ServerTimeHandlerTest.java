/*
 * Checks ServerTimeHandler in three cases: a reachable server, whose time is announced through the
 * event_timestamp_updated event; an unreachable one, which leaves no time and doubles the retry
 * delay; and an answer handed to ServerTimeResultHandler after the clock has moved. Until a
 * timestamp is held, currentTime() answers -1 and currentDate() null, unless forceToUseDeviceTime
 * is on. Times are compared in seconds against the device clock.
 */
package com.alvolor.sharedlibs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.generatedservices.servertimestamp.ServerTimestamp;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.standin.PlatformStandInServer;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Server time: fetched from the platform server (the stand-in on this machine), advanced by the time
 * elapsed since, and retried with a growing delay while the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeHandlerTest {

    @Test
    public void serverTimeArrivesAndIsAnnounced() throws Exception {
        // Started before the handler, so the fetch that start() begins has a server to reach.
        PlatformStandInServer server = PlatformStandInServer.startAtSetting();
        CountDownLatch announced = new CountDownLatch(1);
        EventListener<TimestampUpdatedEvent> listener = event -> announced.countDown();
        // Registered before start() so the announcement cannot come before anyone listens; the
        // dispatcher is static, so the finally block removes the listener again to keep it out of
        // later tests.
        EagerEventDispatcher.addListener(R.string.event_timestamp_updated, listener);
        try {
            ServerTimeHandler handler = new ServerTimeHandler();
            // No timestamp is held before start(), so the handler answers -1.
            assertEquals(-1, handler.currentTime());
            handler.start();
            assertTrue(announced.await(10, TimeUnit.SECONDS));
            // currentTime() is in seconds, so the device clock is divided by 1000; five seconds of
            // slack cover the round trip.
            assertTrue(Math.abs(handler.currentTime() - System.currentTimeMillis() / 1000) <= 5);
        } finally {
            EagerEventDispatcher.removeListener(R.string.event_timestamp_updated, listener);
            server.stop();
        }
    }

    @Test
    public void unreachableServerLeavesNoTimeAndBacksOff() throws Exception {
        ServerTimeHandler handler = new ServerTimeHandler();
        handler.start();
        // Polls at most 500 times, 10 ms apart (about 5 s), until the first failed fetch moves
        // retryDelay off its starting 2000 ms.
        for (int i = 0; i < 500 && handler.retryDelay == 2000; i++) {
            Thread.sleep(10);
        }
        // One failure doubles the delay: 2000 becomes 4000.
        assertEquals(4000, handler.retryDelay);
        assertNull(handler.timestamp);
        assertEquals(-1, handler.currentTime());
        assertNull(handler.currentDate());

        // With the device time forced, a time is given although the server never answered.
        handler.forceToUseDeviceTime(true);
        assertTrue(Math.abs(handler.currentTime() - System.currentTimeMillis() / 1000) <= 5);
    }

    @Test
    public void timeThatArrivesLateAdvancesFromItsArrival() {
        TimeUtil.init();
        ServerTimeHandler handler = new ServerTimeHandler();
        // Ten minutes pass between building the handler and the answer. Right after the answer the
        // time is exactly 1700000000, and 30 seconds later it is 1700000030, so elapsed time
        // counts from the answer's arrival and not from the handler's creation.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        QueryResult<ServerTimestamp> answer = new QueryResult<>();
        answer.resultObject = new ServerTimestamp(1700000000L);
        new ServerTimeResultHandler(handler).onComplete(answer);
        assertEquals(1700000000L, handler.currentTime());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertEquals(1700000030L, handler.currentTime());
    }
}
