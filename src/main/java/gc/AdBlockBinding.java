/*
 * Wraps an ad block that is already inflated inside a parent layout; SensorDetailBinding and
 * WifiDetailsBinding build one from their ad_layout view instead of inflating it. The nested
 * AdContent searches for ad_view only inside the ad_content child.
 */
package gc;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norranix.mydevicesetting.R;

/** View binding for layout/ad_block.xml, the ad block included by wifi_details and sensor_detail. */
public final class AdBlockBinding {
    private final View root;
    public final View adContainer;
    public final ShimmerFrameLayout loadingView;
    public final AdContent adContent;

    /**
     * Package-private, so only parent bindings in gc create it. It needs ad_content to exist,
     * because AdContent searches that child right away.
     */
    AdBlockBinding(View root) {
        this.root = root;
        adContainer = root.findViewById(R.id.ad_container);
        loadingView = root.findViewById(R.id.loading_view);
        adContent = new AdContent(root.findViewById(R.id.ad_content));
    }

    public View getRoot() {
        return root;
    }

    /** The ad slot inside the ad block. */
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
