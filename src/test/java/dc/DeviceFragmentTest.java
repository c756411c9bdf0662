/*
 * Checks the sensor tab of MainActivity against two sensors registered on Robolectric's
 * SensorManager: one row per sensor, SensorList.sensors holding them in registration order, and a
 * row click starting SensorDetailActivity.
 */
package dc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.LinearLayout;

import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.activity.MainActivityTest;
import com.norranix.mydevicesetting.activity.SensorDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    @Test
    public void listsEachSensor_andRowOpensItsDetails() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Light sensor");
        // Registered before start(1) builds the tab, accelerometer first and light second, which
        // fixes their row order.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(light);

        MainActivity activity = MainActivityTest.start(1);
        LinearLayout rows = HomeFragmentTest.rows(1);
        assertEquals(2, rows.getChildCount());
        assertEquals(2, SensorList.sensors.size());
        assertEquals(light, SensorList.sensors.get(1));
        assertEquals("Light sensor", HomeFragmentTest.text(rows, 1));

        rows.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 is the light sensor, whose type is 5, yet the extra is 1, so it matches the row
        // position rather than the sensor type.
        assertEquals(1, intent.getIntExtra("sensorstypekey", -1));
    }
}
