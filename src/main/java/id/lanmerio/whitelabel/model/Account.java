/*
 * Immutable menu row built through a default-argument constructor. Each set bit of mask replaces
 * the passed argument with its default.
 */
package id.lanmerio.whitelabel.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of the account menu. A row with an activity opens it on actionId when clicked. The mask
 * marks the arguments left at their defaults: 2 value (""), 8 clickable (false), 16 activity, 32
 * actionId and 64 icon (null).
 */
public final class Account {
    public final String title;
    public final String value;
    public final int color;
    public final boolean clickable;
    public final Class<?> activity;
    public final Integer actionId;
    public final Drawable icon;

    public Account(String title, String value, int color, boolean clickable, Class<?> activity, Integer actionId, Drawable icon, int mask, DefaultConstructorMarker marker) {
        this.title = title;
        this.value = (mask & 2) != 0 ? "" : value;
        this.color = color;
        // Bit 8 forces false; otherwise the passed flag stands. For example, mask 10 (bits 2 and
        // 8) gives an empty value and a row that cannot be clicked.
        this.clickable = (mask & 8) == 0 && clickable;
        this.activity = (mask & 16) != 0 ? null : activity;
        this.actionId = (mask & 32) != 0 ? null : actionId;
        this.icon = (mask & 64) != 0 ? null : icon;
    }
}
