/*
 * Tests the start screen: the share, rate, privacy and start buttons, the permission answers, the
 * start interstitial gate, the native ad slot, and back. statics is taken from
 * ActivitySplashStatics.save() when each test instance is built and is restored after each test,
 * because the tests write static ActivitySplash fields. start() builds the screen and flushes the
 * main looper. next() flushes it again before reading the started screen, because some starts
 * happen only after posted work runs.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import com.norranix.mydevicesetting.utils.HelperResizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters: the request is compared as an array, and the permission result test treats
     * index 1 as coarse location.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String STORE_PAGE = "play.google.com/store/apps/details?id=com.norranix.mydevicesetting";
    /**
     * Taken per instance, and so once before each test.
     */
    private final ActivitySplashStatics statics = ActivitySplashStatics.save();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restore() {
        statics.restore();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String next(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        MainActivity main = start();
        main.share.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("My Device Settings", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the end of the share text is fixed; the text before the store link is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE_PAGE));
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheStoreWebPage() {
        MainActivity main = start();
        main.rate.performClick();
        // Without activity checks the shadow accepts any intent, so the first click starts the
        // store app URI.
        assertEquals(Uri.parse("market://details?id=com.norranix.mydevicesetting"), shadowOf(main).getNextStartedActivity().getData());

        // With activity checks on and only a browser able to open the web page, nothing handles
        // the store app URI, so the click falls back to the http page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // Any package that resolves the page would do; this browser name is arbitrary.
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE_PAGE)), browser);
        main.rate.performClick();
        assertEquals(Uri.parse("http://" + STORE_PAGE), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void privacyOpensThePrivacyPolicy() {
        MainActivity main = start();
        main.privacy.performClick();
        assertEquals(ActivityPrivacyPolicy.class.getName(), next(main));
    }

    @Test
    public void startOpensTheHubOnlyWithTheThreePermissions() {
        MainActivity main = start();
        // Without the three permissions, start shows a toast and requests them, and the shadow
        // records the request's intent as a started activity.
        main.start.performClick();
        assertEquals("Please give permission", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        // Once all three are granted, the same click opens the hub.
        shadowOf(app).grantPermissions(PERMISSIONS);
        main.start.performClick();
        assertEquals(MainActivity2.class.getName(), next(main));
    }

    @Test
    public void aDeniedLocationPermissionIsToldPerPermission() {
        MainActivity main = start();
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // With coarse location denied under PERMISSION_READ the screen shows a toast; the
        // all-granted call after the reset shows none.
        main.onRequestPermissionsResult(MainActivity.PERMISSION_READ, PERMISSIONS, new int[]{granted, denied, granted});
        assertEquals("Please allow permission for record", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so that the null check below sees only the next call.
        ShadowToast.reset();
        main.onRequestPermissionsResult(MainActivity.PERMISSION_READ, PERMISSIONS, new int[]{granted, granted, granted});
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theStartInterstitialGateEndsInTheHubOnEveryPath() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        MainActivity main = start();
        // The start interstitial unit is set once for all three paths below.
        ActivitySplash.full_screen_start = "test-unit";

        // a preloaded ad is shown, cleared, and the hub opens once it is closed
        ActivitySplash.fullscreen_preload = "test-unit";
        // Loads the preload unit and idles so the load completes before the click.
        HelperResizer.loadInterstitial(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(HelperResizer.interstitialAd);
        main.start.performClick();
        // needToShow is set while the ad is up, and the preloaded ad slot is emptied when it is
        // shown.
        assertTrue(MyApplication.needToShow);
        assertNull(HelperResizer.interstitialAd);
        // After idling, the hub is started and needToShow is false again.
        assertEquals(MainActivity2.class.getName(), next(main));
        assertFalse(MyApplication.needToShow);

        // none preloaded: one is loaded while "Showing Ads..." is up
        ActivitySplash.fullscreen_preload = "11";
        HelperResizer.interstitialAd = null;
        // Flag "1" makes the gate load an ad on demand behind a progress dialog.
        ActivitySplash.ads_loading_flg = "1";
        main.start.performClick();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Showing Ads...", shadowOf(wait).getMessage().toString());
        // After idling, the hub is started and the dialog is no longer showing.
        assertEquals(MainActivity2.class.getName(), next(main));
        assertFalse(wait.isShowing());
        assertFalse(MyApplication.needToShow);

        // no on-demand loading: straight on
        ActivitySplash.ads_loading_flg = "0";
        // Flag "0" with no ad in hand skips loading, so the hub starts at once and is read without
        // idling.
        main.start.performClick();
        assertEquals(MainActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNativeAdSlotShowsOnlyWhenAnAdLoads() {
        // Each start() builds a new screen: with the default native unit the slot is gone, and
        // with "test-unit" it shows.
        assertEquals(View.GONE, start().findViewById(R.id.flNativeAds).getVisibility());
        ActivitySplash.start_native = "test-unit";
        assertEquals(View.VISIBLE, start().findViewById(R.id.flNativeAds).getVisibility());
    }

    @Test
    public void backOpensTheExitScreen() {
        MainActivity main = start();
        // Back opens the exit screen.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(main));
    }
}
