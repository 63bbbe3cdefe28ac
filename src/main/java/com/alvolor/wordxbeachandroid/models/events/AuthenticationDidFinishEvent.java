/*
 * An event whose source is always null and whose Boolean payload holds the result of
 * authentication; isSuccessful reads that result back.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class AuthenticationDidFinishEvent extends Event<Object, Boolean> {
    public AuthenticationDidFinishEvent(boolean status) {
        super(null,status);
    }

    public boolean isSuccessful(){
        // Comparing with Boolean.TRUE gives false for a null payload rather than throwing.
        return Boolean.TRUE.equals(super.getUserInfo());
    }

    @Override
    public int getId() {
        return R.string.event_authentication_did_finish;
    }
}
