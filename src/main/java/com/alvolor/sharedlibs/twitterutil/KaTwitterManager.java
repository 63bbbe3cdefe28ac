/*
 * Wraps the Twitter SDK: the context constructor configures and initializes the SDK with the
 * consumer key pair, login starts authorization with a fresh TwitterAuthClient, and postTweet
 * opens the SDK's tweet composer. Successful authorization is announced through the EventCenter
 * login event rather than a direct callback, and failures are only logged. setActivityResult
 * passes results to the auth client created by the latest login, so login must have run first.
 */
package com.alvolor.sharedlibs.twitterutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvolor.sharedlibs.oldEvent.EventCenter;
import com.alvolor.sharedlibs.utils.Log;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

public class KaTwitterManager {
    public Context context;
    public static final String TWITTER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    public TwitterAuthClient authClient;

    /**
     * This constructor leaves the SDK uninitialized and the context null.
     */
    public KaTwitterManager() {}

    public KaTwitterManager(Context context){
        this.context = context;
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        TwitterConfig config = new TwitterConfig.Builder(context)
                .twitterAuthConfig(authConfig)
                .build();
        Twitter.initialize(config);
    }

    public boolean isLoggedIn(){
        // Logged in means the SDK session manager has an active session; nothing else about the
        // session is checked.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null){
            return true;
        }else return false;
    }

    public void login(Activity activity){
        // A new client replaces the previous one, so only the latest authorization receives
        // forwarded activity results.
        authClient = new TwitterAuthClient();
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                EventCenter.defaultCenter().dispatchEvent("com.alvolor.pictoword.event.twitter.login");
            }

            @Override
            public void failure(TwitterException e) {
                Log.printStackTrace(e);
            }
        });
    }

    public void logout(){

    }

    public void postTweet(Activity activity, String body, Uri photoUri){

        // The session is passed to the builder as returned, including null when nobody is logged
        // in.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        // The composer is prefilled with the body text, the photo and a fixed hashtag, and started
        // from the caller's activity.
        Intent intent = new ComposerActivity.Builder(activity).session(session).image(photoUri).text(body).hashtags("#WordBeach").createIntent();
        activity.startActivity(intent);
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data){
        authClient.onActivityResult(requestCode, resultCode, data);
    }
}
