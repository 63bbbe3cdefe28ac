package com.alvolor.helpchatter;

import android.os.SystemClock;

import com.google.android.exoplayer2.SimpleBasePlayer;

public abstract class PositionSupplierFactory {
  static {
    // The value is read into a local and discarded. The block does nothing beyond touching
    // PositionSupplier.ZERO.
    SimpleBasePlayer.PositionSupplier supplier = SimpleBasePlayer.PositionSupplier.ZERO;
  }

  /** Creates a {@link SimpleBasePlayer.PositionSupplier} for the given position. */
  public static SimpleBasePlayer.PositionSupplier fixedPositionSupplier(long positionMs) {
    return (new FixedPositionSupplier(positionMs, 0));
  }

  /** Creates a {@link SimpleBasePlayer.PositionSupplier} from the given position, speed and the current elapsed realtime. */
  public static SimpleBasePlayer.PositionSupplier extrapolatingPositionSupplier(long positionMs, float playbackSpeed) {
    // The elapsed realtime is captured here, at creation, so extrapolation is measured from this
    // call rather than from the first query.
    long systemTime = SystemClock.elapsedRealtime();
    return (new PlayerPositionSupplier(0, positionMs, playbackSpeed, systemTime));
  }
}
