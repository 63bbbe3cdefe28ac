/*
 * Holds two static hooks taking a nullable L0 ad unit; both bodies are empty.
 */
package com.alvolor.helpchatter

import com.ironsource.L0
import com.ironsource.u0

abstract class AdUnitUtils {
    companion object {
        @JvmStatic
        fun requireAdUnitCallback(adUnit: L0?, adUnitCallback: u0) {}
        @JvmStatic
        fun handleAdUnit(adUnit: L0?){}
    }
}
