// Stand-in for the Facebook SDK's app-events logger, under the name the app calls it by: counts activations.
package w3;

import android.content.Context;

public class o_2 {
    private static int activations;

    private final Context context;

    private o_2(Context context) {
        this.context = context;
    }

    public static o_2 d(Context context) {
        return new o_2(context.getApplicationContext());
    }

    /** Records an app activation. */
    public void b() {
        synchronized (o_2.class) {
            activations++;
        }
    }

    public static synchronized int getActivationCount() {
        return activations;
    }
}
