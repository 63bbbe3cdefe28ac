/*
 * An event with no constructor of its own, identified by the event_purchased_beach_pass string
 * resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class PurchasedBeachPassEvent extends Event<String, String> {

    @Override
    public int getId() {
        return R.string.event_purchased_beach_pass;
    }
}
