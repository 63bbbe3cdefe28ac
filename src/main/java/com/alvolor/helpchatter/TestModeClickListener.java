/*
 * Routes a view click to one of four static handlers on a_2, passing the stored a_2 instance and
 * the clicked view. Kinds 0, 1 and 2 call d, c and b, and any other kind calls a, so a kind
 * outside 0 to 2 always reaches a.
 */
package com.alvolor.helpchatter;

import android.view.View;

public final class TestModeClickListener implements View.OnClickListener {
  public final int kind;
  public final com.applovin.impl.mediation.debugger.ui.testmode.a_2 screen;

  public TestModeClickListener(com.applovin.impl.mediation.debugger.ui.testmode.a_2 testModeScreen, int i) {
    this.kind = i;
    this.screen = testModeScreen;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        com.applovin.impl.mediation.debugger.ui.testmode.a_2.d(this.screen, view);
        return;
      case 1:
        com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(this.screen, view);
        return;
      case 2:
        com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(this.screen, view);
        return;
      default:
        com.applovin.impl.mediation.debugger.ui.testmode.a_2.a(this.screen, view);
        return;
    }
  }
}
