/*
 * Wraps the Facebook SDK login flow in static methods over one lazily created instance that owns
 * the CallbackManager. initialize must run first; until then login, logout and onActivityResult
 * return without effect. login registers the result callback and then starts the
 * publish-permission login. The SDK's result reaches that callback only through onActivityResult,
 * which the host activity must forward. A successful login and a logout are both announced as
 * EventFacebookStateChanged through EagerEventDispatcher.
 */
package com.alvolor.sharedlibs.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;

import java.util.Arrays;

public class FacebookManager {
    public static FacebookManager instance;
    public static final String FB_PERMISSION_PUBLISH_ACTIONS = "publish_actions";

    public CallbackManager callbackManager;

    public boolean callbackRegistered;
    public ProfileTracker profileTracker;

    public static void initialize(Application application) {
        // A second call keeps the existing instance and its CallbackManager, so callbacks
        // registered against it stay valid.
        if (instance != null) return;

        instance = new FacebookManager();
        instance.callbackManager = CallbackManager.Factory.create();
    }

    public static void login(Activity activity) {
        if (instance == null) return;

        // The callback is registered before the login starts so that the result delivered through
        // onActivityResult has a receiver.
        instance.registerLoginCallback();
        LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList(FB_PERMISSION_PUBLISH_ACTIONS));

        // Dispatched as soon as the login is launched, before any result arrives.
        EagerEventDispatcher.dispatch(new EventTriggerBackground("FACEBOOK_LOGIN"));
    }

    public static void logout() {
        if (instance == null) return;

        LoginManager.getInstance().logOut();
        // Clears the SDK's current token so that isLoggedIn and getAccessTokenString report logged
        // out straight away.
        AccessToken.setCurrentAccessToken(null);

        EagerEventDispatcher.dispatch(new EventFacebookStateChanged(null,null,null, EventFacebookStateChanged.FacebookState.LOGGED_OUT));
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (instance == null) return;

        // Hands every activity result to the CallbackManager, which passes the login result to the
        // callback set up in registerLoginCallback.
        instance.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public final void registerLoginCallback() {
        if (callbackRegistered) return;

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Profile currentProfile = Profile.getCurrentProfile();

                if (currentProfile == null) {
                    // Profile not available yet: report the login once the tracker sees it
                    profileTracker = new ProfileTracker() {
                        @Override
                        public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            // Stopping first means later profile changes do not dispatch extra
                            // LOGGED_IN events.
                            profileTracker.stopTracking();

                            EagerEventDispatcher.dispatch(new EventFacebookStateChanged(null, currentProfile, FacebookManager.getAccessTokenString(), EventFacebookStateChanged.FacebookState.LOGGED_IN));
                        }
                    };
                } else {
                    // The profile is already known, so LOGGED_IN is dispatched at once with the
                    // token that is current at that moment.
                    EagerEventDispatcher.dispatch(new EventFacebookStateChanged(null, currentProfile, FacebookManager.getAccessTokenString(), EventFacebookStateChanged.FacebookState.LOGGED_IN));
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
    }

    /***** Static property helpers ****/
    @Nullable
    public static AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    @Nullable
    public static String getAccessTokenString() {
        AccessToken accessToken = getAccessToken();
        // Null when no token is set, for example after logout.
        if (accessToken == null) return null;
        else return accessToken.getToken();
    }

    public static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    @Nullable
    public static String getCurrentId() {
        Profile profile = Profile.getCurrentProfile();

        if (profile == null) return null;
        else return profile.getId();
    }

    @Nullable
    public static String getName() {
        Profile profile = Profile.getCurrentProfile();

        if (profile == null) return null;
        else return profile.getName();
    }
}
