/*
 * Checks the multi-touch screen by feeding its draw view synthetic events. Two fingers must yield
 * two coloured strokes on a canvas. The result button swaps the touch area for the result text and
 * pass button. The second test runs the screen repeatedly through the shared run helper to show
 * how the store's count reacts to repeated and reversed answers per key.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.drawviews.DrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchTestActivityTest {

    /**
     * Builds an event with fingers pointers, ids 0 upward, at x 20, 60 and so on in steps of 40,
     * all at y 30.
     */
    private static MotionEvent touch(int action, int fingers) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 20 + 40 * i;
            at[i].y = 30;
        }
        // Zero times, meta state and button state; precision 1 on both axes; zero device, edge
        // flags, source and flags.
        return MotionEvent.obtain(0, 0, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void eachFingerDrawsItsOwnStrokeThenPassIsRecorded() {
        MultiTouchTestActivity screen = start(MultiTouchTestActivity.class, "multitouch");
        assertTrue(screen.binding.touchArea instanceof DrawView);
        screen.binding.touchArea.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        // The pointer index 1 is shifted into the action bits, so this reports the second finger
        // going down while the first stays.
        screen.binding.touchArea.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        screen.binding.touchArea.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // One path per finger, and neither paint is black, so each stroke gets its own colour.
        assertEquals(2, drawn.getPathPaintHistoryCount());
        for (int i = 0; i < 2; i++) assertNotEquals(Color.BLACK, drawn.getDrawnPathPaint(i).getColor());

        click(screen, R.id.show_result_button);
        assertEquals(View.VISIBLE, screen.binding.resultText.getVisibility());
        assertEquals(View.GONE, screen.binding.touchArea.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.passButton.getVisibility());
        click(screen, R.id.pass_button);
        assertTrue(store().getResult("multitouch"));
        // The first pass for a key raises the count from 0 to 1.
        assertEquals(1, store().getCount());
        assertBackOnSensorTab(screen);
    }

    @Test
    public void countRisesOncePerKeyAndFailOfAPassedKeyLowersIt() {
        // Trace: a fail on new key a leaves 0; two passes on b give 1, not 2; a fail on the passed
        // key b lowers it back to 0.
        run(MultiTouchTestActivity.class, "a", R.id.fail_button);
        assertEquals(0, store().getCount());
        run(MultiTouchTestActivity.class, "b", R.id.pass_button);
        run(MultiTouchTestActivity.class, "b", R.id.pass_button);
        assertEquals(1, store().getCount());
        run(MultiTouchTestActivity.class, "b", R.id.fail_button);
        assertEquals(0, store().getCount());
    }
}
