// Stand-in for Google Play Billing's BillingClient (1.x API): no billing service here; answers unpaid.
// Callbacks are delivered synchronously, on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;

    private static final Set<String> ownedForTest = new LinkedHashSet<>();

    private final PurchasesUpdatedListener listener;

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even when no listener was set, unlike the real builder, which throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** The connection always comes up: the listener gets OK (0). */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(OK);
    }

    /** Every queried SKU comes back as a SkuDetails. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(OK, details);
    }

    /** Nothing can be bought: the purchase listener gets USER_CANCELED (1) and no purchases. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // A missing listener is skipped rather than failing.
        if (listener != null) {
            listener.onPurchasesUpdated(USER_CANCELED, null);
        }
        return USER_CANCELED;
    }

    /** Lists nothing, except SKUs a test marked with ownForTest. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (ownedForTest) {
                for (String sku : ownedForTest) {
                    purchases.add(new Purchase(sku));
                }
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    /** For tests only: after this, queryPurchases(INAPP) lists a Purchase for sku. */
    public static void ownForTest(String sku) {
        synchronized (ownedForTest) {
            ownedForTest.add(sku);
        }
    }

    /** For tests only: forgets every SKU marked with ownForTest. */
    public static void clearOwnedForTest() {
        synchronized (ownedForTest) {
            ownedForTest.clear();
        }
    }
}
