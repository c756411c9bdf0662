package com.norranix.mydevicesetting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

import lc.PrefStore;

/** Shared steps of the hardware test screens' tests: start a screen as the Sensor tab does, read the store. */
final class HardwareScreens {
    private HardwareScreens() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the screen with its "key" extra, as the Sensor tab of activity.MainActivity does. */
    static <T extends Activity> T start(Class<T> screen, String key) {
        return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("key", key)).setup().get();
    }

    static PrefStore store() {
        return new PrefStore(app());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The screen started activity.MainActivity on the Sensor tab ("key12" = 2). */
    static void assertBackOnSensorTab(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("key12", 0));
    }

    static Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(app().getSystemService(SensorManager.class)).addSensor(sensor);
        return sensor;
    }

    static void send(Sensor sensor, float... values) {
        shadowOf(app().getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build());
    }

    static ShadowVibrator vibrator() {
        return shadowOf(app().getSystemService(Vibrator.class));
    }

    /** Starts the screen afresh and clicks the views in order. */
    static void run(Class<? extends Activity> screen, String key, int... ids) {
        Activity activity = start(screen, key);
        for (int id : ids) click(activity, id);
    }
}
