/*
 * Checks the display test screen. Start swaps the intro for the colour view and pass button. Each
 * tap on the colour view moves through five test colours and wraps back to the first. Pass or fail
 * records the result under "display" and returns to the Sensor tab, even though the screen was
 * started with a null key.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.norranix.mydevicesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayTestActivityTest {

    @Test
    public void tapsCycleFiveColoursAndPassIsRecordedUnderDisplay() {
        DisplayTestActivity screen = start(DisplayTestActivity.class, null);
        click(screen, R.id.start_button);
        assertEquals(View.VISIBLE, screen.binding.colorView.getVisibility());
        assertEquals(View.GONE, screen.binding.introLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.passButton.getVisibility());

        // Six taps: the five colours in order, then the sixth wraps back to the first.
        int[] expected = {R.color.first_test_color, R.color.second_test_color, R.color.third_test_color,
                R.color.fourth_test_color, R.color.fifth_test_color, R.color.first_test_color};
        for (int colour : expected) {
            click(screen, R.id.color_view);
            assertEquals(screen.getColor(colour), ((ColorDrawable) screen.binding.colorView.getBackground()).getColor());
        }

        click(screen, R.id.pass_button);
        assertTrue(store().getResult("display"));
        assertEquals(1, store().getCount());
        assertBackOnSensorTab(screen);
        // Fail overwrites the earlier pass for the same key, and it also returns to the Sensor
        // tab.
        click(screen, R.id.fail_button);
        assertFalse(store().getResult("display"));
        assertBackOnSensorTab(screen);
    }
}
