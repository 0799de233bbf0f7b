/*
 * Shows prices for an annual subscription and a one-time full version, and starts a Play Billing
 * purchase for the one tapped. onCreate reads the product maps held by the BillingLifecycle
 * singleton once. It fills each price label, or "?" when the product or offer is absent, and
 * registers a preference listener that closes the screen when "show_ads" changes. The buttons call
 * startPurchase. It skips products already owned, looks the product up in both maps, builds the
 * billing parameters and shows an error dialog when no details or offer are found.
 */
package com.telrafen.android.pill.reminder.activities;

import app.nativead.DrawableResIds;
import app.nativead.IdResIds;
import app.nativead.LayoutResIds;
import app.nativead.StringResIds;

import app.billing.BillingLifecycle;
import app.collect.FixedList;
import app.util.AppUtils;
import dialog.AlertDialogBuilder;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.List;
import java.util.Map;

public class PurchaseActivity extends AppCompatActivity {

    private BillingLifecycle billingRepository;
    /**
     * Both maps are snapshots taken in onCreate and never refreshed here, so startPurchase sees
     * the details as they were at creation.
     */
    private Map<String, ProductDetails> productDetails;
    private Map<String, ProductDetails> subscriptionDetails;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * held only in a local could be collected and stop firing.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private MaterialToolbar toolbar;
    private ScrollView scrollView;
    private TextView annualPriceText;
    private TextView fullPriceText;
    private Button annualButton;
    private Button fullButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppUtils.applyTheme(this, false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.PURCHASE);
        toolbar = findViewById(IdResIds.TOOLBAR);
        toolbar.setTitle(StringResIds.PURCHASE_TITLE);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        annualPriceText = findViewById(IdResIds.ANNUAL_PRICE_TEXT);
        fullPriceText = findViewById(IdResIds.FULL_PRICE_TEXT);
        annualButton = findViewById(IdResIds.ANNUAL_BUTTON);
        fullButton = findViewById(IdResIds.FULL_BUTTON);
        annualButton.setOnClickListener(this::onAnnualClick);
        fullButton.setOnClickListener(this::onFullClick);
        scrollView = findViewById(IdResIds.SCROLL_VIEW);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, PurchaseActivity::applyToolbarInsets);
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, PurchaseActivity::applyScrollInsets);
        SharedPreferences prefs = PreferenceManager.b(this);
        preferenceListener = (prefs1, key) -> onPreferenceChanged(prefs1, key);
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
        billingRepository = BillingLifecycle.getInstance(getApplication());
        // productDetails is filled from subscriptionDetails and subscriptionDetails from
        // inAppDetails. The annual label reads the first map and the full-version label the
        // second.
        productDetails = billingRepository.subscriptionDetails.f();
        subscriptionDetails = billingRepository.inAppDetails.f();
        // "?" stays when the map, the entry or the offer list is missing, or when the offer or
        // phase list is empty. Otherwise the text comes from the first element of the first
        // offer's phases list.
        String annualPrice = "?";
        if (productDetails != null &&
                productDetails.get("pillmaster.annual_subscription") != null) {
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails
                    .get("pillmaster.annual_subscription").d();
            if (offers != null && offers.size() > 0) {
                List<ProductDetails.PricingPhase> phases =
                        offers.get(0).b().a();
                if (phases.size() > 0)
                    annualPrice = phases.get(0).a();
            }
        }
        annualPriceText.setText(getString(StringResIds.ANNUAL_PRICE_LABEL, annualPrice));
        // "?" stays unless the full-version entry exists and its one-time offer details are
        // non-null.
        String fullPrice = "?";
        if (subscriptionDetails != null &&
                subscriptionDetails.get("pillmaster.full_version") != null) {
            ProductDetails.OneTimePurchaseOfferDetails offers = subscriptionDetails
                    .get("pillmaster.full_version").a();
            if (offers != null)
                fullPrice = offers.a();
        }
        fullPriceText.setText(getString(StringResIds.FULL_PRICE_LABEL, fullPrice));
    }

    private static void onNotFoundDismiss(DialogInterface dialog, int id){
        // Just cancel.
    }

    private static void onUnavailableDismiss(DialogInterface dialog, int id){
        // Just cancel.
    }

    private static WindowInsetsCompat applyToolbarInsets(
            View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.f(WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.topMargin = systemBars.b;
        mlp.leftMargin = systemBars.a;
        mlp.rightMargin = systemBars.c;
        view.setLayoutParams(mlp);
        return WindowInsetsCompat.b;
    }

    private static WindowInsetsCompat applyScrollInsets(
            View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.f(WindowInsetsCompat.Type.e() | WindowInsetsCompat.Type.a());
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mlp.leftMargin = systemBars.a;
        mlp.rightMargin = systemBars.c;
        mlp.bottomMargin = systemBars.d;
        view.setLayoutParams(mlp);
        return WindowInsetsCompat.b;
    }
    
    /**
     * Only the "show_ads" key closes the screen. Changes to any other key are ignored.
     */
    private void onPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        if (key.equals("show_ads")) {
            finish();
        }
    }
    
    private void onBackClick(View view) {
        finish();
    }
    
    private void onAnnualClick(View view) {
        startPurchase("pillmaster.annual_subscription");
    }
    
    private void onFullClick(View view) {
        startPurchase("pillmaster.full_version");
    }
    
    /**
     * When AppUtils.hasPurchase finds the product in either purchase list, the method does
     * nothing: no dialog and no billing flow.
     */
    private void startPurchase(String productId) {
        if (!AppUtils.hasPurchase(billingRepository.subscriptionPurchases.f(),
        billingRepository.inAppPurchases.f(), productId)) {
            // Tries productDetails first and then subscriptionDetails, so an id present in both
            // maps uses the entry from the first map.
            ProductDetails details = productDetails != null ?
                productDetails.get(productId) : null;
            if (details == null)
                details = subscriptionDetails != null ?
                    subscriptionDetails.get(productId) : null;
            if (details == null) {
                new AlertDialogBuilder(this)
                    .setTitle(getString(StringResIds.PURCHASE_ERROR_TITLE))
                    .setMessage(getString(StringResIds.PURCHASE_ERROR_MESSAGE))
                    .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onNotFoundDismiss(dialog, which)
                    ).setIcon(DrawableResIds.ALERT_ICON)
                    .show();
                return;
            }
            FixedList billingFlowParams = null;
            // The full version builds its parameters from the details alone. The subscription path
            // also needs the first offer. Example: an annual entry with an empty offer list leaves
            // billingFlowParams null, which leads to the second error dialog.
            if (productId.equals("pillmaster.full_version")) {
                billingFlowParams = FixedList.of(BillingFlowParams.ProductDetailsParams.a()
                    .c(details).a());
            } else {
                List<ProductDetails.SubscriptionOfferDetails> offers = details.d();
                if (offers != null && offers.size() > 0) {
                    billingFlowParams = FixedList.of(BillingFlowParams.ProductDetailsParams.a()
                        .c(details).b(offers.get(0).a()).a());
                }
            }
            if (billingFlowParams == null) {
                new AlertDialogBuilder(this)
                    .setTitle(getString(StringResIds.PURCHASE_ERROR_TITLE))
                    .setMessage(getString(StringResIds.PURCHASE_ERROR_MESSAGE))
                    .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> onUnavailableDismiss(dialog, which)
                    ).setIcon(DrawableResIds.ALERT_ICON)
                    .show();
            } else {
                // The one-element list goes into the flow parameters, and the flow is launched
                // through the singleton with this activity as host.
                BillingFlowParams billingParams = BillingFlowParams
                    .a().b(billingFlowParams).a();
                BillingLifecycle.getInstance(getApplication())
                    .launchBillingFlow(this, billingParams);
            }
        }
    }

}
