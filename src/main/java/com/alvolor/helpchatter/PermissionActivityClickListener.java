package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.helpchatter.permission.PermissionDescriptionActivity;

/**
 * Handles taps on the permission description screen. Kind 0 acts as a back press. Any other kind
 * starts the permission request for the activity.
 */
public final class PermissionActivityClickListener implements View.OnClickListener {
    public final PermissionDescriptionActivity activity;
    public final int kind;

    public PermissionActivityClickListener(PermissionDescriptionActivity permissionDescriptionActivity, int kind) {
        this.kind = kind;
        this.activity = permissionDescriptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PermissionDescriptionActivity permissionDescriptionActivity = this.activity;
        switch (this.kind) {
            case 0:
                permissionDescriptionActivity.onBackPressed();
                return;
            default:
                // pendingPermissionType is a static read at click time, not at construction, so
                // the request uses whatever value is current when the tap happens.
                PermissionHelper.requestPermissions(permissionDescriptionActivity, PermissionDescriptionActivity.pendingPermissionType);
                return;
        }
    }
}
