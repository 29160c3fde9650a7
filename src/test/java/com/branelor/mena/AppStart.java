/*
 * AppRun starts ApiServer and walks the launch to HomeActivity. The test then drains the main
 * looper, reads the decor view's texts through ListScreen and draws the same view into a bitmap
 * saved as PNG. The server is stopped in a finally block.
 */
package com.branelor.mena;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.branelor.mena.home.HomeActivity;
import com.branelor.mena.z_base.ListScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/**
 * The start command (see README): the API server stand-in, then SplashScreen under Robolectric as
 * the launcher starts it, until HomeActivity shows; prints the texts on screen and writes a
 * screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ApiServer server = AppRun.startServer();
        try {
            HomeActivity home = AppRun.launch();
            // Runs the tasks still queued on the main looper, so the screen is settled before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            View root = home.getWindow().getDecorView();
            System.out.println("HomeActivity is showing on " + AppInfo.getInstance().getSchool().getName() + ". Texts on screen:");
            System.out.print(ListScreen.texts(root));
            // The bitmap takes the decor view's laid-out size; a view with zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The screenshot system property overrides the default path, which is relative to the
            // working directory.
            File file = new File(System.getProperty("screenshot", "target/home.png")).getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Quality 100 has no effect here, since PNG is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file);
        } finally {
            server.stop();
        }
    }
}
