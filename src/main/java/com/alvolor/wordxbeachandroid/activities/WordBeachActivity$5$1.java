/*
 * Runnable that runs the ad setup of the activity reached through WordBeachActivity$5's this$0,
 * doing create-time setup before resume-time setup, and does nothing if that activity is finishing
 * or already destroyed.
 */
package com.alvolor.wordxbeachandroid.activities;

class WordBeachActivity$5$1 implements Runnable {
    public final /* synthetic */ WordBeachActivity$5 this$0;

    public WordBeachActivity$5$1(WordBeachActivity$5 wordBeachActivity$5) {
        this.this$0 = wordBeachActivity$5;
    }

    @Override
    public void run() {
        if (this.this$0.this$0.isFinishing()) {
            return;
        }
        if (this.this$0.this$0.isDestroyed())
            return;

        this.this$0.this$0.setupAdsOnCreate();
        this.this$0.this$0.setupAdsOnResume();
    }
}
