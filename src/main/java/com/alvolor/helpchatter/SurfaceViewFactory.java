package com.alvolor.helpchatter;

import android.view.SurfaceView;

public abstract class SurfaceViewFactory {

	// Default that creates no surface view.
	public static SurfaceView newSurfaceView(int width, int height) {
		// Width and height are ignored, so callers must handle a null result.
		return null;
	}
}
