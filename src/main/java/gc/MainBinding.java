/*
 * Inflates the main layout and exposes the subscribe and settings views, a TabLayout, a ViewPager
 * and the ad area. The ad area is a nested AdBinding built from the ad_binding view, and its
 * container and frame are searched only within that include.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norranix.mydevicesetting.R;

/** View binding for layout/main.xml. */
public final class MainBinding {
    private final View root;
    public final View subscribeView;
    public final View settingView;
    public final TabLayout tabLayout;
    /**
     * This is the older androidx.viewpager ViewPager, not ViewPager2 as in InfoBinding.
     */
    public final ViewPager viewPager;
    public final AdBinding adBinding;

    private MainBinding(View root) {
        this.root = root;
        subscribeView = root.findViewById(R.id.subscribe_view);
        settingView = root.findViewById(R.id.setting_view);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        adBinding = new AdBinding(root.findViewById(R.id.ad_binding));
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return new MainBinding(inflater.inflate(R.layout.main, null, false));
    }

    public View getRoot() {
        return root;
    }

    /** View binding for the included layout/main_ad_block.xml. */
    public static final class AdBinding {
        private final View root;
        public final View adContainer;
        public final FrameLayout adView;

        /**
         * The ids ad_container and ad_view are also used by AdBlockBinding's layout. These lookups
         * are scoped to this include's root, so each search stays inside this block.
         */
        AdBinding(View root) {
            this.root = root;
            adContainer = root.findViewById(R.id.ad_container);
            adView = root.findViewById(R.id.ad_view);
        }

        public View getRoot() {
            return root;
        }
    }
}
