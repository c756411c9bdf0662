/*
 * Inflates the info layout and exposes its pager, skip and next buttons, and the ad section. The
 * ad section uses nested bindings: AdSection finds the background, the shimmer loader and the
 * native ad holder inside ad_section, and NativeAd then finds the ad frame inside info_native_ad.
 * Each lookup therefore searches only its own subtree.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norranix.mydevicesetting.R;

/** View binding for layout/info.xml. */
public final class InfoBinding {
    private final View root;
    /**
     * This is the AndroidX ViewPager2, not the older ViewPager used by MainBinding.
     */
    public final ViewPager2 pager;
    public final View skipButton;
    public final TextView nextButton;
    public final AdSection adSection;

    private InfoBinding(View root) {
        this.root = root;
        pager = root.findViewById(R.id.pager);
        skipButton = root.findViewById(R.id.skip_button);
        nextButton = root.findViewById(R.id.next_button);
        adSection = new AdSection(root.findViewById(R.id.ad_section));
    }

    public static InfoBinding inflate(LayoutInflater inflater) {
        return new InfoBinding(inflater.inflate(R.layout.info, null, false));
    }

    /**
     * This is the only binding in gc whose accessor is named root() instead of getRoot().
     */
    public View root() { return root; }

    /** The include layout/info_ad_section.xml. */
    public static final class AdSection {
        private final View root;
        public final View background;
        public final ShimmerFrameLayout loader;
        public final NativeAd nativeAd;

        AdSection(View root) {
            this.root = root;
            background = root.findViewById(R.id.info_ad_background);
            loader = root.findViewById(R.id.info_ad_loader);
            nativeAd = new NativeAd(root.findViewById(R.id.info_native_ad));
        }

        public View root() { return root; }
    }

    /** The ad slot's holder inside the ad section. */
    public static final class NativeAd {
        /**
         * NativeAd keeps no root reference, only the inner frame.
         */
        public final FrameLayout adView;

        NativeAd(View root) { adView = root.findViewById(R.id.info_ad_view); }
    }
}
