/*
 * Throws pe from the lazily built error only when valid is false, so the supplier runs only on
 * failure.
 */
package com.alvolor.helpchatter

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.pe
import com.ironsource.wg

object LazyErrorAssert {
    @JvmStatic
    fun throwUnlessValid(receiver: wg?, valid: Boolean, lazyError: () -> IronSourceError?) {
        if (!valid) {
            throw pe(lazyError())
        }
    }
}
