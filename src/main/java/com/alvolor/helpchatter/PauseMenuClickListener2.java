/*
 * Forwards a dialog button click to one of three PauseMenuDialog handlers and passes the dialog,
 * the DialogInterface and the clicked button index unchanged. Kind 0 goes to
 * openNotificationSettingsClicked and kind 1 to cancelRewardedOffersAlertClicked. Any other kind
 * goes to confirmResetGameClicked.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

import com.alvolor.wordxbeachandroid.dialogs.PauseMenuDialog;

public final class PauseMenuClickListener2 implements DialogInterface.OnClickListener {
  public final int kind;
  public final PauseMenuDialog dialog;

  public PauseMenuClickListener2(PauseMenuDialog pauseMenuDialog, int kind) {
    this.kind = kind;
    this.dialog = pauseMenuDialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.kind) {
      case 0:
        PauseMenuDialog.openNotificationSettingsClicked(this.dialog, dialogInterface, i);
        return;
      case 1:
        PauseMenuDialog.cancelRewardedOffersAlertClicked(this.dialog, dialogInterface, i);
        return;
      default:
        PauseMenuDialog.confirmResetGameClicked(this.dialog, dialogInterface, i);
        return;
    }
  }
}
