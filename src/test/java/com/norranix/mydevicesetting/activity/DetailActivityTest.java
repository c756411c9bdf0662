/*
 * Tests the network detail screen, which receives each field as a string extra and shows it with
 * its unit, plus a lock icon chosen by the "HasPassword" extra. The back tests depend on static
 * state: adClickCount and adState on DetailActivity and the interstitial ID in AdConfig. @Before
 * zeroes the counter and @After puts the ID back, so test order cannot change results. The main
 * looper is stepped by hand to watch the screen wait for the ad to show and close before it
 * finishes.
 */
package com.norranix.mydevicesetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import com.norranix.mydevicesetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void reset() {
        // Both fields are static, so each test starts from zero presses with state "1".
        DetailActivity.adClickCount = 0;
        DetailActivity.adState = "1";
    }

    @After
    public void restoreAds() {
        // Puts back the interstitial ID that the ad test overrides, so later tests see it
        // unchanged.
        AdConfig.interstitialAdId = "11";
    }

    private static DetailActivity open(String hasPassword) {
        // Every value is a string, and the screen appends the unit: for example "-50" is shown as
        // "-50 dBm".
        Intent intent = new Intent().putExtra("name", "HomeNet").putExtra("Security", "WPA")
                .putExtra("HasPassword", hasPassword).putExtra("Level", "-50").putExtra("Frequency", "2.437")
                .putExtra("ChannelWidth", "20").putExtra("Distance", "3.2");
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int lockIcon(DetailActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.lock_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheNetworkWithUnitsAndLock() {
        DetailActivity activity = open("Yes");
        assertEquals("HomeNet", text(activity, R.id.name_text));
        assertEquals("WPA", text(activity, R.id.security_text));
        assertEquals("-50 dBm", text(activity, R.id.level_text));
        assertEquals("2.437 GHz", text(activity, R.id.frequency_text));
        assertEquals("20 MHz", text(activity, R.id.channel_width_text));
        assertEquals("3.2 m", text(activity, R.id.distance_text));
        assertEquals(R.drawable.ic_locked, lockIcon(activity));

        // "No" must give the unlocked icon.
        assertEquals(R.drawable.ic_unlocked, lockIcon(open("No")));
    }

    @Test
    public void backShowsTheInterstitialOnEveryOtherPress() {
        // A test interstitial ID lets the back press go through an ad.
        AdConfig.interstitialAdId = "test-interstitial";

        DetailActivity first = open("Yes");
        // adClickCount is static, so it carries across the three screens below: presses 1 and 3
        // wait for the ad, and press 2 finishes at once.
        first.findViewById(R.id.back_button).performClick();
        assertFalse(first.isFinishing());
        shadowOf(Looper.getMainLooper()).runOneTask(); // the ad loads and shows
        // needToShow is raised while the ad is up and cleared once it closes.
        assertTrue(MyApplication.needToShow);
        assertFalse(first.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // the ad is closed: back
        assertFalse(MyApplication.needToShow);
        assertTrue(first.isFinishing());

        DetailActivity second = open("Yes");
        second.findViewById(R.id.back_button).performClick();
        assertTrue(second.isFinishing());

        DetailActivity third = open("Yes");
        third.findViewById(R.id.back_button).performClick();
        assertFalse(third.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.isFinishing());
    }

    @Test
    public void backWithoutAdGoesBackAtOnce() {
        // This test never sets the test interstitial ID, so back finishes immediately with no ad
        // step.
        DetailActivity activity = open("Yes");
        activity.findViewById(R.id.back_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
