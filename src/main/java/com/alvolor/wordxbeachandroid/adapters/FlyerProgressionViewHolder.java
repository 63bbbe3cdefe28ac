/*
 * Holds the child views of one flyer progression row. They are looked up once when the row is
 * inflated and kept in its tag, so FlyerProgressionAdapter can rebind them.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvolor.wordxbeachandroid.customviews.KATextView;

class FlyerProgressionViewHolder {
    public ImageView iconImageView;
    public KATextView titleTextView;
    public KATextView subtitleTextView;
    public ImageView lockImageView;
    public ProgressBar progressBar;
    public TextView progressBarTextView;
    public ImageView dividerImageView;

    public FlyerProgressionViewHolder() {}
}
