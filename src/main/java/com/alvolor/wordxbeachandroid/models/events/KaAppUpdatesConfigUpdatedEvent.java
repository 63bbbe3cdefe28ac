/*
 * An event with no fields of its own, identified by the event_ka_app_updates_config_updated string
 * resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class KaAppUpdatesConfigUpdatedEvent extends Event<Object,Object> {
    @Override
    @NonNull
    public int getId() {
        return R.string.event_ka_app_updates_config_updated;
    }
}
