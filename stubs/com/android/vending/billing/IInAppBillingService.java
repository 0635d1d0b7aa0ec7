/*
 * Stand-in for Google Play's in-app billing service (its AIDL interface IInAppBillingService,
 * API version 3), with just the calls that com.jalvavo.billing.util.IabHelper makes. It takes no
 * money and answers unpaid: billing and subscriptions are supported, nothing is owned, and a buy
 * request is answered as cancelled by the user (response 1). Only a test's own call to the hooks
 * on Stub (markOwned, letBuysThrough, failQueries) may set it otherwise; reset() restores this.
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public interface IInAppBillingService {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    class Stub implements IInAppBillingService {

        private static final Stub SERVICE = new Stub();
        private static final Map<String, String> owned = new LinkedHashMap<String, String>();
        private static boolean buysGoThrough;
        private static boolean queriesFail;
        private static Intent lastBuyResult;

        /** The service behind a bound binder: always this stand-in (Robolectric binds with null). */
        public static IInAppBillingService asInterface(IBinder binder) {
            return SERVICE;
        }

        /** Test hook: the SKU is among the owned purchases of that item type ("inapp" or "subs"). */
        public static synchronized void markOwned(String sku, String itemType) {
            owned.put(sku, itemType);
        }

        /** Test hook: true lets buy requests through; see lastBuyResult. */
        public static synchronized void letBuysThrough(boolean through) {
            buysGoThrough = through;
        }

        /** Test hook: true answers purchase queries with an error (response 6). */
        public static synchronized void failQueries(boolean fail) {
            queriesFail = fail;
        }

        /** The result Intent that the store's buy screen hands back for the last buy let through. */
        public static synchronized Intent lastBuyResult() {
            return lastBuyResult;
        }

        /** Test hook: back to the unpaid defaults. */
        public static synchronized void reset() {
            owned.clear();
            buysGoThrough = false;
            queriesFail = false;
            lastBuyResult = null;
        }

        private static String purchaseData(String sku) {
            try {
                return new JSONObject().put("productId", sku).put("orderId", "order." + sku)
                        .put("purchaseToken", "token." + sku).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // Always 0 for any version or type; the real service answers 3 where the version is
            // unsupported.
            return 0;
        }

        @Override
        public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            ArrayList<String> details = new ArrayList<String>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                try {
                    details.add(new JSONObject().put("productId", sku).put("type", type).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            synchronized (Stub.class) {
                if (!buysGoThrough) {
                    answer.putInt("RESPONSE_CODE", 1);
                    return answer;
                }
                // The SKU is owned from the request on, before any buy screen runs; the real store
                // owns it only after payment.
                owned.put(sku, type);
                lastBuyResult = new Intent().putExtra("RESPONSE_CODE", 0)
                        .putExtra("INAPP_PURCHASE_DATA", purchaseData(sku)).putExtra("INAPP_DATA_SIGNATURE", "");
            }
            Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0,
                    buyScreen, PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            ArrayList<String> data = new ArrayList<String>();
            Bundle answer = new Bundle();
            synchronized (Stub.class) {
                // The continuation token is ignored and one page holds everything; the real
                // service may page results.
                for (Map.Entry<String, String> entry : owned.entrySet())
                    if (entry.getValue().equals(type)) data.add(purchaseData(entry.getKey()));
                answer.putInt("RESPONSE_CODE", queriesFail ? 6 : 0);
            }
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return answer;
        }
    }
}
