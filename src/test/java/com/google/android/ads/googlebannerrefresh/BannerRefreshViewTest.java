/*
 * Builds a BannerRefreshView inside a Robolectric activity, with an ad buffer of 2 and a given
 * refresh rate, then loads it and idles the main looper. The tests then move the looper's clock to
 * check when the shown banner is swapped. They also check that a paused view never swaps.
 */
package com.google.android.ads.googlebannerrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerRefreshViewTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty event list.
     */
    private final List<String> events = new ArrayList<>();

    private BannerRefreshView loadedView(int refreshRateSeconds) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerRefreshView view = new BannerRefreshView(activity);
        activity.setContentView(view);
        view.setAdUnitId("banner-unit");
        view.setAdSize(new AdSize(320, 50));
        // A buffer of 2 is why two "loaded" events come before the single impression.
        view.setConfiguration(new BannerRefreshConfiguration.Builder()
                .setAdsBufferSize(2).setDefaultRefreshRateInSeconds(refreshRateSeconds).build());
        view.setAdListener(new AdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdImpression() { events.add("impression"); }
        });
        view.load(new AdRequest.Builder());
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void firstLoadedBannerShowsAndTheNextRotatesInAfterTheRefreshRate() {
        BannerRefreshView view = loadedView(30);
        assertEquals(1, view.getChildCount());
        View first = view.getChildAt(0);
        assertNotNull(first);
        assertEquals(List.of("loaded", "loaded", "impression"), events);

        // 29 seconds is just short of the 30-second rate. Two more seconds, 31 in all, cross it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertSame(first, view.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(first, view.getChildAt(0));
        // Still one child: the new banner replaces the old one rather than being added beside it.
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void pausedBannerIsNotRotated() {
        BannerRefreshView view = loadedView(10);
        View first = view.getChildAt(0);
        view.pause();
        // Sixty seconds, six times the 10-second rate, pass without a swap while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertSame(first, view.getChildAt(0));
        view.resume();
        // After resume, 11 seconds, one past the rate, are enough for a swap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNotSame(first, view.getChildAt(0));
    }
}
