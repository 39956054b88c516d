/*
 * Implements IInAppBillingService.Stub in memory. It registers itself with Robolectric's
 * application shadow as the service returned for the Play billing bind intent. Tests add product
 * ids to owned before the screen asks for purchases, and queue response codes in buyResponses
 * before a buy. getBuyIntent records each requested SKU in buyRequests. getPurchases reports
 * owned, isBillingSupported returns 0, and the remaining methods return a fixed 0 or null.
 */
package org.telnerix.learnrussianapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Test-side Play billing service, bound through Robolectric for the billing library: it owns the
 * products the test puts in owned and answers each buy request with the next queued response code
 * (0 without a buy intent when none is queued).
 */
class FakeBillingService extends IInAppBillingService.Stub {

    /**
     * Product ids that getPurchases reports, but only for the "inapp" type.
     */
    final List<String> owned = new ArrayList<>();
    /**
     * The SKU of each getBuyIntent call, in call order, so tests can count retries.
     */
    final List<String> buyRequests = new ArrayList<>();
    /**
     * A first-in, first-out queue: each buy request takes one code from the front.
     */
    final ArrayDeque<Integer> buyResponses = new ArrayDeque<>();

    static FakeBillingService bind() {
        FakeBillingService service = new FakeBillingService();
        // bindService calls with this intent get back this service object under the given
        // component name.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.android.vending", "Billing"), service);
        return service;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        buyRequests.add(sku);
        Bundle bundle = new Bundle();
        // With 3 and then 7 queued, the first request answers 3, the second 7, and every later one
        // 0. The bundle never carries a buy intent.
        bundle.putInt("RESPONSE_CODE", buyResponses.isEmpty() ? 0 : buyResponses.poll());
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // Any type other than "inapp" gives two empty lists. Each owned id becomes JSON such as
        // {"productId":"romanian_all","purchaseToken":"token-romanian_all"}.
        for (String productId : type.equals("inapp") ? owned : new ArrayList<String>()) {
            data.add("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-" + productId + "\"}");
            // One signature is added per purchase, so the two lists stay index-aligned.
            signatures.add("");
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        // 0 is the Play billing OK code, so every type is reported as supported.
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        return null;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String token) {
        return 0;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        return null;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) {
        return null;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extras) {
        return null;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extras) {
        return 0;
    }
}
