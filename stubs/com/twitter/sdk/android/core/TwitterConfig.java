// Stand-in for Twitter Kit (com.twitter.sdk.android:twitter-core, not served): no Twitter account is signed in on this device.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    public static class Builder {
        public Builder(Context context) {}

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) { return this; }

        public TwitterConfig build() { return new TwitterConfig(); }
    }
}
