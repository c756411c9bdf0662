// Stand-in for the billing library's repository (app store billing): no store here, so it answers unpaid:
// no prices, nothing restored, and a subscribe completes nothing.
package billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingRepository {
    private static final String TAG = "BillingRepository";

    private final Context context;
    private final List<PriceCallback> priceListeners = new ArrayList<>();

    public BillingRepository(Context context) {
        this.context = context;
    }

    public synchronized void addPriceListener(PriceCallback listener) {
        priceListeners.add(listener);
    }

    public synchronized List<PriceCallback> getPriceListeners() {
        return Collections.unmodifiableList(new ArrayList<>(priceListeners));
    }

    /** No store to buy from: nothing is purchased and no listener is told of a purchase. */
    public void subscribe(Activity activity, String productId, String oldProductId, String purchaseToken) {
        Log.i(TAG, "No store: subscription " + productId + " not purchased");
    }
}
