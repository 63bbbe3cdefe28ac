/*
 * Returns PendingIntent flags: FLAG_UPDATE_CURRENT always, plus FLAG_MUTABLE on Android 12 (S) and
 * later, where a mutability flag is required.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.app.PendingIntent;

public class PendingIntentHelper {

    public static int getMutability(){
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
            flag |= PendingIntent.FLAG_UPDATE_CURRENT;
        }
        
        return flag;
    }
}
