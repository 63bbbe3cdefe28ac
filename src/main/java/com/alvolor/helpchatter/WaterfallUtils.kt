/*
 * Declares two static waterfall validation hooks taking ironsource instances; both bodies are
 * empty, so calls return at once without reading their arguments.
 */
package com.alvolor.helpchatter

import com.ironsource.B
import com.ironsource.Uc
import com.ironsource.la

abstract class WaterfallUtils {
    companion object {
        @JvmStatic
        fun validateInstanceData(uc: Uc?, instance: B, name: String?, publisherDataHolder: la) {}
        @JvmStatic
        fun validateWaterfall(
            uc: Uc?,
            waterfallInstances: MutableList<B>,
            winnerInstance: B
        ) {}
    }
}
