/*
 * Asks the user whether the volume-up key works. Pressing it is consumed and triggers a one-second
 * vibration instead of raising the volume. A yes or no tap stores the result in PrefStore under
 * the intent's "key" extra, updates the shared pass count at most once upward through a key+"test"
 * marker, returns through onBackPressed, and records 1 or 0 in SharedStatus under "Volume Up
 * Button". Back always starts MainActivity with "key12" = 2.
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

import jc.BaseActivity;

import lc.PrefStore;
import lc.SharedStatus;

public class VolumeUp extends BaseActivity {

    TextView yesView, noView;
    PrefStore resultStore;
    String key;
    ImageView backButton;

    Context context = this;

    /**
     * The up arrow reuses onBackPressed, so it gets the same MainActivity relaunch.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * super.onBackPressed() finishes this activity, then MainActivity is started with "key12" = 2.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_volume_up);

        yesView = findViewById(R.id.volume_up_yes);
        noView = findViewById(R.id.volume_up_no);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        resultStore = new PrefStore(context);

        key = getIntent().getStringExtra("key");

        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passing stores true. The count goes up, for example from 5 to 6, only when no
                // marker exists yet, and the marker is set in the same step.
                resultStore.setResult(key, true);
                if (!resultStore.hasResult(key+"test")) {
                    resultStore.setCount(resultStore.getCount() + 1);
                    resultStore.addResult(key+"test");
                }

                // The back navigation happens before the SharedStatus write, so the write runs
                // while MainActivity is already being started.
                onBackPressed();
                logSharedStatus("Volume Up Button", 1);
            }
        });

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Failing stores false and lowers the count while the marker is missing. Because
                // the marker is not added, every repeat lowers it again.
                resultStore.setResult(key, false);
                if (!resultStore.hasResult(key+"test"))
                    resultStore.setCount(resultStore.getCount() - 1);

                onBackPressed();
                logSharedStatus("Volume Up Button", 0);
            }
        });

    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only volume-up is caught, and consuming it keeps the volume unchanged; all other keys go
        // through the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Vibrate the phone
            vibrateFeedback();
            return true; // Consume the event
        }
        return super.onKeyDown(keyCode, event); // Pass other key events to the superclass
    }


    /**
     * Logs the SharedStatus value read under "Display" before and after writing value under the
     * passed key. The finish() call closes the screen on any path that reaches here.
     */
    private void logSharedStatus(String key, int value) {
        int get = SharedStatus.getStatus(this, "Display");
        Log.d("SharedStatus", key + " old " + String.valueOf(get));
        SharedStatus.setStatus(this, key, value);
        finish();
        int getNew = SharedStatus.getStatus(this, "Display");
        Log.d("SharedStatus", key + " new " + String.valueOf(getNew));

    }

    /**
     * Gives one second of vibration, with the API 26+ VibrationEffect path or the older long
     * overload, and skips devices without a vibrator.
     */
    private void vibrateFeedback() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // Deprecated in API 26
                v.vibrate(1000);
            }
        }
    }

}
