package com.bumptech.glide;

/** R8-merged static: the error record of a failed request, its endpoint and what went wrong. */
public final class e_2 {
    private e_2() {
    }

    public static String f(String endpoint, Exception error) {
        return endpoint + ": " + error.getMessage();
    }
}
