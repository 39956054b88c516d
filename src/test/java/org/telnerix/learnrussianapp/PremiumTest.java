/*
 * Each test binds FakeBillingService, builds Premium, and runs AsyncTask and main-looper work
 * inline so the billing connection is ready before the buy button is tapped. The queued response
 * codes choose the path. Codes 3 and then 7 lead to a second request and the screen finishing. The
 * default 0 with no buy intent leads to one request, and the screen stays open.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Buy goes through the billing library to the (fake) Play billing service.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private FakeBillingService billing;
    private Premium premium;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        billing = FakeBillingService.bind();
        premium = Robolectric.buildActivity(Premium.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedStartRetriesAndCompletedPurchaseFinishes() {
        // Codes 3 (billing unavailable) and 7 (item already owned) are queued. The product is also
        // listed as owned, so the purchase can be found once the second request reports it as
        // owned.
        billing.owned.add("romanian_all");
        billing.buyResponses.add(3);
        billing.buyResponses.add(7);

        premium.findViewById(R.id.buy).performClick();

        // Exactly two requests for the same SKU: the failed start and one retry.
        assertEquals(List.of("romanian_all", "romanian_all"), billing.buyRequests);
        assertTrue(premium.isFinishing());
    }

    @Test
    public void otherErrorsDoNotRetry() {
        // Nothing is queued, so the request gets 0 with no buy intent, and no retry follows.
        premium.findViewById(R.id.buy).performClick();

        assertEquals(List.of("romanian_all"), billing.buyRequests);
        assertFalse(premium.isFinishing());
    }
}
