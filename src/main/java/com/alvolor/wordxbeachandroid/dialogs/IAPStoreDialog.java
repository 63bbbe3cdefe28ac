/*
 * Shows the in-app purchase store as a full-screen dialog fragment. It lists sorted products in a
 * ListView, sends item taps into the purchase flow and closes itself after certain purchases
 * succeed. onCreate registers for purchase-success events and as the StoreManager listener.
 * onCreateView builds the list, header and coin count and registers for the no-ads event.
 * onDismiss undoes the no-ads and StoreManager registrations and tells the IAPStoreListener, while
 * the purchase-success registration lasts until onDestroy. mShouldHideNoAds must be set before the
 * view is created, because setupView reads it once to pick the product list.
 */
package com.alvolor.wordxbeachandroid.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.adapters.StoreItemAdapter;
import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;
import com.alvolor.wordxbeachandroid.customviews.KATextView;
import com.alvolor.wordxbeachandroid.helpers.ButtonHitBoxSizeManager;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.helpers.PopupLogger;
import com.alvolor.wordxbeachandroid.helpers.ScreenLogger;
import com.alvolor.wordxbeachandroid.helpers.UIScaler;
import com.alvolor.wordxbeachandroid.helpers.ViewPropertyHelper;
import com.alvolor.wordxbeachandroid.managers.PostStoreManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.events.PurchaseSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedNoAdsEvent;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.iap.IAPProductInfoArray;

import org.json.JSONException;

public class IAPStoreDialog extends WordBeachDialogFragment implements
        StoreItemAdapter.StoreItemListener,
        EventListener<PurchaseSuccessEvent>,
        StoreManager.StoreManagerListener {

    // region - Constants
    private static final int POPUP_HEADER_TEXT_SIZE = 52;
    private static final int POPUP_COIN_TEXT_SIZE = 14;
    /**
     * Passed through UIScaler.getScaledSize, unlike the two text sizes above, which are applied as
     * raw pixels.
     */
    private static final int POPUP_FADE_EDGE_SIZE = 90;
    // endregion

    // region - private members

    private StoreItemAdapter mStoreItemAdapter;
    private Button mCloseButton;
    /**
     * Receives item selections and the dismissal callback; didSelectStoreItem starts a purchase
     * only when this is non-null.
     */
    IAPStoreListener mListener;

    /**
     * When true at dismissal with a listener set, onDismiss resets it and returns early, before
     * the listener call, the post-store check and super.onDismiss.
     */
    private boolean dialogDidDismiss = false;
    /**
     * Read only in setupView, so changing it after the view exists has no effect on the shown
     * list.
     */
    private boolean mShouldHideNoAds = false;

    // endregion


    // region - Helper functions & Listeners
    private void increaseHitBoxSizeForButtons() {
        // Posting runs the expansion on a later pass of the UI thread, once the close button has
        // been laid out and has bounds to grow.
        requireView().post(new Runnable() {
            @Override
            public void run() {
                ButtonHitBoxSizeManager buttonHitBoxSizeManager = new ButtonHitBoxSizeManager();
                buttonHitBoxSizeManager.expandTouchAreaForAllSides(mCloseButton, 0.1f);
                buttonHitBoxSizeManager.apply();
            }
        });
    }
    // endregion

    //region - Listeners
    private final EventListener<PurchasedNoAdsEvent> mPurchasedNoAdsEventListener = new EventListener<PurchasedNoAdsEvent>() {
        @Override
        public void onEvent(@NonNull final PurchasedNoAdsEvent event) {
            mStoreItemAdapter.onBoughtNoAds();
            // dismissAllowingStateLoss lets the event close the dialog even if it arrives after
            // the fragment's state was saved, where plain dismiss would throw.
            dismissAllowingStateLoss();
        }
    };
    // endregion

    // region - Button actions

    private void onCloseClicked(View view) {
        // Logged before dismissing, so the close source is recorded ahead of the onDismiss
        // callbacks.
        PopupLogger.logIAPStorePopup("close_button", getSource());

        dismissAllowingStateLoss();
    }
    //endregion


    // region - Layout methods

    private void layoutView(View view) {
        KATextView headerTextView = view.findViewById(R.id.storeHeaderText);
        headerTextView.setLocalizedText(R.string.iap_store_popup_title);
        headerTextView.setShadowLayer(15.0f,0.0f,6.0f, getColorBlack());
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_HEADER_TEXT_SIZE);

        UserManager userManager = UserManager.sharedInstance();
        // Concatenating with an empty string turns the count into text, so setText gets a String
        // and not an int.
        String coinCount = userManager.getCoinCount() + "";

        KATextView coinTextView = view.findViewById(R.id.coinTextView);
        coinTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, POPUP_COIN_TEXT_SIZE);
        coinTextView.setText(coinCount);
    }
    // endregion


    // region StoreItemAdapter
    private void reloadListView() {
        mStoreItemAdapter.notifyDataSetChanged();
    }


    // endregion


    // region - WordBeachDialogFragment implemented methods

    private void setupView(View view) {
        ListView listView = view.findViewById(R.id.itemListView);
        listView.setFadingEdgeLength(UIScaler.getScaledSize(POPUP_FADE_EDGE_SIZE));

        IAPProductInfoArray sortedProducts;
        // With the flag set, one product id is passed to be left out of the sorted list; otherwise
        // the standard store list is used.
        if (mShouldHideNoAds) {
             sortedProducts = StoreManager.sharedInstance().getSortedIAPProductsWithHiddenProduct("com.alvolor.wordxbeachandroid.noadsxbundle.p3");
        } else {
             sortedProducts = StoreManager.sharedInstance().getSortedIAPProductsForIAPStore();
        }

        // Stays 1 when the config key is missing or not an int, because the JSONException is
        // swallowed.
        int bundleStyleMode = 1;
        try {
            bundleStyleMode = GameHandler.sharedInstance().getConfig().gameConfig.getInt("bundleStyleMode");
        } catch (JSONException ignored) {
        }
        int coinLayoutMode = JSONHelper.getIntWithJsonObjectOrDefaultValue(GameHandler.sharedInstance().getConfig().gameConfig, "IAPcoinLayoutMode", 1);

        // The adapter is created here, so onDismiss and both purchase handlers depend on setupView
        // having run first.
        mStoreItemAdapter = new StoreItemAdapter(this.getContext(), sortedProducts, bundleStyleMode, coinLayoutMode);
        mStoreItemAdapter.setListener(this);

        listView.setAdapter(mStoreItemAdapter);

        mCloseButton = view.findViewById(R.id.store_closeButton);
        mCloseButton.setOnClickListener(v -> onCloseClicked(v));

        // Registered per created view and removed in onDismiss.
        EagerEventDispatcher.addListener(R.string.event_purchased_no_ads, mPurchasedNoAdsEventListener);
    }

    @Override
    public void adjustLayoutOnActivityCreated() {
        View view = requireView();
        // One-shot listener: on the first layout it removes itself so later layouts don't reset
        // the position. If the view is already gone it returns without doing anything. It records
        // the popup's center as originalPosition, sets up visibility and marks it done, and only
        // then calls changeViewListener, so follow-up work sees the final position.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getView() != null) {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    return;
                }
                originalPosition = ViewPropertyHelper.viewAbsoluteCenterPoint(getView());
                setupVisibility();
                mInitialVisibilityHasBeenSetup = true;

                // continue setting up popup after original popup position is done
                if (changeViewListener != null) {
                    changeViewListener.didChange();
                }
            }
        });
    }

    @Override
    public int getConstraintLayoutId() {
        return R.id.storeLayout;
    }

    @Override
    public void setupLayoutOnStart() {
        // onCreate sets mIsFullScreenWithBanner, so the store takes this branch.
        if (mIsFullScreen || mIsFullScreenWithBanner) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        window.setGravity(Gravity.TOP);

                        int diff = 0;

                        // With mIsFullScreenWithBanner true, the right-hand part is always true
                        // and only the banner setting decides. When it holds, the window's y
                        // offset is reset and its height is reduced by bannerHeight. For example,
                        // a 1920px decor with a 150px banner dimension gives a 1770px window.
                        if (BannerAdManager.getInstance().isBannerAdEnabled() && (!mIsFullScreen || mIsFullScreenWithBanner)) {
                            // reset y Attribute for fullscreen dialogs if banner is enabled
                            WindowManager.LayoutParams attrs = window.getAttributes();
                            attrs.y = 0;
                            window.setAttributes(attrs);

                            // leave room for the banner
                            diff = (int) getResources().getDimension(R.dimen.bannerHeight);
                        }
                        // set width and height
                        window.setLayout(activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight() - diff);
                    }
                }
            }
        }
    }

    @Override
    public String getPopupName() {
        return "DIALOG_IAP_STORE";
    }

    // endregion


    //region - Lifecycle events
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenLogger.logIAPStoreScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the window style from isAnimationEnabled before the dialog is built.
        if (isAnimationEnabled) {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationDialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.NoAnimationDialogV2);
        }

        // Must be set here, before setupLayoutOnStart runs, to get the banner-aware sizing.
        mIsFullScreenWithBanner = true;

        // Removed in onDestroy, not onDismiss, so purchase events keep reaching this fragment
        // until it is destroyed.
        EagerEventDispatcher.addListener(R.string.event_purchase_success, this);
        // Static registration, cleared to null in onDismiss.
        StoreManager.setListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_iapstore_full, container, false);

        // setupView runs first because it creates the adapter and list that the rest of the dialog
        // uses.
        setupView(view);
        prepareBannerViews(view);
        layoutView(view);

        PopupLogger.logIAPStorePopup("show", getSource());

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EagerEventDispatcher.removeListener(R.string.event_purchase_success, this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Unregisters the dialog, refreshes product details and drops adapter and event listeners
        // before any early return below, so cleanup happens on every dismissal.
        StoreManager.setListener(null);
        StoreManager.sharedInstance().querySkuDetails();
        mStoreItemAdapter.removeListeners();
        EagerEventDispatcher.removeListener(R.string.event_purchased_no_ads, mPurchasedNoAdsEventListener);
        if (mListener != null){
            if (dialogDidDismiss) {
                dialogDidDismiss = false;
                return;
            }
            // Always reports true, meaning the store was displayed.
            mListener.didDismissIAPStore(true);
        }
        if (PostStoreManager.sharedInstance().shouldShowPostStorePopup()) {
            // When a post-store popup is due, this flag is cleared before super.onDismiss runs.
            mStartQueueAfterClosingPopup = false;
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banner views show only when the device isn't excluded and banners are enabled; the
        // remove-banner button is then raised above them.
        if (!isBanAdsDisabledForDevice && BannerAdManager.getInstance().isBannerAdEnabled()) {
            showBannerAdViews();
            bringRemoveBannerAdButtonToFront();
        } else {
            hideBannerAdViews();
        }
        increaseHitBoxSizeForButtons();
    }
    // endregion


    // region - Public methods
    public void setListener(IAPStoreListener iapStoreListener) {
        mListener = iapStoreListener;
    }

    /**
     * Call before the dialog's view is created; see mShouldHideNoAds.
     */
    public void shouldHideNoAds(boolean shouldHideNoAds) {
        mShouldHideNoAds = shouldHideNoAds;
    }

    @Override
    public void showDialog() {
        // Does nothing if the fragment has no dialog yet; otherwise re-shows it and clears
        // mIsHidden.
        if (getDialog() != null) {
            getDialog().show();
            mIsHidden = false;
        }
    }
    // endregion


    // region StoreItemAdapter.StoreItemListener
    @Override
    public void didSelectStoreItem(IAPProduct iapProduct) {
        // The listener is told first, then the purchase starts with the current activity; without
        // a listener no purchase is attempted.
        if (mListener != null) {
            mListener.didSelectStoreItem(iapProduct);
            StoreManager.sharedInstance().buy(iapProduct.productID, getActivity());
        }
    }
    // endregion

    @Override
    public void didTapConfirm(boolean confirmed) {
        // Closes the store whatever the confirmation value is.
        dismissAllowingStateLoss();
    }


    // region StoreManagerListener
    @Override
    public void onProductExpiry() {
    }

    @Override
    public void iapStore(String errorString, boolean shouldShowDialog) {
    }
    // endregion


    // region EventListener
    @Override
    public void onEvent(@NonNull final PurchaseSuccessEvent event) {
        IAPProduct iapProduct = event.getUserInfo();

        // Events without a product are ignored. Id "7" triggers onBoughtNoAds and id "8" triggers
        // onBoughtGooglePlayPromo, each then closing the store. Any other id leaves the store
        // open.
        if (iapProduct != null) {
            if (iapProduct.id.equals("7")) {
                mStoreItemAdapter.onBoughtNoAds();
                dismissAllowingStateLoss();
            } else if (iapProduct.id.equals("8")) {
                mStoreItemAdapter.onBoughtGooglePlayPromo();
                dismissAllowingStateLoss();
            }
        }
    }
    // endregion
}
