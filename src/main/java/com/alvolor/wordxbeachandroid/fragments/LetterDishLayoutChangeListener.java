/*
 * Relays layout changes of a view to LetterDishFragment. It rebuilds the letter dish only when the
 * view's bounds actually move or resize.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.view.View;

public final class LetterDishLayoutChangeListener implements View.OnLayoutChangeListener {

    public final LetterDishFragment letterDishFragment;

	public LetterDishLayoutChangeListener(LetterDishFragment letterDishFragment){
		this.letterDishFragment = letterDishFragment;
	}

	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Layout passes that leave all four edges unchanged return early, so repeated layouts do
		// not rebuild the dish.
		if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
			return;
		}

		letterDishFragment.setupAndLayoutLetterDish();
	}
}
