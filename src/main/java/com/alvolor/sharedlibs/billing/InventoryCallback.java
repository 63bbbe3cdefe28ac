/*
 * Wraps each loaded product set in InventoryProducts, which filters purchases by state, and
 * broadcasts it as an InventoryLoadedEvent for the code that called loadInventory.
 */
package com.alvolor.sharedlibs.billing;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Inventory;

public class InventoryCallback implements Inventory.Callback {

	@Override
	public void onLoaded(@Nonnull Inventory.Products products) {
		InventoryProducts invetoryProducts = new InventoryProducts(products);
		EagerEventDispatcher.dispatch(new InventoryLoadedEvent(this, invetoryProducts));
	}

}
