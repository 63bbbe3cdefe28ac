/*
 * Passes horizontal scroll positions and the start and end of touch gestures to an optional
 * listener, while the base class still does the scrolling. With no listener set, it behaves like a
 * plain HorizontalScrollView.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * View with scrollview capabilities but which notifies scroll changes.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
    //Scroll callbacks
    public interface ObservableHorizontalScrollViewListener {
        void onScrollChanged(int scrollX);
        void onDownMotionEvent();
        void onUpOrCancelMotionEvent();
    }
    public ObservableHorizontalScrollViewListener callbacks;

    //Constructor
    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //Handles when a new scroll position is set
    @Override
    public void onScrollChanged(int scrollXTopLeft, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollXTopLeft, scrollY, oldScrollX, oldScrollY);

        if (callbacks != null) {
            // Only the new x position is passed on; the vertical and old values are dropped.
            callbacks.onScrollChanged(scrollXTopLeft);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is reported like up, so the listener still sees the end of a gesture that
                // is taken away.
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }

        // The listener hears about the event before the base class handles it, and the return
        // value always comes from the base class.
        return super.onTouchEvent(ev);
    }

    public void setCallbacks(ObservableHorizontalScrollViewListener callbacks) {
        this.callbacks =    callbacks;
    }
}
