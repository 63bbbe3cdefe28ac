/*
 * Supplies a value built from the stored RenderersFactory by calling one of four ExoPlayer.Builder
 * static methods on each get. Kinds 0, 1 and 2 call a, f and q, and any other kind calls n.
 * Nothing is cached, so every get repeats the call.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;

import com.google.common.base.Supplier;

public final class PlayerBuilderSupplier implements Supplier {
  public final int kind;
  public final RenderersFactory factory;

  public PlayerBuilderSupplier(RenderersFactory renderersFactory, int kind) {
    this.kind = kind;
    this.factory = renderersFactory;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        return ExoPlayer.Builder.a(this.factory);
      case 1:
        return ExoPlayer.Builder.f(this.factory);
      case 2:
        return ExoPlayer.Builder.q(this.factory);
      default:
        return ExoPlayer.Builder.n(this.factory);
    }
  }
}
