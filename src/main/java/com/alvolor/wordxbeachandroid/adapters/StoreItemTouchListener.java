/*
 * Mirrors touches on a store row onto its bundle button's pressed state, so pressing the row shows
 * the button pressed, and lifting, cancelling or sliding off releases it. It returns false, so the
 * row still gets its usual touch handling.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class StoreItemTouchListener implements View.OnTouchListener {

    public final StoreItemAdapter adapter;
    public final View view;
    public final ViewHolder viewHolder;

    public StoreItemTouchListener(StoreItemAdapter adapter, View view, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.view = view;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The bounds are in the parent's coordinates while the event's x and y are relative to the
        // touched view, so the move check adds left and top first; for a row spanning left 100 to
        // right 300, a local x of 250 maps to 350 and counts as outside.
        Rect rect = new Rect(this.view.getLeft(), this.view.getTop(), this.view.getRight(), this.view.getBottom());

        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_CANCEL) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (!rect.contains(this.view.getLeft() + (int) motionEvent.getX(), this.view.getTop() + (int) motionEvent.getY())) {
                        viewHolder.bundleButton.setPressed(false);
                    }
                }
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                } else {
                    viewHolder.bundleButton.setPressed(true);
                }
                return false;
            }
        }
        viewHolder.bundleButton.setPressed(false);
        return false;
    }
}
