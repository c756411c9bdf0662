/*
 * Checks the proximity sensor. While the screen is resumed, it listens to the default proximity
 * sensor and vibrates for 500 ms whenever a reading falls below the sensor's maximum range. The
 * user then judges the test by pressing pass or fail. The "key" extra names the PrefStore entry
 * the verdict is written to, a "<key>test" marker gates the shared counter, and SharedStatus
 * separately stores 1 or 0 under "Ear Proximity". The activity finishes itself in onCreate when
 * the device reports no proximity sensor.
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

import jc.BaseActivity;

import lc.PrefStore;
import lc.SharedStatus;

public class EarProximityActivity extends BaseActivity implements SensorEventListener {

    PrefStore prefs;
    /**
     * Test identifier taken from the launching intent's "key" extra; getStringExtra yields null if
     * the extra was not supplied.
     */
    String testKey;
    Context context = this;
    private Vibrator vibrator;
    ImageView backButton;

    private TextView passButton;
    private TextView failButton;
    private SensorManager sensorManager;
    private Sensor proximitySensor;


    /**
     * Writes the verdict to SharedStatus under the given title and finishes; the log lines around
     * the write show the "Ear Proximity" status before and after.
     */
    private void setResult(String title, int result) {
        Log.d("SharedStatus", title + " old " + String.valueOf(SharedStatus.getStatus(EarProximityActivity.this, "Ear Proximity")));

        // Store the result
        SharedStatus.setStatus(this, title, result);
        finish();

        // Log the new result
        Log.d("SharedStatus", title + " new " + String.valueOf(SharedStatus.getStatus(EarProximityActivity.this, "Ear Proximity")));
    }

    private void back(View view) {
        onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow is routed through onBackPressed so it also reopens MainActivity.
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

        setContentView(R.layout.activity_ear_proximity);

        passButton = findViewById(R.id.pass_button_ear);
        failButton = findViewById(R.id.fail_button_ear);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::back);

        prefs = new PrefStore(context);
        testKey = getIntent().getStringExtra("key");

        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prefs.setResult(testKey, true);

                // Example: with no "<key>test" marker the count goes from n to n+1 and the marker
                // is added, so a second pass leaves the count unchanged.
                if (!prefs.hasResult(testKey + "test")) {
                    prefs.setCount(prefs.getCount() + 1);
                    prefs.addResult(testKey + "test");
                }
                // onBackPressed runs before setResult, so MainActivity is started first and the
                // SharedStatus write and finish follow.
                EarProximityActivity.this.onBackPressed();
                setResult("Ear Proximity", 1);
            }
        });

        failButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                prefs.setResult(testKey, false);

                // Here the count drops only while no marker exists for this key, and no marker is
                // added.
                if (!prefs.hasResult(testKey + "test")) {
                    prefs.setCount(prefs.getCount() - 1);
                }

                EarProximityActivity.this.onBackPressed();
                setResult("Ear Proximity", 0);
            }
        });

        // Initialize sensor manager
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // With no proximity sensor there is nothing to test, so the activity asks to finish.
        if (proximitySensor == null) {
            // Handle the case where the sensor is not available
            Log.e("EarProximityActivity", "Proximity sensor not available on this device.");
            finish(); // Exit the activity if the sensor is not available
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering on pause stops sensor callbacks and vibrations while the screen is not in
        // front; onResume registers again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // Get the distance to the object
            float distance = event.values[0];

            // Log distance for debugging purposes
            Log.d("ProximitySensor", "Distance: " + distance);

            // Check if the user's ear is covering the device's display
            if (distance < proximitySensor.getMaximumRange()) {
                // User's ear is covering the device's display
                // Vibrate the device for 500 milliseconds
                vibrate();
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing
    }

    /**
     * On API 26 and up, a one-shot VibrationEffect at default amplitude is used when a vibrator is
     * present. Otherwise the duration-only call is used, which also covers newer devices where
     * hasVibrator returns false.
     */
    private void vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                return;
            }
        }
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
    }
}
