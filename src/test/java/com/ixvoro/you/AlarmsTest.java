/*
 * Drives the alarm screens and receivers under Robolectric and checks what reaches the shadow
 * AlarmManager, the NotificationManager, the "mysettings" preferences and the "mydb" database.
 * Each test starts from the preferences seeded in setUp. It then either clicks through an optionsl
 * activity with click, pickTime and pickPeriod, or sends broadcasts straight to the receivers.
 * Every helper idles the main looper after acting, so posted work has run before the next
 * assertion. alarmsFor finds scheduled alarms by the receiver class inside their PendingIntent,
 * fire sends one and returns the only posted notification, and winsOf reads the expected texts
 * from the database.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * One hour in milliseconds, matching the units of AlarmManager intervals and of the Target
     * keys.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private Context context;
    /**
     * The preference file the app code reads; tests both seed keys in it and check what the app
     * wrote back.
     */
    private SharedPreferences settings;

    @Before
    public void setUp() {
        Host.prepare();
        context = RuntimeEnvironment.getApplication();
        settings = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // commit writes synchronously, so the activity or receiver started next already sees these
        // values. The name seeded here reappears as the "Anna!" notification title in the nonsense
        // test.
        settings.edit().putInt("startI", 0).putInt("soundB", 1).putInt("gender", 1)
                .putString("YourName", "Anna").commit();
    }

    @Test
    public void oneShotAlarmOnSlotThreeShowsADreamAndThenTurnsItselfOff() {
        optionsl screen = openAlarms();
        click(screen, R.id.onNumber3);
        click(screen, R.id.onButtonDreams);
        click(screen, R.id.onButtonSoundL);
        click(screen, R.id.onButtonOne);
        // The clicks choose slot 3, the dream kind, a sound and one ringing; judging by the
        // assertions below, those buttons store AlarmT3 = 4, SoundT3 = 1 and Activ3 = 1.
        pickTime(9, 30);

        assertEquals(1, settings.getInt("Activ3", 0));
        assertEquals(4, settings.getInt("AlarmT3", -1));
        assertEquals(1, settings.getInt("SoundT3", -1));
        String shown = text(screen, R.id.alarmprompt);
        // Only the prefix and the time are checked, because the text between them depends on the
        // day the test runs.
        assertTrue(shown, shown.startsWith("The alarm will ring 1 time: ") && shown.endsWith("09:30"));
        assertEquals(shown, settings.getString("TimeA3", ""));

        List<ScheduledAlarm> alarms = alarmsFor(AlarmReceiver3.class);
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(0, alarm.interval);
        assertEquals(140, shadowOf(alarm.operation).getRequestCode());
        assertEquals(settings.getLong("Target3", 0), alarm.triggerAtTime);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // 09:30 may already have passed today, so the trigger may fall tomorrow. Run at 10:00 it
        // lies 23.5 h ahead, run at 08:00 1.5 h ahead; either way it falls in the range (0, 24 h].
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 24 * HOUR);

        Notification note = fire(alarm);
        assertEquals("Dream!", title(note));
        // The body must be one of the dream texts of kind 37000, so the test passes whichever of
        // them was chosen.
        assertTrue(body(note), winsOf(37000).contains(body(note)));
        // After ringing, a one-shot slot switches itself off: Activ and AlarmT drop to 0 and TimeA
        // holds the "switched off" text.
        assertEquals(0, settings.getInt("Activ3", -1));
        assertEquals(0, settings.getInt("AlarmT3", -1));
        assertEquals("SWITCHED OFF, THEY FIX ME", settings.getString("TimeA3", ""));
    }

    @Test
    public void periodicNonsenseOnSlotTwoRunsItsReceiverAndReopensAsNonsense() {
        optionsl screen = openAlarms();
        click(screen, R.id.onNumber2);
        click(screen, R.id.onButtonCrazy);
        click(screen, R.id.onButtonMany);
        ListView list = screen.findViewById(R.id.lvTimesL);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 2 of the period list gives a 3-hour period, as the prompt and the stored interval
        // below show.
        pickPeriod(list, 2);

        assertEquals("ACTIVE. Once in (hours): 3", text(screen, R.id.alarmprompt));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(2, settings.getInt("Activ2", 0));
        assertEquals(6, settings.getInt("AlarmT2", -1));
        // A periodic slot stores its interval, here 3 × 3 600 000 = 10 800 000 ms, under Target2
        // rather than a time of day.
        assertEquals(3 * HOUR, settings.getLong("Target2", 0));
        List<ScheduledAlarm> alarms = alarmsFor(AlarmReceiver2.class);
        assertEquals(1, alarms.size());
        assertEquals(3 * HOUR, alarms.get(0).interval);
        assertEquals(139, shadowOf(alarms.get(0).operation).getRequestCode());
        // Setting a slot leaves the reminder receiver unscheduled.
        assertTrue(alarmsFor(AlarmReceiver.class).isEmpty());

        Notification note = fire(alarms.get(0));
        assertEquals("Anna!", title(note));
        assertTrue(body(note), winsOf(37001).contains(body(note)));
        // Unlike the one-shot slot, a periodic slot stays active after it fires.
        assertEquals(2, settings.getInt("Activ2", 0));

        click(screen, R.id.onNumber1);
        // Switching to slot 1 and back makes the screen reload slot 2 from storage; the chosen
        // kind shows the round_shape_vote background and the others round_shape_ac.
        click(screen, R.id.onNumber2);
        assertEquals(R.drawable.round_shape_vote, background(screen, R.id.onButtonCrazy));
        assertEquals(R.drawable.round_shape_ac, background(screen, R.id.onButtonMotive));
        assertEquals("ACTIVE. Once in (hours): 3", text(screen, R.id.alarmprompt));
    }

    @Test
    public void turningSlotTwoOffLeavesNoAlarmForIt() {
        optionsl screen = openAlarms();
        click(screen, R.id.onNumber2);
        click(screen, R.id.onButtonMotive);
        click(screen, R.id.onButtonMany);
        // Row 24 of the same list means once a minute, which is 60 000 ms, as the next two lines
        // check.
        pickPeriod(screen.findViewById(R.id.lvTimesL), 24);
        assertEquals("The alarm goes off once a minute.", text(screen, R.id.alarmprompt));
        assertEquals(60 * 1000L, alarmsFor(AlarmReceiver2.class).get(0).interval);

        // Cancelling removes slot 2's alarm, resets its keys to 0 and moves the selection back to
        // the complement button.
        click(screen, R.id.cancelA);

        assertTrue(alarmsFor(AlarmReceiver2.class).isEmpty());
        assertEquals("DO NOT WORK, REPAIR ME", text(screen, R.id.alarmprompt));
        assertEquals(0, settings.getInt("Activ2", -1));
        assertEquals(0, settings.getInt("AlarmT2", -1));
        assertEquals(R.drawable.round_shape_vote, background(screen, R.id.onButtonComplement));
    }

    @Test
    public void favouritesWithoutLikedEntriesAreRefusedAndFavouritesMixDrawsOnlyLikedTexts() {
        optionsl screen = openAlarms();
        click(screen, R.id.onNumber3);
        click(screen, R.id.onButtonCrazyL);
        // With no liked entries, choosing favourites is refused with this toast and the selection
        // stays where it was.
        assertEquals("В журнале недостаточно записей нужной длины (не более 200 символов);",
                ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.round_shape_vote, background(screen, R.id.onButtonComplement));
        assertEquals(R.drawable.round_shape_ac, background(screen, R.id.onButtonCrazyL));

        DB db = new DB(context);
        db.open();
        db.changeCompl(21, "1");
        db.close();
        // The body is checked exactly at the end, so the test relies on entry 21 being the only
        // text the favourites mix can draw once changeCompl(21, "1") has run.
        click(screen, R.id.onButtonMixL);
        click(screen, R.id.onButtonMany);
        // Row 25 means every two minutes (120 000 ms); favourites mix is stored as AlarmT3 = 11.
        pickPeriod(screen.findViewById(R.id.lvTimesL), 25);
        assertEquals("The alarm goes off every two minutes.", text(screen, R.id.alarmprompt));
        assertEquals(11, settings.getInt("AlarmT3", -1));

        ScheduledAlarm alarm = alarmsFor(AlarmReceiver3.class).get(0);
        assertEquals(2 * 60 * 1000L, alarm.interval);
        Notification note = fire(alarm);
        assertEquals("Котик Мурзик", title(note));
        assertEquals("Мур! Рядом с тобой всегда уютно.", body(note));
    }

    @Test
    public void favouritesMixWithNothingLikedFallsBackToThePlaceholderOnEachSlot() throws Exception {
        // All three slots get favourites mix while the database has nothing liked, so each
        // receiver must fall back rather than search forever.
        settings.edit().putInt("AlarmT2", 11).putInt("AlarmT3", 11).putInt("AlarmT4", 11).commit();
        for (BroadcastReceiver receiver : new BroadcastReceiver[] {
                new AlarmReceiver2(), new AlarmReceiver3(), new AlarmReceiver4()}) {
            // On a thread of its own, so that a receiver which never ends fails the test.
            Thread alarm = new Thread(() -> {
                // The worker thread needs its own Looper, because Android APIs that make a Handler
                // on the calling thread fail without one.
                Looper.prepare();
                receiver.onReceive(context, new Intent(context, receiver.getClass()));
            });
            // A daemon thread lets the JVM exit even if a receiver never returns.
            alarm.setDaemon(true);
            alarm.start();
            // Wait at most 30 s; a thread still alive after that means the receiver never
            // finished, and the assertion names which one.
            alarm.join(30000);
            assertFalse(receiver.getClass().getName(), alarm.isAlive());
            // lastNotification also asserts that exactly one notification exists after each
            // receiver.
            assertEquals("Bebe!", body(lastNotification()));
        }
    }

    @Test
    public void onlyAOneShotAtFiveTenUnlocksTheEnding() {
        optionsl screen = openAlarms();
        click(screen, R.id.onButtonOne);
        // 06:10 unlocks nothing: neither key is written.
        pickTime(6, 10);
        assertFalse(settings.contains("TrueEnding"));
        assertFalse(settings.contains("ActivPass"));

        click(screen, R.id.onButtonOne);
        // Only a one-shot at 05:10 shows the toast, sets TrueEnding to 3 and ActivPass to 1, and
        // schedules the reminder receiver.
        pickTime(5, 10);
        assertEquals("Phase 1 is disabled. Reboot!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, settings.getInt("TrueEnding", 0));
        assertEquals(1, settings.getInt("ActivPass", 0));
        assertEquals(1, alarmsFor(AlarmReceiver.class).size());
    }

    @Test
    public void notificationOpensTheLastMessageScreen() {
        settings.edit().putInt("AlarmT4", 8).putInt("SoundT4", 2).putInt("Activ4", 2).commit();
        // The broadcast is only delivered when the main looper is idled on the next line.
        context.sendBroadcast(new Intent(context, AlarmReceiver4.class));
        shadowOf(Looper.getMainLooper()).idle();
        Notification note = lastNotification();
        assertEquals("Motivation!", title(note));
        assertTrue(body(note), winsOf(37002).contains(body(note)));
        // The receiver keeps the title and body in Mes1 and Mes2; complement is expected to show
        // the same two strings.
        assertEquals(title(note), settings.getString("Mes1", ""));
        assertEquals(body(note), settings.getString("Mes2", ""));

        send(note.contentIntent);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(complement.class.getName(), opened.getComponent().getClassName());
        // Building complement with the very intent the notification started checks that the screen
        // shows the stored message.
        complement screen = Robolectric.buildActivity(complement.class, opened).setup().get();
        assertEquals("Motivation!", text(screen, R.id.MesT1));
        assertEquals(body(note), text(screen, R.id.MesT2));
    }

    @Test
    public void launcherArmsTheReminderWhichReArmsItselfEveryThreeHours() {
        // With startI = 1, launching password_c schedules no reminder.
        settings.edit().putInt("startI", 1).commit();
        Robolectric.buildActivity(password_c.class).setup();
        assertTrue(alarmsFor(AlarmReceiver.class).isEmpty());

        settings.edit().putInt("startI", 0).putInt("ActivPass", 0).commit();
        // With startI = 0 and ActivPass = 0, launching schedules the reminder under request code
        // 1375 on the elapsed-realtime clock.
        Robolectric.buildActivity(password_c.class).setup();
        List<ScheduledAlarm> alarms = alarmsFor(AlarmReceiver.class);
        assertEquals(1, alarms.size());
        assertEquals(1375, shadowOf(alarms.get(0).operation).getRequestCode());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.get(0).type);

        Notification note = fire(alarms.get(0));
        assertFalse(body(note).isEmpty());
        // The reminder draws a real text, never the "Bebe!" placeholder.
        assertFalse("Bebe!".equals(body(note)));
        assertEquals(title(note), settings.getString("Mes1", ""));
        assertEquals(body(note), settings.getString("Mes2", ""));
        // The content intent carries a stack of intents, and the last of them, the one on top,
        // opens complement.
        Intent[] stack = shadowOf(note.contentIntent).getSavedIntents();
        assertEquals(complement.class.getName(), stack[stack.length - 1].getComponent().getClassName());

        alarms = alarmsFor(AlarmReceiver.class);
        // Firing re-arms the same PendingIntent, so there is still one alarm with code 1375, not
        // two.
        assertEquals(1, alarms.size());
        assertEquals(1375, shadowOf(alarms.get(0).operation).getRequestCode());
        long ahead = alarms.get(0).triggerAtTime - SystemClock.elapsedRealtime();
        // The next trigger is three hours ahead, with up to one minute of slack for clock time
        // that passed before the check.
        assertTrue(ahead > 3 * HOUR - 60000 && ahead <= 3 * HOUR);
    }

    @Test
    public void bootReArmsTheActiveSlotsAndTheReminder() {
        // Five hours ahead keeps this one-shot time in the future whenever the test runs.
        long at = System.currentTimeMillis() + 5 * HOUR;
        // Slot 2 is periodic with a 4 h interval, slot 3 is a one-shot at `at`, and slot 4 is off
        // despite having a Target.
        settings.edit().putInt("Activ2", 2).putLong("Target2", 4 * HOUR)
                .putInt("Activ3", 1).putLong("Target3", at)
                .putInt("Activ4", 0).putLong("Target4", 2 * HOUR).commit();

        // Sent without a component, so it reaches whatever receiver the app registers for boot.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        List<ScheduledAlarm> two = alarmsFor(AlarmReceiver2.class);
        assertEquals(1, two.size());
        assertEquals(4 * HOUR, two.get(0).interval);
        assertEquals(139, shadowOf(two.get(0).operation).getRequestCode());
        List<ScheduledAlarm> three = alarmsFor(AlarmReceiver3.class);
        assertEquals(1, three.size());
        assertEquals(AlarmManager.RTC_WAKEUP, three.get(0).type);
        assertEquals(at, three.get(0).triggerAtTime);
        assertEquals(0, three.get(0).interval);
        // Activ4 = 0 means slot 4 stays unscheduled although Target4 is set.
        assertTrue(alarmsFor(AlarmReceiver4.class).isEmpty());
        List<ScheduledAlarm> reminder = alarmsFor(AlarmReceiver.class);
        assertEquals(1, reminder.size());
        assertEquals(1375, shadowOf(reminder.get(0).operation).getRequestCode());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, reminder.get(0).type);
    }

    private optionsl openAlarms() {
        return Robolectric.buildActivity(optionsl.class).setup().get();
    }

    private static void click(android.app.Activity screen, int id) {
        // performClick returns true only if a click listener handled the click, so a dead button
        // fails here.
        assertTrue(screen.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int background(android.app.Activity screen, int id) {
        // Gives the drawable resource the background was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void pickTime(int hour, int minute) {
        // The preceding click must have opened a TimePickerDialog; pressing its positive button
        // delivers the chosen time.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickPeriod(ListView list, int position) {
        // The row is built from the adapter, so the click works even when the list has not been
        // laid out.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ScheduledAlarm> alarmsFor(Class<?> receiver) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> found = new ArrayList<>();
        // Alarms are matched by the class name of the component in their saved intent, so each
        // slot's receiver can be checked on its own.
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /** Runs the alarm's receiver as the system would and returns the notification it posts. */
    private Notification fire(ScheduledAlarm alarm) {
        send(alarm.operation);
        return lastNotification();
    }

    private static void send(PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent fails the test, with the cause kept.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification lastNotification() {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification must exist; a second one or none fails here.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String title(Notification note) {
        // String.valueOf turns a missing extra into "null" instead of throwing.
        return String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String body(Notification note) {
        return String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The journal texts of one kind: 37000 dreams, 37001 nonsense, 37002 wisdom. */
    private List<String> winsOf(int kind) {
        List<String> texts = new ArrayList<>();
        // The database is opened read-only by path, independently of the app's own connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mydb").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select win from wins_t where id_c = " + kind, null)) {
            while (c.moveToNext()) {
                texts.add(c.getString(0));
            }
        } finally {
            db.close();
        }
        // An unknown kind would give an empty list; failing here reports that directly, instead of
        // as a failed contains check.
        assertFalse(texts.isEmpty());
        return texts;
    }
}
