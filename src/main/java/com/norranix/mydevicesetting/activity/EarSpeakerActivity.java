/*
 * Plays a bundled test clip through the earpiece. onCreate switches audio to communication mode
 * with the speakerphone off and the voice-call stream at maximum, then prepares and starts a
 * MediaPlayer tagged for voice communication. Pass or fail stops playback and records the verdict
 * under the intent's "key" in PrefStore. Each then adjusts the shared counter according to the
 * "<key>test" marker, reopens MainActivity and stores 1 or 0 in SharedStatus under "Ear Speaker".
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

import java.io.IOException;

import jc.BaseActivity;

import lc.PrefStore;
import lc.SharedStatus;

public class EarSpeakerActivity extends BaseActivity {

    ImageView backButton;
    PrefStore prefs;
    String testKey;
    Context context = this;

    private TextView passButton;
    private TextView failButton;

    /**
     * Single player created in onCreate and stopped by either verdict button.
     */
    MediaPlayer player;

    /**
     * Stores the verdict in SharedStatus, finishes and releases the player, logging the "Ear
     * Speaker" status before and after the write.
     */
    private void setResult(String title, int result) {
        Log.d("SharedStatus", title + " old " + String.valueOf(SharedStatus.getStatus(EarSpeakerActivity.this, "Ear Speaker")));

        // Store the result
        SharedStatus.setStatus(this, title, result);
        finish();
        player.release();

        // Log the new result
        Log.d("SharedStatus", title + " new " + String.valueOf(SharedStatus.getStatus(EarSpeakerActivity.this, "Ear Speaker")));
    }

    private void back(View view) {
        onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ear_speaker);

        passButton = findViewById(R.id.pass_button_ear2);
        failButton = findViewById(R.id.fail_button_ear2);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::back);

        prefs = new PrefStore(context);
        testKey = getIntent().getStringExtra("key");

        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            // Communication mode with the speakerphone off sends voice-communication audio to the
            // earpiece rather than the loudspeaker.
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(false);
            // Raises the voice-call stream to its maximum with flags 0, so no volume panel is
            // shown.
            mAudioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0
            );
        }

        player = new MediaPlayer();
        // Voice-communication attributes tie this playback to the audio mode and routing chosen
        // above.
        player.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build());

        // set the audio file you want to play
        String path = "android.resource://" + getPackageName() + "/" + R.raw.test_audio;
        try
        {
            Uri audioUri = Uri.parse(path);
            player.setDataSource(this, audioUri);
            // prepare() is synchronous, so the clip is ready before start() below; an IOException
            // is only printed.
            player.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // start the media player
        player.start();

        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.stop();
                prefs.setResult(testKey, true);

                if (!prefs.hasResult(testKey + "test")) {
                    prefs.setCount(prefs.getCount() + 1);
                    prefs.addResult(testKey + "test");
                }
                // MainActivity is started first, then setResult records 1, finishes and releases
                // the player.
                EarSpeakerActivity.this.onBackPressed();
                setResult("Ear Speaker", 1);
            }
        });

        failButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setResult(testKey, false);
                
                player.stop();

                // The count falls only while this key has no "<key>test" marker; no marker is
                // written on failure.
                if (!prefs.hasResult(testKey + "test")) {
                    prefs.setCount(prefs.getCount() - 1);
                    
                }

                EarSpeakerActivity.this.onBackPressed();
                setResult("Ear Speaker", 0);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
