package com.alvolor.helpchatter;

import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.PurchaseHandling;

/**
 * Static hooks for reporting purchase outcomes to a PurchaseHandling listener: acknowledged,
 * consumed with a code, pending, purchased, and a code with a message. Every body shown is empty,
 * so a call has no effect on the listener or the purchase.
 */
public abstract class PurchaseListenerNotifier {
    public static void notifyAcknowledged(PurchaseHandling.Listener listener, Purchase purchase, boolean acknowledged) {
    }

    public static void notifyConsumed(PurchaseHandling.Listener listener, Purchase purchase, int code) {
    }

    public static void notifyPending(PurchaseHandling.Listener listener, Purchase purchase) {
    }

    public static void notifyPurchased(PurchaseHandling.Listener listener, Purchase purchase) {
    }

    public static void notifyWithCode(PurchaseHandling.Listener listener, int code, Purchase purchase, String message) {
    }
}
