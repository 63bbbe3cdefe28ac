/*
 * Shows a thank-you popup after a package purchase. Reward counts come from the IAPProduct given
 * by setIAPProduct, and the message comes from game config or localized resources. The product and
 * listener must be set before the view is created, because onCreateView reads mIAPProduct once.
 * The collect button logs got_it_button and marks the dismissal as logged, so onDismiss logs
 * close_button only for other ways of closing, while the listener is notified on every dismissal.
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

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.LocaleHelper;
import com.alvolor.wordxbeachandroid.helpers.LocalizationStringHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.PulseAnimationManager;
import com.alvolor.wordxbeachandroid.managers.tournament.TournamentPictureRewardManager;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

public class LootBoyPackageThankYouDialog extends WordBeachDialogFragment {
    // region - Interfaces
    public interface LootBoyPackageThankYouDialogListener {
        void didDismissLootBoyPackageThankYouDialog();
    }
    // endregion

    // region - Constants
    private static final int POPUP_BASE_WIDTH = 360;
    private static final int POPUP_TITLE_TEXT_SIZE = 44;
    private static final int POPUP_DESCRIPTION_TEXT_SIZE = 20;
    private static final int POPUP_ITEM_VALUE_TEXT_SIZE = 20;
    private static final int POPUP_COLLECT_BOTTOM_SIZE = 36;
    private static final int POPUP_COLLECT_BOTTOM_PADDING = 4;
    // endregion

    // region - Private members
    private IAPProduct mIAPProduct;
    private LootBoyPackageThankYouDialogListener mListener;
    /**
     * Set only by the collect button so onDismiss doesn't log a second, close_button event.
     */
    private boolean mDidAlreadyLogOnDismiss;

    // views
    private KATextView coinBundleTextView;
    /**
     * Held as fields because layoutViews looks them up and onCreateView fills them afterwards.
     */
    private KATextView hintBundleTextView;
    private KATextView revealBundleTextView;
    private KATextView megaHintBundleTextView;
    private KATextView flareBundleTextView;
    private KATextView messageTextView;
    private SoundPlayingButton collectButton;


    // endregion



    // region - button listeners
    private void onGotItButtonClicked(View view) {
        PopupLogger.logTournamentPictureRewardPopup("got_it_button", getSource());
        // Must be set before dismissing, since onDismiss reads it synchronously.
        mDidAlreadyLogOnDismiss = true;
        dismissAllowingStateLoss();
    }

    private void onCloseButtonClicked(View view) {
        // Leaves the log flag unset, so onDismiss records this as close_button.
        dismissAllowingStateLoss();
    }

    // endregion


    // region - Layout Methods

    private void layoutViews(View view) {
        View constraintLayout = view.findViewById(getConstraintLayoutId());
        // Overrides the layout's width with the scaled base width before the view is first
        // measured.
        constraintLayout.getLayoutParams().width = getAdjustedAndScaledSizeForContainer(getBaseWidth());

        KATextView headerTextView = view.findViewById(R.id.headerTextView);
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_TITLE_TEXT_SIZE);
        headerTextView.setLocalizedText(R.string.loot_boy_thank_you_title_text);
        headerTextView.setAsAutoResizingTextView();

        coinBundleTextView = view.findViewById(R.id.coinBundleTextView);
        coinBundleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ITEM_VALUE_TEXT_SIZE);

        hintBundleTextView = view.findViewById(R.id.hintBundleTextView);
        hintBundleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ITEM_VALUE_TEXT_SIZE);

        revealBundleTextView = view.findViewById(R.id.revealBundleTextView);
        revealBundleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ITEM_VALUE_TEXT_SIZE);

        megaHintBundleTextView = view.findViewById(R.id.megaHintBundleTextView);
        megaHintBundleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ITEM_VALUE_TEXT_SIZE);

        flareBundleTextView = view.findViewById(R.id.flareBundleTextView);
        flareBundleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ITEM_VALUE_TEXT_SIZE);

        messageTextView = view.findViewById(R.id.messageTextView);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_ITEM_VALUE_TEXT_SIZE);

        collectButton = view.findViewById(R.id.collectButton);
        collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COLLECT_BOTTOM_SIZE);
        // Only bottom padding is set, in raw pixels, shifting the label up slightly.
        collectButton.setPadding(0,0,0, POPUP_COLLECT_BOTTOM_PADDING);
        collectButton.setLocalizedText(R.string.collect_text);
    }
    // endregion

    // region - Overriding superclass methods
    private void setupButtonListeners(View view) {
        // Relies on layoutViews having assigned collectButton, which onCreateView ensures by
        // calling it first.
        collectButton.setOnClickListener(this::onGotItButtonClicked);

        Button closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this::onCloseButtonClicked);
    }

    private int getBaseWidth() {
        return POPUP_BASE_WIDTH;
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.popup_layout;
    }


    @Override
    public String getPopupName() {
        return "DIALOG_LOOTBOY_PACKAGE_THANK_YOU";
    }
    // endregion

    // region - Lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_loot_boy_package_thank_you, container);
        TournamentPictureRewardManager.getInstance().updateCollectionStatus(-1);
        layoutViews(rootView);
        setupButtonListeners(rootView);

        // Without a product, the five count views keep whatever text the layout gives them.
        if (mIAPProduct != null) {
            coinBundleTextView.setText(String.valueOf(mIAPProduct.coinReward));
            hintBundleTextView.setText(String.valueOf(mIAPProduct.getBoostRevealCount()));
            revealBundleTextView.setText(String.valueOf(mIAPProduct.getBoostRevealLocationCount()));
            megaHintBundleTextView.setText(String.valueOf(mIAPProduct.getBoostMegaRevealCount()));
            flareBundleTextView.setText(String.valueOf(mIAPProduct.getBoostFlareCount()));
        }

        // Hard-coded English fallback, used when the config lacks the key or reading it throws.
        String thankYouMessage = "Thank you for supporting LootBoy and Word Beach!";

        try {
            thankYouMessage = GameHandler.sharedInstance().getConfig().gameConfig.getString("lootBoyThankYouMessage");
        } catch (Exception ex) {

        }

        // The English version of the resource is loaded only to compare against the configured
        // text.
        String localThankYouMessage = LocalizationStringHelper.getStringByLocal(getContext(), R.string.loot_boy_thank_you_message_text,
                String.valueOf(Locale.ENGLISH));

        // show the localized message when the configured one is the default English text
        if (localThankYouMessage.equalsIgnoreCase(thankYouMessage)) {
            Locale deviceLocale = LocaleHelper.getDeviceLocale();
            localThankYouMessage = LocalizationStringHelper.getStringByLocal(getContext(), R.string.loot_boy_thank_you_message_text,
                    deviceLocale.getLanguage());
            thankYouMessage = localThankYouMessage;
        }

        messageTextView.setText(thankYouMessage);

        PopupLogger.logTournamentPictureRewardPopup("show", getSource());

        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass runs first, then the listener, then the close_button log unless the
        // collect button already logged.
        super.onDismiss(dialog);

        if (mListener != null) {
            mListener.didDismissLootBoyPackageThankYouDialog();
        }

        if (mDidAlreadyLogOnDismiss) {
            return;
        }
        PopupLogger.logTournamentPictureRewardPopup("close_button", getSource());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Casts the root view, so the layout's root must be a ConstraintLayout or this throws.
        PulseAnimationManager.sharedInstance().setupPulsatingButton((ConstraintLayout)view,
                getContext(),
                collectButton,
                R.color.colorGray,
                true);
    }
    // endregion


    //region - Setters
    public void setIAPProduct(IAPProduct iapProduct) {
        // Must be called before the view is created; later calls don't update the shown counts.
        mIAPProduct = iapProduct;
    }

    public void setListener(LootBoyPackageThankYouDialogListener listener) {
        mListener = listener;
    }
    //endregion
}
