/*
 * Shows a time-limited no-ads pack offer popup with a coin reward, a price, a buy button and a
 * countdown text. The product, listener, data source and refresh delay come in through the
 * TimeLimitedIAPPopup setters. onCreateView reads the layout mode from the game config, lays out
 * the views, then reports the show to PopupLogger and the listener. The countdown text is
 * refreshed by a Runnable that re-posts itself on a main-looper Handler until the data source
 * returns null, and onDestroy drops any pending runs. A consumption notice for the same product ID
 * dismisses the dialog, and the mode, delay and product ID are saved to the Bundle and read back
 * in onCreate.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TimeLimitedIAPPopupManager;
import com.alvolor.wordxbeachandroid.models.iap.TimeLimitedIAPProduct;
import com.alvolor.wordxbeachandroid.ui.SoundPlayingButton;

import java.util.Locale;

import org.json.JSONException;

public class NoAdsPackTimeLimitedIAPDialog extends WordBeachDialogFragment implements TimeLimitedIAPPopup, TimeLimitedIAPPopupManager.TimeLimitedIAPPopupManagerListener {

    /**
     * Two layout variants for the buy area. modeValue is the int kept in the game config and in
     * the saved Bundle, and any int other than 2 maps to mode 1.
     */
    public enum NO_ADS_BUNDLE_DIALOG_MODE {
        NO_ADS_BUNDLE_DIALOG_MODE_1(1),
        NO_ADS_BUNDLE_DIALOG_MODE_2(2);

        public final int modeValue;

        NO_ADS_BUNDLE_DIALOG_MODE(int modeValue) {
            this.modeValue = modeValue;
        }
    }

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate. The mode key is also the
     * name looked up in the game config JSON.
     */
    private static final String KEY_NO_ADS_BUNDLE_DIALOG_MODE = "noAdsBundleDialogMode";
    private static final String KEY_TIME_LIMIT_UPDATE_DELAY = "timeLimitUpdateDelay";
    private static final String KEY_TIME_LIMITED_IAP_PRODUCT_IDENTIFIER = "timeLimitedIAPProductIdentifier";

    /**
     * Base width passed to getAdjustedAndScaledSizeForContainer to size the root layout. The text
     * sizes below are applied with COMPLEX_UNIT_PX.
     */
    private static final int POPUP_BASE_WIDTH = 355;

    private static final int HEADER_TEXT_SIZE = 26;
    private static final int COIN_TEXT_SIZE = 20;
    private static final int PLUS_TEXT_SIZE = 40;
    private static final int PRICE_TEXT_SIZE = 20;
    private static final int TIME_LIMIT_TEXT_SIZE = 10;

    private static final int BUTTON_TEXT_SIZE_MODE_1 = 20;
    private static final int BUTTON_BOTTOM_PADDING_SIZE_MODE_1 = 10;

    private static final int BUTTON_TEXT_SIZE_MODE_2 = 18;
    private static final int BUTTON_BOTTOM_PADDING_SIZE_MODE_2 = 10;


    /**
     * Injected through the TimeLimitedIAPPopup setters. layoutViews dereferences the product
     * directly, so it must be set or restored before onCreateView runs.
     */
    private TimeLimitedIAPPopup.TimeLimitedIAPPopupListener mTimeLimitedIAPPopupListener;
    private TimeLimitedIAPPopup.TimeLimitedIAPPopupDataSource mTimeLimitedIAPPopupDataSource;
    private TimeLimitedIAPProduct mTimeLimitedIAPProduct;

    // mode set is store in onCreate if dialog was restored after being destroyed.
    private NO_ADS_BUNDLE_DIALOG_MODE mNoAdsBundleDialogMode;

    // delay in ms between updates of the time limit text
    private long mTimeLimitTextUpdateDelay = 1000L;
    /**
     * Created lazily on the main looper by setTimeLimitTextRecursively and cleared in onDestroy.
     */
    private Handler mTimeLimitTextHandler;

    @Override
    public void hasConsumedTimeLimitedIAPProduct(TimeLimitedIAPProduct timeLimitedIapProduct) {
        // Consumption notices for any other product are ignored, so only a matching productID
        // closes this popup.
        if (!timeLimitedIapProduct.productID.equals(mTimeLimitedIAPProduct.productID)) {
            return;
        }

        // Dismissal goes through runOnUiThread, so it runs on the main thread whichever thread
        // delivered the notice.
        getActivity().runOnUiThread(this::dismissIfConsumed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Styling and state restoration happen only when GameHandler reports it is loaded.
        if (GameHandler.isLoaded()) {
            if (isAnimationEnabled)
                setStyle(STYLE_NO_TITLE, R.style.PopupDialog);
            else
                setStyle(STYLE_NO_TITLE, R.style.NoAnimationPopupDialog);


            if (savedInstanceState != null) {
                int dialogModeValue = savedInstanceState.getInt(KEY_NO_ADS_BUNDLE_DIALOG_MODE);
                // Same mapping as setNoAdsBundleDialogMode: a saved 2 gives mode 2, and anything
                // else gives mode 1.
                mNoAdsBundleDialogMode = (dialogModeValue == NO_ADS_BUNDLE_DIALOG_MODE.NO_ADS_BUNDLE_DIALOG_MODE_2.modeValue)
                        ? NO_ADS_BUNDLE_DIALOG_MODE.NO_ADS_BUNDLE_DIALOG_MODE_2 : NO_ADS_BUNDLE_DIALOG_MODE.NO_ADS_BUNDLE_DIALOG_MODE_1;

                mTimeLimitTextUpdateDelay = savedInstanceState.getLong(KEY_TIME_LIMIT_UPDATE_DELAY);

                StoreManager storeManager = StoreManager.sharedInstance();
                String timeLimitedIAPProductIdentifier = savedInstanceState.getString(KEY_TIME_LIMITED_IAP_PRODUCT_IDENTIFIER);
                // Only the product ID is saved. The product is looked up again in StoreManager and
                // cast to TimeLimitedIAPProduct.
                mTimeLimitedIAPProduct = (TimeLimitedIAPProduct) storeManager.getIAPProductWithProductId(timeLimitedIAPProductIdentifier);
            }
        }
    }

    /**
     * Notifies the listener that the popup was closed when the dialog is cancelled.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mTimeLimitedIAPPopupListener != null) {
            mTimeLimitedIAPPopupListener.closedTimeLimitedIAPPopup();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_no_ads_pack_time_limited_iap, container);

        try {
            // The mode is read from the game config each time the view is created. A missing key
            // or a non-int value throws JSONException, and the catch falls back to mode 1.
            int dialogModeValue = GameHandler.sharedInstance().getConfig().gameConfig.getInt(KEY_NO_ADS_BUNDLE_DIALOG_MODE);
            setNoAdsBundleDialogMode(dialogModeValue);
        }
        catch (JSONException e) {
            // set default value if couldn't get value from config
            setNoAdsBundleDialogMode(NO_ADS_BUNDLE_DIALOG_MODE.NO_ADS_BUNDLE_DIALOG_MODE_1.modeValue);
        }

        // layoutViews switches on mNoAdsBundleDialogMode, so the mode has to be set before this
        // call.
        layoutViews(view);

        // The show is logged and reported only after the views are laid out. The listener receives
        // the current product.
        PopupLogger.logNoAdsPackTimeLimitedIAPPopup("show", getSource());
        if (mTimeLimitedIAPPopupListener != null) {
            mTimeLimitedIAPPopupListener.showedTimeLimitedIAPPopup(mTimeLimitedIAPProduct);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_NO_ADS_BUNDLE_DIALOG_MODE, mNoAdsBundleDialogMode.modeValue);
        outState.putLong(KEY_TIME_LIMIT_UPDATE_DELAY, mTimeLimitTextUpdateDelay);
        // Reads productID, so a product must be present whenever state is saved.
        outState.putString(KEY_TIME_LIMITED_IAP_PRODUCT_IDENTIFIER, mTimeLimitedIAPProduct.productID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // don't need to update the time limit text anymore once the dialog is dismissed
        if (mTimeLimitTextHandler != null) {
            // A null token removes every pending time-limit Runnable, which ends the re-posting
            // loop. Setting the field to null lets a later refresh create a new Handler.
            mTimeLimitTextHandler.removeCallbacksAndMessages(null);
            mTimeLimitTextHandler = null;
        }
    }

    private void dismissIfConsumed() {
        // if dialog is hidden by an action event just call dismiss so it won't start popup queue
        if (mIsHidden) {
            // A hidden dialog is closed without starting the popup queue. A visible one is
            // dismissed normally, allowing state loss.
            dismissPopupWithoutStartingQueue();
        }
        else {
            dismissAllowingStateLoss();
        }
    }

    private void layoutViews(View view) {
        // Scale the popup to the correct size
        View layout = view.findViewById(getConstraintLayoutId());
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Only the width is overridden, scaled from POPUP_BASE_WIDTH; the layout's height params
        // are left as inflated.
        layoutParams.width = getAdjustedAndScaledSizeForContainer(POPUP_BASE_WIDTH);

        KATextView headerText = (KATextView) view.findViewById(R.id.headerText);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HEADER_TEXT_SIZE);
        headerText.setLocalizedText(R.string.no_ads_pack_title_text);
        headerText.setAsAutoResizingTextViewForLocalization();

        TextView coinText = (TextView) view.findViewById(R.id.noAdsPackCoinText);
        coinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, COIN_TEXT_SIZE);
        // The coin reward is shown as its plain integer string, for example 500 becomes "500".
        coinText.setText(String.valueOf(mTimeLimitedIAPProduct.coinReward));

        KATextView plusText = (KATextView) view.findViewById(R.id.noAdsPlusText);
        plusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PLUS_TEXT_SIZE);
        plusText.setLocalizedText(R.string.no_ads_pack_plus_text);

        TextView priceText = (TextView) view.findViewById(R.id.noAdsPackPriceText);

        TextView timeLimitText = view.findViewById(R.id.noAdsPackTimeLimitText);
        setupTimeLimitTextView(timeLimitText);

        SoundPlayingButton buyButton = (SoundPlayingButton) view.findViewById(R.id.noAdsPackBuyButton);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeLimitedIAPPopupListener != null) {
                    mTimeLimitedIAPPopupListener.pressedBuyButtonFromTimeLimitedIAPPopup(mTimeLimitedIAPProduct.productID);
                }
            }
        });

        SoundPlayingButton closeButton = (SoundPlayingButton) view.findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses first and then notifies the listener. onCancel sends the same
                // closedTimeLimitedIAPPopup for back-button or outside-touch cancels.
                dismissAllowingStateLoss();

                if (mTimeLimitedIAPPopupListener != null) {
                    mTimeLimitedIAPPopupListener.closedTimeLimitedIAPPopup();
                }
            }
        });

        // if getLocalizedPrice returned null or empty string, fall back to $x.xx format.
        String price = mTimeLimitedIAPProduct.getLocalizedPrice();
        // Example: with no localized price and price 1.99, this gives "$1.99". In a default locale
        // that uses a decimal comma, it gives "$1,99".
        if (price == null || price.isEmpty()) {
            price = String.format(Locale.getDefault(), "$%.2f", mTimeLimitedIAPProduct.price);
        }

        // layout based on the game config's noAdsBundleDialogMode
        switch (mNoAdsBundleDialogMode) {
            case NO_ADS_BUNDLE_DIALOG_MODE_1:
                buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE_MODE_1);
                // Mode 1 passes 0.8f along with the label resource to setLocalizedText.
                buyButton.setLocalizedText(R.string.no_ads_pack_buy_button_text_1, 0.8f);
                buyButton.setPadding(0, 0, 0, BUTTON_BOTTOM_PADDING_SIZE_MODE_1);
                priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PRICE_TEXT_SIZE);
                priceText.setPadding(0, 0, 0, BUTTON_BOTTOM_PADDING_SIZE_MODE_1);
                priceText.setText(price);
                break;
            case NO_ADS_BUNDLE_DIALOG_MODE_2:
                buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE_MODE_2);
                buyButton.setPadding(0, 0, 0, BUTTON_BOTTOM_PADDING_SIZE_MODE_2);
                priceText.setVisibility(View.GONE);
                // The price string from above, localized or fallback, fills the format argument of
                // the button text.
                buyButton.setLocalizedTextWithFormat(R.string.starter_pack_buy_button_text_2, price);
                break;
        }
    }

    /**
     * Recursively sets the time limit string, so the time limit string can update.
     * @param timeLimitText - TextView to set the time limit string to.
     */
    private void setTimeLimitTextRecursively(TextView timeLimitText) {
        // Returning without posting is the only way this loop stops on its own: when there is no
        // data source, or when the data source returns a null string.
        if (mTimeLimitedIAPPopupDataSource == null) {
            return;
        }

        String timeLimitString = mTimeLimitedIAPPopupDataSource.getTextForTimeLimitString(mTimeLimitedIAPProduct);
        if (timeLimitString == null) {
            return;
        }

        timeLimitText.setText(timeLimitString);

        if (mTimeLimitTextHandler == null) {
            // Needs the fragment to have a Context when the Handler is first created.
            mTimeLimitTextHandler = new Handler(getContext().getMainLooper());
        }

        // keep updating the time limit string at set intervals
        Runnable timeLimitTask = new Runnable() {
            @Override
            public void run() {
                setTimeLimitTextRecursively(timeLimitText);
            }
        };

        // Each run re-reads the string and posts the next run. With the default 1000 ms delay, the
        // text changes about once per second.
        mTimeLimitTextHandler.postDelayed(timeLimitTask, mTimeLimitTextUpdateDelay);
    }

    private void setupTimeLimitTextView(TextView timeLimitText) {
        timeLimitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TIME_LIMIT_TEXT_SIZE);
        // The size is set, then the first refresh runs at once, and later refreshes follow at
        // mTimeLimitTextUpdateDelay.
        setTimeLimitTextRecursively(timeLimitText);
    }

    @Override
    public String getPopupName() {
        return "DIALOG_TIME_LIMITED_IAP";
    }

    @Override
    public void setDataSourceForTimeLimitedIAPPopup(TimeLimitedIAPPopupDataSource dataSource) {
        mTimeLimitedIAPPopupDataSource = dataSource;
    }

    @Override
    public void setListenerForTimeLimitedIAPPopup(TimeLimitedIAPPopupListener listener) {
        mTimeLimitedIAPPopupListener = listener;
    }

    @Override
    public void setTimeLimitedIAPProductForPopup(TimeLimitedIAPProduct timeLimitedIAPProduct) {
        mTimeLimitedIAPProduct = timeLimitedIAPProduct;
    }

    @Override
    public void setTimeLimitTextUpdateDelay(long timeLimitTextUpdateDelay) {
        mTimeLimitTextUpdateDelay = timeLimitTextUpdateDelay;
    }

    public void setNoAdsBundleDialogMode(int dialogModeValue) {
        // Example: 2 selects mode 2, while 1, 0 or 3 all select mode 1.
        mNoAdsBundleDialogMode = (dialogModeValue == NO_ADS_BUNDLE_DIALOG_MODE.NO_ADS_BUNDLE_DIALOG_MODE_2.modeValue)
                ? NO_ADS_BUNDLE_DIALOG_MODE.NO_ADS_BUNDLE_DIALOG_MODE_2 : NO_ADS_BUNDLE_DIALOG_MODE.NO_ADS_BUNDLE_DIALOG_MODE_1;
    }

    @Override
    public void updateTimeLimitText() {
        // Returns without effect before the view exists or after it is gone.
        View view = getView();
        if (view == null) {
            return;
        }

        TextView timeLimitText = view.findViewById(R.id.noAdsPackTimeLimitText);
        // Starts a refresh pass on the current view's time-limit text, using the data source and
        // delay as they are now.
        setupTimeLimitTextView(timeLimitText);
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.noAdsPackLayout;
    }
}
