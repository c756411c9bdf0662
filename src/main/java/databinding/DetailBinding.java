/*
 * Binds the detail screen in three nested levels. The outer binding holds the security, level,
 * frequency, channel-width and distance texts, the name text and the lock image. AdLayout wraps
 * the ad block with its card and shimmer placeholder, and AdContent wraps the frame that holds the
 * ad. The constructors chain downward, and each resolves ids only inside its own root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norranix.mydevicesetting.R;

/** View binding for layout/detail.xml. */
public final class DetailBinding {
    private final View root;
    public final View backButton;
    public final TextView nameText;
    public final TextView securityText;
    public final TextView levelText;
    public final TextView frequencyText;
    public final TextView channelWidthText;
    public final TextView distanceText;
    public final ImageView lockImage;
    public final AdLayout adLayout;

    private DetailBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        nameText = root.findViewById(R.id.name_text);
        securityText = root.findViewById(R.id.security_text);
        levelText = root.findViewById(R.id.level_text);
        frequencyText = root.findViewById(R.id.frequency_text);
        channelWidthText = root.findViewById(R.id.channel_width_text);
        distanceText = root.findViewById(R.id.distance_text);
        lockImage = root.findViewById(R.id.lock_image);
        // Built after the plain fields. A layout with no ad_layout view passes null to the
        // AdLayout constructor, which then throws on its first findViewById.
        adLayout = new AdLayout(root.findViewById(R.id.ad_layout));
    }

    public static DetailBinding inflate(LayoutInflater inflater) {
        return new DetailBinding(inflater.inflate(R.layout.detail, null, false));
    }

    public View getRoot() {
        return root;
    }

    /** View binding for layout/detail_ad_block.xml. */
    public static final class AdLayout {
        private final View root;
        public final View adCard;
        public final ShimmerFrameLayout loadingView;
        public final AdContent adContent;

        /**
         * Package-private, so only code in this package, here DetailBinding, builds it from the
         * view found under ad_layout.
         */
        AdLayout(View root) {
            this.root = root;
            adCard = root.findViewById(R.id.ad_card);
            loadingView = root.findViewById(R.id.loading_view);
            // The same chaining one level down: AdContent searches only below the ad_content view.
            adContent = new AdContent(root.findViewById(R.id.ad_content));
        }

        public View getRoot() {
            return root;
        }
    }

    /** View binding for layout/detail_ad_content.xml. */
    public static final class AdContent {
        private final View root;
        public final FrameLayout adContainer;

        /**
         * adContainer is null if the content layout has no ad_container view, and nothing here
         * checks for that.
         */
        AdContent(View root) {
            this.root = root;
            adContainer = root.findViewById(R.id.ad_container);
        }

        public View getRoot() {
            return root;
        }
    }
}
