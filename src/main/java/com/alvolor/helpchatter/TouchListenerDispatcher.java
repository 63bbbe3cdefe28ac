/*
 * Forwards a touch to one of three static handlers and returns that result as onTouch's consumed
 * flag, so true stops the view's own touch handling. Kind 0 uses SearchView.i, kind 1 uses b_2.c,
 * and any other kind uses c2.G.
 */
package com.alvolor.helpchatter;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

public final class TouchListenerDispatcher implements View.OnTouchListener {
  public final int kind;

  public TouchListenerDispatcher(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    boolean handled;
    switch (this.kind) {
      case 0:
        handled = SearchView.i(view, motionEvent);
        break;
      case 1:
        handled = com.applovin.impl.adview.b_2.c(view, motionEvent);
        break;
      default:
        handled = com.applovin.impl.c2.G(view, motionEvent);
        break;
    }
    return handled;
  }
}
