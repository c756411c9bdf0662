/*
 * Checks the Wi-Fi details screen against a connection installed on the shadow WifiManager. Setup
 * installs a 5180 MHz link, and a test can replace it by calling connect again before opening the
 * screen. Fine location decides whether the details fill at once or after a permission result. The
 * static ad unit picks whether the ad block shows and is reset after each test.
 */
package com.norranix.mydevicesetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class WifiDetailsActivityTest {

    @Before
    public void connect() throws Exception {
        // 5180 MHz falls in the 5 GHz band.
        connect(5180);
    }

    /**
     * Every call replaces the connection info, so the latest call wins over the one from setup.
     */
    private static void connect(int frequency) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setSSID("HomeNet");
        shadow.setBSSID("02:00:00:aa:bb:cc");
        shadow.setLinkSpeed(72);
        shadow.setFrequency(frequency);
        // A literal address is parsed without any name lookup.
        shadow.setInetAddress(InetAddress.getByName("127.0.0.5"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @After
    public void restoreAds() {
        // The ad unit is static, so a test that changes it must not leak into the next.
        AdConfig.WIFI_DETAILS_AD_UNIT = "11";
    }

    @Test
    public void showsConnectionAndGoesBackToTools() {
        // Granted before setup so the screen fills its fields without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiDetailsActivity activity = Robolectric.buildActivity(WifiDetailsActivity.class).setup().get();

        // The expected SSID keeps its surrounding quotes.
        assertEquals("SSID: \"HomeNet\"", text(activity, R.id.ssid_text));
        assertEquals("Link speed: 72 Mbps", text(activity, R.id.link_speed_text));
        assertEquals("IP address: 127.0.0.5", text(activity, R.id.ip_text));
        assertEquals("BSSID: 02:00:00:aa:bb:cc", text(activity, R.id.bssid_text));
        assertEquals("Frequency: 5 GHz", text(activity, R.id.frequency_text));
        // Unit "11" is the app's "off": the ad block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());

        activity.findViewById(R.id.back_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Back returns to MainActivity on tab 3, Tools.
        assertEquals(3, started.getIntExtra("key12", 0));
    }

    @Test
    public void asksForFineLocationFirstAndToastsWhenDenied() {
        // Without the grant the screen asks for fine location and leaves the fields empty.
        WifiDetailsActivity activity = Robolectric.buildActivity(WifiDetailsActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals("", text(activity, R.id.ssid_text));

        // A denial toasts and leaves the fields empty; a later grant on the same request code
        // fills them.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.ssid_text));

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Frequency: 5 GHz", text(activity, R.id.frequency_text));
    }

    @Test
    public void bandAndAdBlockBranches() throws Exception {
        // 2437 MHz replaces the connection from setup and is shown as the 2.4 GHz band.
        connect(2437);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A unit other than "11" shows the ad block with the ad view visible and the loading view
        // hidden.
        AdConfig.WIFI_DETAILS_AD_UNIT = "test-banner";

        WifiDetailsActivity activity = Robolectric.buildActivity(WifiDetailsActivity.class).setup().get();
        assertEquals("Frequency: 2.4 GHz", text(activity, R.id.frequency_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    private static String text(WifiDetailsActivity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
