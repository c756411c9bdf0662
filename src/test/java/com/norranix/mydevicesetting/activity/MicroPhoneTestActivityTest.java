/*
 * Checks the microphone screen with a recorder shadow that always reports a fixed amplitude. With
 * the permission granted, the level bar follows that amplitude and a pass is recorded under both
 * the store key and the SharedStatus name. Without it, the screen finishes.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaRecorder;

import com.norranix.mydevicesetting.R;

import java.util.concurrent.TimeUnit;

import lc.SharedStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Installs HalfLevelRecorder for every MediaRecorder created in this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicroPhoneTestActivityTest.HalfLevelRecorder.class)
public class MicroPhoneTestActivityTest {

    /** A recorder that hears half the full amplitude. */
    @Implements(MediaRecorder.class)
    public static class HalfLevelRecorder extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            // Fixed level for every poll; the screen is expected to turn it into 50 on its level
            // bar.
            return 16384;
        }
    }

    @Test
    public void withPermissionLevelBarFollowsAmplitudeAndPassIsRecorded() {
        // Granted in advance, yet the screen is still expected to request the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MicroPhoneTestActivity screen = start(MicroPhoneTestActivity.class, "microphone");
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Advancing 100 ms runs the screen's delayed level update at least once before the bar is
        // read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(50, screen.levelIndicator.getProgress());

        click(screen, R.id.disable_button);
        assertTrue(store().getResult("microphone"));
        assertEquals(1, SharedStatus.getStatus(screen, "Microphone"));
        assertTrue(screen.isFinishing());
        assertBackOnSensorTab(screen);
    }

    @Test
    public void withoutPermissionFinishes() {
        // Without a grant the request is made and the screen finishes, with no permission result
        // delivered.
        MicroPhoneTestActivity screen = start(MicroPhoneTestActivity.class, "microphone");
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(screen.isFinishing());
    }
}
