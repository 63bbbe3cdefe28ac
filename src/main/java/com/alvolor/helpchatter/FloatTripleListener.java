/*
 * Callback that receives three float values in one notification.
 */
package com.alvolor.helpchatter;

public interface FloatTripleListener {
    void onValuesChanged(float first, float second, float third);
}
