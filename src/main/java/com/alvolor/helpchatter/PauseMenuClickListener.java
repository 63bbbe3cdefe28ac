/*
 * Click listener shared by PauseMenuDialog buttons: each instance stores the dialog and a kind,
 * and onClick forwards the dialog and the clicked view to the matching static handler.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;

public final class PauseMenuClickListener implements View.OnClickListener {

	public final int kind;

	public final PauseMenuDialog dialog;

	public PauseMenuClickListener(PauseMenuDialog pauseMenuDialog, int kind) {

		this.kind=kind;
		this.dialog=pauseMenuDialog;
	}

	public final void onClick(View view) {
		// Kinds 0 through 11 call onMenuButtonClick0 through onMenuButtonClick11 with the same
		// number, and any other kind, such as 12 or -1, calls onMenuButtonClick12. A new handler
		// needs its own case before default, or its kind falls through to onMenuButtonClick12.
		switch (this.kind) {
		case 0:
			PauseMenuDialog.onMenuButtonClick0(this.dialog, view);
			return;
		case 1:
			PauseMenuDialog.onMenuButtonClick1(this.dialog, view);
			return;
		case 2:
			PauseMenuDialog.onMenuButtonClick2(this.dialog, view);
			return;
		case 3:
			PauseMenuDialog.onMenuButtonClick3(this.dialog, view);
			return;
		case 4:
			PauseMenuDialog.onMenuButtonClick4(this.dialog, view);
			return;
		case 5:
			PauseMenuDialog.onMenuButtonClick5(this.dialog, view);
			return;
		case 6:
			PauseMenuDialog.onMenuButtonClick6(this.dialog, view);
			return;
		case 7:
			PauseMenuDialog.onMenuButtonClick7(this.dialog, view);
			return;
		case 8:
			PauseMenuDialog.onMenuButtonClick8(this.dialog, view);
			return;
		case 9:
			PauseMenuDialog.onMenuButtonClick9(this.dialog, view);
			return;
		case 10:
			PauseMenuDialog.onMenuButtonClick10(this.dialog, view);
			return;
		case 11:
			PauseMenuDialog.onMenuButtonClick11(this.dialog, view);
			return;
		default:
			PauseMenuDialog.onMenuButtonClick12(this.dialog, view);
			return;
		}
	}
}
