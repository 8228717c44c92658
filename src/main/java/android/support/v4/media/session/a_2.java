package android.support.v4.media.session;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

/** R8-merged static: w is kotlin.io File.readText. */
public final class a_2 {
    private a_2() {
    }

    public static String w(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }
}
