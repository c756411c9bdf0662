package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norranix.mydevicesetting.R;

/** View binding for layout/wifi_details.xml. */
public final class WifiDetailsBinding {
    private final View root;
    public final TextView ssidText;
    public final TextView linkSpeedText;
    public final TextView ipText;
    public final TextView bssidText;
    public final TextView frequencyText;
    public final View backButton;
    public final AdLayout adLayout;

    private WifiDetailsBinding(View root) {
        this.root = root;
        ssidText = root.findViewById(R.id.ssid_text);
        linkSpeedText = root.findViewById(R.id.link_speed_text);
        ipText = root.findViewById(R.id.ip_text);
        bssidText = root.findViewById(R.id.bssid_text);
        frequencyText = root.findViewById(R.id.frequency_text);
        backButton = root.findViewById(R.id.back_button);
        adLayout = new AdLayout(root.findViewById(R.id.ad_layout));
    }

    public static WifiDetailsBinding inflate(LayoutInflater inflater) {
        return new WifiDetailsBinding(inflater.inflate(R.layout.wifi_details, null, false));
    }

    public View getRoot() {
        return root;
    }

    /** View binding for layout/wifi_details_ad_block.xml. */
    public static final class AdLayout {
        private final View root;
        public final View adContainer;
        public final ShimmerFrameLayout loadingView;
        public final AdContent adContent;

        AdLayout(View root) {
            this.root = root;
            adContainer = root.findViewById(R.id.ad_container);
            loadingView = root.findViewById(R.id.loading_view);
            adContent = new AdContent(root.findViewById(R.id.ad_content));
        }

        public View getRoot() {
            return root;
        }
    }

    /** View binding for layout/wifi_details_ad_content.xml. */
    public static final class AdContent {
        private final View root;
        public final FrameLayout adView;

        AdContent(View root) {
            this.root = root;
            adView = root.findViewById(R.id.ad_view);
        }

        public View getRoot() {
            return root;
        }
    }
}
