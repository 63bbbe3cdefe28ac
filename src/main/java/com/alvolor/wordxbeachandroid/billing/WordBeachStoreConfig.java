/*
 * Builds the list of purchasable products from a JSON object whose values are product entries, and
 * hands that list to the billing library through products(). The constructor and update() both
 * parse every entry with parseProduct and then replace productList with the new list. parseProduct
 * reads required string fields and uses readNumber for prices, which accepts JSON numbers or
 * numeric strings and falls back to 0.
 */
package com.alvolor.wordxbeachandroid.billing;

import com.alvolor.androidsharedlibs.kabilling.billing.Product;
import com.alvolor.androidsharedlibs.kabilling.billing.interfaces.StoreConfig;
import com.alvolor.wordxbeachandroid.helpers.RestorePurchaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordBeachStoreConfig implements StoreConfig {
    public ArrayList productList;

    public WordBeachStoreConfig(JSONObject json) {
        update(json);
    }

    @Override
    public List<Product> products() {
        return productList;
    }

    public void update(JSONObject json) {
        ArrayList localProductList = new ArrayList();

        // Any exception, such as a missing required field, stops the loop; entries parsed before
        // it are kept, and productList is still replaced, possibly with an empty list.
        try {
            Iterator<String> productIter = json.keys();

            while (productIter.hasNext()) {
                JSONObject productJSON = json.getJSONObject(productIter.next());
                localProductList.add(parseProduct(productJSON));
            }

        } catch (Exception e) {

        }

        this.productList = localProductList;
    }

    public static Product parseProduct(JSONObject json) throws JSONException {
        String productId = json.getString("id");
        String productStoreId = json.getString("productID");
        String name = json.getString("name");
        // The type comes from whether RestorePurchaseHelper treats the store id as restorable:
        // value 1 if so, otherwise value 0.
        Product.ProductType type = RestorePurchaseHelper.isProductIdRestorable(productStoreId) ? Product.ProductType.fromValue(1) : Product.ProductType.fromValue(0);
        // Only the exact string "1" enables the product; "0", "true" or an empty string leave it
        // disabled.
        boolean enabled = "1".equals(json.getString("enabled"));

        double eventValue = readNumber("eventValue", json);
        double oldPrice = readNumber("oldPrice", json);
        double price = readNumber("price", json);

        return new Product(productId, productStoreId, name, type, enabled, price, oldPrice, eventValue);
    }

    /**
     * Example: 2.99 or "2.99" both give 2.99; a missing key, null or "abc" gives 0, so callers
     * cannot tell a zero price from a bad one.
     */
    public static double readNumber(String key, JSONObject json) {
        try {
            Object object = json.get(key);

            if (object instanceof Number) {
                return ((Number) object).doubleValue();
            } else if (object instanceof String) {
                return Double.parseDouble((String) object);
            }
        } catch (Exception e) { }

        return 0;
    }
}
