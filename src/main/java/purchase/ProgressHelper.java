/*
 * Creates one non-cancellable ProgressDialog for the activity when first needed and shows or hides
 * it on request. It also records a purchase by setting the subscription flag in SubscriptionPrefs.
 */
package purchase;

import android.app.Activity;
import android.app.ProgressDialog;

import billing.PurchaseInfo;
import hc.SubscriptionPrefs;

/**
 * Progress dialog of the subscription screen; stores the subscription the billing service reports.
 */
public class ProgressHelper {

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressHelper(Activity activity) {
        this.activity = activity;
    }

    public void setProgress(boolean show) {
        if (!show) {
            hide();
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
        }
        // Skips show() while the activity is finishing, so no dialog is opened on a screen that is
        // going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void setPurchase(PurchaseInfo info) {
        // The purchase details are not read; any report sets the flag to true.
        SubscriptionPrefs.getInstance(activity).putBoolean("subscriptionkey", true);
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
