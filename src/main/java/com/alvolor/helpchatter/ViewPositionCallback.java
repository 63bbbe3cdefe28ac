/*
 * Declares one callback that receives a view and two float coordinates, x and y.
 */
package com.alvolor.helpchatter;

import android.view.View;

public interface ViewPositionCallback {
    void onViewMoved(View view, float x, float y);
}
