/*
 * Ignores the listener and the event and always returns false, so the touch counts as not
 * consumed.
 */
package com.alvolor.helpchatter;

import android.view.MotionEvent;

import com.google.android.exoplayer2.video.spherical.TouchTracker;

public abstract class TouchTrackerUtil {
  public static boolean consumeTouch(TouchTracker.Listener listener, MotionEvent motionEvent) {
    return false;
  }
}
