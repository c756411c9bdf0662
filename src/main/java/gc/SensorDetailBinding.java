package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norranix.mydevicesetting.R;

/** View binding for layout/sensor_detail.xml (ad block: layout/sensor_detail_ad_block.xml). */
public final class SensorDetailBinding {
    private final View root;
    public final RecyclerView infoRecycler;
    public final TextView sensorName;
    public final View backButton;
    public final AdLayout adLayout;

    private SensorDetailBinding(View root) {
        this.root = root;
        infoRecycler = root.findViewById(R.id.info_recycler);
        sensorName = root.findViewById(R.id.sensor_name);
        backButton = root.findViewById(R.id.back_button);
        adLayout = new AdLayout(root.findViewById(R.id.ad_layout));
    }

    public static SensorDetailBinding inflate(LayoutInflater inflater) {
        return new SensorDetailBinding(inflater.inflate(R.layout.sensor_detail, null, false));
    }

    public View getRoot() {
        return root;
    }

    /** The included ad block. */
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
