/*
 * Caches the icon, title and button views of one game-complete row, plus the row bound to it,
 * which GameCompleteAdapter updates on each getView.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.models.gamecomplete.GameCompleteRow;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

class GameCompleteViewHolder {
    public ImageView iconImageView;
    public KATextView titleTextView;
    public SoundPlayingButton soundPlayingButton;
    public GameCompleteRow row;

    public GameCompleteViewHolder() {}
}
