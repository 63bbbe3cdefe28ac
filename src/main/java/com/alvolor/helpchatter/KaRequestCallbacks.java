/*
 * A static request-result callback whose body is empty, so calling it has no effect.
 */
package com.alvolor.helpchatter;

import com.alvolor.androidsharedlibs.karequest.KaRequest;

public abstract class KaRequestCallbacks {
    public static void onRequestResult(KaRequest.Listener listener, KaRequest kaRequest) {
    }
}
