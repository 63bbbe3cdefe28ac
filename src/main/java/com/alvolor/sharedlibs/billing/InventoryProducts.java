/*
 * Holds a loaded product set and, built at construction, the in-app purchases whose state is
 * PURCHASED, so callers see only completed purchases.
 */
package com.alvolor.sharedlibs.billing;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

public final class InventoryProducts {
	public final Inventory.Products products;
	public final List<Purchase> purchases = new ArrayList<>();

	public InventoryProducts(@NonNull Inventory.Products products) {
		this.products = products;
		// Only the "inapp" product is scanned for purchases, matching the type that BillingHandler
		// requests.
		final Inventory.Product prod = products.get("inapp");
		final List<Purchase> purchs = prod.getPurchases();
		for (Purchase purchase : purchs) {
			if (purchase.state == Purchase.State.PURCHASED) {
				purchases.add(purchase);
			}
		}
	}

	public List<Sku> getSkus() {
		List<Sku> skus = new ArrayList<>();
		for (Inventory.Product prod : products) {
			skus = prod.getSkus();
		}
		return skus;
	}

	/**
	 * Looks up a product type such as "inapp", not a SKU id.
	 */
	public Inventory.Product get(@NonNull String productId) {
		return products.get(productId);
	}

	public List<Purchase> getPurchases() {
		return purchases;
	}
}
