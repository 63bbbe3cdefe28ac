/*
 * Shows the rate-us prompt in one of three layouts, chosen in onCreateView from the game config's
 * rateMePopupMode, with a fallback to mode 3 when that key can't be read. layoutViews then sizes
 * and fills the header, description and buttons for that mode, and adds the reward amount given to
 * setReward to the wording when it is positive. The button handlers and onCancel pass the player's
 * choice to GameHandler's rate-me manager, log it through PopupLogger, or tell the
 * RateUsDialogListener how the dialog ended. mDidAlreadyLogOnDismiss stops onDismiss from logging
 * "close_button" after the yes or no button has already logged its own event.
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

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.LocalizationStringHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

public class RateUsDialog extends WordBeachDialogFragment
{
    /**
     * These are the rateMePopupMode values that select a layout. Any other value, including the
     * fallback, gets the mode 3 layout and the mode 3 branch of layoutViews.
     */
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    /**
     * didDismissRateUsDialog fires for the close button and for cancel, which both count as rate
     * later. didDismissNoRateUsDialog fires only for the mode 3 no button.
     */
    public interface RateUsDialogListener {
        void didDismissRateUsDialog();
        void didDismissNoRateUsDialog();
    }

    private static final int POPUP_BASE_WIDTH = 350;

    /**
     * Every size below is applied with COMPLEX_UNIT_PX, and the sizes are grouped by the mode
     * whose branch in layoutViews uses them.
     */
    private static final int POPUP_HEADER_TEXT_SIZE = 22;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE_WITH_REWARD = 15;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE_WITHOUT_REWARD = 16;
    private static final int POPUP_MODE_2_DESCRIPTION_TEXT_SIZE_WITH_REWARD = 16;
    private static final int POPUP_MODE_2_DESCRIPTION_TEXT_SIZE_WITHOUT_REWARD = 18;
    private static final int POPUP_BUTTON_TEXT_SIZE = 24;
    private static final int POPUP_MODE_3_TOP_DESCRIPTION_TEXT_SIZE = 30;
    private static final int POPUP_MODE_3_DESCRIPTION_TEXT_SIZE_WITHOUT_REWARD = 22;
    private static final int POPUP_MODE_3_BUTTON_TEXT_SIZE = 26;
    private static final int POPUP_MODE_3_BUTTON_LONG_TEXT_SIZE = 15;
    private static final int POPUP_BUTTON_BOTTOM_PADDING_SIZE = 14;
    /**
     * Width and height passed together with the heart drawable to the mode 3 top text.
     */
    private static final int HEART_ICON_IMAGE_SIZE = 40;


    /**
     * Bundle key used to keep mReward across recreation.
     */
    private static final String RATE_US_REWARD_KEY = "rateUsRewardKey";

    /**
     * A value of zero or less selects the wording without a reward in modes 1 and 2.
     */
    private int mReward = 0;
    /**
     * This field is not saved in the bundle because onCreateView reads it again from the config
     * each time the view is built.
     */
    private int mRateMeMode;

    /**
     * Set by the yes and no handlers so that onDismiss does not log a second, misleading
     * "close_button" event.
     */
    private boolean mDidAlreadyLogOnDismiss = false;

    private RateUsDialogListener mRateUsDialogListener;

    //Views
    private SoundPlayingButton mCloseButton;


    /**
     * The close button counts as "rate later". Because this path leaves mDidAlreadyLogOnDismiss
     * false, the dismissal is logged as "close_button" by onDismiss.
     */
    private void onRateLaterClicked(View view) {
        GameHandler.sharedInstance().getRateMeManager().onRateLater();
        dismissAllowingStateLoss();

        if (mRateUsDialogListener != null) {
            mRateUsDialogListener.didDismissRateUsDialog();
        }
    }

    private void onNoButtonClicked(View view) {
        PopupLogger.logRateUsPopup("no_button", getSource());
        // The flag is set before dismissing, so it is already true when the dismissal reaches
        // onDismiss.
        mDidAlreadyLogOnDismiss = true;
        dismissPopupWithoutStartingQueue();

        if (mRateUsDialogListener != null) {
            mRateUsDialogListener.didDismissNoRateUsDialog();
        }
    }

    private void onYesButtonClicked(View view) {
        PopupLogger.logRateUsPopup("yes_button", getSource());
        // Setting the flag here means that any later dismissal won't also log "close_button" on
        // top of "yes_button".
        mDidAlreadyLogOnDismiss = true;
        GameHandler.sharedInstance().getRateMeManager().onRateNow(getActivity());

    }

    private void layoutViews(View view)
    {
        // The root container found through getConstraintLayoutId gets the scaled popup width.
        View headerLayout = view.findViewById(getConstraintLayoutId());
        headerLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView headerTextTop = view.findViewById(R.id.headerText);
        headerTextTop.setShadowLayer(15,0,0, getColorBlack());
        KATextView rateUsDescriptionText = view.findViewById(R.id.rateUsDescriptionText);
        SoundPlayingButton okButton = view.findViewById(R.id.okButton);

        //Set header
        headerTextTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        headerTextTop.setLocalizedText(R.string.popup_rate_us_header_text);
        headerTextTop.setAsAutoResizingTextViewForLocalization();

        // Mode 1 uses the single description view. When mReward is positive, mReward is formatted
        // into the rewards string; otherwise a plain string is shown at a slightly larger size.
        if (mRateMeMode == 1)
        {
            if (mReward > 0) {
                rateUsDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE_WITH_REWARD);
                rateUsDescriptionText.setLocalizedTextWithFormat(R.string.rate_us_with_rewards, mReward);
            } else {
                rateUsDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_DESCRIPTION_TEXT_SIZE_WITHOUT_REWARD);
                rateUsDescriptionText.setLocalizedText(R.string.rate_us_without_rewards);
            }

            rateUsDescriptionText.setAsAutoResizingTextViewForLocalization();

            okButton.setLocalizedText(R.string.popup_rate_us_button_text_mode_1, 0.7f);
            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
            okButton.setPadding(0,0,0,POPUP_BUTTON_BOTTOM_PADDING_SIZE);
        } else if (mRateMeMode == 2) {
            KATextView descriptionTextTop = view.findViewById(R.id.rateUsDescriptionTextTop);

            if (mReward > 0) {
                rateUsDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MODE_2_DESCRIPTION_TEXT_SIZE_WITH_REWARD);
                descriptionTextTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MODE_2_DESCRIPTION_TEXT_SIZE_WITH_REWARD);

                descriptionTextTop.setText(String.format(StringResourceHelper.getString(R.string.rate_us_mode_2_text_with_rewards), mReward));
            } else {
                descriptionTextTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,POPUP_MODE_2_DESCRIPTION_TEXT_SIZE_WITHOUT_REWARD);
                descriptionTextTop.setText(StringResourceHelper.getString(R.string.rate_us_mode_2_text));

                rateUsDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MODE_2_DESCRIPTION_TEXT_SIZE_WITHOUT_REWARD);
            }
            descriptionTextTop.setAsAutoResizingTextViewForLocalization();

            rateUsDescriptionText.setText(StringResourceHelper.getString(R.string.rate_us_without_rewards_mode_2));
            rateUsDescriptionText.setAsAutoResizingTextViewForLocalization();

            okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
            okButton.setPadding(0,0,0,POPUP_BUTTON_BOTTOM_PADDING_SIZE);

            okButton.setLocalizedText(R.string.popup_rate_us_button_text_mode_2, 0.8f);
        } else {

            // This branch handles mode 3 and any unrecognised mode, and it ignores mReward.
            KATextView descriptionTextTop = view.findViewById(R.id.rateUsDescriptionTextTop);
            descriptionTextTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,POPUP_MODE_3_TOP_DESCRIPTION_TEXT_SIZE);
            descriptionTextTop.setLocalizedText(R.string.rate_us_we_heart_you);
            descriptionTextTop.setImage(R.drawable.heart_icon_single, "[@]", HEART_ICON_IMAGE_SIZE, HEART_ICON_IMAGE_SIZE);
            descriptionTextTop.setAsAutoResizingTextViewForLocalization();

            rateUsDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MODE_3_DESCRIPTION_TEXT_SIZE_WITHOUT_REWARD);
            rateUsDescriptionText.setAsAutoResizingTextViewForLocalization();
            String rateUsText = StringResourceHelper.getString(R.string.rate_us_description);
            rateUsDescriptionText.setHtmlFormattedText(rateUsText);

            // The longer yes label is chosen only when the config's rateMePopupYesText equals the
            // English form of generic_text_yes_its_great, ignoring case. In that case the smaller
            // 15 px size is used so the longer label fits.
            boolean useLongFontSize = false;
            String configText;
            try {
                configText =  GameHandler.sharedInstance().getConfig().gameConfig.getString("rateMePopupYesText");
                if (LocalizationStringHelper.getStringByLocal(getContext(), R.string.generic_text_yes_its_great, String.valueOf(Locale.ENGLISH)).equalsIgnoreCase(configText)) {
                    useLongFontSize = true;
                } else {
                    useLongFontSize = false;
                }
            } catch (Exception e) {
                //Cant get config string. Use normal font size.
            }

            if (useLongFontSize) {
                okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MODE_3_BUTTON_LONG_TEXT_SIZE);
                okButton.setLocalizedText(R.string.generic_text_yes_its_great);
            } else {
                okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MODE_3_BUTTON_TEXT_SIZE);
                okButton.setLocalizedText(R.string.yes_text);
            }

            // Only mode 3 looks up and wires a no button.
            SoundPlayingButton noButton = view.findViewById(R.id.noButton);
            noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_MODE_3_BUTTON_TEXT_SIZE);
            noButton.setLocalizedText(R.string.no_text);


            noButton.setOnClickListener(v -> onNoButtonClicked(v));

        }

        // The yes button is wired the same way in every mode.
        okButton.setOnClickListener(v -> onYesButtonClicked(v));




        // In every mode, the close button follows the rate-later path.
        mCloseButton = view.findViewById(R.id.closeButton);
        mCloseButton.setOnClickListener(v -> onRateLaterClicked(v));

    }


    @Override
    public String getPopupName() {
        return "DIALOG_RATE_US";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.rateUsLayout;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // Cancelling, for example with back or an outside touch, is treated like the close button:
        // it counts as rate later and notifies the listener. The dismissal that follows is then
        // logged by onDismiss.
        GameHandler.sharedInstance().getRateMeManager().onRateLater();

        if (mRateUsDialogListener != null) {
            mRateUsDialogListener.didDismissRateUsDialog();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
        // Only the reward is restored here. The mode is read again in onCreateView.
        if (savedInstanceState != null)
        {
            mReward = savedInstanceState.getInt(RATE_US_REWARD_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // If the config has no "rateMePopupMode" key, or the read throws, the mode falls back
            // to MODE_3.
            mRateMeMode = GameHandler.sharedInstance().getConfig().gameConfig.getInt("rateMePopupMode");
        } catch (Exception e) {
            //Use default mode when the config doesn't include the RateMe mode key
            mRateMeMode = MODE_3;
        }

        // The mode 3 layout is the default, and only MODE_1 or MODE_2 replace it.
        int layout = R.layout.popup_rate_us_mode_3;
        if (mRateMeMode == MODE_1) {
            layout = R.layout.popup_rate_us;
        } else if (mRateMeMode == MODE_2) {
            layout = R.layout.popup_rate_us_mode_2;
        }

        View view = inflater.inflate(layout, container);

        layoutViews(view);
        PopupLogger.logRateUsPopup("show", getSource());
        // Tells the rate-me manager that the prompt was shown, each time the view is created.
        GameHandler.sharedInstance().getRateMeManager().onRateUsDialogShown();
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Yes and no have already logged their own event, so only dismissals through other paths
        // reach the "close_button" log.
        if (mDidAlreadyLogOnDismiss) {
            return;
        }

        PopupLogger.logRateUsPopup("close_button", getSource());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(RATE_US_REWARD_KEY, mReward);
    }


    public void setRateUsDialogListener(RateUsDialogListener listener)
    {
        mRateUsDialogListener = listener;
    }

    /**
     * Needs to be called before the view is built, because layoutViews reads mReward when choosing
     * text and sizes.
     */
    public void setReward(int reward)
    {
        mReward = reward;
    }
}
