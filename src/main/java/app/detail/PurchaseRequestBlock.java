/*
 * Builds the prepaid purchase body from the held destination, product id and PIN, and posts it
 * through a TransactionApi that ApiFactory makes with the stored base URL and token. The caller
 * constructs the block with all six values and then calls invoke. The answer comes back from
 * execute, and invoke returns it unchanged to the caller.
 */
package app.detail;

import com.google.gson.JsonObject;

import ab.ApiFactory;
import api.TransactionApi;
import id.lanmerio.whitelabel.modelnetwork.Product;
import id.lanmerio.whitelabel.view.purchase.PurchasePrabayarFragment;
import xf.ApiResult;

/** The prepaid purchase request: buys product for destination, paying with the PIN. */
public final class PurchaseRequestBlock {
    public final PurchasePrabayarFragment fragment;
    public final String baseUrl;
    public final String token;
    public final String destination;
    public final String pin;
    public final Product product;

    public PurchaseRequestBlock(PurchasePrabayarFragment fragment, String baseUrl, String token, String destination, String pin, Product product) {
        this.fragment = fragment;
        this.baseUrl = baseUrl;
        this.token = token;
        this.destination = destination;
        this.pin = pin;
        this.product = product;
    }

    /** Runs the request in the given coroutine scope and returns its answer. */
    public ApiResult invoke(Object scope) {
        // The body has exactly three keys. Product must be non-null, since getId is called on it
        // here.
        JsonObject body = new JsonObject();
        body.addProperty("destination", destination);
        body.addProperty("product_id", product.getId());
        body.addProperty("pin", pin);
        // The scope argument is not read. The request runs in the same call that builds the body.
        return ((TransactionApi) ApiFactory.create(baseUrl, token, true, TransactionApi.class)).purchasePrabayar(body).execute();
    }
}
