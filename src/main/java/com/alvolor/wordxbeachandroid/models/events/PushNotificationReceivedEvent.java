/*
 * An event carrying a NotificationReward from a received push notification, identified by the
 * event_push_notification_received string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.NotificationReward;

public class PushNotificationReceivedEvent extends Event<
        String,
        NotificationReward> {

    public NotificationReward pushNotifData;

    public PushNotificationReceivedEvent(String source, NotificationReward userInfo) {
        super(source, userInfo);
        // The reward is passed to the base as the payload and is also kept in the public
        // pushNotifData field, so readers can use either.
        pushNotifData = userInfo;
    }

    @Override
    @NonNull public int getId() {
        return R.string.event_push_notification_received;
    }
}
