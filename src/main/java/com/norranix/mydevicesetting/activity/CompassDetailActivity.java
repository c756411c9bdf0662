/*
 * Shows a full-screen compass in one of several looks, chosen by the intent's "key" extra.
 * onCreate binds the views and calls applyMode, which sets the title, the frame and dial images
 * and their size. Camera mode also puts a camera fragment in the middle container, and map and
 * satellite modes put a map snapshot fragment there. onCreate also registers the magnetic field
 * sensor and fills in the altitude from a cached location fix. onResume adds the orientation
 * sensor. onSensorChanged routes each event to either the μT readout or the dial rotation, and
 * uses lastAzimuth to animate smoothly from the previous heading.
 */
package com.norranix.mydevicesetting.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.utils.HelperResizer;

import com.google.android.gms.maps.model.LatLng;

import fragments.MapSnapshotFragment;

import jc.BaseActivity;

public class CompassDetailActivity extends BaseActivity implements SensorEventListener, LocationListener {

    private SensorManager sensorManager;
    private Sensor magneticSensor;
    private LocationManager locationManager;
    private LocationProvider locationProvider;
    Context context = this;
    TextView degreeText, altitudeText, microTeslaText; ImageView photoView, compassImage; LatLng myLocation;
    /**
     * lastAzimuth is the dial angle in degrees reached by the previous animation, stored as the
     * negated heading. It starts at 0, so the first animation starts from the unrotated dial.
     */
    private float lastAzimuth = 0f; databinding.CompassBinding binding;

    private void checkGpsProvider() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
    }

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Runs only when both fine and coarse location are granted; otherwise altitudeText keeps its
     * layout text. It tries the last GPS fix, then the passive provider, and uses a fixed value
     * when neither has one. Casting to int truncates toward zero, so 123.9 shows "123 m" and -4.7
     * shows "-4 m".
     */
    private void loadAltitude() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            locationProvider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            double altitudeInMeters;
            if (location != null) {
                locationProvider.supportsAltitude();
                altitudeInMeters = location.getAltitude();
            } else {
                altitudeInMeters = 27;
            }
            int altitude = (int) altitudeInMeters;
            altitudeText.setText(altitude + " m");
        }
    }

    /**
     * mode must be non-null, because a switch on a null String throws NullPointerException. An
     * unmatched string leaves the screen as laid out. The keys must match the caller's strings
     * exactly, including "qible" and "satalite". Every case that runs sizes the frame and dial to
     * the same square through HelperResizer, so the two images stay aligned.
     */
    private void applyMode(String mode) {
        switch (mode) {
            case "standard":
                binding.titleText.setText(getResources().getString(R.string.standard_compass));
                ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.standard_frame);
                ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.standard_dial);
                // degreeText is found inside rightPanel and hidden in every mode except digital.
                findViewById(R.id.rightPanel).findViewById(R.id.degreeText).setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                break;
            case "camera":
                binding.titleText.setText(getResources().getString(R.string.camera_compass));
                ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.standard_frame);
                ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.standard_dial);
                findViewById(R.id.rightPanel).findViewById(R.id.degreeText).setVisibility(View.INVISIBLE);
                // Camera mode hides photoView and replaces mediumFragment with a CameraFragment
                // behind the same standard frame and dial.
                photoView.setVisibility(View.INVISIBLE);
                showCameraFragment();
                HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                break;
            case "vintage":
                binding.titleText.setText(getResources().getString(R.string.vintage_compass));
                ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.vintage_frame);
                ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.vintage_dial);
                findViewById(R.id.rightPanel).findViewById(R.id.degreeText).setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                break;
            // Digital is the only case that leaves degreeText visible, so only this look shows the
            // numeric heading.
            case "digital":
                binding.titleText.setText(getResources().getString(R.string.digital_compass));
                ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.digital_frame);
                ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.digital_dial);
                photoView.setVisibility(View.VISIBLE);
                HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                break;
            case "aviation":
                binding.titleText.setText(getResources().getString(R.string.aviation_compass));
                ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.aviation_frame);
                ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.aviation_dial);
                findViewById(R.id.rightPanel).findViewById(R.id.degreeText).setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                break;
            case "qible":
                binding.titleText.setText(getResources().getString(R.string.qibla_compass));
                ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.qibla_frame);
                ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.qibla_dial);
                findViewById(R.id.rightPanel).findViewById(R.id.degreeText).setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                break;
            case "map":
                // Map mode needs fine or coarse permission, either one, while loadAltitude needs
                // both. Without either, no part of this case runs, and the title and images keep
                // their layout values.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    binding.titleText.setText(getResources().getString(R.string.map_compass));
                    ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.standard_frame);
                    ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.standard_dial);
                    findViewById(R.id.rightPanel).findViewById(R.id.degreeText).setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.INVISIBLE);
                    TextView altitude = findViewById(R.id.altitudeText);
                    TextView text = findViewById(R.id.microTeslaText);
                    // The altitude and μT labels are recolored to the overlay color because they
                    // sit over the map image in this mode.
                    altitude.setTextColor(getColor(R.color.overlay_text));
                    text.setTextColor(getColor(R.color.overlay_text));
                    // The progress dialog cannot be cancelled and is dismissed only by the bitmap
                    // callback below, so it stays up until a snapshot arrives.
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    FragmentTransaction p = getSupportFragmentManager().beginTransaction();
                    // The snapshot fragment renders a map of the map_type kind and hands back a
                    // Bitmap. The handler hops to the UI thread, dismisses the dialog, shows
                    // photoView and loads the bitmap into it with Glide. A load failure is only
                    // printed, and the dialog is already gone by then.
                    p.replace(R.id.mediumFragment, new MapSnapshotFragment(new MapSnapshotFragment.BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    photoView.setVisibility(View.VISIBLE);
                                    try {
                                        com.bumptech.glide.Glide.with(context).load(bitmap).into(photoView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).setMapType(getString(R.string.map_type)));
                    // commit only schedules the transaction, so the fragment attaches after this
                    // method returns, and the resize calls below run first.
                    p.commit();
                    HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                    HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                }
                break;
            case "satalite":
                // Satellite mode follows the map case step for step, except that it requests the
                // satellite_type map kind.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    binding.titleText.setText(getResources().getString(R.string.satellite_compass));
                    ((ImageView) findViewById(R.id.mediumImage)).setImageResource(R.drawable.standard_frame);
                    ((ImageView) findViewById(R.id.compassImage)).setImageResource(R.drawable.standard_dial);
                    findViewById(R.id.rightPanel).findViewById(R.id.degreeText).setVisibility(View.INVISIBLE);
                    TextView altitude = findViewById(R.id.altitudeText);
                    TextView text = findViewById(R.id.microTeslaText);
                    altitude.setTextColor(getColor(R.color.overlay_text));
                    text.setTextColor(getColor(R.color.overlay_text));
                    photoView.setVisibility(View.INVISIBLE);
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    FragmentTransaction p = getSupportFragmentManager().beginTransaction();
                    p.replace(R.id.mediumFragment, new MapSnapshotFragment(new MapSnapshotFragment.BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    photoView.setVisibility(View.VISIBLE);
                                    try {
                                        com.bumptech.glide.Glide.with(context).load(bitmap).into(photoView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).setMapType(getString(R.string.satellite_type)));
                    p.commit();
                    HelperResizer.setSize(findViewById(R.id.mediumImage), 914, 914, true);
                    HelperResizer.setSize(findViewById(R.id.compassImage), 914, 914, true);
                }
                break;
        }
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
        binding = databinding.CompassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        degreeText = findViewById(R.id.degreeText);
        altitudeText = findViewById(R.id.altitudeText);
        microTeslaText = findViewById(R.id.microTeslaText);
        photoView = findViewById(R.id.photoView);
        compassImage = findViewById(R.id.compassImage);

        fragments.CompassFragment.detailOpened = 1;
        // Runs before applyMode, so the HelperResizer.setSize calls in every mode come after it.
        HelperResizer.getheightandwidth(this);

        binding.backButton.setOnClickListener(this::goBack);

        // applyMode uses photoView and binding, so the view lookups above must come first.
        applyMode(getIntent().getStringExtra("key"));

        checkGpsProvider();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // The magnetic sensor is registered here at normal rate; its events drive only the μT
        // text.
        sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        loadAltitude();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterListener(this) drops every sensor this listener holds, both the magnetic
        // sensor and the orientation sensor.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first show both sensors are live;
        // orientation events come at the faster game rate.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are matched against magneticSensor; any other sensor's event is treated as an
        // orientation reading with azimuth in values[0].
        if (event.sensor.equals(magneticSensor)) {
            float field = event.values[0];
            // values[0] is the x-axis field strength in μT; the int cast truncates, so 23.8 shows
            // "23 μT".
            microTeslaText.setText(((int)field)+" μT");
        } else {
            // Example: a reading of 30.4 rounds to 30.0, so the text shows "30.0°" and the target
            // is -30. If lastAzimuth was -10, the dial turns from -10 to -30 about its center in
            // 60 ms. The dial is rotated opposite to the heading so its north mark keeps pointing
            // north.
            float degree = Math.round(event.values[0]);
            degreeText.setText(degree + "°");
            float newAzimuth = -degree;
            RotateAnimation rotateAnimation = new RotateAnimation(lastAzimuth, newAzimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(60);
            // fillAfter keeps the dial at the end angle between events; without it the image would
            // snap back to 0 after each 60 ms animation.
            rotateAnimation.setFillAfter(true);
            compassImage.startAnimation(rotateAnimation);
            lastAzimuth = newAzimuth;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    protected void showCameraFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The camera fragment replaces whatever was in mediumFragment.
        ft.replace(R.id.mediumFragment, new fragments.CameraFragment());
        ft.commit();
    }

    @Override
    public void onLocationChanged(Location location) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onProviderDisabled(String provider) {
        if (myLocation != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            onBackPressed();
            AlertDialog alertDialog = builder.create();
            try {
                alertDialog.show();
            } catch (Exception e) {
            }
        } else {
            Log.e("LocationActivity", "myLoc is null");
        }
    }
}
