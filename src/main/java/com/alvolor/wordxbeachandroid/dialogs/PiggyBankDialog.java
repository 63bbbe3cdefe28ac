/*
 * Shows the piggy-bank popup, whose savings state, progress bar, texts and pig image all come from
 * PiggyBankPopupHelper. The buy button shows the store price of the piggy-bank product.
 * onCreateDialog sets the base width, onCreate picks the style, and onCreateView inflates the
 * layout. onCreateView lays out the views and logs "show" only once GameHandler is loaded.
 * onViewCreated then posts a touch-area expansion for the close button that layout assigned. Info,
 * buy and every close path are passed to an optional PiggyBankDialogListener, with each call
 * null-checked. The close paths are the close button, cancel and dismissPopupWithoutStartingQueue,
 * and each also logs "close_pressed".
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PiggyBankPopupHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

public class PiggyBankDialog extends WordBeachDialogFragment {
    /**
     * Callbacks from this popup. The buy callback does not dismiss the popup, so the listener
     * decides what happens next.
     */
    public interface PiggyBankDialogListener {
        void pressedPiggyBankInfoButton();
        void pressedPiggyBankBuyButton();
        void piggyBankDialogDismissed();
    }

    /**
     * Price shown on the buy button when the store has no price for the product, or returns an
     * empty one.
     */
    private static final String PIGGY_BANK_DEFAULT_PRICE = "$2.99";
    private static final int POPUP_BASE_WIDTH = 350;
    /**
     * The text sizes and the padding below are applied as raw pixels with COMPLEX_UNIT_PX, not as
     * sp or dp.
     */
    private static final int POPUP_PIGGY_BANK_TITLE_TEXT = 36;
    private static final int POPUP_PIGGY_BANK_BODY_TEXT = 20;
    private static final int POPUP_PIGGY_BANK_COINS_TEXT = 35;
    private static final int POPUP_PIGGY_BANK_PROGRESS_BAR_TEXT = 20;
    private static final int POPUP_PIGGY_BANK_COLLECT_TEXT = 29;
    private static final int POPUP_PIGGY_BANK_COLLECT_BUTTON_BOTTOM_PADDING = 8;
    private static final int COIN_ICON_SIZE = 28;
    private PiggyBankDialogListener mPiggyBankDialogListener;
    private Button mCloseButton;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before super.onCreateDialog, so the base class sees a width of 350 during dialog
        // creation.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public String getPopupName() {
        return "DIALOG_PIGGY_BANK";
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.piggy_bank_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If game data is not loaded yet, no style is set and the default dialog style stays in
        // place.
        if (!GameHandler.isLoaded()) {
            return;
        }

        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logPiggyBankScreen();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.popup_piggy_bank, container);
        // Without loaded game data, the bare layout is returned with no texts, listeners or "show"
        // log.
        if (!GameHandler.isLoaded()) {
            return dialogView;
        }

        layoutViewsAndSetupListeners(dialogView);

        PopupLogger.logPiggyBankPopup("show", getSource());

        return dialogView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    private void increaseHitBoxSizeForButtons() {
        // Posted so it runs after the current layout pass, once the close button has its bounds.
        // The close button is assigned in layoutViewsAndSetupListeners during onCreateView.
        getView().post(() -> {
            ButtonHitBoxSizeManager manager =  new ButtonHitBoxSizeManager();
            manager.expandTouchAreaForAllSides(
                    mCloseButton,
                    0.1f
            );
            manager.apply();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void dismissPopupWithoutStartingQueue() {
        // Dismissing through the base class, without starting the popup queue, still counts as a
        // user close for the listener and the log.
        super.dismissPopupWithoutStartingQueue();

        if (mPiggyBankDialogListener != null) {
            mPiggyBankDialogListener.piggyBankDialogDismissed();
        }

        PopupLogger.logPiggyBankPopup("close_pressed", getSource());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back press or an outside touch reaches this method, and it reports the close the same
        // way the close button does.
        super.onCancel(dialog);
        if (mPiggyBankDialogListener != null) {
            mPiggyBankDialogListener.piggyBankDialogDismissed();
        }

        PopupLogger.logPiggyBankPopup("close_pressed", getSource());
    }

    private void handleInfoClick(View view) {
        if (mPiggyBankDialogListener != null) {
            mPiggyBankDialogListener.pressedPiggyBankInfoButton();
        }
    }

    private void handleCloseClick(View view) {
        if (mPiggyBankDialogListener != null) {
            mPiggyBankDialogListener.piggyBankDialogDismissed();
        }

        PopupLogger.logPiggyBankPopup("close_pressed", getSource());
        // The popup is dismissed only after the listener is told and the close is logged.
        dismissAllowingStateLoss();
    }

    private void handleCollectClick(View view) {
        if (mPiggyBankDialogListener != null) {
            // The popup stays open here, because closing it after a buy tap is left to the
            // listener.
            mPiggyBankDialogListener.pressedPiggyBankBuyButton();
        }

        PopupLogger.logPiggyBankPopup("collect_pressed", getSource());
    }

    private void layoutViewsAndSetupListeners(View parentView) {
        View container = parentView.findViewById(getConstraintLayoutId());
        // Sets the container width from the 350 base through the base class's adjustment and
        // scaling, before the first layout.
        container.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        PiggyBankPopupHelper piggyBankPopupHelper = new PiggyBankPopupHelper();

        // Title Text
        KATextView titleTextView = parentView.findViewById(R.id.piggy_bank_title_text);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_TITLE_TEXT);
        titleTextView.setShadowLayer(15, 0, 0, getColorBlack());
        titleTextView.setLocalizedText(R.string.piggy_bank_popup_title);

        // Body Title Text (Piggy bank state-dependent)
        KATextView bodyTitleTextView = parentView.findViewById(R.id.piggy_bank_body_title_text);
        bodyTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_BODY_TEXT);
        // Auto-resizing is set up before the switch below sets the state-dependent text, so long
        // translations can shrink to fit.
        bodyTitleTextView.setAsAutoResizingTextViewForLocalization();

        // Coins Text (Piggy bank state-dependent)
        KATextView piggyCoinsTextView = parentView.findViewById(R.id.piggy_bank_coins_text);
        piggyCoinsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_COINS_TEXT);
        piggyCoinsTextView.setText(piggyBankPopupHelper.getTextForPiggyBankDialogue());

        // Progress Bar Texts (Piggy bank state-dependent)
        TextView firstProgressBarText = parentView.findViewById(R.id.piggy_bank_first_progress_bar_text);
        firstProgressBarText.setText(piggyBankPopupHelper.getFirstProgressBarText());
        firstProgressBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_PROGRESS_BAR_TEXT);

        TextView secondProgressBarText = parentView.findViewById(R.id.piggy_bank_second_progress_bar_text);
        secondProgressBarText.setText(piggyBankPopupHelper.getSecondProgressBarText());
        secondProgressBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_PROGRESS_BAR_TEXT);

        TextView thirdProgressBarText = parentView.findViewById(R.id.piggy_bank_third_progress_bar_text);
        thirdProgressBarText.setText(piggyBankPopupHelper.getThirdProgressBarText());
        thirdProgressBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_PROGRESS_BAR_TEXT);

        // Progress Bar (Piggy bank state-dependent)
        ProgressBar progressBar = parentView.findViewById(R.id.piggy_bank_progress_bar);
        // The max is set before the progress, because ProgressBar clamps progress to the current
        // max. With the default max of 100, setting progress 300 first would store 100, and a
        // later max of 500 would then show 100 of 500.
        progressBar.setMax(piggyBankPopupHelper.getMaxForProgressBar());
        progressBar.setProgress(piggyBankPopupHelper.getProgressForProgressBar());

        // Collect button (Piggy bank state-dependent)
        SoundPlayingButton piggyBankCollectButton = parentView.findViewById(R.id.piggyBankCollectButton);
        piggyBankCollectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PIGGY_BANK_COLLECT_TEXT);
        piggyBankCollectButton.setPadding(0, 0, 0, POPUP_PIGGY_BANK_COLLECT_BUTTON_BOTTOM_PADDING);

        // Info button
        Button piggyBankInfoButton = parentView.findViewById(R.id.piggyBankInfoButton);
        piggyBankInfoButton.setOnClickListener(this::handleInfoClick);

        // BuyButton Text
        StoreManager storeManager = StoreManager.sharedInstance();
        // Asks the store for the localized price of this product ID, and the result may be null
        // before store data is ready.
        String localizedProductPrice = storeManager.getLocalizedPriceOfProductWithProductId("com.alvolor.wordxbeachandroid.piggybank.p4");
        if (localizedProductPrice == null || localizedProductPrice.isEmpty()) {
            localizedProductPrice = PIGGY_BANK_DEFAULT_PRICE;
        }

        Locale currentLocale = Locale.getDefault();
        // Fills the buy-button format string with the store price, or with the fallback price.
        piggyBankCollectButton.setLocalizedTextWithFormat(
                R.string.piggy_purchase_success_alert_buy,
                localizedProductPrice
        );

        ImageView pigImage = parentView.findViewById(R.id.piggy_bank_image);
        // The switch has no default branch, so any other state keeps the layout's default body
        // text, button background and pig image.
        switch (piggyBankPopupHelper.getStateForPiggyBankPopup()) {
            case PIGGY_BANK_STATE_LOCKED:
                bodyTitleTextView.setLocalizedText(R.string.piggy_locked_body_title, 2);
                piggyBankCollectButton.setBackgroundResource(R.drawable.gray_button);
                pigImage.setBackgroundResource(R.drawable.piggy_1);
                // A locked bank gets a grey, disabled buy button. The check after the pulse setup
                // then leaves it without a click listener.
                piggyBankCollectButton.setEnabled(false);
                break;
            case PIGGY_BANK_STATE_MINIMUM_UNLOCKED:
                bodyTitleTextView.setLocalizedText(R.string.piggy_min_unlocked_body_title, 2);
                piggyBankCollectButton.setBackgroundResource(R.drawable.selector_piggy_bank_buy_button);
                pigImage.setBackgroundResource(R.drawable.piggy_2);
                break;
            case PIGGY_BANK_STATE_MAXIMUM_UNLOCKED:
                bodyTitleTextView.setLocalizedText(R.string.piggy_max_unlocked_body_title, 2);
                piggyBankCollectButton.setBackgroundResource(R.drawable.selector_piggy_bank_buy_button);
                pigImage.setBackgroundResource(R.drawable.piggy_3);
                break;
        }

        mCloseButton = parentView.findViewById(R.id.piggyBankCloseButton);
        mCloseButton.setOnClickListener(this::handleCloseClick);

        // Pulsing is set up even when the button is disabled, which happens only in the locked
        // state.
        PulseAnimationManager.sharedInstance().setupPulsatingButton(
                (ConstraintLayout) parentView, getContext(),
                piggyBankCollectButton, R.color.colorGray, false
        );

        // Returns early in the locked state, so only the unlocked states can send a buy tap to the
        // listener.
        if (!piggyBankCollectButton.isEnabled()) {
            return;
        }

        piggyBankCollectButton.setOnClickListener(this::handleCollectClick);
    }

    /**
     * This setter is optional, because every callback checks for a null listener.
     */
    public void setPiggyBankDialogListener(PiggyBankDialogListener listener) {
        this.mPiggyBankDialogListener = listener;
    }
}
