/*
 * Handles completion of the FCM token fetch task. A successful task's token is wrapped in an event
 * and dispatched, and a failed task only logs a warning with its exception.
 */
package com.alvolor.wordxbeachandroid;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.models.events.NotificationTokenRegisteredEvent;

/**
 * Dispatches a fetched FCM registration token as NotificationTokenRegisteredEvent. On failure it
 * only logs, so no event is sent.
 */
class FcmTokenDispatchListener implements OnCompleteListener<String> {
    public FcmTokenDispatchListener() {
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            Log.d("WordBeachFMSListener", "Fetching FCM registration token - successful");
            // The event gets null as its first argument and the token as its second. Only success
            // is logged, never the token itself.
            EagerEventDispatcher.dispatch(new NotificationTokenRegisteredEvent(null, token));
            // This return keeps the failure warning for failed tasks only.
            return;
        }
        Log.w("WordBeachFMSListener", "Fetching FCM registration token - failed", task.getException());
    }
}
