/*
 * Re-arms up to four alarm slots from the "mysettings" preferences and adds a reminder one hour
 * out. Each slot n reads Activn and Targetn. A value of 1 schedules a single wake-up at Targetn as
 * a wall-clock time, 2 schedules a repeating alarm that starts now with Targetn as its interval,
 * and any other value schedules nothing. Slots 1 to 4 fire AlarmReceiver, AlarmReceiver2,
 * AlarmReceiver3 and AlarmReceiver4 under request codes 138 to 141.
 */
package com.ixvoro.you;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

public class YourBootReceiver extends BroadcastReceiver{

    Context ct;

    /**
     * 0 by default, so a missing key leaves its slot inactive.
     */
    int Activ1=0;
    int Activ2=0;
    int Activ3=0;
    int Activ4=0;

    /**
     * Milliseconds: an epoch time for mode 1, an interval length for mode 2.
     */
    long Target1=0;
    long Target2=0;
    long Target3=0;
    long Target4=0;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ct=context;
        SharedPreferences settings;
        settings = ct.getSharedPreferences("mysettings", Context.MODE_MULTI_PROCESS);
        if (settings.contains("Activ1")) {Activ1 = settings.getInt("Activ1", 0);}
        if (settings.contains("Activ2")) {Activ2 = settings.getInt("Activ2", 0);}
        if (settings.contains("Activ3")) {Activ3 = settings.getInt("Activ3", 0);}
        if (settings.contains("Activ4")) {Activ4 = settings.getInt("Activ4", 0);}
        if (settings.contains("Target1")) {Target1 = settings.getLong("Target1", 0);}
        if (settings.contains("Target2")) {Target2 = settings.getLong("Target2", 0);}
        if (settings.contains("Target3")) {Target3 = settings.getLong("Target3", 0);}
        if (settings.contains("Target4")) {Target4 = settings.getLong("Target4", 0);}

        if(Activ1>0) {
            if (Activ1 == 1) {      //единичный

                Intent intent2 = new Intent(ct, AlarmReceiver.class);
                // Request code 138 with flags 0 returns the existing PendingIntent when one
                // matches, and AlarmManager replaces an alarm set with an equal PendingIntent, so
                // running this again does not add a second alarm.
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 138, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);

                // From Android M, setExactAndAllowWhileIdle fires at the exact time even in Doze;
                // only slot 1 does this, while slots 2 to 4 call set on every version, which the
                // system may batch from KitKat on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager1.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            Target1,
                            pendingIntent2);
                } else {
                    alarmManager1.set(
                            AlarmManager.RTC_WAKEUP,
                            Target1,
                            pendingIntent2);
                }

            }
            if (Activ1 == 2) {    //повторяющийся

                Intent intent2 = new Intent(ct, AlarmReceiver.class);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 138, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
                // The first trigger is now, so the alarm fires at once and then every Target1
                // milliseconds; for example Target1 = 86400000 repeats daily from the moment this
                // runs, not from any earlier time of day.
                alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() , Target1, pendingIntent2);

            }

        }

        if(Activ2>0) {
            if (Activ2 == 1) {      //единичный

                Intent intent2 = new Intent(ct, AlarmReceiver2.class);
                // Slot 2 uses request code 139; the distinct codes keep the four slots'
                // PendingIntents apart.
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 139, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
                alarmManager1.set(AlarmManager.RTC_WAKEUP, Target2, pendingIntent2);

            }
            if (Activ2 == 2) {    //повторяющийся

                Intent intent2 = new Intent(ct, AlarmReceiver2.class);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 139, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
                alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() , Target2, pendingIntent2);

            }

        }

        if(Activ3>0) {
            if (Activ3 == 1) {      //единичный

                Intent intent2 = new Intent(ct, AlarmReceiver3.class);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 140, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
                alarmManager1.set(AlarmManager.RTC_WAKEUP, Target3, pendingIntent2);

            }
            if (Activ3 == 2) {    //повторяющийся

                Intent intent2 = new Intent(ct, AlarmReceiver3.class);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 140, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
                alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() , Target3, pendingIntent2);

            }

        }

        if(Activ4>0) {
            if (Activ4 == 1) {      //единичный

                Intent intent2 = new Intent(ct, AlarmReceiver4.class);
                // AlarmReceiver4 sets Activ4 back to 0 after a mode 1 alarm fires, so once it has
                // fired this branch no longer runs.
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 141, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
                alarmManager1.set(AlarmManager.RTC_WAKEUP, Target4, pendingIntent2);

            }
            if (Activ4 == 2) {    //повторяющийся

                Intent intent2 = new Intent(ct, AlarmReceiver4.class);
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 141, intent2, 0);
                AlarmManager alarmManager1 = (AlarmManager)ct.getSystemService(Context.ALARM_SERVICE);
                alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() , Target4, pendingIntent2);

            }

        }


        //активируем напоминание через час:
        Intent intent2 = new Intent(ct, AlarmReceiver.class);
        // Request code 1375 differs from slot 1's 138, so this reminder and slot 1 are separate
        // alarms although both fire AlarmReceiver; FLAG_UPDATE_CURRENT keeps one PendingIntent and
        // refreshes its extras.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(ct, 1375, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager2 = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ELAPSED_REALTIME_WAKEUP counts from boot, so now plus INTERVAL_HOUR (3,600,000 ms)
            // is one hour of uptime away and wall-clock changes do not move it.
            alarmManager2.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (AlarmManager.INTERVAL_HOUR * 1),
                    pendingIntent2);
        } else {
            alarmManager2.set(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + (AlarmManager.INTERVAL_HOUR * 1),
                    pendingIntent2);
        }

    }
}
