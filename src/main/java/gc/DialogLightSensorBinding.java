/*
 * Inflates the light sensor dialog layout with no parent and keeps its root and OK button.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/dialog_light_sensor.xml. */
public final class DialogLightSensorBinding {
    private final View root;
    public final View okButton;

    private DialogLightSensorBinding(View root) {
        this.root = root;
        okButton = root.findViewById(R.id.ok_button);
    }

    public static DialogLightSensorBinding inflate(LayoutInflater inflater) {
        // With a null parent, the XML root's layout_* attributes are not turned into LayoutParams
        // until a container adds the view.
        return new DialogLightSensorBinding(inflater.inflate(R.layout.dialog_light_sensor, null, false));
    }

    public View getRoot() {
        return root;
    }
}
