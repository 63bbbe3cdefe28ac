/*
 * Tracks banner views in two lists. A view is first registered as unloaded, then promoted to
 * loaded, and consumers pop loaded views in first-in order. The suspend methods guard both lists
 * with one mutex, while destroy, pause and resume iterate over them without it.
 */
package com.google.android.ads.googlebannerrefresh

import com.google.android.gms.ads.AdView
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BannerCache {
  private val mutex = Mutex()
  private val unloadedBanners = mutableListOf<AdView>()
  private val loadedBanners = mutableListOf<AdView>()

  suspend fun getLoadedSize(): Int = mutex.withLock { loadedBanners.size }

  suspend fun addLoaded(banner: AdView) =
    mutex.withLock {
      // Only a view registered through addUnloaded moves, so an unknown or repeated banner is
      // ignored.
      if (unloadedBanners.remove(banner)) {
        loadedBanners.add(banner)
      }
    }

  suspend fun addUnloaded(banner: AdView) {
    mutex.withLock { unloadedBanners.add(banner) }
  }

  suspend fun popLoadedBannerAd(): AdView? =
    mutex.withLock { if (loadedBanners.isNotEmpty()) loadedBanners.removeAt(0) else null }

  fun destroy() {
    unloadedBanners.forEach { banner -> banner.destroy() }
    loadedBanners.forEach { banner -> banner.destroy() }
    unloadedBanners.clear()
    loadedBanners.clear()
  }

  fun pause() {
    unloadedBanners.forEach { banner -> banner.pause() }
    loadedBanners.forEach { banner -> banner.pause() }
  }

  fun resume() {
    unloadedBanners.forEach { banner -> banner.resume() }
    loadedBanners.forEach { banner -> banner.resume() }
  }
}
