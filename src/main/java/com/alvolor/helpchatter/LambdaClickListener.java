/*
 * Holds a target and a kind fixed at construction; each click passes the target and the clicked
 * view to one static handler picked by kind.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.GameCompleteDialog;

// View.OnClickListener whose kind selects the handler; kind 20 is GameCompleteDialog's close button.
public final class LambdaClickListener implements View.OnClickListener {
	public LambdaClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onClick(View view) {
		// Any other kind makes the click do nothing.
		if (this.kind == 20) {
			GameCompleteDialog.dispatchCloseClick((GameCompleteDialog) this.target, view);
		}
	}

	public final int kind;
	public final Object target;
}
