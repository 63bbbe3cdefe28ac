/*
 * Queues notification action strings in static state and later hands each one, oldest first, to
 * the static listener.
 */
package com.alvolor.wordxbeachandroid.managers.localnotification;

import java.util.ArrayList;

public class LocalNotificationHandler {

    public static final ArrayList pendingActions = new ArrayList();
    public static LocalNotificationActionReceiverInterface listener;
    public static boolean didReceiveFreeHint = false;

    public static void addLocalNotificationAction(String action) {
        pendingActions.add(action);
    }

    public static void processPendingLocalNotificationsAction() {
        // Drains the queue: each action is removed before it is dispatched, and an unknown action
        // is dropped with no call.
        while (!pendingActions.isEmpty()) {
            String action = (String)pendingActions.remove(0);
            switch (action) {
                case LocalNotificationData.ACTION_FREE_HINT:
                    listener.localNotificationReceivedWithFreeHint();
                    break;
                case LocalNotificationData.ACTION_FREE_WORD:
                    listener.localNotificationReceivedWithFreeWord();
                    break;
                case LocalNotificationData.ACTION_REWARD_WITH_COIN:
                    // A coin notification always grants a fixed 200 coins.
                    listener.localNotificationReceivedWithCoin(200);
                    break;
            }
        }
    }

}
