// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing). The real client binds to
// the Play Store's billing service, which this machine doesn't have. This one is a store kept on the device:
// it connects at once, lists the one-time products it is asked for with the prices of the game's config
// (the "iap" rows of the asset named by the system property "billing.catalog"), and answers every purchase
// unpaid: the flow ends with ERROR and no purchase. Only code among the tests puts another Checkout in place.
// Purchases it hands out are kept in SharedPreferences until consumed; acknowledging marks them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    /** How the store answers a launched purchase flow: the purchase made, or null when unpaid. */
    public interface Checkout {
        Purchase pay(Activity activity, ProductDetails product) throws JSONException;
    }

    /** Unpaid: no purchase is made. */
    public static Checkout checkout = (activity, product) -> null;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    /**
     * Always succeeds, on the main thread, and never calls onBillingServiceDisconnected. Play
     * Billing's connection can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() { return ready; }

    /**
     * A product asked for as "subs" gets no details and is dropped without error, unlike Play
     * Billing, which lists subscriptions too.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        JSONArray catalog = catalog();
        for (QueryProductDetailsParams.Product asked : params.productList) {
            for (int i = 0; ProductType.INAPP.equals(asked.productType) && i < catalog.length(); i++) {
                JSONObject row = catalog.optJSONObject(i);
                if (row != null && asked.productId.equals(row.optString("productID"))) {
                    long micros = Math.round(row.optDouble("price", 0) * 1_000_000);
                    details.add(new ProductDetails(asked.productId, row.optString("name"), row.optString("name"), micros));
                    break;
                }
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        // Only the first product of the list is read, and its offer token and any subscription
        // update are ignored, unlike Play Billing.
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        main.post(() -> {
            Purchase purchase;
            try {
                purchase = checkout.pay(activity, product);
            } catch (JSONException e) {
                purchase = null;
            }
            if (purchase == null) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.ERROR, "unpaid: this store takes no payment"), null);
                return;
            }
            owned().edit().putString(purchase.getPurchaseToken(), record(purchase.getOriginalJson(), purchase.getSignature())).apply();
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), purchases);
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        // A query for subscriptions always answers an empty list here, unlike Play Billing.
        if (ProductType.INAPP.equals(params.productType)) {
            for (Object value : owned().getAll().values()) {
                try {
                    JSONObject record = new JSONObject((String) value);
                    purchases.add(new Purchase(record.getString("json"), record.optString("signature")));
                } catch (JSONException ignored) {
                    // an unreadable record is no purchase
                }
            }
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean isOwned = owned().contains(params.purchaseToken);
        if (isOwned) {
            owned().edit().remove(params.purchaseToken).apply();
        }
        main.post(() -> responseListener.onConsumeResponse(isOwned ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "not owned"), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        String stored = owned().getString(params.purchaseToken, null);
        BillingResult answer = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
        try {
            if (stored != null) {
                JSONObject record = new JSONObject(stored);
                JSONObject json = new JSONObject(record.getString("json")).put("acknowledged", true);
                owned().edit().putString(params.purchaseToken, record(json.toString(), record.optString("signature"))).apply();
                answer = BillingResult.of(BillingResponseCode.OK, "");
            }
        } catch (JSONException e) {
            answer = BillingResult.of(BillingResponseCode.ERROR, e.getMessage());
        }
        BillingResult finalAnswer = answer;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(finalAnswer));
    }

    private SharedPreferences owned() {
        return context.getSharedPreferences("play-billing-stand-in", Context.MODE_PRIVATE);
    }

    private static String record(String json, String signature) {
        try {
            return new JSONObject().put("json", json).put("signature", signature).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "iap" rows of the game's config: {productID, name, price in dollars}. */
    private JSONArray catalog() {
        String path = System.getProperty("billing.catalog", "json/wordBeachAndroidConfig.json");
        try (InputStream in = context.getAssets().open(path)) {
            JSONArray rows = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray("iap");
            return rows != null ? rows : new JSONArray();
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) { this.context = context; }

        /**
         * Ignored: build here checks nothing, where Play Billing's build throws without a
         * purchases listener or without this call.
         */
        public Builder enablePendingPurchases() { return this; }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public BillingClient build() { return new BillingClient(context, listener); }
    }

    /**
     * Only some of Play Billing's response codes, with the same values.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
