/*
 * Forwards start and stop tracking-touch events to a slider touch listener, casting the untyped
 * source to Slider; a non-Slider argument throws ClassCastException.
 */
package com.alvolor.helpchatter;

import com.google.android.material.slider.Slider;

public abstract class SliderTouchEvents {
    public static void dispatchStartTrackingTouch(Slider.OnSliderTouchListener onSliderTouchListener, Object obj) {
        onSliderTouchListener.onStartTrackingTouch((Slider) obj);
    }

    public static void dispatchStopTrackingTouch(Slider.OnSliderTouchListener onSliderTouchListener, Object obj) {
        onSliderTouchListener.onStopTrackingTouch((Slider) obj);
    }
}
