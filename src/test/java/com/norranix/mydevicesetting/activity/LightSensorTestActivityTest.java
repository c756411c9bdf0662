/*
 * Checks the light sensor screen. A lux reading is shown as text. With no sensor, the text says
 * so, and after half a second of main-looper time a dialog appears whose OK button closes it and
 * finishes the screen. Pass stores the result under the key and returns to the Sensor tab.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.hardware.Sensor;
import android.view.View;

import com.norranix.mydevicesetting.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LightSensorTestActivityTest {

    @Test
    public void showsLuxFromSensorAndPassReturnsToSensorTab() {
        Sensor sensor = addSensor(Sensor.TYPE_LIGHT);
        LightSensorTestActivity screen = start(LightSensorTestActivity.class, "light");
        send(sensor, 120f);
        assertEquals("Light intensity: 120.0 Lx", screen.binding.luxText.getText().toString());
        // 500 ms is enough for the no-sensor dialog in the other test, so having no dialog here
        // shows the sensor path never raises it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());

        click(screen, R.id.pass_button);
        assertTrue(store().getResult("light"));
        assertBackOnSensorTab(screen);
    }

    @Test
    public void withoutSensorTextSaysSoAndDialogOffersOk() {
        LightSensorTestActivity screen = start(LightSensorTestActivity.class, "light");
        assertEquals("This device has no light sensor", screen.binding.luxText.getText().toString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no sensor the pass button is hidden, so the only way out is the dialog.
        assertEquals(View.GONE, screen.binding.passButton.getVisibility());
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}
