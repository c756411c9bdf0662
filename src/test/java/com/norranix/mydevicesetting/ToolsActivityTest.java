/*
 * Robolectric tests of the tools screen. Each test builds ToolsActivity, fires a tile click or
 * back, and checks which activity was started next. The static ad fields on ActivitySplash are set
 * before setupActivity, so they are already in place when the screen is created. Because those
 * fields are static and outlive a single test, the @After hook resets them.
 */
package com.norranix.mydevicesetting;

import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.back;
import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolsActivityTest {

    @After
    public void resetAds() {
        // Ad state lives in static fields shared by every test in the run, so it is cleared after
        // each one to keep results independent of test order.
        ModelDisplayActivityTestUtil.resetAds();
    }

    @Test
    public void compassTileOpensTheStandardCompass() {
        ToolsActivity screen = Robolectric.setupActivity(ToolsActivity.class);
        // click returns the Intent the screen started. The compass tile must target
        // CompassDetailActivity by class name and pass "standard" as the dial mode in the "key"
        // extra.
        Intent next = click(screen, R.id.compass);
        assertEquals("com.norranix.mydevicesetting.activity.CompassDetailActivity", next.getComponent().getClassName());
        assertEquals("standard", next.getStringExtra("key"));
    }

    @Test
    public void backGoesToTheHub() {
        ToolsActivity screen = Robolectric.setupActivity(ToolsActivity.class);
        assertEquals(MainActivity2.class.getName(), back(screen).getComponent().getClassName());
    }

    /** The tiles are gated by the storage-info unit, back by the tools unit. */
    @Test
    public void tilesFollowTheStorageInfoUnitAndBackTheToolsUnit() {
        // With a non-empty interstitial unit and the loading flag "1", back is expected to go
        // through a dialog, while the tiles, gated by a different unit, still navigate directly.
        ActivitySplash.full_screen_tools = "test-unit";
        ActivitySplash.ads_loading_flg_all = "1";
        ToolsActivity screen = Robolectric.setupActivity(ToolsActivity.class);

        screen.findViewById(R.id.metal).performClick();
        // No dialog at all proves the metal tile started its activity at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MetalDetectorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.onBackPressed();
        // Back first shows a dialog instead of navigating; the hub only starts after the main
        // looper runs its queued work.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity2.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
