/*
 * Models one store product parsed from a JSON config entry: identifiers, display text, price,
 * reward counts, flags, and a numeric type mapped to IAPProductType. Localized price strings are
 * not in the JSON and are filled in later through the setters. orderInUI serves as the sort order,
 * and TimeLimitedIAPProduct extends the class with time and level limits.
 */
package com.alvolor.wordxbeachandroid.models.iap;

import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPProduct implements OrderSortable {

    /**
     * Each constant carries the integer used by the config's "type" field.
     */
    public enum IAPProductType {
        STORE_ITEM_TYPE_COINS (1),
        STORE_ITEM_TYPE_BUNDLE (2),
        STORE_ITEM_TYPE_SMALL_BUNDLE (3),
        STORE_ITEM_TYPE_FLARE_PACK (4),
        STORE_ITEM_TYPE_NO_ADS (5),
        STORE_ITEM_TYPE_LIMITED_PACK (6),
        STORE_ITEM_TYPE_LIMITED_NO_ADS_PACK (7),
        STORE_ITEM_TYPE_BEACH_PASS (8);

        public final int value;
        private IAPProductType(int value) {
            this.value = value;
        }

        /**
         * Maps a config integer back to its constant; any value outside 1 to 8, such as 0 or 9,
         * falls back to STORE_ITEM_TYPE_COINS.
         */
        public static IAPProductType getIAPProductType(int value) {
            switch(value) {
                case 1:
                    return STORE_ITEM_TYPE_COINS;
                case 2:
                    return STORE_ITEM_TYPE_BUNDLE;
                case 3:
                    return STORE_ITEM_TYPE_SMALL_BUNDLE;
                case 4:
                    return STORE_ITEM_TYPE_FLARE_PACK;
                case 5:
                    return STORE_ITEM_TYPE_NO_ADS;
                case 6:
                    return STORE_ITEM_TYPE_LIMITED_PACK;
                case 7:
                    return STORE_ITEM_TYPE_LIMITED_NO_ADS_PACK;
                case 8:
                    return STORE_ITEM_TYPE_BEACH_PASS;
                default:
                    return STORE_ITEM_TYPE_COINS;
            }
        }

        public int getValue() {
            return value;
        }
    }

    public String id;
    public String productID;
    public String name;
    public String iconName;
    public String title;
    public String oldPrice;
    public String subtitle;
    /**
     * Raw integer from the config; the constructor derives mIappProductType from it.
     */
    public int type;
    public double price;

    public boolean enabled;
    public boolean isPopular;
    public boolean isBestOffer;

    public int boostRevealCount;
    public int boostMegaRevealCount;
    public int boostRevealLocationCount;
    public int boostFlareCount;
    public int coinReward;
    public int orderInUI;
    public boolean noAdsReward;
    public IAPProductType mIappProductType;

    public String backgroundImage;

    /**
     * Not read from JSON; it stays null until setLocalizedPrice is called.
     */
    public String localizedPrice;

    public String localizedDiscountedPrice;

    /**
     * Leaves every field at its Java default; only the JSON constructor parses data.
     */
    public IAPProduct() {

    }

    public IAPProduct(JSONObject iapProductData) {
        try {
            // Required keys: a missing or mistyped one throws, the exception is printed, and every
            // field read after it keeps its default. For example, without "subtitle", type stays 0
            // and mIappProductType stays null, so isTimeLimited returns false.
            this.id = iapProductData.getString("id");
            this.productID = iapProductData.getString("productID");
            this.name = iapProductData.getString("name");
            this.iconName = iapProductData.getString("iconName");
            this.title = iapProductData.getString("title");
            this.oldPrice = iapProductData.getString("oldPrice");
            this.subtitle = iapProductData.getString("subtitle");
            // Numeric flags are true only for the value 1; 0, 2 or -1 all give false.
            this.enabled = iapProductData.getInt("enabled") == 1;
            this.isPopular = iapProductData.getInt("isPopular") == 1;
            this.isBestOffer = iapProductData.getInt("isBestOffer") == 1;
            // These optional keys are read only when present; absent ones keep defaults of 0, null
            // or false.
            if(iapProductData.has("normalHintReward")){
                this.boostRevealCount = iapProductData.getInt("normalHintReward");
            }
            if(iapProductData.has("megaHintReward")){
                this.boostMegaRevealCount = iapProductData.getInt("megaHintReward");
            }
            if(iapProductData.has("revealHintReward")){
                this.boostRevealLocationCount = iapProductData.getInt("revealHintReward");
            }
            if(iapProductData.has("flareHintReward")){
                this.boostFlareCount = iapProductData.getInt("flareHintReward");
            }
            if(iapProductData.has("backgroundImage")){
                this.backgroundImage = iapProductData.getString("backgroundImage");
            }
            if (iapProductData.has("noAdsReward")) {
                this.noAdsReward = iapProductData.getInt("noAdsReward") == 1;
            }
            this.type = iapProductData.getInt("type");
            // Unknown type numbers map to coins through getIAPProductType, while type keeps the
            // raw number.
            this.mIappProductType = IAPProductType.getIAPProductType(this.type);
            this.price = iapProductData.getDouble("price");
            this.coinReward = iapProductData.getInt("coinReward");
            this.orderInUI = iapProductData.getInt("orderInUI");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getBoostFlareCount() {
        return boostFlareCount;
    }

    public int getBoostMegaRevealCount() {
        return boostMegaRevealCount;
    }

    public int getBoostRevealCount() {
        return boostRevealCount;
    }

    public int getBoostRevealLocationCount() {
        return boostRevealLocationCount;
    }

    public IAPProductType getIapProductType() {
        return mIappProductType;
    }

    public String getLocalizedDiscountedPrice() {
        return localizedDiscountedPrice;
    }

    public String getLocalizedPrice() {
        return localizedPrice;
    }

    public String getOldPrice() {
        // A "-" in the config is reported as "0"; any other string passes through unchanged.
        if (oldPrice.equals("-")) {
            return "0";
        } else {
            return oldPrice;
        }
    }

    @Override
    public int getOrder() {
        return this.orderInUI;
    }

    @Override
    public int getOrderByIdentifier() {
        return 0;
    }

    public double getPrice() {
        return price;
    }

    public String getProductID() {
        return productID;
    }

    public boolean hasNoAdsReward() {
        return noAdsReward;
    }

    public boolean isTimeLimited() {
        // True only for types 6 and 7; IAPProductInfoArray uses this to decide which products need
        // availability checks.
        return mIappProductType == IAPProductType.STORE_ITEM_TYPE_LIMITED_NO_ADS_PACK || mIappProductType == IAPProductType.STORE_ITEM_TYPE_LIMITED_PACK;
    }

    public void setLocalizedDiscountedPrice(String localizedDiscountedPrice) {
        this.localizedDiscountedPrice = localizedDiscountedPrice;
    }

    public void setLocalizedPrice(String localizedPrice) {
        this.localizedPrice = localizedPrice;
    }


}
