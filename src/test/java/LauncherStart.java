import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the Launcher under Robolectric on a 1080x2340 screen and writes what the home
 * screen shows to target/home.png. Run with {@code mvn -q test-compile exec:exec@start}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h2340dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {
    @Test
    public void start() throws Exception {
        // The host device's installed apps: Robolectric starts with none besides the launcher.
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each app gets its own package with a Main activity.
        for (String name : new String[] {"Camera", "Clock", "Mail", "Maps", "Music"}) {
            ComponentName main = new ComponentName("host." + name.toLowerCase(), "host.Main");
            // addActivityIfNotPresent returns the stored activity info, so its label names the
            // app.
            packages.addActivityIfNotPresent(main).nonLocalizedLabel = name;
            // MAIN with the LAUNCHER category makes the activity show as a launchable app.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(main, filter);
        }
        // The host's battery, charging at 76%, and its mounted storage: 64 GB in 4096-byte
        // blocks, 21 GB of them free.
        Application host = RuntimeEnvironment.getApplication();
        // Capacity is read through BatteryManager, the charging status from the sticky broadcast
        // below.
        Shadows.shadowOf(host.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 76);
        host.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Free and available block counts are equal, so all free space counts as usable.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 24, 5505024, 5505024);
        // setup runs create, start and resume, so the home screen is built before drawing.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View root = launcher.getWindow().getDecorView();
        // Measured and laid out at the exact screen size, so the drawing fills the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
        // The first frame starts the views' opening animations; the picture is taken after them.
        root.draw(new Canvas(bitmap));
        // Two seconds of main-looper time let the opening animations finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // A new canvas on the same bitmap; the black fill wipes the first frame.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF000000);
        root.draw(canvas);
        File out = new File("target/home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // Checks only that something was written; the picture is for looking at.
        assertTrue(out.length() > 0);
        System.out.println("wrote " + out.getAbsolutePath());
    }
}
