/*
 * Starts an activity under Robolectric with native graphics, lets the main looper run, then draws
 * the activity's decor view into an ARGB bitmap and saves it as a PNG under target/, named after
 * the activity class. The activity comes from the manifest's launch intent unless the "activity"
 * system property names another class, in which case only the intent's component changes.
 */
package com.telrafen.android.pill.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** The start: runs the launcher activity of the manifest (or -Dactivity=class) and writes a PNG of its window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An empty default means the property was not given; any non-empty value is taken as a
        // fully qualified class name.
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) {
            intent.setClassName(context, name);
        }
        // asSubclass throws ClassCastException when the named class is not an Activity, so the run
        // fails before anything is built.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs the posted work so the decor view has a measured size before the bitmap is
        // sized from it.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // fails here.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/" + type.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getName() + "; its window is in " + file.getAbsolutePath());
    }
}
