/*
 * Shows live ambient light readings from the default light sensor in lux and lets the user pass or
 * fail the test. The listener is registered in onResume and removed in onPause, and both steps are
 * skipped when no light sensor exists. Half a second after creation, if no light sensor is found,
 * the pass button is hidden and a non-cancelable dialog appears whose OK button closes the
 * activity. Verdicts are written under the intent's "key" through PrefStore, with the shared
 * counter adjusted via the "<key>test" marker. Each verdict then opens MainActivity.
 */
package com.norranix.mydevicesetting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norranix.mydevicesetting.R;

import gc.DialogLightSensorBinding;
import gc.LightSensorTestBinding;

import jc.BaseActivity;

import lc.PrefStore;

public class LightSensorTestActivity extends BaseActivity implements SensorEventListener {

    LightSensorTestBinding binding;
    Context context = this;

    String testKey;
    PrefStore prefs;
    /**
     * Counter captured at creation; the click handlers read the count from prefs again rather than
     * using this value.
     */
    int savedValue;

    SensorManager sensorManager;
    /**
     * Stays null when the device has no light sensor, which gates listener registration and
     * unregistration.
     */
    Sensor lightSensor = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView((binding = LightSensorTestBinding.inflate(getLayoutInflater())).getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        prefs = new PrefStore(context);
        savedValue = prefs.getCount();
        testKey = getIntent().getStringExtra("key");

        binding.backButton.setOnClickListener(this::goBack);
        binding.passButton.setOnClickListener(this::exitActivity);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);


        // Without a sensor, the lux text shows a message instead of readings.
        if (lightSensor == null) {
            binding.luxText.setText(getString(R.string.light_sensor_not_available));
        }

        binding.passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    prefs.setResult(testKey, true);

                    // Example: count 5 with no marker becomes 6 and the marker is added; repeating
                    // the pass leaves 6.
                    if (!prefs.hasResult(testKey + "test")) {
                        prefs.setCount(prefs.getCount() + 1);
                        prefs.addResult(testKey + "test");
                    }

                startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));

            }
        });

        binding.failButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.setResult(testKey, false);

                // Fail lowers the count only for a pass that was counted before.
                if (prefs.hasResult(testKey + "test")) {
                    prefs.setCount(prefs.getCount() - 1);
                }

                startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));

            }
        });

        // Runs as a delayed post, so the dialog appears about 500 ms after the screen is built;
        // the sensor is looked up again from sensorManager.
        new Handler().postDelayed(() -> {

            if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {

                binding.passButton.setVisibility(View.GONE);
                binding.failButton.setVisibility(View.VISIBLE);

                Dialog dialog = new Dialog(context, R.style.dialog_theme);
                dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
                // requestFeature is called before setContentView, as Android requires for window
                // features.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                DialogLightSensorBinding dialogBinding;

                dialogBinding = DialogLightSensorBinding.inflate(getLayoutInflater());

                dialog.setContentView(dialogBinding.getRoot());
                // Not cancelable, so back or an outside tap cannot dismiss it; only OK closes the
                // dialog and the activity.
                dialog.setCancelable(false);

                dialogBinding.okButton.setOnClickListener(view -> {
                    dialog.dismiss();
                    finish();
                });

                dialog.show();
            }
        }, 500);


    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void exitActivity(View view) {
        onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        
        if (lightSensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float lux = event.values[0];

            // The reading is appended to the label with a " Lx" suffix, e.g. 120.5 shows as the
            // label followed by "120.5 Lx".
            binding.luxText.setText(getString(R.string.light_intensity_label) + lux + " Lx");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
