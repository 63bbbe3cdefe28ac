/*
 * Runnable that makes one startup call with the stored Context, chosen by kind: AppCompatDelegate
 * for kinds 0 and 1, the app's advertising-ID load for 2, Chartboost for 3, DtbOmSdkSessionManager
 * for 4, ProfileInstallerInitializer for 5 and 6, TTIdentifierFactory for 7, and the i1 class for
 * any other value.
 */
package com.alvolor.helpchatter;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.chartboost.sdk.Chartboost;
import com.alvolor.wordxbeachandroid.core.Application;
import com.tiktok.appevents.TTIdentifierFactory;

public final class StartupRunnable implements Runnable {
  public final int kind;
  public final Context context;

  public StartupRunnable(Context context, int i) {
    this.kind = i;
    this.context = context;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      case 0:
        AppCompatDelegate.a(this.context);
        return;
      case 1:
        AppCompatDelegate.b(this.context);
        return;
      case 2:
        Application.startAdvertisingIdLoad(this.context);
        return;
      case 3:
        Chartboost.a(this.context);
        return;
      case 4:
        DtbOmSdkSessionManager.f(this.context);
        return;
      case 5:
        ProfileInstallerInitializer.b(this.context);
        return;
      case 6:
        ProfileInstallerInitializer.a(this.context);
        return;
      case 7:
        Context context = this.context;
        // Kind 7 calls b only when a returns null for this context, so a run skips b whenever a
        // already yields a value.
        if (TTIdentifierFactory.a(context) == null) {
          TTIdentifierFactory.b(context);
          return;
        }
        return;
      default:
        com.applovin.impl.i1.c(this.context);
        return;
    }
  }
}
