/*
 * Wraps IabHelper in-app billing for a consumable coin item. The constructor starts the setup,
 * which on success queries the inventory. A purchase of "buy_coins" whose payload matches is then
 * consumed, and a successful consumption sets a one-shot flag that the game polls with
 * hasPurchasedCoins. busy is set before each query or purchase and cleared by the listeners when a
 * chain ends, which keeps the async operations from overlapping. The activity must forward results
 * to activityResult and call destroy on teardown.
 */
package com.studio.game.pou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.studio.game.pou.util.IabHelper;
import com.studio.game.pou.util.IabResult;
import com.studio.game.pou.util.Inventory;
import com.studio.game.pou.util.Purchase;

public class Billing {
	private static final String TAG = "IAB";
	/**
	 * Developer payload sent with each purchase and compared in verifyPayload.
	 */
	private static final String key = "YOUR_DEVELOPER_PAYLOAD";
	private static final String publicKey = "YOUR_BASE64_PUBLIC_KEY";

	/**
	 * Turns on both the helper's debug logging and this class's log output.
	 */
	private static boolean debugMode = false;
	private IabHelper helper;

	private boolean busy;
	private boolean billingSupported;
	private boolean purchasedCoins;
	
	Activity mainActivity;
	Context mainContext;
	
	public Billing(Activity activity) {
		mainActivity = activity;
		mainContext = mainActivity.getApplicationContext();
		helper = new IabHelper(mainContext, publicKey);
		if(debugMode)
			helper.enableDebugLogging(true);		
		// Setup is asynchronous, and on success the inventory query runs at once, so any coin
		// purchase still owned gets consumed.
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {	
			public void onIabSetupFinished(IabResult result) {
				if(result.isSuccess()) {
					billingSupported = true;
					busy = true;
					helper.queryInventoryAsync(gotInventoryListener);
					log("IAB started");
				} else {
					busy = false;
					billingSupported = false;
					log("Problem setting up IAB: " + result);
				}
			}
		});
	}
	
	/**
	 * After helper is set to null, billingSupported() returns false, so the other public methods
	 * return early.
	 */
	public void destroy() {
		if(billingSupported()) {
			helper.dispose();
			helper = null;
		}
	}
	
	/**
	 * Queries the inventory again unless an operation is running.
	 */
	public void resume() {
		if(!billingSupported() || busy || helper.isAsyncInProgress())
			return;
		busy = true;
		helper.queryInventoryAsync(gotInventoryListener);
	}
	 
	/**
	 * The activity's onActivityResult must call this so the helper can complete the purchase flow
	 * started with request code 1072.
	 */
	protected void activityResult(int requestCode, int resultCode, Intent data) {
		if(billingSupported()) {
			log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
			if(helper.handleActivityResult(requestCode, resultCode, data))
				log("onActivityResult handled by IABUtil");			
		}
	}
	
	/**
	 * busy is set before the thread starts, and the result arrives at purchaseFinishedListener.
	 * The catch covers only creating and starting the thread, not failures inside run.
	 */
	public void buyItem(final String sku) {
		if(!billingSupported()) {
			log("Billing is not supported");
			return;
		}
		if(busy || helper.isAsyncInProgress())
			log("Can't buy item. Still busy");
		else {
			try {
				busy = true;
				new Thread(new Runnable() {					
					public void run() {						
						helper.launchPurchaseFlow(mainActivity,
								sku,
								1072,
								purchaseFinishedListener, 
								key);						
					}
				}).start();
			} catch(Exception ex) {
				log("buyItem Exception: " + ex);
			}
		}
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	public boolean billingSupported() {
		return (helper != null && billingSupported);
	}
	
	/**
	 * Read-and-clear: returns true once after the flag is set, then false until another
	 * consumption sets it.
	 */
	public boolean hasPurchasedCoins() {
		boolean bought = false;
		if(purchasedCoins) {
			purchasedCoins = false;
			bought = true;
		}
		return bought;
	}
	
	private boolean purchaseIsNull(Purchase purchase) {
		if(purchase == null) {
			log("Purchase is null");
			return true;
		} else
			return false;
	}
	
	/**
	 * A null, failed or payload-mismatched purchase clears busy. A verified coin purchase is
	 * consumed, and busy stays set until the consume callback clears it.
	 */
	private final IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			log("Purchase finished: " + result + ", purchase: " + purchase);
			if(purchaseIsNull(purchase))
				busy = false;
			else {
				if(result.isFailure()) {
					log("Purchase failure: " + result + ", purchase: " + purchase);
					busy = false;
				} else {
					if(!verifyPayload(purchase)) {
						log("Error purchasing. Authenticity verification failed");
						busy = false;
					} else {
						log("Purchase successful");
						if(matchingSKU(purchase, "buy_coins"))
							helper.consumeAsync(purchase, consumeFinishedListener);			
					}
				}
			}
		}
	};
	
	/**
	 * Clears busy whether or not the consumption succeeded.
	 */
	private final IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if(result.isSuccess()) {
				if(matchingSKU(purchase, "buy_coins"))
					purchasedCoins = true;									
			} else
				log("Error while consuming: " + result);			
			log("Consumption finished: " + result + ", purchase: " + purchase);
			busy = false;
		}
	};
	
	/**
	 * A failed query clears busy. Otherwise busy stays set only when a consumption was started,
	 * because its callback will clear it.
	 */
	private final IabHelper.QueryInventoryFinishedListener gotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if(result.isFailure()) {
				log("InventoryFinishedListener: " + result);
				busy = false;
				return;
			}
			if(!consume(inventory, "buy_coins"))
				busy = false;
		}
	};
	
	/**
	 * True only when the item is owned and its payload matches.
	 */
	private boolean checkPurchase(Inventory inventory, String item) {	
		Purchase purchase = inventory.getPurchase(item);
		if(purchase != null && verifyPayload(purchase))
			return true;
		else
			return false;
	}
	
	private boolean consume(Inventory inventory, String item) {
		if(checkPurchase(inventory, item)) {
			log("Consumed: " + item);
			helper.consumeAsync(inventory.getPurchase(item), consumeFinishedListener);
			return true;
		}
		return false;
	}
	
	private boolean matchingSKU(Purchase purchase, String item) {
		return purchase.getSku().equals(item);
	}
	
	private boolean verifyPayload(Purchase purchase) {		
		return purchase.getDeveloperPayload().equals(key);
	}
	
	private void log(String input) {
		if(debugMode)
			Log.d(TAG, input);
	}	
}
