// Stand-in for Play Billing's QueryProductDetailsParams: the list of products (id and type) to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    final List<?> productList;

    private QueryProductDetailsParams(List<?> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<?> productList = new ArrayList<>();

        public Builder setProductList(List<?> productList) {
            this.productList = productList;
            return this;
        }

        /**
         * Accepts an empty or mixed-type list, unlike the library's build(), which throws.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    public static class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private String productId;
            private String productType;

            /** setProductId(id) */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** setProductType(type) */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * Accepts a missing id or type; the library's build() throws.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
