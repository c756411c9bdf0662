/*
 * Checks the Wi-Fi test screen. With Wi-Fi on, it records a pass once on opening and shows the on
 * layout, and its finish button returns to the sensor tab. With Wi-Fi off, it shows a dialog whose
 * settings button opens system Wi-Fi settings without recording anything, and whose cancel button
 * finishes the screen.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.norranix.mydevicesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiTestActivityTest {

    @Test
    public void wifiOnRecordsPassOnceAndShowsOnLayout() {
        // Set before start because the screen reads the state when it opens.
        app().getSystemService(WifiManager.class).setWifiEnabled(true);
        WifiTestActivity screen = start(WifiTestActivity.class, "wifi");
        assertEquals(View.VISIBLE, screen.binding.wifiOnLayout.getVisibility());
        assertEquals(View.GONE, screen.binding.wifiOffLayout.getVisibility());
        assertTrue(store().getResult("wifi"));
        // Opening with Wi-Fi on counts a single pass for the key.
        assertEquals(1, store().getCount());

        click(screen, R.id.finish_button);
        assertBackOnSensorTab(screen);
    }

    @Test
    public void wifiOffOffersSettingsOrCancel() {
        app().getSystemService(WifiManager.class).setWifiEnabled(false);
        WifiTestActivity screen = start(WifiTestActivity.class, "wifi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.settings_button).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // Going to settings stores no result for the key.
        assertFalse(store().hasResult("wifi"));

        // A fresh screen opens a fresh dialog, which becomes the latest one the cancel check
        // reads.
        screen = start(WifiTestActivity.class, "wifi");
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertTrue(screen.isFinishing());
    }
}
