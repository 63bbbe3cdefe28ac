/*
 * A Runnable that passes a client, a WebView and a render process, all captured at construction,
 * to one of two static methods of WebViewRenderProcessClientAdapter. Index 0 calls b, and any
 * other index calls a.
 */
package com.alvolor.helpchatter;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;
import androidx.webkit.internal.WebViewRenderProcessClientAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;

public final class RenderProcessRunnable implements Runnable {

    public final WebViewRenderProcessClient client;
    public final WebView view;
    public final WebViewRenderProcess renderProcess;

    /**
     * The implementation type is accepted but stored as the WebViewRenderProcess interface; every
     * branch assigns the same three fields.
     */
    public RenderProcessRunnable(WebViewRenderProcessClient client, WebView view, WebViewRenderProcessImpl renderProcess, int index) {
        this.index = index;
        switch (index)
        {
            case 0:
                this.client = client;
                this.view = view;
                this.renderProcess = renderProcess;
                return;
            case 1:
                this.client = client;
                this.view = view;
                this.renderProcess = renderProcess;
                return;
            default:
                this.client = client;
                this.view = view;
                this.renderProcess = renderProcess;
                break;
        }
    }

    @Override
    public void run() {
        final int j;
        j = index;
        switch (j)
        {
            case 0:
                WebViewRenderProcessClientAdapter.b(client, view, renderProcess);
                return;
            // Index 1 reaches this branch, and so does every other value that is not 0, negative
            // ones included.
            default:
                WebViewRenderProcessClientAdapter.a(client, view, renderProcess);
                return;
        }
    }

    // Selects which client callback run() forwards to.
    public final int index;
}
