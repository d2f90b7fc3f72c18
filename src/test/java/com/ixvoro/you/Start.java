package com.ixvoro.you;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host. It starts the manifest's launcher activity through the
 * launcher intent, lets it run, follows each activity it opens and writes a PNG of every screen
 * to target/start/. Run it with {@code mvn test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        // Each shown screen is also written to target/start/ as a PNG by show().
        for (Activity screen : show()) {
            System.out.println("Shown: " + screen.getLocalClassName());
        }
    }

    /** The screens the launcher shows, in order. */
    public static List<Activity> show() throws Exception {
        // Host.prepare() is called before the application context is read.
        Host.prepare();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> shown = new ArrayList<>();
        // Stops when a screen starts no further activity, and after five screens at most, so
        // screens that keep handing on to each other cannot loop forever.
        while (intent != null && shown.size() < 5) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The launch intent is passed on, so each screen sees the extras it was started with.
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            Host.run(1000);
            shown.add(screen);
            // Numbered by position, as in "2-options_true.png" for the second screen.
            write(screen, new File("target/start", shown.size() + "-" + screen.getLocalClassName() + ".png"));
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(screen).getNextStartedActivity();
        }
        return shown;
    }

    static void write(Activity screen, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured view still gets a
        // 1 x 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails when the folder is missing.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
