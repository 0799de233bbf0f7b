// Stand-in for Play Billing's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package app.billingapi;

public class AcknowledgeParams {
    private final String purchaseToken;

    private AcknowledgeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgeParams build() {
            // Accepts a null token, whereas Play Billing's build throws IllegalArgumentException
            // when none is set.
            return new AcknowledgeParams(purchaseToken);
        }
    }
}
