/*
 * Guava Supplier that, on each get, derives a player State from a stored state and one extra
 * value, with kind choosing how. Kind 0 works on an ExoPlayer 2 State and a SurfaceView. Kinds 1
 * to 6 and the default pass a Media3 State plus a Size, MediaMetadata, SurfaceHolder, SurfaceView,
 * AudioAttributes, PlaybackParameters or TrackSelectionParameters to a static SimpleBasePlayer
 * method. Unlike the other kind-switched classes here, the constructor takes the kind first.
 */
package com.alvolor.helpchatter;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class SimpleBasePlayerSupplier implements Supplier {
  public final int kind;
  public final Object state;
  public final Object target;

  public SimpleBasePlayerSupplier(int i, Object obj, Object obj2) {
    kind = i;
    state = obj;
    target = obj2;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0: {
        SimpleBasePlayer.State state = (SimpleBasePlayer.State) this.state;
        SurfaceView surfaceView = (SurfaceView) target;
        // The surface size is taken from the view's holder at each get, and a new State is built
        // from the stored one with only that size changed.
        return state.buildUpon().setSurfaceSize(SimpleBasePlayer.m(surfaceView.getHolder())).build();
      }
      case 1:
        return androidx.media3.common.SimpleBasePlayer.i0((androidx.media3.common.SimpleBasePlayer.State) this.state, (Size) this.target);
      case 2:
        return androidx.media3.common.SimpleBasePlayer.l((androidx.media3.common.SimpleBasePlayer.State) this.state, (MediaMetadata) this.target);
      case 3:
        return androidx.media3.common.SimpleBasePlayer.a0((androidx.media3.common.SimpleBasePlayer.State) this.state, (SurfaceHolder) this.target);
      case 4:
        return androidx.media3.common.SimpleBasePlayer.Z((androidx.media3.common.SimpleBasePlayer.State) this.state, (SurfaceView) this.target);
      case 5:
        return androidx.media3.common.SimpleBasePlayer.A((androidx.media3.common.SimpleBasePlayer.State) this.state, (AudioAttributes) this.target);
      case 6:
        return androidx.media3.common.SimpleBasePlayer.t((androidx.media3.common.SimpleBasePlayer.State) this.state, (PlaybackParameters) this.target);
      default: {
          return androidx.media3.common.SimpleBasePlayer.M((androidx.media3.common.SimpleBasePlayer.State) this.state, (TrackSelectionParameters) this.target);
      }
    }
  }
}
