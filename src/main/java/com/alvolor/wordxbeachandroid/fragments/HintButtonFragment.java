/*
 * Hint button whose layout is fragment_hint_button and whose price is read from the game's hints
 * manager each time it is requested.
 */
package com.alvolor.wordxbeachandroid.fragments;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;

public class HintButtonFragment extends BaseHintButtonFragment {

    @Override
    public int getLayoutID() {
        return R.layout.fragment_hint_button;
    }

    @Override
    public int getHintPrice() {
        return GameHandler.sharedInstance().getHintsManager().hintPrice;
    }

}
