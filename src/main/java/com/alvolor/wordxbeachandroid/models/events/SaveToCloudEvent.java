/*
 * Raw-typed event that declares no fields; getId returns the event_save_to_cloud resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class SaveToCloudEvent extends Event {
    @Override
    public int getId() {
        return R.string.event_save_to_cloud;
    }
}
