// Stand-in for Play Billing's ProductDetails: id, type and offers of a product on sale (the stand-in client offers each product asked for at its own price).
package com.android.billingclient.api;

import java.util.List;

/**
 * Unlike Play Billing's ProductDetails, this stub gives no name, title or description.
 */
public class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOffers;
    private final OneTimePurchaseOfferDetails oneTimeOffer;

    ProductDetails(String productId, String productType, List<SubscriptionOfferDetails> subscriptionOffers,
                   OneTimePurchaseOfferDetails oneTimeOffer) {
        this.productId = productId;
        this.productType = productType;
        this.subscriptionOffers = subscriptionOffers;
        this.oneTimeOffer = oneTimeOffer;
    }

    /** getOneTimePurchaseOfferDetails() */
    public OneTimePurchaseOfferDetails a() {
        return oneTimeOffer;
    }

    /** getProductId() */
    public String b() {
        return productId;
    }

    /** getProductType() */
    public String c() {
        return productType;
    }

    /** getSubscriptionOfferDetails() */
    public List<SubscriptionOfferDetails> d() {
        return subscriptionOffers;
    }

    /**
     * Only the formatted price, without Play Billing's micros amount and currency code.
     */
    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** getFormattedPrice() */
        public String a() {
            return formattedPrice;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        /** getOfferToken() */
        public String a() {
            return offerToken;
        }

        /** getPricingPhases() */
        public PricingPhases b() {
            return pricingPhases;
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        /** getPricingPhaseList() */
        public List<PricingPhase> a() {
            return phases;
        }
    }

    /**
     * Holds only the formatted price; Play Billing's PricingPhase also gives billing period,
     * micros amount and currency code.
     */
    public static class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** getFormattedPrice() */
        public String a() {
            return formattedPrice;
        }
    }
}
