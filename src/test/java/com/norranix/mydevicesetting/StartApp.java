/*
 * Runs the app screen by screen under Robolectric and records each one. An intent is built, the
 * activity it names is set up, and the main looper is advanced one second at a time until that
 * activity starts another screen by component. Each screen reached is passed to show, which prints
 * its visible texts and writes a PNG of its window. The ads-config address points at a local
 * MockWebServer for the whole run, and the server is shut down at the end.
 */
package com.norranix.mydevicesetting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The README's start command, not a test (left out of the normal run): starts the app as Android
 * would (MyApplication, then the manifest's launcher activity), runs the main looper until each
 * screen hands over, and for each screen it reaches prints its name and visible texts and saves
 * target/screens/<Activity>.png (named as in the manifest), on a phone-sized screen. -Dstart=activity.MainActivity starts that screen instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer adsConfig = new MockWebServer();
        // Only one response is queued, so the first ads-config request gets a 404.
        adsConfig.enqueue(new MockResponse().setResponseCode(404));
        adsConfig.start();
        ActivitySplash.adsConfigAddress = adsConfig.url("/AdsID/").toString();

        String named = System.getProperty("start", "");
        // Without the start property, the manifest's launcher intent is used. Otherwise the
        // property is a class name relative to the package, so activity.MainActivity becomes the
        // package plus ".activity.MainActivity".
        Intent intent = named.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + named);
        // At most five screens are followed. The loop ends early once a screen starts nothing with
        // a component within 30 looper seconds.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int seconds = 0; seconds < 30 && intent == null; seconds++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                intent = shadowOf(activity).getNextStartedActivity();
                // Intents with no component, such as implicit actions, are dropped, so waiting
                // goes on until one names a class to build.
                if (intent != null && intent.getComponent() == null) {
                    intent = null;
                }
            }
            // The screen is recorded after the wait, so the picture shows it as it was at
            // hand-over or after 30 seconds.
            show(activity);
            if (!named.isEmpty()) {
                break;
            }
        }
        adsConfig.shutdown();
    }

    private static void show(Activity activity) throws Exception {
        // Named as in the manifest, less the package: "MainActivity", "activity.MainActivity".
        String name = activity.getClass().getName().substring(activity.getPackageName().length() + 1);
        StringBuilder texts = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getName() + ":" + texts);
        // The bitmap takes the decor view's laid-out size. The screen set for this class is
        // 360×640 dp at xhdpi (2×), which is 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not shown is skipped with all its children, so texts inside hidden
        // containers are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
