/*
 * Returns null for the notification's current content text, whatever adapter and player are given.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerNotificationManager;

public abstract class MediaDescriptionHelper {
    public static CharSequence getCurrentContentText(PlayerNotificationManager.MediaDescriptionAdapter mediaDescriptionAdapter, Player player) {
        return null;
    }
}
