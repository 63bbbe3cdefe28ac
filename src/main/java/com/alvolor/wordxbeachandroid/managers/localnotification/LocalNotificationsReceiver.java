/*
 * Turns a scheduled local notification broadcast into a posted notification. onReceive starts a
 * named worker thread that reads the id, title, text, action and optional product id from the
 * intent extras. It builds a launch intent for the app carrying those values, wraps it in a
 * PendingIntent and hands it to NotificationBuilder. No notification is posted when the id equals
 * defaultNotificationId or the package has no launch intent.
 */
package com.alvolor.wordxbeachandroid.managers.localnotification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvolor.wordxbeachandroid.helpers.PendingIntentHelper;
import com.alvolor.wordxbeachandroid.utils.NotificationBuilder;

public class LocalNotificationsReceiver extends BroadcastReceiver {

    /**
     * Sentinel id. Bundle.getInt yields 0 for a missing key, so a missing id and an explicit 0 are
     * both skipped at the check below.
     */
    public static final int defaultNotificationId = 0;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                int notifID = defaultNotificationId;
                String title = "";
                String content = "";
                String localNotifAction = "";
                // Stays null unless the extras contain the key, so the launch intent carries a
                // product id only when the scheduler supplied one.
                String iapProductIdentifier = null;

                if (intent.getExtras() != null){
                    notifID = intent.getExtras().getInt("notifId");
                    title = intent.getExtras().getString("title");
                    content = intent.getExtras().getString("text");
                    localNotifAction = intent.getExtras().getString("action");
                    if (intent.getExtras().containsKey("iapProductId")){
                        iapProductIdentifier = intent.getExtras().getString("iapProductId");
                    }
                }

                if (notifID!=defaultNotificationId) {

                    // Null when the package has no launchable activity, in which case nothing is
                    // posted.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.alvolor.wordxbeachandroid");
                    if (launchIntent != null) {

                        launchIntent.setAction("notificationclicked");
                        launchIntent.putExtra("launchType", "launchTypeLocal");
                        launchIntent.putExtra("localNotifAction", localNotifAction);
                        launchIntent.putExtra("origin", "local");
                        if (iapProductIdentifier!=null){
                            launchIntent.putExtra("iapProductIdentifier", iapProductIdentifier);
                        }

                        // The notification id doubles as the request code, so notifications with
                        // different ids get their own PendingIntents rather than matching one
                        // another.
                        PendingIntent contentIntent = PendingIntent.getActivity(context, notifID, launchIntent, PendingIntentHelper.getMutability());

                        // Title and text are joined with one space into a single message. For
                        // example, "Daily" and "Bonus" become "Daily Bonus".
                        NotificationBuilder.buildNotification(context, title + " " + content, contentIntent, notifID);
                    }
                }
            }
        }, "LocalNotificationReceiverThread");

        thread.start();
    }
}
