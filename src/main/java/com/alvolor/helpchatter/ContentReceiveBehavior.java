/*
 * Content-receive behavior that returns whatever ViewCompat.a gives back for the received content.
 * By the OnReceiveContentViewBehavior contract, that returned value is the part left unhandled.
 */
package com.alvolor.helpchatter;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior {
    @Override // androidx.core.view.OnReceiveContentViewBehavior
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        return ViewCompat.a(contentInfoCompat);
    }
}
