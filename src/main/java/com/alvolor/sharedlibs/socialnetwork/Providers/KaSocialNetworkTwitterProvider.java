/*
 * Adapts Twitter login and photo sharing to the social network provider interfaces, sending every
 * Twitter call through the shared KaTwitterBridge. startProvider must run first: it installs a
 * KaTwitterManager on the bridge and subscribes to the login event. The manager dispatches that
 * event after a successful authorization, and onEvent then reports success through the stored
 * loginResult. uploadPhoto writes the share bitmap to a cached JPEG and hands its Uri to the
 * bridge, which opens the tweet composer. Activity results with request code 140 go to the bridge
 * so the auth client can finish the login.
 */
package com.alvolor.sharedlibs.socialnetwork.Providers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.oldEvent.Event;
import com.alvolor.sharedlibs.oldEvent.EventCenter;
import com.alvolor.sharedlibs.oldEvent.EventListener;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActionInterface;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkActivityResultInterface;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkProviderInterface;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.twitterutil.KaTwitterBridge;
import com.alvolor.sharedlibs.twitterutil.KaTwitterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class KaSocialNetworkTwitterProvider extends KaSocialNetworkProvider implements
        KaSocialNetworkActionInterface, KaSocialNetworkActivityResultInterface, EventListener {

    /**
     * Set through setListener; while it is null, uploadPhoto reports nothing.
     */
    public KaSocialNetworkActionResultInterfaceListener listener;
    /**
     * Kept from the latest login call and answered on every later login event; a new login call
     * replaces it rather than queueing a second one.
     */
    public KaSocialNetworkProviderInterface.KaSocialNetworkProviderLoginResult loginResult;

    public static final String KEY = "KaSocialNetworkTwitterProvider";

    @Override
    public String getProviderName() {
        return "Twitter";
    }

    // authentication
    @Override
    public boolean isAvailable() {
        // Availability depends only on whether the Twitter app package is installed, not on login
        // state.
        return hasProviderInstalled(mContext, "com.twitter.android");
    }
    @Override
    public boolean isLoggedIn() {
        return KaTwitterBridge.defaultBridge().isLoggedIn();
    }

    @Override
    public void login(KaSocialNetworkProviderInterface.KaSocialNetworkProviderLoginResult result) {
        // The bridge call returns before authorization finishes, so the result is stored here for
        // onEvent to answer later; a failed authorization only logs in the manager and never calls
        // it.
        KaTwitterBridge.defaultBridge().login(getActivity());
        loginResult = result;
    }

    // actions
    @Override
    public void like(HashMap data) {

    }

    @Override
    public void updateStatus(HashMap data) {

    }
    @Override
    public boolean uploadPhoto(ShareParameters parameters) {
        // A null Uri means the bitmap could not be saved, and the upload is refused without
        // opening the composer.
        Uri photo = getPhoto(parameters);
        if(photo == null) {
            return false;
        }
        parameters.getAppStoreLink();
        String title = parameters.twitterDownloadMessage;
        KaTwitterBridge.defaultBridge().postTweet(getActivity(), title, photo);
        // Success is reported right after the composer is launched, not after any post completes.
        if(listener != null) {
            listener.didUploadPhoto(this, true, "");
        }
        return true;
    }

    @Override
    @Nullable
    public Uri getPhoto(@NonNull ShareParameters parameters) {
        // Each call writes a new temporary file, so repeated calls give distinct Uris.
        return saveBitmapAsUri(mContext, parameters.getBitmap());
    }

    @Override
    public void setListener(KaSocialNetworkActionResultInterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public String providerUnavailableMessage() {
        return getUnavailableMessageFromResourceId(R.string.ka_socialnetwork_twitter_unavailable);
    }

    @Override
    public boolean respondToActivityResult(FragmentActivity activity, int requestCode, int resultCode, Intent data) {

        boolean didHandleCallback = false;
        // Only this request code is claimed; any other returns false so the caller can pass it on.
        if( requestCode == 140 ) {
            KaTwitterBridge.defaultBridge().setActivityResult(requestCode, resultCode, data);
            didHandleCallback = true;
        }

        return didHandleCallback;
    }


    /**
     * Writes the bitmap as a quality-100 JPEG to a temp file in the app cache directory, named
     * from the current time in milliseconds, and returns a file Uri. Returns null if compress
     * reports false or an IOException occurs; a null bitmap throws outside the caught exception.
     */
    public static Uri saveBitmapAsUri (Context context, Bitmap bitmap) {
        Uri uri = null;
        File file;
        FileOutputStream out = null;
        try {
            Long currentTime = System.currentTimeMillis();
            String timeStamp = String.valueOf(currentTime);
            file = File.createTempFile(timeStamp, ".jpg", context.getCacheDir());
            out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            if (saved) {
                uri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when writing throws.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    // life cycle
    public void removeListeners() {
        // Must use the same event name as startProvider and the manager's dispatch, or the
        // listener stays registered.
        EventCenter.defaultCenter().removeListener("com.alvolor.pictoword.event.twitter.login", this);
    }

    @Override
    public KaSocialNetworkProvider startProvider(Context context, HashMap launchOptions) {
        super.startProvider(context, launchOptions);
        // A new manager replaces any earlier one on the shared bridge, and its constructor
        // initializes the Twitter SDK; until this runs the bridge has no manager.
        KaTwitterBridge.defaultBridge().setKaTwitterManager(new KaTwitterManager(context));
        EventCenter.defaultCenter().addListener("com.alvolor.pictoword.event.twitter.login", this);
        return this;
    }

    @Override
    public void onEvent(Event event) {
        // Any other event name is ignored; a matching one is always reported as success with no
        // error.
        if (event.getName().equals("com.alvolor.pictoword.event.twitter.login")) {
            if (loginResult != null) {
                loginResult.kaSocialNetworkProviderLoginResult(this, true, null);
            }
        }
    }
}
