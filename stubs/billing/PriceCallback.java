// Stand-in for the billing library's listener (app store billing): prices, purchases and restores.
package billing;

import java.util.List;
import java.util.Map;

public interface PriceCallback {

    void onPricesUpdated(Map<String, List<ProductDetail>> productDetails);

    void onSubscriptionPurchased(PurchaseInfo info);

    void onSubscriptionRestored(PurchaseInfo info);
}
