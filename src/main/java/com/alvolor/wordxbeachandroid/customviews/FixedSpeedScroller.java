package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll for one set duration, whatever duration the caller asks for.
 * TournamentPictureRewardDialog puts it in its ViewPager to control how fast the pages turn.
 */
public class FixedSpeedScroller extends Scroller {

    private int mFixedDuration;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setFixedDuration(int duration) {
        mFixedDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mFixedDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mFixedDuration);
    }
}
