package com.alvolor.androidsharedlibs.kabilling.billing.billingclient;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.alvolor.androidsharedlibs.kabilling.billing.Product;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.ConsumeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the asynchronous requests of the Google Play billing client
 */
public class BillingClient implements PurchasesUpdatedListener {

    public final BillingClientListener listener;

    public final com.android.billingclient.api.BillingClient billingClient;

    /**
     * These two flags keep initialize() from starting a second connection while one is pending or
     * open.
     */
    public boolean connecting = false;
    public boolean connected = false;

    public List<Purchase> activeSubscriptions = new ArrayList<>();

    /**
     * Listener gives feedback for selected requests to the client
     */
    public interface BillingClientListener {

        void onInitializationFinished();
        void onBillingServiceDisconnected();

        void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases);
    }

    /**
     * BillingClient logic implementation
     * @param applicationContext - getApplicationContext()
     * @param listener - feedback listener
     */
    public BillingClient(Context applicationContext, BillingClientListener listener) {
        this.listener = listener;

        // Registers this instance as the purchases-updated listener, so every purchase result
        // arrives in onPurchasesUpdated.
        this.billingClient = com.android.billingclient.api.BillingClient.newBuilder(applicationContext)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * Starts the connection unless it is already connecting or connected
     */
    public void initialize() {
        // A call made while connecting or connected does nothing and triggers no callback.
        if(!connecting && !connected) {
            connecting = true;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // Set for any setup result, including failures. That is why isInitialized()
                    // also checks isReady().
                    connected = true;
                    connecting = false;
                    listener.onInitializationFinished();
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Clears connected so a later initialize() can connect again.
                    connected = false;
                    listener.onBillingServiceDisconnected();
                }
            });
        }
    }

    public boolean isInitialized() {
        return connected && billingClient != null && billingClient.isReady();
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // Forwards every result unfiltered, including errors and a null list.
        listener.onPurchasesUpdated(billingResult, list);
    }

    /**
     * Initiate new purchase of a consumable or one time item
     * @param currentActivity valid activity
     * @param product product to purchase (should exists in the store with connected playservices)
     * @return false if the product has no details or the billing flow could not be launched
     */
    public boolean purchase(Activity currentActivity, Product product) {

        // this ProductDetails is fetched from the google store earlier in the app session
        ProductDetails productDetails = product.getProductDetails();
        // Without store details no flow can be built, so nothing is launched.
        if(productDetails == null) return false;

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                List.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );

        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult result = billingClient.launchBillingFlow(currentActivity, params);

        return result.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
    }

    /**
     * Leads to onPurchasesUpdated() callback
     * @param currentActivity valid activity
     * @param product valid product (should exists in the store with connected playservices)
     * @return - false if the product has no details or the billing flow could not be launched
     */
    public boolean subscribe(Activity currentActivity, @NonNull Product product) {

        // this ProductDetails is fetched from the google store earlier in the app session
        ProductDetails productDetails = product.getProductDetails();
        if(productDetails == null) return false;

        BillingFlowParams.ProductDetailsParams productDetailsParams;

        // Uses the first offer with a non-empty token. If there is none, the params carry no offer
        // token.
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        String selectedOfferToken = "";
        if(offers != null) {
            for (int i = 0; i < productDetails.getSubscriptionOfferDetails().size(); i++) {
                selectedOfferToken = productDetails.getSubscriptionOfferDetails().get(i).getOfferToken();
                if(!selectedOfferToken.isEmpty()) break;
            }
        }

        boolean isDefaultOffer= selectedOfferToken.isEmpty();
        if (isDefaultOffer) {
            productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();
        } else {
            productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(selectedOfferToken)
                            .build();
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                        List.of(productDetailsParams);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        // Launch the billing flow
        BillingResult result = billingClient.launchBillingFlow(currentActivity, billingFlowParams);

        return result.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
    }

    /**
     * Uses the same offer choice as subscribe(), plus the old purchase token so Play replaces that
     * subscription. oldPurchase must not be null.
     */
    public boolean upgradeSubscription(Activity activity, Purchase oldPurchase, Product upgradeProduct) {

        // this ProductDetails is fetched from the google store earlier in the app session
        ProductDetails productDetails = upgradeProduct.getProductDetails();
        if(productDetails == null) return false;

        BillingFlowParams.ProductDetailsParams productDetailsParams;

        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        String selectedOfferToken = "";
        if(offers != null) {
            for (int i = 0; i < productDetails.getSubscriptionOfferDetails().size(); i++) {
                selectedOfferToken = productDetails.getSubscriptionOfferDetails().get(i).getOfferToken();
                if(!selectedOfferToken.isEmpty()) break;
            }
        }

        boolean isDefaultOffer= selectedOfferToken.isEmpty();
        if (isDefaultOffer) {
            productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();
        } else {
            productDetailsParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(selectedOfferToken)
                            .build();
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                List.of(productDetailsParams);

        // The old token ties this flow to the subscription being replaced.
        BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchase.getPurchaseToken())
                .build();


        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSubscriptionUpdateParams(subscriptionUpdateParams)
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        return result.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
    }


    /**
     * Subscriptions saved by the last querySubscriptionsPurchaseHistoryAsync() response
     */
    public List<Purchase> getActiveSubscriptions(){
        return activeSubscriptions;
    }

    /**
     * Request from the google store API the purchases of in-app products
     * @param listener the response will be given there
     */
    public void queryIAPPurchaseHistoryAsync(PurchasesResponseListener listener) {

        // Covers in-app products only. Subscriptions go through
        // querySubscriptionsPurchaseHistoryAsync().
        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder().setProductType(com.android.billingclient.api.BillingClient.ProductType.INAPP).build();

        billingClient.queryPurchasesAsync(queryPurchasesParams,listener);
    }

    /**
     * Request from the google store API the subscription purchases
     * @param listener the subscription purchases could be found there
     */
    public void querySubscriptionsPurchaseHistoryAsync(PurchasesResponseListener listener) {

        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder().setProductType(com.android.billingclient.api.BillingClient.ProductType.SUBS).build();

        // call a subscription call back first to save the active subscription
        PurchasesResponseListener listenerProxy = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                // Every response, including failed ones, replaces the saved list. It is stored
                // before forwarding, so the caller's listener already sees it through
                // getActiveSubscriptions().
                activeSubscriptions = purchases;

                listener.onQueryPurchasesResponse(billingResult, purchases);
            }
        };

        billingClient.queryPurchasesAsync(queryPurchasesParams,listenerProxy);
    }

    /**
     * get details of products from the google server
     * @param productIds the ids from the google play console
     * @param productType ProductType.INAPP or ProductType.SUBS
     * @param listener the list of the products
     */
    public void querySkuDetails(List<String> productIds, String productType, ProductDetailsResponseListener listener) {

        // one request per product
        for (String productId : productIds) {

            // Each id gets its own request, so the listener is called once per id and never for an
            // empty list.
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(List.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(productId)
                                            .setProductType(productType)
                                            .build()))
                            .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);
        }
    }

    /**
     * request consuming of a purchase so the item could be bought again
     * @param purchase should be the undergoing purchase returned by onPurchasesUpdated()
     * @param listener notified when the purchase is consumed or consuming failed
     */
    public void consumePurchase(Purchase purchase, ConsumeListener listener) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeCallback consumeResponseListener = new ConsumeCallback(purchase, listener);

        // The result arrives in ConsumeCallback, which may call neither listener method.
        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }


    /**
     * Acknowledge a purchase (Used when needed to acknowledge purchases coming from onPurchasesUpdated)
     * @param purchase the undergoing purchase
     * @param listener notified when the purchase is acknowledged or acknowledging failed
     */
    public void acknowledgePurchase(Purchase purchase, AcknowledgeListener listener) {
        int purchaseState = purchase.getPurchaseState();
        // Only PURCHASED purchases are acknowledged. Other states report failure with the fixed
        // code 8 and the state in the message.
        if(purchaseState == Purchase.PurchaseState.PURCHASED) {

            // An already acknowledged purchase reports success at once with the flag true, and no
            // request is sent.
            if (purchase.isAcknowledged()) {
                listener.onPurchaseAcknowledged(purchase, true);
                return;
            }

            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            AcknowledgeCallback purchaseResponseListener = new AcknowledgeCallback(purchase, listener);

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseResponseListener);
        } else {
            listener.onPurchaseAcknowledgeFailed(
                    8,
                    purchase,
                    "Purchase state : " +  purchase.getPurchaseState()
            );
        }
    }

    /**
     * Runs the same state checks as the other overload. A failed request reports the response code
     * as its message instead of the debug message.
     */
    public void acknowledgePurchase(boolean refreshCache, Purchase purchase, AcknowledgeListener listener) {
        int purchaseState = purchase.getPurchaseState();
        if(purchaseState == Purchase.PurchaseState.PURCHASED) {

            if (purchase.isAcknowledged()) {
                listener.onPurchaseAcknowledged(purchase, true);
                return;
            }

            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            AcknowledgeErrorCallback purchaseResponseListener = new AcknowledgeErrorCallback(purchase, listener);

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseResponseListener);
        } else {
            listener.onPurchaseAcknowledgeFailed(8, purchase,
                    "Purchase state : " +  purchase.getPurchaseState()
            );
        }
    }
}
