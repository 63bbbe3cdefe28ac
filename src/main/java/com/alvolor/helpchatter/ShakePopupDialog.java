/*
 * Shows the shake-feedback popup as a full-screen, undimmed dialog over an Activity. Static state
 * allows only one popup at a time: showPopup creates and shows it and sets visible, while onStop
 * and dismissPopup clear visible and current so a later shake can open a new one. Background taps
 * and cancel share one DialogButtonClickListener, and send uses another.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Popup dialog shown when the user triggers the shake-feedback feature.
 * Shows a preview of the screenshot with buttons to send it or cancel.
 * The shared HelpchatterController.cachedScreenshot is never recycled here.
 */
public class ShakePopupDialog extends Dialog {

    /**
     * True only between a successful show and the next onStop or dismissPopup; while it is set,
     * showPopup ignores further requests.
     */
    public static boolean visible = false;
    public static ShakePopupDialog current = null;

    public Bitmap image;

    public static void dismissPopup() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
        visible = false;
    }

    public static void showPopup(Activity activity, Bitmap image) {
        // A finishing Activity can no longer host a new window, so the popup is skipped; a null
        // image or a visible popup also returns early and leaves the static state untouched.
        if (visible || activity == null || activity.isFinishing() || image == null) {
            return;
        }
        current = new ShakePopupDialog(activity, image);
        current.show();
        visible = true;
    }

    public ShakePopupDialog(Activity activity, Bitmap image) {
        super(activity);
        this.image = image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_helpchatter_shake_popup, null);

        setContentView(view);

        Window window = this.getWindow();
        if (window != null) {
            // With no dim and no window background, and the window stretched to full screen, the
            // layout's own background view covers the screen and receives taps outside the popup.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setBackgroundDrawableResource(android.R.color.transparent);

            // Make window full size
            int layoutParams = WindowManager.LayoutParams.MATCH_PARENT;
            window.setLayout(layoutParams, layoutParams);
        }

        final View backgroundView = view.findViewById(R.id.view_background);
        final View popupView = view.findViewById(R.id.view_shake_popup);
        final ImageView imageView = view.findViewById(R.id.image_view_shake_popup);
        final Button buttonSendImage = view.findViewById(R.id.button_send_image);
        final Button buttonCancel = view.findViewById(R.id.button_cancel);

        if (this.image != null) {
            imageView.setImageBitmap(this.image);
        }

        // Background taps and the cancel button share this id-0 listener, so they act the same,
        // while send uses id 1.
        DialogButtonClickListener dialogButtonClickListener = new DialogButtonClickListener(this, 0);
        backgroundView.setOnClickListener(dialogButtonClickListener);

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackgroundClick(view);
            }
        });

        buttonSendImage.setOnClickListener(new DialogButtonClickListener(this, 1));
        buttonCancel.setOnClickListener(dialogButtonClickListener);
    }

    // Swallows clicks on the popup itself so they don't reach the background.
    public static void handleBackgroundClick(View view) {
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dialog.onStop also runs on ordinary dismissal, so clearing the flag here lets a later
        // showPopup proceed however the popup was closed.
        visible = false;

        // Only recycle the bitmap if it isn't the shared
        // HelpchatterController.cachedScreenshot.
        if (this.image != null && this.image != HelpchatterController.cachedScreenshot) {
            this.image.recycle();
            // Nulling after recycle keeps a repeated onStop from recycling the same bitmap twice.
            this.image = null;
        }

        // Afterwards dismissPopup finds no current dialog and only resets the flag.
        current = null;
    }
}
