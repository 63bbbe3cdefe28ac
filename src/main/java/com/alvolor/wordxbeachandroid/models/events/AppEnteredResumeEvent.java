/*
 * An event carrying a non-null launch detail string, identified by the event_app_entered_resume
 * string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class AppEnteredResumeEvent extends Event<Object, String> {
    public final String launchDetail;

    public AppEnteredResumeEvent(@Nullable Object source, @NonNull String userInfo) {
        super(source, userInfo);
        // The string is passed to the base as the payload and is also kept in a final field, which
        // getLaunchDetail returns.
        launchDetail = userInfo;
    }

    public String getLaunchDetail(){
        return launchDetail;
    }

    @Override
    public int getId() {
        return R.string.event_app_entered_resume;
    }
}
