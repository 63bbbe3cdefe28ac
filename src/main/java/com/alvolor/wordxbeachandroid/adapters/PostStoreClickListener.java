/*
 * Forwards a click on a post-store row to its play button through performClick, so tapping
 * anywhere on the row runs the button's own click handling.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.view.View;

public final class PostStoreClickListener implements View.OnClickListener {

    public final PostStoreViewHolder viewHolder;

    public PostStoreClickListener(PostStoreViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        viewHolder.playButton.performClick();
    }
}
