/*
 * Checks the two speaker screens, which both play the bundled test_audio resource. Each test opens
 * its screen through the shared HardwareScreens helpers under a result key. It then checks that
 * the player holds that resource, is playing and that the stream is at full volume. Finally it
 * presses pass or fail and checks the stored result, the SharedStatus value and the return to the
 * sensor tab.
 */
package com.norranix.mydevicesetting.activity;

import static com.norranix.mydevicesetting.activity.HardwareScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioAttributes;
import android.media.AudioManager;

import com.norranix.mydevicesetting.R;

import lc.SharedStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Loudspeaker and ear speaker: both play raw/test_audio. */
@RunWith(RobolectricTestRunner.class)
public class LoudSpeakerActivityTest {

    /**
     * Built from the package and the raw resource id, so it must match the source the screens give
     * their MediaPlayer for the equality checks to hold.
     */
    private final DataSource testAudio = DataSource.toDataSource("android.resource://com.norranix.mydevicesetting/" + R.raw.test_audio);

    @Before
    public void knowTestAudio() {
        // Registers media info for the resource so the shadow player can prepare and play it; 500
        // is the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(testAudio, new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @Test
    public void loudSpeakerPlaysToneOnMusicStreamAtFullVolume() {
        LoudSpeakerActivity screen = start(LoudSpeakerActivity.class, "loudspeaker");
        assertEquals(testAudio, shadowOf(screen.player).getDataSource());
        assertTrue(screen.player.isPlaying());
        AudioManager audio = app().getSystemService(AudioManager.class);
        // The music stream's current volume must equal its maximum, so the screen is expected to
        // raise it on open.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(screen, R.id.pass_button_speaker);
        assertTrue(store().getResult("loudspeaker"));
        // SharedStatus uses the display name "Loudspeaker", not the store key, and holds 1 for a
        // pass.
        assertEquals(1, SharedStatus.getStatus(screen, "Loudspeaker"));
        assertTrue(screen.isFinishing());
        assertBackOnSensorTab(screen);
    }

    @Test
    public void earSpeakerPlaysToneAsVoiceCallAtFullVolume() {
        EarSpeakerActivity screen = start(EarSpeakerActivity.class, "earspeaker");
        assertEquals(testAudio, shadowOf(screen.player).getDataSource());
        assertTrue(screen.player.isPlaying());
        // The ear speaker is told apart from the loudspeaker by voice-communication usage and the
        // in-communication audio mode, both at full voice-call volume.
        assertEquals(AudioAttributes.USAGE_VOICE_COMMUNICATION, shadowOf(screen.player).getAudioAttributes().getUsage());
        AudioManager audio = app().getSystemService(AudioManager.class);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        click(screen, R.id.fail_button_ear2);
        assertFalse(store().getResult("earspeaker"));
        // The result is false but present, which separates a recorded fail from a test that never
        // ran.
        assertTrue(store().hasResult("earspeaker"));
        assertEquals(0, SharedStatus.getStatus(screen, "Ear Speaker"));
        assertTrue(screen.isFinishing());
        assertBackOnSensorTab(screen);
    }
}
