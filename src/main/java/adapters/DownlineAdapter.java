/*
 * Lists are pushed in through submitList, diffed off the main thread with the given
 * DownlineItemCallback, and each visible JsonObject is bound into an item_downline row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.remote.DownlineItemCallback;
import currency.CurrencyFormatter;
import id.lanmerio.sinarlink.R;

/** The rows of a downline list (kind 0: commissions and withdrawals): name, date, status and amount of each item. */
public final class DownlineAdapter extends ListAdapter<JsonObject, DownlineAdapter.Row> {
    public final Context context;
    public final int kind;

    public DownlineAdapter(Context context, DownlineItemCallback callback, int kind) {
        super(callback);
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so the row's theme
        // follows that context.
        return new Row(LayoutInflater.from(context).inflate(R.layout.item_downline, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        JsonObject item = getItem(position);
        // Each field must be present and non-null. A missing key makes get return null and
        // getAsString throw NullPointerException, and a JSON null throws
        // UnsupportedOperationException.
        row.name.setText(item.get("name").getAsString());
        row.date.setText(item.get("date").getAsString());
        row.status.setText(item.get("status").getAsString());
        // A numeric amount is truncated to a long (12.9 becomes 12); a string amount must parse as
        // a long or binding throws.
        row.amount.setText(CurrencyFormatter.format(item.get("amount").getAsLong(), true));
    }

    /** One row's views. */
    public static final class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView status;
        final TextView amount;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.downline_name);
            date = view.findViewById(R.id.downline_date);
            status = view.findViewById(R.id.downline_status);
            amount = view.findViewById(R.id.downline_amount);
        }
    }
}
