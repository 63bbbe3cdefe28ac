// Out of the build: the TextBuildUtils functions that use outside internals no registry serves: ad SDKs' classes
// (ironSource's IronLog, Mintegral's obfuscated tools.v0 and controller.c), SavedStateReaderKt of a newer savedstate
// than the pinned 1.1.0, and RecyclerView's package-private exceptionLabel. Nothing calls them; they were moved here
// unchanged from TextBuildUtils.kt.
package com.alvolor.helpchatter

import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateReaderKt
import com.ironsource.mediationsdk.logger.IronLog

object TextBuildUtilsInternals {
    @JvmStatic
    fun logVerboseWithBuilder(builder: StringBuilder, ADAPTER_LOAD_SUCCESS: String, adInstanceId: String, logger: IronLog) {
        // The builder is mutated, so the appended text stays in it after the call.
        builder.append(ADAPTER_LOAD_SUCCESS)
        builder.append(adInstanceId)
        logger.verbose(builder.toString())
    }

    @JvmStatic
    fun dpToPixels(dp: Float): Int =
        com.mbridge.msdk.foundation.tools.v0.a(com.mbridge.msdk.foundation.controller.c.n().d(), dp)

    @JvmStatic
    fun throwKeyNotFound(name: String): KotlinNothingValueException {
        SavedStateReaderKt.keyOrValueNotFoundError(name)
        // Returning the exception lets a caller write throw throwKeyNotFound(name) so that path
        // ends.
        return KotlinNothingValueException()
    }

    @JvmStatic
    fun appendExceptionLabel(adView: RecyclerView, builder: StringBuilder): String =
        builder.append(adView.exceptionLabel()).toString()
}
