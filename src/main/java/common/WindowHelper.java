package common;

import android.app.Activity;
import android.view.View;

/**
 * Full-screen windows: hides the status and navigation bars.
 */
public class WindowHelper {

    public static void apply(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
