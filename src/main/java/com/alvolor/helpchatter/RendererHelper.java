/*
 * Static stub that takes a renderer and two floats and does nothing.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Renderer;

public abstract class RendererHelper {

	public static void noOp(Renderer hidden, float first, float second) {
	}
}
