/*
 * Launches MainActivity against the Backend from Harness and waits for the first screen fragment
 * to have a view. It then collects the texts under the decor view, draws that view into a bitmap
 * and saves it as a PNG. The backend and the activity controller close when the try block ends, in
 * reverse order of opening.
 */
package id.lanmerio.whitelabel;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The app's start (README): the backend stand-in up, MainActivity launched, the screen's texts
 * printed and a screenshot written to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        try (Backend backend = Harness.backend();
             ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Waits until a screen fragment exists and also has its view; a fragment alone does
            // not yet hold any texts.
            Harness.await(() -> Harness.screen(controller.get()) != null && Harness.screen(controller.get()).getView() != null);
            View root = controller.get().getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            Harness.texts(root, texts);
            System.out.println("Screen texts: " + texts);
            // The w360dp-h640dp-xhdpi qualifiers give density 2, so the decor view is about 720 by
            // 1280 pixels. NATIVE graphics mode lets draw() render real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            // The path is relative to the working directory; mkdirs creates the folder if it is
            // missing.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
            // More than one text is required, so a blank or nearly blank start screen fails.
            assertTrue(texts.size() > 1);
        }
    }
}
