// Stand-in for Play Core's AppUpdateManagerFactory (app store in-app update), under the package the app uses.
package z8;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getApplicationContext());
    }
}
