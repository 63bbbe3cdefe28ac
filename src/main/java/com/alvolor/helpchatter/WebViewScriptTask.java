package com.alvolor.helpchatter;

import android.webkit.WebView;

import com.applovin.impl.p8;

/**
 * Holds a WebView and a script string so that one of two p8 helpers can run later as a Runnable,
 * for example posted to the view's thread. Both helpers receive the same view and script.
 */
public final class WebViewScriptTask implements Runnable {
    public final int kind;
    public final String script;
    public final WebView webView;

    public WebViewScriptTask(WebView webView, String script, int kind) {
        this.kind = kind;
        this.webView = webView;
        this.script = script;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebView webView = this.webView;
        String script = this.script;
        // Kind 0 calls p8.d. Every other value calls p8.f, so an unknown kind still runs a helper.
        switch (this.kind) {
            case 0:
                p8.d(webView, script);
                return;
            default:
                p8.f(webView, script);
                return;
        }
    }
}
