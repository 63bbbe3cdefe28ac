/*
 * Runs one of two FirebaseRemoteConfig operations as a Callable. Kind 0 calls clear on the
 * config's fields e, d, f and i, then returns null. Any other kind returns the result of getInfo.
 */
package com.alvolor.helpchatter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
  public final int kind;
  public final FirebaseRemoteConfig config;

  public RemoteConfigCallable(FirebaseRemoteConfig firebaseRemoteConfig, int kind) {
    this.kind = kind;
    this.config = firebaseRemoteConfig;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0:
        FirebaseRemoteConfig config = this.config;
        config.e.clear();
        config.d.clear();
        config.f.clear();
        config.i.clear();
        return null;
      default:
        return this.config.getInfo();
    }
  }
}
