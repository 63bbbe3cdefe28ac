/*
 * Callback interface that reports a new width and height as floats.
 */
package com.alvolor.helpchatter;

public interface SizeChangeListener {
    void onSizeChanged(float width, float height);
}
