// Stand-in for Google Play Billing's PurchasesUpdatedListener (1.x API): result of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases may be null. */
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
