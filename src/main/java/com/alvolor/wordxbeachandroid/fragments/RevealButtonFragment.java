/*
 * Hint button for the plain reveal hint; its price is read from the shared game handler's hints
 * manager on every call, not cached.
 */
package com.alvolor.wordxbeachandroid.fragments;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;

public class RevealButtonFragment extends BaseHintButtonFragment {

    @Override
    public int getLayoutID() {
        return R.layout.fragment_reveal_button;
    }

    @Override
    public int getHintPrice() {

        return GameHandler.sharedInstance().getHintsManager().revealItemPrice;
    }

}
