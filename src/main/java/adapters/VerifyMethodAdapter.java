/*
 * Holds a copied list of methods; phone and email are fixed at construction, so a row only chooses
 * between them. Binding sets the name, the target and a click listener anew each time, so recycled
 * rows carry nothing over.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.remote.EmptyLoaderObserver;
import id.lanmerio.sinarlink.R;
import id.lanmerio.whitelabel.modelnetwork.VerifyMethod;

/**
 * The verify methods of an existing user, each with where its code goes (the email for an email
 * method, else the phone); tapping a row hands its method to onPick.
 */
public final class VerifyMethodAdapter extends RecyclerView.Adapter<VerifyMethodAdapter.Holder> {
    public final String phone;
    public final String email;
    public final EmptyLoaderObserver onPick;
    public final ArrayList<VerifyMethod> methods = new ArrayList<>();

    public VerifyMethodAdapter(String phone, String email, EmptyLoaderObserver onPick) {
        this.phone = phone;
        this.email = email;
        this.onPick = onPick;
    }

    /**
     * Replaces the list wholesale and redraws every row, with no diff.
     */
    public void submit(List<VerifyMethod> list) {
        methods.clear();
        methods.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_method, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VerifyMethod method = methods.get(position);
        ((TextView) holder.itemView.findViewById(R.id.verify_method_name)).setText(method.getName());
        // The match is case-insensitive and finds "mail" anywhere: "Email" and "GMAIL" pick the
        // email, "SMS" picks the phone, and a null name falls back to the phone.
        boolean byEmail = method.getName() != null && method.getName().toLowerCase().contains("mail");
        ((TextView) holder.itemView.findViewById(R.id.verify_method_target)).setText(byEmail ? email : phone);
        // The listener captures this row's method, so a tap always reports the method shown.
        holder.itemView.setOnClickListener(v -> onPick.invoke(method));
    }

    /** A method's row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
