// Stand-in for Play Billing's PurchasesUpdatedListener: told when a purchase flow ends.
package app.billingapi;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
