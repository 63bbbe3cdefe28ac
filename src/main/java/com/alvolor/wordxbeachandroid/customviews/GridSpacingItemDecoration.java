/*
 * Item decoration that spaces the cells of a grid with spanCount columns. Horizontal spacing is
 * split so every cell gives up the same total width, and every row but the first gets
 * verticalSpacing above it. With includeEdge the outer left and right edges also get the spacing;
 * without it, only the gaps between columns do.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;

    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount_, int horizontalSpacing_, int verticalSpacing_, boolean includeEdge_) {
        spanCount       = spanCount_;
        horizontalSpacing     = horizontalSpacing_;
        verticalSpacing = verticalSpacing_;

        includeEdge     = includeEdge_;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position    = parent.getChildAdapterPosition(view); // item position
        // Assumes each item takes exactly one span, so rows start at multiples of spanCount.
        int column      = position % spanCount;

        if (includeEdge) {
            // For example, with spacing 30 and 3 columns, left/right are 30/10, 20/20 and 10/30.
            // Each inner gap is then 10 + 20 = 30, both edges are 30, and every cell loses 40.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;

            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        } else {
            // For example, with spacing 30 and 3 columns, left/right are 0/20, 10/10 and 20/0.
            // Each inner gap is 20 + 10 = 30, the edges are 0, and every cell loses 20.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
