/*
 * Wraps a view by weak reference and remembers its center point, so a transition can move the view
 * and later put it back. The center is computed lazily on first request and cleared by
 * resetOriginalProperties.
 */
package com.alvolor.wordxbeachandroid.models;

import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;

import java.lang.ref.WeakReference;

/**
 * View being transitioned to.
 */
public class TransitionView {

    public final WeakReference<View> viewReference;

    public Point originalCenter;

    public TransitionView(@NonNull WeakReference<View> viewReference) {
        this.viewReference = viewReference;
    }

    @NonNull
    public Point originalCenterPoint() {
        View view = viewReference.get();
        if (view == null) {
            // If the view has been collected, a (0, 0) point is returned and nothing is cached.
            return new Point();
        }
        //Cache center point.
        if (originalCenter == null) {
            // Cached once; later calls return this point even if the view has since moved, until
            // resetOriginalProperties clears it.
            originalCenter = ViewPropertyHelper.viewCenterPoint(view);
        }
        return originalCenter;
    }

    @Nullable
    public View originalView() {
        return viewReference.get();
    }

    public void resetOriginalProperties() {
        final View view = viewReference.get();
        if (view != null && originalCenter != null) {
            // Moves the view back to the cached center, then clears the cache so the next
            // originalCenterPoint call measures afresh; nothing happens if the view is gone or no
            // center was cached.
            ViewPropertyHelper.setViewCenterPoint(view, originalCenter);
            originalCenter = null;
        }
    }

}
