/*
 * Tests the twelve tiles of ShortcutsActivity. start builds the screen and lays out its
 * RecyclerView tall enough for every tile to have a view holder. click presses the tile at an
 * adapter position and returns the intent it started, or null. Tiles are checked by settings
 * action, by an explicit component for data usage, by the fallback when that component cannot be
 * resolved, and by the torch state for the flash tile.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsActivityTest {
    private ShortcutsActivity shortcuts;

    private ShortcutsActivity start() {
        shortcuts = Robolectric.buildActivity(ShortcutsActivity.class).setup().get();
        RecyclerView tiles = shortcuts.recyclerView;
        // A 4000 px tall pass lays out all twelve tiles. A shorter one would leave
        // findViewHolderForAdapterPosition returning null for tiles off screen.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 4000);
        return shortcuts;
    }

    private Intent click(int tile) {
        // There is no looper idle here, so the start or toast is read straight after the click.
        shortcuts.recyclerView.findViewHolderForAdapterPosition(tile).itemView.performClick();
        return shadowOf(shortcuts).getNextStartedActivity();
    }

    @Test
    public void theTwelveTilesOpenTheirSettingsScreens() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        start();
        assertEquals(12, shortcuts.recyclerView.getAdapter().getItemCount());
        // Positions 2 and 5 are null: the torch tile starts nothing, and the data-usage tile is
        // checked by component after the loop.
        String[] screens = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS, null,
                Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS, null,
                Settings.ACTION_SOUND_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_ACCESSIBILITY_SETTINGS,
                Settings.ACTION_CAST_SETTINGS, Settings.ACTION_NFC_SETTINGS};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) assertEquals(screens[i], click(i).getAction());
        }
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"),
                click(5).getComponent());
    }

    @Test
    public void dataUsageFallsBackToSettingsAndNfcSaysWhenThereIsNone() {
        start();
        // This makes starting an intent that nothing resolves fail. The data-usage component is
        // not registered here, so only the screen's fallback to ACTION_SETTINGS gets through.
        shadowOf(shortcuts.getApplication()).checkActivities(true);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.Settings";
        shadowOf(shortcuts.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_SETTINGS), settings);
        assertEquals(Settings.ACTION_SETTINGS, click(5).getAction());

        // FEATURE_NFC is not set in this test, so the NFC tile starts nothing and shows a toast.
        assertNull(click(11));
        assertEquals("NFC is not available in your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTorchTileTurnsTheFlashOnAndOff() throws Exception {
        FeatureInfo feature = new FeatureInfo();
        feature.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(feature);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        start();
        CameraManager cameras = shortcuts.getSystemService(CameraManager.class);
        // The camera is added after start, so the tile must look it up at click time. The second
        // click turns the torch back off.
        shadowOf(cameras).addCamera("0", flash);
        click(2);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(2);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
