/*
 * Checks the sensor detail screen against a static SensorList that each test fills with an
 * accelerometer and a named wake-up light sensor. The sensorstypekey extra picks the light sensor,
 * whose name and eight info rows must appear. The static list and the static ad unit outlive a
 * test, so they are reset afterwards. Under unit "11" the ad block is hidden, while under another
 * unit a banner loads.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.norranix.mydevicesetting.ADStrucher.AdConfig;

import dc.SensorList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kc.SensorInfoItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorDetailActivityTest {
    /**
     * The sensor under test; its name and wake-up flag are set before each test.
     */
    private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);

    @Before
    public void listSensors() {
        shadowOf(light).setName("Light meter");
        shadowOf(light).setWakeUpFlag(true);
        // The order matters: the light sensor is second, matching the extra value 1 the screen is
        // opened with.
        SensorList.sensors = new ArrayList<>(Arrays.asList(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), light));
    }

    @After
    public void restore() {
        // Both are static, so they are reset here for the next test.
        SensorList.sensors.clear();
        AdConfig.SENSOR_DETAIL_AD_UNIT = "11";
    }

    private SensorDetailActivity open() {
        return Robolectric.buildActivity(SensorDetailActivity.class,
                new Intent(app(), SensorDetailActivity.class).putExtra("sensorstypekey", 1)).setup().get();
    }

    @Test
    public void showsNameAndEightRowsOfTheChosenSensor() {
        SensorDetailActivity screen = open();
        assertEquals("Light meter", screen.binding.sensorName.getText().toString());
        assertEquals(8, screen.binding.infoRecycler.getAdapter().getItemCount());
        List<String> labels = new ArrayList<>();
        for (SensorInfoItem item : screen.infoItems) labels.add(item.getLabel());
        assertEquals(Arrays.asList("Type", "Resolution", "Power", "Maximum range", "Vendor", "Dynamic sensor",
                "Wake-up sensor", "Reporting mode"), labels);
        assertEquals(light.getStringType(), screen.infoItems.get(0).getValue());
        // The seventh row, "Wake-up sensor", shows "true" from the flag set in setup.
        assertEquals("true", screen.infoItems.get(6).getValue());
        // The app's ad unit "11" is off: AdHelper fails and the block is hidden.
        assertEquals(View.GONE, screen.binding.adLayout.getRoot().getVisibility());
    }

    @Test
    public void adBlockShowsTheBannerThatAdHelperLoads() {
        // With a unit other than "11", the loading view hides and the ad view holds an AdView as
        // its first child.
        AdConfig.SENSOR_DETAIL_AD_UNIT = "unit-under-test";
        SensorDetailActivity screen = open();
        assertEquals(View.VISIBLE, screen.binding.adLayout.adContent.adView.getVisibility());
        assertEquals(View.GONE, screen.binding.adLayout.loadingView.getVisibility());
        assertTrue(screen.binding.adLayout.adContent.adView.getChildAt(0) instanceof AdView);
    }
}
