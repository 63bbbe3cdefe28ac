/*
 * Forwards a view click to one of three static NoAdDialog button handlers, chosen by the type
 * given at construction.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.NoAdDialog;

public final class NoAdDialogClickListener implements View.OnClickListener {
   public final int type;
   public final NoAdDialog dialog;

   public NoAdDialogClickListener(NoAdDialog noAdDialog, int i) {
      this.type = i;
      this.dialog = noAdDialog;
   }

   @Override
   public final void onClick(View view) {
      // 0 selects the first handler, 1 the second, and any other value the third.
      switch (this.type) {
         case 0:
            NoAdDialog.onFirstButtonClick(this.dialog, view);
            return;
         case 1:
            NoAdDialog.onSecondButtonClick(this.dialog, view);
            return;
         default:
            NoAdDialog.onThirdButtonClick(this.dialog, view);
            return;
      }
   }
}
