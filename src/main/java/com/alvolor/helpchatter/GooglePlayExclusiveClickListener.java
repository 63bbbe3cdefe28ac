package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.GooglePlayExclusiveDialog;

// View.OnClickListener used by GooglePlayExclusiveDialog for each button.
public final class GooglePlayExclusiveClickListener implements View.OnClickListener {
	public GooglePlayExclusiveClickListener(GooglePlayExclusiveDialog dialog, int mode) {
		this.kind = mode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Mode 0 is the close button, 1 the buy button and any other mode the no button.
		switch (this.kind) {
			case 0:
				GooglePlayExclusiveDialog.dispatchCloseClick(this.dialog, view);
				break;
			case 1:
				GooglePlayExclusiveDialog.dispatchBuyClick(this.dialog, view);
				break;
			default:
				GooglePlayExclusiveDialog.dispatchNoClick(this.dialog, view);
		}
	}

	public final int kind;
	public final GooglePlayExclusiveDialog dialog;
}
