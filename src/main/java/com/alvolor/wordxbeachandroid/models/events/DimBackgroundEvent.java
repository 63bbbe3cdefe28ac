/*
 * An event asking for a dimmed background. It holds the target Activity and an alpha value in its
 * own final fields, and getId returns the event_dim_background string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class DimBackgroundEvent extends Event<Object, Object> {

    public final Activity activity;
    public final float alpha;

    /**
     * The payload is always null.
     */
    public DimBackgroundEvent(Object source, float alpha, Activity activity) {
        super(source, null);
        this.alpha = alpha;
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public float getAlpha() {
        return alpha;
    }

    @Override
    @NonNull
    public int getId() {
        return R.string.event_dim_background;
    }
}
