/*
 * Tests GoogleManagerV2's static sign-in flow under Robolectric, with ShadowPlayServicesInstalled
 * deciding whether Play services appear present. setUp clears the static account and listener list
 * and registers a listener that records each result, since that static state outlives a test.
 * Sign-in starts with tryAuthenticate and finishes as the main looper idles. The failure paths
 * call AuthenticationCompleteListener and PlayerDetailsCompleteListener directly with a task that
 * has already failed.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.wordxbeachandroid.ShadowPlayServicesInstalled;
import com.google.android.gms.tasks.Tasks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Google sign-in through GoogleManagerV2: it needs Play services on the device (the test device has them), and then signs in the player with an auth code. */
@RunWith(RobolectricTestRunner.class)
public class GoogleManagerV2Test {
    final List<String> results = new ArrayList<>();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleManagerV2.currentAccountData = null;
        GoogleManagerV2.listeners.clear();
        // Each result is recorded as the success flag followed by the account data's string form.
        GoogleManagerV2.addListener((data, success, cancelled) -> results.add(success + " " + data));
    }

    @Test
    public void withoutPlayServicesNobodySignsIn() {
        ShadowPlayServicesInstalled.installed = false;
        // Without Play services the init callback answers false before the call returns.
        GoogleManagerV2.onGameHandlerInitialization(activity, (data, success, cancelled) -> results.add("init " + success));
        assertEquals(List.of("init false"), results);
        assertEquals(false, GoogleManagerV2.isAuthenticated());
    }

    @Test
    public void withPlayServicesThePlayerSignsInWithAnAuthCode() {
        GoogleManagerV2.activityRef = new java.lang.ref.WeakReference<>(activity);
        assertTrue(GoogleManagerV2.tryAuthenticate(activity, null));
        // Three idles of the main looper let callbacks posted during sign-in run, including ones
        // posted by earlier callbacks.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        GoogleAccountData account = GoogleManagerV2.getCurrentAccountData();
        assertEquals("local-player", account.id);
        assertTrue(account.auth != null && !account.auth.isEmpty());
        assertTrue(GoogleManagerV2.isAuthenticated());
        // The registered listener gets one success, carrying the same account the manager now
        // holds.
        assertEquals(List.of("true " + account), results);
    }

    @Test
    public void aSignInCheckThatFailsOfflineForgetsTheAccountAndAnswersTheCallerWaitingForIt() {
        GoogleManagerV2.activityRef = new java.lang.ref.WeakReference<>(activity);
        GoogleManagerV2.tryAuthenticate(activity, null);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(GoogleManagerV2.getCurrentAccountData() != null);

        List<String> refreshed = new ArrayList<>();
        new AuthenticationCompleteListener(activity, (data, success, cancelled) -> refreshed.add(success + " " + data))
                .onComplete(Tasks.forException(new java.io.IOException("no network")));
        assertEquals(null, GoogleManagerV2.getCurrentAccountData());
        assertEquals(List.of("false null"), refreshed);
    }

    @Test
    public void playerDetailsThatFailOfflineAnswerTheCallerWaitingForThem() {
        List<String> refreshed = new ArrayList<>();
        new PlayerDetailsCompleteListener(activity, new PlayerDetailCompletionChecker(),
                (data, success, cancelled) -> refreshed.add(success + " " + data))
                .onComplete(Tasks.forException(new java.io.IOException("no network")));
        assertEquals(List.of("false null"), refreshed);
    }
}
