/*
 * Snapshots every static String field of ActivitySplash by reflection and writes them back in
 * restore(). It then clears the shared interstitial and the show flag, so one test's ad state does
 * not carry into the next.
 */
package com.norranix.mydevicesetting;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** Keeps ActivitySplash's ad settings (and the shared ad state) that a test changes, and puts them back. */
final class ActivitySplashStatics {
    private final Map<Field, Object> saved = new HashMap<>();

    static ActivitySplashStatics save() {
        ActivitySplashStatics s = new ActivitySplashStatics();
        try {
            for (Field f : ActivitySplash.class.getDeclaredFields()) {
                // Values are read before the test body runs, so restore() puts back the earlier
                // values even after a test reassigns adsConfigAddress or an ad id.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) s.saved.put(f, f.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        return s;
    }

    void restore() {
        try {
            for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        HelperResizer.interstitialAd = null;
        MyApplication.needToShow = false;
    }
}
