/*
 * Tests the Bluetooth screen against Robolectric's shadow adapter in three states: enabled,
 * disabled and absent. Enabled shows the enabled layout and records a pass once, however often the
 * screen opens. Disabled shows a dialog whose buttons either open the system Bluetooth settings or
 * finish the screen, and neither stores a result. An absent adapter only gives a toast.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;
import android.view.View;

import com.norranix.mydevicesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTestActivityTest {

    @Test
    public void adapterOnRecordsPassOnceAndShowsEnabledLayout() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothTestActivity screen = start(BluetoothTestActivity.class, "bluetooth");
        assertEquals(View.VISIBLE, screen.binding.enabledLayout.getVisibility());
        assertEquals(View.GONE, screen.binding.disabledLayout.getVisibility());
        assertTrue(store().getResult("bluetooth"));
        // Opening the screen a second time with the same key must not raise the count past 1.
        start(BluetoothTestActivity.class, "bluetooth");
        assertEquals(1, store().getCount());

        click(screen, R.id.back_button);
        assertBackOnSensorTab(screen);
    }

    @Test
    public void adapterOffOffersSettingsOrCancel() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BluetoothTestActivity screen = start(BluetoothTestActivity.class, "bluetooth");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Settings fires the system Bluetooth settings action and dismisses the dialog without
        // storing anything for the key.
        dialog.findViewById(R.id.settings_button).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
        assertFalse(store().hasResult("bluetooth"));

        screen = start(BluetoothTestActivity.class, "bluetooth");
        // On a fresh dialog, cancel finishes the screen instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noAdapterShowsToast() {
        // Marks the device as having no Bluetooth support, so the screen finds no adapter and must
        // answer with a toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start(BluetoothTestActivity.class, "bluetooth");
        assertEquals("This device has no Bluetooth", ShadowToast.getTextOfLatestToast());
    }
}
