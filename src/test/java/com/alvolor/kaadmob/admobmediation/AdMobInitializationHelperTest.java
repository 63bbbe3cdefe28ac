/*
 * Tests AdMobInitializationHelper under Robolectric with a listener that records only the LTV init
 * log and a completion that records each outcome as a string. The first test runs an
 * initialisation and checks that it completes once, even after a second call and after the timeout
 * period has passed. The second test checks the retry delay schedule by advancing the main looper
 * to one millisecond short of each expected delay and then past it.
 */
package com.alvolor.kaadmob.admobmediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alvolor.androidsharedlibs.kainterface.generic.CompletionListener;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobInitializationHelperTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final List<String> ltvLogs = new ArrayList<>();
    /**
     * The 30 matches the 30 s timeout that the first test outlasts with 31 s of looper time.
     */
    private final AdMobInitializationHelper helper = new AdMobInitializationHelper(30, null, new Listener());
    private final CompletionListener<Boolean> completion = new CompletionListener<Boolean>() {
        @Override public void onComplete(Boolean item) { results.add("complete " + item); }
        @Override public void onFail(Throwable throwable, Boolean item) { results.add("fail " + item); }
    };

    @Test
    public void readySdkCompletesOnceAndCancelsTheTimeout() throws InterruptedException {
        helper.initializeAdMob(application, completion);
        // Polls for at most 200 × 5 ms of real time, idling the looper so callbacks posted to it
        // run, and stops at the first result.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("complete true"), results);
        assertTrue(helper.isInitialized());
        assertEquals(1, ltvLogs.size());

        // Neither a second call nor the 30 s timeout completes it again.
        helper.initializeAdMob(application, completion);
        // Idling 31 s passes the 30 s timeout, yet the list still holds one entry, so neither the
        // timeout nor the second call completed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, results.size());
    }

    @Test
    public void retriesWaitTwiceAsLongEachTimeUpToAMinute() {
        // The delay starts at 2 s and doubles on each call through 4, 8, 16 and 32, then stays at
        // 64 s, so the sixth and seventh calls both wait 64 s. The helper keeps the count between
        // calls.
        for (int delaySeconds : new int[] {2, 4, 8, 16, 32, 64, 64}) {
            helper.retryAdsInitialization(application, completion);
            // One millisecond before the delay the retry is still pending, and the next
            // millisecond runs it and clears retryScheduled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delaySeconds * 1000L - 1));
            assertTrue(helper.retryScheduled.get());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertFalse(helper.retryScheduled.get());
        }
    }

    private class Listener implements AdMobManagerListener {
        @Override public void onInitConsentStatus() {}
        @Override public void debugLog(DebugLogType type, String message, String tag) {}
        @Override public void logLtvAdInit(String network, boolean success, boolean allSdkInit, String description, int errorCode, boolean isReinit,
                                           float startUpTime, int numberOfAdapters, String failedAdapters, String initializationState,
                                           String adapterDescription, String adapterLatency) {
            // Only this callback records anything, as the network name and the success flag.
            ltvLogs.add(network + " " + success);
        }
        @Override public void onError(Throwable throwable) {}
        @Override public void onPaidEvent(SolriNoProvider provider, String adRequestPrefix, RevenueData data) {}
        @Override public void didReceiveAdRewardWithInformation(SolriNoProvider provider, HashMap<String, Object> parameters) {}
    }
}
