/*
 * Holds its own copy of the stations plus the view model and pick action from the latest submit.
 * Binding reads those fields, so submit must run before any row can be tapped.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import id.lanmerio.sinarlink.R;
import viewmodel.RadioViewModel;

/**
 * The radio stations, one row each (name and subtitle); tapping a row selects it in the view model,
 * then runs the screen's pick action.
 */
public final class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.Holder> {
    public final ArrayList<JsonObject> stations = new ArrayList<>();
    /**
     * Null until submit is called.
     */
    public RadioViewModel viewModel;
    public Runnable pick;

    public void submit(RadioViewModel viewModel, List<JsonObject> list, Runnable pick) {
        this.viewModel = viewModel;
        this.pick = pick;
        // Clearing and adding copies the caller's list, so its later changes do not reach the
        // adapter; notifyDataSetChanged then rebinds every row without diffing.
        stations.clear();
        stations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JsonObject station = stations.get(position);
        // Every station needs non-null string name and subtitle fields, or binding throws.
        holder.name.setText(station.get("name").getAsString());
        holder.subtitle.setText(station.get("subtitle").getAsString());
        // A new listener is set on every bind, so a recycled row never keeps the station of its
        // previous position; selecting first means the selection is recorded before pick runs.
        holder.itemView.setOnClickListener(v -> {
            viewModel.select(station);
            pick.run();
        });
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /** One station row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView subtitle;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.textview_item_radio_name);
            subtitle = view.findViewById(R.id.textview_item_radio_subtitle);
        }
    }
}
