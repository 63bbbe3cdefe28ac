/*
 * Shows a one-button tutorial popup whose body text, button label and two text sizes come from the
 * caller's setters before the dialog is shown. onCreate picks the animated or non-animated dialog
 * style and, on recreation, reloads those four values from the Bundle that onSaveInstanceState
 * wrote. onCreateView then inflates the layout, and layoutView applies the values and wires the
 * button. Pressing the button dismisses the dialog and reports doneOnTutorialPopup, while
 * cancelling it reports canceledTutorialPopup, to whichever listener was registered.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialPopup;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.List;

public class DailyPuzzleTutorialDialog extends WordBeachDialogFragment implements TitleScreenTutorialPopup {

    /**
     * Defaults used when the caller never sets a size; every size here is applied in raw pixels,
     * so 14 means 14 px on any screen density.
     */
    private static final int DEFAULT_POPUP_BODY_TEXT_SIZE = 14;
    private static final int DEFAULT_POPUP_BUTTON_TEXT_SIZE = 20;
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 8;
    /**
     * Bundle keys for the four caller-supplied values; each is written in onSaveInstanceState and
     * read in onCreate under the same constant, and a missing key would come back as null or 0.
     */
    private static final String TUTORIAL_POPUP_BODY_TEXT_KEY = "tutorialPopupBodyText";
    private static final String TUTORIAL_POPUP_BODY_TEXT_SIZE_KEY = "tutorialPopupBodyTextSize";
    private static final String TUTORIAL_POPUP_BUTtON_TEXT_SIZE_KEY = "tutorialPopupButtonTextSize";
    private static final String TUTORIAL_POPUP_BUTTON_TEXT_KEY = "tutorialPopupButtonText";

    /**
     * May stay null; both the button handler and onCancel check it before calling.
     */
    private TitleScreenTutorialPopupListener mTitleScreenTutorialPopupListener;
    /**
     * Has no default, so the caller must set it through its setter before the view is created,
     * because layoutView reads it.
     */
    @NonNull
    private String mTutorialPopupBodyText;
    private int mTutorialPopupBodyTextSize = DEFAULT_POPUP_BODY_TEXT_SIZE;

    /**
     * Like the body text, this must be set before the view is created.
     */
    @NonNull
    private String mTutorialPopupButtonText;
    private int mTutorialPopupButtonTextSize = DEFAULT_POPUP_BUTTON_TEXT_SIZE;

    /**
     * Public no-argument constructor lets the framework recreate the fragment; values then return
     * through onCreate's saved state, not through the setters.
     */
    public DailyPuzzleTutorialDialog(){
    }

    /**
     * Stretches the container to the full display width in pixels, applies the stored texts and
     * sizes, and makes the button dismiss and report completion.
     */
    private void layoutView(View view){

        View tutorialContainerView = view.findViewById(R.id.tutorialPopupContainer);

        ViewGroup.LayoutParams layoutParams = tutorialContainerView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;

        KATextView tutorialText = (KATextView)view.findViewById(R.id.tutorialText);
        tutorialText.setHtmlFormattedText(mTutorialPopupBodyText);
        tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTutorialPopupBodyTextSize);

        Button tutorialButton = (Button) view.findViewById(R.id.tutorialButton);
        tutorialButton.setText(mTutorialPopupButtonText);
        tutorialButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTutorialPopupButtonTextSize);
        // Only the bottom edge gets padding (8 px); the other three sides are set to zero.
        tutorialButton.setPadding(0,0,0, POPUP_BUTTON_BOTTOM_PADDING);
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A dismiss is not a cancel, so onCancel does not run on this path and the
                // listener hears only doneOnTutorialPopup.
                dismissAllowingStateLoss();

                if (mTitleScreenTutorialPopupListener != null) {
                    mTitleScreenTutorialPopupListener.doneOnTutorialPopup();
                }
            }
        });

        // The layout's button must be a SoundPlayingButton and its root a ConstraintLayout, or
        // these casts throw ClassCastException.
        ArrayList<SoundPlayingButton> pulsatingButtons = new ArrayList<>();
        pulsatingButtons.add((SoundPlayingButton)tutorialButton);

        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout)view, getContext(), pulsatingButtons, R.color.colorGray, true);
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TITLE_SCREEN_TUTORIAL";
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs when the dialog is cancelled, for example by the back key, and not when the button
        // dismisses it.
        super.onCancel(dialog);

        if (mTitleScreenTutorialPopupListener != null) {
            mTitleScreenTutorialPopupListener.canceledTutorialPopup();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set here in onCreate, before the dialog is built; the animated style is
        // used only when isAnimationEnabled is set.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // Only on recreation; a first creation keeps whatever the setters stored.
        if (savedInstanceState != null) {
            mTutorialPopupBodyText = savedInstanceState.getString(TUTORIAL_POPUP_BODY_TEXT_KEY);
            mTutorialPopupButtonText = savedInstanceState.getString(TUTORIAL_POPUP_BUTTON_TEXT_KEY);
            mTutorialPopupBodyTextSize = savedInstanceState.getInt(TUTORIAL_POPUP_BODY_TEXT_SIZE_KEY);
            mTutorialPopupButtonTextSize = savedInstanceState.getInt(TUTORIAL_POPUP_BUTtON_TEXT_SIZE_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_title_screen_tutorial, container);

        layoutView(view);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(TUTORIAL_POPUP_BODY_TEXT_KEY, mTutorialPopupBodyText);
        outState.putString(TUTORIAL_POPUP_BUTTON_TEXT_KEY, mTutorialPopupButtonText);
        outState.putInt(TUTORIAL_POPUP_BODY_TEXT_SIZE_KEY, mTutorialPopupBodyTextSize);
        outState.putInt(TUTORIAL_POPUP_BUTtON_TEXT_SIZE_KEY, mTutorialPopupButtonTextSize);
    }

    @Override
    public void setListenerForTutorialPopup(TitleScreenTutorialPopupListener listener) {
        mTitleScreenTutorialPopupListener = listener;
    }

    public void setTutorialPopupBodyText(@NonNull String text) {
        mTutorialPopupBodyText = text;
    }

    public void setTutorialPopupBodyTextSize(int textSize) {
        mTutorialPopupBodyTextSize = textSize;
    }

    public void setTutorialPopupButtonText(@NonNull String text) {
        mTutorialPopupButtonText = text;
    }

    public void setTutorialPopupButtonTextSize(int textSize) {
        mTutorialPopupButtonTextSize = textSize;
    }
}
