package lc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Results of the hardware tests: a pass/fail flag per test key, markers (key + "test") that keep
 * a test from counting twice, and the number of tests passed.
 */
public class PrefStore {

    private final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = context.getSharedPreferences("test_results", Context.MODE_PRIVATE);
    }

    public void setResult(String key, boolean passed) {
        prefs.edit().putBoolean(key, passed).apply();
    }

    public boolean getResult(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean hasResult(String key) {
        return prefs.contains(key);
    }

    public void addResult(String key) {
        prefs.edit().putBoolean(key, true).apply();
    }

    public int getCount() {
        return prefs.getInt("count", 0);
    }

    public void setCount(int count) {
        prefs.edit().putInt("count", count).apply();
    }
}
