/*
 * Checks the test tab, tab 2: it has 22 rows, the first 14 show a stored result and start their
 * test screen, and the last 8 start CompassDetailActivity. Every row's intent must carry the
 * matching "key" extra.
 */
package dc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lc.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class SensorFragmentTest {

    /**
     * SCREENS and KEYS line up by index for rows 0 to 13; MODES gives the key for rows 14 to 21,
     * so row 15 sends "camera".
     */
    private static final String[] SCREENS = {"AccelerometerActivity", "BluetoothTestActivity", "DisplayTestActivity",
            "EarProximityActivity", "EarSpeakerActivity", "FlashTestActivity", "LightSensorTestActivity",
            "LoudSpeakerActivity", "MicroPhoneTestActivity", "MultiTouchTestActivity", "VibrationTestActivity",
            "VolumeUp", "VolumeDownActivity", "WifiTestActivity"};
    private static final String[] KEYS = {"accelerometer", "bluetooth", "display", "earproximity", "earspeaker",
            "flash", "lightsensor", "loudspeaker", "microphone", "multitouch", "vibration", "volumeup", "volumedown",
            "wifi"};
    private static final String[] MODES = {"standard", "camera", "vintage", "digital", "aviation", "qible", "map",
            "satalite"};

    @Test
    public void testRowsShowResultsAndStartTheirScreenWithKey_compassRowsStartTheirMode() {
        PrefStore prefs = new PrefStore(RuntimeEnvironment.getApplication());
        // Results are stored before the tab is built; "accelerometer" is left unset, so its row
        // reads "not tested".
        prefs.setResult("display", true);
        prefs.setResult("flash", false);

        MainActivity activity = MainActivityTest.start(2);
        LinearLayout rows = HomeFragmentTest.rows(2);
        assertEquals(22, rows.getChildCount());
        assertEquals("Accelerometer: not tested", HomeFragmentTest.text(rows, 0));
        assertEquals("Display: passed", HomeFragmentTest.text(rows, 2));
        assertEquals("Flash: failed", HomeFragmentTest.text(rows, 5));

        for (int i = 0; i < 22; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // its own click started.
            rows.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String screen = i < 14 ? SCREENS[i] : "CompassDetailActivity";
            assertEquals("com.norranix.mydevicesetting.activity." + screen, intent.getComponent().getClassName());
            assertEquals(i < 14 ? KEYS[i] : MODES[i - 14], intent.getStringExtra("key"));
        }
    }
}
