// Stand-in for the billing library's purchase info (app store billing): a product id and its acknowledgement.
package billing;

public class PurchaseInfo {
    private final String productId;
    private boolean acknowledged;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void acknowledge() {
        acknowledged = true;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
