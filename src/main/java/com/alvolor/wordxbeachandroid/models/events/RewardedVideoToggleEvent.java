/*
 * Event typed with a String key and a Boolean value; getId returns the event_rewarded_video_toggle
 * resource id.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class RewardedVideoToggleEvent extends Event<String, Boolean> {

    @Override
    public int getId() {
        return R.string.event_rewarded_video_toggle;
    }
}
