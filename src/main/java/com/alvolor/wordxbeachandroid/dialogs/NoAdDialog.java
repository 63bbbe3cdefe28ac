/*
 * Shows a purchase popup for removing ads, with the product's price, a No Ads button and two ways
 * to decline, Cancel and Close. onCreateView builds everything through layoutViews, which fills
 * the texts, looks up the price from StoreManager, starts the pulse animation and finally calls
 * setupListeners. Each button dismisses the dialog first and then reports to the optional
 * NoAdDialogListener, and Close and Cancel both report onClickCancel. A Back press or an outside
 * touch is routed through the Cancel button, and every dismissal is logged as "close_button".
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.ArrayList;
import java.util.Locale;

public class NoAdDialog extends WordBeachDialogFragment {

    /**
     * Assigned in layoutViews and read by onCancel and setupListeners, so it holds a value only
     * once the view has been created.
     */
    private Button mButtonCancel;
    private static final int POPUP_BASE_WIDTH = 350;
    private static final int POPUP_HEADER_TEXT_SIZE = 44;
    private static final int POPUP_TEXT_SIZE = 18;
    private static final int PRICE_TEXT_SIZE = 28;
    private static final int POPUP_BUTTON_TEXT_SIZE = 24;
    private static final int POPUP_BUTTON_PADDING_SIZE = 9;

    /**
     * onClickCancel comes from Cancel, from Close or from cancelling the dialog, while
     * onClickNoAds comes only from the No Ads button.
     */
    public interface NoAdDialogListener {
        void onClickCancel();
        void onClickNoAds();
    }

    private NoAdDialogListener noAdDialogListener;

    public void setNoAdDialogListener(NoAdDialogListener noAdDialogListener) {
        this.noAdDialogListener = noAdDialogListener;
    }

    @Override
    public String getPopupName(){  return "DIALOG_NO_ADS";  }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logNoAdScreen();
    }

    /**
     * A Back press or outside touch replays a Cancel click, which dismisses the dialog and
     * notifies the listener through onClickCancel, so every decline path ends the same way.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mButtonCancel.performClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            this.setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            this.setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mPopupBaseWidth = POPUP_BASE_WIDTH;
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_no_ads, container);
        layoutViews(view);

        PopupLogger.logNoAdPopup("show", getSource());

        return view;
    }

    /**
     * Runs for every dismissal, including the one after No Ads, so the "close_button" event is
     * logged whichever button was pressed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        PopupLogger.logNoAdPopup("close_button", getSource());
    }

    private void clickCancelButton() {
        if (noAdDialogListener != null) {
            noAdDialogListener.onClickCancel();
        }
    }

    private void clickNoAdsButton() {
        if (noAdDialogListener != null) {
            noAdDialogListener.onClickNoAds();
        }
    }

    /**
     * Dismisses first and notifies the listener afterwards, and the Cancel and No Ads handlers
     * keep the same order.
     */
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
        clickCancelButton();
    }

    private void onCancelClicked(View view) {
        dismissAllowingStateLoss();
        clickCancelButton();
    }

    private void onNoAdsClicked(View view) {
        dismissAllowingStateLoss();
        clickNoAdsButton();
    }

    /**
     * Called from onCreateView. The order inside matters, because mButtonCancel must be assigned
     * here before setupListeners attaches its click handler.
     */
    private void layoutViews(View view) {
        ViewGroup.LayoutParams params;
        KATextView title;
        KATextView messageText;
        KATextView priceText;
        SoundPlayingButton cancelButton;
        SoundPlayingButton noAdsButton;

        View container = view.findViewById(getConstraintLayoutId());


        title = (KATextView) view.findViewById(R.id.headerText);
        priceText = (KATextView) view.findViewById(R.id.noAdsPriceText);
        messageText = (KATextView) view.findViewById(R.id.messageText);
        cancelButton = (SoundPlayingButton) view.findViewById(R.id.cancelButton);
        noAdsButton = (SoundPlayingButton) view.findViewById(R.id.noAdsButton);

        params = container.getLayoutParams();
        params.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);
        title.setLocalizedText(R.string.no_ads_text);
        title.setShadowLayer(15, 0, 0, getColorBlack());

        // Tries the localized price first and falls back to the plain price lookup for the same
        // product id when that returns null.
        String localizedPrice = StoreManager.sharedInstance().getLocalizedPriceOfProductWithProductId("com.alvolor.wordxbeachandroid.p3");

        if(localizedPrice == null) {
            localizedPrice = StoreManager.sharedInstance().getPriceOfProductWithProductId("com.alvolor.wordxbeachandroid.p3");
        }

        Locale.getDefault();
        String text = "" + localizedPrice;

        // If both lookups return null, the price text keeps whatever the layout supplies.
        if (localizedPrice != null) {
            priceText.setText(text);
        }

        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PRICE_TEXT_SIZE);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TEXT_SIZE);
        messageText.setLocalizedText(StringResourceHelper.getString(R.string.no_ad_popup_text), 4);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        // 0.75f is the same value that NewUpdateDialog names BUTTON_WIDTH_SCALE.
        cancelButton.setLocalizedText(R.string.cancel_text, 0.75f);
        noAdsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_BUTTON_TEXT_SIZE);
        noAdsButton.setLocalizedText(R.string.no_ads_text, 0.75f);

        cancelButton.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_SIZE);
        noAdsButton.setPadding(0, 0, 0, POPUP_BUTTON_PADDING_SIZE);

        mButtonCancel = cancelButton;

        ArrayList<SoundPlayingButton> buttons = new ArrayList<SoundPlayingButton>();
        buttons.add(cancelButton);
        buttons.add(noAdsButton);

        // Only Cancel and No Ads pulse, because the Close button is not in this list.
        PulseAnimationManager.sharedInstance().setupPulsatingButtons((ConstraintLayout) view, getContext(), buttons, R.color.colorGray, true);

        setupListeners(view);
    }

    /**
     * Relies on mButtonCancel already being set. Close and Cancel lead to the same outcome, while
     * the No Ads button is looked up again by its id.
     */
    private void setupListeners(View view) {
        Button closeButton;
        closeButton = (Button) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this::onCloseClicked);

        mButtonCancel.setOnClickListener(this::onCancelClicked);

        Button noAdsButton;
        noAdsButton = (Button) view.findViewById(R.id.noAdsButton);
        noAdsButton.setOnClickListener(this::onNoAdsClicked);

    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.noAdsLayout;
    }
}
