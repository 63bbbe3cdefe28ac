package com.alvolor.helpchatter;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.fragments.CoinToolbarFragment;
import com.alvolor.wordxbeachandroid.fragments.PulsatingFragment;

// Out of the build: the kinds of LayoutChangeDispatcher on the media3 UI and material internals this build
// does not have, and the kinds whose handlers CoinToolbarFragment and WordBeachActivity now register as
// lambdas. Nothing in the program builds these kinds; they were moved here unchanged from
// LayoutChangeDispatcher.java.

public final class LayoutChangeDispatcherInternals implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;

    public LayoutChangeDispatcherInternals(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.type) {
            case 0:
                CarouselLayoutManager.b((CarouselLayoutManager) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 1:
                CoinToolbarFragment.a((CoinToolbarFragment) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            case 2:
                PlayerControlView.a((PlayerControlView) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                WordBeachActivity.p((WordBeachActivity) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
