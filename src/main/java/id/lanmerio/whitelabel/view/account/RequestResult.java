/*
 * Shows the loading sheet, runs a request through BaseFragment.request, and shows the answer in
 * that sheet via ApiAnswers. Only a successful answer reaches the optional follow-up, and an open
 * sheet blocks new requests.
 */
package id.lanmerio.whitelabel.view.account;

import java.util.function.Consumer;

import app.base.BaseFragment;
import app.detail.ApiAnswers;
import kotlin.jvm.functions.Function2;
import sheets.LoadingSheet;
import xf.ApiResult;

/** Runs an account request behind the loading sheet and shows its answer there. */
public final class RequestResult {
    private RequestResult() {
    }

    /**
     * Shows the loading sheet, runs block through fragment.request, then shows the answer; a
     * successful answer goes on to onSuccess. Nothing starts while the sheet is already up.
     */
    public static void run(BaseFragment fragment, LoadingSheet sheet, Function2 block, Consumer<ApiResult> onSuccess) {
        // An added sheet means an earlier request is still running, so this tap is dropped.
        if (sheet.isAdded()) {
            return;
        }
        // prepare runs before show, so the sheet does not open with an earlier message.
        sheet.prepare();
        sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
        fragment.request(block, answer -> {
            ApiResult result = show(sheet, answer);
            // onSuccess may be null, for screens that only show the message.
            if (result != null && onSuccess != null) {
                onSuccess.accept(result);
            }
        });
    }

    /**
     * Shows an answer (an ApiResult or the exception the request threw) in the sheet: "Berhasil"
     * or "Gagal" with the backend's message. Returns the answer when it succeeded, else null.
     */
    public static ApiResult show(LoadingSheet sheet, Object answer) {
        ApiAnswers.show(sheet, answer);
        // The cast happens only after ApiAnswers.ok accepts the answer, so an exception never
        // reaches the ApiResult cast.
        return ApiAnswers.ok(answer) ? (ApiResult) answer : null;
    }
}
