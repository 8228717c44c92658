/*
 * Turns a click into one security-question submission. It reads the three inputs into a JSON body,
 * shows the screen's loading sheet, and hands a RemoteCallCoroutine carrying the session token to
 * the fragment's request method, whose callback routes the answer. The loading sheet also serves
 * as the busy flag, so a click while it is attached sends nothing.
 */
package sheets;

import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import app.remote.RemoteCallCoroutine;
import id.lanmerio.whitelabel.view.account.AccountQuestionFragment;
import id.lanmerio.whitelabel.view.account.RequestResult;
import xf.ApiResult;

/**
 * Submits the security question (kind 5): {security_question, security_answer, pin} through
 * RemoteCallCoroutine 18. A refusal goes to the screen's showErrors, anything else to its sheet.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final AccountQuestionFragment fragment;
    public final AutoCompleteTextView question;
    public final TextInputEditText password;
    public final TextInputEditText answer;
    public final int kind;

    public SubmitClickListener(AccountQuestionFragment fragment, AutoCompleteTextView question, TextInputEditText password, TextInputEditText answer, int kind) {
        this.fragment = fragment;
        this.question = question;
        this.password = password;
        this.answer = answer;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        LoadingSheet sheet = fragment.loadingSheet;
        // An attached sheet means a submission is already in progress; returning here keeps a
        // double tap from sending the body twice.
        if (sheet.isAdded()) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("security_question", String.valueOf(question.getText()));
        body.addProperty("security_answer", String.valueOf(answer.getText()));
        body.addProperty("pin", String.valueOf(password.getText()));
        // Reset comes before show, while the sheet is still detached, so the shown sheet starts
        // from reset's state rather than from an earlier answer.
        sheet.reset();
        sheet.show(fragment.requireActivity().getSupportFragmentManager(), "sheet_loading");
        fragment.request(new RemoteCallCoroutine(fragment, fragment.getSession().token, body, null, 18), result -> {
            // Only an ApiResult whose errorText is set goes to showErrors. Any other answer goes
            // to RequestResult.show with the sheet, including a successful ApiResult and an object
            // that is not an ApiResult.
            if (result instanceof ApiResult && ((ApiResult) result).errorText != null) {
                AccountQuestionFragment.showErrors(fragment, ((ApiResult) result).errorText);
            } else {
                RequestResult.show(sheet, result);
            }
        });
    }
}
