/*
 * Helpers for the three steps the screen tests repeat: reading a list screen's rows, clicking or
 * pressing back and catching the intent started next, and putting the static ad settings back
 * after a test. click and back idle the main looper before reading the intent. That way, work the
 * click posts, such as an ad gate's callbacks, has run before the result is taken.
 */
package com.norranix.mydevicesetting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.util.ArrayList;
import java.util.List;

/** Shared by the root-b screen tests: rows a list screen shows, clicks, and the ad statics they change. */
final class ModelDisplayActivityTestUtil {

    private ModelDisplayActivityTestUtil() {
    }

    /** "Title: value" of each row the screen's list shows. */
    static List<String> rows(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // A RecyclerView has no child rows until it is measured and laid out. The exact 1080×1920
        // px pass makes it bind the rows that fit, so rows below that height are not counted.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.row_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.row_info)).getText());
        }
        return rows;
    }

    /** Clicks a view, runs posted work and returns the screen the activity started next. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands out each started intent once and gives null when nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent back(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void resetAds() {
        ActivitySplash.ads_loading_flg_all = "0";
        ActivitySplash.fullscreen_preload = "11";
        ActivitySplash.full_screen_modeldisplay = "11";
        ActivitySplash.full_screen_storageinfo = "11";
        ActivitySplash.full_screen_tools = "11";
        ActivitySplash.modeldisplay_native = "11";
        // The cached ad and the shown flag are cleared too, so a later test starts with no ad
        // waiting and no interstitial marked as up.
        HelperResizer.interstitialAd = null;
        MyApplication.needToShow = false;
    }
}
