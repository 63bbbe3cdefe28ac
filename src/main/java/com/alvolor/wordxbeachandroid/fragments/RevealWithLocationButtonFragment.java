/*
 * Hint button for the reveal-with-location hint, with its own layout and a price read from the
 * shared hints manager each time it is asked.
 */
package com.alvolor.wordxbeachandroid.fragments;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;

public class RevealWithLocationButtonFragment extends BaseHintButtonFragment {

    @Override
    public int getLayoutID() {
        return R.layout.fragment_reveal_with_location_button;
    }

    @Override
    public int getHintPrice() {

        return GameHandler.sharedInstance().getHintsManager().revealItemWithLocationPrice;
    }

}
