/*
 * Runs one of several one-shot background jobs as a Kotlin suspend lambda with two arguments. An
 * integer case index, fixed when the object is built, picks the job. The constructors store up to
 * three captured values in receiver, argument1 and argument2, and what each value means depends on
 * the index. create copies those values into a fresh instance, invoke calls create and then
 * invokeSuspend, and invokeSuspend switches on the same index to do the work. Most jobs build an
 * API client from a base URL and a token, fill a Gson JsonObject and return the result of
 * execute(). Several jobs write the static Session fields baseUrl, token and guestMode, which
 * other jobs read, so the order in which jobs run changes the client settings of the jobs that
 * follow.
 */
package app.remote;

import android.util.Log;

import kotlin.ResultKt;

import com.google.gson.JsonObject;

import id.lanmerio.whitelabel.data.entities.Alarm;
import id.lanmerio.whitelabel.data.entities.CityItem;
import id.lanmerio.whitelabel.modelnetwork.Bank;
import id.lanmerio.whitelabel.modelnetwork.BankTransfer;
import id.lanmerio.whitelabel.modelnetwork.Pascabayar;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import id.lanmerio.whitelabel.view.account.AccountDeleteFragment;
import id.lanmerio.whitelabel.view.account.AccountMarkupReferralFragment;
import id.lanmerio.whitelabel.view.account.AccountOutletFragment;
import id.lanmerio.whitelabel.view.account.AccountQuestionFragment;
import id.lanmerio.whitelabel.view.account.VerifyRequestFragment;
import id.lanmerio.whitelabel.view.deposit.DepositFeatureFragment;
import id.lanmerio.whitelabel.view.downline.DownlineWithdrawFragment;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;
import id.lanmerio.whitelabel.view.purchase.PurchasePascabayarFragment;
import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;
import id.lanmerio.whitelabel.view.transfer.TransferBankFragment;
import id.lanmerio.whitelabel.view.transfer.TransferSesamaFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import ab.ApiFactory;
import kotlin.jvm.functions.Function2;
import session.SessionStore;
import gd.AlarmEvent;
import hd.ProductDetail;
import i0.Session;
import jf.PartFactory;
import m9.GmailLogin;
import md.CityViewModel;
import network.ContentRequest;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;
import pc.TransferRequest;
import q5.MultipartBuilder;
import kotlin.Unit;
import api.ApiClients;
import api.AuthApi;
import rc.DataApi;
import rc.ProductApi;
import api.TransactionApi;
import currency.CurrencyConfig;
import currency.CurrencyFormatter;
import u2.SyncItem;
import u2.SyncRepository;
import u5.LocaleHolder;
import kotlin.coroutines.Continuation;
import wa.StreamUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import xc.ProductRequest;
import okhttp3.MediaType;
import okhttp3.MultipartBody.Part;
import okhttp3.RequestBody;
import xe.StreamBody;
import xf.ApiResult;

public final class RemoteCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Second captured value. In most cases it is the token handed to the API factory. In case 5 it
     * is the download URL, in case 6 the value passed where other cases pass the base URL, in
     * cases 8 to 10 a phone number, in case 2 the SyncItem and in case 14 the Alarm.
     */
    public final Object argument1;
    /**
     * Third captured value: the payload or extra data of each case, such as a JsonObject,
     * TransferRequest, File, List, RequestBody or Long, cast back to the type the case expects.
     */
    public final Object argument2;
    /**
     * Selects the job. create, invoke and invokeSuspend all switch on it, so adding a job needs
     * matching branches in all three. Any index without its own case falls into the default
     * branches, which run the deposit job.
     */
    public final int caseIndex;
    /**
     * First captured value, usually the object whose session, fields or repository the job uses.
     * It is not final because case 2 fills it after construction with the SyncRepository passed to
     * create. In cases 5 and 6 it holds a token string instead.
     */
    public Object receiver;

    /**
     * Constructor for case 13. The parameter order differs from the fields: the city goes to
     * argument2 and the token to argument1, which is how case 13 in invokeSuspend reads them.
     */
    public RemoteCallCoroutine(CityViewModel cityViewModel, CityItem cityItem, String token, Continuation continuation) {
        // The 2 is the lambda's arity, matching the two parameters of Function2; every constructor
        // passes the same value.
        super(2, continuation);
        caseIndex = 13;
        this.receiver = cityViewModel;
        this.argument2 = cityItem;
        this.argument1 = token;
    }

    /**
     * Used for cases 5 and 6, where the captured values are strings or a File; the first parameter
     * goes to argument1 and the second to receiver. Java picks this overload over the one below
     * when the first two arguments are both String, because String, String is more specific than
     * Object, Serializable.
     */
    public RemoteCallCoroutine(String str, String options, Object obj, Continuation continuation, int index) {
        super(2, continuation);
        caseIndex = index;
        this.argument1 = str;
        this.receiver = options;
        this.argument2 = obj;
    }

    /**
     * General constructor for the remaining indexes. The owner object becomes receiver, the
     * Serializable becomes argument1 (a token string in most cases, the Alarm in case 14), and the
     * payload becomes argument2.
     */
    public RemoteCallCoroutine(Object remoteService, Serializable serializable, Object obj, Continuation continuation, int index) {
        super(2, continuation);
        caseIndex = index;
        this.receiver = remoteService;
        this.argument1 = serializable;
        this.argument2 = obj;
    }

    /**
     * Constructor for case 2. receiver stays null here; create sets it from the value passed at
     * invocation.
     */
    public RemoteCallCoroutine(SyncItem syncItem, Long l, Continuation continuation) {
        super(2, continuation);
        caseIndex = 2;
        this.argument1 = syncItem;
        this.argument2 = l;
    }

    /**
     * Builds a fresh instance with the same index and captured values for each run, leaving this
     * one unchanged. The casts restore each field's declared type so the matching constructor is
     * chosen; a value of the wrong type stored for an index fails here with ClassCastException.
     * Only case 2 uses the obj parameter, and all other cases ignore it.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseIndex) {
            case 0:
                return new RemoteCallCoroutine((DownlineWithdrawFragment) this.receiver, (String) this.argument1, (JsonObject) this.argument2, continuation, 0);
            case 1:
                return new RemoteCallCoroutine((RemoteService) this.receiver, (String) this.argument1, (JsonObject) this.argument2, continuation, 1);
            case 2: {
                RemoteCallCoroutine coroutine = new RemoteCallCoroutine((SyncItem) this.argument1, (Long) this.argument2, continuation);
                // Stores obj, the SyncRepository that invoke passes in, as receiver so
                // invokeSuspend can call put on it.
                coroutine.receiver = obj;
                return coroutine;
            }
            case 3:
                return new RemoteCallCoroutine((AccountFragment) this.receiver, (String) this.argument1, (GmailLogin) this.argument2, continuation, 3);
            case 4:
                return new RemoteCallCoroutine((SessionStore) this.receiver, (String) this.argument1, (ProductDetail) this.argument2, continuation, 4);
            case 5:
                // Passes argument1 and receiver back in the order that constructor stores them, so
                // both keep their roles in the copy; case 6 below does the same.
                return new RemoteCallCoroutine((String) this.argument1, (String) this.receiver, (File) this.argument2, continuation, 5);
            case 6:
                return new RemoteCallCoroutine((String) this.argument1, (String) this.receiver, (String) this.argument2, continuation, 6);
            case 7:
                return new RemoteCallCoroutine((PurchasePascabayarFragment) this.receiver, (String) this.argument1, (Pascabayar) this.argument2, continuation, 7);
            case 8:
                return new RemoteCallCoroutine((SignPinFragment) this.receiver, (String) this.argument1, (String) this.argument2, continuation, 8);
            case 9:
                return new RemoteCallCoroutine((SignVerifyMethodFragment) this.receiver, (String) this.argument1, (String) this.argument2, continuation, 9);
            case 10:
                return new RemoteCallCoroutine((SignVerifyMethodFragment) this.receiver, (String) this.argument1, (VerifyMethod) this.argument2, continuation, 10);
            case 11:
                return new RemoteCallCoroutine((TransferBankFragment) this.receiver, (String) this.argument1, (TransferRequest) this.argument2, continuation, 11);
            case 12:
                return new RemoteCallCoroutine((TransferSesamaFragment) this.receiver, (String) this.argument1, (TransferRequest) this.argument2, continuation, 12);
            case 13:
                // Passes the city and token in swapped positions to fit the case-13 constructor,
                // so they land back in argument2 and argument1.
                return new RemoteCallCoroutine((CityViewModel) this.receiver, (CityItem) this.argument2, (String) this.argument1, continuation);
            case 14:
                return new RemoteCallCoroutine((CityViewModel) this.receiver, (Alarm) this.argument1, (List) this.argument2, continuation, 14);
            case 15:
                return new RemoteCallCoroutine((AccountDeleteFragment) this.receiver, (String) this.argument1, (String) this.argument2, continuation, 15);
            case 16:
                return new RemoteCallCoroutine((AccountMarkupReferralFragment) this.receiver, (String) this.argument1, (JsonObject) this.argument2, continuation, 16);
            case 17:
                return new RemoteCallCoroutine((AccountOutletFragment) this.receiver, (String) this.argument1, (String) this.argument2, continuation, 17);
            case 18:
                return new RemoteCallCoroutine((AccountQuestionFragment) this.receiver, (String) this.argument1, (JsonObject) this.argument2, continuation, 18);
            case 19:
                return new RemoteCallCoroutine((VerifyRequestFragment) this.receiver, (String) this.argument1, (RequestBody) this.argument2, continuation, 19);
            case 20:
                return new RemoteCallCoroutine((SessionStore) this.receiver, (String) this.argument1, (ProductRequest) this.argument2, continuation, 20);
            default:
                // Hardcodes 21, so any unmatched index becomes 21 in the copy; the default
                // branches of invoke and invokeSuspend treat both the same way.
                return new RemoteCallCoroutine((DepositFeatureFragment) this.receiver, (String) this.argument1, (String) this.argument2, continuation, 21);
        }
    }

    /**
     * Makes a fresh copy through create and runs its body once with Unit as the resume value. Most
     * cases return whatever the body returns: a network response, the int from a log call, or
     * Unit.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.caseIndex) {
            case 0: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                // For case 2 the first argument is the repository itself, not a coroutine scope.
                RemoteCallCoroutine coroutine = (RemoteCallCoroutine) this.create((SyncRepository) object, (Continuation) object2);
                Unit unit = Unit.INSTANCE;
                // The body's result is dropped and Unit is returned whatever invokeSuspend yields.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 7: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 8: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 9: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 10: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 11: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 12: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 13: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 14: {
                // Like case 2, this case returns Unit instead of the body's result.
                RemoteCallCoroutine coroutine = (RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 15: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 16: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 17: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 18: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 19: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            case 20: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((RemoteCallCoroutine) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    /**
     * Each branch first calls ResultKt.throwOnFailure, which rethrows if the resume value carries
     * a failure. It then runs straight through without any suspension point, so work such as the
     * HTTP download in case 5 runs on whatever thread resumes this coroutine.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                DownlineWithdrawFragment downlineWithdrawFragment = (DownlineWithdrawFragment) this.receiver;
                String withdraw = (String) this.argument1;
                JsonObject jsonObject = (JsonObject) this.argument2;
                // Case 0 copies the fragment's base URL and the token into the static Session
                // fields before building the client.
                String baseUrl = downlineWithdrawFragment.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl;
                Session.token = withdraw;
                // The guest flag comes from Session.guestMode, so it reflects whichever job last
                // changed that flag, for example case 17 or 19.
                AuthApi apiFactory = (AuthApi) ApiFactory.create(baseUrl, withdraw, Session.guestMode, AuthApi.class);
                // withdrawDownline receives the caller's JsonObject unchanged.
                return apiFactory.withdrawDownline(jsonObject).execute();
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                RemoteService remoteService = (RemoteService) this.receiver;
                String withdraw2 = (String) this.argument1;
                JsonObject jsonObject2 = (JsonObject) this.argument2;
                // Case 1 takes the same steps as case 0 but reads the session from a RemoteService
                // and calls withdraw.
                String baseUrl2 = remoteService.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl2;
                Session.token = withdraw2;
                AuthApi apiFactory2 = (AuthApi) ApiFactory.create(baseUrl2, withdraw2, Session.guestMode, AuthApi.class);
                return apiFactory2.withdraw(jsonObject2).execute();
            }
            case 2: {
                // The repository comes from invocation, while the SyncItem and Long were captured
                // at construction.
                ResultKt.throwOnFailure(obj);
                ((SyncRepository) this.receiver).put((SyncItem) this.argument1, (Long) this.argument2);
                return Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                AccountFragment accountFragment = (AccountFragment) this.receiver;
                String login = (String) this.argument1;
                GmailLogin gmailLogin = (GmailLogin) this.argument2;
                String baseUrl3 = accountFragment.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl3;
                Session.token = login;
                AuthApi apiFactory3 = (AuthApi) ApiFactory.create(baseUrl3, login, Session.guestMode, AuthApi.class);
                // Only the gmail_token of the GmailLogin is sent; argument1 serves as the client
                // token, not as login data.
                JsonObject jsonObject3 = new JsonObject();
                jsonObject3.addProperty("gmail_token", gmailLogin.gmailToken);
                return apiFactory3.postLoginGmail(jsonObject3).execute();
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                SessionStore sessionStore = (SessionStore) this.receiver;
                String token2 = (String) this.argument1;
                ProductDetail productDetail2 = (ProductDetail) this.argument2;
                String baseUrl4 = sessionStore.baseUrl;
                // Case 4 writes its base URL and token to ContentRequest rather than Session, and
                // fixes the guest flag to true.
                ContentRequest.baseUrl = baseUrl4;
                ContentRequest.token = token2;
                DataApi apiFactory4 = (DataApi) ApiFactory.create(baseUrl4, token2, true, DataApi.class);
                // Asks for data by the product's category id, so productDetail must be non-null.
                return apiFactory4.getNewland(productDetail2.categoryId).execute();
            }
            case 5: {
                File file = (File) this.argument2;
                String token3 = (String) this.argument1;
                ResultKt.throwOnFailure(obj);
                try {
                    // argument1 is the address to download. A malformed URL, or a connection that
                    // is not HTTP and fails the cast, is caught below and only logged.
                    URLConnection connection = new URL(token3).openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                    // receiver supplies the bearer token; for example, a receiver of abc gives the
                    // header value Bearer abc.
                    httpURLConnection.setRequestProperty("Authorization", new StringBuilder().append("Bearer ")
                            .append((String) this.receiver).toString());
                    httpURLConnection.connect();
                    // Only a 200 response writes the file. Any other code, including other 2xx
                    // codes such as 204, leaves the file untouched and logs the code.
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // FileOutputStream creates or truncates the target file, and
                        // try-with-resources closes both streams even if copying throws.
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                            StreamUtils.copy(inputStream, fileOutputStream);
                        }
                        // Reads the whole saved file back as UTF-8 just to log it, so this log
                        // line grows with the file size.
                        Log.d("WebView", new StringBuilder().append("CSS / JS Cached: ")
                                .append(FilesKt.readText(file, Charsets.UTF_8)).toString());
                    } else {
                        Log.e("WebView", new StringBuilder().append("Error caching CSS / JS  ").append(httpURLConnection.getResponseCode()).toString());
                    }
                } catch (Exception e0) {
                    // Catching Exception keeps network, I/O and cast errors inside this case, so
                    // the job still finishes normally.
                    Log.e("WebView", new StringBuilder().append("Error caching CSS / JS : ").append(e0).toString());
                }
                // The case's result is the int from Log.e whichever path ran above, so success
                // shows only in the log output.
                return Log.e("CSS/JS", new StringBuilder().append("saveWebViewContent: step 2 / ").append(token3).toString());
            }
            case 6: {
                ResultKt.throwOnFailure(obj);
                String secondToken = (String) this.argument1;
                String token = (String) this.receiver;
                String paymentCode = (String) this.argument2;
                // Case 6 passes argument1 where other cases pass the base URL, passes receiver as
                // the token and fixes the guest flag to true; no Session field changes.
                TransactionApi apiFactory5 = (TransactionApi) ApiFactory.create(secondToken, token, true, TransactionApi.class);
                JsonObject jsonObject = new JsonObject();
                // The payment code is the only field in the body.
                jsonObject.addProperty("payment_code", paymentCode);
                return apiFactory5.payVoucher(jsonObject).execute();
            }
            case 7: {
                ResultKt.throwOnFailure(obj);
                PurchasePascabayarFragment purchasePascabayarFragment = (PurchasePascabayarFragment) this.receiver;
                String withdraw3 = (String) this.argument1;
                Pascabayar voucher = (Pascabayar) this.argument2;
                String baseUrl7 = purchasePascabayarFragment.sessionInfo().baseUrl;
                // Case 7 leaves Session untouched and always uses true as the guest flag.
                TransactionApi transactionApi = (TransactionApi) ApiFactory.create(baseUrl7, withdraw3, true, TransactionApi.class);
                JsonObject jsonObject4 = new JsonObject();
                // The customer number is read from the fragment's input field when the job runs,
                // not captured at construction.
                jsonObject4.addProperty("no_pelanggan", String.valueOf(purchasePascabayarFragment.destinationNumber.getText()));
                // With no voucher selected, product_id is sent as JSON null, because Gson's
                // addProperty stores a null value as JsonNull.
                jsonObject4.addProperty("product_id", voucher != null ? voucher.getId() : null);
                return transactionApi.inquirePascabayar(jsonObject4).execute();
            }
            case 8: {
                ResultKt.throwOnFailure(obj);
                SignPinFragment signPinFragment = (SignPinFragment) this.receiver;
                // Cases 8 to 10 build their client through ApiClients from the fragment's Context
                // and base URL, with no token. requireContext throws IllegalStateException if the
                // fragment is not attached.
                AuthApi api = ApiClients.create(signPinFragment.requireContext(), signPinFragment.sessionInfo().baseUrl, null, 12);
                // In case 8 argument1 and argument2 are the phone number and PIN sent for
                // verification.
                String phone2 = (String) this.argument1;
                String pin2 = (String) this.argument2;
                JsonObject jsonObject6 = new JsonObject();
                jsonObject6.addProperty("phone_number", phone2);
                jsonObject6.addProperty("pin", pin2);
                return api.postVerifyPin(jsonObject6).execute();
            }
            case 9: {
                ResultKt.throwOnFailure(obj);
                SignVerifyMethodFragment signVerifyMethodFragment = (SignVerifyMethodFragment) this.receiver;
                AuthApi authApi2 = ApiClients.create(signVerifyMethodFragment.requireContext(), signVerifyMethodFragment.sessionInfo().baseUrl, null, 12);
                String phone3 = (String) this.argument1;
                // Case 9 sends the phone number together with the verification code held in
                // argument2.
                String code = (String) this.argument2;
                JsonObject jsonObject8 = new JsonObject();
                jsonObject8.addProperty("phone_number", phone3);
                jsonObject8.addProperty("code", code);
                return authApi2.postVerifyCode(jsonObject8).execute();
            }
            case 10: {
                ResultKt.throwOnFailure(obj);
                SignVerifyMethodFragment signVerifyMethodFragment2 = (SignVerifyMethodFragment) this.receiver;
                AuthApi restApi2 = ApiClients.create(signVerifyMethodFragment2.requireContext(), signVerifyMethodFragment2.sessionInfo().baseUrl, null, 12);
                String phoneNumber = (String) this.argument1;
                VerifyMethod verifyMethod = (VerifyMethod) this.argument2;
                JsonObject root = new JsonObject();
                root.addProperty("phone_number", phoneNumber);
                // verifyMethod and its id must be non-null, because toString() is called on the
                // id. The id is sent as text, so an id of 3 becomes "3".
                root.addProperty("sender_id", verifyMethod.getId().toString());
                return restApi2.postVerifyMethod(root).execute();
            }
            case 11: {
                ResultKt.throwOnFailure(obj);
                TransferBankFragment transferBankFragment = (TransferBankFragment) this.receiver;
                String token = (String) this.argument1;
                TransferRequest transferRequest = (TransferRequest) this.argument2;
                String newland = transferBankFragment.sessionInfo().baseUrl;
                // Cases 11 and 12 use the base URL only to build the client, fix the guest flag to
                // true and leave Session unchanged.
                TransactionApi transactionApi = (TransactionApi) ApiFactory.create(newland, token, true, TransactionApi.class);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("no_rekening", transferRequest.destination);
                BankTransfer bankTransfer = transferBankFragment.bankTransfer;
                // product_id comes from the fragment's selected bankTransfer, not from the
                // TransferRequest; with no selection it is sent as JSON null.
                jsonObject.addProperty("product_id", bankTransfer != null ? bankTransfer.getProduct_id() : null);
                jsonObject.addProperty("nominal", transferRequest.amount);
                jsonObject.addProperty("pin", transferRequest.pin);
                return transactionApi.transferBank(jsonObject).execute();
            }
            case 12: {
                ResultKt.throwOnFailure(obj);
                TransferSesamaFragment transferSesamaFragment = (TransferSesamaFragment) this.receiver;
                String token = (String) this.argument1;
                TransferRequest transferSesama = (TransferRequest) this.argument2;
                String newland = transferSesamaFragment.sessionInfo().baseUrl;
                TransactionApi transactionApi2 = (TransactionApi) ApiFactory.create(newland, token, true, TransactionApi.class);
                JsonObject jsonObject = new JsonObject();
                // Uses the same TransferRequest type as case 11 but maps it differently:
                // destination goes to phone, and name is sent as well.
                jsonObject.addProperty("nominal", transferSesama.amount);
                jsonObject.addProperty("phone", transferSesama.destination);
                jsonObject.addProperty("name", transferSesama.name);
                jsonObject.addProperty("pin", transferSesama.pin);
                return transactionApi2.transferSesama(jsonObject).execute();
            }
            case 13: {
                ResultKt.throwOnFailure(obj);
                CityViewModel cityViewModel = (CityViewModel) this.receiver;
                String tokenSecond = (String) this.argument1;
                CityItem cityItem = (CityItem) this.argument2;
                // Case 13 needs a non-null cityItem. Its id and the token go to the view model's
                // repository, and the result of execute() is returned.
                return cityViewModel.cityRepository.fetchCities(cityItem.getId(), tokenSecond).execute();
            }
            case 14: {
                ResultKt.throwOnFailure(obj);
                CityViewModel cityViewModel2 = (CityViewModel) this.receiver;
                // postValue hands each value to the main thread, so this case can run off the main
                // thread. The alarm event is posted before the city list.
                cityViewModel2.alarmLiveData.postValue(new AlarmEvent((Alarm) this.argument1));
                cityViewModel2.cityListLiveData.postValue((List) this.argument2);
                return Unit.INSTANCE;
            }
            case 15: {
                ResultKt.throwOnFailure(obj);
                AccountDeleteFragment accountDeleteFragment = (AccountDeleteFragment) this.receiver;
                String deleteAccount2 = (String) this.argument1;
                String reason = (String) this.argument2;
                String baseUrl = accountDeleteFragment.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl;
                Session.token = deleteAccount2;
                // Case 15 builds the client with Session.guestMode as set by earlier jobs.
                AuthApi ping = (AuthApi) ApiFactory.create(baseUrl, deleteAccount2, Session.guestMode, AuthApi.class);
                JsonObject jsonObject10 = new JsonObject();
                // The deletion reason is the only field sent.
                jsonObject10.addProperty("reason", reason);
                return ping.deleteAccount(jsonObject10).execute();
            }
            case 16: {
                ResultKt.throwOnFailure(obj);
                AccountMarkupReferralFragment accountMarkupReferralFragment = (AccountMarkupReferralFragment) this.receiver;
                String secretToken = (String) this.argument1;
                JsonObject saveProfile = (JsonObject) this.argument2;
                String baseUrl5 = accountMarkupReferralFragment.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl5;
                Session.token = secretToken;
                // Case 16 forwards the caller's JsonObject unchanged to updateMarkup.
                return ((AuthApi) ApiFactory.create(baseUrl5, secretToken, Session.guestMode, AuthApi.class)).updateMarkup(saveProfile).execute();
            }
            case 17: {
                ResultKt.throwOnFailure(obj);
                AccountOutletFragment accountOutletFragment = (AccountOutletFragment) this.receiver;
                String updateOutlet = (String) this.argument1;
                String name = (String) this.argument2;
                String baseUrl = accountOutletFragment.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl;
                Session.token = updateOutlet;
                ApiResult response;
                // Case 17 chooses the request by whether the fragment has a logo file: with one it
                // sends a multipart form, without one a JSON body.
                if (accountOutletFragment.logoFile != null) {
                    MultipartBuilder multipartFormBuilder = new MultipartBuilder(19);
                    multipartFormBuilder.setType(okhttp3.MultipartBody.FORM);
                    multipartFormBuilder.addFormDataPart("name", name);
                    File file = accountOutletFragment.logoFile;
                    String fileName = file.getName();
                    File logoFile = accountOutletFragment.logoFile;
                    MediaType mediaType = null;
                    try {
                        // A media type string that fails to parse only leaves the type null; the
                        // image part is still sent.
                        mediaType = Session.mediaTypeOf("image/*");
                    } catch (IllegalArgumentException e) {
                        // an unparsable type leaves the part without a media type
                    }
                    // The file part is named image and carries the file's own name, for example
                    // logo.png.
                    Part part = PartFactory.createFormData("image", fileName, new StreamBody(mediaType, logoFile));
                    ((ArrayList) multipartFormBuilder.parts).add(part);
                    RequestBody requestBody = multipartFormBuilder.build();
                    // Sets the shared flag to false before building the client from the Session
                    // fields written just above, which hold the same base URL and token. The flag
                    // stays false for later jobs that read it.
                    Session.guestMode = false;
                    response = ((AuthApi) ApiFactory.create(Session.baseUrl, Session.token, false, AuthApi.class)).postOutlet(requestBody).execute();
                } else {
                    // The JSON path sets the shared flag to true, so jobs that read
                    // Session.guestMode afterwards build their clients with true.
                    Session.guestMode = true;
                    AuthApi create = (AuthApi) ApiFactory.create(baseUrl, updateOutlet, true, AuthApi.class);
                    JsonObject jsonObject11 = new JsonObject();
                    jsonObject11.addProperty("name", name);
                    // is_delete_brand is added only when deleteBrand is set; otherwise the key is
                    // left out rather than sent as false.
                    if (accountOutletFragment.deleteBrand) {
                        jsonObject11.addProperty("is_delete_brand", Boolean.TRUE);
                    }
                    response = create.updateOutlet(jsonObject11).execute();
                }
                // Both branches return the ApiResult from execute().
                return response;
            }
            case 18: {
                ResultKt.throwOnFailure(obj);
                AccountQuestionFragment accountQuestionFragment = (AccountQuestionFragment) this.receiver;
                String tokens = (String) this.argument1;
                JsonObject question = (JsonObject) this.argument2;
                String baseUrl = accountQuestionFragment.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl;
                Session.token = tokens;
                // Case 18 forwards the question JsonObject unchanged, using whatever guest flag
                // Session currently holds.
                AuthApi profile = (AuthApi) ApiFactory.create(baseUrl, tokens, Session.guestMode, AuthApi.class);
                return profile.uploadQuestion(question).execute();
            }
            case 19: {
                ResultKt.throwOnFailure(obj);
                VerifyRequestFragment verifyRequestFragment = (VerifyRequestFragment) this.receiver;
                String upload = (String) this.argument1;
                RequestBody requestBody = (RequestBody) this.argument2;
                String baseUrl = verifyRequestFragment.sessionInfo().baseUrl;
                Session.baseUrl = baseUrl;
                // Case 19 clears the shared guest flag, so later jobs that read Session.guestMode
                // use false until another job changes it.
                Session.guestMode = false;
                Session.token = upload;
                // The prebuilt RequestBody is sent as given, so its content type and parts are set
                // entirely by the caller.
                return ((AuthApi) ApiFactory.create(baseUrl, upload, false, AuthApi.class)).uploadRequest(requestBody).execute();
            }
            case 20: {
                ResultKt.throwOnFailure(obj);
                SessionStore sessionStore2 = (SessionStore) this.receiver;
                String token4 = (String) this.argument1;
                ProductRequest productRequest2 = (ProductRequest) this.argument2;
                String baseUrl6 = sessionStore2.baseUrl;
                // Case 20 reads the base URL from the SessionStore, fixes the guest flag to true
                // and leaves Session unchanged.
                ProductApi product = (ProductApi) ApiFactory.create(baseUrl6, token4, true, ProductApi.class);
                // Both the category id and the extra value of the ProductRequest go to getProduct.
                return product.getProduct(productRequest2.categoryId, productRequest2.extra).execute();
            }
            default: {
                ResultKt.throwOnFailure(obj);
                DepositFeatureFragment depositFeatureFragment = (DepositFeatureFragment) this.receiver;
                String description = (String) this.argument1;
                String nominal = (String) this.argument2;
                // The default branch covers index 21 and any unmatched index. argument1 is passed
                // in the token position, and argument2 is the raw amount text.
                String baseUrl = depositFeatureFragment.sessionInfo().baseUrl;
                TransactionApi transfer = (TransactionApi) ApiFactory.create(baseUrl, description, true, TransactionApi.class);
                JsonObject jsonObject13 = new JsonObject();
                // The three payment fields come from the fragment's selected bank; with no bank,
                // each is sent as JSON null.
                Bank bank = depositFeatureFragment.bank;
                jsonObject13.addProperty("payment_id", bank != null ? bank.getPayment_id() : null);
                Bank bank1 = depositFeatureFragment.bank;
                jsonObject13.addProperty("type_payment", bank1 != null ? bank1.getType_payment() : null);
                Bank bank2 = depositFeatureFragment.bank;
                jsonObject13.addProperty("vendor_payment", bank2 != null ? bank2.getVendor_payment() : null);
                LocaleHolder money = CurrencyConfig.LOCALE;
                // The amount is passed through CurrencyFormatter.format before it is sent, instead
                // of as the raw text.
                jsonObject13.addProperty("nominal", CurrencyFormatter.format(nominal));
                return transfer.createDeposit(jsonObject13).execute();
            }
        }
    }
}
