/*
 * Tests the hub screen. Each of its six tiles starts its own screen, and back starts the start
 * screen. The banner row holds an ad view with the main banner unit and is 50 dp high.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void hubTilesOpenTheirScreensBackReturnsToStartAndTheBannerRowFitsTheAd() {
        MainActivity2 hub = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ImageView[] tiles = {hub.device, hub.network, hub.model, hub.storage, hub.tools, hub.setting};
        // Screens are listed in tile order, relative to the app package; the network tile's target
        // is in the activity subpackage.
        String[] screens = {"DeviceInfoActivity", "activity.WifiDetailsActivity", "ModelDisplayActivity",
                "StorageInfoActivity", "ToolsActivity", "ShortcutsActivity"};
        for (int i = 0; i < tiles.length; i++) {
            // Each getNextStartedActivity call consumes the intent, so each click is checked on
            // its own.
            tiles[i].performClick();
            assertEquals("com.norranix.mydevicesetting." + screens[i],
                    shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }

        hub.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        AdView banner = (AdView) ((ViewGroup) hub.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(ActivitySplash.banner_main, banner.getAdUnitId());
        // This is 50 dp in pixels at the current density: 50 at 160 dpi and 100 at 320 dpi, with
        // the cast dropping any fraction.
        int fiftyDp = (int) (50 * hub.getResources().getDisplayMetrics().densityDpi / 160f);
        assertEquals(fiftyDp, hub.findViewById(R.id.layADs).getLayoutParams().height);
    }
}
