/*
 * Copies a picked image into the cache. register wraps GetContent: when the chooser returns a uri,
 * the content is streamed into cacheDir/name, and the resulting File goes to the caller's
 * consumer. A fixed name per caller means each new pick replaces the earlier file, while different
 * names, such as "logo" and "identity", never clash.
 */
package id.lanmerio.whitelabel.view.account;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import wa.StreamUtils;

/** An image chosen with the system's content chooser, copied into a file of the app's cache. */
public final class ImagePicker {
    private ImagePicker() {
    }

    /**
     * Registers the chooser on fragment, before it is created; launch it with "image/*". The
     * picked content is copied into the cache file name, which goes to onPicked. A chooser left
     * without a pick changes nothing.
     */
    public static ActivityResultLauncher<String> register(Fragment fragment, String name, Consumer<File> onPicked) {
        return fragment.registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            if (uri == null) {
                return;
            }
            // The name fixes the file, so a second pick overwrites the first; "logo" always gives
            // cacheDir/logo.
            File file = new File(fragment.requireContext().getCacheDir(), name);
            // Try-with-resources closes both streams even when the copy fails.
            try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                StreamUtils.copy(in, out);
            } catch (IOException e) {
                // The lambda cannot throw a checked exception, so the error is rethrown unchecked,
                // and onPicked is then never called.
                throw new UncheckedIOException(e);
            }
            // This runs only after both streams are closed, so the consumer gets a fully written
            // file.
            onPicked.accept(file);
        });
    }
}
