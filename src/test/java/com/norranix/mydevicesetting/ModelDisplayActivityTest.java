/*
 * Drives the model-and-display hub with Robolectric. Each tile click goes through the shared
 * helpers, which return the started intent. The target screen is then built from that intent, so
 * its rows and back navigation can be checked. Two tests cover ads in front of the hub: the
 * interstitial gate with an ad already cached, and the native ad slot. The ad settings live in
 * static fields of ActivitySplash, HelperResizer and MyApplication, so every test ends with
 * resetAds to keep them out of the next test.
 */
package com.norranix.mydevicesetting;

import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.back;
import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.click;
import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import com.norranix.mydevicesetting.utils.HelperResizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelDisplayActivityTest {

    @After
    public void resetAds() {
        ModelDisplayActivityTestUtil.resetAds();
    }

    @Test
    public void modelTileOpensBuildModelRowsAndBackReturns() {
        ModelDisplayActivity screen = Robolectric.setupActivity(ModelDisplayActivity.class);
        Intent next = click(screen, R.id.model);
        assertEquals(ModelActivity.class.getName(), next.getComponent().getClassName());

        ModelActivity model = Robolectric.buildActivity(ModelActivity.class, next).setup().get();
        // rows joins each row's title and info with a space, so a title of "Model:" and info of
        // Build.MODEL give "Model: " + Build.MODEL.
        assertTrue(rows(model).contains("Model: " + Build.MODEL));
        assertTrue(rows(model).contains("Manufacturer: " + Build.MANUFACTURER));
        assertEquals(ModelDisplayActivity.class.getName(), back(model).getComponent().getClassName());
    }

    @Test
    public void displayTileShowsOrientationSizeAndDensityAndBackReturns() {
        ModelDisplayActivity screen = Robolectric.setupActivity(ModelDisplayActivity.class);
        Intent next = click(screen, R.id.display);
        assertEquals(DisplayActivity.class.getName(), next.getComponent().getClassName());

        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, next).setup().get();
        DisplayMetrics metrics = display.getResources().getDisplayMetrics();
        // This class sets no qualifiers, so orientation and density come from Robolectric's
        // default configuration. Height and width are read back from the same metrics the screen
        // used.
        assertEquals(java.util.Arrays.asList("Orientation: Portrait", "Screen Height: " + metrics.heightPixels,
                "Screen Width: " + metrics.widthPixels, "Screen Density: mdpi"), rows(display));
        assertEquals(ModelDisplayActivity.class.getName(), back(display).getComponent().getClassName());
    }

    @Test
    public void backGoesToTheHub() {
        ModelDisplayActivity screen = Robolectric.setupActivity(ModelDisplayActivity.class);
        // Back from the hub starts MainActivity2 instead of only finishing, so the started intent
        // names it.
        assertEquals(MainActivity2.class.getName(), back(screen).getComponent().getClassName());
    }

    /** The gate's cached-ad path: the ad is up (needToShow), spent once shown, and the screen opens after it closes. */
    @Test
    public void cachedInterstitialShowsFirstThenOpensTheTileAndPreloadsTheNext() {
        // Both the gate and the preload get a live unit, and the load is run to completion on the
        // main looper. This way an ad is cached before the screen exists.
        ActivitySplash.full_screen_modeldisplay = "test-unit";
        ActivitySplash.fullscreen_preload = "test-unit";
        HelperResizer.loadInterstitial(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd cached = HelperResizer.interstitialAd;
        assertNotNull(cached);
        ModelDisplayActivity screen = Robolectric.setupActivity(ModelDisplayActivity.class);

        screen.findViewById(R.id.model).performClick();
        // Right after the click, the cached ad is shown and taken out of HelperResizer, and the
        // tile's screen has not been started yet.
        assertTrue(MyApplication.needToShow);
        assertNull(HelperResizer.interstitialAd);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Idling lets the shown ad close. Only then does the gate clear needToShow, open
        // ModelActivity and load a fresh ad, which must be a different instance from the one just
        // spent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MyApplication.needToShow);
        assertEquals(ModelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(HelperResizer.interstitialAd);
        assertTrue(HelperResizer.interstitialAd != cached);
    }

    /** The native slot stays hidden when its unit is off and is shown, filled with the ad, when one loads. */
    @Test
    public void nativeAdSlotShowsOnlyWhenAnAdLoads() {
        // This first screen runs with modeldisplay_native as the test found it, not set to a live
        // unit, so the slot must stay GONE.
        ModelDisplayActivity off = Robolectric.setupActivity(ModelDisplayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, off.findViewById(R.id.flNativeAds).getVisibility());

        ActivitySplash.modeldisplay_native = "test-unit";
        ModelDisplayActivity on = Robolectric.setupActivity(ModelDisplayActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, on.findViewById(R.id.flNativeAds).getVisibility());
        // Once filled, the slot is visible, while its icon and star views are INVISIBLE (keeping
        // their space) and the headline is empty.
        assertEquals(View.INVISIBLE, on.findViewById(R.id.ad_icon).getVisibility());
        assertEquals(View.INVISIBLE, on.findViewById(R.id.ad_stars).getVisibility());
        assertEquals("", ((TextView) on.findViewById(R.id.ad_headline)).getText().toString());
    }
}
