/*
 * Shows a one-time purchase offer popup with a title, coin and reveal text, a no-ads line, a buy
 * button showing the store price and a "no thanks" button. onCreateView lays out the texts, wires
 * the three buttons to one click-listener class with distinct codes 0, 1 and 2, logs the show, and
 * records and saves on the user that the popup was shown. Each button path logs its own event and
 * dismisses; only the buy path also notifies the optional GooglePlayExclusiveDialogListener. After
 * creation the close button's touch area is enlarged in a posted runnable, and the buy and "no
 * thanks" buttons are handed to the shared pulse animation manager.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.helpchatter.GooglePlayExclusiveClickListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.Locale;

public class GooglePlayExclusiveDialog extends WordBeachDialogFragment
{
    private static final int POPUP_BASE_WIDTH = 325;

    private static final int POPUP_BUTTON_PADDING_BOTTOM = 8;
    private static final int POPUP_TITLE_TEXT_SIZE = 20;
    private static final int POPUP_COIN_TEXT_SIZE = 20;
    private static final int POPUP_REVEAL_TEXT_SIZE = 16;
    private static final int POPUP_NO_TEXT_SIZE = 14;
    private static final int POPUP_PRICE_TEXT_SIZE = 14;

    /**
     * Fallback label for the buy button when the store returns no localized price.
     */
    private static final String GOOGLE_PLAY_EXCLUSIVE_DEFAULT_PRICE = "$1.99";

    /**
     * Assigned in setupButtonListeners; the posted hit-box runnable reads it after the view is
     * created.
     */
    private Button mCloseButton;

    @Override
    public int getConstraintLayoutId()
    {
        return R.id.popupContainer;
    }

    @Override
    public String getPopupName()
    {
        return "DIALOG_GOOGLE_PLAY_EXCLUSIVE";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logGooglePlayExclusiveScreen();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // isAnimationEnabled is inherited and selects between the animated and the non-animated
        // popup style.
        if (isAnimationEnabled)
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        else
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Assigned before super.onCreateDialog runs, so the inherited field holds 325 during that
        // call.
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState)
    {
        View view = inflater.inflate(R.layout.popup_google_play_exclusive, container);

        // layoutView runs before setupButtonListeners; the hit-box step in onViewCreated depends
        // on the latter having set mCloseButton.
        layoutView(view);
        setupButtonListeners(view);

        PopupLogger.logGooglePlayExclusivePopup("show", getSource());

        // The shown flag is persisted as soon as the view is built, before any button is pressed,
        // so closing without a choice still counts as shown.
        UserManager.sharedInstance().setHasShownGooglePlayExclusivePopup(true);
        UserManager.sharedInstance().saveUser();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        increaseHitBoxSizeForButtons();
    }

    private void increaseHitBoxSizeForButtons()
    {
        View view = getView();
        // Posted so the expansion runs after layout, when the close button has bounds to grow
        // from.
        view.post(new Runnable()
        {
            public void run()
            {
                ButtonHitBoxSizeManager manager = new ButtonHitBoxSizeManager();
                manager.expandTouchAreaForAllSides(mCloseButton, 0.1f);
                manager.apply();
            }
        });
    }

    private void layoutView(View view)
    {
        View layout = view.findViewById(getConstraintLayoutId());
        // Width is the base 325 passed through the inherited scaling helper.
        layout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView titleLabel = view.findViewById(R.id.googlePlayTitleText);
        // Radius 15 with no offset draws an even black glow around the title.
        titleLabel.setShadowLayer(15, 0, 0, getColorBlack());
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        titleLabel.setLocalizedText(R.string.popup_google_play_exclusive_title);

        KATextView coinsLabel = view.findViewById(R.id.googlePlayCoinsText);
        coinsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COIN_TEXT_SIZE);
        coinsLabel.setLocalizedText(R.string.popup_google_play_exclusive_500_coins);

        TextView revealNumberTextbox = view.findViewById(R.id.googlePlayRevealNumberText);
        revealNumberTextbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_REVEAL_TEXT_SIZE);

        KATextView revealTextBox = view.findViewById(R.id.googlePlayRevealText);
        revealTextBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_REVEAL_TEXT_SIZE);
        revealTextBox.setLocalizedText(R.string.popup_google_play_exclusive_reveal_boosts);

        KATextView offerLabel = view.findViewById(R.id.googlePlayNoAdsText);
        // The no-ads text is followed by "!"; its size reuses the reveal text size of 16 px.
        offerLabel.setLocalizedTextWithSuffix(R.string.no_ads_text, "!");
        offerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_REVEAL_TEXT_SIZE);

        SoundPlayingButton buyButton = view.findViewById(R.id.buyButton);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_PRICE_TEXT_SIZE);
        buyButton.setLocalizedText(R.string.popup_google_play_exclusive_buy_button_text);
        buyButton.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_BOTTOM);

        // If the store returns null or an empty string, the "$1.99" constant is used instead.
        String price = StoreManager.sharedInstance().
                getLocalizedPriceOfProductWithProductId("com.alvolor.wordxbeachandroid.googlepromo.p3");

        if (price == null || price.isEmpty())
        {
            price = GOOGLE_PLAY_EXCLUSIVE_DEFAULT_PRICE;
        }

        Locale locale = Locale.getDefault();
        // The price, from the store or the fallback, is the last text set on the buy button.
        buyButton.setText(price);

        SoundPlayingButton noThanksText = view.findViewById(R.id.noButton);
        noThanksText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_NO_TEXT_SIZE);
        noThanksText.setLocalizedText(R.string.no_thanks_text);
        noThanksText.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_BOTTOM);

        ArrayList<SoundPlayingButton> pulseArray = new ArrayList<>();
        pulseArray.add(buyButton);
        pulseArray.add(noThanksText);

        final PulseAnimationManager pulseAnimationManager = PulseAnimationManager.sharedInstance();
        // The cast requires the view passed in to be a ConstraintLayout, otherwise it throws
        // ClassCastException; both buttons in the list are passed to the shared manager with the
        // gray color resource.
        pulseAnimationManager.setupPulsatingButtons((ConstraintLayout) view, getContext(), pulseArray, R.color.colorGray, true);
    }

    // Called by the close button's click listener.
    public static void dispatchCloseClick(GooglePlayExclusiveDialog dialog, View view)
    {
        dialog.handleCloseClick(view);
    }

    // Called by the buy button's click listener.
    public static void dispatchBuyClick(GooglePlayExclusiveDialog dialog, View view)
    {
        dialog.handleBuyClick(view);
    }

    // Called by the "no thanks" button's click listener.
    public static void dispatchNoClick(GooglePlayExclusiveDialog dialog, View view)
    {
        dialog.handleNoClick(view);
    }

    private void setupButtonListeners(View view)
    {
        mCloseButton = view.findViewById(R.id.googlePlayPopupClose);
        // Each button gets its own listener instance with a distinct code: 0 for close, 1 for buy
        // and 2 for "no thanks".
        mCloseButton.setOnClickListener(new GooglePlayExclusiveClickListener(this, 0));

        Button buyButton = view.findViewById(R.id.buyButton);
        buyButton.setOnClickListener(new GooglePlayExclusiveClickListener(this, 1));

        Button noButton = view.findViewById(R.id.noButton);
        noButton.setOnClickListener(new GooglePlayExclusiveClickListener(this, 2));
    }

    private void handleCloseClick(View view)
    {
        // Logs "close_button", which keeps the top close button apart from the "no thanks" path's
        // "close_pressed" event.
        PopupLogger.logGooglePlayExclusivePopup("close_button", getSource());
        dismissAllowingStateLoss();
    }

    private void handleBuyClick(View view)
    {
        // The listener is optional; with none set, a buy press still logs and dismisses.
        if (mGooglePlayExclusiveDialogListener != null)
        {
            // The listener is notified first, so purchase handling starts before the dialog is
            // dismissed.
            mGooglePlayExclusiveDialogListener.pressedGooglePlayExclusiveBuyButton();
        }

        PopupLogger.logGooglePlayExclusivePopup("buy_button", getSource());
        dismissAllowingStateLoss();
    }

    private void handleNoClick(View view)
    {
        // Logs "close_pressed" and dismisses, the same outcome as the close button under a
        // different event name.
        PopupLogger.logGooglePlayExclusivePopup("close_pressed", getSource());
        dismissAllowingStateLoss();
    }

    public interface GooglePlayExclusiveDialogListener
    {
        void pressedGooglePlayExclusiveBuyButton();
    }

    /**
     * Set from outside through setGooglePlayExclusiveDialogListener; read only by handleBuyClick.
     */
    private GooglePlayExclusiveDialogListener mGooglePlayExclusiveDialogListener;

    public void setGooglePlayExclusiveDialogListener(GooglePlayExclusiveDialogListener listener)
    {
        this.mGooglePlayExclusiveDialogListener = listener;
    }
}
