/*
 * Handles two kinds of clicks from a WithdrawFragment. Kind 0 asks the view model for the next
 * withdraw page, and any other kind opens DownlineActivity in a new task with the fragment's
 * session token and user info.
 */
package app.remote;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.view.downline.DownlineActivity;

public final class DownlineClickListener implements View.OnClickListener {
   public final int kind;
   public final WithdrawFragment fragment;

   public DownlineClickListener(WithdrawFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            DownlineViewModel viewModel = (DownlineViewModel)this.fragment.viewModel$delegate.getValue();
            Number page = viewModel.withdrawPage;
            // With a null page the click does nothing; with page 2 it requests page 3.
            if (page != null) {
               int current = page.intValue();
               viewModel.loadPage(this.fragment.getSessionData(), current + 1);
            }
            break;
         default:
            WithdrawFragment host = this.fragment;
            Intent intent = new Intent(host.getContext(), DownlineActivity.class);
            intent.putExtra("page", R.id.action_blankFragment_to_downlineWithdrawFragment);
            intent.putExtra("token", host.getSessionData().token);
            intent.putExtra("userInfoString", host.getSessionData().userInfo);
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            Context context = host.getContext();
            // A detached fragment has no context, and then the intent is built but never started.
            if (context != null) {
               context.startActivity(intent);
            }
      }

   }
}
