/*
 * Reads snapshot metadata from a Bundle. It returns null when the bundle is null or lacks the key;
 * a value of another type under that key throws ClassCastException.
 */
package com.alvolor.helpchatter;

import android.os.Bundle;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

public abstract class SnapshotMetadataUtils {
   public static SnapshotMetadata getSnapshotMetadata(Bundle bundle) {
      SnapshotMetadata metadata;
      if (bundle != null && bundle.containsKey("com.google.android.gms.games.SNAPSHOT_METADATA")) {
         metadata = (SnapshotMetadata)bundle.getParcelable("com.google.android.gms.games.SNAPSHOT_METADATA");
      } else {
         metadata = null;
      }

      return metadata;
   }
}
