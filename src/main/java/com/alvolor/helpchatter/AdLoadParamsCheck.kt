package com.alvolor.helpchatter

import com.ironsource.J9
import com.ironsource.a0

// Only requires the ad instance and the load parameters to be non-null.
object AdLoadParamsCheck {
    /**
     * The receiver may be null. A null instance or map passed from Java throws on entry.
     */
    @JvmStatic
    fun checkAdLoadParams(receiver: a0?, adInstance: J9, loadParams: Map<String, Any?>) {
    }
}
