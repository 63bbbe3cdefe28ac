/*
 * Callback contract of three no-argument void methods about notification permission and settings.
 */
package com.alvolor.wordxbeachandroid.interfaces;

public interface NotificationUpdateListener {

    public void requestNotificationPermission();
    public void didTurnOnPushNotificationInPushNotificationDialog();
    public void openNotificationSettings();

}
