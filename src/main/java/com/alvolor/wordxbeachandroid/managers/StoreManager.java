/*
 * Runs in-app purchasing for the game by wrapping a billing store manager built from the game's
 * IAP config, and serves as that manager's listener for initialization, product, purchase,
 * acknowledge, consume and restore callbacks. A single lazily created instance holds shared flags
 * (purchasing, restoring, productsLoaded, pendingSku, successfullyPurchasedNoAds) that the buy and
 * restore calls set and the callbacks clear. initializeBilling must run first; when billing
 * reports initialization finished, prices and restorable inventory are queried, and arriving
 * prices are copied onto the game's own product models. Successful purchases, consumes,
 * acknowledgements and restores become game events sent through the event dispatcher, with
 * purchase outcomes also logged to analytics. The class also builds reward alerts, coin animations
 * and filtered, sorted product lists for store screens.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;
import com.alvolor.androidsharedlibs.kabilling.billing.ExtraDetails;
import com.alvolor.androidsharedlibs.kabilling.billing.KaStoreManager;
import com.alvolor.androidsharedlibs.kabilling.billing.Product;
import com.alvolor.androidsharedlibs.kabilling.billing.PurchaseData;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.kabilling.billing.purchasehandling.ConsumablePurchaseHandler;
import com.alvolor.androidsharedlibs.kabilling.billing.purchasehandling.RestorablePurchaseHandler;
import com.alvolor.androidsharedlibs.kabilling.billing.verifier.DeviceVerifier;
import com.alvolor.androidsharedlibs.kaserverutils.KaError;
import com.alvolor.helpchatter.StoreCoinsDialogListener;
import com.alvolor.helpchatter.BundleFactory;
import com.alvolor.helpchatter.MiscHelpers;
import com.alvolor.helpchatter.DialogActionHandler;
import com.alvolor.helpchatter.CoinAnimationCancelListener;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.billing.WordBeachStoreConfig;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachPopup;
import com.alvolor.wordxbeachandroid.helpers.HelpchatterHelper;
import com.alvolor.wordxbeachandroid.helpers.RestorePurchaseHelper;
import com.alvolor.wordxbeachandroid.helpers.ScreenCenterGetter;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.models.events.ConsumeSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchaseSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.PurchasedRestorableIAPEvent;
import com.alvolor.wordxbeachandroid.models.events.RestoredIAPEvent;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.iap.IAPProductInfoArray;
import com.alvolor.wordxbeachandroid.models.iap.IAPProductsInfo;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StoreManager implements KaStoreManager.Listener {

    //region Constants
    public static final String STORE_STRING = "store";

    /**
     * Product IDs compared against in purchase and restore handling, in the no-ads check and in
     * the store list filters below.
     */
    public static final String SMALL_COIN_PACK_SKU = "com.alvolor.wordxbeachandroid.c3";
    public static final String NO_ADS_SKU = "com.alvolor.wordxbeachandroid.p3";
    public static final String NO_ADS_SKU_OLD = "com.alvolor.wordxbeachandroid.p2";
    public static final String GOOGLE_PLAY_PROMO_SKU = "com.alvolor.wordxbeachandroid.googlepromo.p3";
    public static final String STARTER_PACK_SKU = "com.alvolor.wordxbeachandroid.welcomexpack.p2";
    public static final String NO_ADS_BUNDLE_SKU = "com.alvolor.wordxbeachandroid.noadsxbundle.p3";
    public static final String BEACH_PASS_SKU = "com.alvolor.wordxbeachandroid.beachpass.p7";
    public static final String PIGGY_BANK_SKU = "com.alvolor.wordxbeachandroid.piggybank.p4";
    //endregion Constants

    //region Variables

    public boolean productsLoaded = false;
    /**
     * Set true when the user confirms the restore alert and cleared by the restore listener; while
     * true, onAcknowledgeSuccess dispatches no purchase event, so restored items are not reported
     * as new purchases.
     */
    public boolean restoring = false;
    /**
     * Last SKU handed to buy or buyWithNoAlert; showRestoreAlreadyPurchasedProductAlert reads it
     * to decide whether to offer a restore.
     */
    public String pendingSku = "";
    /**
     * Guards against overlapping purchase flows: set by the buy methods just before purchase
     * starts, cleared by every purchase-ending callback and also by onInitializationFinished and
     * onProductsUpdated.
     */
    public boolean purchasing = false;
    /**
     * Only cleared here, by PopupShowingResetListener when a popup is dismissed.
     */
    public boolean popupShowing = false;

    /**
     * Built in initializeBilling from the config JSON; while null, getEnabledIAPSkus returns an
     * empty list.
     */
    public WordBeachStoreConfig storeConfig;
    /**
     * Null until initializeBilling runs; isAvailable checks for null, but buy, buyWithNoAlert,
     * restore, loadInventory and canConsumePurchases call it directly, so initializeBilling must
     * come first.
     */
    public KaStoreManager kaStoreManager;

    /**
     * The game's product models; prices are copied onto them, every productId lookup goes through
     * them, and the list methods build their results from them.
     */
    public final IAPProductsInfo iapProductsInfo = new IAPProductsInfo();

    /**
     * Backing field for the singleton accessor; it is public, so code can also read or replace it
     * directly.
     */
    public static StoreManager sharedInstance;
    /**
     * Static, so it is shared by every StoreManager; animateCoins notifies it with
     * didTapConfirm(false).
     */
    public static StoreManagerListener storeListener;

    /**
     * Set true when a purchase or restore includes NO_ADS_SKU, GOOGLE_PLAY_PROMO_SKU or any
     * product with a no-ads reward; nothing in this class sets it back to false.
     */
    public boolean successfullyPurchasedNoAds;
    //endregion Variables


    //region Init

    public static void setListener(StoreManagerListener listener) {
        // Replaces any previously set listener; passing null turns the notification off.
        storeListener = listener;
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static StoreManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new StoreManager();
        }

        return sharedInstance;
    }

    //endregion Init

    //region Purchases

    public void initializeBilling(Application application) {
        // The iap section of the game config drives both the logged output and the store config's
        // product list.
        JSONObject iap = GameHandler.sharedInstance().getConfig().iap;

        Log.d("WordBeachStoreManager", iap.toString());

        String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnV8sPbUt1OvWLQMgeigYp6ZRlkPa3HEUzfYIYbpeJlxv2csU4x7klEr9CuhlC9s+rAaAjJj1/Eni08SJJsC+xojwIYGVqQxDJeoAFq+k3TM4txfXDrf5XyoZ5mYMgtkioKAlUtQ8zaEbSljMYAGgEVIakYcM4veMTl7umgzygv0nUkO811XlStnwR3p+wMqfoWIDCSBxDRU3wNvJDeReYByycQGkcNDy2lGkoWkfct4sFn4s0ZWL5Oj4MBaNNrh+9S4QHTzr0RelhBNcNahuSAjqhBNf+V+oZba2pnlcgFDiwQJHp2M0Yugv9xsj2Kl5NUIqcqt0l1i3rkbGtFoAgwIDAQAB";
        // One verifier instance is shared as the local verifier and by both purchase handlers, so
        // consumable and restorable purchases are checked against the same key string.
        DeviceVerifier localVerifier = new DeviceVerifier(publicKey);

        storeConfig = new WordBeachStoreConfig(iap);
        // Passing this as the listener routes every billing callback in the region below to this
        // object.
        kaStoreManager = KaStoreManager.Builder.newBuilder()
                .setDebug(false)
                .setConfig(storeConfig)
                .setLocalVerifier(localVerifier)
                .setConsumablePurchaseHandling(new ConsumablePurchaseHandler(localVerifier))
                .setRestorablePurchaseHandling(new RestorablePurchaseHandler(localVerifier))
                .build(application.getApplicationContext(), this);

        // Only logs readiness at build time; product and inventory queries wait for
        // onInitializationFinished.
        boolean isAvailable = isAvailable();

        String readMessage = "KaStoreManager.isAvailable()-" + (isAvailable ? "true" : "false");

        Log.d("WordBeachStoreManager", readMessage);

        Log.d("WordBeachStoreManager", getEnabledIAPSkus().toString());
    }

    public void querySkuDetails() {
        if (!isAvailable()) {
            return;
        }

        // Only enabled SKUs from the config are requested; results arrive asynchronously in
        // onProductsUpdated.
        kaStoreManager.queryIAPSkuDetails(getEnabledIAPSkus());
    }

    public void buy(String sku, Activity activity) {
        // A second tap while a purchase is running shows a store alert (mode 0) on the UI thread
        // instead of starting another purchase.
        if (purchasing) {
            activity.runOnUiThread(new StoreAlertRunnable(this, 0, activity));
            return;
        }

        if (!kaStoreManager.isInitialized()) {
            // If billing isn't initialized the call returns silently and leaves purchasing false,
            // so a later attempt is not blocked.
            return;
        }

        // Flags are set before purchase starts so a repeat call made before any callback arrives
        // is already rejected.
        purchasing = true;
        pendingSku = sku;
        kaStoreManager.purchase(activity, sku, new ExtraDetails());
    }

    public void buyWithNoAlert(String sku, Activity activity) {
        // Same flow as buy, except that a purchase already in progress is ignored without an
        // alert.
        if (!purchasing) {
            if (kaStoreManager.isInitialized()) {
                purchasing = true;
                pendingSku = sku;
                kaStoreManager.purchase(activity, sku, new ExtraDetails());
            }
        }
    }

    public void consumePurchases() {
        if (!canConsumePurchases()) {
            return;
        }

        // Results arrive per purchase through onConsumeSuccess or onConsumeFail.
        kaStoreManager.forceConsumeAll();
    }

    public boolean canConsumePurchases() {
        return kaStoreManager.isInitialized();
    }

    //endregion Purchases

    //region Purchase Callbacks

    @Override
    public boolean canHandlePurchase(String productId) {
        // Accepts every product ID, so the billing manager processes any purchase it reports.
        return true;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.e("WordBeachStoreManager", "onBillingServiceDisconnected");
    }

    @Override
    public void onInitializationFinished() {
        Log.e("WordBeachStoreManager", "onInitializationFinished");
        // Prices and restorable inventory are fetched only once billing is ready, then purchasing
        // is cleared so a flag left over from before initialization cannot block buying.
        querySkuDetails();

        queryRestorable();

        purchasing = false;
    }

    public void queryRestorable() {
        if (!isAvailable()) {
            return;
        }

        kaStoreManager.queryInAppInventory(false, true);
    }

    @Override
    public void onError(KaError error) {
        if (error != null) {
            Log.e("WordBeachStoreManager", "onError : " + error.getErrorMessage());
        } else {
            Log.e("WordBeachStoreManager", "onError");
        }
    }

    @Override
    public void onProductsUpdated(List<Product> products) {
        // Nested scan: for each game product, every billing product with the same ID writes its
        // local price, so with duplicates the last match wins, and game products with no match
        // keep their previous price.
        for (IAPProduct iapProduct : iapProductsInfo.getIAPProducts().getProductInfoArray()) {
            for (Product product : products) {
                if (iapProduct.productID.equals(product.getProductId())) {
                    iapProduct.setLocalizedPrice(product.getLocalPrice());
                }
            }
        }

        // productsLoaded lets logPurchaseEvent use store prices and currency instead of the
        // model's default price in USD.
        productsLoaded = true;
        purchasing = false;
    }

    @Override
    public void onPurchaseAttempt(String productId, @NonNull ExtraDetails extraData) {
        Log.e("WordBeachStoreManager", "onPurchaseAttempt : " + productId + "\n" + extraData.toString());
        // An attempt is only logged to analytics when a product ID is present.
        if (productId == null || productId.isEmpty()) {
            return;
        }

        logPurchaseEvent(productId, MetricsConstants.Status.ATTEMPT, null, "");
    }

    @Override
    public void onPurchaseAttemptFail(@Nullable String productId, @NonNull String errorMessage, @NonNull ExtraDetails extraData) {
        Log.e("WordBeachStoreManager", "onPurchaseAttemptFail : " + productId + "\n" + extraData);
        // Clears the guard so the user can try again; unlike onPurchaseFail, nothing is sent to
        // analytics.
        purchasing = false;
    }

    @Override
    public void onPurchaseCancelled(@Nullable String productId) {
        Log.e("WordBeachStoreManager", "onPurchaseCancelled " + productId);
        purchasing = false;
    }

    @Override
    public void onPurchaseFail(int responseCode, @Nullable String productId, @NonNull String errorMessage, @NonNull ExtraDetails extraData) {
        Log.e("WordBeachStoreManager", "onPurchaseFail : " + productId + "\n" + extraData);
        purchasing = false;

        // purchasing is cleared before this check, so an ID-less failure still frees the guard and
        // only the analytics log is skipped.
        if (productId == null || productId.isEmpty()) {
            return;
        }

        logPurchaseEvent(productId, MetricsConstants.Status.FAILED, null, errorMessage);
    }

    @Override
    public void onAcknowledgeSuccess(@NonNull PurchaseDataInterface purchaseDataInterface, boolean isAlreadyAcknowledged) {
        Log.e("WordBeachStoreManager", "onAcknowledgeSuccess " + purchaseDataInterface + " isAlreadyAcknowledged : " + isAlreadyAcknowledged);

        // Acknowledgements that arrive during a restore are skipped here because the restore
        // listener dispatches its own RestoredIAPEvent for them.
        if (restoring) {
            return;
        }

        IAPProduct iapProduct = getIAPProductWithProductId(purchaseDataInterface.getPurchaseProductId());

        PurchasedRestorableIAPEvent event = new PurchasedRestorableIAPEvent("store", iapProduct);
        EagerEventDispatcher.dispatch(event);
    }

    @Override
    public void onAcknowledgeFailed(int responseCode, @NonNull PurchaseDataInterface purchaseDataInterface, @NonNull String errorMessage) {
        Log.e("WordBeachStoreManager", "onAcknowledgeFailed " + purchaseDataInterface + " error : " + errorMessage);
    }

    @Override
    public void onConsumeSuccess(@NonNull PurchaseDataInterface purchaseDataInterface) {
        Log.e("WordBeachStoreManager", "onConsumeSuccess " + purchaseDataInterface.getPurchaseProductId());

        IAPProduct iapProduct = getIAPProductWithProductId(purchaseDataInterface.getPurchaseProductId());

        ConsumeSuccessEvent event = new ConsumeSuccessEvent(STORE_STRING, iapProduct);
        EagerEventDispatcher.dispatch(event);

        // After a consumable is delivered, interstitial ads stop preloading.
        InterstitialManager.sharedInstance().stopPreloadingAds();
    }

    @Override
    public void onConsumeFail(@NonNull PurchaseDataInterface purchaseDataInterface, int responseCode) {
        Log.e("WordBeachStoreManager", "onConsumeFail " + purchaseDataInterface.getPurchaseProductId() + " errorCode : " + responseCode);
    }

    @Override
    public void onVerificationFailed(@NonNull PurchaseDataInterface dataInterface, @Nullable KaError parsedError, @Nullable Throwable rawError, @Nullable String sku) {
        Log.e("WordBeachStoreManager", "onVerificationFailed " + dataInterface + " error : " + parsedError + "\n" + rawError + "\n" + sku);

    }

    @Override
    public void onPurchaseSuccess(PurchaseData purchaseData) {
        if (purchaseData != null) {
            Log.v("WordBeachStoreManager", "onPurchaseSuccess - PurchaseData: " + purchaseData);

            // A purchase can hold several SKUs; each one found in the game's models is tracked,
            // logged with the purchase data and dispatched as its own PurchaseSuccessEvent, and
            // unknown SKUs are skipped.
            for (String sku : purchaseData.getProductList()) {
                IAPProduct iapProduct = getIAPProductWithProductId(sku);

                if (iapProduct != null) {
                    if (iapProduct.productID.equals(NO_ADS_SKU) ||
                            iapProduct.productID.equals(GOOGLE_PLAY_PROMO_SKU) ||
                            iapProduct.hasNoAdsReward()) {
                        successfullyPurchasedNoAds = true;
                    }

                    Log.d("WordBeachStoreManager", "onProductPurchaseSuccess - IAPProduct: " + iapProduct);

                    UserValueTracker.sharedInstance().logInAppPurchase(new Date(), iapProduct);

                    logPurchaseEvent(iapProduct.productID, MetricsConstants.Status.SUCCESS, purchaseData, "");

                    PurchaseSuccessEvent event = new PurchaseSuccessEvent("store", iapProduct);
                    EagerEventDispatcher.dispatch(event);
                }
            }
        } else {
            Log.e("WordBeachStoreManager", "onPurchaseSuccess NULL!");
        }
        // Reached on both branches, so even a null purchase result frees the purchase guard.
        purchasing = false;
    }

    //endregion Purchase Callbacks

    //region Restore

    public void setIsAlreadyPurchasing(boolean isAlreadyPurchasing) {
        purchasing = isAlreadyPurchasing;
    }

    public void restore(Activity activity) {
        if (kaStoreManager.isInitialized()) {
            kaStoreManager.restore(new KaStoreManager.RestoreListener() {
                // Set to the number of purchases by onRestoringProducts and decremented by each
                // onRestore or onRestoreFail; for example 3 purchases give 3, which reaches 0
                // after three callbacks.
                private int numberSkusLeftToRestore = 0;

                @Override
                public void onRestore(int responseCode, @NonNull PurchaseData purchaseData, @NonNull Product product) {
                    this.numberSkusLeftToRestore--;

                    for (String sku : purchaseData.getProductList()) {
                        IAPProduct iapProduct = getIAPProductWithProductId(sku);

                        if (iapProduct.productID.equals(NO_ADS_SKU) ||
                                iapProduct.productID.equals(GOOGLE_PLAY_PROMO_SKU) ||
                                iapProduct.hasNoAdsReward()) {
                            successfullyPurchasedNoAds = true;
                        }

                        Log.d("WordBeachStoreManager", "onProductRestoreSuccess");

                        RestoredIAPEvent event = new RestoredIAPEvent(STORE_STRING, iapProduct);

                        EagerEventDispatcher.dispatch(event);
                    }

                    // Once every reported purchase has been handled, restoring is cleared before
                    // onRestoreFinish runs.
                    if (numberSkusLeftToRestore <= 0) {
                        Log.d("WordBeachStoreManager", "onRestore");
                        restoring = false;
                    }
                }

                @Override
                public void onRestoreFail(int responseCode, @NonNull PurchaseData purchaseData, @NonNull Product product) {
                    this.numberSkusLeftToRestore--;
                    if (this.numberSkusLeftToRestore <= 0) {
                        Log.d("WordBeachStoreManager", "onRestoreFail");
                    }
                }

                @Override
                public void onRestoreFinish(int responseCode) {
                    Log.d("WordBeachStoreManager", "onRestoreFinish");

                    restoring = false;

                    // The mode-1 alert shows only when the count is exactly 0, which includes the
                    // case where onRestoringProducts never ran; with 2 reported and 1 callback,
                    // the count stays at 1 and no alert appears.
                    if (this.numberSkusLeftToRestore == 0) {
                        activity.runOnUiThread(new StoreAlertRunnable(StoreManager.this, 1, activity));
                    }
                }

                @Override
                public void onRestoringProducts(int responseCode, @NonNull List<PurchaseData> list) {
                    this.numberSkusLeftToRestore = list.size();
                }
            });
        } else {
            // Only logs when billing isn't initialized; no restore listener is registered, so none
            // of its callbacks run.
            Log.d("WordBeachStoreManager", "onRestoreFinish");
        }
    }

    public void showRestoreAlreadyPurchasedProductAlert(Activity activity) {
        // The alert is only offered when the helper reports the pending SKU as restorable;
        // otherwise nothing is shown.
        if (!RestorePurchaseHelper.isProductIdRestorable(pendingSku)) {
            return;
        }
        WordBeachAlertView alertView = new WordBeachAlertView(activity);
        alertView.setMessage(R.string.restore_purchase_alert_already_purchase_message);

        // One handler instance serves both the OK and the Cancel buttons.
        DialogInterface.OnClickListener alertListener = new DialogActionHandler(4, this, alertView);

        alertView.setAcceptButtonTitle(R.string.ok_text, alertListener);
        alertView.setCancelButtonTitle(R.string.cancel_text, alertListener);

        alertView.show();
    }

    public void showRestorePurchaseAlert(Activity activity) {
        WordBeachAlertView alertView = new WordBeachAlertView(activity);

        alertView.setTitle(R.string.restore_purchase_alert_title);

        alertView.setMessage(R.string.restore_purchase_alert_message);

        DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either button dismisses the alert; only the positive button starts the restore.
                alertView.dismiss();

                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // restoring is set before any billing call so acknowledgements arriving during
                    // the restore take the early return in onAcknowledgeSuccess.
                    restoring = true;

                    RestorePurchaseHelper.sharedInstance().setEventListener();

                    // Requests details for every game product, enabled or not, then starts the
                    // restore itself.
                    loadInventory();

                    restore(activity);
                }
            }
        };

        alertView.setAcceptButtonTitle(R.string.confirm_text, alertListener);

        alertView.setCancelButtonTitle(R.string.cancel_text, alertListener);

        alertView.show();
    }

    //endregion Restore

    //region Alerts

    public void showConsumeSuccessAlert(Activity activity, int coinAmount, int revealCount, int revealLocationCount, int megaRevealCount, int flareCount) {
        WordBeachAlertView alertView = new WordBeachAlertView(activity);

        alertView.setTitle(R.string.iap_alert_consume_successful_title);

        // Dismissing by cancel still plays the coin animation, so the coins animate however the
        // alert is closed.
        alertView.setOnCancelListener(dialog -> animateCoins(activity, coinAmount));

        // Each fragment ends in one space; with coinAmount 100 and every other count at 0, the
        // message is the base text, a space, then the formatted coin text and a space.
        String message = StringResourceHelper.getString(R.string.iap_alert_consume_successful_message) + " ";

        if (coinAmount > 0) {
            message = MiscHelpers.newBuilder(message)
                    .append(String.format(StringResourceHelper.getString(R.string.iap_alert_consume_successful_message_reward_coin) + " ", coinAmount)).toString();
        }

        if (revealCount > 0) {
            message = MiscHelpers.newBuilder(message)
                    .append(String.format(StringResourceHelper.getString(R.string.iap_alert_consume_successful_message_reward_reveal_boost) + " ", revealCount)).toString();
        }

        if (revealLocationCount > 0) {
            message = MiscHelpers.newBuilder(message)
                    .append(String.format(StringResourceHelper.getString(R.string.iap_alert_consume_successful_message_reward_reveal_location_boost) + " ", revealLocationCount)).toString();
        }

        if (megaRevealCount > 0) {
            message = MiscHelpers.newBuilder(message)
                    .append(String.format(StringResourceHelper.getString(R.string.iap_alert_consume_successful_message_reward_mega_reveal_boost) + " ", megaRevealCount)).toString();
        }

        if (flareCount > 0) {
            message = MiscHelpers.newBuilder(message)
                    .append(String.format(StringResourceHelper.getString(R.string.iap_alert_consume_successful_message_reward_flare_boost) + " ", flareCount)).toString();
        }

        // Once the no-ads text has been shown it is recorded in UserDefaults, and every later
        // reward-free call returns without showing an alert.
        if (coinAmount <= 0 && revealCount <= 0 && revealLocationCount <= 0 && megaRevealCount <= 0 && flareCount <= 0) {
            // this should mean that it is a non-consumable

            boolean isRestoreShown = UserDefaults.getBoolean("RESTORE_SHOWN_KEY", false);

            if (isRestoreShown) {
                return;
            }

            UserDefaults.putBoolean("RESTORE_SHOWN_KEY", true);
            UserDefaults.synchronize();

            message += StringResourceHelper.getString(R.string.iap_alert_purchased_no_ads) + " ";
        }

        // Trim the last two characters and end the message with a period
        message = message.substring(0, message.length() - 2);

        // Dropping two characters removes the trailing space and the last character of the final
        // fragment, which the period then replaces.
        message += ".";

        alertView.setMessage(message);

        // The accept button starts the coin animation before dismissing, matching the cancel path
        // above.
        DialogInterface.OnClickListener alertListener = (dialog, which) -> {
            animateCoins(activity, coinAmount);
            alertView.dismiss();
        };

        alertView.setAcceptButtonTitle(R.string.confirm_text, alertListener);

        alertView.show();
    }

    public void animateCoins(Activity activity, int coinAmount) {
        // The listener is told about the confirm even when no animation runs below.
        if (storeListener != null) {
            storeListener.didTapConfirm(false);
        }

        Point screenCenterPoint = ScreenCenterGetter.getScreenCenter(activity);

        // Only a WordBeachActivity exposes the coin toolbar, so coins fly from the screen center
        // to it; any other activity gets only the listener call.
        if (activity instanceof WordBeachActivity) {
            WordBeachActivity wordBeachActivity = (WordBeachActivity) activity;
            int[] coinToolBarDimensions = wordBeachActivity.getCoinIconDimensionsFromCoinToolBar();
            // The first two entries of the toolbar coin icon dimensions are passed ahead of the
            // layout, amount, start point and destination.
            CoinAnimationManager.animateCoinsToLayoutWithContextWithRewardWithSourceWithDestination(coinToolBarDimensions[0], coinToolBarDimensions[1], activity, wordBeachActivity.getConstraintLayout(), coinAmount, screenCenterPoint, wordBeachActivity.getCoinToolBarLocation(), null);
        }
    }

    public void animateCoinsAndStartQueuedPopups(Activity activity, int coinAmount) {
        // The animation listener is installed before the animation starts so that it is in place
        // for this animation.
        CoinAnimationManager.setCoinAnimationLstener(new BundleFactory(3));

        animateCoins(activity, coinAmount);
    }

    public void showConsumeSuccessAlertForGooglePlayPromo(Activity activity, int coinAmount) {
        WordBeachAlertView alertView = new WordBeachAlertView(activity);
        alertView.setTitle(R.string.googleplay_promo_alert_cunsume_success_title);
        // Both cancel and accept go through listeners that receive this manager, the activity and
        // the coin amount.
        alertView.setOnCancelListener(new CoinAnimationCancelListener(this, activity, coinAmount));
        alertView.setMessage(String.format(StringResourceHelper.getString(R.string.googleplay_promo_alert_cunsume_success_message), coinAmount));

        alertView.setAcceptButtonTitle(R.string.confirm_text, new StoreCoinsDialogListener(this, activity, coinAmount, alertView));

        alertView.show();
    }

    //endregion Alerts

    //region Util

    public final void logPurchaseEvent(String sku, MetricsConstants.Status status, PurchaseData purchaseData, String message) {
        double price;
        String currencyCode;

        IAPProduct iapProduct = getIAPProductWithProductId(sku);
        Product product = kaStoreManager.getProduct(sku);

        // Unknown SKUs are not logged at all. The store price and currency are used only after
        // products load and when the store product has one-time offer details; otherwise the
        // model's price is sent with currency USD, as for an attempt made before prices arrive.
        if (iapProduct != null) {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = null;
            if (productsLoaded && product != null) {
                ProductDetails productDetails = product.getProductDetails();
                if (productDetails != null) {
                    oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                }
            }

            if (oneTimePurchaseOfferDetails == null) {
                price = iapProduct.getPrice();
                currencyCode = "USD";
            } else {
                price = product.getDollarPrice();
                currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            }

            // Attempts and failures pass no purchase data, so they log empty signed data and
            // signature.
            String signedData = purchaseData != null ? purchaseData.getOriginalJson() : "";
            String signature = purchaseData != null ? purchaseData.getSignature() : "";
            GameHandler.sharedInstance().getAnalyticsManager()
                    .logIAP(iapProduct, status, price, currencyCode, signedData, message, signature);


            // Only a success with purchase data is tagged; getPurchaseTime is multiplied by 1000
            // before the cast to long.
            if (status == MetricsConstants.Status.SUCCESS && purchaseData != null) {
                // Tag api - purchased
                HelpchatterHelper.tagPurchased(iapProduct, String.valueOf(price), (long) (purchaseData.getPurchaseTime() * 1000));
            }
        }
    }

    public List<String> getEnabledIAPSkus() {
        List<String> storeItems = new ArrayList<>();

        // Before initializeBilling builds the config this returns an empty list, and disabled
        // products are never included.
        if (storeConfig != null) {
            for (Product product : storeConfig.products()) {
                if (!product.isEnabled()) {
                    continue;
                }

                storeItems.add(product.getProductId());
            }
        }

        return storeItems;
    }

    public IAPProduct getIAPProductWithProductId(String productId) {
        // Every product lookup in this class goes through this method, searching only the game's
        // product models.
        return iapProductsInfo.getIAPProducts().getProductWithProductId(productId);
    }

    public String getLocalizedPriceOfProductWithProductId(String productId) {
        IAPProduct iapProduct = getIAPProductWithProductId(productId);
        // Returns the price copied from the store in onProductsUpdated, or whatever the model held
        // before prices loaded.
        return iapProduct.getLocalizedPrice();
    }

    public String getPriceOfProductWithProductId(String productId) {
        IAPProduct iapProduct = getIAPProductWithProductId(productId);
        // The model's price is prefixed with a dollar sign whatever the user's locale, using
        // Java's default number-to-text conversion.
        return "$" + iapProduct.getPrice();
    }

    public String getCurrencyNameForProductId(String productId) {
        // Only the two listed no-ads SKUs return "No Ads"; every other ID, including the no-ads
        // bundle, returns "Coins".
        if (productId.equals(StoreManager.NO_ADS_SKU) || productId.equals(StoreManager.NO_ADS_SKU_OLD)) {
            return "No Ads";
        } else {
            return "Coins";
        }
    }

    public boolean isAvailable() {
        if (kaStoreManager == null) {
            return false;
        }

        // Null-safe readiness check used before queries that may run before initializeBilling.
        return kaStoreManager.isInitialized();
    }

    public void loadInventory() {
        // Reads the list through sharedInstance(), which is this object when called on the
        // singleton.
        IAPProductInfoArray productsInfo = sharedInstance().iapProductsInfo.getIAPProducts();

        List<String> skuList = new ArrayList<>();

        // Collects every product ID in the models, so disabled products are queried too.
        for (int i = 0; i < productsInfo.getLength(); i++) {
            skuList.add(productsInfo.getProductAtIndex(i).productID);
        }

        kaStoreManager.queryIAPSkuDetails(skuList);
    }


    public IAPProductInfoArray getSortedAvailableIAPProducts() {
        // Sorts the array of enabled products returned by IAPProductsInfo.
        IAPProductInfoArray copyOfIAPProductsInfo = iapProductsInfo.getEnabledIAPProducts();
        copyOfIAPProductsInfo.sort();
        return copyOfIAPProductsInfo;
    }

    public IAPProductInfoArray getSortedIAPProductsForIAPStore() {
        IAPProductInfoArray tempIAPInfo = iapProductsInfo.getEnabledIAPProducts();
        tempIAPInfo.sort();


        // The store list hides the piggy bank, every flare pack, and products that are expired or
        // above the user's level.
        tempIAPInfo.removeProductWithProductId(PIGGY_BANK_SKU);
        tempIAPInfo.removeProductsOfProductType(IAPProduct.IAPProductType.STORE_ITEM_TYPE_FLARE_PACK);
        tempIAPInfo.removeExpiredProductsAndWithInsufficientLevels();

        UserManager userManager = UserManager.sharedInstance();

        // A user who already owns no-ads no longer sees the no-ads bundle.
        if (userManager.getHasPurchasedNoAds()) {
            tempIAPInfo.removeProductWithProductId(NO_ADS_BUNDLE_SKU);
        }

        // The beach pass stays only while it is both unowned and enabled; owning it, or having the
        // feature disabled, removes it below.
        if (!userManager.hasPurchasedBeachPass() && GameHandler.sharedInstance().getBeachpassManager().isEnabled()) {
            return tempIAPInfo;
        }

        tempIAPInfo.removeProductWithProductId(BEACH_PASS_SKU);

        return tempIAPInfo;
    }

    public IAPProductInfoArray getSortedIAPProductsWithHiddenProduct(String productId) {
        IAPProductInfoArray copyIAPProductsInfo = getSortedIAPProductsForIAPStore();

        // Starts from the full store list, so all of its filters still apply before this one extra
        // product is hidden.
        copyIAPProductsInfo.removeProductWithProductId(productId);

        return copyIAPProductsInfo;
    }

    public IAPProductInfoArray getSortedIAPProductsWithHiddenProducts(ArrayList<String> productIds) {
        IAPProductInfoArray copyIAPProductsInfo = getSortedIAPProductsForIAPStore();

        // An empty list returns the plain store list; IDs not in the list are passed to the remove
        // call like any other.
        for (String productId : productIds) {
            copyIAPProductsInfo.removeProductWithProductId(productId);
        }

        return copyIAPProductsInfo;
    }

    //endregion Util

    //region Interfaces

    public interface StoreManagerListener {
        /**
         * animateCoins always passes false.
         */
        void didTapConfirm(boolean canHandleAnimations);
    }
    //endregion Interfaces

    static class DismissAlertOnClickListener implements DialogInterface.OnClickListener {
        public final WordBeachAlertView alertView;

        public DismissAlertOnClickListener(WordBeachAlertView alertView) {
            this.alertView = alertView;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            this.alertView.dismiss();
        }
    }

    /**
     * Clears the manager's popupShowing flag whenever a popup is dismissed, whatever the follow-up
     * sequencing value.
     */
    static class PopupShowingResetListener implements WordBeachPopup.WordBeachPopupListener {
        public final StoreManager storeManager;

        public PopupShowingResetListener(StoreManager storeManager) {
            this.storeManager = storeManager;
        }

        @Override
        public final void didDismissPopup(WordBeachPopup popup, boolean followUpSequencing) {
            this.storeManager.popupShowing = false;
        }
    }
}
