// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served): no Twitter account is signed in on this device.
// Signing in fails: there is no Twitter app or account here.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException("no Twitter account on this device"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
