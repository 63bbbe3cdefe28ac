// Out of the build: the StringHelpers functions that use outside internals no registry serves: classes of ad SDKs'
// obfuscated code (AppLovin's com.applovin.impl.sdk.p and shaded okio Path, Pangle's lu.sf.pcc, Mintegral's
// report.l) and kotlinx-coroutines' internal noImpl. Nothing calls them; they were moved here unchanged from
// StringHelpers.kt.
package com.alvolor.helpchatter

import com.applovin.mediation.MaxAdListener
import com.applovin.shadow.okio.Path
import com.bytedance.sdk.openadsdk.lu.sf.pcc
import kotlin.KotlinNothingValueException
import kotlinx.coroutines.flow.noImpl

object StringHelpersInternals {
    /**
     * The listener is appended through its toString. The whole builder is then logged under tag,
     * including anything already in it.
     */
    @JvmStatic
    fun appendAndLog(sb: StringBuilder, listener: MaxAdListener, logger: com.applovin.impl.sdk.p, tag: String) {
        sb.append(listener)
        logger.a(tag, sb.toString())
    }

    @JvmStatic
    fun createPcc(initial: String): pcc {
        val result = pcc()
        result.sf(initial)
        return result
    }

    @JvmStatic
    fun createReport(action: String) = com.mbridge.msdk.foundation.same.report.l.b_2(action).a()

    /**
     * As in concatLongString, suffix comes first and path follows.
     */
    @JvmStatic
    fun concatPathString(path: Path, suffix: String): String =
        StringBuilder().append(suffix).append(path).toString()

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun throwNoImpl(): KotlinNothingValueException {
        noImpl()
    }
}
