// Stand-in for Play Billing's BillingFlowParams: the products (with offer token) a purchase flow is started for.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    private final List<?> productDetailsParamsList;

    private BillingFlowParams(List<?> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    /** newBuilder() */
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<?> productDetailsParamsList;

        /** setProductDetailsParamsList(list) */
        public Builder b(List<?> list) {
            this.productDetailsParamsList = list;
            return this;
        }

        /** build() */
        public BillingFlowParams a() {
            // Accepts a null or empty list, whereas Play Billing's build throws
            // IllegalArgumentException when no product details are given.
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    public static class ProductDetailsParams {
        private final ProductDetails productDetails;
        private final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        /** newBuilder() */
        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;

            /** setProductDetails(details) */
            public Builder c(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /** setOfferToken(token) */
            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /** build() */
            public ProductDetailsParams a() {
                // No check here, whereas Play Billing's build throws when product details are not
                // set.
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
