/*
 * Checks where the launcher activity sends the user, reading every outcome from Robolectric
 * shadows. The first test runs the whole chain through Start.show. The second seeds the
 * "mysettings" preferences and builds password_c itself, so the single intent it starts and the
 * alarm it sets can be checked.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private Context app;
    private SharedPreferences settings;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // The file the second test seeds to steer the launcher.
        settings = app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunShowsTheSettings() throws Exception {
        List<Activity> shown = Start.show();

        // Exactly two screens: Start.show stops once options_true starts nothing further.
        assertEquals(2, shown.size());
        assertEquals(password_c.class, shown.get(0).getClass());
        assertEquals(options_true.class, shown.get(1).getClass());
        // A first run leaves no alarm scheduled.
        assertNull(nextAlarm());
    }

    @Test
    public void laterRunsRouteByPasswordAndArmTheReminder() {
        // With a password stored and ActivPass 1, the prompt must stay up and start nothing.
        settings.edit().putInt("startI", 0).putInt("ActivPass", 1).putString("YourPass", "pw").commit();
        Activity prompt = launch();
        assertNull(shadowOf(prompt).getNextStartedActivity());
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm();
        ShadowPendingIntent reminder = shadowOf(alarm.operation);
        // Request code 1375 and the AlarmReceiver target identify the reminder.
        assertEquals(1375, reminder.getRequestCode());
        assertEquals(AlarmReceiver.class.getName(), reminder.getSavedIntent().getComponent().getClassName());

        // Only ActivPass changes, so the difference in routing comes from it alone.
        settings.edit().putInt("ActivPass", 0).commit();
        Intent next = shadowOf(launch()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Building password_c directly with the launch intent gives one screen whose next started
     * intent can be read.
     */
    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(password_c.class, intent).setup().get();
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        // Null when no alarm is scheduled.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }
}
