/*
 * Checks the battery screen that is opened from the tools screen. Each test first sends a
 * battery-changed broadcast with a chosen level, scale and plug type. It then opens the screen
 * through the tools tile and reads the percent and charging labels. The percent is the level over
 * the scale, so 45 of 50 shows 90%, and the plug type picks the charging text.
 */
package com.norranix.mydevicesetting;

import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.back;
import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    /**
     * Resets ad state through the shared helper after every test, so no test starts with ads left
     * over from another.
     */
    @After
    public void resetAds() {
        ModelDisplayActivityTestUtil.resetAds();
    }

    private static BatteryActivity openWithBattery(int level, int scale, int plugged) {
        // The broadcast is sticky and is sent before the screen exists, so the screen can only see
        // it as the last battery state when it starts.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Opening through the tile, rather than building the screen directly, also checks that the
        // tile targets this screen; its intent is then reused to start the screen.
        Intent next = click(Robolectric.setupActivity(ToolsActivity.class), R.id.battery);
        assertEquals(BatteryActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BatteryActivity.class, next).setup().get();
    }

    private static String text(BatteryActivity battery, int id) {
        return ((TextView) battery.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryTileShowsPercentAndChargingAndBackReturns() {
        BatteryActivity battery = openWithBattery(45, 50, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("90%", text(battery, R.id.tv_percent));
        assertEquals("Charging", text(battery, R.id.tv_charge));
        // USB power counts as charging. Back from this screen returns to the tools screen, not the
        // hub.
        assertEquals(ToolsActivity.class.getName(), back(battery).getComponent().getClassName());
    }

    /** Only AC and USB count as charging; a missing scale gives -1. */
    @Test
    public void wirelessPowerIsNotChargingAndNoScaleIsMinusOne() {
        BatteryActivity battery = openWithBattery(45, -1, BatteryManager.BATTERY_PLUGGED_WIRELESS);
        assertEquals("-1%", text(battery, R.id.tv_percent));
        assertEquals("Not Charging", text(battery, R.id.tv_charge));
    }
}
