/*
 * Tests the Wi-Fi scan screen against a faked scan of up to three networks. setUp turns on the GPS
 * provider and loads three results, and each test either grants or withholds location permission
 * before starting the screen. The tests cover the text of each row and the extras passed to the
 * detail screen. They also cover the permission request and its answers, the jump to location
 * settings when both location providers are off, and the banner that needs three or more networks.
 */
package com.norranix.mydevicesetting.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.activity.DetailActivity;
import com.norranix.mydevicesetting.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanWifiFragmentTest {

    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is on by default here; the settings test turns off both the GPS and network
        // providers to reach that path.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        scanResults(3);
    }

    @After
    public void restoreAds() {
        // Restores the static banner id that bannerOnlyWithThreeOrMoreNetworks changes, so later
        // tests do not inherit it.
        AdConfig.scanWifiBannerId = "11";
    }

    /**
     * Builds a scan result by hand, setting only the fields these tests assert on.
     */
    private static ScanResult result(String ssid, String capabilities, int level, int frequency, int width) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = frequency;
        result.channelWidth = width;
        return result;
    }

    private void scanResults(int count) {
        List<ScanResult> results = new ArrayList<>();
        // The three results are in a fixed order: a WPA2 network with a strong signal, a WEP
        // network on 5 GHz with an 80 MHz channel, and an open network with a weak signal.
        results.add(result("HomeNet", "[WPA2-PSK-CCMP][ESS]", -50, 2437, ScanResult.CHANNEL_WIDTH_20MHZ));
        results.add(result("OldNet", "[WEP][ESS]", -70, 5180, ScanResult.CHANNEL_WIDTH_80MHZ));
        results.add(result("Cafe", "[ESS]", -80, 2412, ScanResult.CHANNEL_WIDTH_20MHZ));
        // count takes a prefix of these three in order, so it must be 0 to 3; a larger count makes
        // subList throw IndexOutOfBoundsException.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results.subList(0, count));
    }

    private ScanWifiFragment start() {
        ScanWifiFragment activity = Robolectric.buildActivity(ScanWifiFragment.class).setup().get();
        // Idling the main looper lets work the screen posted during setup run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(ScanWifiFragment activity, int position) {
        RecyclerView list = activity.findViewById(R.id.network_list);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so this
        // throws NullPointerException in that case.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOneRowPerNetworkAndOpensItsDetails() {
        // Granting fine location alone is enough for the list to load at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ScanWifiFragment activity = start();

        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.network_list)).getAdapter().getItemCount());
        assertEquals("HomeNet", text(row(activity, 0), R.id.row_title));
        // The row info joins security, protection, level in dBm, frequency in GHz (2437 MHz shows
        // as 2.437), channel width in MHz, and a distance in metres that the screen computes from
        // the result.
        assertEquals("WPA | Protected | -50 dBm | 2.437 GHz | 20 MHz | 3.1 m", text(row(activity, 0), R.id.row_info));
        assertEquals("WEP | Protected | -70 dBm | 5.18 GHz | 80 MHz | 14.6 m", text(row(activity, 1), R.id.row_info));
        // Capabilities with only [ESS] read as Open and Not protected, while [WEP] reads as WEP.
        assertEquals("Open | Not protected | -80 dBm | 2.412 GHz | 20 MHz | 98.9 m", text(row(activity, 2), R.id.row_info));

        row(activity, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras carry the same fields as the row text, as strings without units; HasPassword
        // is Yes or No.
        assertEquals("HomeNet", detail.getStringExtra("name"));
        assertEquals("WPA", detail.getStringExtra("Security"));
        assertEquals("Yes", detail.getStringExtra("HasPassword"));
        assertEquals("-50", detail.getStringExtra("Level"));
        assertEquals("2.437", detail.getStringExtra("Frequency"));
        assertEquals("20", detail.getStringExtra("ChannelWidth"));
        assertEquals("3.1", detail.getStringExtra("Distance"));
        row(activity, 2).performClick();
        assertEquals("No", shadowOf(activity).getNextStartedActivity().getStringExtra("HasPassword"));

        // The back button starts activity.MainActivity with key12 set to 3.
        activity.findViewById(R.id.back_button).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("key12", 0));
    }

    @Test
    public void asksForLocationThenListsOrToasts() {
        ScanWifiFragment activity = start();
        // With no permission granted, the screen asks for fine and coarse location together at
        // start and leaves the list without an adapter.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, request.requestedPermissions[1]);
        assertNull(((RecyclerView) activity.findViewById(R.id.network_list)).getAdapter());

        // If both are denied, the screen shows a toast.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());

        // A second result with both granted, on the same request code, builds the list, so the
        // scan also runs from the result callback.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.network_list)).getAdapter().getItemCount());
    }

    @Test
    public void opensLocationSettingsWhenLocationIsOff() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The settings intent is reached only here, where both the GPS and network providers are
        // off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ScanWifiFragment activity = start();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void bannerOnlyWithThreeOrMoreNetworks() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AdConfig.scanWifiBannerId = "test-banner";
        // With three networks the banner shows.
        assertEquals(View.VISIBLE, start().findViewById(R.id.ad_view).getVisibility());

        // A new screen with two results and the same banner id leaves both the ad layout and the
        // ad view gone.
        scanResults(2);
        ScanWifiFragment two = start();
        assertEquals(View.GONE, two.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.ad_view).getVisibility());
    }
}
