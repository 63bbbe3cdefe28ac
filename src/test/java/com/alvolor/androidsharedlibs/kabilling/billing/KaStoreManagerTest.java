/*
 * Tests KaStoreManager on Robolectric's main looper. setUp builds a store over two products, a
 * consumable and a restorable. Each product has a purchase handler that checks signatures against
 * the same DeviceVerifier, and a RecordingListener turns every store callback into a short string
 * in calls. Each test drives the store, runs the queued work with idle(), and then compares calls
 * with the exact expected list. The static BillingClient.checkout decides what a purchase flow
 * hands back. Tests that replace it depend on tearDown to reset it, so purchases from one test
 * cannot reach the next.
 */
package com.alvolor.androidsharedlibs.kabilling.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.AcknowledgeListener;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.ConsumeListener;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.kabilling.billing.purchasehandling.ConsumablePurchaseHandler;
import com.alvolor.androidsharedlibs.kabilling.billing.purchasehandling.RestorablePurchaseHandler;
import com.alvolor.androidsharedlibs.kabilling.billing.verifier.DeviceVerifier;
import com.alvolor.androidsharedlibs.kaserverutils.KaError;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The store library on the stand-in Play store: purchase gating, the unpaid flow, and the signature check. */
@RunWith(RobolectricTestRunner.class)
public class KaStoreManagerTest {
    /**
     * The two SKUs in the product list: COINS is the consumable and NO_ADS the restorable. They
     * also appear in the recorded strings, so the expected lists name them.
     */
    static final String COINS = "com.alvolor.wordxbeachandroid.c1";
    static final String NO_ADS = "com.alvolor.wordxbeachandroid.p3";

    /**
     * A single ordered log shared by RecordingListener and the per-call recorders. Assertions
     * compare the whole list, so any extra, missing or reordered callback fails the test.
     */
    final List<String> calls = new ArrayList<>();
    KaStoreManager store;
    Activity activity;

    @Before
    public void setUp() {
        // A real activity driven through its lifecycle, because purchase needs one as the host of
        // the flow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Product> products = new ArrayList<>();
        // The 0.99 here is the price that anUnpaidPurchaseFailsAndLeavesNothingOwned later expects
        // back as the local price "$0.99" after updateProducts.
        products.add(new Product("1", COINS, "coins", Product.ProductType.PRODUCT_TYPE_CONSUMABLE, true, 0.99, 0, 0));
        products.add(new Product("7", NO_ADS, "no ads", Product.ProductType.PRODUCT_TYPE_RESTORABLE, true, 2.99, 0, 0));
        // the app's public key: a purchase that Google didn't sign fails it
        DeviceVerifier verifier = new DeviceVerifier("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnV8sPbUt1OvWLQMgeigYp6ZRlkPa3HEUzfYIYbpeJlxv2csU4x7klEr9CuhlC9s+rAaAjJj1/Eni08SJJsC+xojwIYGVqQxDJeoAFq+k3TM4txfXDrf5XyoZ5mYMgtkioKAlUtQ8zaEbSljMYAGgEVIakYcM4veMTl7umgzygv0nUkO811XlStnwR3p+wMqfoWIDCSBxDRU3wNvJDeReYByycQGkcNDy2lGkoWkfct4sFn4s0ZWL5Oj4MBaNNrh+9S4QHTzr0RelhBNcNahuSAjqhBNf+V+oZba2pnlcgFDiwQJHp2M0Yugv9xsj2Kl5NUIqcqt0l1i3rkbGtFoAgwIDAQAB");
        // Initialization finishes only once the main looper runs. That is why the first purchase
        // in aPurchaseNeedsTheStoreReadyAndTheProductListed is refused as "billing not yet
        // initialized".
        store = KaStoreManager.Builder.newBuilder().setConfig(() -> products)
                .setConsumablePurchaseHandling(new ConsumablePurchaseHandler(verifier))
                .setRestorablePurchaseHandling(new RestorablePurchaseHandler(verifier))
                .build(RuntimeEnvironment.getApplication(), new RecordingListener());
    }

    @After
    public void tearDown() {
        // checkout is static, so it keeps its value across tests in the same JVM. Tests that set
        // no checkout of their own, such as the unpaid-purchase test, get this null-returning one
        // whenever another test ran before them.
        BillingClient.checkout = (a, p) -> null;
    }

    /**
     * Drains every task posted to the main looper. Store callbacks are delivered there, so calls
     * changes only after a call to idle().
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPurchaseNeedsTheStoreReadyAndTheProductListed() {
        // Before any idle the billing connection has not completed, so purchase returns false and
        // reports the attempt as failed instead of starting a flow.
        assertFalse(store.purchase(activity, COINS, new ExtraDetails()));
        idle();
        // Billing is ready now, but updateProducts has not run, so the listed product is still
        // refused, this time because its details are missing.
        assertFalse(store.purchase(activity, COINS, new ExtraDetails()));
        // For an unlisted SKU the reported reason is "product not found", not the missing-details
        // message, even though details are also missing here.
        assertFalse(store.purchase(activity, "unknown", new ExtraDetails()));
        assertEquals(List.of("attemptFail " + COINS + " billing not yet initialized", "initialized",
                "attemptFail " + COINS + " product details not yet fetched", "attemptFail unknown product not found"), calls);
    }

    @Test
    public void anUnpaidPurchaseFailsAndLeavesNothingOwned() {
        idle();
        // Fetches the product details. RecordingListener logs "products" only once, so the
        // expected list does not depend on how many times updates arrive.
        store.updateProducts();
        idle();
        assertEquals("$0.99", store.getProduct(COINS).getLocalPrice());
        // True only means the flow started and "attempt" was recorded. The outcome, here a failure
        // with code 6, arrives through the listener after idle().
        assertTrue(store.purchase(activity, COINS, new ExtraDetails()));
        idle();
        // After the failed purchase, restore reports a finish with code 0 and no restoring or
        // restore entries, so nothing is owned.
        store.restore(restoreRecorder());
        idle();
        assertEquals(List.of("initialized", "products", "attempt " + COINS, "fail 6 " + COINS, "restoreFinish 0"), calls);
    }

    @Test
    public void aPurchaseThatGoogleDidNotSignIsNeitherConsumedNorAcknowledged() {
        // The purchase carries purchaseState 0, is not acknowledged, and has a signature that does
        // not verify against the verifier's key. Its token is "token-" plus the product ID, so the
        // two purchases stay distinct.
        BillingClient.checkout = (a, product) -> new Purchase(new JSONObject().put("orderId", "GPA.1")
                .put("productId", product.getProductId()).put("purchaseToken", "token-" + product.getProductId())
                .put("purchaseTime", 1000).put("purchaseState", 0).put("acknowledged", false).toString(), "c2lnbmF0dXJl");
        idle();
        store.updateProducts();
        idle();
        calls.clear();
        // Both flows start before the looper runs, so both attempts are recorded first. Then each
        // success is followed at once by its own verificationFailed.
        store.purchase(activity, COINS, new ExtraDetails());
        store.purchase(activity, NO_ADS, new ExtraDetails());
        idle();
        // Success is reported before verification. No consumed or acknowledged entry follows a
        // failed check, for either product type.
        assertEquals(List.of("attempt " + COINS, "attempt " + NO_ADS, "success " + COINS, "verificationFailed",
                "success " + NO_ADS, "verificationFailed"), calls);
        calls.clear();
        store.restore(restoreRecorder());
        idle();
        // Restore still finds both owned purchases ("restoring 2"). Each one fails verification
        // again and gets restoreFail, and no restoreFinish is recorded in this case.
        assertEquals(List.of("restoring 2", "verificationFailed", "restoreFail", "verificationFailed", "restoreFail"), calls);
    }

    /** Past the signature check (where the test begins, as the handlers do on success), a coin purchase is consumed once and a no-ads one acknowledged once. */
    @Test
    public void pastTheCheckAConsumableIsConsumedOnceAndARestorableAcknowledgedOnce() {
        // Holds what checkout returned, in purchase order: index 0 is the coin purchase and index
        // 1 the no-ads one.
        List<Purchase> bought = new ArrayList<>();
        BillingClient.checkout = (a, product) -> {
            Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.2").put("productId", product.getProductId())
                    .put("purchaseToken", "token-" + product.getProductId()).put("purchaseTime", 1000)
                    .put("acknowledged", false).toString(), "c2lnbmF0dXJl");
            bought.add(purchase);
            return purchase;
        };
        idle();
        store.updateProducts();
        idle();
        store.purchase(activity, COINS, new ExtraDetails());
        store.purchase(activity, NO_ADS, new ExtraDetails());
        idle();
        // Drops the attempt, success and verification entries left by the purchases, so the
        // assertion below covers only the direct consume and acknowledge calls.
        calls.clear();
        // The same coin purchase is consumed twice. The first call records "consumed", and the
        // second fails with code 8 because that purchase was already used up.
        for (int i = 0; i < 2; i++) {
            store.consumePurchase(bought.get(0), new ConsumeListener() {
                @Override public void onPurchaseConsumed(Purchase purchase) { calls.add("consumed"); }
                @Override public void onPurchaseConsumeFailed(Purchase purchase, int code) { calls.add("consumeFail " + code); }
            });
            idle();
        }
        // A direct acknowledge of the no-ads purchase, so the recorder reports alreadyAcknowledged
        // as false.
        store.acknowledgePurchase(bought.get(1), acknowledgeRecorder());
        idle();
        // Acknowledges everything the purchase history still holds. Only one "acknowledged true"
        // entry is expected, so the history returns just the no-ads purchase: it is now already
        // acknowledged, and the consumed coin purchase is gone.
        store.billingClient.queryIAPPurchaseHistoryAsync((result, owned) -> {
            for (Purchase purchase : owned) {
                store.acknowledgePurchase(purchase, acknowledgeRecorder());
            }
        });
        idle();
        assertEquals(List.of("consumed", "consumeFail 8", "acknowledged false", "acknowledged true"), calls);
    }

    /**
     * Each call returns a new listener that writes into the shared calls log.
     */
    AcknowledgeListener acknowledgeRecorder() {
        return new AcknowledgeListener() {
            @Override public void onPurchaseAcknowledged(Purchase purchase, boolean alreadyAcknowledged) { calls.add("acknowledged " + alreadyAcknowledged); }
            @Override public void onPurchaseAcknowledgeFailed(int code, Purchase purchase, String message) { calls.add("acknowledgeFail " + code); }
        };
    }

    /**
     * Records the restore steps: the count of purchases found, each per-purchase outcome, and the
     * finish code.
     */
    KaStoreManager.RestoreListener restoreRecorder() {
        return new KaStoreManager.RestoreListener() {
            @Override public void onRestoringProducts(int code, List<PurchaseData> purchases) { calls.add("restoring " + purchases.size()); }
            @Override public void onRestore(int code, PurchaseData purchase, Product product) { calls.add("restore " + product.getProductId()); }
            @Override public void onRestoreFail(int code, PurchaseData purchase, Product product) { calls.add("restoreFail"); }
            @Override public void onRestoreFinish(int code) { calls.add("restoreFinish " + code); }
        };
    }

    /**
     * The store-wide listener. canHandlePurchase accepts every SKU, so only the store's own
     * readiness and listing checks can refuse a purchase.
     */
    class RecordingListener implements KaStoreManager.Listener {
        @Override public void onInitializationFinished() { calls.add("initialized"); }
        /**
         * Adds "products" only the first time, so repeated product updates leave the expected
         * lists unchanged.
         */
        @Override public void onProductsUpdated(List<Product> products) { if (!calls.contains("products")) calls.add("products"); }
        @Override public boolean canHandlePurchase(String productId) { return true; }
        @Override public void onBillingServiceDisconnected() { calls.add("disconnected"); }
        @Override public void onConsumeSuccess(PurchaseDataInterface data) { calls.add("consumed " + data.getPurchaseProductId()); }
        @Override public void onConsumeFail(PurchaseDataInterface data, int code) { calls.add("consumeFail"); }
        @Override public void onAcknowledgeSuccess(PurchaseDataInterface data, boolean cleanup) { calls.add("acknowledged " + data.getPurchaseProductId()); }
        @Override public void onAcknowledgeFailed(int code, PurchaseDataInterface data, String message) { calls.add("acknowledgeFail"); }
        @Override public void onVerificationFailed(PurchaseDataInterface data, KaError error, Throwable throwable, String message) { calls.add("verificationFailed"); }
        @Override public void onPurchaseAttempt(String sku, ExtraDetails extraDetails) { calls.add("attempt " + sku); }
        @Override public void onPurchaseAttemptFail(String sku, String message, ExtraDetails extraDetails) { calls.add("attemptFail " + sku + " " + message); }
        @Override public void onPurchaseSuccess(PurchaseData data) { calls.add("success " + data.getProductId()); }
        @Override public void onPurchaseCancelled(String sku) { calls.add("cancelled " + sku); }
        @Override public void onPurchaseFail(int code, String sku, String message, ExtraDetails extraDetails) { calls.add("fail " + code + " " + sku); }
        @Override public void onError(KaError error) { calls.add("error"); }
    }
}
