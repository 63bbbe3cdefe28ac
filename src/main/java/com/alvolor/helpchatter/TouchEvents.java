package com.alvolor.helpchatter;

import android.view.MotionEvent;

import androidx.media3.exoplayer.video.spherical.TouchTracker;

public abstract class TouchEvents {

	// Default that leaves the touch unhandled.
	public static boolean handleTouch(TouchTracker.Listener listener, MotionEvent event) {
		// Every touch is reported as unhandled, whatever the listener or event.
		return false;
	}

}
