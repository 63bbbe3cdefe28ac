/*
 * Runs the ads setup as one step of the sequential start-up. It skips to the next step when ads
 * are already set up or the activity is gone; otherwise it sets up the ads managers and the
 * activity's ad hooks, then calls onComplete.
 */
package com.alvolor.wordxbeachandroid.core;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;

class AdsInitializationTask implements SequentialInitializationManager.InitializationTask {

    public final WordBeachActivity activity;

    public AdsInitializationTask(WordBeachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Runnable onComplete) {

        // A missing, finishing or destroyed activity still calls onComplete, so the sequence keeps
        // moving without ads.
        if (InitializationHelper.adsInitialized || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onComplete.run();
            return;
        }

        Log.d("InitializationHelper", "Initializing Ads");
        // The flag is set before the setup calls, so a rerun of this task takes the early return.
        InitializationHelper.adsInitialized = true;
        GameHandler.sharedInstance().setupAdsManagers();
        activity.setupAdsOnCreate();
        activity.setupAdsOnResume();
        onComplete.run();
    }

    @Override
    public long timeoutMs() {
        // -1 is not above zero, so the manager posts no timeout timer for this task.
        return -1;
    }

}
