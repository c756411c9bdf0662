/*
 * Reads the magnetometer and prints the field magnitude as text at the UI sensor rate. The
 * listener is registered in onResume and removed in onPause, so readings arrive only while the
 * screen is in front. The banner unit comes from ActivitySplash.banner_metaldetector. Back starts
 * ToolsActivity without finishing this screen.
 */
package com.norranix.mydevicesetting;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.util.Locale;

/**
 * Shows the strength of the magnetic field in µT (metal near the phone raises it), with a banner
 * at the bottom. Back opens ToolsActivity.
 */
public class MetalDetectorActivity extends AppCompatActivity implements SensorEventListener {

    TextView tv_field;
    SensorManager sensorManager;
    Sensor magneticSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metal_detector);
        loadBanner();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tv_field = findViewById(R.id.tv_field);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Metal Detector");
        back.setOnClickListener(v -> onBackPressed());

        // Must run before setSize, which scales the 1080-wide design sizes by the stored screen
        // width. On a 720-pixel-wide screen the 90 x 90 back button becomes 60 x 60.
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(toolbar, 1080, 150, true);
        HelperResizer.setSize(back, 90, 90, true);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI limits events to a rate suited to updating text on screen.
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here stops sensor delivery, and the battery use that comes with
        // it, while the screen is hidden.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0..2] are the x, y and z components in microtesla; x=30, y=0, z=40 shows "50.0
        // µT".
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The field strength is the length of the field vector.
        tv_field.setText(String.format(Locale.US, "%.1f µT", Math.sqrt(x * x + y * y + z * z)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void loadBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(ActivitySplash.banner_metaldetector);
        adContainerView.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The banner width is the screen width in dp, truncated; for example, 1080 px at density
        // 3.0 gives 360 dp.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished and stays on the back stack under
        // ToolsActivity.
        startActivity(new Intent(this, ToolsActivity.class));
    }
}
