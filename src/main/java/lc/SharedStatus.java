package lc;

import android.content.Context;

/**
 * Last status of each hardware test by title: 1 passed, 0 failed, -1 not run.
 */
public class SharedStatus {

    public static int getStatus(Context context, String title) {
        return context.getSharedPreferences("test_status", Context.MODE_PRIVATE).getInt(title, -1);
    }

    public static void setStatus(Context context, String title, int status) {
        context.getSharedPreferences("test_status", Context.MODE_PRIVATE).edit().putInt(title, status).apply();
    }
}
