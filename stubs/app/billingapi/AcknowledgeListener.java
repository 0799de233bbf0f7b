// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package app.billingapi;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeListener {
    void onAcknowledged(BillingResult billingResult);
}
