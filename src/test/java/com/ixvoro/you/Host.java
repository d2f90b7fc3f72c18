package com.ixvoro.you;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host setup that the start and the tests share: Robolectric behaving as a device does for
 * the app's target SDK (27). The toast view, the memory class and the current focus are shadows
 * named in robolectric.properties; this adds what is set per run.
 */
public final class Host {
    private Host() {
    }

    /**
     * Raw and file sounds play, the permissions a user grants are granted, and the app's data
     * folder is <data directory>/data/<package>, as on a device (Robolectric keeps it in a temp
     * folder of its own).
     */
    public static void prepare() {
        // Every source the media player shadow is given reports 1000 ms of length and no
        // preparation delay, so raw and file sounds can be prepared and played.
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        try {
            Path root = RuntimeEnvironment.getTempDirectory().createIfNotExists("android-data");
            Path data = root.resolve("data/" + app.getPackageName());
            // prepare() runs before every test, and createSymbolicLink fails when the link already
            // exists; the check lets a repeat call do nothing.
            if (!Files.isSymbolicLink(data)) {
                Files.createDirectories(data.getParent());
                Files.createSymbolicLink(data, Paths.get(app.getApplicationInfo().dataDir));
            }
            // Environment builds the app's external data paths from this field, so the link above
            // must exist before it is set.
            ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", root.toFile());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets real time pass for the app's timers, then runs what they posted to the main thread. */
    public static void run(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the main looper is still drained.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
