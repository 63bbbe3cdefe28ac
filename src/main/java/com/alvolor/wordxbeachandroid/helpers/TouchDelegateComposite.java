package com.alvolor.wordxbeachandroid.helpers;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;

/**
 * Allows for an arbitrary number of TouchDelegates to be used on a single view.
 */

public class TouchDelegateComposite extends KATouchDelegate {
    /**
     * The base delegate gets an empty rect, so this class's own onTouchEvent does the dispatching
     * to the list.
     */
    public final static Rect emptyRect = new Rect();

    // This holds all the touch delegates and calls onTouchEvent on them accordingly.
    public final ArrayList<KATouchDelegate> delegates = new ArrayList<KATouchDelegate>();

    public final View delegateView;

    /**
     * Constructor
     *
     * @param delegateView The view which receives the touch events.
     */
    public TouchDelegateComposite(View delegateView) {
        super(emptyRect, delegateView);
        this.delegateView = delegateView;
    }

    /**
     * Nulls are ignored. The order of adding is the order of priority in onTouchEvent.
     */
    public void addDelegate(KATouchDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    /**
     * Posting defers the call until the view's message queue runs it. This replaces any touch
     * delegate already set on the view.
     */
    public void applyToDelegateView() {
        if (delegateView != null) {
            delegateView.post(new Runnable() {
                @Override
                public void run() {
                    // Setup the touch delegate on the delegate view
                    delegateView.setTouchDelegate(TouchDelegateComposite.this);
                }
            });
        }
    }

    public View getDelegateView() {
        return delegateView;
    }

    public KATouchDelegate getTouchDelegateAt(int index) {
        return delegates.get(index);
    }

    public int getTouchDelegateCount() {
        return delegates.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keep track of the touch location
        float currentX = event.getX();
        float currentY = event.getY();
        boolean wasConsumed = false;

        // Run the event on each delegate and break if we run an onTouchEvent that consume this event.
        for(TouchDelegate delegate : delegates) {
            event.setLocation(currentX, currentY);
            wasConsumed = delegate.onTouchEvent(event);
            // The first delegate that consumes the event wins, and later ones never see it.
            if (wasConsumed) {
                break;
            }
        }
        return wasConsumed;
    }
}
