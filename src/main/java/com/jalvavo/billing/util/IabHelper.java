package com.jalvavo.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender.SendIntentException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play billing service (API version 3): setup, inventory queries and purchase flows.
 * One asynchronous operation runs at a time. Results come back as IabResult, whose response is the
 * service's code (0 is success) or one of the helper's own negative codes.
 */
public class IabHelper {
	static final int API_VERSION = 3;
	static final String ITEM_TYPE_INAPP = "inapp";
	static final String ITEM_TYPE_SUBS = "subs";
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final int BILLING_UNAVAILABLE = 3;
	static final int USER_CANCELED = 1;
	static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_SEND_INTENT_FAILED = -1004;

	Context context;
	String base64PublicKey;
	IInAppBillingService service;
	ServiceConnection serviceConnection;
	boolean subscriptionsSupported;
	volatile boolean disposed;
	private boolean asyncInProgress;
	private String asyncOperation = "";

	int purchaseRequestCode;
	String purchasingItemType;
	OnPurchaseFinishedListener purchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		this.context = ctx.getApplicationContext();
		this.base64PublicKey = base64PublicKey;
	}

	/**
	 * Binds the billing service. The listener hears success once the service is bound and supports
	 * in-app billing, or failure when it can't be bound or doesn't support billing.
	 */
	public void startSetup(final IabResultListener listener) {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				if (disposed) return;
				service = IInAppBillingService.Stub.asInterface(binder);
				String packageName = context.getPackageName();
				int response;
				try {
					response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
					subscriptionsSupported = response == 0
							&& service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == 0;
				} catch (RemoteException e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				listener.onIabResult(new IabResult(response, response == 0 ? "Setup successful."
						: "Error checking for billing v3 support."));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			serviceConnection = null;
			listener.onIabResult(new IabResult(BILLING_UNAVAILABLE, "Billing service unavailable on device."));
		}
	}

	public boolean subscriptionsSupported() {
		return subscriptionsSupported;
	}

	/**
	 * Unbinds the service. Refused while an asynchronous operation runs.
	 */
	public void dispose() throws IabAsyncInProgressException {
		synchronized (this) {
			if (asyncInProgress) throw new IabAsyncInProgressException(
					"Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
		}
		disposed = true;
		if (serviceConnection != null) context.unbindService(serviceConnection);
		serviceConnection = null;
		service = null;
		purchaseListener = null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
	}

	/**
	 * Asks the service for a buy intent and starts it; the result comes back through
	 * handleActivityResult. A refused request is reported to the listener at once.
	 */
	void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		flagStartAsync("launchPurchaseFlow");
		IabResult failure;
		try {
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
			int response = buyIntentBundle.getInt(RESPONSE_CODE);
			if (response == 0) {
				purchaseRequestCode = requestCode;
				purchasingItemType = itemType;
				purchaseListener = listener;
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			failure = new IabResult(response, "Unable to buy item " + sku + ".");
		} catch (SendIntentException e) {
			failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
		} catch (RemoteException e) {
			failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow.");
		}
		Log.d("IabHelper", failure.toString());
		purchaseListener = null;
		flagEndAsync();
		listener.onPurchaseFinished(failure, null);
	}

	/**
	 * Takes the result of a purchase flow. Returns false for a request that this helper did not
	 * start; otherwise reports the purchase, or the failure, to the flow's listener.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseListener == null || requestCode != purchaseRequestCode) return false;
		OnPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		flagEndAsync();
		int response = data == null ? IABHELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, 0);
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (response == 0 && resultCode != Activity.RESULT_OK) response = USER_CANCELED;
		if (response == 0 && purchaseData == null) response = IABHELPER_BAD_RESPONSE;
		Purchase purchase = null;
		if (response == 0) try {
			purchase = new Purchase(purchasingItemType, purchaseData);
		} catch (JSONException e) {
			response = IABHELPER_BAD_RESPONSE;
		}
		listener.onPurchaseFinished(new IabResult(response, response == 0 ? "Success"
				: "Purchase failed (result code " + resultCode + ")."), purchase);
		return true;
	}

	/**
	 * Builds the inventory from the owned purchases of both item types, and with querySkuDetails
	 * also the details of the owned and the listed SKUs.
	 */
	public Inventory queryInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus) throws IabException {
		try {
			Inventory inventory = new Inventory();
			int response = queryPurchases(inventory, ITEM_TYPE_INAPP);
			if (response == 0 && querySkuDetails) response = querySkuDetails(inventory, ITEM_TYPE_INAPP, moreItemSkus);
			if (response == 0 && subscriptionsSupported) response = queryPurchases(inventory, ITEM_TYPE_SUBS);
			if (response == 0 && subscriptionsSupported && querySkuDetails)
				response = querySkuDetails(inventory, ITEM_TYPE_SUBS, moreSubsSkus);
			if (response != 0) throw new IabException(response, "Error refreshing inventory.");
			return inventory;
		} catch (RemoteException e) {
			throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
		} catch (JSONException e) {
			throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
		}
	}

	/**
	 * Runs queryInventory on a new thread; the listener hears the outcome on the calling thread's
	 * Handler. The SKUs are in-app items.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, InventoryListener listener)
			throws IabAsyncInProgressException {
		Handler handler = new Handler();
		flagStartAsync("refresh inventory");
		new Thread(new QueryInventoryRunnable(this, querySkuDetails, moreSkus, null, listener, handler)).start();
	}

	int queryPurchases(Inventory inventory, String itemType) throws RemoteException, JSONException {
		Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, null);
		int response = owned.getInt(RESPONSE_CODE);
		if (response != 0) return response;
		for (String purchaseData : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST"))
			inventory.addPurchase(new Purchase(itemType, purchaseData));
		return 0;
	}

	int querySkuDetails(Inventory inventory, String itemType, List moreSkus) throws RemoteException, JSONException {
		ArrayList<String> skus = new ArrayList<String>(inventory.getSkusOfType(itemType));
		if (moreSkus != null) for (Object sku : moreSkus) if (!skus.contains(sku)) skus.add((String) sku);
		if (skus.isEmpty()) return 0;
		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", skus);
		Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), itemType, query);
		int response = details.getInt(RESPONSE_CODE);
		if (response != 0) return response;
		for (String json : details.getStringArrayList("DETAILS_LIST"))
			inventory.addSkuDetails(new SkuDetails(json));
		return 0;
	}

	synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (asyncInProgress) throw new IabAsyncInProgressException("Can't start async operation ("
				+ operation + ") because another async operation (" + asyncOperation + ") is in progress.");
		asyncOperation = operation;
		asyncInProgress = true;
	}

	synchronized void flagEndAsync() {
		asyncOperation = "";
		asyncInProgress = false;
	}

	/**
	 * Thrown when an asynchronous billing operation starts while another one is still running.
	 */
	@SuppressWarnings("serial")
	public static class IabAsyncInProgressException extends Exception {

		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}
}
