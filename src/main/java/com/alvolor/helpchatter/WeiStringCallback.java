/*
 * Receives a WebView value callback, casts the value to String and hands it to WeiCpt.h. A
 * non-String value throws ClassCastException, while null passes through.
 */
package com.alvolor.helpchatter;

import android.webkit.ValueCallback;

import com.mbridge.msdk.config.component.wei.WeiCpt;

public final  class WeiStringCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        WeiCpt.h((String) obj);
    }
}
