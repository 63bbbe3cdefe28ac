package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.util.TypedValue;

public class ConvertUtil {
    /**
     * Scale-independent pixels to pixels with the device's font scale.
     */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
