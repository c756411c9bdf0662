/*
 * Binds the Wi-Fi scan screen's network list, back button and ad banner. Its nested AdLayout is
 * shared, because ConnectedListBinding builds the same class for its own banner. Both layouts must
 * therefore give that block the ad_progress and ad_view ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/scan_wifi.xml. */
public final class ScanWifiBinding {
    private final View root;
    public final RecyclerView networkList;
    public final View backButton;
    public final AdLayout adLayout;

    private ScanWifiBinding(View root) {
        this.root = root;
        networkList = root.findViewById(R.id.network_list);
        backButton = root.findViewById(R.id.back_button);
        // Built last. A missing ad_layout view passes null to AdLayout, which throws on its first
        // lookup.
        adLayout = new AdLayout(root.findViewById(R.id.ad_layout));
    }

    public static ScanWifiBinding inflate(LayoutInflater inflater) {
        return new ScanWifiBinding(inflater.inflate(R.layout.scan_wifi, null, false));
    }

    public View getRoot() {
        return root;
    }

    /** View binding for layout/net_ad_banner.xml (also the ad banner of ConnectedListBinding). */
    public static final class AdLayout {
        private final View root;
        public final View adProgress;
        public final FrameLayout adView;

        /**
         * Package-private so that bindings in this package, this one and ConnectedListBinding, can
         * build it from the ad_layout view they find.
         */
        AdLayout(View root) {
            this.root = root;
            adProgress = root.findViewById(R.id.ad_progress);
            // Both lookups return null if the given view lacks the id. Nothing here checks for
            // that.
            adView = root.findViewById(R.id.ad_view);
        }

        public View getRoot() {
            return root;
        }
    }
}
