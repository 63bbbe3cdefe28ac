/*
 * Builds a pulsing overlay for a button when run and attaches it in two places. The manager
 * creates a PulsatorLayout from the button, context, color, animate flag and button shape. The
 * container then adds it as a child view, and the button keeps a reference to it.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.enums.ButtonShape;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;
import com.alvolor.wordxbeachandroid.ui.layouts.PulsatorLayout;

public final class PulsatorRunnable implements Runnable {
  public final PulseAnimationManager animationManager;
  public final SoundPlayingButton button;
  public final Context context;
  public final int pulseColor;
  public final boolean animate;
  public final ConstraintLayout container;

  public PulsatorRunnable(PulseAnimationManager pulseAnimationManager, SoundPlayingButton soundPlayingButton, Context context, int pulseColor, boolean animate, ConstraintLayout constraintLayout) {
    this.animationManager = pulseAnimationManager;
    this.button = soundPlayingButton;
    this.context = context;
    this.pulseColor = pulseColor;
    this.animate = animate;
    this.container = constraintLayout;
  }

  @Override
  public final void run() {
    // getClass throws NullPointerException here if the manager is null, before any view work
    // starts.
    this.animationManager.getClass();
    ButtonShape buttonShape = this.button.getButtonShape();
    PulsatorLayout pulsatorLayoutForView = this.animationManager.getPulsatorLayoutForView(this.button, this.context, this.pulseColor, this.animate, buttonShape);
    // addView throws IllegalStateException if the layout already has a parent, and then
    // setPulsatorLayout is never reached, so the button keeps its previous layout.
    this.container.addView(pulsatorLayoutForView);
    this.button.setPulsatorLayout(pulsatorLayoutForView);
  }
}
