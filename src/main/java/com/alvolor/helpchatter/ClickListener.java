package com.alvolor.helpchatter;

import android.os.Build;
import android.view.View;

/**
 * The photo viewer's buttons: kind 0 closes it, any other kind saves the photo. Below Android 10 saving needs the
 * storage permission first; the viewer saves when it comes back granted (request code 30).
 */
public final class ClickListener implements View.OnClickListener {
    public final PhotoViewActivity activity;
    public final int kind;

    public ClickListener(PhotoViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionHelper.isPermissionGranted(this.activity, PermissionType.SAVE_PHOTO)) {
                    this.activity.saveImage();
                } else {
                    PermissionHelper.requestPermissionWithRationale(this.activity, PermissionType.SAVE_PHOTO, 30);
                }
                return;
        }
    }
}
