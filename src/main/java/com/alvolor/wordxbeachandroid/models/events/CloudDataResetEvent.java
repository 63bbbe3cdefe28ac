/*
 * An event with no constructor of its own, identified by the event_cloud_data_reset string
 * resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class CloudDataResetEvent extends Event<String, Boolean> {

    @Override
    public int getId() {
        return R.string.event_cloud_data_reset;
    }
}
