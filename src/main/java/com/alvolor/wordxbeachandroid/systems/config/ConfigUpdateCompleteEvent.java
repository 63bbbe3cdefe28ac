/*
 * Event announcing that a config download completed, carrying the downloaded JSON as its user
 * info. getId returns the event_config_download_complete string resource as the event's id.
 */
package com.alvolor.wordxbeachandroid.systems.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

import org.json.JSONObject;

public class ConfigUpdateCompleteEvent extends Event<Object, JSONObject> {
    public ConfigUpdateCompleteEvent(){}

    public ConfigUpdateCompleteEvent(@Nullable Object sender, @Nullable JSONObject userInfo) {
        super(sender, userInfo);
    }

    @Override
    @NonNull
    public int getId() {
        return R.string.event_config_download_complete;
    }
}
