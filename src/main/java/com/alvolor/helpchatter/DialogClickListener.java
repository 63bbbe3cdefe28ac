/*
 * Adapts a dialog button click to one of two Utilities callbacks, picking which one by the opcode
 * fixed at construction and passing the handler, dialog and button index along.
 */
package com.alvolor.helpchatter;

import android.content.DialogInterface;

public final class DialogClickListener
  implements DialogInterface.OnClickListener
{
  public final Action handler;
  public final int opcode;
  
  public DialogClickListener(int opcode, Action handler){
    this.opcode = opcode;
    this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which) {
      // Opcode 0 uses runCallbackOnClick; any other value uses runCallback.
      switch (this.opcode) {
        case 0: {
          Utilities.runCallbackOnClick(this.handler, dialog, which);
          return;
        }
          default:
          Utilities.runCallback(this.handler, dialog, which);
      }
  }
}
