/*
 * Base class for purchase handlers: a subclass implements handlePurchase() and reports its outcome
 * through Listener. Only onVerificationFailed must be implemented; the consume and acknowledge
 * callbacks default to doing nothing.
 */
package com.alvolor.androidsharedlibs.kabilling.billing;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.androidsharedlibs.kaserverutils.KaError;

public abstract class PurchaseHandling {

    /**
     * Protected so that subclasses can reach the store manager while handling a purchase.
     */
    protected KaStoreManager kaStoreManager;

    public interface Listener {
        default void onConsumeStart(Purchase purchase) {}
        default void onConsumeSuccess(Purchase purchase) {}
        default void onConsumeFail(Purchase purchase, int responseCode) {}
        default void onAcknowledgeSuccess(Purchase purchase, boolean isPurchaseAlreadyAcknowledged) {}
        default void onAcknowledgeFailed(int responseCode, Purchase purchase, String debugMessage) {}

        void onVerificationFailed(
                PurchaseDataInterface purchaseData,
                @Nullable KaError kaError,
                @Nullable Throwable throwable,
                @Nullable String errorMessage
        );

    }

    public abstract void handlePurchase(Purchase purchase, Listener listener);
}
