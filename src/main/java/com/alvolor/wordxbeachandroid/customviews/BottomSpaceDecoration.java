/*
 * Item decoration that adds a fixed gap below the last adapter item only; every other item gets no
 * offset.
 */
package com.alvolor.wordxbeachandroid.customviews;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public BottomSpaceDecoration(int height) {
        this.spacing = height;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the position equal to itemCount - 1 matches; for example, with 10 items only
        // position 9 gets the spacing as its bottom offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
