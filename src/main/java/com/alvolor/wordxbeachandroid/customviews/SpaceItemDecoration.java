/*
 * Adds a fixed spacing on one chosen side of every RecyclerView item except the last.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final DECORATION_SIDE decorationSide;

    public SpaceItemDecoration(int spacing, DECORATION_SIDE decorationSide) {
        super();
        this.spacing = spacing;
        this.decorationSide = decorationSide;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {

        // Returning early leaves the last item's offsets at zero; with three items and LEFT, items
        // 0 and 1 get a left inset and item 2 gets none. An adapter must be attached.
        if (parent.getChildAdapterPosition(view) ==
                parent.getAdapter().getItemCount() - 1) {
            return;
        }

        // The spacing is in pixels and sets only the chosen side; the other sides stay as they
        // were passed in.
        switch(decorationSide) {
            case DECORATION_SIDE_LEFT:
                outRect.left    =   spacing;
                break;
            case DECORATION_SIDE_RIGHT:
                outRect.right   =   spacing;
                break;
            case DECORATION_SIDE_TOP:
                outRect.top    =    spacing;
                break;
            case DECORATION_SIDE_BOTTOM:
                outRect.bottom =    spacing;
                break;
            default:
                break;
        }
    }

    public enum DECORATION_SIDE {
        DECORATION_SIDE_LEFT,
        DECORATION_SIDE_RIGHT,
        DECORATION_SIDE_TOP,
        DECORATION_SIDE_BOTTOM
    }
}
