/*
 * Checks the tools screen's metal tile end to end. A Robolectric magnetic-field sensor is
 * registered with the sensor manager, and the tile's click yields the detector's intent. The
 * detector is built from that intent, so it starts with the sensor present. One event is then
 * pushed to the registered listeners, and the test asserts the shown field strength and where back
 * leads.
 */
package com.norranix.mydevicesetting;

import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.back;
import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MetalDetectorActivityTest {

    @After
    public void resetAds() {
        ModelDisplayActivityTestUtil.resetAds();
    }

    @Test
    public void metalTileShowsFieldStrengthInMicroTeslaAndBackReturns() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The sensor is added before any activity is built, so the detector can find it when it
        // registers its listener during setup.
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowSensors.addSensor(magnetic);

        Intent next = click(Robolectric.setupActivity(ToolsActivity.class), R.id.metal);
        assertEquals(MetalDetectorActivity.class.getName(), next.getComponent().getClassName());
        MetalDetectorActivity metal = Robolectric.buildActivity(MetalDetectorActivity.class, next).setup().get();

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetic).setValues(new float[]{3f, 4f, 12f}).setTimestamp(1L).build());
        // The expected text is the vector length of the event: sqrt(3² + 4² + 12²) = sqrt(9 + 16 +
        // 144) = sqrt(169) = 13.0.
        assertEquals("13.0 µT", ((TextView) metal.findViewById(R.id.tv_field)).getText().toString());
        assertEquals(ToolsActivity.class.getName(), back(metal).getComponent().getClassName());
    }
}
