/*
 * Shows a purchase screen whose button starts an in-app purchase of the product "romanian_all"
 * through a BillingProcessor. The activity also acts as that processor's billing handler: a
 * completed purchase closes the screen, and a billing error with code 101 or 102 starts the same
 * purchase again. Results coming back to onActivityResult go to the processor first, so bp must
 * exist before any purchase result arrives.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class Premium extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    Button buy;
    Dialog dialog;
    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);
        buy = (Button) findViewById(R.id.buy);


        // The activity is passed both as context and as handler, so the callbacks below receive
        // this processor's billing events.
        bp = new BillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this);

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bp.purchase(Premium.this, "romanian_all");
            }
        });

    }

    @Override
    public void onProductPurchased(@NonNull String s, @Nullable TransactionDetails transactionDetails) {
        finish();
    }

    @Override
    public void onBillingError(int i, @Nullable Throwable throwable) {
        // Only these two codes trigger a retry; any other error code leaves the screen open and
        // does nothing.
        if (i == 101 || i == 102) {
            bp.purchase(this, "romanian_all");
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // handleActivityResult returns false for a result the processor does not handle; only then
        // is the dialog dismissed, if one is set.
        boolean handleTransaction = bp.handleActivityResult(requestCode, responseCode, data);

        if (!handleTransaction) {
            super.onActivityResult(requestCode, responseCode, data);
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
