/*
 * Event reporting one config change. The config key is passed as the sender and the new value as
 * the user info, and its id is the event_config_udpate_complete resource.
 */
package com.alvolor.wordxbeachandroid.systems.config;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class ConfigUpdatedEvent extends Event<String, Object> {
    public ConfigUpdatedEvent(String configKey, Object configValue) {
        super(configKey, configValue);
    }

    @NonNull
    @Override
    public int getId() {
        return R.string.event_config_udpate_complete;
    }
}
