/*
 * Event announcing that a config download failed, carrying the error as its user info. Its id is
 * the event_config_download_failed string resource.
 */
package com.alvolor.wordxbeachandroid.systems.config;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class ConfigUpdateFailedEvent extends Event<Object, Throwable> {

    public ConfigUpdateFailedEvent(){}

    public ConfigUpdateFailedEvent(@Nullable Object sender, @Nullable Throwable userInfo) {
        super(sender, userInfo);
    }


    @Override
    public int getId() {
        return R.string.event_config_download_failed;
    }
}
