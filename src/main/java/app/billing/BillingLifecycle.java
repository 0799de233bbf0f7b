/*
 * Process-wide singleton that holds the Play Billing connection and publishes billing results
 * through LiveData fields. Its lifecycle callbacks b and g build a BillingClient, with this object
 * as purchases listener, and connect it, and later end that connection. After a successful setup
 * it queries product details and existing purchases for both the SUBS and INAPP types. Detail
 * responses are keyed into subscriptionDetails or inAppDetails. Purchases from those queries and
 * from new buys all go through processPurchases. That method takes the first purchased item
 * matching one of two fixed product IDs, stores the ads flag as "false", acknowledges it when
 * needed and hands the whole list to the matching LiveData.
 */
package app.billing;

import app.billingapi.AcknowledgeListener;
import app.billingapi.AcknowledgeParams;
import app.billingapi.BillingConnectionListener;
import app.billingapi.ProductDetailsListener;
import app.billingapi.PurchaseQueryParams;
import app.billingapi.PurchasesListener;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.collect.FixedList;
import app.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingLifecycle implements DefaultLifecycleObserver, PurchasesListener, BillingConnectionListener, ProductDetailsListener {

    private static final String TAG = "BillingLifecycle";

    /**
     * Created anew in b on each create event and null before that; the query, acknowledge and
     * launch methods all dereference it, so b has to have run first.
     */
    private BillingClient billingClient;
    /**
     * Application from the first getInstance call; it is used to build the client and to store the
     * ads flag.
     */
    private Application application;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile BillingLifecycle instance;

    private BillingLifecycle(Application application){
        this.application = application;
    }

    /**
     * Only the first call's Application is kept; every later call returns that same instance
     * whatever it passes.
     */
    public static BillingLifecycle getInstance(Application application) {
            if (instance == null) {
                synchronized (BillingLifecycle.class) {
                    if (instance == null) {
                        instance = new BillingLifecycle(application);
                    }
                }
            }
            return instance;
    }

    /**
     * Returns false for every list, so the early return in processPurchases is never taken.
     */
    private boolean hasPurchasesChanged(List<Purchase> newPurchasesList) {
        return false;
    }

    /**
     * The billing result is not examined: whatever list arrives, null included, goes straight to
     * processPurchases.
     */
    private void handleQueryPurchases(com.android.billingclient.api.BillingResult billingResult, List purchasesList) {
        processPurchases(purchasesList);
    }

    /**
     * Counts purchases by their f() flag and logs both totals; it iterates without a null check,
     * and its only callers pass a non-null list.
     */
    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
            if (purchase.f()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no);
    }

    private void processPurchases(List<Purchase> purchasesList) {


        if (null != purchasesList) {
            Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
        }

        if (hasPurchasesChanged(purchasesList)) {
            Log.d(TAG, "processPurchases: Purchase list has not changed");
            return;
        }

        if (purchasesList != null) {
            // Scans each purchase's product IDs and acts on the first one in PURCHASED state that
            // matches either the subscription ID or the one-time ID. Purchases in other states are
            // passed over, and matches later in the list are never reached.
            for (Purchase purchase : purchasesList) {
                for (String product : purchase.getProducts()) {
                    if (product.equals("pillmaster.annual_subscription") && purchase.c() == Purchase.PurchaseState.PURCHASED) {
                        Log.d(TAG, "processPurchases: No ads sub purchase activated");
                        // The ads flag is written as the string "false" before acknowledgement
                        // starts, and acknowledgement runs asynchronously, so the flag does not
                        // depend on its outcome.
                        AppUtils.saveShowAds(application, "false");
                        // Only purchases whose f() is false are acknowledged, with d() passed as
                        // the purchase token.
                        if (!purchase.f()) {
                            acknowledgePurchase(purchase.d());
                        }
                        // The subscription LiveData receives the full list, not only the matching
                        // purchase; inAppPurchases keeps its previous value.
                        subscriptionPurchases.l(purchasesList);
                        logAcknowledgementStatus(purchasesList);
                        return;
                    }else if(product.equals("pillmaster.full_version") && purchase.c() == Purchase.PurchaseState.PURCHASED){
                        Log.d(TAG, "processPurchases: No ads inapp purchase activated");
                        AppUtils.saveShowAds(application, "false");
                        if (!purchase.f()) {
                            acknowledgePurchase(purchase.d());
                        }
                        inAppPurchases.l(purchasesList);
                        logAcknowledgementStatus(purchasesList);
                        return;
                    }
                }
            }
        }
    }


    /**
     * {@link MutableLiveData} class that holds the valid subscription {@link Purchase} object.
     */
    public MutableLiveData<List<Purchase>> subscriptionPurchases = new MutableLiveData<List<Purchase>>();

    /**
     * {@link MutableLiveData} class that holds the valid inapp {@link Purchase} object.
     */
    public MutableLiveData<List<Purchase>> inAppPurchases = new MutableLiveData<List<Purchase>>();

    /**
     * Maps keyed by each product's b() value; onProductDetailsResponse fills one or the other
     * according to the first product's c() value.
     */
    public MutableLiveData<Map<String,com.android.billingclient.api.ProductDetails>> subscriptionDetails = new MutableLiveData<>();
    public MutableLiveData<Map<String,com.android.billingclient.api.ProductDetails>> inAppDetails = new MutableLiveData<>();


    /**
     * Creates the [BillingClient] and starts its connection when the lifecycle owner is created.
     */
    @Override // Lifecycle event method
    public void b(LifecycleOwner owner) {
        Log.d(TAG, "ON_CREATE");
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .b()
                .build();

        // Starts the connection with this object as listener; the outcome arrives in
        // onBillingSetupFinished or onBillingServiceDisconnected.
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * Ends the connection with the Google Play Store when the lifecycle owner is destroyed.
     */
    @Override // Lifecycle event method
    public void g(LifecycleOwner owner) {
        Log.d(TAG, "ON_DESTROY");
        // Only a ready client is ended; a fresh one is built in b the next time the owner is
        // created.
        if (billingClient.isReady()) {
            Log.d(TAG, "BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once -- close it.
            billingClient.endConnection();
        }
    }

    @Override
    public void onProductDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List<com.android.billingclient.api.ProductDetails> productDetailsList) {

        if (null == billingResult) {
            Log.wtf(TAG,"onProductDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        // Error codes are only logged, so both details LiveData keep their previous values.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG,"onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.OK:
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage+" "+productDetailsList.toString());
                // The first entry's c() value decides the target: SUBS goes to
                // subscriptionDetails, INAPP to inAppDetails, and any other value publishes
                // nothing. Each query requests one product, so a response holds a single type.
                if (productDetailsList.size() > 0) {
                    Map<String, com.android.billingclient.api.ProductDetails> map =
                            new HashMap<>();
                    for (com.android.billingclient.api.ProductDetails productDetails : productDetailsList) {
                        map.put(productDetails.b(), productDetails);
                    }
                    String s =productDetailsList.get(0).c();
                    if (s.equals(BillingClient.ProductType.SUBS)){
                        subscriptionDetails.l(map);
                    } else if (s.equals(BillingClient.ProductType.INAPP)) {
                        inAppDetails.l(map);
                    }

                }
                // Each query asks for exactly one product, so any other count, 0 included, is
                // logged as an error.
                int expectedSkuDetailsCount = productDetailsList.size();
                if (expectedSkuDetailsCount == 1) {
                    Log.i(TAG, "onProductDetailsResponse: Found " + expectedSkuDetailsCount + " ProductDetails");
                } else {
                    Log.e(TAG, "onProductDetailsResponse: " + "Expected " + 1 + ", " + "Found " + expectedSkuDetailsCount + " ProductDetails. " + "Check to see if the products you requested are correctly published in the Google Play Console.");
                }
                break;
            // Any code not listed above is logged through wtf and otherwise ignored.
            default:
                Log.wtf(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> purchases) {
        if (null == billingResult) {
            Log.wtf(TAG,"onPurchasesUpdated: null BillingResult");
            return;
        }

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        // Only OK leads to processing; cancellation, already-owned and developer errors are only
        // logged, and other codes end after the log above.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // A null list still goes through processPurchases, which only logs it.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
        }
    }

    @Override
    public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());

        // All four queries run asynchronously, and their callbacks update the LiveData fields in
        // whatever order responses arrive.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
                queryProductDetails("subs");
                queryProductDetails("inapp");
                queryPurchases("subs");
                queryPurchases("inapp");
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; no reconnection is attempted here.
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    /**
     * The acknowledgement result is only logged, and the purchase lists are not queried again
     * afterwards.
     */
    public void acknowledgePurchase(String purchaseToken) {
        Log.d(TAG, "acknowledgePurchase");
        AcknowledgeParams params = AcknowledgeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(params, new AcknowledgeListener() {
            @Override
            public void onAcknowledged(com.android.billingclient.api.BillingResult billingResult) {
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Returns the response code of the launch attempt; the purchase itself is reported later to
     * onPurchasesUpdated.
     */
    public int launchBillingFlow(Activity activity, com.android.billingclient.api.BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow: ");
    // Not being ready is only logged; the launch is still attempted.
    if (!billingClient.isReady()) {
        Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
    }
    com.android.billingclient.api.BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
    int responseCode = billingResult.getResponseCode();
    String debugMessage = billingResult.getDebugMessage();
    Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
    return responseCode;
    }

    /**
     * Any type other than SUBS maps to the one-time product ID, so each call requests exactly one
     * of the two products.
     */
    public void queryProductDetails(String s) {
        Log.d(TAG, "queryProductDetails");
        String id;
        if (s.equals(BillingClient.ProductType.SUBS)) {
            id = "pillmaster.annual_subscription";
        } else {
            id = "pillmaster.full_version";
        }

        FixedList productList = FixedList.of(QueryProductDetailsParams.Product.newBuilder().b(id).c(s).build());
        QueryProductDetailsParams queryBillingParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        // This object is the callback, so the response arrives in onProductDetailsResponse.
        billingClient.queryProductDetailsAsync(queryBillingParams, this);
    }

    public void queryPurchases(String s){
        // Not being ready is only logged; the query is still issued.
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: " + s);

        PurchaseQueryParams params = PurchaseQueryParams
                .newBuilder()
                .setProductType(s)
                .build();
        // Query results go through handleQueryPurchases into processPurchases, the same path as
        // new purchases.
        billingClient.queryPurchasesAsync(params, (billingResult, list) -> {
            handleQueryPurchases(billingResult, list);
        });
    }
}
