package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose scrolling the screen can switch off, for example when the level list
 * of a pack fits the grid.
 */
public class ScrollableGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public ScrollableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
