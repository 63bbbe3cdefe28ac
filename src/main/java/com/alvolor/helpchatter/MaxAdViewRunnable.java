/*
 * Runnable that calls one of two MaxAdViewImpl static methods on the stored view when run: kind 0
 * calls k, and any other kind calls n.
 */
package com.alvolor.helpchatter;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class MaxAdViewRunnable implements Runnable {
  public final int kind;
  public final MaxAdViewImpl m;

  public MaxAdViewRunnable(MaxAdViewImpl maxAdViewImpl, int kind) {
    this.kind = kind;
    this.m = maxAdViewImpl;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        MaxAdViewImpl.k(this.m);
        return;
      default:
        MaxAdViewImpl.n(this.m);
        return;
    }
  }
}
