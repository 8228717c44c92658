/*
 * Selection callback for the question sheet. It writes the picked Detail's value into the view's
 * question field with filtering turned off, so the AutoCompleteTextView opens no suggestion
 * dropdown. It then dismisses the fragment's sheet.
 */
package selection;

import android.view.View;
import android.widget.AutoCompleteTextView;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.Detail;
import id.lanmerio.whitelabel.view.account.AccountQuestionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A question picked in the sheet (kind 22): it goes into the question field and the sheet closes. */
public final class QuestionSelectListener implements Function1<Object, Object> {
    public final int kind;
    public final View view;
    public final AccountQuestionFragment fragment;

    public QuestionSelectListener(int kind, View view, AccountQuestionFragment fragment) {
        this.kind = kind;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object item) {
        ((AutoCompleteTextView) view.findViewById(R.id.question)).setText(((Detail) item).value, false);
        // The field is filled before the sheet closes. An item that is not a Detail fails the cast
        // above before anything changes.
        fragment.getSheet().dismiss();
        return Unit.INSTANCE;
    }
}
