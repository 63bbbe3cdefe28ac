/*
 * Holds one quest row's child views so that QuestAdapter looks them up once at inflation and
 * reuses them through the row's tag on every later bind; the adapter fills the fields directly and
 * they start null.
 */
package com.alvolor.wordxbeachandroid.adapters;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.alvolor.wordxbeachandroid.customviews.KATextView;

class QuestViewHolder {
    public KATextView descriptionText;
    public KATextView rewardText;
    public KATextView buttonLabel;
    public Button button;
    public ProgressBar progressBar;
    public TextView progressBarText;
    public ConstraintLayout cellLayout;
    public Group progressGroup;
    public Guideline bottomGuideline;

    public QuestViewHolder() {}
}
