/*
 * Connects a Play Billing client in the constructor and, once setup succeeds, queries the owned
 * in-app purchases. onStart fetches the remove_ads product and opens its purchase flow, whose
 * result returns through onPurchasesUpdated. New and queried purchases both go through
 * onQueryPurchasesResponse, which stores the paid flag and acknowledges what is still
 * unacknowledged. onDestroy ends the connection.
 */
package com.misavo.crop.billing;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.misavo.crop.until.ShareSave;

import java.util.Collections;
import java.util.List;

/**
 * The remove-ads purchase through Play Billing. Only a purchased remove-ads product sets the paid
 * state in ShareSave.
 */
public class BillingKha implements PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * Product id that onStart looks up and that each purchase's SKU list is matched against.
     */
    private static final String SKU = "remove_ads";
    private Activity activity;
    private ShareSave shareSave;
    private BillingClient client;

    public BillingKha(Activity activity) {
        this.activity = activity;
        shareSave = new ShareSave(activity);
        // enablePendingPurchases lets pending purchases be reported; they arrive in the PENDING
        // state and are skipped until they become PURCHASED.
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only a successful setup runs the first purchase query; on any other code the
                // paid flag keeps whatever ShareSave already holds.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onResume();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Looks up the remove-ads product and launches its purchase.
     */
    public void onStart() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(SKU))
                .setType(BillingClient.SkuType.INAPP).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> list) {
                // A failed query or an empty or null product list opens no flow, so onStart then
                // does nothing visible.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
                    client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
                }
            }
        });
    }

    /**
     * Reads the owned purchases back, so a purchase made elsewhere also removes the ads.
     */
    public void onResume() {
        // A call made before the connection is ready is dropped; the setup callback runs the first
        // query itself.
        if (client.isReady()) {
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP, this);
        }
    }

    public void onDestroy() {
        client.endConnection();
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
        // Purchases made in the flow are handled exactly like queried ones.
        onQueryPurchasesResponse(billingResult, list);
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) return;
        for (Purchase purchase : list) {
            // A purchase counts only when its SKU list holds remove_ads and its state is
            // PURCHASED; the flag is set to true here and never cleared.
            if (purchase.getSkus().contains(SKU) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                shareSave.putPay(true);
                // Play refunds a purchase that is not acknowledged within a few days; already
                // acknowledged purchases skip the call.
                if (!purchase.isAcknowledged()) {
                    client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            new AcknowledgePurchaseResponseListener() {
                                @Override
                                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                }
                            });
                }
            }
        }
    }
}
