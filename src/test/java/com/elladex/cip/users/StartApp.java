/*
 * Runs the app's first two screens against the local server on a fixed large-phone configuration
 * and saves each as a PNG to look at, asserting nothing. The test seeds the device id, starts the
 * server, builds the launcher activity from the package manager's launch intent, waits, takes a
 * screenshot, taps agree, then builds whichever activity that tap asked for and takes a second
 * screenshot. The server is stopped in finally, so a step that throws still frees its port.
 */
package com.elladex.cip.users;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * manifest's launcher activity through the application, agrees to the privacy notice the way a
 * user would, and writes a PNG of each screen shown to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-xhdpi")
public class StartApp {

    /**
     * Always takes two seconds: twenty rounds of sleeping 100 ms on the test thread, so replies
     * from the io threads can arrive, then letting the paused main looper run 100 ms of posted
     * work; unlike ServerTest.settle it never waits longer.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out; at w411dp and xhdpi (a
        // factor of 2) that is about 822 pixels wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    @Test
    public void start() throws Exception {
        // The app reads the device id at start-up, and Robolectric's settings have none until this
        // is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT);
        try {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity welcome = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            settle();
            screenshot(welcome, "1_welcome");
            // performClick runs the agree button's listener directly; the activity it starts is
            // only recorded on the welcome screen's shadow, which is why it is built by hand
            // below.
            welcome.findViewById(R.id.authorize_agree).performClick();

            Intent next = shadowOf(welcome).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            screenshot(main, "2_main_home");
        } finally {
            server.stop();
        }
    }
}
