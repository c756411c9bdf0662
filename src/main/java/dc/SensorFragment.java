/*
 * Rebuilds the Sensor tab's rows on each resume from parallel arrays: first one row per hardware
 * test showing its stored PrefStore result, then one row per compass mode. Each test row starts
 * its screen class with the test's key as the "key" extra. Each compass row starts
 * CompassDetailActivity with a mode string as "key". The arrays are matched only by index, so
 * adding a test means adding to TEST_NAMES, TEST_KEYS and TEST_SCREENS at the same position.
 */
package dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.activity.AccelerometerActivity;
import com.norranix.mydevicesetting.activity.BluetoothTestActivity;
import com.norranix.mydevicesetting.activity.CompassDetailActivity;
import com.norranix.mydevicesetting.activity.DisplayTestActivity;
import com.norranix.mydevicesetting.activity.EarProximityActivity;
import com.norranix.mydevicesetting.activity.EarSpeakerActivity;
import com.norranix.mydevicesetting.activity.FlashTestActivity;
import com.norranix.mydevicesetting.activity.LightSensorTestActivity;
import com.norranix.mydevicesetting.activity.LoudSpeakerActivity;
import com.norranix.mydevicesetting.activity.MicroPhoneTestActivity;
import com.norranix.mydevicesetting.activity.MultiTouchTestActivity;
import com.norranix.mydevicesetting.activity.VibrationTestActivity;
import com.norranix.mydevicesetting.activity.VolumeDownActivity;
import com.norranix.mydevicesetting.activity.VolumeUp;
import com.norranix.mydevicesetting.activity.WifiTestActivity;

import lc.PrefStore;

/**
 * Sensor tab: the hardware tests with their recorded results, then the compass modes.
 */
public class SensorFragment extends Fragment {

    /**
     * Labels for the rows. Index i must describe the same test as TEST_KEYS[i] and
     * TEST_SCREENS[i].
     */
    private static final String[] TEST_NAMES = {"Accelerometer", "Bluetooth", "Display", "Ear Proximity",
            "Ear Speaker", "Flash", "Light Sensor", "Loudspeaker", "Microphone", "Multi-Touch", "Vibration",
            "Volume Up", "Volume Down", "Wi-Fi"};
    // The key each test screen records its result under; DisplayTestActivity always uses "display".
    private static final String[] TEST_KEYS = {"accelerometer", "bluetooth", "display", "earproximity",
            "earspeaker", "flash", "lightsensor", "loudspeaker", "microphone", "multitouch", "vibration",
            "volumeup", "volumedown", "wifi"};
    /**
     * Screens started by the test rows, in the same order as the two arrays above. For example,
     * index 11 pairs "Volume Up", "volumeup" and VolumeUp.
     */
    private static final Class<?>[] TEST_SCREENS = {AccelerometerActivity.class, BluetoothTestActivity.class,
            DisplayTestActivity.class, EarProximityActivity.class, EarSpeakerActivity.class, FlashTestActivity.class,
            LightSensorTestActivity.class, LoudSpeakerActivity.class, MicroPhoneTestActivity.class,
            MultiTouchTestActivity.class, VibrationTestActivity.class, VolumeUp.class, VolumeDownActivity.class,
            WifiTestActivity.class};
    /**
     * Sent unchanged as the "key" extra. COMPASS_NAMES holds the label at the same index, so
     * "qible" is listed as "Qibla compass" and "satalite" as "Satellite compass".
     */
    private static final String[] COMPASS_MODES = {"standard", "camera", "vintage", "digital", "aviation",
            "qible", "map", "satalite"};
    private static final String[] COMPASS_NAMES = {"Standard", "Camera", "Vintage", "Digital", "Aviation",
            "Qibla", "Map", "Satellite"};

    /**
     * Set in onCreateView and refilled in onResume, which runs after the view exists.
     */
    private LinearLayout list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_list, container, false);
        list = root.findViewById(R.id.tab_rows);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so a test that just finished shows its result.
        list.removeAllViews();
        // One PrefStore serves the whole rebuild, and results are read fresh each time the tab
        // resumes.
        PrefStore prefs = new PrefStore(requireContext());
        for (int i = 0; i < TEST_KEYS.length; i++) {
            String key = TEST_KEYS[i];
            // Three states. A key with no stored result shows "not tested"; otherwise the stored
            // boolean picks "passed" or "failed". A flash test never run shows "Flash: not
            // tested".
            String result = !prefs.hasResult(key) ? "not tested" : prefs.getResult(key) ? "passed" : "failed";
            // A new Intent is built for each row and captured by its click lambda, so every row
            // keeps its own screen class and key.
            Intent intent = new Intent(getContext(), TEST_SCREENS[i]).putExtra("key", key);
            TabRows.add(list, TEST_NAMES[i] + ": " + result, v -> startActivity(intent));
        }
        // Compass rows come after all fourteen test rows, so the first of them sits at position 14
        // in the list.
        for (int i = 0; i < COMPASS_MODES.length; i++) {
            Intent intent = new Intent(getContext(), CompassDetailActivity.class).putExtra("key", COMPASS_MODES[i]);
            TabRows.add(list, COMPASS_NAMES[i] + " compass", v -> startActivity(intent));
        }
    }
}
