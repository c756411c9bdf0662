/*
 * Checks the vibration screen: start runs a repeating pattern, and yes or no stops it and records
 * the answer. The second test uses the shared run helper to show how repeated answers per key move
 * the store's count.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;

import com.norranix.mydevicesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VibrationTestActivityTest {

    @Test
    public void startVibratesInPatternAndYesStopsAndRecords() {
        VibrationTestActivity screen = start(VibrationTestActivity.class, "vibration");
        click(screen, R.id.start_button);
        assertTrue(vibrator().isVibrating());
        // An off time of 0, 200 ms on and 0 off; repeat index 0 loops the pattern until it is
        // cancelled, which yes does.
        assertArrayEquals(new long[]{0, 200, 0}, vibrator().getPattern());
        assertEquals(0, vibrator().getRepeat());

        click(screen, R.id.yes_button);
        assertFalse(vibrator().isVibrating());
        assertTrue(store().getResult("vibration"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void countRisesOncePerKeyAndNoLowersItOnlyForAnUnpassedKey() {
        // Trace: no on new key a gives -1; two yes answers on b give 0, not 1; a no on the
        // already-passed b leaves 0.
        run(VibrationTestActivity.class, "a", R.id.start_button, R.id.no_button);
        assertFalse(vibrator().isVibrating());
        assertFalse(store().getResult("a"));
        assertEquals(-1, store().getCount());
        run(VibrationTestActivity.class, "b", R.id.start_button, R.id.yes_button);
        run(VibrationTestActivity.class, "b", R.id.start_button, R.id.yes_button);
        assertEquals(0, store().getCount());
        run(VibrationTestActivity.class, "b", R.id.start_button, R.id.no_button);
        assertEquals(0, store().getCount());
    }
}
