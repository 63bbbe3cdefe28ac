// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android:tweet-composer, not served): the tweet is
// handed to the Twitter app as a plain share of its text and image.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity {
    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.twitter.android");
        private String text = "";
        private String hashtags = "";

        public Builder(Context context) {}

        public Builder session(TwitterSession session) { return this; }

        public Builder image(Uri image) {
            intent.putExtra(Intent.EXTRA_STREAM, image).setType("image/*");
            return this;
        }

        public Builder text(String text) { this.text = text; return this; }

        public Builder hashtags(String... hashtags) { this.hashtags = String.join(" ", hashtags); return this; }

        public Intent createIntent() { return intent.putExtra(Intent.EXTRA_TEXT, (text + " " + hashtags).trim()); }
    }
}
