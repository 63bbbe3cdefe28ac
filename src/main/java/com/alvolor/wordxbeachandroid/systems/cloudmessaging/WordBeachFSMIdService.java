/*
 * Receives Firebase instance ID token refreshes and passes each new token on as a PushTokenEvent.
 */
package com.alvolor.wordxbeachandroid.systems.cloudmessaging;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.alvolor.sharedlibs.event.EventDispatcher;
import com.alvolor.wordxbeachandroid.models.events.PushTokenEvent;

public class WordBeachFSMIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().d();
        // Only the token is supplied; the first constructor argument is left null.
        EventDispatcher.dispatch(new PushTokenEvent(null, refreshedToken));
    }
}
