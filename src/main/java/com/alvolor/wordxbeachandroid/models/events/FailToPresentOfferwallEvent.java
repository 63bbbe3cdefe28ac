/*
 * An event with String source and payload types and no constructor of its own, identified by the
 * event_fail_to_present_offerwall string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class FailToPresentOfferwallEvent extends Event<String, String> {
    @Override
    @NonNull public int getId() {
        return R.string.event_fail_to_present_offerwall;
    }
}
