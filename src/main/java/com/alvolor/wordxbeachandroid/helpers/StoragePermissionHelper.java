/*
 * Requests write storage permission from an activity, choosing between the system prompt and an
 * alert that sends the user to the app's settings. A stored storagePermissionFirstAsk flag, true
 * until the first request, separates a never-asked state from a permanent denial, since in both
 * the system says no rationale is needed. The system's answer arrives in the activity's permission
 * callback under REQUEST_WRITE_STORAGE.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

public class StoragePermissionHelper {

    /**
     * Request code that the activity matches in onRequestPermissionsResult to recognise this
     * request.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;

    public static void checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True after an earlier denial without "don't ask again", so the system prompt can
            // still be shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                // Clears the first-ask flag and saves it at once, so later calls do not take this
                // state for a first request.
                UserDefaults.putBoolean("storagePermissionFirstAsk", false);
                UserDefaults.synchronize();
            } else {
                // With no rationale, a true flag means the prompt has never been shown. A false
                // flag means the user refused further prompts, so only the settings screen can
                // grant the permission.
                boolean isFirstAsk = UserDefaults.getBoolean("storagePermissionFirstAsk", true);
                if (isFirstAsk) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                    UserDefaults.putBoolean("storagePermissionFirstAsk", false);
                    UserDefaults.synchronize();
                } else {
                    final WordBeachAlertView alertView = new WordBeachAlertView(activity);
                    alertView.setTitle(R.string.permission_notification_title);
                    alertView.setMessage(R.string.permission_notification_message);
                    alertView.setAcceptButtonTitle(R.string.permission_notification_button_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent;
                            // Opens this app's details page in settings. If no activity handles
                            // that, it falls back to the general app list.
                            if (activity != null) {
                                try {
                                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    activity.startActivity(intent);
                                }
                            }
                            alertView.dismiss();
                        }
                    });
                    alertView.setCancelButtonTitle(R.string.permission_notification_button_cancel, null);
                    alertView.show();
                }
            }
        }
    }

    /**
     * Only reports the current grant state and never prompts.
     */
    public static boolean isStoragePermissionAllowed(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
