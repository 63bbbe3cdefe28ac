/*
 * Tracks a retry delay in seconds that starts at 1, doubles on each increase up to adsBufferSize
 * times refreshRateInSeconds, and resets to 1. A mutex serializes every read and update across
 * coroutines.
 */
package com.google.android.ads.googlebannerrefresh

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class BannerRefreshBackoff(
    adsBufferSize: Int,
    refreshRateInSeconds: Int
) {
    private val maxBackoffInSeconds: Int = adsBufferSize * refreshRateInSeconds

    private var currentBackoffInSeconds = 1
    internal val mutex = Mutex()

    suspend fun getCurrentBackoffInSeconds(): Int = mutex.withLock {
        currentBackoffInSeconds
    }

    suspend fun increaseBackoff() = mutex.withLock {
        // With buffer 3 and rate 120 the cap is 360, giving 1, 2, 4, …, 256, 360, 360.
        currentBackoffInSeconds = (currentBackoffInSeconds * 2).coerceAtMost(maxBackoffInSeconds)
    }

    suspend fun resetBackoff() = mutex.withLock {
        currentBackoffInSeconds = 1
    }
}
