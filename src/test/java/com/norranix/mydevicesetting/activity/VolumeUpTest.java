/*
 * Checks the volume up and volume down screens. Each must consume its key and vibrate, and the yes
 * or no button must record the result under the store key and the SharedStatus name, then return
 * to the sensor tab.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.norranix.mydevicesetting.R;

import lc.SharedStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Volume up (VolumeUp) and volume down (VolumeDownActivity). */
@RunWith(RobolectricTestRunner.class)
public class VolumeUpTest {

    @Test
    public void volumeUpKeyVibratesIsConsumedAndYesIsRecorded() {
        VolumeUp screen = start(VolumeUp.class, "volumeup");
        // Returning true marks the key as handled by the screen, so the system does not act on it;
        // the vibration lasts 1000 ms.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(vibrator().isVibrating());
        assertEquals(1000, vibrator().getMilliseconds());

        click(screen, R.id.volume_up_yes);
        assertTrue(store().getResult("volumeup"));
        // SharedStatus uses the display name "Volume Up Button" and holds 1 for yes.
        assertEquals(1, SharedStatus.getStatus(screen, "Volume Up Button"));
        assertTrue(screen.isFinishing());
        assertBackOnSensorTab(screen);
    }

    @Test
    public void volumeDownKeyVibratesIsConsumedAndNoIsRecorded() {
        VolumeDownActivity screen = start(VolumeDownActivity.class, "volumedown");
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(vibrator().isVibrating());

        click(screen, R.id.volume_down_no);
        assertFalse(store().getResult("volumedown"));
        // False yet present, so the no answer is stored rather than missing; SharedStatus holds 0.
        assertTrue(store().hasResult("volumedown"));
        assertEquals(0, SharedStatus.getStatus(screen, "Volume Down Button"));
        assertTrue(screen.isFinishing());
        assertBackOnSensorTab(screen);
    }
}
