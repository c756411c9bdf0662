/*
 * Runs a manual accelerometer check. While the screen is in the foreground it listens to the
 * default accelerometer and vibrates for half a second whenever the acceleration magnitude goes
 * above 25, so the user can feel whether the sensor reacts. The pass and cancel buttons store the
 * outcome under the intent's "key" in lc.PrefStore. They adjust a shared count, guarded by a
 * "<key>test" marker, and then write the "Accelerometer" status through SharedStatus. Listener
 * registration follows onResume and onPause, and the screen finishes in onCreate if the device has
 * no accelerometer.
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

import lc.SharedStatus;

public class AccelerometerActivity extends BaseActivity implements SensorEventListener {

    Context context = this;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    lc.PrefStore prefs; private TextView pagesButton; private TextView cancelButton; private Vibrator vibrator;
    /**
     * statusKey holds the intent's "key" extra; it names the stored result and, with "test"
     * appended, the marker that stops the count changing twice.
     */
    String statusKey; ImageView backButton;

    // Goes back to the main screen
    private void goBack(View v) {
        onBackPressed();
    }

    // Saves the status under the given key and closes the screen
    private void saveStatus(String key, int status) {
        // Logs the "Accelerometer" status before and after the write, with key only as a label,
        // and calls finish between the two writes.
        Log.d("SharedStatus", key + " old " + String.valueOf(SharedStatus.getStatus(this, "Accelerometer")));
        SharedStatus.setStatus(this, key, status);
        finish();
        Log.d("SharedStatus", key + " new " + String.valueOf(SharedStatus.getStatus(this, "Accelerometer")));
    }

    // Method to trigger vibration
    private void vibrate() {
        // API 26 and above take a VibrationEffect one-shot of 500 ms at the default amplitude;
        // older devices use the plain vibrate(long) overload with the same duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it also relaunches MainActivity before the
        // default Up handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started with the int extra "key12" set
        // to 2.
        context.startActivity(new Intent(context, MainActivity.class).putExtra("key12",2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accelerometer);
        pagesButton = findViewById(R.id.pagesButton);
        cancelButton = findViewById(R.id.cancelButton);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this::goBack);

        prefs = new lc.PrefStore(context);

        statusKey = getIntent().getStringExtra("key");

        // Set click listeners for buttons
        pagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pass the result is stored as true. The count rises only when the "<key>test"
                // marker is absent, and the marker is then added, so repeated passes count once.
                prefs.setResult(statusKey, true);
                if (prefs.hasResult(statusKey + "test")) {
                } else {
                    prefs.setCount(prefs.getCount() + 1);
                    prefs.addResult(statusKey + "test");
                }
                onBackPressed();
                saveStatus("Accelerometer", 1);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.setResult(statusKey, false);
                // On cancel the result is stored as false. The count drops only while no marker
                // exists, and no marker is added, so each cancel before a first pass lowers it
                // again.
                if (prefs.hasResult(statusKey + "test")) {
                } else {
                    prefs.setCount(prefs.getCount() - 1);
                }
                onBackPressed();
                saveStatus("Accelerometer", 0);
            }
        });

        // Initialize sensor manager and accelerometer
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // With no accelerometer the activity logs an error and finishes. onResume then has a null
        // sensor to register.
        if (accelerometer == null) {
            Log.e("AccelerometerActivity", "Accelerometer sensor not available on this device.");
            finish(); // Exit the activity if the accelerometer isn't available
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause stops vibration callbacks while the screen is hidden; onResume
        // registers again at the normal delay.
        sensorManager.unregisterListener(this); // Unregister sensor listener when activity pauses
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL); // Register sensor listener
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Values are in m/s² on all three axes; the event array holds at least x, y and z for this
        // sensor type.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Calculate the magnitude of the acceleration vector
            double acceleration = Math.sqrt(x * x + y * y + z * z);

            // Check if acceleration is above the vibration threshold
            if (acceleration > 25) {
                vibrate(); // Trigger vibration
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not needed
    }
}
