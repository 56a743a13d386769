/*
 * Starts the app the way a launcher would: it gets the launch intent from the package manager,
 * builds that activity, gives it three seconds of looper time, and then builds the activity it
 * started. show renders each activity's window into a bitmap and writes it as a PNG named after
 * the activity class, printing the file path. The run makes no assertions; it fails only if
 * something throws.
 */
package com.obmemex.baichuangyineyes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here (README: not part of the plain test run): the
 * app-server stand-in on localhost, the manifest's launcher activity counting down into Login, a
 * screenshot of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch);
        // Three seconds of looper time matches the splash countdown, after which the splash has
        // started its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show(shadowOf(splash).getNextStartedActivity());
        TestSupport.settle();
    }

    private static Activity show(Intent intent) throws Exception {
        // Turns the intent's component class name into the Activity subclass to build.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs the layout passes that have been posted; without them the decor view may
        // still measure 0 by 0, and createBitmap throws on a zero size.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out here only because of the NATIVE graphics mode on the class.
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
        return activity;
    }
}
