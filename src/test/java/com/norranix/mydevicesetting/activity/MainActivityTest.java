/*
 * Drives MainActivity under Robolectric through Wi-Fi state, the location permission, the
 * subscription flag, back presses and update results. Assertions read views through the static
 * MainActivity.binding, so they always refer to the activity created last in the test. The build
 * helper only creates the controller, so state can still be changed before the lifecycle runs. The
 * start helper grants location, runs setup and idles the main looper so posted work, such as
 * building the tabs, finishes first. The 3-second tap and back windows are tested by moving
 * ShadowSystemClock.
 */
package com.norranix.mydevicesetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.SettingActivity;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import hc.SubscriptionPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;
    private WifiManager wifi;

    @Before
    public void setUp() {
        // Each test begins with Wi-Fi on and the subscription flag false; tests that need other
        // states change them afterwards.
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        SubscriptionPrefs.getInstance(app).putBoolean("subscriptionkey", false);
        // The clock starts near 0 under Robolectric; a device has been up for a while.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
    }

    /**
     * The key12 extra selects the tab shown once the tabs are built; setup is left to the caller.
     */
    static ActivityController<MainActivity> build(int tab) {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key12", tab));
    }

    public static MainActivity start(int tab) {
        // Granted before setup so the activity skips the location request and goes straight to its
        // Wi-Fi check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = build(tab).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void wifiOn_buildsFourTabsWithTitlesAndIcons_andKey12SelectsTab() {
        MainActivity activity = start(2);

        assertEquals(4, MainActivity.binding.tabLayout.getTabCount());
        String[] titles = {"Home", "Device", "Sensor", "Tools"};
        for (int i = 0; i < 4; i++) {
            View tab = MainActivity.binding.tabLayout.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.title)).getText().toString());
            assertNotNull(((ImageView) tab.findViewById(R.id.icon)).getDrawable());
        }
        assertEquals(2, MainActivity.binding.viewPager.getCurrentItem());
        // With Wi-Fi on, no Wi-Fi panel or other screen is launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wifiOff_opensWifiPanel_andBuildsTabsWhenItReturnsWithWifiOn() {
        wifi.setWifiEnabled(false);
        MainActivity activity = start(3);
        // With Wi-Fi off, the Wi-Fi panel is launched for a result and no tabs are built.
        ShadowActivity.IntentForResult panel = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.Panel.ACTION_WIFI, panel.intent.getAction());
        assertEquals(0, MainActivity.binding.tabLayout.getTabCount());

        // Still off: the panel is opened again.
        shadowOf(activity).receiveResult(panel.intent, Activity.RESULT_CANCELED, null);
        panel = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.Panel.ACTION_WIFI, panel.intent.getAction());
        assertEquals(0, MainActivity.binding.tabLayout.getTabCount());

        // Wi-Fi is switched on before the result arrives; the activity reads the state on return
        // and builds the tabs on tab 3 from key12.
        wifi.setWifiEnabled(true);
        shadowOf(activity).receiveResult(panel.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, MainActivity.binding.tabLayout.getTabCount());
        assertEquals(3, MainActivity.binding.viewPager.getCurrentItem());
    }

    @Test
    public void locationRequestAnswered_buildsTabs_orOpensPanelAndToastsWhenWifiOff() {
        // Location denied while Wi-Fi state is granted: the location request comes first.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        // Location is not granted, so setup asks for it first and builds no tabs yet.
        MainActivity activity = build(0).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        assertEquals(0, MainActivity.binding.tabLayout.getTabCount());
        // The answers are matched by index to the asked permissions; location is denied, yet with
        // Wi-Fi on the tabs are still built and no toast is shown.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};

        activity.onRequestPermissionsResult(100, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, MainActivity.binding.tabLayout.getTabCount());
        assertNull(ShadowToast.getLatestToast());

        wifi.setWifiEnabled(false);
        // Same answer, but Wi-Fi is now off: the panel opens and the toast explains why.
        activity = build(0).setup().get();
        activity.onRequestPermissionsResult(100, asked, denied);
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals("Wi-Fi is not enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribeEntry_hiddenWhenSubscribed_elseOpensSubscriptionIgnoringTapsWithin3s() {
        SubscriptionPrefs.getInstance(app).putBoolean("subscriptionkey", true);
        start(0);
        // A stored true flag hides the subscribe entry entirely.
        assertEquals(View.GONE, MainActivity.binding.subscribeView.getVisibility());

        SubscriptionPrefs.getInstance(app).putBoolean("subscriptionkey", false);
        MainActivity activity = start(0);
        assertEquals(View.VISIBLE, MainActivity.binding.subscribeView.getVisibility());
        MainActivity.binding.subscribeView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSubscriptionActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("exit"));
        // The extra must be present and false; the default of true makes a missing value fail the
        // check.
        assertFalse(intent.getBooleanExtra("exit", true));

        // Clicks 2999 ms after the first are ignored, and one at exactly 3000 ms opens the screen
        // again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2999));
        MainActivity.binding.subscribeView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        MainActivity.binding.subscribeView.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void settingsEntry_opensSettingActivity() {
        MainActivity activity = start(0);
        MainActivity.binding.settingView.performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void back_toastsFirst_andLeavesOnSecondPressWithin3s() {
        MainActivity activity = start(0);
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Too late: the window is armed again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        activity.onBackPressed();
        // After 3000 ms the first press no longer counts, so this press shows a second toast
        // instead of leaving.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // A second press 2999 ms after the re-armed toast falls inside the window and finishes the
        // activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2999));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inAppUpdate_checkedOnCreateAndResume_startsNothing_andFailedResultToastsCode() {
        ActivityController<MainActivity> controller = build(0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = controller.setup().get();
        // Pause and resume trigger the second update check; neither check starts an update flow
        // here.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Request code 1000 with RESULT_CANCELED, whose value is 0, yields a toast ending in that
        // code.
        activity.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals("Update failed, code: 0", ShadowToast.getTextOfLatestToast());
    }
}
