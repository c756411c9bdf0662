/*
 * Tests the flashlight screen using the package manager's camera features and a shadow camera
 * manager. Start turns the torch on, and every exit button turns it off and finishes; pass and
 * fail also store the result. A missing camera or flash gives a toast and finishes the screen. Its
 * count rule differs from the accelerometer's: a fail on an unpassed key keeps the count at 0, and
 * a fail on a passed key lowers it.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;

import com.norranix.mydevicesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashTestActivityTest {

    /**
     * Sets both camera features on the shadow package manager. The toasts show that the no-camera
     * case is reported before the no-flash case.
     */
    private void camera(boolean any, boolean flash) {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, any);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    }

    @Test
    public void startTurnsTorchOnAndPassFailBackTurnItOff() {
        camera(true, true);
        ShadowCameraManager camera = shadowOf(app().getSystemService(CameraManager.class));
        // Camera "0" must exist for the screen to set its torch mode and for the test to read it
        // back.
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        int[] exits = {R.id.pass_button, R.id.fail_button, R.id.back_button};
        for (int exit : exits) {
            FlashTestActivity screen = start(FlashTestActivity.class, "flash");
            click(screen, R.id.start_button);
            assertTrue(camera.getTorchMode("0"));
            click(screen, exit);
            assertFalse(camera.getTorchMode("0"));
            assertTrue(screen.isFinishing());
            // Back is only checked for the torch going off and the screen finishing.
            if (exit == R.id.pass_button) assertTrue(store().getResult("flash"));
            if (exit == R.id.fail_button) assertFalse(store().getResult("flash"));
        }
    }

    @Test
    public void noCameraOrNoFlashToastsAndFinishes() {
        camera(false, false);
        assertTrue(start(FlashTestActivity.class, "flash").isFinishing());
        assertEquals("This device has no camera", ShadowToast.getTextOfLatestToast());
        camera(true, false);
        assertTrue(start(FlashTestActivity.class, "flash").isFinishing());
        assertEquals("This device has no flash light", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countRisesOncePerKeyAndEachFailOfAPassedKeyLowersIt() {
        camera(true, true);
        // Trace: failing "a" keeps the count at 0. Passing "b" twice gives 1, not 2. Failing the
        // passed "b" drops it back to 0.
        run(FlashTestActivity.class, "a", R.id.fail_button);
        assertEquals(0, store().getCount());
        run(FlashTestActivity.class, "b", R.id.pass_button);
        run(FlashTestActivity.class, "b", R.id.pass_button);
        assertEquals(1, store().getCount());
        run(FlashTestActivity.class, "b", R.id.fail_button);
        assertEquals(0, store().getCount());
    }
}
