/*
 * Builds the AuthApi client from the session's base URL and token, then runs the profile call
 * through the fragment's request helper. The answer callback is the only place the spinner is
 * cleared, so it is cleared on every outcome.
 */
package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ab.ApiFactory;
import api.AuthApi;
import id.lanmerio.whitelabel.view.mainmenu.AccountFragment;
import session.SessionStore;
import xf.ApiResult;

/**
 * Pull to refresh on the account menu (kind 5): reloads the customer from the backend into the
 * session, whose accountEvent rebuilds the menu, then stops the spinner.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final AccountFragment fragment;
    public final SwipeRefreshLayout layout;

    public SwipeRefreshListener(int kind, AccountFragment fragment, SwipeRefreshLayout layout) {
        this.kind = kind;
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        // The session is read once here, and both the client and the callback use it: the client
        // for URL and token, the callback for setCustomer.
        SessionStore session = fragment.getMainViewModel();
        fragment.request((scope, continuation) -> ((AuthApi) ApiFactory.create(session.baseUrl, session.token, true, AuthApi.class)).profile().execute(), answer -> {
            // An answer that is not an ApiResult, or an unsuccessful one, leaves the stored
            // customer as it was.
            if (answer instanceof ApiResult && ((ApiResult) answer).info.isSuccess()) {
                session.setCustomer(((ApiResult) answer).data().get("customer").toString());
            }
            // Runs outside the success check, so a failed refresh still stops the indicator.
            layout.setRefreshing(false);
        });
    }
}
