/*
 * Immutable holder of one category id, passed on as it is.
 */
package hd;

/** The category whose content ("newland") is asked for. */
public final class ProductDetail {
    public final String categoryId;

    public ProductDetail(String categoryId) {
        this.categoryId = categoryId;
    }
}
