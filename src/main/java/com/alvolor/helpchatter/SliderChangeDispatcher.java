/*
 * Forwards a value change to a slider listener, casting the source object to Slider first.
 */
package com.alvolor.helpchatter;

import com.google.android.material.slider.Slider;

public abstract class SliderChangeDispatcher {
    public static void dispatchValueChange(Slider.OnChangeListener onChangeListener, Object obj, float f, boolean z) {
        onChangeListener.onValueChange((Slider) obj, f, z);
    }
}
