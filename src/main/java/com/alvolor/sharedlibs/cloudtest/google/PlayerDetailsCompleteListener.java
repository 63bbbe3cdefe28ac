/*
 * Handles the current-player request started by GoogleManagerV2.fetchPlayerDetails. It copies the
 * player id and display name into the shared PlayerDetailCompletionChecker, then asks
 * checkCompletion whether the auth code has also arrived. The account data is therefore reported
 * after whichever request finishes second.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.sharedlibs.cloudtest.google.interfaces.GoogleLoginListener;
import com.alvolor.sharedlibs.utils.Log;

public final class PlayerDetailsCompleteListener implements OnCompleteListener<Player> {
    public final PlayerDetailCompletionChecker completionChecker;
    public final GoogleLoginListener listener;
    public final Activity activity;

    public PlayerDetailsCompleteListener(final Activity activity, final PlayerDetailCompletionChecker completionChecker,
                                  @Nullable final GoogleLoginListener listener) {
        this.completionChecker = completionChecker;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onComplete(@NonNull final Task<Player> playerTask) {
        try {
            // getResult throws if the task failed. The checker then stays incomplete, so the catch
            // tells the listener, if any, as the other failed checks do.
            final String id = playerTask.getResult().getPlayerId();
            final String name = playerTask.getResult().getDisplayName();
            // The flag is set before checkCompletion so that, if the auth code is already in, this
            // call publishes the data.
            completionChecker.onPlayerDetailFetched(id, name);
            GoogleManagerV2.checkCompletion(completionChecker, listener);
        } catch (final Exception e) {
            // The auth-code half may still finish later, but with player details missing
            // checkCompletion never publishes this attempt, so the call below is its only report.
            Log.e(GoogleManagerV2.TAG, "Activity: " + activity + "\n" +
                    "updatePlayerAuth - Failed to retrieve player details\n" + Log.getStackTraceString(e));
            // Once the details are stored, checkCompletion reports this attempt instead.
            if (!completionChecker.hasFetchedPlayerDetails() && listener != null) {
                listener.onGoogleAccountDataFetched(null, false, false);
            }
        }
    }
}
