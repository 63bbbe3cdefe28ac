/*
 * Copies the fields of a Play Billing Purchase into public fields behind the PurchaseDataInterface
 * getters, with getJson() handing the object to PurchaseJsonMapper. A null purchase leaves every
 * field at its default.
 */
package com.alvolor.androidsharedlibs.kabilling.billing;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.PurchaseDataInterface;
import com.alvolor.helpchatter.PurchaseJsonMapper;

import java.util.List;

import org.json.JSONObject;

public class PurchaseData implements PurchaseDataInterface {
    public String orderId;
    public String originalJson;
    public double purchaseTime;
    public String signature;
    public String purchaseToken;
    public int quantity;
    public List products;

    public String productId;


    public PurchaseData(Purchase purchase) {
        if (purchase != null) {
            this.originalJson = purchase.getOriginalJson();
            // Converts milliseconds to seconds as a double, so 1500 ms becomes 1.5.
            this.purchaseTime = purchase.getPurchaseTime() / 1000d;
            this.signature = purchase.getSignature();
            this.purchaseToken = purchase.getPurchaseToken();
            this.quantity = purchase.getQuantity();
            this.products = purchase.getProducts();

            // Left null when the purchase carries no order id.
            if (purchase.getOrderId() != null) {
                this.orderId = purchase.getOrderId();
            }

            // Only the first product id is kept for the single-product getters; the full list
            // stays in products.
            if (!purchase.getProducts().isEmpty()) {
               this.productId = purchase.getProducts().get(0);
            }
        }
    }

    public List<String> getProductList() {return this.products;}

    @Override
    public final JSONObject getJson() {
        return PurchaseJsonMapper.toJson(this);
    }

    @Override
    public double getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public String getOrderId() {return orderId;}

    @Override
    @Nullable
    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    @Nullable
    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    @Nullable
    public String getSignature() {
        return signature;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    @Nullable
    public String getPurchaseProductId() {return productId;}

    public String getProductId() {return productId;}

}
