/*
 * Touch delegate that also keeps the bounds Rect it was given, readable through a public field and
 * getDelegateBounds.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class KATouchDelegate extends TouchDelegate {
    public final Rect touchBounds;
    public KATouchDelegate(Rect bounds, View delegateView) {
        super(bounds, delegateView);
        touchBounds = bounds;
    }
    public Rect getDelegateBounds() {
        return touchBounds;
    }
}
