// Stand-in for Google Play Billing's ProductDetails (com.android.billingclient:billing): a product as the store
// lists it. The stand-in store lists one-time products only, priced in US dollars (see BillingClient).
package com.android.billingclient.api;

import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String title;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimeOffer;

    ProductDetails(String productId, String title, String description, long priceMicros) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        // The currency is always USD here, whatever the device's locale or Play country.
        this.oneTimeOffer = new OneTimePurchaseOfferDetails(priceMicros, "USD");
    }

    public String getProductId() { return productId; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimeOffer; }

    /** Null: the stand-in store sells no subscriptions. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return null; }

    /**
     * Always a dollar sign and two decimals in the US locale, e.g. 990000 micros gives "$0.99",
     * where Play Billing formats in the user's currency and locale.
     */
    static String format(long micros) {
        return String.format(Locale.US, "$%.2f", micros / 1_000_000d);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String currencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String currencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return currencyCode; }

        public String getFormattedPrice() { return format(priceAmountMicros); }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() { return offerToken; }

        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) { this.phases = phases; }

        public List<PricingPhase> getPricingPhaseList() { return phases; }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String currencyCode;
        private final String billingPeriod;

        PricingPhase(long priceAmountMicros, String currencyCode, String billingPeriod) {
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
            this.billingPeriod = billingPeriod;
        }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return currencyCode; }

        public String getFormattedPrice() { return format(priceAmountMicros); }

        public String getBillingPeriod() { return billingPeriod; }
    }
}
