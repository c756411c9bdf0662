// Stand-in for the billing library's product detail (app store billing): a product id and its price text.
package billing;

public class ProductDetail {
    private final String productId;
    private final String price;

    public ProductDetail(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
