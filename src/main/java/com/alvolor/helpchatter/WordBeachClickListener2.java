/*
 * Forwards a click to a static method of WordBeachDialogFragment, passing the held fragment and
 * the clicked view: mode 0 calls onBannerInvisibleViewClicked, and every other mode calls
 * onRemoveBannerAdButtonClicked.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.dialogs.WordBeachDialogFragment;

public final class WordBeachClickListener2 implements View.OnClickListener {
    public final int mode;
    public final WordBeachDialogFragment fragment;

    public WordBeachClickListener2(WordBeachDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WordBeachDialogFragment.onBannerInvisibleViewClicked(this.fragment, view);
                return;
            // Any mode but 0, negatives included, comes here.
            default:
                WordBeachDialogFragment.onRemoveBannerAdButtonClicked(this.fragment, view);
        }
    }
}
