package com.google.android.ads.googlebannerrefresh

import android.util.Log

/**
 * Debug log of the banner refresh, one line per event and banner refresh view; silent unless
 * [BannerRefreshView.isDebugLoggingEnabled].
 */
internal object BannerRefreshLogger {
  enum class Event { Start, LoadAdSuccess, LoadAdFailure, Rotate, Pause, Resume, Destroy }

  fun log(event: Event, message: String, adViewId: Int) {
    if (BannerRefreshView.isDebugLoggingEnabled) {
      Log.d(Constants.TAG, "[$adViewId] $event: $message")
    }
  }
}
