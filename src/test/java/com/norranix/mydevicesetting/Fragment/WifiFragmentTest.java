/*
 * Tests the Wi-Fi details screen with a faked connection, a faked last known GPS location, and a
 * Geocoder shadow that answers with one fixed address. With fine location granted, the screen
 * shows the connection fields and the address and coordinates of that location. Without the
 * permission the connection fields still show, but the address and coordinate fields stay empty.
 * The default locale is set to US in each test and restored afterwards, so that coordinate text
 * such as 48.858400 uses a decimal point.
 */
package com.norranix.mydevicesetting.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The Config annotation installs the Geocoder shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiFragmentTest.OneAddressGeocoder.class)
public class WifiFragmentTest {

    /** The platform Geocoder of the test device: it knows one address, for any place. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Static because Robolectric creates shadow instances itself; setUp fills it before each
         * test.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(address);
        }
    }

    private Application app;
    private Locale locale;

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Before
    public void setUp() throws Exception {
        // Saved before the change so that restoreLocale can put back whatever default the JVM had.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setBSSID("02:00:00:aa:bb:cc");
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setLinkSpeed(54);
        shadowOf(info).setRssi(-48);
        // The screen shows this address as dotted text, 127.0.0.9.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.8584);
        location.setLongitude(2.2945);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only a last known location is set, and the test expects it back as the coordinates, with
        // six decimals: 48.8584 shows as 48.858400.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Address address = new Address(Locale.US);
        address.setCountryName("France");
        address.setLocality("Paris");
        address.setThoroughfare("Avenue Anatole France");
        address.setPostalCode("75007");
        OneAddressGeocoder.address = address;
    }

    private static String text(WifiFragment activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsConnectionAndAddressOfLastLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiFragment activity = Robolectric.buildActivity(WifiFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Wi-Fi information", text(activity, R.id.wifi_label));
        // The SSID appears in quotes, as WifiInfo returns it.
        assertEquals("\"HomeNet\"", text(activity, R.id.ssid));
        assertEquals("02:00:00:aa:bb:cc", text(activity, R.id.bssid));
        // Frequency is shown in MHz here, not converted to GHz.
        assertEquals("2437 MHz", text(activity, R.id.frequency));
        assertEquals("127.0.0.9", text(activity, R.id.ip_address));
        assertEquals("54 Mbps", text(activity, R.id.link_speed));
        assertEquals("-48 dBm", text(activity, R.id.rssi));
        assertEquals("France", text(activity, R.id.country));
        assertEquals("Paris", text(activity, R.id.locality));
        assertEquals("Avenue Anatole France", text(activity, R.id.thoroughfare));
        assertEquals("75007", text(activity, R.id.postal_code));
        assertEquals("48.858400", text(activity, R.id.latitude));
        assertEquals("2.294500", text(activity, R.id.longitude));

        activity.findViewById(R.id.back_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("key12", 0));
    }

    @Test
    public void withoutLocationPermissionShowsNoAddress() {
        WifiFragment activity = Robolectric.buildActivity(WifiFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\"HomeNet\"", text(activity, R.id.ssid));
        assertEquals("", text(activity, R.id.country));
        assertEquals("", text(activity, R.id.latitude));
    }
}
