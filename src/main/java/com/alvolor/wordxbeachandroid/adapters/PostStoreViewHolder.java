/*
 * Caches one post-store row's views so PostStoreAdapter can read them from the row's tag instead
 * of looking them up again on reuse.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.widget.Button;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.customviews.KATextView;

class PostStoreViewHolder {
    public ImageView iconImageView;
    public KATextView coinsTextView;
    public KATextView descriptionTextView;
    public Button playButton;
    public KATextView playButtonText;
    public KATextView playButtonTextWithIcon;
    public ImageView loadingImageView;

    public PostStoreViewHolder() { }
}
