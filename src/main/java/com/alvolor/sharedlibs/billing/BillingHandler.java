/*
 * Wraps the Checkout billing library in static calls that share one Billing, ActivityCheckout and
 * Inventory. init must run before start, which binds checkout to an activity; loadInventory, buy
 * and consume read checkout, so start must precede them. Results arrive through PurchaseListener,
 * InventoryCallback and ConsumeListener, and the activity must forward its results via
 * onActivityResult.
 */
package com.alvolor.sharedlibs.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Cache;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.PurchaseFlow;
import org.solovyev.android.checkout.PurchaseVerifier;

public final class BillingHandler {

	public static Billing billing;
	/**
	 * Replaced by each start.
	 */
	public static ActivityCheckout checkout;
	public static Inventory inventory;

	private static final SecureRandom random = new SecureRandom();

	/**
	 * Draws each of the 20 characters independently from 62 letters and digits; nextInt(62) gives
	 * an index from 0 to 61.
	 */
	public static String generateRandomString() {
		String randStr = "";
		String charRange = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
		int strLen = 20;
		char[] charLookup = charRange.toCharArray();
		// Build a string of random letters and digits
		for (int i = 0; i < strLen; i++) {
			randStr += charLookup[random.nextInt(charLookup.length)];
		}
		return randStr;
	}

	/**
	 * Builds Billing only once, and later calls keep the first key. Purchases are checked by
	 * DefaultPurchaseVerifier with that key, with no fallback inventory, no cache and no
	 * auto-connect.
	 */
	public static void init(@NonNull final Application application, @NonNull final String publicKey) {
		if (billing != null) {
			return;
		}
		billing = new Billing(application, new Billing.Configuration() {

			@Nonnull
			@Override
			public String getPublicKey() {
				return publicKey;
			}

			@Nonnull
			@Override
			public PurchaseVerifier getPurchaseVerifier() {
				return new DefaultPurchaseVerifier(getPublicKey());
			}

			@Nullable
			@Override
			public Inventory getFallbackInventory(@Nonnull Checkout checkout, @Nonnull Executor onLoadExecutor) {
				return null;
			}

			@Nullable
			@Override
			public Cache getCache() {
				return null;
			}

			@Override
			public boolean isAutoConnect() {
				return false;
			};

		});
	}

	/**
	 * Binds checkout to this activity with the Billing from init, and registers the
	 * PurchaseListener flow that buy reuses.
	 */
	public static void start(@NonNull Activity activity) {
		checkout = Checkout.forActivity(activity, billing);
		checkout.start();
		checkout.createPurchaseFlow(new PurchaseListener());
	}

	public static void stop() {
		checkout.stop();
	}

	/**
	 * Requests in-app SKU details plus all purchases, and the results reach InventoryCallback.
	 * Does nothing before start.
	 */
	public static void loadInventory(@NonNull String... productIds) {
		// Make sure checkout has been started already
		if (checkout == null) {
			return;
		}

		// Create a request for SKU details and purchases
		final Inventory.Request request = Inventory.Request.create().loadAllPurchases()
				.loadSkus("inapp", productIds);

		inventory = checkout.makeInventory();
		inventory = checkout.loadInventory(request, new InventoryCallback());
	}

	public static void loadInventory(@NonNull List<String> productIds) {
		// Make sure checkout has been started already
		if (checkout == null) {
			return;
		}

		// Create a request for SKU details and purchases
		final Inventory.Request request = Inventory.Request.create().loadAllPurchases()
				.loadSkus("inapp", productIds);

		inventory = checkout.makeInventory();
		inventory = checkout.loadInventory(request, new InventoryCallback());
	}

	/**
	 * Lets the purchase flow started by buy receive its result; ignored before start.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (checkout != null) {
			checkout.onActivityResult(requestCode, resultCode, data);
		};
	}

	public static String generateDeveloperPayload() {
		return generateRandomString();
	}

	/**
	 * Purchases once billing is ready, with a fresh random payload, reporting through the flow
	 * registered in start.
	 */
	public static void buy(@NonNull final String productId) {

		checkout.whenReady(new Checkout.EmptyListener() {
			@Override
			public void onReady(@Nonnull BillingRequests requests) {
				final PurchaseFlow purchaseFlow = checkout.getPurchaseFlow();
				requests.purchase("inapp", productId, generateDeveloperPayload(),
						purchaseFlow);

			}
		});
	}

	/**
	 * Consumes once billing is ready; token only rides along into the completion event.
	 */
	public static void consume(@NonNull final String id, final String token) {
		checkout.whenReady(new Checkout.EmptyListener() {
			@Override
			public void onReady(@Nonnull BillingRequests requests) {
				super.onReady(requests);
				requests.consume(id, new ConsumeListener(token));

			}
		});
	}
}
