/*
 * Routes each click to one of four static TitleActivity handlers, passing the stored activity and
 * the clicked view. Kind 0 goes to word search, 1 to daily puzzle and 2 to the special button, and
 * any other kind goes to the collection button.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.activities.TitleActivity;

public final class TitleActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final TitleActivity activity;

    public TitleActivityClickListener(TitleActivity titleActivity, int i10) {
        this.kind = i10;
        this.activity = titleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TitleActivity.onWordSearchClick(this.activity, view);
                return;
            case 1:
                TitleActivity.onDailyPuzzleClick(this.activity, view);
                return;
            case 2:
                TitleActivity.onSpecialButtonClick(this.activity, view);
                return;
            // Any kind other than 0, 1 or 2, including negative values, lands here.
            default:
                TitleActivity.onCollectionButtonClick(this.activity, view);
                return;
        }
    }
}
