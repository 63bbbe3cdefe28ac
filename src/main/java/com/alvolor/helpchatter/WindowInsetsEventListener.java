package com.alvolor.helpchatter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.search.SearchView;

/**
 * Carries two ints and a target object and uses them in three roles. As an exoplayer2 or media3
 * ListenerSet event, it reports a surface size to an analytics listener. As a window-insets
 * listener, it adjusts a SearchView layout. target must be an exoplayer2 EventTime, a media3
 * EventTime or a MarginLayoutParams to match the role in use; a mismatch throws
 * ClassCastException.
 */
public final class WindowInsetsEventListener implements ListenerSet.Event, androidx.media3.common.util.ListenerSet.Event, OnApplyWindowInsetsListener {
    public final int height;
    public final int kind;
    public final Object target;
    public final int width;

    /**
     * The constructor takes width, height, kind and target in that order. The event paths read
     * width and height as the surface size, in that order.
     */
    public WindowInsetsEventListener(int width, int height, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.width = width;
        this.height = height;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object eventListener) {
        int width = this.width;
        int height = this.height;
        switch (this.kind) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
                ((AnalyticsListener) eventListener).onSurfaceSizeChanged(eventTime, width, height);
                return;
            }
            default: {
                androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime = (androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.target;
                androidx.media3.exoplayer.analytics.AnalyticsListener listener = (androidx.media3.exoplayer.analytics.AnalyticsListener) eventListener;
                // The media3 path passes the listener last to b0, after the event time and both
                // sizes.
                DefaultAnalyticsCollector.b0(eventTime, width, height, listener);
                return;
            }
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Ignores kind and always casts target to MarginLayoutParams. The stored width and height
        // go to SearchView.b as two ints, with the view and insets after them, and its result is
        // returned as the consumed insets.
        return SearchView.b((ViewGroup.MarginLayoutParams) this.target, this.width, this.height, view, windowInsetsCompat);
    }
}
