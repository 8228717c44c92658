/*
 * Works in one of two modes fixed by the constructor. With a view model it flattens the account
 * menu sections into a list of headers and rows; otherwise it shows the methods given to submit.
 * rows() rebuilds the flat list on every count, type and bind call, so it always reflects the view
 * model's current value. The adapter is redrawn only when someone notifies it.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import account.AccountClickListener;
import account.AccountViewModel;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.Account;
import id.lanmerio.whitelabel.model.ListAccount;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;
import signing.SignUpCallback;

/**
 * A list of tappable rows: the account menu (its sections' titles, then their rows, from the view
 * model) or the verify methods submitted to it.
 */
public final class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
    /**
     * Non-null only in menu mode; rows() tests it to choose the mode.
     */
    public final AccountViewModel viewModel;
    public final AccountClickListener onAccountClick;
    public final SignUpCallback onMethodClick;
    /**
     * Read only in method mode; in menu mode submit still fills it, but rows() ignores it.
     */
    public final ArrayList<VerifyMethod> methods = new ArrayList<>();

    public RowAdapter(AccountViewModel viewModel, AccountClickListener onAccountClick) {
        this.viewModel = viewModel;
        this.onAccountClick = onAccountClick;
        this.onMethodClick = null;
    }

    public RowAdapter(SignUpCallback onMethodClick) {
        this.viewModel = null;
        this.onAccountClick = null;
        this.onMethodClick = onMethodClick;
    }

    /**
     * Copies the list and redraws every row.
     */
    public void submit(List<VerifyMethod> list) {
        methods.clear();
        methods.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Example: section A with 2 items and section B with 1 give [A, a1, a2, B, b1], five rows with
     * headers at 0 and 3. A menu with no value yet gives no rows.
     */
    private List<Object> rows() {
        List<Object> rows = new ArrayList<>();
        if (viewModel == null) {
            rows.addAll(methods);
        } else if (viewModel.accountMenu.getValue() != null) {
            for (ListAccount section : viewModel.accountMenu.getValue()) {
                rows.add(section.title);
                rows.addAll(section.items);
            }
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Section titles are Strings and take type 0, the section layout; accounts and methods
        // take type 1, the row layout.
        return rows().get(position) instanceof String ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.item_menu_section : R.layout.item_menu_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object row = rows().get(position);
        TextView title = holder.itemView.findViewById(R.id.item_title);
        if (row instanceof String) {
            title.setText((String) row);
            // A header has only a title, so binding stops before the value and icon views, which
            // are looked up only for type 1 rows.
            return;
        }
        TextView value = holder.itemView.findViewById(R.id.item_value);
        ImageView icon = holder.itemView.findViewById(R.id.item_icon);
        if (row instanceof Account) {
            Account account = (Account) row;
            title.setText(account.title);
            value.setText(account.value);
            // account.color is used as a color resource id and resolved against the row's context.
            value.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), account.color));
            icon.setImageDrawable(account.icon);
            // A non-clickable account gets a null listener and clickable false, clearing what a
            // recycled holder may carry from a clickable row.
            holder.itemView.setOnClickListener(account.clickable ? v -> onAccountClick.invoke(account) : null);
            holder.itemView.setClickable(account.clickable);
        } else {
            title.setText(((VerifyMethod) row).getName());
            // Method rows have no value or icon; both are set empty on every bind.
            value.setText("");
            icon.setImageDrawable(null);
            // The click hands the VerifyMethod, typed as Object, to the sign-up callback.
            holder.itemView.setOnClickListener(v -> onMethodClick.invoke(row));
        }
    }

    /** A row's view. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
