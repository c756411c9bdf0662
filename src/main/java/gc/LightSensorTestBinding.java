/*
 * Inflates the light sensor test layout detached from a parent and keeps its back, pass and fail
 * buttons plus the view for the lux reading.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/light_sensor_test.xml. */
public final class LightSensorTestBinding {
    private final View root;
    public final View backButton;
    public final View passButton;
    public final View failButton;
    /**
     * Unlike the buttons, this is typed as TextView, so callers can set text without a cast.
     */
    public final TextView luxText;

    private LightSensorTestBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        passButton = root.findViewById(R.id.pass_button);
        failButton = root.findViewById(R.id.fail_button);
        luxText = root.findViewById(R.id.lux_text);
    }

    public static LightSensorTestBinding inflate(LayoutInflater inflater) {
        return new LightSensorTestBinding(inflater.inflate(R.layout.light_sensor_test, null, false));
    }

    public View getRoot() {
        return root;
    }
}
