// Stand-in for Play Billing's QueryPurchasesParams: the product type whose owned purchases are asked for.
package app.billingapi;

public class PurchaseQueryParams {
    private final String productType;

    private PurchaseQueryParams(String productType) {
        this.productType = productType;
    }

    public String getProductType() {
        return productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public PurchaseQueryParams build() {
            // Accepts a null type, whereas Play Billing's build throws IllegalArgumentException
            // when none is set.
            return new PurchaseQueryParams(productType);
        }
    }
}
