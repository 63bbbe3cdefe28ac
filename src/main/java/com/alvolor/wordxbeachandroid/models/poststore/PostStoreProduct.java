/*
 * Builds one post-store product from a JSON object or by copying another product, mapping the
 * string id onto a fixed enum of product kinds. Every product reports 0 for both OrderSortable
 * values, so ordering by either value cannot tell products apart.
 */
package com.alvolor.wordxbeachandroid.models.poststore;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostStoreProduct implements OrderSortable {

    public PostStoreProductID identifier;
    public int reward;
    public int priority;
    public String details;
    public String iconImageName;
    public String link;
    public boolean isRepeatable;
    public boolean isEnabled;
    public String prerequisite;
    public String buttonLabel;

    @Override
    public int getOrder() {
        return 0;
    }

    @Override
    public int getOrderByIdentifier() {
        return 0;
    }

    public PostStoreProduct(JSONObject json) {
        // Keys are read in order, and a JSONException stops at the first missing or mistyped key.
        // Fields read before it keep their parsed values and later ones keep their defaults; the
        // error is printed, not rethrown.
        try {
            // An id that matches no enum value leaves identifier null.
            this.identifier = PostStoreProductID.fromString(json.getString("id"));
            this.reward = json.getInt("productCoinReward");
            this.priority = json.getInt("productPriority");
            this.details = json.getString("productDetails");
            this.iconImageName = json.getString("productIconImageName");
            this.link = json.getString("productLink");
            // Only the integer 1 counts as true; 0, 2 or any other value gives false.
            this.isRepeatable = json.getInt("productRepeatable") == 1 ? true : false;
            this.isEnabled = json.getInt("productEnabled") == 1 ? true : false;
            this.prerequisite = json.getString("productPrerequisite");
            this.buttonLabel= json.getString("buttonLabel");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public enum PostStoreProductID {
        POST_STORE_PRODUCT_ID_WATCH_AD_FIRST_TIME("1"),
        POST_STORE_PRODUCT_ID_WATCH_AD("2"),
        POST_STORE_PRODUCT_ID_NOTIFICATION("3"),
        POST_STORE_PRODUCT_ID_OFFER("4");

        public final String value;

        PostStoreProductID(String value) {
            this.value = value;
        };

        /**
         * Case-insensitive match against each value string, returning null when none matches.
         */
        public static PostStoreProductID fromString(String text) {
            for (PostStoreProductID b : PostStoreProductID.values()) {
                if (b.value.equalsIgnoreCase(text)) {
                    return b;
                }
            }
            return null;
        }

        public String getId() {
            return this.value;
        }
    }

    /**
     * Field-by-field copy in which object fields share the source's references; a null source
     * leaves every field at its default.
     */
    public PostStoreProduct(PostStoreProduct product) {
        if (product == null) {
            return;
        }

        this.identifier = product.identifier;
        this.reward = product.reward;
        this.priority = product.priority;
        this.details = product.details;
        this.iconImageName = product.iconImageName;
        this.link = product.link;
        this.isRepeatable = product.isRepeatable;
        this.isEnabled = product.isEnabled;
        this.prerequisite = product.prerequisite;
        this.buttonLabel = product.buttonLabel;
    }
}
