package com.google.android.ads.googlebannerrefresh

/**
 * Central location to manage SDK constants.
 */
object Constants {
  /** SDK version  */
  const val VERSION = "1.7.0"

  /** TAG string for logging purposes */
  const val TAG = "BannerRefresh"
}
