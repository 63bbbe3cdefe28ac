/*
 * Touch listener bound to one ImageButton that forwards each touch to a HelpchatterActivity static
 * handler, the video-button one for mode 0 and the image-button one otherwise. The handler's
 * result is returned as whether the event was consumed.
 */
package com.alvolor.helpchatter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public final class ImageButtonTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ImageButton button;

    public ImageButtonTouchListener(ImageButton imageButton, int i) {
        this.mode = i;
        this.button = imageButton;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                // The stored button is passed along with the touched view, which can differ from
                // it if the listener is attached elsewhere.
                return HelpchatterActivity.onVideoButtonTouch(this.button, view, motionEvent);
            default:
                return HelpchatterActivity.onImageButtonTouch(this.button, view, motionEvent);
        }
    }
}
