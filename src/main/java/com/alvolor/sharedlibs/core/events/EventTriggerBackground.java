/*
 * Event whose key is the reason the app went to the background, usually one of the TRIGGER_
 * constants, with no value; getId links it to a string resource.
 */
package com.alvolor.sharedlibs.core.events;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.R;
import com.alvolor.sharedlibs.event.Event;

public class EventTriggerBackground extends Event<String, Object> {

    public static final String TRIGGER_PUZZLE_SHARE = "PUZZLE_SHARE";
    public static final String TRIGGER_AD_INTERSTITIAL = "AD_INTERSTITIAL";
    public static final String TRIGGER_AD_VIDEO = "AD_VIDEO";
    public static final String TRIGGER_EMAIL = "EMAIL";

    public final String trigger;

    public EventTriggerBackground(String trigger) {
        // The trigger is both the base Event's key and its own field, which getTrigger returns.
        super(trigger, null);
        this.trigger = trigger;
    }

    @Override
    public int getId() {
        return R.string.event_trigger_background;
    }

    @Nullable
    public String getTrigger() {
        return trigger;
    }
}
