/*
 * Drives the store bundle button's pressed look from raw touches. A down press sets the pressed
 * state, starts the pulsator, scales the button up and plays the click sound, while up, cancel and
 * move undo those steps. It always returns false, so the touch is not consumed and the view's own
 * click handling still runs after it.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.systems.sound.SoundManager;

public final class StoreItemButtonTouchListener implements View.OnTouchListener {

    public final ViewHolder viewHolder;

    public StoreItemButtonTouchListener(StoreItemAdapter adapter, ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_CANCEL) {
            if (action != MotionEvent.ACTION_UP) {
                // Any move releases the button wherever the finger is. With animations on it
                // returns here; with them off it falls through to the down check below, which
                // returns false for a move.
                if (action == MotionEvent.ACTION_MOVE) {
                    viewHolder.bundleButton.setPressed(false);
                    viewHolder.bundleButtonPulsator.stop();
                    if (!DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
                        ViewAnimationManager.scaleUpAnimation(viewHolder.bundleButton, 1.1f, 1.0f, 300, 0);
                        return false;
                    }
                }
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                viewHolder.bundleButton.setPressed(true);
                viewHolder.bundleButtonPulsator.start();
                if (!DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
                    ViewAnimationManager.scaleUpAnimation(viewHolder.bundleButton, 1.0f, 1.1f, 300, 0);
                }
                SoundManager.playClickSFX();
                return false;
            }
        }
        // Reached only for up and cancel, and reverses the 1.0 to 1.1 scale-up done on the down
        // press.
        viewHolder.bundleButton.setPressed(false);
        viewHolder.bundleButtonPulsator.stop();
        if (!DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
            ViewAnimationManager.scaleUpAnimation(viewHolder.bundleButton, 1.1f, 1.0f, 300, 0);
        }
        return false;
    }
}
