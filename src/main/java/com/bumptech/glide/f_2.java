package com.bumptech.glide;

/** R8-merged statics: c the base URL and d the token of the last content request. */
public final class f_2 {
    public static String c;
    public static String d;

    private f_2() {
    }
}
