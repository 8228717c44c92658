/*
 * Inflates one item_detail view per Detail and fills it from that row. RecyclerView calls
 * onCreateViewHolder, then onBindViewHolder for each visible position, and takes the count from
 * items.
 */
package adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.Detail;

/** Rows of a receipt: label and value, the value bold where the row says so, a line under rows with a divider. */
public final class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.Row> {
    /**
     * Held by reference, not copied, so the caller's changes show only after it notifies the
     * adapter.
     */
    public final ArrayList<Detail> items;

    public DetailAdapter(ArrayList<Detail> items) {
        this.items = items;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Detail detail = items.get(position);
        row.label.setText(detail.label);
        row.value.setText(detail.value);
        // Both typefaces are set explicitly because holders are recycled; setting only BOLD would
        // leave a reused row bold.
        row.value.setTypeface(null, detail.bold ? Typeface.BOLD : Typeface.NORMAL);
        // GONE rather than INVISIBLE, so a row without a divider takes no space for it; it is
        // reset on every bind for recycled rows.
        row.divider.setVisibility(detail.divider ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One row's views. */
    public static final class Row extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;
        final View divider;

        Row(View view) {
            super(view);
            // Views are looked up once per holder, not on every bind.
            label = view.findViewById(R.id.detail_label);
            value = view.findViewById(R.id.detail_value);
            divider = view.findViewById(R.id.detail_divider);
        }
    }
}
