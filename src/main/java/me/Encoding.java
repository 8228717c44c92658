package me;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** kotlin.text Charsets. */
public final class Encoding {
    public static final Charset UTF_8 = Charsets.UTF_8;

    private Encoding() {
    }
}
