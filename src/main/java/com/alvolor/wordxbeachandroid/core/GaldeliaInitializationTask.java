/*
 * Starts the analytics network as one start-up step, guarded by the shared galdeliaInitialized
 * flag. It calls onComplete on both paths so the sequence moves on.
 */
package com.alvolor.wordxbeachandroid.core;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.analytics.AnalyticsManager;

class GaldeliaInitializationTask implements SequentialInitializationManager.InitializationTask {

    @Override
    public void run(Runnable onComplete) {
        if (InitializationHelper.galdeliaInitialized) {
            onComplete.run();
            return;
        }

        InitializationHelper.galdeliaInitialized = true;
        Log.d("InitializationHelper", "Initializing Galdelia");
        AnalyticsManager.sharedInstance().initializeKaGaldeliaAnalyticsNetwork();

        onComplete.run();
    }

    @Override
    public long timeoutMs() {
        return -1;
    }

}
