/*
 * Forwards a view click to one of two static AccountDialog handlers. The type given at
 * construction picks the handler: 0 selects the first button's handler, and any other value
 * selects the second.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.AccountDialog;

public final class AccountDialogClickListener implements View.OnClickListener {
   public final int type;
   public final AccountDialog dialog;

   public AccountDialogClickListener(AccountDialog accountDialog, int i) {
      this.type = i;
      this.dialog = accountDialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            AccountDialog.onFirstButtonClick(this.dialog, view);
            return;
         default:
            AccountDialog.onSecondButtonClick(this.dialog, view);
            return;
      }
   }
}
