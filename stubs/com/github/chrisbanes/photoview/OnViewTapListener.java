// Stand-in for PhotoView's (com.github.chrisbanes:PhotoView, served only by JitPack) tap callback.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    /**
     * A single tap on the view, at x and y in the view's coordinates.
     */
    void onViewTap(View view, float x, float y);
}
