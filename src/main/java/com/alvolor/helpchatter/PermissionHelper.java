/*
 * Manages the storage permission used for saving photos. It checks and requests
 * WRITE_EXTERNAL_STORAGE, records in HelpchatterUserDefaults whether the user was already asked,
 * and shows dialogs that explain the request or send the user to system settings. On a first ask,
 * requestPermissionWithRationale opens PermissionDescriptionActivity. Once markPermissionRequested
 * has set the flag, it shows a dialog instead.
 */
package com.alvolor.helpchatter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvolor.helpchatter.permission.PermissionDescriptionActivity;

import j$.util.Objects;

public class PermissionHelper {

    /**
     * Built on Helpchatter.getContext() rather than an activity. Its OK button uses
     * PermissionDialogClickListener with type 2.
     */
    public static void showNoStorageDialog() {
        Context helpchatterContext = Helpchatter.getContext();
        ChatAlertDialog noStorageDialog = new ChatAlertDialog(helpchatterContext);
        noStorageDialog.setTitle(R.string.hc_error_text);
        noStorageDialog.setMessageRes(R.string.hc_activity_no_storage_available);
        noStorageDialog.setPositiveButtonRes(R.string.hc_button_ok, new PermissionDialogClickListener(noStorageDialog, 2));
        noStorageDialog.show();
    }

    /**
     * The last two parameters match those of DialogInterface.OnClickListener and are ignored.
     */
    public static void dismissDialog(ChatAlertDialog dialog, DialogInterface dialogInterface, int buttonIndex) {
        dialog.dismiss();
    }

    public static void openSettingsFromDialog(ChatAlertDialog dialog, DialogInterface dialogInterface, int buttonIndex) {
        // Settings are opened before the dialog is dismissed.
        openAppSettings();
        dialog.dismiss();
    }

    public static void requestPermissions(Activity activity, PermissionType permissionType) {
        String[] permissionList = getPermissionNames(permissionType);
        // Only SAVE_PHOTO issues a request, using request code 113, which the activity must match
        // in its permission-result callback. Other types do nothing.
        if (permissionType == PermissionType.SAVE_PHOTO) {
            ActivityCompat.requestPermissions(activity, permissionList, 113);
        }
    }

    public static void requestPermissionWithRationale(Activity activity, PermissionType permissionType, int cancelRequestCode) {
        // Returns at once when the permission is already granted, so neither the description
        // screen nor the dialog appears.
        if (isPermissionGranted(activity, permissionType)) {
            return;
        }
        String prefsKey = getFirstAskKey(permissionType);
        if (!HelpchatterUserDefaults.getBoolean(prefsKey, false)) {
            Intent intent = new Intent(activity, PermissionDescriptionActivity.class);
            // The static type is set before the activity starts, so it is already in place when
            // the activity reads it.
            PermissionDescriptionActivity.pendingPermissionType = permissionType;
            activity.startActivityForResult(intent, cancelRequestCode);
            return;
        }
        ChatAlertDialog permissionDialog = new ChatAlertDialog(activity);
        permissionDialog.setTitle(R.string.hc_permission_notification_title);
        permissionDialog.setMessageRes(R.string.hc_permission_notification_message);
        permissionDialog.setPositiveButtonRes(R.string.hc_permission_notification_button_accept, new PermissionDialogClickListener(permissionDialog, 1));
        // The cancel button has no listener, so it only closes the dialog.
        permissionDialog.setNegativeButtonRes(R.string.hc_permission_notification_button_cancel, null);
        permissionDialog.show();
    }

    public static String[] getPermissionNames(PermissionType permissionType) {
        // A null type throws here. Only SAVE_PHOTO has a permission name, and any other type gets
        // an empty array.
        Objects.requireNonNull(permissionType);
        if (permissionType == PermissionType.SAVE_PHOTO) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            return new String[0];
        }
    }

    public static void markPermissionRequested(PermissionType permissionType) {
        String prefsKey = getFirstAskKey(permissionType);
        // The flag is set to true and apply() is called. requestPermissionWithRationale reads the
        // same key and skips the description screen once the flag is true.
        HelpchatterUserDefaults.putBoolean(prefsKey, true);
        HelpchatterUserDefaults.apply();
    }

    public static boolean isPermissionGranted(Context context, PermissionType permissionType) {
        String[] permissionList = getPermissionNames(permissionType);
        // Requires a type with at least one permission name, which holds only for SAVE_PHOTO. With
        // an empty array, index 0 throws.
        String permission = permissionList[0];
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void openAppSettings() {
        Context helpchatterContext = Helpchatter.getContext();
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + helpchatterContext.getPackageName());
            intent.setData(uri);
            // NEW_TASK is needed because the Helpchatter context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            helpchatterContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app-details screen can be found, the general app-list settings open instead. A
            // failure there is not caught.
            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            helpchatterContext.startActivity(settingsIntent);
        }
    }

    public static String getFirstAskKey(PermissionType permissionType) {
        // Below API 33, SAVE_PHOTO gets the write-storage key and a null type throws. Every other
        // case, including null on API 33 and later, gets the general storage key.
        if (Build.VERSION.SDK_INT < 33) {
            Objects.requireNonNull(permissionType);
            if (permissionType == PermissionType.SAVE_PHOTO) {
                return "HelpchatterWriteStoragePermissionFirstAsk";
            }
        }
        return "HelpchatterStoragePermissionFirstAsk";
    }
}
