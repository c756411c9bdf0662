/*
 * Runs ActivitySplash under Robolectric with its config address pointed at a local MockWebServer.
 * It checks which screen the splash hands over to and which ad ids end up in the static fields and
 * the "bdcPref" preferences. Each test saves ActivitySplash's statics when the test instance is
 * created, and @After restores them, shuts the server down and clears the static consent dialog.
 * The fetch answers on another thread, so the helpers advance the main looper step by step until
 * the expected effect appears.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ayoubfletcher.consentsdk.ConsentSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    /**
     * JUnit creates a new instance for each test method, so this snapshot is taken fresh before
     * each test changes anything.
     */
    private final ActivitySplashStatics statics = ActivitySplashStatics.save();
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences ids = app.getSharedPreferences("bdcPref", 0);

    @After
    public void restore() throws IOException {
        statics.restore();
        server.shutdown();
        // This dialog is static and would otherwise outlive the test.
        ConsentSDK.Builder.dialog = null;
    }

    /** Runs the main looper (a second at a time, so the splash timer ticks) while the fetch answers on an OkHttp thread. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of a 5 ms sleep plus one simulated second. The wait therefore gives
        // up after about 2 s of real sleeping and 400 s of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        if (!done.getAsBoolean()) fail("the splash did not go on");
    }

    /** Starts the splash and returns the screen it hands over to. */
    private String runSplash() throws InterruptedException {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Waits until the splash has issued an intent. peek leaves the intent queued for the get
        // below.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes the intent, so a later call returns the next one or
        // null.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashLoadsCachedIdsFetchesAndStoresTheOnlineOnesThenOpensTheStartScreen() throws Exception {
        // commit() writes synchronously, so the cached ids are in place before the activity reads
        // them.
        ids.edit().putString("banner_main", "cached-banner").putString("full_screen_start", "cached-start").commit();
        // The body holds key$value pairs separated by #. The spaces around banner_cpu and
        // online-cpu and the trailing newline check that keys and values are trimmed.
        server.enqueue(new MockResponse().setBody("full_screen_start$online-start# banner_cpu $ online-cpu #\n"));
        // The request assertion below confirms that the splash appends the package name plus
        // ".txt" to this address.
        ActivitySplash.adsConfigAddress = server.url("/AdsID/").toString();

        assertEquals(MainActivity.class.getName(), runSplash());

        RecordedRequest request = server.takeRequest();
        assertEquals("/AdsID/com.norranix.mydevicesetting.txt", request.getPath());
        // banner_main is not in the answer, so it keeps its cached value. full_screen_start is
        // overwritten, and banner_cpu is added.
        assertEquals("cached-banner", ActivitySplash.banner_main);
        assertEquals("online-start", ActivitySplash.full_screen_start);
        assertEquals("online-cpu", ActivitySplash.banner_cpu);
        assertEquals("cached-banner", ids.getString("banner_main", null));
        assertEquals("online-start", ids.getString("full_screen_start", null));
        assertEquals("online-cpu", ids.getString("banner_cpu", null));
        // appopen was neither cached nor fetched, yet "11" is stored for it.
        assertEquals("11", ids.getString("appopen", null));
    }

    @Test
    public void splashGoesOnAfterAnErrorAnswerAFailedFetchAndOffline() throws Exception {
        // A 500 status with a well-formed body checks that the body is ignored on error: nothing
        // is stored and banner_main reads "11".
        server.enqueue(new MockResponse().setResponseCode(500).setBody("banner_main$online-banner"));
        ActivitySplash.adsConfigAddress = server.url("/AdsID/").toString();
        assertEquals(MainActivity.class.getName(), runSplash());
        assertEquals(1, server.getRequestCount());
        assertFalse(ids.contains("banner_main"));
        assertEquals("11", ActivitySplash.banner_main);

        // With the server down the connection fails, and the splash must still go on to
        // MainActivity.
        server.shutdown();
        assertEquals(MainActivity.class.getName(), runSplash());

        // With no active network, the splash must still reach MainActivity.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), runSplash());
    }

    @Test
    public void inTheEeaTheConsentDialogIsShownOnceAndRemembered() throws Exception {
        // A German network country places the device in the EEA, which is the case that brings up
        // the consent dialog.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        // One empty answer for each of the two splash runs in this test.
        server.enqueue(new MockResponse().setBody(""));
        server.enqueue(new MockResponse().setBody(""));
        ActivitySplash.adsConfigAddress = server.url("/AdsID/").toString();

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The dialog comes before any screen is started, so the wait is on the dialog, not on an
        // intent.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Even the negative answer completes consent, as the isDone check below shows.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertFalse(consent.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("consentpreff", 0).getBoolean("isDone", false));

        // A second run must skip the dialog, so the count of shown dialogs stays at one across
        // both runs.
        assertEquals(MainActivity.class.getName(), runSplash());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
