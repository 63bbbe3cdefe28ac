/*
 * Keeps the store catalogue built from the config's iap object and reloads it on each
 * config-update event. loadProducts creates each product through IAPProductFactory and refreshes
 * productInfoArray as a full copy. The two getEnabled methods instead filter the current list by
 * the enabled flag and by the user's purchase and popup state from UserManager and FeatureManager,
 * returning new arrays for the store and for the inventory.
 */
package com.alvolor.wordxbeachandroid.models.iap;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.RestorePurchaseHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.config.ConfigUpdatedEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPProductsInfo implements EventListener<ConfigUpdatedEvent> {
    public IAPProductInfoArray productInfoArray;
    public ArrayList products;

    public IAPProductsInfo() {
        this.products = new ArrayList<>();
        EagerEventDispatcher.addListener(R.string.event_config_udpate_complete, this);
        this.loadProducts();
    }

    @Override
    public void onEvent(@NonNull ConfigUpdatedEvent event) {
        this.loadProducts();
    }

    public final void loadProducts() {
        // Kept so that a JSONException partway through restores the old catalogue rather than
        // leaving a partial one.
        ArrayList previousProducts = this.products;
        ArrayList products = new ArrayList<IAPProduct>();
        JSONObject iapData = GameHandler.sharedInstance().getConfig().iap;

        try {
            Iterator<String> iterator = iapData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject product = iapData.getJSONObject(key);
                products.add(IAPProductFactory.createIAPProduct(product));
            }
            this.products = products;
        } catch (JSONException e) {
            this.products = previousProducts;
            e.printStackTrace();
        }

        // Rebuilt after every load, whether it succeeded or not, so getIAPProducts sees the latest
        // list.
        this.productInfoArray = new IAPProductInfoArray(this.products);
    }

    public IAPProductInfoArray getEnabledIAPProducts() {
        ArrayList<IAPProduct> productsArray = new ArrayList<>();

        for (int i = 0; i < this.products.size(); i++) {
            IAPProduct iapProduct = (IAPProduct) this.products.get(i);

            // After a no-ads purchase, any product that RestorePurchaseHelper treats as restorable
            // is hidden.
            boolean shouldHideProduct = UserManager.sharedInstance().getHasPurchasedNoAds()
                    && RestorePurchaseHelper.isProductIdRestorable(iapProduct.productID);

            // The promo product is shown only when the user has not bought it, the exclusive popup
            // has been shown and the googlePlayExclusive feature is on; if any one of these fails,
            // it is hidden.
            if (UserManager.sharedInstance().getHasPurchasedGooglePlayExclusiveIAP()
                    || !UserManager.sharedInstance().getHasShownGooglePlayExclusivePopup()
                    || !FeatureManager.sharedInstance().isFeatureEnabled("googlePlayExclusive")) {
                if (iapProduct.productID.equals("com.alvolor.wordxbeachandroid.googlepromo.p3")) {
                    shouldHideProduct = true;
                }
            }

            if (iapProduct.enabled) {
                if (!shouldHideProduct) {
                    productsArray.add(iapProduct);
                }
            }
        }

        // The promo product replaces the regular coin product
        for (IAPProduct iapProduct : productsArray) {
            // Example: with promo p3 and coins c3 both enabled and visible, c3 is dropped and p3
            // stays; without p3, c3 remains. The breaks end both loops before the changed list is
            // walked further.
            if (iapProduct.productID.equals("com.alvolor.wordxbeachandroid.googlepromo.p3")){
                for (IAPProduct iapProductCSale : productsArray) {
                    if (iapProductCSale.productID.equals("com.alvolor.wordxbeachandroid.c3")) {
                        productsArray.remove(iapProductCSale);
                        break;
                    }
                }
                break;
            }
        }

        return new IAPProductInfoArray(productsArray);
    }

    public IAPProductInfoArray getEnabledIAPProductsForInventory() {
        ArrayList<IAPProduct> productsArray = new ArrayList<>();

        for (int i = 0; i < this.products.size(); i++) {
            IAPProduct iapProduct = (IAPProduct) this.products.get(i);

            boolean shouldHideProduct = UserManager.sharedInstance().getHasPurchasedNoAds()
                    && RestorePurchaseHelper.isProductIdRestorable(iapProduct.productID);

            // Unlike the store list, the inventory hides the promo only after it has been
            // purchased, and it keeps c3 alongside it.
            if (UserManager.sharedInstance().getHasPurchasedGooglePlayExclusiveIAP()) {
                if (iapProduct.productID.equals("com.alvolor.wordxbeachandroid.googlepromo.p3")) {
                    shouldHideProduct = true;
                }
            }

            if (iapProduct.enabled) {
                if (!shouldHideProduct) {
                    productsArray.add(iapProduct);
                }
            }
        }
        return new IAPProductInfoArray(productsArray);
    }

    public IAPProductInfoArray getIAPProducts() {
        // Builds the array only if it is missing. The returned instance is shared, so removals
        // made on it persist until the next load.
        if (this.productInfoArray == null) {
            this.productInfoArray = new IAPProductInfoArray(this.products);
        }
        return this.productInfoArray;
    }
}
