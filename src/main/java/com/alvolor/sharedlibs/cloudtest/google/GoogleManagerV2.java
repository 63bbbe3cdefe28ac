/*
 * Static entry point for Google Play Games sign-in that turns a signed-in player into
 * GoogleAccountData with an id, a name and a server auth code. tryAuthenticate starts an
 * isAuthenticated check; when the player is signed in, its listener starts the player-details and
 * auth-code requests in parallel. Both requests fill one PlayerDetailCompletionChecker, and
 * checkCompletion publishes the data once both are in. Results go to the listener passed in, or to
 * every registered listener when none was passed. activityRef, listeners, currentAccountData and
 * initialized are static and shared by all callers and callbacks.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;
import com.alvolor.sharedlibs.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GoogleManagerV2 {

    static final String TAG = "GoogleManagerV2";

    /**
     * Held weakly so this static field does not keep a finished Activity alive. requestAuthCode,
     * fetchPlayerDetails and refreshAuthCode read it and stop once it is cleared.
     */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Receive the results of flows started without a listener, such as the check from setActivity
     * or the re-checks after login.
     */
    public static final ArrayList<GoogleLoginListener> listeners = new ArrayList<>();
    /**
     * Set by checkCompletion, possibly with a null auth code. Cleared when a tryAuthenticate check
     * fails or finds no signed-in player.
     */
    public static GoogleAccountData currentAccountData = null;

    /**
     * Stays false until tryAuthenticate actually issues a check, so setActivity retries on each
     * call until the activity is usable and Play services are available.
     */
    public static boolean initialized = false;

    public static boolean isGooglePlayServicesUnavailable(@NonNull final Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != com.google.android.gms.common.ConnectionResult.SUCCESS;
    }

    public static boolean isActivityUnavailable(final Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // Returns true once the authentication check has been attempted, even if the request threw.
    public static boolean tryAuthenticate(final Activity activity, @Nullable final GoogleLoginListener listener) {
        // An unusable activity returns false without telling the listener, unlike missing Play
        // services, which report null data first.
        if (isActivityUnavailable(activity)) {
            return false;
        }

        if (isGooglePlayServicesUnavailable(activity)) {
            if (listener != null) {
                listener.onGoogleAccountDataFetched(null, false, false);
            }
            return false;
        }

        try {
            PlayGames.getGamesSignInClient(activity)
                    .isAuthenticated()
                    .addOnCompleteListener(new AuthenticationCompleteListener(activity, listener));
        } catch (final Exception e) {
            Log.e(TAG, "Activity: " + activity + "\n" + Log.getStackTraceString(e));
        }
        return true;
    }

    /**
     * Each sign-in outcome leads to tryAuthenticate with no listener, so results reach the
     * registered listeners. Task complete listeners also fire on failure and on cancel, so those
     * outcomes run the check twice.
     */
    public static void login(@Nullable final Activity activity) {
        if (isActivityUnavailable(activity)) {
            return;
        }

        try {
            PlayGames.getGamesSignInClient(activity)
                    .signIn()
                    .addOnCompleteListener(new SignInCompleteListener(activity))
                    .addOnFailureListener(new SignInFailureListener(activity))
                    .addOnCanceledListener(new SignInCanceledListener(activity));
        } catch (final Exception e) {
            Log.e(TAG, "Activity: " + activity + "\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Called as each of the two requests finishes: the first to finish returns here, and the
     * second publishes. Example: the auth code arrives first and returns here; the player details
     * arrive next, currentAccountData is replaced, and the second argument is true only if the
     * code is non-null. A passed listener gets the result alone.
     */
    public static void checkCompletion(final PlayerDetailCompletionChecker completionChecker,
                                           @Nullable final GoogleLoginListener listener) {
        if (!completionChecker.hasFetchedPlayerDetails() || !completionChecker.hasFetchedAuthDetails()) {
            return;
        }

        currentAccountData = completionChecker.getGoogleAccountData();
        Log.v(TAG, "checkCompletion - Listener: " + listener + "\nData: " + currentAccountData);
        if (listener != null) {
            listener.onGoogleAccountDataFetched(currentAccountData, currentAccountData.auth != null, false);
        } else {
            for (final GoogleLoginListener listener1 : listeners) {
                listener1.onGoogleAccountDataFetched(currentAccountData, currentAccountData.auth != null, false);
            }
        }
    }

    /**
     * Reads activityRef rather than a passed activity, so setActivity must have run first. An
     * unusable activity returns without telling anyone.
     */
    public static void requestAuthCode(final PlayerDetailCompletionChecker completionChecker,
                                        @Nullable final GoogleLoginListener listener) {
        final Activity activity = activityRef.get();
        if (isActivityUnavailable(activity)) {
            return;
        }

        if (isGooglePlayServicesUnavailable(activity)) {
            if (listener != null) {
                listener.onGoogleAccountDataFetched(null, false, false);
            }
            return;
        }

        final String clientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";

        try {
            PlayGames.getGamesSignInClient(activity)
                    .requestServerSideAccess(clientId, false)
                    .addOnCompleteListener(new AuthCodeCompleteListener(activity, completionChecker, listener));
        } catch (final Exception e) {
            Log.e(TAG, "Activity: " + activity + "\n" + Log.getStackTraceString(e));
        }
    }

    public static void fetchPlayerDetails(final PlayerDetailCompletionChecker completionChecker,
                                            @Nullable final GoogleLoginListener listener) {
        final Activity activity = activityRef.get();
        if (isActivityUnavailable(activity)) {
            return;
        }

        if (isGooglePlayServicesUnavailable(activity)) {
            if (listener != null) {
                listener.onGoogleAccountDataFetched(null, false, false);
            }
            return;
        }

        try {
            PlayGames.getPlayersClient(activity)
                    .getCurrentPlayer()
                    .addOnCompleteListener(new PlayerDetailsCompleteListener(activity, completionChecker, listener));
        } catch (final Exception e) {
            Log.e(TAG, "Activity: " + activity + "\n" + Log.getStackTraceString(e));
        }
    }

    @Nullable
    public static GoogleAccountData getCurrentAccountData() {
        return currentAccountData;
    }

    /**
     * A failed auth-code fetch leaves auth null, so this is false even when player details were
     * stored.
     */
    public static boolean isAuthenticated() {
        return currentAccountData != null && currentAccountData.auth != null;
    }

    /**
     * PlayGamesSdk.initialize must precede the PlayGames client calls in this class.
     */
    public static void onApplicationOnCreate(@NonNull final Context context) {
        PlayGamesSdk.initialize(context.getApplicationContext());
    }

    public static void setActivity(@NonNull final Activity activity) {
        activityRef = new WeakReference<>(activity);

        if (!initialized) {
            initialized = tryAuthenticate(activity, null);
        }
    }

    /**
     * Reports through the given listener only, and never fetches account data or touches
     * currentAccountData. Every early exit, exception, cancel or failure gives null data with
     * false, while completion of the check gives null data with true.
     */
    public static void onGameHandlerInitialization(@NonNull final Activity activity,
                                                   @NonNull final GoogleLoginListener listener) {
        if (isActivityUnavailable(activity)) {
            listener.onGoogleAccountDataFetched(null, false, false);
            return;
        }

        if (isGooglePlayServicesUnavailable(activity)) {
            listener.onGoogleAccountDataFetched(null, false, false);
            return;
        }

        try {
            PlayGames.getGamesSignInClient(activity)
                    .isAuthenticated()
                    .addOnCompleteListener(new AuthenticatedCompleteListener(listener))
                    .addOnCanceledListener(new LoginCanceledListener(listener))
                    .addOnFailureListener(new LoginFailureListener(listener));
        } catch (final Exception e) {
            listener.onGoogleAccountDataFetched(null, false, false);
        }
    }

    /**
     * Duplicates are kept, and removeListener drops one occurrence per call.
     */
    public static void addListener(@NonNull final GoogleLoginListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(@NonNull final GoogleLoginListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs the full check for this listener, so a signed-in player's details and a new auth code
     * go to it alone and not to the registered listeners.
     */
    public static void refreshAuthCode(@NonNull final GoogleLoginListener listener) {
        final Activity activity = activityRef.get();

        if (isActivityUnavailable(activity)) {
            listener.onGoogleAccountDataFetched(null, false, false);
            return;
        }

        tryAuthenticate(activity, listener);
    }
}
