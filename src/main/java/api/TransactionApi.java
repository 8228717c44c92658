/*
 * Declares the money requests for Retrofit; ApiFactory builds them as it does AuthApi, each
 * returning an ApiCall over a JsonObject body. fetchPurchaseDetail and fetchDepositDetail put
 * their values in the URL path, and fetchPurchaseDetail adds type as a query value; every other
 * method posts JSON. transferBank and transferSesama each serve a preview and the real transfer on
 * one path, and the body's fields tell them apart.
 */
package api;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import xf.ApiCall;

/** Money endpoints; all need the user's token. Answers as AuthApi's. */
public interface TransactionApi {
    /** data: the prepaid operators. */
    @GET("products/operators")
    ApiCall operators();

    /** data: the postpaid products (modelnetwork.Pascabayar). */
    @GET("products/pascabayar")
    ApiCall pascabayarProducts();

    /** data: the deposit channels (modelnetwork.Bank). */
    @GET("deposit/banks")
    ApiCall banks();

    /** data: the banks a transfer can go to (modelnetwork.BankTransfer). */
    @GET("transfer/banks")
    ApiCall transferBanks();

    /** {operator_id}: data holds the operator's products. */
    @POST("products/inquiry")
    ApiCall inquiry(@Body JsonObject body);

    /** {destination, product_id, pin}: buys a prepaid product. */
    @POST("transaction/prabayar")
    ApiCall purchasePrabayar(@Body JsonObject body);

    /** data: the DataPrabayar (type 0) or DataPascabayar (type 1) of a transaction. */
    @GET("transaction/{id}")
    ApiCall fetchPurchaseDetail(@Path("id") String id, @Query("type") Number type);

    /** {no_pelanggan, product_id}: data is the bill, with its invoice. */
    @POST("transaction/pascabayar/inquiry")
    ApiCall inquirePascabayar(@Body JsonObject body);

    /** {pin, invoice} */
    @POST("transaction/pascabayar/pay")
    ApiCall payPascabayar(@Body JsonObject body);

    /** {no_rekening, product_id, nominal}: a preview (name, fee, total); with pin, the transfer. */
    @POST("transfer/bank")
    ApiCall transferBank(@Body JsonObject body);

    /** {nominal, phone}: a preview (the member's name); with name and pin, the transfer, data a TransferSesamaDetail. */
    @POST("transfer/member")
    ApiCall transferSesama(@Body JsonObject body);

    /** {payment_id, type_payment, vendor_payment, nominal} */
    @POST("deposit")
    ApiCall createDeposit(@Body JsonObject body);

    /**
     * Both path values are written with toString: a Double 50000.0 yields "deposit/50000.0/…"
     * while an Integer 50000 yields "deposit/50000/…".
     */
    @GET("deposit/{amount}/{bank}")
    ApiCall fetchDepositDetail(@Path("amount") Number amount, @Path("bank") String bank);

    /** {payment_code} */
    @POST("voucher/pay")
    ApiCall payVoucher(@Body JsonObject body);
}
