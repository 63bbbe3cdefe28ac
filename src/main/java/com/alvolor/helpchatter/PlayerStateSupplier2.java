/*
 * Derives a new SimpleBasePlayer.State from the stored one each time get is called, by editing a
 * copy from buildUpon according to kind.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class PlayerStateSupplier2 implements Supplier {
  public final int kind;
  public final SimpleBasePlayer.State state;

  public PlayerStateSupplier2(SimpleBasePlayer.State state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        SimpleBasePlayer.State state = this.state;
        // Kind 0 sets playback state 1 and stops loading. It sets the total buffered duration to
        // the zero supplier and fixes the content buffered position at a value computed from the
        // current content position.
        return state.buildUpon().setPlaybackState(1).setTotalBufferedDurationMs(SimpleBasePlayer.PositionSupplier.ZERO).setContentBufferedPositionMs(PositionSupplierFactory.fixedPositionSupplier(SimpleBasePlayer.j(state.contentPositionMsSupplier.get(), state))).setAdBufferedPositionMs(state.adPositionMsSupplier).setIsLoading(false).build();
      case 1:
        SimpleBasePlayer.State state2 = this.state;
        // Kind 1 clears any player error, then sets playback state 4 for an empty timeline and 2
        // otherwise.
        return state2.buildUpon().setPlayerError(null).setPlaybackState(state2.timeline.isEmpty() ? 4 : 2).build();
      default:
        SimpleBasePlayer.State state3 = this.state;
        // Other kinds lower the device volume by one but never below 0, so 5 becomes 4 and 0 stays
        // 0.
        return state3.buildUpon().setDeviceVolume(Math.max(0, state3.deviceVolume - 1)).build();
    }
  }
}
