/*
 * Shows the question fragment's sheet whenever the view carrying this listener is clicked; one
 * class serves both the question field and its end icon.
 */
package viewmodels;

import android.view.View;

import id.lanmerio.whitelabel.view.account.AccountQuestionFragment;

/** Opens the question sheet, from the question field (kind 0) or its end icon (kind 1). */
public final class FragmentClickListener implements View.OnClickListener {
    public final AccountQuestionFragment fragment;
    public final int kind;

    public FragmentClickListener(AccountQuestionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        fragment.getSheet().show();
    }
}
