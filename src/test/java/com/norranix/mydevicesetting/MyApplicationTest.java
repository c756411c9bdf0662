/*
 * Checks the application's start-up work and its app-open ad behaviour when the process returns to
 * the foreground. Each test gets a fresh instance, so the ActivitySplash statics are saved when
 * the instance is built and restored after the test. Before each test, every process-lifecycle
 * observer except the current application is removed. The ad tests move ProcessLifecycleOwner's
 * registry by hand through adShownOnReturn and decide from the log whether the ad appeared.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.norranix.mydevicesetting.ADStrucher.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import w3.o_2;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * JUnit builds a new instance for each test method, so this snapshot is taken before every
     * test.
     */
    private final ActivitySplashStatics statics = ActivitySplashStatics.save();

    /** Robolectric keeps the process lifecycle across tests: drop the observers of earlier tests' applications. */
    @Before
    public void dropEarlierApplications() throws Exception {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // The observer map is private, so it is read by reflection. The keys are collected first
        // and removed afterwards, so the map is not changed while it is being iterated.
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        observers.setAccessible(true);
        List<LifecycleObserver> stale = new ArrayList<>();
        for (Map.Entry<LifecycleObserver, ?> e : (Iterable<Map.Entry<LifecycleObserver, ?>>) observers.get(process)) {
            if (e.getKey() != RuntimeEnvironment.getApplication()) stale.add(e.getKey());
        }
        stale.forEach(process::removeObserver);
    }

    @After
    public void restore() {
        statics.restore();
    }

    @Test
    public void appStartStoresTheRemoteDefaultsAndStartsFacebook400msLater() {
        int activations = o_2.getActivationCount();
        // idle runs only what is already due and does not move the clock, so the work posted 400
        // ms ahead is still pending. At 399 ms it has not run; one more millisecond raises o_2's
        // activation count by exactly one.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("adsConfig", 0);
        for (String key : new String[]{"fb_appid", "fb_token", "API", "UploadAPI", "InAppKey", "Weekly"}) {
            assertEquals(key, "11", prefs.getString(key, null));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(399));
        assertEquals(activations, o_2.getActivationCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(activations + 1, o_2.getActivationCount());
        assertEquals("11", FacebookSdk.getApplicationId());
        assertEquals("11", FacebookSdk.getClientToken());
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(FacebookSdk.getLoggingBehaviors().contains(LoggingBehavior.APP_EVENTS));
    }

    /** Goes to the background (the app-open ad is preloaded) and back; true when the ad was shown. */
    private boolean adShownOnReturn(Runnable beforeReturn) {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Going RESUMED then CREATED takes the process through start and stop, which puts it in
        // the background. Setting STARTED below is the return.
        process.setCurrentState(Lifecycle.State.RESUMED);
        shadowOf(Looper.getMainLooper()).idle();
        process.setCurrentState(Lifecycle.State.CREATED);
        shadowOf(Looper.getMainLooper()).idle();
        beforeReturn.run();
        // Clearing the log here means only what happens during the return is searched.
        ShadowLog.clear();
        process.setCurrentState(Lifecycle.State.STARTED);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream()
                .anyMatch(l -> l.msg.equals("onAdShowedFullScreenContent."));
    }

    @Test
    public void returningToTheForegroundShowsTheAppOpenAd() {
        ActivitySplash.appopen = "test-unit";
        // A live unit and a set-up MainActivity2 give the ad a screen to appear over.
        Robolectric.buildActivity(MainActivity2.class).setup();
        assertTrue(adShownOnReturn(() -> { }));
    }

    @Test
    public void noAppOpenAdOverTheSplashWhileAnInterstitialIsUpOrWithUnitId11() {
        ActivitySplash.appopen = "test-unit";
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is removed before the splash is set up, and the first check runs with
        // the splash as the screen on top.
        shadowOf(network).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ActivitySplash.class).setup();
        assertFalse(adShownOnReturn(() -> { }));

        Robolectric.buildActivity(MainActivity2.class).setup();
        // needToShow marks an interstitial as up, which must hold back the app-open ad.
        MyApplication.needToShow = true;
        assertFalse(adShownOnReturn(() -> { }));
        MyApplication.needToShow = false;
        // The unit is switched to "11" only while the process is in the background, after the
        // preload. The ad must still not appear on return.
        assertFalse(adShownOnReturn(() -> ActivitySplash.appopen = "11"));
    }
}
