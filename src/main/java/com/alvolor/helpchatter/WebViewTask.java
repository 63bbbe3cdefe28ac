package com.alvolor.helpchatter;

import android.webkit.WebView;

// Runnable that either hands the WebView to AppLovin's ad view helper (kind 0) or destroys it.
public final class WebViewTask implements Runnable {
	public WebViewTask(WebView webView, int i) {
		this.kind = i;
		this.webView = webView;
	}

	@Override
	public void run() {
		// Any nonzero kind destroys the WebView, after which it must not be used again.
		if (this.kind != 0) {
			this.webView.destroy();
		} else {
			com.applovin.impl.adview.a_2.d(this.webView);
		}
	}

	public final int kind;
	public final WebView webView;
}
