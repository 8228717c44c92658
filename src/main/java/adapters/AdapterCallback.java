/*
 * A function that forwards each list it receives to the adapter's submitList, which diffs it
 * against the current list; kind is only stored.
 */
package adapters;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands each published downline list to its adapter (kind 0 commissions, 1 withdrawals). */
public final class AdapterCallback implements Function1<Object, Object> {
    public final DownlineAdapter adapter;
    public final int kind;

    public AdapterCallback(DownlineAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object list) {
        adapter.submitList((List) list);
        return Unit.INSTANCE;
    }
}
