/*
 * Coordinates in-app product purchases over the Play Billing types: it fetches product details for
 * the configured products, starts purchases, and routes purchase, consume and acknowledge results
 * to a single Listener. Builder.build wires the config, the two PurchaseHandling strategies and
 * the listeners, then creates and initializes the BillingClient. Initialization completes
 * asynchronously through billingClientListener, which sets initialized. purchase() needs both that
 * flag and fetched product details, so updateProducts (or queryIAPSkuDetails) has to have
 * completed first. Purchase results arrive later through onPurchasesUpdated, which relies on
 * lastSku and lastExtraDetails to name the attempt in failure reports.
 */
package com.alvolor.androidsharedlibs.kabilling.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.alvolor.androidsharedlibs.kabilling.billing.billingclient.BillingClient;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.ConsumeListener;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.StoreConfig;
import com.alvolor.androidsharedlibs.kabilling.billing.verifier.Verifier;
import com.alvolor.androidsharedlibs.kainterface.billing.KaPurchaseListener;
import com.alvolor.androidsharedlibs.kaserverutils.KaError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KaStoreManager {
    /**
     * Created by Builder.build. Every product query, purchase, consume and acknowledge call goes
     * through it.
     */
    public BillingClient billingClient;
    public Listener listener;
    public StoreConfig config;
    public Verifier localVerifier;
    public Verifier serverVerifier;
    /**
     * Only forceConsumeAll reads this flag. It is a no-op unless the flag is true.
     */
    public boolean debug = false;
    /**
     * Optional second receiver of purchase results. It gets the raw receipt and signature as JSON
     * plus cost data, independently of listener.
     */
    public KaPurchaseListener purchaseListener;

    /**
     * initializing guards BillingClient creation in build. initialized flips to true only in
     * onInitializationFinished and gates purchase() and canDoInitialQuery().
     */
    public boolean initializing = false;
    public boolean initialized = false;

    /**
     * Remembered from the latest purchase() call, because the asynchronous result in
     * onPurchasesUpdated carries no SKU or extra details for failures and cancellations.
     */
    public String lastSku;
    public ExtraDetails lastExtraDetails;

    /**
     * Strategies applied to purchases of consumable and restorable products respectively. build
     * also points each one back at this store.
     */
    public PurchaseHandling consumableHandling;
    public PurchaseHandling restorableHandling;

    public void setConfig(StoreConfig config) {
        this.config = config;
    }

    public void setLocalVerifier(Verifier verifier) {
        this.localVerifier = verifier;
    }

    public void setServerVerifier(Verifier verifier) {
        this.serverVerifier = verifier;
    }

    /**
     * Requests product details for the configured products, using "inapp" as the product type.
     * Results arrive in ProductDetailsCallback, which calls applyProductDetails to fill in each
     * Product so purchase() can proceed.
     */
    public void updateProducts() {
        List<Product> products = this.config.products();
        ArrayList<String> productIds = new ArrayList<>();

        for(Product product : products) {
            // Subscriptions and any other type are skipped, so only consumable and restorable IDs
            // are queried.
            if (product.getType() != Product.ProductType.PRODUCT_TYPE_CONSUMABLE
                    && product.getType() != Product.ProductType.PRODUCT_TYPE_RESTORABLE) {
                continue;
            }

            productIds.add(product.getProductId());
        }

        billingClient.querySkuDetails(productIds, "inapp", new ProductDetailsCallback(this));
    }

    @Nullable
    public Product getProduct(String productId) {
        // A null or empty id returns null without reading config.
        if (productId == null || productId.isEmpty()) {
            return null;
        }

        List<Product> products = this.config.products();

        // Linear scan over the configured list, so for duplicate IDs the first match wins. An
        // unknown id yields null, which callers treat as "not ours".
        for (Product product : products) {
            if (productId.equals(product.getProductId())) {
                return product;
            }
        }

        return null;
    }

    /**
     * Adapter from PurchaseHandling callbacks to the outer Listener. It wraps each Billing
     * Purchase in a PurchaseData. It reads the listener field when called, so build must have set
     * it.
     */
    public final PurchaseHandling.Listener purchaseHandlingListener = new PurchaseHandling.Listener() {
        @Override
        public void onConsumeStart(Purchase purchase) {
            // Delegates to the interface default, so the outer Listener has no consume-start
            // event.
            PurchaseHandling.Listener.super.onConsumeStart(purchase);
        }

        @Override
        public void onConsumeSuccess(Purchase purchase) {
            listener.onConsumeSuccess(new PurchaseData(purchase));
        }

        @Override
        public void onConsumeFail(Purchase purchase, int code) {
            listener.onConsumeFail(new PurchaseData(purchase), code);
        }

        @Override
        public void onAcknowledgeSuccess(Purchase purchase, boolean cleanup) {
            listener.onAcknowledgeSuccess(new PurchaseData(purchase), cleanup);
        }

        @Override
        public void onAcknowledgeFailed(int responseCode, Purchase purchase, String message) {
            listener.onAcknowledgeFailed(responseCode, new PurchaseData(purchase), message);
        }

        @Override
        public void onVerificationFailed(PurchaseDataInterface data, KaError error, Throwable throwable, String message) {
            listener.onVerificationFailed(data, error, throwable, message);
        }
    };

    /**
     * Receives BillingClient events. It marks the store initialized and turns purchase updates
     * into Listener and KaPurchaseListener calls.
     */
    public final BillingClient.BillingClientListener billingClientListener = new BillingClient.BillingClientListener() {
        @Override
        public void onInitializationFinished() {
            // Must be set before notifying, so a purchase() issued from inside
            // onInitializationFinished passes the initialized check.
            initialized = true;

            KaStoreManager.this.listener.onInitializationFinished();
        }

        @Override
        public void onBillingServiceDisconnected() {
            KaStoreManager.this.listener.onBillingServiceDisconnected();
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Phase one runs only if a KaPurchaseListener was supplied and does not affect the
            // listener calls below. Each non-null purchase yields one onSuccessfulPurchase, even
            // when the response code is not OK.
            if (purchaseListener != null) {
                if (purchases != null && !purchases.isEmpty()) {
                    try {
                        for (Purchase p : purchases) {
                            if (p != null) {
                                // The JSON sent on is {"receipt": <original purchase JSON as a
                                // string>, "signature": <signature>}, so the receipt is nested as
                                // text, not as an object.
                                String purchaseData =  p.getOriginalJson();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("receipt", purchaseData);
                                jsonObject.put("signature", p.getSignature());

                                // The product id is read back out of the receipt JSON. If the key
                                // is missing, getString throws, the catch reports one failure, and
                                // the remaining purchases in the list are skipped.
                                Product product = getProduct(new JSONObject(purchaseData).getString("productId"));

                                // Stays empty unless the product is configured and has a local
                                // price. For example, priceInMicros 990000 and currency "USD" give
                                // "990000;USD".
                                String costData = "";
                                if (product != null && product.getLocalPrice() != null) {
                                    costData = product.getPriceInMicros() + ";" + product.getCurrencyCode();
                                }

                                purchaseListener.onSuccessfulPurchase(jsonObject.toString(), costData);
                            } else {
                                // A null entry reports a failure with the whole BillingResult text
                                // but does not stop the loop.
                                purchaseListener.onFailedPurchase(billingResult.toString());
                            }
                        }
                    } catch (JSONException e) {
                        purchaseListener.onFailedPurchase(billingResult.toString());
                    }
                } else {
                    // A null or empty purchase list counts as a failure for this listener,
                    // whatever the response code.
                    purchaseListener.onFailedPurchase(billingResult.toString());
                }
            }

            // 0 = OK, 7 = ITEM_ALREADY_OWNED, 1 = USER_CANCELED
            if (billingResult.getResponseCode() != 0) {
                // Already-owned items are reported as a failure and then re-queried.
                // queryAllInventories hands any still-owned consumables and restorables to their
                // handling.
                if (billingResult.getResponseCode() == 7) {
                    listener.onPurchaseFail(billingResult.getResponseCode(), lastSku, billingResult.getResponseCode() + " " + billingResult.getDebugMessage(), lastExtraDetails);
                    queryAllInventories();
                } else if (billingResult.getResponseCode() == 1) {
                    listener.onPurchaseCancelled(lastSku);
                } else {
                    listener.onPurchaseFail(billingResult.getResponseCode(), lastSku, billingResult.getResponseCode() + " " + billingResult.getDebugMessage(), lastExtraDetails);
                }
                // Cleared only after a non-OK result, so the next failure cannot be attributed to
                // a stale attempt.
                lastSku = null;
                lastExtraDetails = null;
            } else if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only the first product id of each purchase is considered. A purchase
                    // covering several products is classified by that one.
                    String productId = purchase.getProducts().get(0);
                    Product product = getProduct(productId);
                    // A purchase for a product missing from config is reported as an error and not
                    // handled, so it is neither consumed nor acknowledged here.
                    if (product == null) {
                        listener.onError(new KaError("null product sku:" + productId + "\nlastAttemptedSku :" + lastSku));
                    } else {
                        switch (product.getType()) {
                            case PRODUCT_TYPE_CONSUMABLE:
                                // Success is reported before handling starts, so the listener
                                // learns of the purchase before any consume or acknowledge
                                // callback.
                                listener.onPurchaseSuccess(new PurchaseData(purchase));
                                consumableHandling.handlePurchase(purchase, purchaseHandlingListener);
                                break;
                            // Subscriptions produce no callback and no handling.
                            case PRODUCT_TYPE_SUBSCRIPTION:
                                break;
                            case PRODUCT_TYPE_RESTORABLE:
                                listener.onPurchaseSuccess(new PurchaseData(purchase));
                                restorableHandling.handlePurchase(purchase, purchaseHandlingListener);
                                break;
                            default:
                                listener.onError(new KaError("invalid product type :" + product.getType()));
                        }
                    }
                }
            }
        }
    };

    /**
     * Asks the BillingClient directly, while purchase() checks the initialized field set by the
     * callback. The two can differ until onInitializationFinished has run.
     */
    public boolean isInitialized() {
        return billingClient.isInitialized();
    }

    /**
     * this should be called only after full initialization
     */
    public boolean purchase(Activity activity, String sku, ExtraDetails extraDetails) {
        // Stored before validation, so any later failure report, including one from
        // onPurchasesUpdated, can name this SKU.
        lastSku = sku;
        lastExtraDetails = extraDetails;
        if (activity == null) {
            listener.onPurchaseAttemptFail(sku, "null activity", extraDetails);
            return false;
        } else if (!initialized) {
            listener.onPurchaseAttemptFail(sku, "billing not yet initialized", extraDetails);
            return false;
        }

        Product product = getProduct(sku);
        if (product == null) {
            listener.onPurchaseAttemptFail(sku, "product not found", extraDetails);
            return false;
        } else if (!product.hasProductDetails()) {
            listener.onPurchaseAttemptFail(sku, "product details not yet fetched", extraDetails);
            return false;
        }
        // This only launches the flow. The outcome arrives later through
        // billingClientListener.onPurchasesUpdated, and onPurchaseAttempt below fires regardless
        // of that outcome.
        billingClient.purchase(activity, product);

        listener.onPurchaseAttempt(sku, extraDetails);
        return true;
    }

    public void queryAllInventories() {
        queryInAppInventory(true, true);
    }

    /**
     * Re-handles owned purchases found by the history query. The flags select which product types
     * are processed, and the response code is not checked.
     */
    public void queryInAppInventory(final boolean getConsumables, final boolean getNonConsumables) {
        this.billingClient.queryIAPPurchaseHistoryAsync(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // Purchases whose product is not configured, or that the listener declines via
                // canHandlePurchase, are left untouched.
                for (Purchase purchase : purchases) {
                    String productId = purchase.getProducts().get(0);

                    Product product = getProduct(productId);
                    if (product != null) {
                        if (listener.canHandlePurchase(product.getProductId())) {
                            if (getConsumables && product.getType() == Product.ProductType.PRODUCT_TYPE_CONSUMABLE) {
                                consumableHandling.handlePurchase(purchase, purchaseHandlingListener);
                            } else if (getNonConsumables && product.getType() == Product.ProductType.PRODUCT_TYPE_RESTORABLE) {
                                restorableHandling.handlePurchase(purchase, purchaseHandlingListener);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds owned purchases the app accepts and runs them through the matching handling again,
     * reporting progress to restoreListener. onRestoreFinish is reported only when the query
     * failed, returned nothing, or nothing was accepted.
     */
    public void restore(final RestoreListener restoreListener) {
        this.billingClient.queryIAPPurchaseHistoryAsync(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == 0 && !purchases.isEmpty()) {
                    // Filtered first so onRestoringProducts can announce the full accepted set
                    // before any handling callback fires.
                    ArrayList<Purchase> purchesToHandle = new ArrayList<>();
                    ArrayList<PurchaseData> purchasesToHandleWrapped = new ArrayList<>();
                    for (Purchase purchase : purchases) {
                        String productId = purchase.getProducts().get(0);

                        Product product = getProduct(productId);
                        if (product != null) {
                            if (listener.canHandlePurchase(product.getProductId())) {
                                purchesToHandle.add(purchase);
                                purchasesToHandleWrapped.add(new PurchaseData(purchase));
                            }
                        }
                    }
                    if (purchesToHandle.isEmpty()) {
                        restoreListener.onRestoreFinish(billingResult.getResponseCode());
                    } else {
                        restoreListener.onRestoringProducts(billingResult.getResponseCode(), purchasesToHandleWrapped);

                        // Second pass over the accepted purchases. getProduct cannot return null
                        // here because only configured products were accepted.
                        for (Purchase p : purchesToHandle) {
                            String productId = p.getProducts().get(0);

                            Product product = getProduct(productId);
                            if (product.getType() == Product.ProductType.PRODUCT_TYPE_CONSUMABLE) {
                                // For consumables, a restore counts as done on consume success.
                                // Consume success and verification failure are also forwarded to
                                // purchaseHandlingListener, while consume failure and acknowledge
                                // events are not forwarded to the outer Listener.
                                consumableHandling.handlePurchase(p, new PurchaseHandling.Listener() {
                                    @Override
                                    public void onConsumeSuccess(Purchase purchase) {
                                        purchaseHandlingListener.onConsumeSuccess(purchase);
                                        restoreListener.onRestore(billingResult.getResponseCode(), new PurchaseData(purchase), product);
                                    }

                                    @Override
                                    public void onConsumeFail(Purchase purchase, int code) {
                                        restoreListener.onRestoreFail(billingResult.getResponseCode(), new PurchaseData(purchase), product);
                                    }

                                    @Override
                                    public void onAcknowledgeSuccess(Purchase purchase, boolean cleanup) {
                                        PurchaseHandling.Listener.super.onAcknowledgeSuccess(purchase, cleanup);
                                    }

                                    @Override
                                    public void onAcknowledgeFailed(int responseCode, Purchase purchase, String message) {
                                        PurchaseHandling.Listener.super.onAcknowledgeFailed(responseCode, purchase, message);
                                    }

                                    @Override
                                    public void onVerificationFailed(PurchaseDataInterface data, KaError error, Throwable throwable, String message) {
                                        purchaseHandlingListener.onVerificationFailed(data, error, throwable, message);
                                        // The failure is reported with the outer purchase p,
                                        // because the callback only supplies the
                                        // PurchaseDataInterface.
                                        restoreListener.onRestoreFail(billingResult.getResponseCode(), new PurchaseData(p), product);
                                    }
                                });
                            }

                            if (product.getType() == Product.ProductType.PRODUCT_TYPE_RESTORABLE) {
                                // For restorables, a restore counts as done on acknowledge
                                // success, which is forwarded to the outer Listener too.
                                // Acknowledge failure goes only to restoreListener.
                                restorableHandling.handlePurchase(p, new PurchaseHandling.Listener() {
                                    @Override
                                    public void onConsumeSuccess(Purchase purchase) {
                                        PurchaseHandling.Listener.super.onConsumeSuccess(purchase);
                                    }

                                    @Override
                                    public void onConsumeFail(Purchase purchase, int code) {
                                        PurchaseHandling.Listener.super.onConsumeFail(purchase, code);
                                    }

                                    @Override
                                    public void onAcknowledgeSuccess(Purchase purchase, boolean cleanup) {
                                        purchaseHandlingListener.onAcknowledgeSuccess(purchase, cleanup);
                                        restoreListener.onRestore(billingResult.getResponseCode(), new PurchaseData(purchase), product);
                                    }

                                    @Override
                                    public void onAcknowledgeFailed(int responseCode, Purchase purchase, String message) {
                                        restoreListener.onRestoreFail(billingResult.getResponseCode(), new PurchaseData(purchase), product);
                                    }

                                    @Override
                                    public void onVerificationFailed(PurchaseDataInterface data, KaError error, Throwable throwable, String message) {
                                        purchaseHandlingListener.onVerificationFailed(data, error, throwable, message);
                                        restoreListener.onRestoreFail(billingResult.getResponseCode(), new PurchaseData(p), product);
                                    }
                                });
                            }
                        }
                    }

                } else {
                    restoreListener.onRestoreFinish(billingResult.getResponseCode());
                }
            }
        });
    }

    /**
     * Debug-only path that consumes every owned purchase of a configured product, regardless of
     * its type, with no listener for the result.
     */
    public void forceConsumeAll() {
        if(!this.debug) {
            return;
        }

        this.billingClient.queryIAPPurchaseHistoryAsync(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                for (Purchase purchase : purchases) {
                    String productId = purchase.getProducts().get(0);

                    Product product = getProduct(productId);
                    if (product != null) {
                        consumePurchase(purchase, null);
                    }
                }
            }
        });
    }

    /**
     * Fills configured Products from a product-details response. An empty list returns without
     * notifying anyone.
     */
    public static void applyProductDetails(KaStoreManager store, List p) {
        if (p.isEmpty()) {
            return;
        }

        // Null entries and details for unconfigured products are skipped. Each element is cast to
        // ProductDetails, which is what the Billing response list holds.
        for (Object o : p) {
            if (o == null) {
                continue;
            }

            Product product = store.getProduct(((ProductDetails) o).getProductId());
            if (product != null) {
                product.update((ProductDetails) o);
            }
        }

        // Notifies with the whole configured list, including products that received no details,
        // once any non-empty response is processed.
        store.listener.onProductsUpdated(store.config.products());
    }

    /**
     * True once the billing callback reported initialization and a config is present.
     */
    public boolean canDoInitialQuery() {
        return this.initialized && this.config != null;
    }

    /**
     * Passes straight to the BillingClient. A null listener, as used by forceConsumeAll, is handed
     * through unchanged.
     */
    public void consumePurchase(Purchase purchase, ConsumeListener listener) {
        billingClient.consumePurchase(purchase, listener);
    }

    /**
     * Same as updateProducts, but for a caller-supplied list of IDs. The product types are not
     * filtered.
     */
    public void queryIAPSkuDetails(List<String> prodList) {
        this.billingClient.querySkuDetails(prodList, "inapp", new ProductDetailsResponseListener() {
            @Override
            public final void onProductDetailsResponse(BillingResult billingResult, List list) {
                // An empty response is ignored, so onProductsUpdated is not fired.
                if (list.isEmpty()) {
                    return;
                }
                KaStoreManager.applyProductDetails(KaStoreManager.this, list);
            }
        });
    }

    /**
     * Delegates acknowledgement of a purchase to the BillingClient with the caller's listener.
     */
    public void acknowledgePurchase(Purchase purchase, AcknowledgeListener listener) {
        billingClient.acknowledgePurchase(purchase, listener);
    }

    /**
     * Collects configuration for build. Both PurchaseHandling strategies must be set, because
     * build writes a back-reference into each of them.
     */
    public static class Builder {
        public StoreConfig config;
        public boolean debug = false;
        public KaPurchaseListener purchaseListener;

        public Verifier localVerifier;
        public Verifier serverVerifier;

        public PurchaseHandling consumableHandling;
        public PurchaseHandling restorableHandling;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setConfig(StoreConfig config) {
            this.config = config;
            return this;
        }

        public Builder setLocalVerifier(Verifier localVerifier) {
            this.localVerifier = localVerifier;
            return this;
        }

        public Builder setServerVerifier(Verifier serverVerifier) {
            this.serverVerifier = serverVerifier;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPurchaseListener(KaPurchaseListener purchaseListener) {
            this.purchaseListener = purchaseListener;
            return this;
        }

        public Builder setConsumablePurchaseHandling(PurchaseHandling consumablePurchaseHandling) {
            this.consumableHandling = consumablePurchaseHandling;
            return this;
        }

        public Builder setRestorablePurchaseHandling(PurchaseHandling restorablePurchaseHandling) {
            this.restorableHandling = restorablePurchaseHandling;
            return this;
        }

        /**
         * Copies the settings into a fresh store and links each handling to it. It then starts
         * initialization, whose completion arrives through the store's billingClientListener.
         */
        public KaStoreManager build(@NonNull Context context, @NonNull KaStoreManager.Listener listener) {
            KaStoreManager store = new KaStoreManager();
            store.setConfig(this.config);
            store.debug = this.debug;
            store.listener = listener;
            store.setLocalVerifier(localVerifier);
            store.setServerVerifier(serverVerifier);

            store.consumableHandling = consumableHandling;
            // Throws NullPointerException if setConsumablePurchaseHandling was never called, and
            // the same holds for the restorable handling below.
            store.consumableHandling.kaStoreManager = store;
            store.restorableHandling = restorableHandling;
            store.restorableHandling.kaStoreManager = store;

            store.purchaseListener = this.purchaseListener;
            // A new store always starts with initializing false, so each build creates and
            // initializes its own BillingClient.
            if (!store.initializing) {
                store.initializing = true;
                store.billingClient = new BillingClient(context, store.billingClientListener);
                store.billingClient.initialize();
            }
            return store;
        }
    }

    /**
     * Receives every store event. canHandlePurchase is also used as a filter that decides which
     * owned purchases are re-handled or restored.
     */
    public interface Listener {
        void onInitializationFinished();
        void onProductsUpdated(List<Product> products);
        boolean canHandlePurchase(String productId);
        void onBillingServiceDisconnected();
        void onConsumeSuccess(PurchaseDataInterface data);
        void onConsumeFail(PurchaseDataInterface data, int responseCode);
        void onAcknowledgeSuccess(PurchaseDataInterface purchaseData, boolean cleanup);
        void onAcknowledgeFailed(int responseCode, PurchaseDataInterface purchaseData, String message);
        void onVerificationFailed(PurchaseDataInterface data, @Nullable KaError error, @Nullable Throwable throwable, @Nullable String message);
        void onPurchaseAttempt(String sku, ExtraDetails extraDetails);
        void onPurchaseAttemptFail(String sku, String message, ExtraDetails extraDetails);
        void onPurchaseSuccess(PurchaseData data);
        void onPurchaseCancelled(String sku);
        void onPurchaseFail(int responseCode, String sku, String message, @Nullable ExtraDetails extraDetails);
        void onError(KaError error);
    }

    /**
     * Restore progress. Each purchase that onRestoringProducts announced is later reported as
     * either onRestore or onRestoreFail, once its handling reports back.
     */
    public interface RestoreListener {
        void onRestoringProducts(int responseCode, List<PurchaseData> purchases);
        void onRestore(int responseCode, PurchaseData purchase, Product product);
        void onRestoreFail(int responseCode, PurchaseData purchase, Product product);
        void onRestoreFinish(int responseCode);
    }
}
