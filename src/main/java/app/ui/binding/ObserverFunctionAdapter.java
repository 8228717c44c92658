/*
 * Adapts a Kotlin one-argument function to the LiveData Observer interface, so a lambda-like
 * object such as ViewBinder can be passed wherever an Observer is required. The int kind, fixed at
 * construction, decides which concrete callback type the stored function is cast to, both when a
 * value arrives in onChanged and when getFunctionDelegate exposes the wrapped function. Equality
 * and hashing are defined by that delegate alone, so two adapters holding the same function object
 * count as the same observer. Instances are immutable once built: both fields are final and
 * nothing writes them afterwards.
 */
package app.ui.binding;

import app.remote.EmptyLoaderObserver;

import app.remote.FragmentActionListener;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import kotlin.jvm.internal.Intrinsics;

import gc.DataObserver;

import ic.ItemObserver;

import app.detail.ResultObserver;

import kotlin.Function;

import wc.StateObserver;

import zc.ValueObserver;

// Wraps a Function1 as a LiveData Observer; kind selects the concrete callback type.
public final class ObserverFunctionAdapter implements Observer, FunctionAdapter {
    /**
     * Selects the cast used on function: 0 to 17 each name a case, and any other value, including
     * negatives, falls to the ValueObserver default.
     */
    public final int kind;
    /**
     * The wrapped callback, stored as the general Function1 type; it must really be the type that
     * kind maps to, or the casts below throw ClassCastException.
     */
    public final Function1 function;

    /**
     * No check ties function to kind here, so a mismatch only surfaces on the first onChanged,
     * getFunctionDelegate, equals or hashCode call.
     */
    public ObserverFunctionAdapter(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    /**
     * Every branch, the default included, runs the same test, so the result does not depend on
     * kind; it only changes which cast getFunctionDelegate applies to this side.
     */
    @Override
    public final boolean equals(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // The other object must be both an Observer and a FunctionAdapter; a plain
                // Observer, or a FunctionAdapter that is not an Observer, is never equal even if
                // it wraps the same function.
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    // Intrinsics.areEqual is null-safe and falls back to the delegate's own
                    // equals, so two adapters over one ViewBinder instance compare equal even if
                    // their kind values differ.
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 1:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 2:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 3:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 4:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 5:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 6:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 7:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 8:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 9:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 10:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 11:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 12:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 13:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 14:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 15:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 16:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 17:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            // Reached for kind 18 and above and for negative kinds; behaves exactly like the
            // numbered cases.
            default:
                if (obj instanceof Observer && (obj instanceof FunctionAdapter)) {
                    return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    /**
     * Returns the same object held in function, cast per kind: for example kind 5, 6, 7, 8, 11 and
     * 15 all cast to ViewObserver, 1, 3, 14 and 16 to FragmentActionListener, and 9, 10 and 13 to
     * EmptyLoaderObserver.
     */
    @Override
    public final Function getFunctionDelegate() {
        switch (this.kind) {
            // Kind 0 pairs with ViewBinder from this package, whose invoke fills error texts, a
            // destination number or a transfer detail screen.
            case 0:
                return (ViewBinder) this.function;
            case 1:
                return (FragmentActionListener) this.function;
            case 2:
                return (DataObserver) this.function;
            case 3:
                return (FragmentActionListener) this.function;
            case 4:
                return (ItemObserver) this.function;
            case 5:
                return (ViewObserver) this.function;
            case 6:
                return (ViewObserver) this.function;
            case 7:
                return (ViewObserver) this.function;
            case 8:
                return (ViewObserver) this.function;
            case 9:
                return (EmptyLoaderObserver) this.function;
            case 10:
                return (EmptyLoaderObserver) this.function;
            case 11:
                return (ViewObserver) this.function;
            case 12:
                return (ResultObserver) this.function;
            case 13:
                return (EmptyLoaderObserver) this.function;
            case 14:
                return (FragmentActionListener) this.function;
            case 15:
                return (ViewObserver) this.function;
            case 16:
                return (FragmentActionListener) this.function;
            case 17:
                return (StateObserver) this.function;
            // Any kind outside 0 to 17 is treated as a ValueObserver.
            default:
                return (ValueObserver) this.function;
        }
    }

    /**
     * Hashes the delegate in every branch, matching equals so that equal adapters give equal
     * hashes; hash-based lookups of observers therefore find an adapter through any other adapter
     * wrapping the same function.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return getFunctionDelegate().hashCode();
            case 1:
                return getFunctionDelegate().hashCode();
            case 2:
                return getFunctionDelegate().hashCode();
            case 3:
                return getFunctionDelegate().hashCode();
            case 4:
                return getFunctionDelegate().hashCode();
            case 5:
                return getFunctionDelegate().hashCode();
            case 6:
                return getFunctionDelegate().hashCode();
            case 7:
                return getFunctionDelegate().hashCode();
            case 8:
                return getFunctionDelegate().hashCode();
            case 9:
                return getFunctionDelegate().hashCode();
            case 10:
                return getFunctionDelegate().hashCode();
            case 11:
                return getFunctionDelegate().hashCode();
            case 12:
                return getFunctionDelegate().hashCode();
            case 13:
                return getFunctionDelegate().hashCode();
            case 14:
                return getFunctionDelegate().hashCode();
            case 15:
                return getFunctionDelegate().hashCode();
            case 16:
                return getFunctionDelegate().hashCode();
            case 17:
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }

    /**
     * Forwards each emitted value unchanged to the wrapped function's invoke and discards what
     * invoke returns; a null value is passed through as null.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            // For kind 0 the value reaches ViewBinder.invoke, which itself switches on its own
            // kind to decide what the value must be.
            case 0:
                ((ViewBinder) this.function).invoke(obj);
                return;
            case 1:
                ((FragmentActionListener) this.function).invoke(obj);
                return;
            case 2:
                ((DataObserver) this.function).invoke(obj);
                return;
            case 3:
                ((FragmentActionListener) this.function).invoke(obj);
                return;
            case 4:
                ((ItemObserver) this.function).invoke(obj);
                return;
            case 5:
                ((ViewObserver) this.function).invoke(obj);
                return;
            case 6:
                ((ViewObserver) this.function).invoke(obj);
                return;
            case 7:
                ((ViewObserver) this.function).invoke(obj);
                return;
            case 8:
                ((ViewObserver) this.function).invoke(obj);
                return;
            case 9:
                ((EmptyLoaderObserver) this.function).invoke(obj);
                return;
            case 10:
                ((EmptyLoaderObserver) this.function).invoke(obj);
                return;
            case 11:
                ((ViewObserver) this.function).invoke(obj);
                return;
            case 12:
                ((ResultObserver) this.function).invoke(obj);
                return;
            case 13:
                ((EmptyLoaderObserver) this.function).invoke(obj);
                return;
            case 14:
                ((FragmentActionListener) this.function).invoke(obj);
                return;
            case 15:
                ((ViewObserver) this.function).invoke(obj);
                return;
            case 16:
                ((FragmentActionListener) this.function).invoke(obj);
                return;
            case 17:
                ((StateObserver) this.function).invoke(obj);
                return;
            // Catch-all for every kind not listed above, mirroring the default in
            // getFunctionDelegate.
            default:
                ((ValueObserver) this.function).invoke(obj);
                return;
        }
    }
}
