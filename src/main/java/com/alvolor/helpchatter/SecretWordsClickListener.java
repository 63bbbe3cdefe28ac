/*
 * Routes a click to one of four static SecretWordsDialog handlers, passing the stored dialog and
 * the clicked view.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.SecretWordsDialog;

// View.OnClickListener used by SecretWordsDialog for each button.
public final class SecretWordsClickListener implements View.OnClickListener {
	public SecretWordsClickListener(SecretWordsDialog dialog, int mode) {
		this.kind = mode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Mode 0 calls performCloseClick, 1 calls performXCloseClick and 2 calls
		// performDrinkClick. Any other value, negatives included, calls performDoubleClick.
		switch (this.kind) {
			case 0:
				SecretWordsDialog.performCloseClick(this.dialog, view);
				break;
			case 1:
				SecretWordsDialog.performXCloseClick(this.dialog, view);
				break;
			case 2:
				SecretWordsDialog.performDrinkClick(this.dialog, view);
				break;
			default:
				SecretWordsDialog.performDoubleClick(this.dialog, view);
		}
	}

	public final int kind;
	public final SecretWordsDialog dialog;
}
