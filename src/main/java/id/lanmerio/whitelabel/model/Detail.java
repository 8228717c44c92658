/*
 * The mask constructor resolves the defaults first and then delegates, so both constructors end in
 * the same null-safe conversion.
 */
package id.lanmerio.whitelabel.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A label and value row of a receipt; bold marks the total, divider draws a line under the row.
 * The mask marks the flags left at their default, false: 4 bold, 8 divider.
 */
public final class Detail {
    public final String label;
    public final String value;
    public final boolean bold;
    public final boolean divider;

    public Detail(String label, String value, Boolean bold, Boolean divider) {
        this.label = label;
        this.value = value;
        // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing.
        this.bold = Boolean.TRUE.equals(bold);
        this.divider = Boolean.TRUE.equals(divider);
    }

    public Detail(String label, String value, Boolean bold, Boolean divider, int mask, DefaultConstructorMarker marker) {
        // Mask 12 sets both flags to false whatever was passed, and mask 0 keeps the arguments.
        this(label, value, (mask & 4) != 0 ? Boolean.FALSE : bold, (mask & 8) != 0 ? Boolean.FALSE : divider);
    }
}
