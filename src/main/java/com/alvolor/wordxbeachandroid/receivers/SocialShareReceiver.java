/*
 * Handles the broadcast sent after the user picks a share target. Each extra is read as a
 * ComponentName and the target's app label is resolved, then a ShareEvent is dispatched with the
 * share text and that label. If any extra was a ComponentName and the source extra is puzzle_help,
 * the share reward is claimed through the game's social share manager.
 */
package com.alvolor.wordxbeachandroid.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.events.ShareEvent;

import j$.util.Objects;

public class SocialShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean channelPicked = false;
        // requireNonNull throws when the broadcast has no extras at all, so the reward check is
        // never reached in that case.
        for (String key : Objects.requireNonNull(intent.getExtras()).keySet()) {
            try {
                // An extra that is not a ComponentName fails this cast and jumps to the outer
                // catch. That key does not set channelPicked, and the loop goes on with the other
                // keys.
                ComponentName selectedChannel = (ComponentName) intent.getExtras().get(key);
                PackageManager packageManager = context.getPackageManager();

                try {
                    String appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(selectedChannel.getPackageName(), PackageManager.GET_META_DATA));
                    EagerEventDispatcher.dispatch(new ShareEvent(StringResourceHelper.getString(R.string.share_text), appName));
                } catch (Exception e) {
                }
                // Set even when the label lookup failed, because the inner catch swallows that
                // error.
                channelPicked = true;
            } catch (Exception e) {
            }
        }
        if (channelPicked) {
            // A missing source extra gives null, which equalsIgnoreCase treats as a mismatch.
            // Letter case is ignored.
            if ("puzzle_help".equalsIgnoreCase(intent.getStringExtra("source"))) {
                GameHandler.sharedInstance().getSocialShareManager().claimReward();
            }
        }
    }
}
