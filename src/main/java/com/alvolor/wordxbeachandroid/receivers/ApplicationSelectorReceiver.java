/*
 * Handles a broadcast whose extras hold ComponentName values. For each one it looks up the app's
 * label through PackageManager and dispatches a ShareEvent with the share text and that label.
 */
package com.alvolor.wordxbeachandroid.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.events.ShareEvent;

public class ApplicationSelectorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        // Each extra is handled on its own: an extra that is not a ComponentName, or whose package
        // is not installed, throws inside the try. That exception is printed and the loop moves on
        // to the next key.
        for (String key : extras.keySet()) {
            try {
                ComponentName componentName = (ComponentName) intent.getExtras().get(key);

                PackageManager packageManager = context.getPackageManager();
                assert componentName != null;
                String app = (String) packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(componentName.getPackageName(),
                                PackageManager.GET_META_DATA));

                // One ShareEvent is dispatched for each extra whose label was found.
                ShareEvent shareEvent = new ShareEvent(StringResourceHelper.getString(R.string.share_text), app);
                EagerEventDispatcher.dispatch(shareEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
