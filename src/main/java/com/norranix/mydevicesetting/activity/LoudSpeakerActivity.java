/*
 * Plays the bundled test clip through the loudspeaker at full media volume and lets the user judge
 * it. onCreate raises the music stream to its maximum, creates and starts the player, and wires
 * the pass and fail buttons. Each button stops playback, writes the verdict under the intent's
 * "key" in PrefStore and adjusts the shared counter according to the "<key>test" marker. It then
 * starts MainActivity through onBackPressed and stores 1 or 0 in SharedStatus under "Loudspeaker".
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

import jc.BaseActivity;

import lc.PrefStore;
import lc.SharedStatus;

public class LoudSpeakerActivity extends BaseActivity {

    TextView passButton;
    TextView failButton;
    Context context = this;

    ImageView backButton;

    MediaPlayer player;

    private AudioManager audioManager;

    PrefStore prefs;
    String testKey;

    void releasePlayer() {
        player.release();
    }

    /**
     * Writes the verdict to SharedStatus under the given title, releases the player and finishes;
     * the surrounding log lines print the "Display" entry.
     */
    private void setResult(String title, int result) {
        Log.d("SharedStatus", title + " old " + String.valueOf(SharedStatus.getStatus(LoudSpeakerActivity.this, "Display")));

        // Store the result
        SharedStatus.setStatus(this, title, result);
        releasePlayer();
        finish();

        // Log the new result
        Log.d("SharedStatus", title + " new " + String.valueOf(SharedStatus.getStatus(LoudSpeakerActivity.this, "Display")));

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
        // After the default back handling, MainActivity is started with "key12" set to 2.
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loud_speaker);

        passButton = findViewById(R.id.pass_button_speaker);
        failButton = findViewById(R.id.fail_button_speaker);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::back);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setMaxVolume();

        prefs = new PrefStore(context);
        testKey = getIntent().getStringExtra("key");

        // MediaPlayer.create returns an already prepared player, so start can follow directly.
        player = MediaPlayer.create(this, R.raw.test_audio);
        player.start();

        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.stop();
                prefs.setResult(testKey, true);

                // Example: count 4 with no marker becomes 5 and the marker is stored; a repeated
                // pass keeps 5.
                if (!prefs.hasResult(testKey + "test")) {
                    prefs.setCount(prefs.getCount() + 1);
                    prefs.addResult(testKey + "test");
                }
                // onBackPressed first starts MainActivity; setResult then stores 1, releases the
                // player and finishes.
                LoudSpeakerActivity.this.onBackPressed();
                setResult("Loudspeaker", 1);
            }
        });

        failButton.setOnClickListener(view -> {
            prefs.setResult(testKey, false);

            player.stop();

            // The count falls only while this key has no "<key>test" marker; failure adds no
            // marker.
            if (!prefs.hasResult(testKey + "test")) {
                prefs.setCount(prefs.getCount() - 1);

            }

            LoudSpeakerActivity.this.onBackPressed();
            setResult("Loudspeaker", 0);
        });


    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass teardown.
        releasePlayer();
        super.onDestroy();
    }

    private void setMaxVolume() {
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flags 0 set the music stream to its maximum without showing the volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }






}
