/*
 * Shows the security questions in a RecyclerView. Callers fill items with Detail objects, each
 * bound row shows that Detail's value, and a tap passes the Detail to listener. The adapter sends
 * no change notifications of its own, so callers must notify it after changing items.
 */
package widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.model.Detail;
import kotlin.jvm.functions.Function1;

/** The question sheet's list: one row per security question (a Detail's value); a tap hands its Detail to listener. */
public final class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {
    public final ArrayList<Detail> items = new ArrayList<>();
    /**
     * May stay null, in which case taps are ignored.
     */
    public Function1<Object, Object> listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Detail item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.item_question)).setText(item.value);
        // The handler captures the Detail bound at this position. A recycled row gets a new
        // handler on each bind, so it always reports its current item.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.invoke(item);
            }
        });
    }

    /** A question's row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
