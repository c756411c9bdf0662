/*
 * Checks the accelerometer test screen through the shadow sensor manager, vibrator and result
 * store reached via HardwareScreens. A strong reading vibrates, the pass and cancel buttons write
 * the result under the intent key, and the store's count moves by the rules traced below.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;

import android.hardware.Sensor;

import com.norranix.mydevicesetting.R;

import lc.SharedStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerActivityTest {

    @Test
    public void hardShakeVibratesAndPassIsRecorded() {
        Sensor sensor = addSensor(Sensor.TYPE_ACCELEROMETER);
        AccelerometerActivity screen = start(AccelerometerActivity.class, "accelerometer");
        // A resting reading of gravity alone must not vibrate. Then 15 on every axis (vector
        // length about 26) must start a 500 ms vibration.
        send(sensor, 0f, 0f, 9.8f);
        assertFalse(vibrator().isVibrating());
        send(sensor, 15f, 15f, 15f);
        assertTrue(vibrator().isVibrating());
        assertEquals(500, vibrator().getMilliseconds());

        click(screen, R.id.pagesButton);
        assertTrue(store().getResult("accelerometer"));
        assertEquals(1, store().getCount());
        assertEquals(1, SharedStatus.getStatus(screen, "Accelerometer"));
        assertTrue(screen.isFinishing());
        assertBackOnSensorTab(screen);
    }

    @Test
    public void finishesWithoutAccelerometer() {
        // With no accelerometer registered, the screen finishes during setup.
        assertTrue(start(AccelerometerActivity.class, "accelerometer").isFinishing());
    }

    @Test
    public void countRisesOncePerKeyAndFailLowersItOnlyForAnUnpassedKey() {
        addSensor(Sensor.TYPE_ACCELEROMETER);
        // Trace: failing the unpassed key "a" lowers the count from 0 to -1. Passing "b" twice
        // raises it only once, to 0. A later fail of the already passed "b" leaves it at 0.
        run(AccelerometerActivity.class, "a", R.id.cancelButton);
        assertFalse(store().getResult("a"));
        assertEquals(0, SharedStatus.getStatus(app(), "Accelerometer"));
        assertEquals(-1, store().getCount());
        run(AccelerometerActivity.class, "b", R.id.pagesButton);
        run(AccelerometerActivity.class, "b", R.id.pagesButton);
        assertEquals(0, store().getCount());
        run(AccelerometerActivity.class, "b", R.id.cancelButton);
        assertEquals(0, store().getCount());
    }
}
