/*
 * Forwards each frame of a ValueAnimator to a static DTBAdMRAIDBannerController routine, passing
 * the stored controller, container view and visibility flag along with the animator. The flag is
 * fixed at construction, so every frame receives the same value.
 */
package com.alvolor.helpchatter;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.amazon.device.ads.DTBAdMRAIDBannerController;

public final class BannerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final int kind;
	public final DTBAdMRAIDBannerController controller;
	public final ViewGroup container;
	public final boolean visible;

	public BannerAnimationListener(DTBAdMRAIDBannerController dTBAdMRAIDBannerController, ViewGroup viewGroup, boolean visible, int kind) {
		this.kind=kind;
		this.controller=dTBAdMRAIDBannerController;
		this.container=viewGroup;
		this.visible=visible;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		ViewGroup group=this.container;
		boolean show=this.visible;
		// kind 0 routes frames to l, and every other value routes them to s.
		switch (kind) {
		case 0:
			DTBAdMRAIDBannerController.l(controller, group, show, valueAnimator);
			return;
		default:
			DTBAdMRAIDBannerController.s(controller, group, show, valueAnimator);
			return;
		}
	}

}
