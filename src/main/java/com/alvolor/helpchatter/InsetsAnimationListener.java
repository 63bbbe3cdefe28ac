/*
 * Animator listener that forwards each frame, together with the animator, to a static Protection
 * routine on the stored Protection.
 */
package com.alvolor.helpchatter;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	public final int kind;

	public final Protection protection;

	public InsetsAnimationListener(Protection protection2, int kind) {
		this.kind=kind;
		this.protection=protection2;
	}

	public final void onAnimationUpdate(ValueAnimator hidden) {
		int kind2 = this.kind;
		Protection hidden2=this.protection;
		// kind 0 calls b, and any other kind calls a.
		switch (kind2) {
		case 0:
			Protection.b(hidden2, hidden);
			return;
		default:
			Protection.a(hidden2, hidden);
			return;
		}
	}

}
