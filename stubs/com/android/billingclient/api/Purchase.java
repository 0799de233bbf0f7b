// Stand-in for Play Billing's Purchase: products, state, token and acknowledgement of one purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    /**
     * Only PURCHASED is declared here, while the library's PurchaseState also has PENDING and
     * UNSPECIFIED_STATE.
     */
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(List<String> products, int purchaseState, String purchaseToken, boolean acknowledged) {
        this.products = new ArrayList<>(products);
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return new ArrayList<>(products);
    }

    /** getProducts() under its shrunk name. */
    public List<String> b() {
        return getProducts();
    }

    /** getPurchaseState() */
    public int c() {
        return purchaseState;
    }

    /** getPurchaseToken() */
    public String d() {
        return purchaseToken;
    }

    /** isAcknowledged() */
    public boolean f() {
        return acknowledged;
    }
}
