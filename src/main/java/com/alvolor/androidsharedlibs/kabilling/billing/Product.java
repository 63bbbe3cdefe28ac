/*
 * Models one store item: fields set by the constructor come from the app's own catalog, and
 * update() fills in the title, description and local price from Play Billing ProductDetails. For a
 * subscription, update() reads the first offer's pricing phases, putting a zero-priced phase into
 * the intro fields and the other phases into the regular price and period fields. For every other
 * type, it reads the one-time offer price. Until update() runs, hasProductDetails() is false, and
 * the store-derived strings are null and the numbers zero.
 */
package com.alvolor.androidsharedlibs.kabilling.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;

public class Product {

    /**
     * Null until update() stores the store details; hasProductDetails() and getProductDetails()
     * read this field.
     */
    protected ProductDetails mSkuDetail = null;

    protected String id = null;
    protected String productId = null;
    protected ProductType productType = null;
    protected String productTitle = null;
    protected String productDescription = null;
    protected String name;
    protected double dollarPrice;
    protected double originalPrice;
    protected double eventValue;
    protected boolean enabled;

    protected String currencyCode;

    protected String localPrice;

    /**
     * Price in micros as Play Billing reports it, where 1,000,000 micros make one unit of
     * currencyCode, so 990000 is 0.99.
     */
    protected long priceInMicros;

    protected boolean isProcessed;

    protected String introCurrencyCode;

    protected String introLocalPrice;

    protected long introPriceInMicros;

    /**
     * Set only by update() for a subscription whose first offer is non-null: it is true when no
     * zero-priced phase was found.
     */
    protected boolean didUseIntroductory;

    /**
     * Filled by update() from a subscription's non-zero pricing phase, together with
     * subPeriodUnitNumber.
     */
    protected IapSubPeriodUnit subPeriodUnit;
    protected int subPeriodUnitNumber;
    /**
     * Filled by update() from the zero-priced phase, together with introSubPeriodUnitNumber.
     */
    protected IapSubPeriodUnit introSubPeriodUnit;
    protected int introSubPeriodUnitNumber;

    public Product(String id,
                   String productId,
                   String name,
                   ProductType productType,
                   boolean enabled,
                   double dollarPrice,
                   double originalPrice,
                   double eventValue) {
        this.id = id;
        this.productId = productId;
        this.name = name;
        this.productType = productType;
        this.enabled = enabled;
        this.dollarPrice = dollarPrice;
        this.originalPrice = originalPrice;
        this.eventValue = eventValue;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public double getDollarPrice() {
        return dollarPrice;
    }

    public double getEventValue() {
        return eventValue;
    }

    public String getId() {
        return id;
    }

    public String getIntroCurrencyCode() {
        return introCurrencyCode;
    }

    public String getIntroLocalPrice() {
        return introLocalPrice;
    }

    public long getIntroPriceInMicros() {
        return introPriceInMicros;
    }

    public IapSubPeriodUnit getIntroSubPeriodUnit() {
        return introSubPeriodUnit;
    }

    public int getIntroSubPeriodUnitNumber() {
        return introSubPeriodUnitNumber;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public String getName() {
        return name;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public long getPriceInMicros() {
        return priceInMicros;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public IapSubPeriodUnit getSubPeriodUnit() {
        return subPeriodUnit;
    }

    public int getSubPeriodUnitNumber() {
        return subPeriodUnitNumber;
    }

    public ProductType getType() {
        return productType;
    }

    public boolean hasProductDetails() {return mSkuDetail != null;}
    public boolean isDidUseIntroductory() {
        return didUseIntroductory;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isProcessed() {
        return isProcessed;
    }


    public ProductDetails getProductDetails() {
        return mSkuDetail;
    }

    /**
     * Billing period units, each with a fixed int code that fromValue() maps back to a unit.
     */
    public enum IapSubPeriodUnit {
        SUB_PERIOD_UNIT_DAY(0),
        SUB_PERIOD_UNIT_WEEK(1),
        SUB_PERIOD_UNIT_MONTH(2),
        SUB_PERIOD_UNIT_YEAR(3);

        public final int value;

        IapSubPeriodUnit(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over all units; a code with no match falls back to DAY, so fromValue(7)
         * returns SUB_PERIOD_UNIT_DAY rather than null.
         */
        public static IapSubPeriodUnit fromValue(int value) {
            for (IapSubPeriodUnit unit : IapSubPeriodUnit.values()) {
                if (unit.getValue() == value) {
                    return unit;
                }
            }
            return SUB_PERIOD_UNIT_DAY;
        }
    }

    public enum ProductType {
        PRODUCT_TYPE_CONSUMABLE(0),
        PRODUCT_TYPE_RESTORABLE(1),
        PRODUCT_TYPE_SUBSCRIPTION(2),
        PRODUCT_TYPE_UNDEFINED(-1);

        public final int value;

        ProductType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the values; an unmatched code such as 5 returns
         * PRODUCT_TYPE_UNDEFINED rather than null.
         */
        public static ProductType fromValue(int value) {
            for (ProductType unit : ProductType.values()) {
                if (unit.getValue() == value) {
                    return unit;
                }
            }
            return PRODUCT_TYPE_UNDEFINED;
        }
    }


    /**
     * Overwrites the stored details and title on each call; the price fields are only overwritten
     * when a matching phase or offer supplies them, so earlier values can remain.
     */
    public void update(@NonNull ProductDetails skuDetails) {
        this.mSkuDetail = skuDetails;

        this.productTitle = mSkuDetail.getTitle();
        this.productDescription = mSkuDetail.getDescription();

        // The type comes from the constructor, not from the store details, so it decides which
        // part of skuDetails is read.
        if(productType == ProductType.PRODUCT_TYPE_SUBSCRIPTION) {
            // Only the first subscription offer is used; any later offers are ignored here.
            ProductDetails.SubscriptionOfferDetails offerDetails = mSkuDetail.getSubscriptionOfferDetails().get(0);

            if (offerDetails != null) {

                // A pricing phase with a zero price is treated as the introductory phase
                boolean isIntroPriceFound = false;

                // Phases are walked in list order, and each phase overwrites the fields of its
                // kind, so the last zero-priced phase and the last paid phase win.
                for (ProductDetails.PricingPhase pricePhase : offerDetails.getPricingPhases().getPricingPhaseList()) {

                    // A zero price is the only test for the intro phase; a discounted phase that
                    // is not free falls into the regular branch.
                    if(pricePhase.getPriceAmountMicros() == 0) {

                        this.introCurrencyCode = pricePhase.getPriceCurrencyCode();
                        this.introLocalPrice = pricePhase.getFormattedPrice();
                        this.introPriceInMicros = pricePhase.getPriceAmountMicros();

                        // An ISO 8601 period value to set the amount of time between each billing cycle. For example, P1W identifies a weekly billing cycle, P3M identifies a quarterly billing cycle, and P1Y identifies an annual billing cycle.
                        String billingCycle = pricePhase.getBillingPeriod();

                        // this suppose the backend send only P1W or 1W (same for other duration)
                        char durationUnit = billingCycle.charAt(2);

                        // Example: "P1W" has 'W' at index 2, which gives SUB_PERIOD_UNIT_WEEK, and
                        // a letter outside D, W, M and Y falls back to DAY.
                        switch (durationUnit) {
                            case 'D':
                                this.introSubPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_DAY;
                                break;
                            case 'W':
                                this.introSubPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_WEEK;
                                break;
                            case 'M':
                                this.introSubPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_MONTH;
                                break;
                            case 'Y':
                                this.introSubPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_YEAR;
                                break;
                            default:
                                //silent error
                                this.introSubPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_DAY;
                                break;
                        }

                        // Reads the single character between 'P' and the unit letter, so "P3M"
                        // gives 3.
                        int cycleNumber = Integer.parseInt(billingCycle.substring(1, 2));

                        this.introSubPeriodUnitNumber = cycleNumber;

                        isIntroPriceFound = true;

                    } else {

                        this.currencyCode = pricePhase.getPriceCurrencyCode();
                        this.localPrice = pricePhase.getFormattedPrice();
                        this.priceInMicros = pricePhase.getPriceAmountMicros();

                        String billingCycle = pricePhase.getBillingPeriod();

                        // this suppose the backend send only P1W or 1W (same for other duration)
                        char durationUnit = billingCycle.charAt(2);

                        // The same letter mapping as the intro branch, here written into the
                        // regular period unit.
                        switch (durationUnit) {
                            case 'D':
                                this.subPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_DAY;
                                break;
                            case 'W':
                                this.subPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_WEEK;
                                break;
                            case 'M':
                                this.subPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_MONTH;
                                break;
                            case 'Y':
                                this.subPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_YEAR;
                                break;
                            default:
                                //silent error
                                this.subPeriodUnit = IapSubPeriodUnit.SUB_PERIOD_UNIT_DAY;
                                break;
                        }

                        // Example: "P1Y" gives a count of 1, stored with the YEAR unit set above.
                        int cycleNumber = Integer.parseInt(billingCycle.substring(1, 2));

                        this.subPeriodUnitNumber = cycleNumber;


                    }
                }

                // With phases [free P1W, paid P1M], isIntroPriceFound is true, so this stores
                // false; with only a paid phase it stores true.
                this.didUseIntroductory = !isIntroPriceFound;
            }

        } else {
            // When the one-time offer is null, the regular price fields keep whatever they held
            // before.
            if(mSkuDetail.getOneTimePurchaseOfferDetails() != null) {
                this.currencyCode = mSkuDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                this.localPrice = mSkuDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                this.priceInMicros = mSkuDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros();

            }

        }
    }


}
