/*
 * Base for a hint button fragment that shows a coin price, a red-dot count of stacked hints and an
 * exclamation mark. onCreateView inflates the layout that getLayoutID names and looks up these
 * views by id in it; the layout and the price come from the two overridable getters.
 * setupHintButton switches between a priced state and a free or stacked one. setCoins redraws the
 * price label with a coin icon sized after the localized text has been fitted. setupHintButton
 * does nothing until GameHandler reports loaded.
 */
package com.alvolor.wordxbeachandroid.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;
import com.alvolor.wordxbeachandroid.managers.HintsManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class BaseHintButtonFragment extends Fragment
{
    /**
     * Coin and red-dot sizes are raw pixels; setCoins resets the coin label to this size before
     * each relayout.
     */
    private static final int COIN_TEXT_BASE_SIZE = 14;
    private static final int RED_DOT_TEXT_BASE_SIZE = 14;
    private static final int MAX_HINT_STACK = 99;
    private static final int RED_DOT_TEXT_PADDING_SIZE = 3;

    private KATextView mRedDotTextView;
    private KATextView mCoinTextView;

    private SoundPlayingButton mHintButton;

    private View mExclamationPointImageView;

    /**
     * onCreateView inflates whatever this returns; the base value 0 names no layout, so a subclass
     * supplies its own.
     */
    public int getLayoutID(){
        return 0;
    }

    public int getHintPrice(){
        return 0;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(getLayoutID(), container, false);
        mCoinTextView = rootView.findViewById(R.id.smallCoinTextView);
        mRedDotTextView = rootView.findViewById(R.id.redDotTextView);
        mExclamationPointImageView = rootView.findViewById(R.id.exclamationMarkNotificationImage);
        mHintButton = rootView.findViewById(R.id.hintButtonFragmentBackground);

        mCoinTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_BASE_SIZE);
        mCoinTextView.setIncludeFontPadding(false);

        mRedDotTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RED_DOT_TEXT_BASE_SIZE);
        mRedDotTextView.setPadding(0, RED_DOT_TEXT_PADDING_SIZE, 0, 0);
        mRedDotTextView.setIncludeFontPadding(false);

        // Before the game is loaded, the view comes back with its sizes set but no price text.
        if(!GameHandler.isLoaded()) {
            return rootView;
        }

        HintsManager hintsManager = GameHandler.sharedInstance().getHintsManager();
        // The first label uses the hints manager's reveal price, not getHintPrice; setupHintButton
        // later uses getHintPrice for the normal state.
        setCoins(hintsManager.revealItemPrice + "");

        return rootView;
    }

    public SoundPlayingButton getHintButton() {
        return mHintButton;
    }

    public void setupHintButton(HintsManager.HINT_BUTTON_STATE hintButtonState, int numberOfHint) {
        if(!GameHandler.isLoaded()) {
            return;
        }

        // FREE falls through into HAS_STACK after counting the free hint, so both states show the
        // badge and the free label: 2 stacked hints in the free state display 3.
        switch(hintButtonState) {

            case HINT_BUTTON_STATE_FREE:
                numberOfHint += 1; //add one make the free hint
            case HINT_BUTTON_STATE_HAS_STACK:
                mRedDotTextView.setText(formatRedDotText(numberOfHint));
                mRedDotTextView.setVisibility(View.VISIBLE);
                mExclamationPointImageView.setVisibility(View.VISIBLE);

                setCoins(StringResourceHelper.getString(R.string.hint_free), false);
                break;

            case HINT_BUTTON_STATE_NORMAL:
                mRedDotTextView.setVisibility(View.GONE);
                mExclamationPointImageView.setVisibility(View.GONE);

                setCoins(getHintPrice() + "");
                break;
        }

    }
    /**
     * Caps the badge at two digits: 99 shows "99", and 100 or more shows "99+".
     */
    private String formatRedDotText(int number){
        String formattedString;
        if(number > MAX_HINT_STACK) {
            formattedString = "99+";
        }
        else{
            formattedString = StringHelpers.concatIntString(number, "");
        }
        return formattedString;
    }

    public void setCoins(String coins){
        setCoins(coins, true);
    }

    /**
     * Paid prices get the "[@]" token in front, the same token later passed to setLocalizedImage
     * with the coin drawable; free text gets no token. The size flag and base size are reset so
     * each call fits the text from the same starting point.
     */
    public void setCoins(String coins, boolean isPaidHint){

        String concatCoins = isPaidHint ? HelperUtils.concatStrings("[@]", coins) : coins;
        mCoinTextView.setUpdatedLocalizedTextSize(false);
        mCoinTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_BASE_SIZE);
        mCoinTextView.setLocalizedText(concatCoins, 1f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                // The icon is a square as tall as the fitted text size in pixels, truncated: a
                // label fitted to 12.6 px gives a 12 px icon. A size of 0 skips the icon.
                float textSize = mCoinTextView.getTextSize() * 1f;
                int iconSize = (int)textSize;
                if (iconSize > 0) {
                    mCoinTextView.setLocalizedImage(
                            R.drawable.coin_icon_small,
                            "[@]",
                            iconSize, iconSize);
                }
            }
        });
    }
}
