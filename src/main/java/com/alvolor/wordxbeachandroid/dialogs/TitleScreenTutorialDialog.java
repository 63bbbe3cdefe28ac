/*
 * Shows a full-width tutorial popup on the title screen, with HTML body text and a single pulsing
 * button. Before showing it, the host sets the body and button text, optionally their pixel sizes,
 * and a listener. layoutView reads these once, when onCreateView inflates the layout. All four
 * text and size values are written to the saved state and read back in onCreate, so a recreated
 * dialog shows the same content. Pressing the button dismisses the popup and reports done, while a
 * cancel reports canceled, so the host can tell the two apart.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tutorials.TitleScreenTutorialPopup;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;

/**
 * The dialog that shows the Tutorial on the Title Screen.
 */

public class TitleScreenTutorialDialog extends WordBeachDialogFragment implements TitleScreenTutorialPopup {

    /**
     * Has no value until setTutorialPopupBodyText is called or onCreate restores it. layoutView
     * reads it once, so it must be set before the view is created.
     */
    @NonNull
    private String mTutorialPopupBodyText;

    @NonNull
    private String mTutorialPopupButtonText;

    /**
     * Bundle keys that pair each text and size field with its saved value in onSaveInstanceState
     * and onCreate.
     */
    private static final String TUTORIAL_POPUP_BODY_TEXT_KEY = "tutorialPopupBodyText";
    private static final String TUTORIAL_POPUP_BUTTON_TEXT_KEY = "tutorialPopupButtonText";

    private static final String TUTORIAL_POPUP_BODY_TEXT_SIZE_KEY = "tutorialPopupBodyTextSize";
    private static final String TUTORIAL_POPUP_BUTtON_TEXT_SIZE_KEY = "tutorialPopupButtonTextSize";

    /**
     * Fallback sizes in raw pixels, used when the host never calls the size setters. layoutView
     * applies them with COMPLEX_UNIT_PX.
     */
    private static final int DEFAULT_POPUP_BODY_TEXT_SIZE = 14;
    private static final int DEFAULT_POPUP_BUTTON_TEXT_SIZE = 20;

    /**
     * Raw pixel bottom padding for the button, passed directly to setPadding.
     */
    private static final int POPUP_BUTTON_BOTTOM_PADDING = 8;

    /**
     * Not saved in the bundle, so a recreated dialog has no listener until
     * setListenerForTutorialPopup is called again. The null checks then skip each callback.
     */
    private TitleScreenTutorialPopupListener mTitleScreenTutorialPopupListener;

    private int mTutorialPopupBodyTextSize = DEFAULT_POPUP_BODY_TEXT_SIZE;
    private int mTutorialPopupButtonTextSize = DEFAULT_POPUP_BUTTON_TEXT_SIZE;

    /**
     * this method layout view of the TitleScreenTutorialDialog
     * @param view root view
     */
    private void layoutView(View view) {
        View mainConstraintLayout = view.findViewById(R.id.tutorialPopupContainer);
        ViewGroup.LayoutParams layoutParams = mainConstraintLayout.getLayoutParams();

        // Spans the full display width in pixels rather than a scaled base width. The params
        // object is changed in place before the first layout pass.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;

        KATextView tutorialText = view.findViewById(R.id.tutorialText);
        // The body string is rendered as HTML-formatted text, so any markup in it shapes what is
        // shown.
        tutorialText.setHtmlFormattedText(mTutorialPopupBodyText);
        tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTutorialPopupBodyTextSize);

        tutorialText.setAsAutoResizingTextViewForLocalization();

        SoundPlayingButton tutorialButton = view.findViewById(R.id.tutorialButton);
        tutorialButton.setLocalizedText(mTutorialPopupButtonText, 0.9f);
        tutorialButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTutorialPopupButtonTextSize);
        tutorialButton.setPadding(0, 0, 0, POPUP_BUTTON_BOTTOM_PADDING);
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, the reverse of the reward dialog's order. Done is
                // reported only from this button.
                dismissAllowingStateLoss();
                if (mTitleScreenTutorialPopupListener != null){
                    mTitleScreenTutorialPopupListener.doneOnTutorialPopup();
                }
            }
        });

        // The pulse manager takes a list, which here holds only the one button.
        ArrayList<SoundPlayingButton> buttonArrayList = new ArrayList<>();
        buttonArrayList.add(tutorialButton);
        // The view passed into layoutView must be a ConstraintLayout, or this cast throws a
        // ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        PulseAnimationManager.sharedInstance().setupPulsatingButtons(constraintLayout, getContext(), buttonArrayList, R.color.colorGray, true);
    }

    /**
     * this method gets the popupName
     * @return popup name as string
     */
    @Override
    public String getPopupName() {
        return "DIALOG_TITLE_SCREEN_TUTORIAL";
    }

    /**
     * this method cancels the TitleScreenTutorial Dialog
     * @param dialog popup dialog
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel calls canceledTutorialPopup rather than doneOnTutorialPopup, so the host can
        // tell a cancel from a button press.
        super.onCancel(dialog);
        if (mTitleScreenTutorialPopupListener != null){
            mTitleScreenTutorialPopupListener.canceledTutorialPopup();
        }
    }

    /**
     * this method handle onCreate method
     * @param savedInstanceState instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built. isAnimationEnabled picks the animated
        // or plain variant.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        }
        else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        if (savedInstanceState != null) {
            // Bundle.getString gives null for a missing key, and getInt below gives 0.
            // onSaveInstanceState writes all four values, so the restored values match what was
            // shown.
            mTutorialPopupBodyText = savedInstanceState.getString(TUTORIAL_POPUP_BODY_TEXT_KEY);
            mTutorialPopupButtonText = savedInstanceState.getString(TUTORIAL_POPUP_BUTTON_TEXT_KEY);

            mTutorialPopupBodyTextSize = savedInstanceState.getInt(TUTORIAL_POPUP_BODY_TEXT_SIZE_KEY);
            mTutorialPopupButtonTextSize = savedInstanceState.getInt(TUTORIAL_POPUP_BUTtON_TEXT_SIZE_KEY);
        }
    }

    /**
     * this method handle onCreateView
     * @param inflater layout inflater
     * @param container container
     * @param savedInstanceState instance state
     *
     * @return view
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.popup_title_screen_tutorial, container);

        layoutView(v);

        return v;
    }

    /**
     * this method handle onSaveInstanceState of the TitleScreenTutorialDialog
     * @param outState bundle
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the host-supplied content alongside the base state, so onCreate can rebuild the
        // same popup after recreation.
        outState.putString(TUTORIAL_POPUP_BODY_TEXT_KEY, mTutorialPopupBodyText);
        outState.putString(TUTORIAL_POPUP_BUTTON_TEXT_KEY, mTutorialPopupButtonText);

        outState.putInt(TUTORIAL_POPUP_BODY_TEXT_SIZE_KEY, mTutorialPopupBodyTextSize);
        outState.putInt(TUTORIAL_POPUP_BUTtON_TEXT_SIZE_KEY, mTutorialPopupButtonTextSize);

    }

    /**
     * Takes effect only if called before onCreateView, since layoutView reads the text once.
     */
    public void setTutorialPopupBodyText(@NonNull String tutorialPopupBodyText) {
        mTutorialPopupBodyText = tutorialPopupBodyText;
    }

    public void setTutorialPopupButtonText(@NonNull String tutorialPopupButtonText) {
        mTutorialPopupButtonText = tutorialPopupButtonText;
    }

    /**
     * Size in raw pixels, applied with COMPLEX_UNIT_PX. Call it before the view is created.
     */
    public void setTutorialPopupBodyTextSize(int tutorialPopupBodyTextSize) {
        mTutorialPopupBodyTextSize = tutorialPopupBodyTextSize;
    }

    public void setTutorialPopupButtonTextSize(int tutorialPopupButtonTextSize) {
        mTutorialPopupButtonTextSize = tutorialPopupButtonTextSize;
    }

    @Override
    public void setListenerForTutorialPopup(TitleScreenTutorialPopupListener titleScreenTutorialPopupListener) {
        mTitleScreenTutorialPopupListener = titleScreenTutorialPopupListener;
    }

}
