/*
 * Inflates the Wi-Fi details layout and exposes the texts for SSID, link speed, IP address, BSSID
 * and frequency, plus the back button and the shared ad block. The ad block is wrapped by
 * AdBlockBinding from this layout's ad_layout view, the same way SensorDetailBinding does.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/wifi_details.xml (ad block: AdBlockBinding). */
public final class WifiDetailsBinding {
    private final View root;
    /**
     * All five detail fields are TextViews, so values can be written without casts.
     */
    public final TextView ssidText;
    public final TextView linkSpeedText;
    public final TextView ipText;
    public final TextView bssidText;
    public final TextView frequencyText;
    public final View backButton;
    public final AdBlockBinding adLayout;

    private WifiDetailsBinding(View root) {
        this.root = root;
        ssidText = root.findViewById(R.id.ssid_text);
        linkSpeedText = root.findViewById(R.id.link_speed_text);
        ipText = root.findViewById(R.id.ip_text);
        bssidText = root.findViewById(R.id.bssid_text);
        frequencyText = root.findViewById(R.id.frequency_text);
        backButton = root.findViewById(R.id.back_button);
        adLayout = new AdBlockBinding(root.findViewById(R.id.ad_layout));
    }

    public static WifiDetailsBinding inflate(LayoutInflater inflater) {
        return new WifiDetailsBinding(inflater.inflate(R.layout.wifi_details, null, false));
    }

    public View getRoot() {
        return root;
    }
}
