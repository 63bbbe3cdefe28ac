/*
 * Tests AdMobVideoProvider's rewarded video flow on a Robolectric activity, with Recorder turning
 * each listener callback into an event name in order. The provider helper sets up in a fixed
 * order: activity, initialisation, preloading flag, listener, then the ad unit id as configuration
 * value 1. Each test requests an ad, idles the main looper so the load can report back, then
 * presents and checks the event sequence and readiness.
 */
package com.alvolor.kaadmob.admobmediation.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobVideoProviderTest {
    private final List<String> events = new ArrayList<>();
    private HashMap<String, Object> rewardInformation;
    /**
     * Built once for each test instance and used both as the provider's activity and as the
     * activity to present on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AdMobVideoProvider provider(String adUnitId, boolean preloading) {
        AdMobVideoProvider provider = new AdMobVideoProvider();
        provider.setActivity(activity);
        provider.initializeAdProvider(activity);
        provider.setPreloadingEnabled(preloading);
        provider.setListener(new Recorder());
        // The ad unit id goes in as the first configuration value, and an empty string means no
        // unit, as the third test shows.
        provider.setConfigurationValue1(adUnitId);
        return provider;
    }

    @Test
    public void loadedVideoGrantsItsRewardOnceWhenShown() {
        AdMobVideoProvider provider = provider("rewarded-unit", false);
        provider.requestAd();
        // Idling the main looper lets the load's callback arrive before readiness is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(provider.isReadyToPresentAd());

        provider.presentAd(activity);
        // 30 s of looper time lets the show run through presentation, reward and dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The order is fixed: the load reports preloaded, then presenting reports attempt,
        // presented, reward and dismissed, each once.
        assertEquals(List.of("preloaded", "attempt", "presented", "reward", "dismissed"), events);
        assertNotNull(rewardInformation.get("reward_item"));
        // The shown ad is not used again.
        assertFalse(provider.isReadyToPresentAd());
    }

    @Test
    public void preloadedVideosRefillAfterEachShow() {
        AdMobVideoProvider provider = provider("rewarded-unit-preloaded", true);
        // With preloading on and a buffer of two, one show still leaves an ad ready.
        provider.setBufferSize(2);
        provider.requestAd();
        shadowOf(Looper.getMainLooper()).idle();
        provider.presentAd(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(events.contains("reward"));
        assertTrue(provider.isReadyToPresentAd());
    }

    @Test
    public void videoWithoutAdUnitIsNeverReadyAndFailsToPresent() {
        AdMobVideoProvider provider = provider("", false);
        provider.requestAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(provider.isReadyToPresentAd());

        provider.presentAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Without an ad unit the request reports neither preloaded nor failedToLoad, so only the
        // present attempt and its failure are recorded.
        assertEquals(List.of("attempt", "failedToPresent"), events);
    }

    private class Recorder implements SolriNoProvider.SolriNoProviderListenerOptional {
        @Override public void didPreloadAdWithInformation(SolriNoProvider p, HashMap<String, Object> info) { events.add("preloaded"); }
        @Override public void didFailToPreloadAdWithInformation(SolriNoProvider p, String message) { events.add("failedToLoad"); }
        @Override public void didGiveRewardWithInformation(SolriNoProvider p, HashMap<String, Object> info, double value) {
            events.add("reward");
            // The reward's information map is kept so the test can check its reward_item entry.
            rewardInformation = info;
        }
        @Override public void showNextAdExcluding(SolriNoProvider p, String networkName) {}
        @Override public void debugLog(DebugLogType type, String log) {}
        @Override public void didPresentAdWithInformation(SolriNoProvider p, HashMap<String, Object> info) { events.add("presented"); }
        @Override public void didFailToPresentAdWithInformation(SolriNoProvider p, HashMap<String, Object> info, String message) { events.add("failedToPresent"); }
        @Override public void didClickAdWithInformation(SolriNoProvider p) {}
        @Override public void didDismissAdWithInformation(SolriNoProvider p, HashMap<String, Object> info) { events.add("dismissed"); }
        @Override public void didAttemptToPresentAdWithInformation(SolriNoProvider p, HashMap<String, Object> info) { events.add("attempt"); }
        @Override public void onAdRevenue(SolriNoProvider p, String adNetwork, RevenueData revenueData) {}
    }
}
