package com.alvolor.sharedlibs.cloudtest.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Google sign-in through GoogleManagerV2: it needs Play services on the device, and then signs in the player with an auth code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.common")
public class GoogleManagerV2Test {
    /** Play services on the device, which Robolectric's device lacks. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServicesInstalled {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    final List<String> results = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleManagerV2.currentAccountData = null;
        GoogleManagerV2.listeners.clear();
        GoogleManagerV2.addListener((data, success, cancelled) -> results.add(success + " " + data));
    }

    @Test
    public void withoutPlayServicesNobodySignsIn() {
        GoogleManagerV2.onGameHandlerInitialization(activity, (data, success, cancelled) -> results.add("init " + success));
        assertEquals(List.of("init false"), results);
        assertEquals(false, GoogleManagerV2.isAuthenticated());
    }

    @Test
    @Config(shadows = ShadowPlayServicesInstalled.class)
    public void withPlayServicesThePlayerSignsInWithAnAuthCode() {
        GoogleManagerV2.activityRef = new java.lang.ref.WeakReference<>(activity);
        assertTrue(GoogleManagerV2.tryAuthenticate(activity, null));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        GoogleAccountData account = GoogleManagerV2.getCurrentAccountData();
        assertEquals("local-player", account.id);
        assertTrue(account.auth != null && !account.auth.isEmpty());
        assertTrue(GoogleManagerV2.isAuthenticated());
        assertEquals(List.of("true " + account), results);
    }
}
