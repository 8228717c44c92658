/*
 * Runs one network request for one of seven screens, with type choosing which. Each branch reads
 * the session token from its fragment, builds an API client, fills a JSON body or parameters, and
 * returns the result of execute(). The same fields carry different data for each type, so callers
 * must pass account and extra in the meaning that type expects. invoke always goes through create,
 * so each run works on a fresh instance with the same fields and type.
 */
package app.detail;

import com.google.gson.JsonObject;

import api.ApiClients;
import api.AuthApi;
import api.TransactionApi;
import app.base.BaseFragment;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import functions.Function2;
import id.lanmerio.whitelabel.modelnetwork.BankTransfer;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import id.lanmerio.whitelabel.view.deposit.DepositDetailFragment;
import id.lanmerio.whitelabel.view.purchase.DetailPurchaseFragment;
import id.lanmerio.whitelabel.view.purchase.PurchasePascabayarFragment;
import id.lanmerio.whitelabel.view.sign.SignPinFragment;
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment;
import id.lanmerio.whitelabel.view.transfer.TransferBankFragment;
import id.lanmerio.whitelabel.view.transfer.TransferSesamaFragment;
import network.ServiceFactory;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Locale;

public final class SubmitRequestCoroutine extends SuspendLambda implements Function2 {
    public final BaseFragment fragment;
    /**
     * Holds the amount for types 0, 1 and the deposit default, the new pin for 2, the VerifyMethod
     * for 3, the nominal for 4, and the target phone for 5.
     */
    public final Object extra;
    public final int type;
    /**
     * Holds the purchase account for 0, the pin for 1 and 3, the code for 2, the account number
     * for 4, the nominal for 5, and the deposit method name for the default.
     */
    public final String account;
    public final String phoneNumber;

    /**
     * Deposit constructor. It fixes type to 6 and takes the amount before the account, which is
     * the reverse of the general constructor's order.
     */
    public SubmitRequestCoroutine(DepositDetailFragment fragment, String phoneNumber, Number amount, String account, Continuation continuation) {
        super(2, continuation);
        this.type = 6;
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.extra = amount;
        this.account = account;
    }

    /**
     * Any type outside 0 to 5 is handled by the deposit branch. The casts in create and
     * invokeSuspend throw if fragment or extra does not match the chosen type.
     */
    public SubmitRequestCoroutine(BaseFragment fragment, String phoneNumber, String account, Object extra, Continuation continuation, int type) {
        super(2, continuation);
        this.type = type;
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.account = account;
        this.extra = extra;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.type) {
            case 0:
                return new SubmitRequestCoroutine((DetailPurchaseFragment) this.fragment, this.phoneNumber, this.account, (Number) this.extra, continuation, 0);
            case 1:
                return new SubmitRequestCoroutine((PurchasePascabayarFragment) this.fragment, this.phoneNumber, this.account, (Number) this.extra, continuation, 1);
            case 2:
                return new SubmitRequestCoroutine((SignPinFragment) this.fragment, this.phoneNumber, this.account, (String) this.extra, continuation, 2);
            case 3:
                return new SubmitRequestCoroutine((SignVerifyMethodFragment) this.fragment, this.phoneNumber, this.account, (VerifyMethod) this.extra, continuation, 3);
            case 4:
                return new SubmitRequestCoroutine((TransferBankFragment) this.fragment, this.phoneNumber, this.account, (String) this.extra, continuation, 4);
            case 5:
                return new SubmitRequestCoroutine((TransferSesamaFragment) this.fragment, this.phoneNumber, this.account, (String) this.extra, continuation, 5);
            default:
                return new SubmitRequestCoroutine((DepositDetailFragment) this.fragment, this.phoneNumber, (Number) this.extra, this.account, continuation);
        }
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return ((SubmitRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SubmitRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SubmitRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SubmitRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SubmitRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SubmitRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SubmitRequestCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.type) {
            case 0:
                // If the coroutine was resumed with a failure result, this throws before any
                // request is built. Each branch repeats this first step.
                ResultKt.throwOnFailure(obj);
                DetailPurchaseFragment detailPurchaseFragment = (DetailPurchaseFragment) this.fragment;
                String purchaseToken = detailPurchaseFragment.getSession().token;
                // Builds the client from the session token and phoneNumber, then fetches purchase
                // details for account and amount.
                return ((TransactionApi) ServiceFactory.create(purchaseToken, this.phoneNumber, true, TransactionApi.class)).fetchPurchaseDetail(this.account, (Number) this.extra).execute();
            case 1:
                ResultKt.throwOnFailure(obj);
                PurchasePascabayarFragment purchasePascabayarFragment = (PurchasePascabayarFragment) this.fragment;
                String pascabayarToken = purchasePascabayarFragment.getSession().token;
                TransactionApi pascabayarApi = (TransactionApi) ServiceFactory.create(pascabayarToken, this.phoneNumber, true, TransactionApi.class);
                JsonObject jsonObject = new JsonObject();
                // The pin comes from account and the invoice number from extra.
                jsonObject.addProperty("pin", this.account);
                jsonObject.addProperty("invoice", (Number) this.extra);
                return pascabayarApi.payPascabayar(jsonObject).execute();
            case 2:
                ResultKt.throwOnFailure(obj);
                SignPinFragment signPinFragment = (SignPinFragment) this.fragment;
                // The auth client is built from the fragment's context, so the fragment must still
                // be attached, or requireContext throws. The body carries phone_number, code from
                // account, and the new pin from extra.
                AuthApi authApi = ApiClients.createAuthApi(signPinFragment.requireContext(), signPinFragment.getSession().token, null, 12);
                String pin = (String) this.extra;
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("phone_number", this.phoneNumber);
                jsonObject2.addProperty("code", this.account);
                jsonObject2.addProperty("pin", pin);
                return authApi.createPin(jsonObject2).execute();
            case 3:
                ResultKt.throwOnFailure(obj);
                SignVerifyMethodFragment signVerifyMethodFragment = (SignVerifyMethodFragment) this.fragment;
                AuthApi authApi2 = ApiClients.createAuthApi(signVerifyMethodFragment.requireContext(), signVerifyMethodFragment.getSession().token, null, 12);
                VerifyMethod verifyMethod = (VerifyMethod) this.extra;
                JsonObject jsonObject3 = new JsonObject();
                jsonObject3.addProperty("phone_number", this.phoneNumber);
                jsonObject3.addProperty("pin", this.account);
                // getId() must be non-null, because its toString supplies sender_id.
                jsonObject3.addProperty("sender_id", verifyMethod.getId().toString());
                return authApi2.requestVerification(jsonObject3).execute();
            case 4:
                ResultKt.throwOnFailure(obj);
                TransferBankFragment transferBankFragment = (TransferBankFragment) this.fragment;
                String nominal = (String) this.extra;
                String transferToken = transferBankFragment.getSession().token;
                TransactionApi transferApi = (TransactionApi) ServiceFactory.create(transferToken, this.phoneNumber, true, TransactionApi.class);
                JsonObject jsonObject4 = new JsonObject();
                jsonObject4.addProperty("no_rekening", this.account);
                BankTransfer bankTransfer = transferBankFragment.bankTransfer;
                // When the fragment has no bankTransfer, Gson adds product_id as JSON null instead
                // of omitting the key.
                jsonObject4.addProperty("product_id", bankTransfer != null ? bankTransfer.getProduct_id() : null);
                jsonObject4.addProperty("nominal", nominal);
                return transferApi.transferBank(jsonObject4).execute();
            case 5:
                ResultKt.throwOnFailure(obj);
                TransferSesamaFragment transferSesamaFragment = (TransferSesamaFragment) this.fragment;
                String targetPhone = (String) this.extra;
                String sesamaToken = transferSesamaFragment.getSession().token;
                TransactionApi sesamaApi = (TransactionApi) ServiceFactory.create(sesamaToken, this.phoneNumber, true, TransactionApi.class);
                JsonObject jsonObject5 = new JsonObject();
                // The roles are swapped compared with the bank transfer: here account carries the
                // nominal and extra carries the target phone.
                jsonObject5.addProperty("nominal", this.account);
                jsonObject5.addProperty("phone", targetPhone);
                return sesamaApi.transferSesama(jsonObject5).execute();
            default:
                ResultKt.throwOnFailure(obj);
                DepositDetailFragment depositDetailFragment = (DepositDetailFragment) this.fragment;
                Number number = (Number) this.extra;
                String depositToken = depositDetailFragment.getSession().token;
                TransactionApi depositApi = (TransactionApi) ServiceFactory.create(depositToken, this.phoneNumber, true, TransactionApi.class);
                // Lowercasing with Locale.ROOT keeps the result independent of the device
                // language, so, for example, "ABC" becomes "abc" even where the default locale has
                // different case rules.
                Locale locale = Locale.ROOT;
                String lowerCase = this.account.toLowerCase(locale);
                return depositApi.fetchDepositDetail(number, lowerCase).execute();
        }
    }
}
