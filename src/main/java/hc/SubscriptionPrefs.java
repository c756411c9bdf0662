package hc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The subscription state ("subscriptionkey"), written only when the billing service reports a
 * purchase or restore (purchase.ProgressHelper).
 */
public class SubscriptionPrefs {

    private final SharedPreferences prefs;

    private SubscriptionPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("subscription", Context.MODE_PRIVATE);
    }

    public static SubscriptionPrefs getInstance(Context context) {
        return new SubscriptionPrefs(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
