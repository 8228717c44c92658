/*
 * Static helpers used after BaseFragment.request. ok decides success, message picks the text, and
 * data parses the payload; loading, show and error put the outcome on screen. loading returns the
 * sheet that show later fills.
 */
package app.detail;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Collections;

import app.base.BaseFragment;
import app.ui.binding.ViewBinder;
import id.lanmerio.sinarlink.R;
import sheets.LoadingSheet;
import xf.ApiResult;

/**
 * Reads a request's answer as BaseFragment.request hands it over (an ApiResult, or the exception
 * the request threw) and shows it: in a LoadingSheet ("Berhasil" / "Gagal" with the backend's
 * message) or in a screen's error view.
 */
public final class ApiAnswers {
    private ApiAnswers() {
    }

    /** A 2xx answer whose status is not false. */
    public static boolean ok(Object answer) {
        // Thrown exceptions, answers whose info reports no success, and null bodies all count as
        // failure.
        if (!(answer instanceof ApiResult) || !((ApiResult) answer).info.isSuccess() || ((ApiResult) answer).body == null) {
            return false;
        }
        JsonElement status = ((ApiResult) answer).body.get("status");
        // A missing or JSON-null status counts as success, and only false fails. A string status
        // goes through parseBoolean, so "ok" or a number such as 1 reads as false.
        return status == null || status.isJsonNull() || status.getAsBoolean();
    }

    /** The backend's message, or the exception's. */
    public static String message(Object answer) {
        // For an exception this casts to Throwable, so any other object throws ClassCastException;
        // a null exception message becomes the text "null".
        return answer instanceof ApiResult ? ((ApiResult) answer).message() : String.valueOf(((Throwable) answer).getMessage());
    }

    /** The answer's "data" read as type. */
    public static <T> T data(Object answer, Type type) {
        // Valid only for an ApiResult with a body; a missing data field makes Gson return null.
        return new Gson().fromJson(((ApiResult) answer).body.get("data"), type);
    }

    /** Shows a new loading sheet over the screen. */
    public static LoadingSheet loading(BaseFragment fragment) {
        LoadingSheet sheet = new LoadingSheet(fragment.requireContext());
        sheet.prepare();
        sheet.show(fragment.getChildFragmentManager(), "sheet_loading");
        return sheet;
    }

    /** Shows the answer in the sheet: "Berhasil" when ok, else "Gagal". */
    public static void show(LoadingSheet sheet, Object answer) {
        boolean ok = ok(answer);
        sheet.showResult(ok ? "Berhasil" : "Gagal", message(answer), ok ? "wait" : "error", null);
    }

    /** Shows the screen's error view (ViewBinder kind 0) with the answer's message. */
    public static void error(View root, Object answer) {
        root.findViewById(R.id.error_view).setVisibility(View.VISIBLE);
        // The error view is made visible first, then the message is wrapped in a single-key
        // JSONObject for ViewBinder kind 0 to fill it.
        new ViewBinder(root, 0).invoke(new JSONObject(Collections.singletonMap("message", message(answer))));
    }
}
