/*
 * Forwards start and stop touch tracking to a RangeSlider touch listener; the slider argument must
 * be a RangeSlider, or the cast throws ClassCastException.
 */
package com.alvolor.helpchatter;

import com.google.android.material.slider.RangeSlider;

public abstract class SliderTouchUtils {
  public static void notifyStartTouch(
      RangeSlider.OnSliderTouchListener listener, Object slider) {
    listener.onStartTrackingTouch((RangeSlider) slider);
  }

  public static void notifyStopTouch(
      RangeSlider.OnSliderTouchListener listener, Object slider) {
    listener.onStopTrackingTouch((RangeSlider) slider);
  }
}
