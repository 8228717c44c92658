package me;

import java.util.regex.Matcher;

/** kotlin.text's MatcherMatchResult: c holds the groups of one match. */
public final class g_2 {
    public final Groups c;

    public g_2(Matcher matcher) {
        this.c = new Groups(matcher.toMatchResult());
    }

    /** The groups of a match; b(index) is the group, or null when it took no part. */
    public static final class Groups {
        private final java.util.regex.MatchResult result;

        Groups(java.util.regex.MatchResult result) {
            this.result = result;
        }

        public d_2 b(int index) {
            String value = result.group(index);
            return value == null ? null : new d_2(value);
        }
    }
}
