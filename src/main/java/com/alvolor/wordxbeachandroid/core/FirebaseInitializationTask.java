/*
 * Sets up Crashlytics and Firebase data collection as one step of the start-up sequence, then
 * hands control to the next step. The shared firebaseInitialized flag on InitializationHelper
 * makes any later run return at once.
 */
package com.alvolor.wordxbeachandroid.core;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.CrashlyticsHelper;

class FirebaseInitializationTask implements SequentialInitializationManager.InitializationTask {

    @Override
    public void run(Runnable onComplete) {
        if (InitializationHelper.firebaseInitialized) {
            onComplete.run();
            return;
        }

        Log.d("InitializationHelper", "Initializing Firebase");
        // The flag is set before the calls below, so a rerun takes the early return even if one of
        // those calls throws.
        InitializationHelper.firebaseInitialized = true;

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

        // Crash reports are tagged with the device identifier before any pending reports are sent.
        crashlytics.setUserId(EagerPlayerSettings.getUniqueDeviceIdentifier());
        FirebaseApp.getInstance().setDataCollectionDefaultEnabled(Boolean.TRUE);
        // This is sent only after data collection has been switched on.
        crashlytics.sendUnsentReports();
        CrashlyticsHelper.updateKeys();
        GameHandler.sharedInstance().registerFirebaseMessagingToken();

        onComplete.run(); // go next
    }

    @Override
    public long timeoutMs() {
        // -1 means the manager schedules no timeout for this step.
        return -1;
    }

}
