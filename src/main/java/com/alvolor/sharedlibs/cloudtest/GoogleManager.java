/*
 * Handles Google Play Games sign-in for an Android activity through one shared instance. The
 * caller sets a context, and optionally a server auth code, before onCreate or initSignInClient
 * builds the sign-in client. login opens the sign-in screen with request code 2321, and the host
 * activity must pass results to respondToActivityResult. A signed-in account, from that screen or
 * from silentSignin, goes to handleSignInAccount, which fetches the current player and reports
 * through notifyLoginListeners. That method reports to one given listener or to every registered
 * one, while loggedIn and accountData hold the shared state.
 */
package com.alvolor.sharedlibs.cloudtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GoogleManager {

    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    public static GoogleManager instance;

    public static GoogleManager getInstance() {
        if (instance == null) {
            instance = new GoogleManager();
        }
        return instance;
    }

    public interface GoogleLoginListener {
        void googleDidLogin(boolean fromActivity, boolean success, GoogleAccountData account);
    }

    /**
     * Inner, non-static class, so each instance belongs to a GoogleManager. handleSignInAccount
     * fills auth from the account's server auth code, and id and name from the current player.
     */
    public class GoogleAccountData {
        public String id;
        public String idToken;
        public String name;

        public String auth;
    }

    /**
     * Holds the success flag of the most recent notifyLoginListeners call.
     */
    public boolean loggedIn = false;

    public Activity activity;
    public Context context;
    /**
     * Read only when initSignInClient builds the client. Setting it after the client exists does
     * not change that client.
     */
    public String serverAuthCode = null;
    public GoogleSignInClient mGoogleSingInClient;
    public GoogleAccountData accountData;
    /**
     * Notified only when notifyLoginListeners is called without an explicit listener.
     */
    public List<GoogleLoginListener> loginListeners = new ArrayList<>();

    public GoogleManager() {}

    public void addListener(GoogleLoginListener listener) {
        loginListeners.add(listener);
    }

    public void removeListener(GoogleLoginListener listener) {
        loginListeners.remove(listener);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public GoogleAccountData getAccountData() {
        return accountData;
    }

    /**
     * context must already be set, because initSignInClient passes it to GoogleSignIn.getClient.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
        initSignInClient();
    }

    public void onPause(Activity activity) {}

    public void onResume(Activity activity) {
        this.activity = activity;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void onStop(Activity activity) {}

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Builds the client once with games sign-in defaults and the server auth code request. Later
     * calls return early and keep the first client.
     */
    public final void initSignInClient() {

        if (mGoogleSingInClient != null) {
            return;
        }

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .requestServerAuthCode(serverAuthCode).build();

        mGoogleSingInClient = GoogleSignIn.getClient(context, options);
    }

    public void login() {
        // Needs the client from initSignInClient; while mGoogleSingInClient is still null this
        // line throws NullPointerException.
        Intent intent = mGoogleSingInClient.getSignInIntent();
        startActivityForResult(activity, intent, 2321);
        // Dispatched as soon as the screen is launched, before the sign-in result is known.
        EagerEventDispatcher.dispatch(new EventTriggerBackground("GOOGLE_LOGIN"));
    }

    public void logout() {
        if (activity == null) {return;}
        // The completion callback is tied to the activity. It runs whether or not sign-out
        // succeeded, clears the login state, and tells all registered listeners about a failure
        // with fromActivity false.
        mGoogleSingInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                loggedIn = false;
                accountData = null;
                notifyLoginListeners(false, false, accountData, null);
            }
        });
    }

    /**
     * Returns true for the three request codes handled here so the caller knows the result was
     * used. It returns false for any other code.
     */
    public boolean respondToActivityResult(Activity act, int requestCode, int resultCode, Intent resultData) {
        if (requestCode == 2321) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(resultData);
            if (result.isSuccess()) {
                handleSignInAccount(result.getSignInAccount(), true, null);
            } else {
                logSignInError(result.getStatus().getStatusCode(), result.getStatus().getStatusMessage());
                // Reports failure to all registered listeners with fromActivity true, while
                // accountData keeps its earlier value.
                notifyLoginListeners(true, false, accountData, null);
            }

            return true;
        }

        if (requestCode == 2322) {
            // For request code 2322 a message is logged only on RESULT_OK, but true is returned
            // either way.
            if (resultCode == Activity.RESULT_OK) {
                Log.e("GoogleManager", "share result activity");
            }

            return true;
        }

        if (requestCode == 2323) {
            Log.e("GoogleManager", "resolve error activity result" );
            return true;
        }

        return false;
    }

    public final void logSignInError(int errorCode, String errorMessage) {
        Log.e("GoogleManager", "Error : " + errorCode + " " + errorMessage);
    }


    /**
     * Makes sure the client exists, then runs the silent sign-in on the UI thread. If activity is
     * null nothing runs and the listener is never called.
     */
    public void refreshAuthCode(final GoogleLoginListener listener) {
        initSignInClient();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    silentSignin(listener);
                }
            });
        }
    }

    public void silentSignin(final GoogleLoginListener listener) {
        if (mGoogleSingInClient == null) { return;}

        mGoogleSingInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                // A failed silent sign-in is ignored, so the listener gets no callback at all.
                if (task.isSuccessful()) {
                    handleSignInAccount(task.getResult(), true, listener);
                }
            }
        });
    }

    public final void handleSignInAccount(GoogleSignInAccount signInAccount, final boolean fromActivity, final GoogleLoginListener listener) {
        if (signInAccount != null) {
            // Anchors Play Games pop-ups to the activity's content view, so activity must be
            // non-null here.
            Games.getGamesClient(activity, signInAccount).setViewForPopups(
                    activity.getWindow().getDecorView().findViewById(android.R.id.content));


            // A fresh object is stored before the player lookup finishes. Until then auth is set,
            // but id and name stay null.
            accountData = new GoogleAccountData();
            accountData.auth = signInAccount.getServerAuthCode();

            Games.getPlayersClient(context, signInAccount).getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                @Override
                public void onComplete(@NonNull Task<Player> task) {

                    // If the task failed, getResult throws a RuntimeException that is logged here
                    // without a notification. The failure listener below then reports the failure,
                    // because both listeners are attached to the same task.
                    try {
                        Player player = task.getResult();
                        accountData.id = player.getPlayerId();
                        accountData.name = player.getDisplayName();

                        notifyLoginListeners(fromActivity, true, accountData, listener);
                    } catch (RuntimeException e) {
                        Log.e("GoogleManager", "sign in result error", e);
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    notifyLoginListeners(fromActivity, false, accountData, listener);
                }
            });
        } else {
            // A null account is reported as a failure, and the stored accountData stays as it was.
            notifyLoginListeners(fromActivity, false, accountData, listener);
        }
    }

    public final void notifyLoginListeners(boolean fromActivity, boolean success, GoogleAccountData account, GoogleLoginListener listener) {
        // Set before the callbacks run, so listeners calling isLoggedIn see the new state.
        loggedIn = success;
        // When an explicit listener is given, only that listener is called, and the registered
        // ones are skipped. Both paths pass the accountData field.
        if (listener == null) {
            for (GoogleLoginListener l : loginListeners) {
                l.googleDidLogin(fromActivity, success, accountData);
            }
        } else {
            listener.googleDidLogin(fromActivity, success, accountData);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is dropped without an error, so nothing is launched.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
