package com.alvolor.helpchatter

import com.ironsource.s6
import com.unity3d.mediation.LevelPlayAdInfo

// Only requires the ad info to be non-null.
object LevelPlayAdInfoCheck {
    /**
     * The receiver may be null. A null adInfo passed from Java throws on entry.
     */
    @JvmStatic
    fun checkAdInfo(receiver: s6?, adInfo: LevelPlayAdInfo) {
    }
}
