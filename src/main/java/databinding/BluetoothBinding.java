/*
 * Binds the Bluetooth screen's layout. The disabled and enabled panels and the back and close
 * buttons are found once in the constructor and exposed as final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/bluetooth.xml. */
public final class BluetoothBinding {
    private final View root;
    public final View disabledLayout;
    public final View enabledLayout;
    public final View backButton;
    public final View closeButton;

    private BluetoothBinding(View root) {
        this.root = root;
        disabledLayout = root.findViewById(R.id.disabled_layout);
        enabledLayout = root.findViewById(R.id.enabled_layout);
        backButton = root.findViewById(R.id.back_button);
        closeButton = root.findViewById(R.id.close_button);
    }

    /**
     * Null parent and attachToRoot false, so the returned root is detached. Layout attributes on
     * its root element have no parent to build params from.
     */
    public static BluetoothBinding inflate(LayoutInflater inflater) {
        return new BluetoothBinding(inflater.inflate(R.layout.bluetooth, null, false));
    }

    public View getRoot() {
        return root;
    }
}
