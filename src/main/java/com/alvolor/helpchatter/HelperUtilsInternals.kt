// Out of the build: the HelperUtils functions that call ad SDKs' obfuscated internals (Mintegral's tools.q0 logger,
// ironSource's w5), which no registry serves. Nothing calls them; they were moved here unchanged from HelperUtils.kt.
package com.alvolor.helpchatter

import com.ironsource.w5
import com.mbridge.msdk.foundation.tools.q0

object HelperUtilsInternals {
    fun logMessage(prefix: String, suffix: String?, tag: String?) {
        q0.b(tag, prefix + suffix)
    }

    fun logException(prefix: String, tag: String?, error: Throwable?) {
        q0.b(tag, prefix + error)
    }

    fun addToSet(source: w5, set: MutableSet<Any?>) {
        set.add(source.b())
    }
}
