/*
 * Holds the six views of one day slot; DailyBonusDialog sets the fields directly when it builds
 * the slots.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.view.View;
import android.widget.ImageView;

import com.alvolor.wordxbeachandroid.customviews.KATextView;

class DailyBonusViewHolder {

    public ImageView dayImageView;
    public KATextView dayHeaderText;
    public View coinIcon;
    public KATextView coinAmountText;
    public View checkMark;
    public View dayOverlay;
}
