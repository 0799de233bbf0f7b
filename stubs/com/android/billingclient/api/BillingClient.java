// Stand-in for Play Billing's BillingClient: connects at once and always answers unpaid (every product asked for is on sale at the stand-in's own price, "stand-in price", no purchases owned, a purchase flow ends without a purchase). Only tests can make it answer paid, through the package-private ownedProducts map.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billingapi.AcknowledgeListener;
import app.billingapi.AcknowledgeParams;
import app.billingapi.BillingConnectionListener;
import app.billingapi.ProductDetailsListener;
import app.billingapi.PurchaseQueryParams;
import app.billingapi.PurchasesListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {
    /** Test-only hook: product id -> product type ("subs"/"inapp") of the products the user owns. Empty in every run of the app. */
    static final Map<String, String> ownedProducts = new ConcurrentHashMap<>();
    /** Purchase tokens that were acknowledged. */
    static final Set<String> acknowledgedTokens = ConcurrentHashMap.newKeySet();
    /** The formatted price of every product: the stand-in's own, not a store's. */
    static final String STAND_IN_PRICE = "stand-in price";

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String SUBS = "subs";
        String INAPP = "inapp";
    }

    private final PurchasesListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingConnectionListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        // In Play Billing a client that has been ended cannot connect again and a new one must be
        // built; here startConnection makes it ready again.
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener listener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        List<ProductDetails> found = new ArrayList<>();
        for (Object item : ready ? params.productList : Collections.emptyList()) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
            if (ProductType.SUBS.equals(product.productType)) {
                ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(
                        Collections.singletonList(new ProductDetails.PricingPhase(STAND_IN_PRICE)));
                found.add(new ProductDetails(product.productId, product.productType, Collections.singletonList(
                        new ProductDetails.SubscriptionOfferDetails("offer-" + product.productId, phases)), null));
            } else {
                found.add(new ProductDetails(product.productId, product.productType, null,
                        new ProductDetails.OneTimePurchaseOfferDetails(STAND_IN_PRICE)));
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result, found));
    }

    public void queryPurchasesAsync(PurchaseQueryParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Map.Entry<String, String> entry : ownedProducts.entrySet()) {
            if (entry.getValue().equals(params.getProductType())) {
                String token = "token-" + entry.getKey();
                owned.add(new Purchase(Collections.singletonList(entry.getKey()), Purchase.PurchaseState.PURCHASED,
                        token, acknowledgedTokens.contains(token)));
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        // No purchase sheet exists here: the flow closes at once without a purchase.
        mainHandler.post(() -> purchasesListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "No purchase made"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener listener) {
        // There is no ready check here, whereas Play Billing answers SERVICE_DISCONNECTED when the
        // client is not connected.
        String token = params.getPurchaseToken();
        boolean owned = token != null && token.startsWith("token-")
                && ownedProducts.containsKey(token.substring("token-".length()));
        if (owned) {
            acknowledgedTokens.add(token);
        }
        BillingResult result = owned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        mainHandler.post(() -> listener.onAcknowledged(result));
    }

    public static class Builder {
        private PurchasesListener listener;

        public Builder setListener(PurchasesListener listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases() */
        public Builder b() {
            return this;
        }

        public BillingClient build() {
            // Builds without checks, whereas Play Billing's build throws IllegalArgumentException
            // when no purchases listener is set.
            return new BillingClient(listener);
        }
    }
}
