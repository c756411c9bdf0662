/*
 * Runs a microphone check. It records from the mic into a cache file and, every 100 ms, shows the
 * latest peak amplitude as a percentage on a progress bar, then lets the user record an outcome.
 * Each button writes a boolean under the "key" extra, adjusts a shared counter in PrefStore,
 * stores 0 or 1 under "Microphone" in SharedStatus, and leaves for MainActivity on page 2. Without
 * RECORD_AUDIO permission, the screen finishes.
 */
package com.norranix.mydevicesetting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norranix.mydevicesetting.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.IOException;

import jc.BaseActivity;

import lc.PrefStore;
import lc.SharedStatus;

public class MicroPhoneTestActivity extends BaseActivity {

    ImageView backButton;
    Context context = this;

    /**
     * Created on the main thread, so the polling runnable runs there and can update the progress
     * bar directly.
     */
    private Handler handler = new Handler();
    private TextView disableButton, enableButton;

    /**
     * Result key from the "key" extra; null if the caller did not pass it.
     */
    String settingKey;
    LinearProgressIndicator levelIndicator;

    PrefStore preferenceHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and before the permission check at the end of onCreate;
        // the answer arrives later in onRequestPermissionsResult.
        requestAudioPermission();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_phone_test);


        preferenceHelper = new PrefStore(context);

        settingKey = getIntent().getStringExtra("key");
        
        levelIndicator = findViewById(R.id.level_indicator);
        enableButton = findViewById(R.id.enable_button);
        disableButton = findViewById(R.id.disable_button);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::goBack);

        disableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores true and raises the counter only the first time, tracked by a marker
                // saved under the key plus "test". Example: a counter of 3 with no marker becomes
                // 4 and the marker is saved; a second press leaves it at 4.
                preferenceHelper.setResult(settingKey, true);
                if (!preferenceHelper.hasResult(settingKey + "test")) {

                    preferenceHelper.setCount(preferenceHelper.getCount() + 1);
                    preferenceHelper.addResult(settingKey + "test");

                }
                // onBackPressed starts MainActivity on page 2 before the status is saved and this
                // activity finishes.
                onBackPressed();
                saveMicrophoneStatus("Microphone", 1);
            }
        });

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores false. The counter drops only when no marker exists, and the marker is
                // not added, so each such press lowers it again. Example: a counter of 3 with no
                // marker goes to 2, then to 1.
                preferenceHelper.setResult(settingKey, false);
                if (!preferenceHelper.hasResult(settingKey + "test")) {
                    preferenceHelper.setCount(preferenceHelper.getCount() - 1);
                }
                onBackPressed();
                saveMicrophoneStatus("Microphone", 0);
            }
        });


        // Runs right after the request at the top of onCreate, before the user answers, so only a
        // grant from an earlier run starts the meter here; otherwise the activity finishes.
        if (hasAudioPermission()) {
            startLevelMeter();
        } else {
            finish(); // Exit the activity if permission isn't granted
        }

    }

    private void goBack(View view) {

        onBackPressed();

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; MainActivity is then started on page 2.
        super.onBackPressed();

        Intent data = new Intent(context, MainActivity.class).putExtra("key12", 2);
        startActivity(data);

    }

    private void requestAudioPermission() {
        String[] permissionarray = new String[]{Manifest.permission.RECORD_AUDIO};

        // Request code 100 is the one matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissionarray, 100);
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void startLevelMeter() {
        MediaRecorder mediaRecorder = new MediaRecorder();
        // Setup follows the order MediaRecorder requires before prepare(): source, then output
        // format, then encoder, then output file.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        mediaRecorder.setOutputFile(getCacheDir().getAbsolutePath() + "/temp_audio.3gp");
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }

        // Update the level meter periodically
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaRecorder != null) {

                    try {
                        int amplitude = mediaRecorder.getMaxAmplitude();
                        updateLevel(amplitude);
                        // Reschedules itself only after a successful read, so an exception from
                        // getMaxAmplitude ends polling.
                        handler.postDelayed(this, 100); // Update every 100ms
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        }, 100);
    }

    /**
     * Example: an amplitude of 16384 gives 100 * 0.50002 = 50.002, truncated to 50; 32767 gives
     * 100, and 0 gives 0.
     */
    private void updateLevel(int amplitude) {
        // Normalize the amplitude value (0 to 32767) to a percentage (0 to 100)
        int level = (int) (100 * (amplitude / 32767.0));
        levelIndicator.setProgress(level);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty or denied result closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLevelMeter();
            } else {
                // Permission denied, close the activity
                finish();
            }
        }
    }

    private void saveMicrophoneStatus(String k, int v) {
        // Both log lines read the "Microphone" entry, whatever k is.
        Log.d("SharedStatus", k + " old " + String.valueOf(SharedStatus.getStatus(this, "Microphone")));

        SharedStatus.setStatus(this, k, v);

        // finish() comes before the second log, which still reads back the value just written.
        finish();
        Log.d("SharedStatus", k + " new " + String.valueOf(SharedStatus.getStatus(this, "Microphone")));

    }


}
