/*
 * Handles taps on notifications for the notificationclicked action. It builds the app's launch
 * intent, marks it as a push launch and copies the tapped intent's extras into it. For origins
 * firebase, localytics and local, a foregrounded app gets the reward in place through
 * NotificationRewardManager and a PushNotificationReceivedEvent, with no relaunch. A backgrounded
 * app has the extras saved and the launch activity started. Any other origin just starts the
 * launch activity.
 */
package com.alvolor.wordxbeachandroid.systems.cloudmessaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.managers.NotificationRewardManager;
import com.alvolor.wordxbeachandroid.models.NotificationReward;
import com.alvolor.wordxbeachandroid.models.events.PushNotificationReceivedEvent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notificationclicked")) {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.alvolor.wordxbeachandroid");
            // Put before the extras are copied, so a launchType key in the tapped intent replaces
            // this value.
            launchIntent.putExtra("launchType","launchTypePush");

            if(intent.getExtras() != null) {
                launchIntent.putExtras(intent.getExtras());
            }

            // Read from launchIntent rather than intent, so the bundle inspected and saved is the
            // merged one, launchType included.
            Bundle extras = launchIntent.getExtras();
            if(extras != null) {
                String origin = extras.getString("origin");

                if (origin != null) {
                    switch (origin) {
                        case "firebase":
                        case "localytics":
                        case "local":
                            if (Application.isApplicationOnForeground()) {

                                // A null reward means nothing is saved, no event is dispatched and
                                // no activity is started.
                                NotificationReward notificationReward = NotificationRewardManager.getNotificationReward(extras);
                                if (notificationReward != null) {
                                    NotificationRewardManager.saveNotificationData(notificationReward);
                                    EagerEventDispatcher.dispatch(new PushNotificationReceivedEvent(null, notificationReward));
                                }
                            }
                            else{
                                //app not in foreground
                                NotificationRewardManager.saveBundleData(context, extras);
                                // The bundle is saved first, then the activity is started carrying
                                // the same extras on its intent.
                                context.startActivity(launchIntent);
                            }
                            break;
                        default:
                            context.startActivity(launchIntent);
                            break;
                    }
                }

            }
            else
            {
                context.startActivity(launchIntent);
            }
        }
    }
}
