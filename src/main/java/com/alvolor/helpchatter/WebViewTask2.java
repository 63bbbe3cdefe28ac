/*
 * Runnable that hands its target and WebView to one of three static methods on the target's class,
 * chosen by mode. Modes 0 and 1 each have a branch, and 2 or any other value takes the default.
 */
package com.alvolor.helpchatter;

import android.webkit.WebView;

public final class WebViewTask2 implements Runnable {
    public final com.vungle.ads.internal.ui.z target;
    public final WebView webView;
    public final int mode;

    public WebViewTask2(com.vungle.ads.internal.ui.z target, WebView webView, int i) {
        this.mode = i;
        this.target = target;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                com.vungle.ads.internal.ui.z.b(this.target, this.webView);
                return;
            case 1:
                com.vungle.ads.internal.ui.z.c(this.target, this.webView);
                return;
            default:
                com.vungle.ads.internal.ui.z.a(this.target, this.webView);
                return;
        }
    }
}
