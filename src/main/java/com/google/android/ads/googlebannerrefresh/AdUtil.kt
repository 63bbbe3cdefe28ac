/*
 * Decides whether a banner should count as visible, which requires all three: it is shown in the
 * view hierarchy, the screen is interactive and the keyguard is unlocked.
 */
package com.google.android.ads.googlebannerrefresh

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import com.google.android.gms.ads.AdView

object AdUtil {
  internal fun isAdViewVisible(adView: AdView): Boolean {
    if (!adView.isShown) return false
    val powerManager = adView.context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    // A missing PowerManager or KeyguardManager does not block visibility.
    if (powerManager?.isInteractive != false) {
      val keyguardManager =
        adView.context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
      if (keyguardManager?.isKeyguardLocked != true) {
        return true
      }
    }
    return false
  }
}
