package locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language chosen on the language screen. It is kept in the "locale" preferences and applied
 * to every screen on jc.BaseActivity through wrap().
 */
public class LocaleHelper {

    private static SharedPreferences prefs;

    /** Returns a context in the chosen language; also opens the store the setters write to. */
    public static Context wrap(Context base) {
        prefs = base.getApplicationContext() != null
                ? base.getApplicationContext().getSharedPreferences("locale", Context.MODE_PRIVATE)
                : base.getSharedPreferences("locale", Context.MODE_PRIVATE);
        if (!isLanguageSelected()) {
            return base;
        }
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    /** The chosen language code, or the device's language when none is chosen. */
    public static String getLanguage() {
        String fallback = Locale.getDefault().getLanguage();
        return prefs == null ? fallback : prefs.getString("language", fallback);
    }

    public static void setLanguage(String code) {
        prefs.edit().putString("language", code).apply();
    }

    public static void setLanguageName(String name) {
        prefs.edit().putString("language_name", name).apply();
    }

    public static boolean isLanguageSelected() {
        return prefs != null && prefs.getBoolean("selected", false);
    }

    public static void setLanguageSelected(boolean selected) {
        prefs.edit().putBoolean("selected", selected).apply();
    }
}
