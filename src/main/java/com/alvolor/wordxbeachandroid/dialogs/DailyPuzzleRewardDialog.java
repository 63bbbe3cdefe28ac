/*
 * Shows a reward popup with a star count, drawn with an inline star icon, and a coin amount, plus
 * close and collect buttons. Callers pass the amounts and a listener through setupPopup before the
 * view is created. onCreateView then sizes the views, fills the texts and wires the buttons. Both
 * amounts survive recreation through the saved-state bundle, but the listener isn't saved, so
 * after recreation collect only logs and dismisses.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.databinding.PopupDailyPuzzleRewardBinding;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.interfaces.LocalizedTextSizeCompletionListener;

public class DailyPuzzleRewardDialog extends WordBeachDialogFragment {
    /**
     * Put in place of X in the collected text, and later swapped for the star image.
     */
    private static final String IMAGE_REPLACEMENT_STRING = "[@]";

    /**
     * Bundle keys for the two amounts kept across recreation.
     */
    private static final String KEY_COIN_AMOUNT = "coinAmount";
    private static final String KEY_STARS_AMOUNT = "starsAmount";

    // DEFAULT PROPRTIES
    private static final int POPUP_WIDTH = 320;
    private static final int HEADER_TEXT_SIZE = 24;
    private static final int ICON_SIZE = 25;
    private static final int STARS_COLLECTED_TEXT_SIZE = 25;
    private static final int COLLECT_TEXT_SIZE = 24;
    private static final int COIN_TEXT_SIZE = 25;
    private static final int PADDING = 11;

    /**
     * Set in onCreateView; every setup method dereferences it, so they run only after inflation.
     */
    private PopupDailyPuzzleRewardBinding mBinding;
    private DailyPuzzleRewardDialogListener mListener;
    private int mCoinRewardAmount;
    private int mStarsAmount;


    private void onCloseClicked(View view) {
        PopupLogger.logDailyPuzzleRewardDialog("close_button", getSource());
        dismissAllowingStateLoss();
    }

    /**
     * The listener is notified before the dialog dismisses itself.
     */
    private void onCollectClicked(View view) {
        if (mListener != null) {
            mListener.onCollectButtonPressed();
        }

        PopupLogger.logDailyPuzzleRewardDialog("collect_pressed", getSource());
        dismissAllowingStateLoss();
    }

    private void setupListeners() {
        mBinding.closeButton.setOnClickListener(this::onCloseClicked);
        mBinding.collectButton.setOnClickListener(this::onCollectClicked);

    }

    /**
     * Only the popup width goes through getAdjustedAndScaledSizeForContainer. Text sizes and the
     * collect button's 11 px bottom padding are raw pixels, and the texts are then marked as
     * auto-resizing.
     */
    private void setupScaling() {
        View dailyPuzzleRewardLayout = mBinding.getRoot().findViewById(R.id.dailyPuzzleRewardLayout);
        dailyPuzzleRewardLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_WIDTH);

        mBinding.starsRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER_TEXT_SIZE);
        mBinding.coinRewardTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_SIZE);
        mBinding.collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, COLLECT_TEXT_SIZE);

        mBinding.collectButton.setPadding(0, 0, 0, PADDING);

        mBinding.starsRewardText.setAsAutoResizingTextViewForLocalization();
        mBinding.starsCollectedText.setAsAutoResizingTextView();
        mBinding.coinRewardTextView.setAsAutoResizingTextView();
    }

    /**
     * Builds the stars line: with 3 stars and a template such as "X collected", the text becomes
     * "3 [@] collected". It is set once plainly and again with a completion callback. When the
     * localized size is done, the placeholder becomes a star icon 1.2 times the text height, e.g.
     * 30 px for 25 px text; this is skipped when the height rounds to 0.
     */
    private void setupView() {
        String stateCollectedTemplateString = StringResourceHelper.getString(R.string.generic_text_collected);
        String replacementString = IMAGE_REPLACEMENT_STRING;
        String stringToLocalize = mStarsAmount + " " + stateCollectedTemplateString.replace("X", replacementString);

        mBinding.starsCollectedText.setLocalizedText(stringToLocalize);
        mBinding.starsCollectedText.setUpdatedLocalizedTextSize(false);
        mBinding.starsCollectedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, STARS_COLLECTED_TEXT_SIZE);

        mBinding.starsCollectedText.setLocalizedText(stringToLocalize, 1.0f, new LocalizedTextSizeCompletionListener() {
            @Override
            public void onLocalizedTextSizeCompleted() {
                float textSizeMultiplier = 1.2f;
                int imageHeight = (int) (mBinding.starsCollectedText.getTextSize() * textSizeMultiplier);

                if (imageHeight > 0) {
                    mBinding.starsCollectedText.setLocalizedImage(R.drawable.star_icon, replacementString, imageHeight, imageHeight);
                }
            }
        });

        StringBuilder stringBuilder = new StringBuilder();
        // Coin amount as text with an empty suffix, built in a fresh StringBuilder.
        String coinRewardAmountString = StringHelpers.appendIntAndString(mCoinRewardAmount, "", stringBuilder);
        mBinding.coinRewardTextView.setText(coinRewardAmountString);
    }

    @Override
    public String getPopupName() {
        return "DIALOG_DAILY_PUZZLE_REWARD";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAnimationEnabled) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

        // Restores the amounts after recreation; on first creation they come from setupPopup.
        if (savedInstanceState != null) {
            mCoinRewardAmount = savedInstanceState.getInt(KEY_COIN_AMOUNT);
            mStarsAmount = savedInstanceState.getInt(KEY_STARS_AMOUNT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container; the returned root becomes the dialog's content.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_daily_puzzle_reward, container, false);

        setupScaling();
        setupView();
        setupListeners();

        PopupLogger.logDailyPuzzleRewardDialog("show", getSource());

        return mBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_COIN_AMOUNT, mCoinRewardAmount);
        outState.putInt(KEY_STARS_AMOUNT, mStarsAmount);
    }

    public void setListener(DailyPuzzleRewardDialogListener listener) {
        mListener = listener;
    }

    /**
     * Must be called before the view is created, because the texts are filled only in onCreateView
     * and later values are not redrawn.
     */
    public void setupPopup(int coinRewardAmount, int starsAmount, DailyPuzzleRewardDialogListener listener) {
        mCoinRewardAmount = coinRewardAmount;
        mStarsAmount = starsAmount;
        mListener = listener;
    }

    public interface DailyPuzzleRewardDialogListener {
        public void onCollectButtonPressed();
    }
}
