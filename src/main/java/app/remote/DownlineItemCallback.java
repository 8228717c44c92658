/*
 * DiffUtil callback for JsonObject rows that uses full structural equality for both the identity
 * check and the content check.
 */
package app.remote;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.JsonObject;

/** Compares downline items (kind 0): items carry no id, so an item is the same when all its fields are. */
public final class DownlineItemCallback extends DiffUtil.ItemCallback<JsonObject> {
    public final int kind;

    public DownlineItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(JsonObject oldItem, JsonObject newItem) {
        // Any changed field makes DiffUtil treat the row as removed and re-added, rather than
        // updated in place.
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(JsonObject oldItem, JsonObject newItem) {
        return oldItem.equals(newItem);
    }
}
