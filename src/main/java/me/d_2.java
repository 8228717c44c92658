package me;

/** kotlin.text's MatchGroup: a is the matched text. */
public final class d_2 {
    public final String a;

    public d_2(String value) {
        this.a = value;
    }
}
