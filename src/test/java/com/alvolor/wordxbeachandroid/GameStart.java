package com.alvolor.wordxbeachandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alvolor.standin.PlatformStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start, as Android would start it (README, "Start"); not one of the tests:
 * mvn -B -q test -Dtest=GameStart
 * Robolectric creates the manifest's application, this launches the manifest's MAIN/LAUNCHER
 * activity and runs the main looper, opening each screen the program starts, until the title
 * screen shows or the screen in front waits for the player. Each screen is drawn to
 * target/screens/<n>-<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

    @Test
    public void start() throws Exception {
        // the game's servers are the stand-in on this machine (stubs/com/alvolor/standin)
        PlatformStandInServer server = PlatformStandInServer.startAtSetting();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        File screens = new File("target/screens");
        screens.mkdirs();
        long began = System.nanoTime();
        for (int n = 1; intent != null; n++) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            String name = n + "-" + screen.getClass().getSimpleName();
            // four seconds of the main looper's clock, drawn frame by frame: the screen's animations run and end
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                draw(screen, null);
            }
            draw(screen, new File(screens, name + ".png"));
            System.out.printf("screen %s at %.1f s%n", name, (System.nanoTime() - began) / 1e9);
            intent = null;
            // the screen's own work runs (the splash loads the game in the background) until it opens the next
            for (int i = 0; i < 1500 && intent == null && !name.endsWith("-TitleActivity"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // the screen that the program opened last is the one in front
                for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                    intent = next;
                }
                Thread.sleep(10);
            }
        }
        server.stop();
    }

    /** Draws the screen's window, as the display does each frame, and writes it to the file if one is given. */
    private static void draw(Activity screen, File file) throws Exception {
        View window = screen.getWindow().getDecorView();
        if (window.getWidth() == 0 || window.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = file == null ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
