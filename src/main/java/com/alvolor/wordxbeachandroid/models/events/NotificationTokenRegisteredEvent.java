/*
 * An event carrying a notification token string, identified by the
 * event_notification_token_registered string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class NotificationTokenRegisteredEvent extends Event<String, String> {

    public String token;

    public NotificationTokenRegisteredEvent(String source, String userInfo) {
        super(source, userInfo);
        // The token is passed as the payload and also stored in the public, non-final token field.
        token = userInfo;
    }

    @Override
    public int getId() {
        return R.string.event_notification_token_registered;
    }
}
