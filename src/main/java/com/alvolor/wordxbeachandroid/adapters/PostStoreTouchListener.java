package com.alvolor.wordxbeachandroid.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.ViewAnimationManager;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

/**
 * Gives press feedback for a post-store row. Mode 0 tints the row view; mode 1 drives the pulsator
 * and scale on the play button.
 */
public final class PostStoreTouchListener implements View.OnTouchListener {

    /**
     * Its type is fixed by mode: 0 holds a PostStoreAdapter and 1 holds a PulsatorLayout. The
     * casts in the two handlers depend on this pairing.
     */
    public final Object owner; // Contain reference to either PostStoreAdapter or PulsatorLayout
    public final PostStoreViewHolder viewHolder;
    public final int mode;

    public PostStoreTouchListener(PostStoreAdapter adapter, PostStoreViewHolder viewHolder) {
        mode = 0;
        this.owner = adapter;
        this.viewHolder = viewHolder;
    }

    /**
     * In this mode the adapter is not kept, so nothing here may cast owner to PostStoreAdapter.
     */
    public PostStoreTouchListener(PostStoreAdapter adapter, PostStoreViewHolder viewHolder, PulsatorLayout pulsatorLayout) {
        mode = 1;
        this.viewHolder = viewHolder;
        this.owner = pulsatorLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent){
        switch (mode) {
            case 0:
                return onRowTouch(view, motionEvent);
            case 1:
                return onPlayButtonTouch(view, motionEvent);
        }

        // Neither constructor sets any other mode, so this is reached only if that changes.
        return false;
    }

    private boolean onRowTouch(View view, MotionEvent motionEvent) {
        PostStoreAdapter adapter = (PostStoreAdapter) owner;

        View button = viewHolder.playButton;
        // The adapter's context is used only for the color lookups below.
        Context context = adapter.context;

        // Listen to the button's press event:
        // - If user presses down -> change the color to orange to show that the button is pressed
        // - If user slides out of the button -> revert the color back
        // - If user lifts the finger out of button -> revert the color back
        //
        Rect buttonRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // getAction() is compared without masking, so secondary-pointer events match no case and
        // leave the state as it is.
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // Change the background and text color to orange when button is pressed down
                //
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOrange));
                button.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                // Revert the background and text color back to transparent when button is pressed up
                //
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransparent));
                button.setPressed(false);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // Revert the background and text color if user slides out of the button onPressed
                //
                int x = view.getLeft() + (int) motionEvent.getX();
                int y = view.getTop() + (int) motionEvent.getY();

                if (!buttonRect.contains(x, y)) {
                    view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTransparent));
                    button.setPressed(false);
                }
                break;
            }
        }

        // Returning false leaves the view's own onTouchEvent to handle the tap. The later MOVE and
        // UP events arrive only if that handler consumes DOWN, as a clickable view does.
        return false;
    }

    private boolean onPlayButtonTouch(View view, MotionEvent motionEvent) {
        PulsatorLayout pulsatorLayout = (PulsatorLayout) owner;

        // Listen to the button's press event:
        // - If user presses down ->
        // 1. Set the pressed state
        // 2. Start pulsating animation
        // 3. Scale the button
        //
        // - If user lifts the finger, the touch is cancelled or user slides out of button ->
        // 1. Clear the pressed state
        // 2. Stop pulsating animation
        // 3. Scale the button back to the original size
        //
        View button = viewHolder.playButton;
        Rect buttonRect = new Rect(button.getLeft(), button.getTop(), button.getRight(), button.getBottom());
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // When button gets pressed down ->
                // 1. Set the pressed state
                // 2. Start pulsating animation and scale up
                //
                button.setPressed(true);
                pulsatorLayout.start();
                // Only the scale is skipped on such devices; the pressed state and pulsator still
                // change.
                if (!DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
                    ViewAnimationManager.scaleUpAnimation(button, 1.0f, 1.1f, 300, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                // When the finger is lifted or the touch is cancelled, inside or outside the button ->
                // 1. Clear the pressed state
                // 2. Stop pulsating animation and scale back
                //
                button.setPressed(false);
                pulsatorLayout.stop();
                if (!DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
                    ViewAnimationManager.scaleUpAnimation(button, 1.1f, 1.0f, 300, 0);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                // Release the button if user slides out of the button onPressed
                //
                int x = button.getLeft() + (int) motionEvent.getX();
                int y = button.getTop() + (int) motionEvent.getY();

                // This repeats for every MOVE while outside, so stop() and the scale-down start
                // again on each event.
                if (!buttonRect.contains(x, y)) {
                    button.setPressed(false);
                    pulsatorLayout.stop();
                    if (!DeviceSegmentationHelper.isAnimationDisabledForDevice()) {
                        ViewAnimationManager.scaleUpAnimation(button, 1.1f, 1.0f, 300, 0);
                    }
                }
                break;
            }
        }

        return false;
    }
}
