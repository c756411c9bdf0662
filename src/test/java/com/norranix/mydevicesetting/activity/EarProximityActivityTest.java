/*
 * Checks the ear proximity screen. With a sensor range of 5, a reading equal to the range does not
 * vibrate but 0 does. Pass stores the result under the intent key, sets the shared "Ear Proximity"
 * status to 1, finishes, and returns to the Sensor tab.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;

import com.norranix.mydevicesetting.R;

import lc.SharedStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarProximityActivityTest {

    @Test
    public void vibratesWhenNearerThanRangeAndPassIsRecorded() {
        Sensor sensor = addSensor(Sensor.TYPE_PROXIMITY);
        // A maximum range of 5 sets the threshold: the reading 5 counts as far, and 0 counts as
        // near.
        shadowOf(sensor).setMaximumRange(5f);
        EarProximityActivity screen = start(EarProximityActivity.class, "proximity");
        send(sensor, 5f);
        assertFalse(vibrator().isVibrating());
        send(sensor, 0f);
        assertTrue(vibrator().isVibrating());

        click(screen, R.id.pass_button_ear);
        assertTrue(store().getResult("proximity"));
        assertEquals(1, SharedStatus.getStatus(screen, "Ear Proximity"));
        assertTrue(screen.isFinishing());
        assertBackOnSensorTab(screen);
    }
}
