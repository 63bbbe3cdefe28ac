package com.alvolor.helpchatter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// Out of the build: the kind of TouchFeedbackListener that calls AppLovin's obfuscated internals, which no
// registry serves. Nothing in the program builds it; it was moved here unchanged from TouchFeedbackListener.java.
public final class TouchFeedbackListenerInternals
implements View.OnTouchListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            default: {
                return com.applovin.impl.f1.g((com.applovin.impl.f1)this.target, (FrameLayout)this.extra, view, motionEvent);
            }
        }
    }

    public TouchFeedbackListenerInternals(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
