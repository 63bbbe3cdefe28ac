/*
 * Decides after each completed level whether to ask for push notifications. It never asks once
 * local notifications are on, and otherwise asks at level initial and every interval levels after
 * it.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.GameHandler;

public class PushNotificationPopupManager {
    public int initial = 13;
    public int interval = 13;


    public void setInitial(int initial) {
        this.initial = initial;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean shouldShowPopup(int completedLevel)
    {
        if(GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled())
            return false;

        if(completedLevel == initial)
            return true;

        if(completedLevel > initial)
        {
            // With 13 and 13, levels 13, 26 and 39 ask, but 20 does not. A zero interval would
            // throw on any level past initial.
            if((completedLevel - initial) % interval == 0)
                return true;
        }
        return false;
    }
}
