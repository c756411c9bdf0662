/*
 * Inflates the Wi-Fi dialog layout detached from any parent and keeps its settings and cancel
 * buttons.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/wifi_dialog.xml. */
public final class WifiDialogBinding {
    private final View root;
    public final View settingsButton;
    public final View cancelButton;

    private WifiDialogBinding(View root) {
        this.root = root;
        settingsButton = root.findViewById(R.id.settings_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    /**
     * Each call inflates a new tree. The root is attached to nothing until the caller uses it.
     */
    public static WifiDialogBinding inflate(LayoutInflater inflater) {
        return new WifiDialogBinding(inflater.inflate(R.layout.wifi_dialog, null, false));
    }

    public View getRoot() {
        return root;
    }
}
