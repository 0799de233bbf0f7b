// Stand-in for Play Billing's BillingClientStateListener: told when the connection is set up or lost.
package app.billingapi;

import com.android.billingclient.api.BillingResult;

public interface BillingConnectionListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
