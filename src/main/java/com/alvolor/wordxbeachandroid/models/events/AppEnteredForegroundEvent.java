/*
 * An event carrying a non-null launch detail string, identified by the
 * event_app_entered_foreground string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class AppEnteredForegroundEvent extends Event<Object, String> {
    public final String launchDetail;

    public AppEnteredForegroundEvent(@Nullable Object source, @NonNull String userInfo) {
        super(source, userInfo);
        // The string goes to the base as the payload and is also kept in a final field, so
        // getLaunchDetail returns it directly.
        launchDetail = userInfo;
    }

    public String getLaunchDetail(){
        return launchDetail;
    }

    @Override
    public int getId() {
        return R.string.event_app_entered_foreground;
    }
}
