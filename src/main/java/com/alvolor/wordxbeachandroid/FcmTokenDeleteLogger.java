/*
 * Logs how an FCM registration-token deletion task ended: a debug line with the task result when
 * it succeeds, otherwise a warning carrying the task's exception.
 */
package com.alvolor.wordxbeachandroid;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.sharedlibs.utils.Log;

class FcmTokenDeleteLogger implements OnCompleteListener<Void> {
    public FcmTokenDeleteLogger() {
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.d("WordBeachFMSListener", "Deleting FCM registration token - successful\nToken: " + task.getResult());
            // Returning here keeps a successful deletion from also logging the failure warning.
            return;
        }
        Log.w("WordBeachFMSListener", "Deleting FCM registration token - failed", task.getException());
    }
}
