/*
 * Delivers a value change to a RangeSlider listener, casting the untyped slider, which throws if
 * it is not a RangeSlider.
 */
package com.alvolor.helpchatter;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderStubs {
   public static void notifyValueChange(RangeSlider.OnChangeListener onChangeListener, Object slider, float value, boolean fromUser) {
      onChangeListener.onValueChange((RangeSlider)slider, value, fromUser);
   }
}
