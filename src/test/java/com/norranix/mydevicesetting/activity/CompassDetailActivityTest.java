/*
 * Drives the compass detail screen through each dial mode named by the "key" extra. Orientation
 * and magnetic-field events are fed through the shadow sensor manager, and private fields are read
 * by reflection where no accessor exists. The tests cover heading, field strength and altitude
 * text, the title and frame/dial art per mode, the camera preview layered under the dial, map
 * snapshots gated on location permission, sensor registration across lifecycle steps, and the back
 * route to the Sensor tab.
 */
package com.norranix.mydevicesetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;

import fragments.CameraFragment;
import fragments.MapSnapshotFragment;

@RunWith(RobolectricTestRunner.class)
public class CompassDetailActivityTest {

    /**
     * Application context shared by every helper; the sensor, location and permission shadows all
     * come from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowSensorManager sensors;
    private Sensor magnetic, orientation;

    @Before
    public void addSensors() {
        // Both sensors are registered before any screen is built, so the listener checks in the
        // lifecycle test have sensors to look for.
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(magnetic);
        sensors.addSensor(orientation);
    }

    /**
     * Returns an unstarted controller so a test can run lifecycle steps one at a time; start runs
     * the full setup in one go.
     */
    private ActivityController<CompassDetailActivity> build(String mode) {
        return Robolectric.buildActivity(CompassDetailActivity.class,
                new Intent(app, CompassDetailActivity.class).putExtra("key", mode));
    }

    private CompassDetailActivity start(String mode) {
        return build(mode).setup().get();
    }

    private static String text(CompassDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int resId(CompassDetailActivity a, int id) {
        // Reports which drawable resource the ImageView was created from, so the art for each mode
        // can be compared by ID.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dialFollowsHeadingAndShowsFieldAndAltitude() throws Exception {
        // Location permission plus a GPS last-known fix of 12.9 m lets the screen show altitude.
        // The expected "12 m" shows the value is truncated, not rounded.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setAltitude(12.9);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        CompassDetailActivity a = start("standard");
        assertEquals("12 m", text(a, R.id.altitudeText));

        // A heading of 90.4 shows as "90.0°", so the fraction is dropped before formatting with
        // one decimal. The dial's rotation ends at -90, the negative of the whole-degree heading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90.4f, 0, 0}).build());
        assertEquals("90.0°", text(a, R.id.degreeText));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.degreeText).getVisibility());
        // RotateAnimation has no public getter for its end angle, so the private field is read by
        // reflection.
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        assertEquals(-90f, (float) to.get(a.findViewById(R.id.compassImage).getAnimation()), 0f);

        // Only the first value, 45.7, is shown, truncated to "45 μT", rather than the vector
        // length of about 46.7. The magnetic event must also leave the heading text unchanged.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{45.7f, 3, 9}).build());
        assertEquals("45 μT", text(a, R.id.microTeslaText));
        assertEquals("90.0°", text(a, R.id.degreeText));

        assertEquals(View.VISIBLE, start("digital").findViewById(R.id.degreeText).getVisibility());
    }

    @Test
    public void eachDialModeSetsTitleAndArt() {
        // Mode keys pair by index with rows of title string, frame drawable and dial drawable.
        // Each assertion passes the mode as its message, so a failure names the mode.
        String[] modes = {"standard", "vintage", "digital", "aviation", "qible"};
        int[][] expected = {
                {R.string.standard_compass, R.drawable.standard_frame, R.drawable.standard_dial},
                {R.string.vintage_compass, R.drawable.vintage_frame, R.drawable.vintage_dial},
                {R.string.digital_compass, R.drawable.digital_frame, R.drawable.digital_dial},
                {R.string.aviation_compass, R.drawable.aviation_frame, R.drawable.aviation_dial},
                {R.string.qibla_compass, R.drawable.qibla_frame, R.drawable.qibla_dial}};
        for (int i = 0; i < modes.length; i++) {
            CompassDetailActivity a = start(modes[i]);
            assertEquals(modes[i], app.getString(expected[i][0]), text(a, R.id.title_text));
            assertEquals(modes[i], expected[i][1], resId(a, R.id.mediumImage));
            assertEquals(modes[i], expected[i][2], resId(a, R.id.compassImage));
        }
    }

    @Test
    public void cameraModeShowsPreviewBehindDial() {
        CompassDetailActivity a = start("camera");
        assertEquals(app.getString(R.string.camera_compass), text(a, R.id.title_text));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.mediumFragment) instanceof CameraFragment);
        View container = a.findViewById(R.id.mediumFragment);
        android.view.ViewGroup parent = (android.view.ViewGroup) container.getParent();
        // The fragment container must sit before the dial among its parent's children, so the
        // preview is drawn underneath the dial.
        assertTrue(parent.indexOfChild(container) < parent.indexOfChild(a.findViewById(R.id.compassImage)));
    }

    private void assertSnapshot(String mode, int title, int type) throws Exception {
        CompassDetailActivity a = start(mode);
        assertEquals(app.getString(title), text(a, R.id.title_text));
        // A ProgressDialog is expected while the snapshot is being fetched; the end of the helper
        // checks that it has closed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        MapSnapshotFragment map = (MapSnapshotFragment) a.getSupportFragmentManager().findFragmentById(R.id.mediumFragment);
        // mapType is private, so reflection reads the type string the fragment was configured
        // with.
        Field mapType = MapSnapshotFragment.class.getDeclaredField("mapType");
        mapType.setAccessible(true);
        assertEquals(app.getString(type), mapType.get(map));
        ImageView photo = a.findViewById(R.id.photoView);
        // The snapshot arrives asynchronously in real time. The loop sleeps and drains the main
        // looper up to 200 times (about 2 seconds) until the photo view gets a drawable.
        for (int i = 0; i < 200 && photo.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mapModesNeedLocationAndShowTheSnapshot() throws Exception {
        // Without location permission, map mode sets no title, adds no fragment and shows no
        // dialog.
        CompassDetailActivity denied = start("map");
        assertEquals("", text(denied, R.id.title_text));
        assertNull(denied.getSupportFragmentManager().findFragmentById(R.id.mediumFragment));
        assertNull(ShadowDialog.getLatestDialog());

        // Coarse permission alone is granted, and it is enough for both the map and satellite
        // modes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertSnapshot("map", R.string.map_compass, R.string.map_type);
        assertSnapshot("satalite", R.string.satellite_compass, R.string.satellite_type);
    }

    @Test
    public void magneticOnCreateOrientationOnResumeNoneAfterPause() {
        // create alone registers only the magnetic listener. Orientation waits for resume, and
        // pause removes every listener the screen holds.
        ActivityController<CompassDetailActivity> c = build("standard").create();
        CompassDetailActivity a = c.get();
        assertTrue(sensors.hasListener(a, magnetic));
        assertFalse(sensors.hasListener(a, orientation));
        c.start().resume();
        assertTrue(sensors.hasListener(a, orientation));
        c.pause();
        assertFalse(sensors.hasListener(a));
    }

    @Test
    public void backReturnsToSensorTab() {
        CompassDetailActivity a = start("standard");
        a.findViewById(R.id.back_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Back targets MainActivity with "key12" = 2, the same Sensor-tab extra the hardware
        // screens use.
        assertEquals(2, next.getIntExtra("key12", 0));
    }
}
