// Stand-in for the fused location services entry point, under the name the app calls it by.
package u7;

import android.app.Activity;

public class f_2 {

    public static b_2 a(Activity activity) {
        return new b_2(activity.getApplicationContext());
    }
}
