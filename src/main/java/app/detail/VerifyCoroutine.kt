/*
 * Runs network calls on the IO dispatcher from fragment coroutines and turns each parsed JSON body
 * into dialog, session-store or navigation updates back on the calling context. purchasePrabayar
 * sends one request and then chooses the verify dialog, a success result that resets the view
 * model step, or a failure message. verifyPin chooses one of three requests from the view model
 * step and the client's resetState. On success it stores access_token, session_id and customer and
 * requests a push token, or, on the reset-confirm path, navigates onward. storeEntries folds a
 * value through the matching storage entries in list order.
 */
package app.detail

import androidx.navigation.fragment.NavHostFragment
import app.migration.StorageResult
import app.remote.RemoteCallCoroutine
import app.sign.view.VerifyPinRequest
import app.storage.PreferencesAccess
import app.storage.StorageEntry
import com.google.gson.Gson
import errors.RequestErrors
import com.google.gson.JsonObject
import id.lanmerio.sinarlink.R
import id.lanmerio.whitelabel.model.ApplicationClient
import id.lanmerio.whitelabel.modelnetwork.DefaultResponse
import id.lanmerio.whitelabel.modelnetwork.ErrorResponse
import id.lanmerio.whitelabel.modelnetwork.Product
import id.lanmerio.whitelabel.view.purchase.PurchasePrabayarFragment
import id.lanmerio.whitelabel.view.sign.SignVerifyMethodFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xf.ApiResult

suspend fun purchasePrabayar(
    owner: PurchasePrabayarFragment,
    arg1: String,
    arg2: String,
    arg3: String,
    arg4: String,
    arg5: Product
): Unit {
    try {
        // withContext returns on the caller's context, so all the dialog and view model calls
        // below run there rather than on the IO dispatcher.
        val apiResult = withContext(Dispatchers.IO) {
            PurchaseRequestBlock(owner, arg1, arg2, arg3, arg4, arg5).invoke(this)
        }
        val body = apiResult.body
        // This check runs before the status check, so an unverified account opens the verify
        // dialog instead of showing a failure, whatever status says. A null or non-object data
        // has no err_code.
        if ((body?.get("data") as? JsonObject)?.get("err_code")?.asString == "ERR_NOT_VERIFIED") {
            owner.resultDialog?.let {
                if (it.progressDialog.isShowing) it.progressDialog.dismiss()
            }
            owner.verifyDialog?.show()
        } else {
            // A missing status field counts as false, so a body without status is handled as a
            // failure.
            var status = false
            if (body != null && body.get("status") != null) {
                status = body.get("status").asBoolean
            }
            if (status && body != null) {
                val viewModel = owner.getViewModelPrabayar()
                // The step goes back to 0 only on success; the failure paths leave it unchanged.
                viewModel.setStep(0)
                val message = body.get("message")?.asString ?: ""
                owner.resultDialog?.showResult("Berhasil", message, "wait", null)
            } else {
                val customMesage = body?.get("message")?.asString
                // When the call itself failed, the message comes from parsing the raw body as
                // DefaultResponse. The body's own message is used only when the call succeeded but
                // status was false. Example: a successful call with status false and message "x"
                // shows "x", while a failed call with a null raw body parses to null and shows an
                // empty message.
                if (!apiResult.info.isSuccess) {
                    val errorResponse = Gson().fromJson<DefaultResponse>(
                        apiResult.raw?.string(),
                        DefaultResponse::class.java
                    )
                    val message = errorResponse?.message ?: ""
                    owner.resultDialog?.showResult("Gagal", message, "error", null)
                } else {
                    owner.resultDialog?.showResult("Gagal", customMesage ?: "", "error", null)
                }
            }
        }
    } catch (e: Exception) {
        // Any exception from the request or from parsing ends here, including a status value that
        // isn't a boolean, and becomes a failure dialog.
        val message = e.message ?: "Error"
        owner.resultDialog?.showResult("Gagal", message, "error", null)
    }
}


suspend fun verifyPin(
    owner: SignVerifyMethodFragment,
    client: ApplicationClient?,
    arg2: String,
    arg3: String,
    arg4: String,
    arg5: String
) {
    try {
        val viewModel = owner.getViewModel()
        // Branch order matters: step "reset" wins even when client.resetState is true, and the
        // last branch takes every other case, including a null client.
        if (viewModel.step == "reset") {
            val apiResult = withContext(Dispatchers.IO) {
                // The reset branch passes arg4 and 0 where the default branch passes arg5 and 1;
                // arg3 and arg2 sit in the same positions in both calls.
                VerifyPinRequest(owner, arg3, arg4, arg2, null, 0).invoke(this, null) as ApiResult
            }
            if (apiResult.info.isSuccess) {
                owner.loadingDialog?.dismiss()
                val sessionStore = owner.getSessionStore()
                // A missing data object or field stores an empty string, while customer is stored
                // as its JSON text or null.
                sessionStore.setAccessToken(apiResult.body?.getAsJsonObject("data")?.get("access_token")?.asString ?: "")
                sessionStore.setSessionId(apiResult.body?.getAsJsonObject("data")?.get("session_id")?.asString ?: "")
                sessionStore.setCustomer(apiResult.body?.getAsJsonObject("data")?.get("customer")?.toString())
                SignVerifyMethodFragment.requestPushToken(owner)
            } else {
                // The raw error body's message replaces the body message only when it parses and
                // is non-null; otherwise the body message, or an empty string, is shown.
                var message = apiResult.body?.get("message")?.asString ?: ""
                val errorResponse = Gson().fromJson<ErrorResponse>(
                    apiResult.raw?.string(),
                    ErrorResponse::class.java
                )
                if (errorResponse?.message != null) {
                    message = errorResponse.message
                }
                owner.loadingDialog?.showResult("Gagal", message, "error", null)
            }
        } else if (client != null && client.resetState == true) {
            val apiResult2 = withContext(Dispatchers.IO) {
                RemoteCallCoroutine(owner, arg3, arg2, null, 9).invoke(this, null) as ApiResult
            }
            if (apiResult2.info.isSuccess) {
                owner.getViewModel().setStep("reset-confirm")
                owner.loadingDialog?.dismiss()
                // The timer is cancelled and cleared before leaving the screen, and arg2 is
                // written into userInfo.otp and persisted with the client before navigation. If
                // userInfo is null, the otp is skipped but the client is still saved.
                owner.getViewModel().timer?.cancel()
                owner.getViewModel().setTimer(null)
                client.userInfo?.otp = arg2
                owner.getSessionStore().saveClient(client)
                NavHostFragment.findNavController(owner).navigate(R.id.action_signVerifyMethodFragment_to_signPinFragment2, null, null)
            } else {
                var message = apiResult2.body?.get("message")?.asString ?: ""
                val errorResponse = Gson().fromJson<ErrorResponse>(
                    apiResult2.raw?.string(),
                    ErrorResponse::class.java
                )
                if (errorResponse?.message != null) {
                    message = errorResponse.message
                }
                owner.loadingDialog?.showResult("Gagal", message, "error", null)
            }
        } else {
            val apiResult3 = withContext(Dispatchers.IO) {
                VerifyPinRequest(owner, arg3, arg5, arg2, null, 1).invoke(this, null) as ApiResult
            }
            if (apiResult3.info.isSuccess) {
                owner.loadingDialog?.dismiss()
                val sessionStore2 = owner.getSessionStore()
                sessionStore2.setAccessToken(apiResult3.body?.getAsJsonObject("data")?.get("access_token")?.asString ?: "")
                sessionStore2.setSessionId(apiResult3.body?.getAsJsonObject("data")?.get("session_id")?.asString ?: "")
                sessionStore2.setCustomer(apiResult3.body?.getAsJsonObject("data")?.get("customer")?.toString())
                SignVerifyMethodFragment.requestPushToken(owner)
            } else {
                var message = apiResult3.body?.get("message")?.asString ?: ""
                val errorResponse = Gson().fromJson<ErrorResponse>(
                    apiResult3.raw?.string(),
                    ErrorResponse::class.java
                )
                if (errorResponse?.message != null) {
                    message = errorResponse.message
                }
                owner.loadingDialog?.showResult("Gagal", message, "error", null)
            }
        }
    } catch (e: Exception) {
        val view = owner.view
        // The error is recorded only while the view is attached, and otherwise it is dropped. The
        // inner try keeps a failing dismiss from blocking the setError call.
        if (view != null && view.isAttachedToWindow) {
            try {
                owner.loadingDialog?.dismiss()
            } catch (ignored: Exception) {
            }
            owner.getSessionStore().setError(
                RequestErrors.describe("POST:/auth/login/verify", e)
            )
        }
    }
}


/**
 * Passes [value] through every entry that matches it, recording each matching
 * entry in [remaining] and returning the value produced by the last one.
 */
suspend fun List<StorageEntry>.storeEntries(
    value: Any?,
    remaining: ArrayList<StorageResult>
): Any? {
    // matches is tested against the current value, so an earlier migration's output decides
    // whether later entries match. Each entry is added to remaining before its migrate runs.
    // Example: with entries A, B and C, where A matches and C matches A's output, remaining
    // becomes [A, C] and the result is C's migration of A's output. An empty list returns value
    // unchanged.
    var current = value
    for (entry in this) {
        if (!entry.matches(current)) continue
        remaining.add(StorageResult(entry, null, 0))
        current = entry.migration.migrate(PreferencesAccess(entry.preferences.value, entry.keys), current)
    }
    return current
}
