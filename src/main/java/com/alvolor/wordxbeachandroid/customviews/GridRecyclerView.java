/*
 * RecyclerView that accepts only a GridLayoutManager and gives each child grid layout-animation
 * parameters, so a grid layout animation can stagger children by row and column. setLayoutManager
 * throws for any other manager. When an adapter is set, attachLayoutAnimationParameters derives
 * the row, column and counts from the manager's span count; otherwise it falls back to the default
 * implementation.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            if (animationParams == null) {
                // Create a new animation parameters
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            GridLayoutManager layoutManager = ((GridLayoutManager) getLayoutManager());

            int columns = layoutManager.getSpanCount();

            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Rounded up, so a partly filled row still counts as a row.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Cells are counted backwards from the last child, so the final child lands
            // bottom-right and any partly filled row is the top one, aligned right. For example,
            // with count 7 and 3 columns, rowsCount is 3. Index 6 gives inverted 0, column 2, row
            // 2. Index 0 gives inverted 6, column 2, row 0. Index 1 gives inverted 5, column 0,
            // row 1.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            // Proceed with default implementation
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Rejecting other managers keeps the GridLayoutManager cast in
        // attachLayoutAnimationParameters valid; null is rejected too, since it is not an
        // instance.
        if (!(layout instanceof GridLayoutManager)) {
            throw new ClassCastException(
                    "You should only use a GridLayoutManager with GridRecyclerView.");
        } else {
            super.setLayoutManager(layout);
        }
    }

}
