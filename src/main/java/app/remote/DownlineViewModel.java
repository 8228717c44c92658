/*
 * Keeps two independent paged lists, commissions and withdrawals. Each has its own page cache,
 * current page, list, has-more flag and loading flag. Both load and loadPage go through fetch,
 * which sets loading, asks the AuthApi on a new thread, and posts the answer to the main looper,
 * where publish merges it. Since publish runs on the main thread, the page maps are only touched
 * there. Callers must invoke load and loadPage on the main thread, because fetch calls setValue
 * directly.
 */
package app.remote;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import ab.ApiFactory;
import api.AuthApi;
import session.SessionStore;

/**
 * The paged downline lists: commissions and withdrawals. A page is asked with the session token;
 * the published list holds every page up to the last one asked, showMore follows the backend's
 * has_more, and loading is true while a page loads.
 */
public final class DownlineViewModel extends ViewModel {
    public final MutableLiveData<List<JsonObject>> commissionList = new MutableLiveData<>();
    public Integer commissionPage = 1;
    public final MutableLiveData<Boolean> commissionShowMore = new MutableLiveData<>();
    public final MutableLiveData<Boolean> commissionLoading = new MutableLiveData<>();
    public final MutableLiveData<List<JsonObject>> withdrawList = new MutableLiveData<>();
    public Integer withdrawPage = 1;
    public final MutableLiveData<Boolean> withdrawShowMore = new MutableLiveData<>();
    public final MutableLiveData<Boolean> withdrawLoading = new MutableLiveData<>();

    /** The items of each loaded page, by page number. */
    private final TreeMap<Integer, List<JsonObject>> commissionPages = new TreeMap<>();
    private final TreeMap<Integer, List<JsonObject>> withdrawPages = new TreeMap<>();

    /**
     * Load drives the commission list and loadPage the withdrawal list. The page is unboxed to
     * int, so a null page throws.
     */
    public void load(SessionStore session, Integer page) {
        fetch(session, page, true);
    }

    public void loadPage(SessionStore session, Integer page) {
        fetch(session, page, false);
    }

    /** Asks for the page off the main thread, then publishes it on the main thread. */
    private void fetch(SessionStore session, int page, boolean commission) {
        (commission ? commissionLoading : withdrawLoading).setValue(true);
        // The handler is bound to the main looper, so publish always runs on the main thread
        // whichever thread started the request.
        Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread. With two calls in flight, answers publish in arrival
        // order, and the later one decides the current page and list.
        new Thread(() -> {
            JsonObject data = null;
            try {
                AuthApi api = (AuthApi) ApiFactory.create(session.baseUrl, session.token, true, AuthApi.class);
                // The page's JSON is taken from data() of the executed call. Any RuntimeException
                // leaves data null.
                data = (commission ? api.commission(page) : api.withdrawals(page)).execute().data();
            } catch (RuntimeException e) {
                // an unreachable backend ends the loading with the list unchanged
            }
            JsonObject answer = data;
            // A null answer is still posted, so loading is cleared even when the request failed.
            main.post(() -> publish(answer, page, commission));
        }).start();
    }

    private void publish(JsonObject data, int page, boolean commission) {
        if (data != null) {
            TreeMap<Integer, List<JsonObject>> pages = commission ? commissionPages : withdrawPages;
            List<JsonObject> items = new ArrayList<>();
            // The answer must hold an items array and a has_more boolean. If either is missing,
            // this throws on the main thread.
            for (JsonElement item : data.getAsJsonArray("items")) {
                items.add(item.getAsJsonObject());
            }
            // a page asked again replaces itself and drops the pages after it
            pages.tailMap(page, true).clear();
            // Example: pages 1, 2 and 3 are loaded, then page 2 is asked again. The inclusive
            // tailMap(2) removes 2 and 3, the new page 2 is stored, and the list becomes page 1
            // plus the new page 2.
            pages.put(page, items);
            List<JsonObject> list = new ArrayList<>();
            // TreeMap iterates in ascending key order, so the merged list holds page 1's items
            // first, then each later page in turn.
            pages.values().forEach(list::addAll);
            if (commission) {
                // The current page is recorded only after an answer arrives, so a failed load
                // keeps the previous page number.
                commissionPage = page;
            } else {
                withdrawPage = page;
            }
            (commission ? commissionList : withdrawList).setValue(list);
            (commission ? commissionShowMore : withdrawShowMore).setValue(data.get("has_more").getAsBoolean());
        }
        (commission ? commissionLoading : withdrawLoading).setValue(false);
    }
}
