/*
 * Declares a single fling callback that takes two motion events and two velocities.
 */
package com.alvolor.helpchatter;

import android.view.MotionEvent;

public interface FlingListener
{

    public abstract boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
