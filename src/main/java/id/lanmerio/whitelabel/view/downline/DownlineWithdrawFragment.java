/*
 * Lets the user withdraw komisi. Both buttons build the same JSON body from the amount and PIN
 * fields and differ only in the call they send. The shared callback shows the answer in a loading
 * sheet and, on success, rewrites the komisi label from the answer's data.
 */
package id.lanmerio.whitelabel.view.downline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import app.base.BaseFragment;
import app.detail.ApiAnswers;
import app.remote.RemoteCallCoroutine;
import app.remote.RemoteService;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;
import sheets.LoadingSheet;

/**
 * Withdraws komisi with the PIN: paid out (RemoteCallCoroutine 0, withdrawDownline) or moved to
 * the balance (case 1, through RemoteService). The result shows in a loading sheet, and the komisi
 * left in the label.
 */
public final class DownlineWithdrawFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_downline_withdraw, container, false);
        // Read from the signed-in client's user info when the view is made; after that the label
        // changes only after a successful withdrawal.
        String komisi = getSession().getClient().getValue().getUserInfo().getKomisi();
        ((TextView) view.findViewById(R.id.komisi)).setText(CurrencyFormatter.format(CurrencyFormatter.format(komisi), true));
        view.findViewById(R.id.btn_withdraw_downline).setOnClickListener(v -> withdraw(view, false));
        view.findViewById(R.id.btn_withdraw_balance).setOnClickListener(v -> withdraw(view, true));
        return view;
    }

    private void withdraw(View view, boolean toBalance) {
        JsonObject body = new JsonObject();
        // The amount goes through CurrencyFormatter.format before it is sent, while the PIN is
        // sent exactly as typed.
        body.addProperty("amount", CurrencyFormatter.format(((EditText) view.findViewById(R.id.amount)).getText().toString()));
        body.addProperty("pin", ((EditText) view.findViewById(R.id.pin)).getText().toString());
        String token = getSession().token;
        // The sheet is created before the request starts so that the callback can put the answer
        // into it.
        LoadingSheet sheet = ApiAnswers.loading(this);
        // toBalance picks RemoteCallCoroutine kind 1 with a RemoteService built on the session;
        // otherwise it picks kind 0 with this fragment.
        request(toBalance ? new RemoteCallCoroutine(new RemoteService(getSession()), token, body, null, 1)
                : new RemoteCallCoroutine(this, token, body, null, 0), answer -> {
            ApiAnswers.show(sheet, answer);
            if (ApiAnswers.ok(answer)) {
                // The answer's data must hold a numeric komisi field, and its value replaces the
                // label's text.
                long komisi = ApiAnswers.<JsonObject>data(answer, JsonObject.class).get("komisi").getAsLong();
                ((TextView) view.findViewById(R.id.komisi)).setText(CurrencyFormatter.format(komisi, true));
            }
        });
    }
}
