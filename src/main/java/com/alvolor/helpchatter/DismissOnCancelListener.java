/*
 * Every kind ends in dismiss(): the case 1 branch and the default are identical, so the stored
 * kind never changes the outcome.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

// DialogInterface.OnCancelListener that simply dismisses the dialog.
public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	public DismissOnCancelListener(int type) {
		this.kind = type;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		switch (this.kind) {
			case 1:
				dialog.dismiss();
				break;
			default:
				dialog.dismiss();
		}
	}

	public final int kind;
}
