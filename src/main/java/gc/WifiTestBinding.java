/*
 * Inflates the Wi-Fi test layout and keeps its two state panels, one for Wi-Fi off and one for on,
 * plus the finish and back buttons.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/wifi_test.xml. */
public final class WifiTestBinding {
    private final View root;
    /**
     * Both panels are found up front, whichever of them is currently visible.
     */
    public final View wifiOffLayout;
    public final View wifiOnLayout;
    public final View finishButton;
    public final View backButton;

    private WifiTestBinding(View root) {
        this.root = root;
        wifiOffLayout = root.findViewById(R.id.wifi_off_layout);
        wifiOnLayout = root.findViewById(R.id.wifi_on_layout);
        finishButton = root.findViewById(R.id.finish_button);
        backButton = root.findViewById(R.id.back_button);
    }

    public static WifiTestBinding inflate(LayoutInflater inflater) {
        return new WifiTestBinding(inflater.inflate(R.layout.wifi_test, null, false));
    }

    public View getRoot() {
        return root;
    }
}
