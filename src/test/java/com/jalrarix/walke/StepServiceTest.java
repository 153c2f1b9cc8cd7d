/*
 * Feeds synthetic sensor readings to StepService and checks the daily total it keeps through
 * SpHelper and shows in its notification. bound adds a sensor of the wanted type to the shadow
 * sensor manager before creating the service, then binds it; sense delivers one single-value
 * reading to every registered listener. Tests cover a cumulative step counter, a per-step detector
 * and the date-change broadcast.
 */
package com.jalrarix.walke;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.step.SpHelper;
import app.ads2.TimeChangeManager;
import com.jalrarix.walke.step.service.StepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A bound service listening to the one sensor of this type. */
    private StepService bound(int sensorType) {
        // Added before create so the sensor already exists when the service looks for one of this
        // type.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(sensorType));
        StepService service = Robolectric.buildService(StepService.class).create().get();
        service.onBind(new Intent(app, StepService.class));
        return service;
    }

    /** The sensor reports a reading to its listeners. */
    private void sense(StepService service, int type, float value) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(new float[] {value}).setTimestamp(1).build());
    }

    @Test
    public void counterStartsFromFirstReadingAndLowerReadingClearsDay() {
        SpHelper.setStepCount(app, 7);
        StepService service = bound(Sensor.TYPE_STEP_COUNTER);
        // The first counter reading, 5000, only sets a baseline: the stored 7 stays and the
        // notification shows it.
        sense(service, Sensor.TYPE_STEP_COUNTER, 5000);
        assertEquals(7, SpHelper.getStepCount(app));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("今日步数7步", shadowOf(shown).getContentText().toString());
        sense(service, Sensor.TYPE_STEP_COUNTER, 5012);
        // 5012 - 5000 = 12 new steps on top of 7 gives 19.
        assertEquals(19, SpHelper.getStepCount(app));
        // A reading of 30, below the last 5012, resets the day to 0 and becomes the new base, so
        // 35 then gives 35 - 30 = 5.
        sense(service, Sensor.TYPE_STEP_COUNTER, 30);
        assertEquals(0, SpHelper.getStepCount(app));
        sense(service, Sensor.TYPE_STEP_COUNTER, 35);
        assertEquals(5, SpHelper.getStepCount(app));
    }

    @Test
    public void detectorAddsOneStepPerDetection() {
        StepService service = bound(Sensor.TYPE_STEP_DETECTOR);
        sense(service, Sensor.TYPE_STEP_DETECTOR, 1f);
        // A detector event with value 0 adds nothing: the two readings of 1 give a total of 2.
        sense(service, Sensor.TYPE_STEP_DETECTOR, 0f);
        sense(service, Sensor.TYPE_STEP_DETECTOR, 1f);
        assertEquals(2, SpHelper.getStepCount(app));
    }

    @Test
    public void dateChangeClearsTheDay() {
        bound(Sensor.TYPE_STEP_COUNTER);
        SpHelper.setStepCount(app, 99);
        TimeChangeManager.registerTimeReceiver(app);
        // A time tick leaves the count at 99; only ACTION_DATE_CHANGED clears it. idle() delivers
        // each broadcast before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(getMainLooper()).idle();
        assertEquals(99, SpHelper.getStepCount(app));
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, SpHelper.getStepCount(app));
        // Unregisters so the receiver does not outlive this test.
        TimeChangeManager.unregisterTimeReceiver(app);
    }
}
