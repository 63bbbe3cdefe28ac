/*
 * Shows the popup that appears once a word search is complete. onCreate picks the window style
 * from the inherited animation flag, and onCreateView inflates the layout and hands it to
 * layoutViews. layoutViews sizes the root constraint layout, applies fixed pixel text sizes and
 * localized strings, and wires both buttons. The OK button and the close button do the same thing:
 * they dismiss the dialog and report nothing back to a caller.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

public class WordSearchAllWordsFoundDialog extends WordBeachDialogFragment {

    /**
     * The base width goes through getAdjustedAndScaledSizeForContainer before it becomes the
     * layout width. The text sizes below are applied as raw pixels (COMPLEX_UNIT_PX), so screen
     * density does not scale them.
     */
    private static final int POPUP_BASE_WIDTH = 360;
    private static final int POPUP_TITLE_TEXT_SIZE = 30;
    private static final int POPUP_OK_BUTTON_SIZE = 30;

    private static final int CONGRATULATIONS_TEXT_SIZE = 25;
    private static final int DESCRIPTION_TEXT = 17;

    @Override
    public String getPopupName() {
        return "DIALOG_WORD_SEARCH_ALL_WORDS_FOUND";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here, before the dialog itself is created, or it would not take
        // effect.
        if (isAnimationEnabled) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null container the inflated root is returned; with a non-null one the layout is
        // attached and the container is returned instead.
        View view = inflater.inflate(R.layout.popup_wordsearch_allwordsfound, container);
        layoutViews(view);
        return view;
    }

    private void layoutViews(View view){
        View constraintLayout = view.findViewById(getConstraintLayoutId());
        // Only the width is overridden; the height stays as the layout declares it.
        constraintLayout.getLayoutParams().width = (int)(getAdjustedAndScaledSizeForContainer(getBaseWidth()));

        KATextView titleTextView = view.findViewById(R.id.all_words_found_title_textview);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        titleTextView.setLocalizedText(R.string.word_search_text);

        SoundPlayingButton okButton = view.findViewById(R.id.all_words_found_ok_button);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_OK_BUTTON_SIZE);
        okButton.setLocalizedText(R.string.ok_text);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing with state loss allowed keeps a click after the activity saved its
                // state from throwing IllegalStateException.
                dismissAllowingStateLoss();
            }
        });

        Button closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        KATextView congratulationTextView = view.findViewById(R.id.congratulationsText);
        congratulationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CONGRATULATIONS_TEXT_SIZE);
        congratulationTextView.setLocalizedText(R.string.pending_coin_alert_title);

        KATextView descriptionTextView = view.findViewById(R.id.descriptionText);
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DESCRIPTION_TEXT);
        descriptionTextView.setLocalizedText(R.string.word_search_complete);
    }

    private int getBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.word_search_all_words_found_layout;
    }
}
