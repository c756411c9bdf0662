/*
 * Drives the storage-and-info hub. Each tile's click goes through the shared click helper, the
 * target screen is built from the returned intent, and its rows and back navigation are checked.
 * Storage and RAM figures are fed in through Robolectric shadows before the screens read them. The
 * expected strings are worked out from those inputs in GB of 1024³ bytes. The last two tests cover
 * the interstitial gate with the on-demand loading flag on and off, and resetAds clears the static
 * ad settings after every test.
 */
package com.norranix.mydevicesetting;

import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.back;
import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.click;
import static com.norranix.mydevicesetting.ModelDisplayActivityTestUtil.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoActivityTest {

    /**
     * 1024³ bytes, the unit the expected storage and RAM strings are worked out in.
     */
    private static final long GB = 1024L * 1024 * 1024;

    @After
    public void resetAds() {
        ModelDisplayActivityTestUtil.resetAds();
    }

    @Test
    public void storageTileShowsTotalAvailableAndUsedGbAndBackReturns() {
        // 10 GB of 4 KB blocks, 2.5 GB of them available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2621440, 655360, 655360);
        StorageInfoActivity screen = Robolectric.setupActivity(StorageInfoActivity.class);
        Intent next = click(screen, R.id.storage);
        assertEquals(StorageActivity.class.getName(), next.getComponent().getClassName());

        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, next).setup().get();
        // The totals come from 4096-byte blocks: 2621440 × 4096 B = 10 GB total, and 655360 × 4096
        // B = 2.5 GB available. Used is the difference, 7.5 GB.
        assertEquals(Arrays.asList("Total: 10.0GB", "Available: 2.5GB", "Used: 7.5GB"), rows(storage));
        assertEquals(StorageInfoActivity.class.getName(), back(storage).getComponent().getClassName());
    }

    @Test
    public void cpuTileShowsMinusOneWithoutFrequencyStatsAndBackReturns() {
        StorageInfoActivity screen = Robolectric.setupActivity(StorageInfoActivity.class);
        Intent next = click(screen, R.id.cpu);
        assertEquals(CPUActivity.class.getName(), next.getComponent().getClassName());

        CPUActivity cpu = Robolectric.buildActivity(CPUActivity.class, next).setup().get();
        // With no CPU frequency stats in this runtime, the screen's value is -1. rows joins title
        // and info with a space, giving "CPU MHZ -1".
        assertEquals(Arrays.asList("CPU MHZ -1"), rows(cpu));
        assertEquals(StorageInfoActivity.class.getName(), back(cpu).getComponent().getClassName());
    }

    @Test
    public void ramTileShowsTotalAvailableAndUsedMemoryAndBackReturns() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4 * GB;
        memory.availMem = GB + GB / 4;
        StorageInfoActivity screen = Robolectric.setupActivity(StorageInfoActivity.class);
        // The memory info is set before the click, so the RAM screen built afterwards reads these
        // figures.
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Intent next = click(screen, R.id.ram);
        assertEquals(RAMActivity.class.getName(), next.getComponent().getClassName());

        RAMActivity ram = Robolectric.buildActivity(RAMActivity.class, next).setup().get();
        // 4 GB total and 1 GB + 0.25 GB = 1.25 GB available give 4 − 1.25 = 2.75 GB used.
        assertEquals(Arrays.asList("Total: 4.0GB", "Available: 1.25GB", "Used: 2.75GB"), rows(ram));
        assertEquals(StorageInfoActivity.class.getName(), back(ram).getComponent().getClassName());
    }

    @Test
    public void backGoesToTheHub() {
        StorageInfoActivity screen = Robolectric.setupActivity(StorageInfoActivity.class);
        // Back from this hub starts MainActivity2, the same as from the model-and-display hub.
        assertEquals(MainActivity2.class.getName(), back(screen).getComponent().getClassName());
    }

    /** The gate's on-demand path: "Showing Ads..." while the ad loads, the screen opens once the ad closes. */
    @Test
    public void onDemandInterstitialShowsProgressThenOpensTheTile() {
        ActivitySplash.full_screen_storageinfo = "test-unit";
        // Flag "1" with a live unit makes the gate load the ad only when a tile is clicked,
        // showing progress meanwhile.
        ActivitySplash.ads_loading_flg_all = "1";
        StorageInfoActivity screen = Robolectric.setupActivity(StorageInfoActivity.class);

        screen.findViewById(R.id.cpu).performClick();
        // The dialog is read before any idle, so it is caught while the load is still pending and
        // nothing has been started.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Showing Ads...", shadowOf((ProgressDialog) progress).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Idling runs the ad's load, show and close. The gate then dismisses the dialog, leaves
        // needToShow false and opens the tile's screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertFalse(MyApplication.needToShow);
        assertEquals(CPUActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without the loading flag a live unit neither loads nor waits: the tile opens at once. */
    @Test
    public void liveUnitWithoutLoadingFlagOpensAtOnce() {
        ActivitySplash.full_screen_storageinfo = "test-unit";
        // ads_loading_flg_all is not set to "1" here, so even with a live unit no dialog appears
        // and the tile opens on the click alone.
        StorageInfoActivity screen = Robolectric.setupActivity(StorageInfoActivity.class);
        screen.findViewById(R.id.storage).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(StorageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
