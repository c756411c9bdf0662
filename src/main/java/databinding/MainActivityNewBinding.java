/*
 * Binds the language selection screen: the language list, the selected language's text and flag,
 * the done button, and an included banner ad block. The banner is bound in two nested levels.
 * BannerAdLayout holds the frame and the shimmer placeholder, and BannerContent holds the
 * FrameLayout for the ad. Each level searches only under its own root view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norranix.mydevicesetting.R;

/** View binding for layout/main_activity_new.xml. */
public final class MainActivityNewBinding {
    private final View root;
    public final RecyclerView languageRecyclerView;
    public final TextView selectedLanguageText;
    public final ImageView flagImage;
    public final View doneButton;
    public final BannerAdLayout bannerAdLayout;

    private MainActivityNewBinding(View root) {
        this.root = root;
        languageRecyclerView = root.findViewById(R.id.language_recycler_view);
        selectedLanguageText = root.findViewById(R.id.selected_language_text);
        flagImage = root.findViewById(R.id.flag_image);
        doneButton = root.findViewById(R.id.done_button);
        // Built last. A layout without banner_ad_layout hands null to the nested constructor,
        // which throws on its first lookup.
        bannerAdLayout = new BannerAdLayout(root.findViewById(R.id.banner_ad_layout));
    }

    public static MainActivityNewBinding inflate(LayoutInflater inflater) {
        return new MainActivityNewBinding(inflater.inflate(R.layout.main_activity_new, null, false));
    }

    public View getRoot() { return root; }

    /** The include layout/lang_ad_block.xml. */
    public static final class BannerAdLayout {
        private final View root;
        public final View adFrame;
        public final ShimmerFrameLayout loadingPlaceholder;
        public final BannerContent bannerContent;

        /**
         * Package-private and built only from the banner_ad_layout view. Its ids carry a lang_
         * prefix and are resolved inside that view alone.
         */
        BannerAdLayout(View root) {
            this.root = root;
            adFrame = root.findViewById(R.id.lang_ad_frame);
            loadingPlaceholder = root.findViewById(R.id.lang_ad_loader);
            // Chains one level down: BannerContent looks only under lang_banner_content.
            bannerContent = new BannerContent(root.findViewById(R.id.lang_banner_content));
        }

        public View getRoot() { return root; }
    }

    /** The ad slot's holder inside the banner block. */
    public static final class BannerContent {
        public final FrameLayout adContainer;

        /**
         * Unlike the other nested bindings, this keeps no root of its own, so only the container
         * is reachable from here.
         */
        BannerContent(View root) { adContainer = root.findViewById(R.id.lang_ad_container); }
    }
}
