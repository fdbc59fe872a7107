/*
 * Stand-in for the store's billing service (the in-app billing helper talks to an outside app store).
 * Setup succeeds, the store holds no purchase and a purchase flow ends unpaid, as a failure with no
 * purchase. Only tests set paid or put a purchase into owned. Listeners are answered at once.
 */
package com.studio.game.pou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** Whether the user pays in a purchase flow; set by tests alone. */
    public static boolean paid;
    /** Purchases the store holds for the user and that are not consumed yet, by sku. */
    public static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {}

    public void enableDebugLogging(boolean enable) {}

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        synchronized (owned) {
            for (Purchase p : owned.values()) inventory.addPurchase(p);
        }
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        if (!paid) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
            return;
        }
        Purchase purchase = new Purchase(sku, extraData);
        synchronized (owned) {
            owned.put(sku, purchase);
        }
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        synchronized (owned) {
            owned.remove(purchase.getSku());
        }
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isAsyncInProgress() {
        return false;
    }

    public void dispose() {}
}
