/*
 * Carries a category id and an extra query value together as one immutable request.
 */
package xc;

/** The category whose products are asked for, with the extra query value. */
public final class ProductRequest {
    public final String categoryId;
    public final String extra;

    public ProductRequest(String categoryId, String extra) {
        this.categoryId = categoryId;
        this.extra = extra;
    }
}
