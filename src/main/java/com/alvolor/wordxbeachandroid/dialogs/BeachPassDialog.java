/*
 * Shows the beach pass offer popup in a normal or a renew variant, chosen through
 * shouldShowRenewDisplay before the view is created, because onCreateView and updateViews read
 * mIsRenewDisplay to pick texts, button label and log events. onCreateView inflates the data
 * binding, then scaleViews sets sizes, setButtonListeners wires the buttons and updateViews fills
 * texts, inline images and the price, all through mBinding. A buy press sets a flag, logs,
 * dismisses and calls the listener, and onDismiss uses that flag to log a close only when the
 * popup was closed any other way. Creating the activity marks in UserManager that the popup has
 * been shown.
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
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.databinding.PopupBeachPassBinding;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;

public class BeachPassDialog extends WordBeachDialogFragment {

    /**
     * Base width for the restoreDataSelectionLayout container, scaled in scaleViews.
     */
    private static final int POPUP_BASE_WIDTH = 375;
    private static final int ICON_SIZE = 30;
    private static final int HEADER1_TEXT_SIZE = 40;
    private static final int HEADER2_TEXT_SIZE = 60;
    private static final int BONUS_DESCRIPTION_TEXT_SIZE = 24;
    private static final int PRICE_DESCRIPTION_TEXT_SIZE = 24;
    private static final int RENEW_DESCRIPTION_TEXT_SIZE = 25;
    private static final int BUY_NOW_TEXT_SIZE = 32;
    private static final int RENEW_TEXT_SIZE = 32;


    private PopupBeachPassBinding mBinding;
    private BeachPassDialogListener mListener;
    private boolean mIsRenewDisplay;
    /**
     * Set only by buyNowClicked; onDismiss checks it so a purchase tap is logged as a buy and not
     * also as a close.
     */
    private boolean mDidPressBuyButtonToDismiss;

    public interface BeachPassDialogListener {
        void didPressBuyNow();
    }

    @Override
    public String getPopupName() {
        return "DIALOG_BEACH_PASS";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding
        mBinding = DataBindingUtil.inflate(inflater, R.layout.popup_beach_pass, container, false);
        // Order matters: sizes are set before updateViews, and the image callbacks there derive
        // image sizes from those text sizes.
        scaleViews();
        setButtonListeners();
        updateViews();
        if (mIsRenewDisplay) {
            PopupLogger.logBeachPassRenewDialog("show", getSource());
        } else {
            PopupLogger.logBeachPassDialog("show", getSource());
        }

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Recorded as soon as the dialog's activity is created, whether or not the player buys.
        UserManager.sharedInstance().setHasShownBeachPassPopup(true);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // A buy dismissal already logged "buy_button", so the close event is skipped.
        if (mDidPressBuyButtonToDismiss) {
            return;
        }

        if (mIsRenewDisplay) {
            PopupLogger.logBeachPassRenewDialog("close_button", getSource());
        } else {
            PopupLogger.logBeachPassDialog("close_button", getSource());
        }
    }

    public void setListener(BeachPassDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be called before the dialog is shown; the value is read only in onCreateView,
     * updateViews and the click and dismiss handlers, and changing it later does not redraw the
     * views.
     */
    public void shouldShowRenewDisplay(boolean shouldShowRenewDisplay) {
        this.mIsRenewDisplay = shouldShowRenewDisplay;
    }

    public void scaleViews() {
        // Width becomes the 375 base value scaled by getAdjustedAndScaledSizeForContainer.
        View hack = mBinding.getRoot().findViewById(R.id.restoreDataSelectionLayout);
        ViewGroup.LayoutParams params = hack.getLayoutParams();
        params.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        mBinding.header1.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER1_TEXT_SIZE);
        mBinding.header1.setAsAutoResizingTextView();

        mBinding.header2.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER2_TEXT_SIZE);
        mBinding.header2.setAsAutoResizingTextView();

        mBinding.bonus1LeftTextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, BONUS_DESCRIPTION_TEXT_SIZE);
        mBinding.bonus1RightTextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, BONUS_DESCRIPTION_TEXT_SIZE);

        mBinding.bonus2TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, BONUS_DESCRIPTION_TEXT_SIZE);
        mBinding.bonus3TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, BONUS_DESCRIPTION_TEXT_SIZE);
        mBinding.bonus4TextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, BONUS_DESCRIPTION_TEXT_SIZE);

        mBinding.priceTextDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, PRICE_DESCRIPTION_TEXT_SIZE);
        mBinding.priceTextDescription.setAsAutoResizingTextView();

        mBinding.renewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, RENEW_DESCRIPTION_TEXT_SIZE);
        mBinding.renewText.setAsAutoResizingTextView();
    }

    public void setButtonListeners() {
        // Returns without wiring anything if the binding has not been inflated yet.
        if (mBinding == null) {
            return;
        }

        mBinding.buyNowButton.setOnClickListener(this::buyNowClicked);
        mBinding.closeButton.setOnClickListener(this::closeClicked);
    }

    public void updateViews() {
        // Replaces every "X" in the resource string with 30; a string reading "X days" would
        // become "30 days".
        final String days = StringResourceHelper.getString(R.string.generic_text_days).replace("X", String.valueOf(30));
        mBinding.header1.setText(days);
        mBinding.header2.setLocalizedText(R.string.iap_item_beach_pass_title);

        // "[@]" is a placeholder that the callback below replaces with an icon.
        String localizedTextWithImage = "[@] " + StringResourceHelper.getString(R.string.iap_name_7);
        mBinding.bonus1LeftTextDescription.setUpdatedLocalizedTextSize(false);
        // The callback runs after the text is set and sizes the square icon at 1.2 times the text
        // size, truncated to int: a 24 px text size gives (int)28.8 = 28 px. A size of 0 skips the
        // image.
        mBinding.bonus1LeftTextDescription.setLocalizedText(localizedTextWithImage, 1.0f, () -> {
            int imageWidth = (int)(mBinding.bonus1LeftTextDescription.getTextSize() * 1.2f); // Slightly larger
            if (imageWidth > 0) {
                mBinding.bonus1LeftTextDescription.setLocalizedImage(R.drawable.beach_pass_no_ads, "[@]", imageWidth, imageWidth);
            }
        });

        localizedTextWithImage = "[@] " + StringResourceHelper.getString(R.string.iap_item_beach_pass_description_1);
        mBinding.bonus1RightTextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus1RightTextDescription.setLocalizedText(localizedTextWithImage, 1.0f, () -> {
            int imageWidth = (int)(mBinding.bonus1RightTextDescription.getTextSize() * 1.2f); // Slightly larger
            if (imageWidth > 0) {
                mBinding.bonus1RightTextDescription.setLocalizedImage(R.drawable.beach_pass_tiara, "[@]", imageWidth, imageWidth);
            }
        });

        String unformattedString = StringResourceHelper.getString(R.string.beach_pass_popup_dolphin_text);
        // The resource string is formatted with 2; no "[@]" is prepended here, so any icon
        // placeholder has to come from the resource text itself.
        String formattedString = String.format(unformattedString, 2);
        mBinding.bonus2TextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus2TextDescription.setLocalizedText(formattedString, 1.0f, () -> {
            int imageWidth = (int)(mBinding.bonus2TextDescription.getTextSize() * 1.2f); // Slightly larger
            if (imageWidth > 0) {
                mBinding.bonus2TextDescription.setLocalizedImage(R.drawable.beach_pass_dolphin, "[@]", imageWidth, imageWidth);
            }
        });

        localizedTextWithImage = "[@] " + StringResourceHelper.getString(R.string.beach_pass_description_3);
        mBinding.bonus3TextDescription.setUpdatedLocalizedTextSize(false);
        mBinding.bonus3TextDescription.setLocalizedText(localizedTextWithImage, 1.0f, () -> {
            int imageWidth = (int)(mBinding.bonus3TextDescription.getTextSize() * 1.2f); // Slightly larger
            if (imageWidth > 0) {
                mBinding.bonus3TextDescription.setLocalizedImage(R.drawable.beach_pass_daily_puzzle, "[@]", imageWidth, imageWidth);
            }
        });

        // The fourth bonus is plain localized text with no icon.
        mBinding.bonus4TextDescription.setLocalizedText(R.string.iap_item_beach_pass_description_3);

        StoreManager storeManager = StoreManager.sharedInstance();
        // Returns null when the store has no product with this id, for example before product
        // details are loaded.
        IAPProduct beachPassProduct = storeManager.getIAPProductWithProductId("com.alvolor.wordxbeachandroid.beachpass.p7");
        String priceText;
        if (beachPassProduct != null) {
            priceText = beachPassProduct.getLocalizedPrice();
        } else {
            // Fixed fallback label used only when the product lookup returned null.
            priceText = "$6.99";
        }
        mBinding.priceTextDescription.setText(priceText);

        mBinding.renewText.setLocalizedText(R.string.beach_pass_renew_now_description);
        // The renew variant shows renewText and the renew label with 11 px bottom padding; the
        // normal variant hides renewText and uses the buy label with 10 px.
        if (mIsRenewDisplay) {
            mBinding.renewText.setVisibility(View.VISIBLE);
            mBinding.buyNowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUY_NOW_TEXT_SIZE);
            mBinding.buyNowButton.setLocalizedText(R.string.beach_pass_popup_renew_now_text, 0.9f);
            mBinding.buyNowButton.setPadding(0, 0, 0, 11);
        } else {
            mBinding.renewText.setVisibility(View.GONE);
            mBinding.buyNowButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUY_NOW_TEXT_SIZE);
            mBinding.buyNowButton.setLocalizedText(R.string.no_ads_pack_buy_button_text_1, 0.9f);
            mBinding.buyNowButton.setPadding(0, 0, 0, 10);
        }
    }

    private void buyNowClicked(View view) {
        // Set before dismissing so onDismiss, which the dismissal triggers, sees it and skips the
        // close log.
        mDidPressBuyButtonToDismiss = true;

        if (mIsRenewDisplay) {
            PopupLogger.logBeachPassRenewDialog("buy_button", getSource());
        } else {
            PopupLogger.logBeachPassDialog("buy_button", getSource());
        }

        // The popup is dismissed first, then the listener (if any) is told to start the purchase.
        dismissAllowingStateLoss();
        if (mListener != null) {
            mListener.didPressBuyNow();
        }
    }

    private void closeClicked(View view) {
        // Only dismisses; the "close_button" event is logged in onDismiss.
        dismissAllowingStateLoss();
    }
}
