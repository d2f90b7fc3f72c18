/*
 * Each time the alarm fires, builds and posts a notification from a randomly chosen database
 * category, then re-arms itself to fire again three hours later. It reads gender and a display
 * name from the "mysettings" preferences, and uses the default locale to choose between Russian
 * and English fallback strings. The DB is opened before querying, and both cursor and DB are
 * closed before the notification is built. The last title and text are saved to the same
 * preferences. Because every run schedules the next one, the chain continues only while each run
 * reaches its end.
 */
package com.ixvoro.you;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Locale;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
    //Variables
    NotificationManager notificationManager;
    Notification myNotification;
    private static final int MY_NOTIFICATION_ID = 1;
    /**
     * Used as the query argument unless a saved "gender" value replaces it.
     */
    int gender = 1;
    String YourName = "Милаха";
    String title, text;
    /**
     * Set to 1 when the default locale's language is Russian, else left 0; every user-visible
     * string is chosen by this flag.
     */
    int lng = 0;
    Context context;
    DB db;

    @Override
    public void onReceive(Context cntxt, Intent intnt) {

        Toast.makeText(cntxt, "Best U!", Toast.LENGTH_SHORT).show();

        // Notification
        Intent resultIntent = new Intent(cntxt, complement.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(cntxt);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // Tapping the notification opens complement with its parent back stack; request code 0
        // plus FLAG_UPDATE_CURRENT reuses one pending intent across runs.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        context = cntxt;
        SharedPreferences settings = context.getSharedPreferences("mysettings", Context.MODE_MULTI_PROCESS);
        if (settings.contains("gender")) {gender = settings.getInt("gender", 0);};
        if (Locale.getDefault().getLanguage().equals("ru")){lng = 1;};
        // A saved "YourName" below overrides either locale default.
        if (lng == 0) {YourName = "Cutie";};
        if (settings.contains("YourName")){
           YourName = settings.getString("YourName", "");
        };


        db = new DB(context);
        db.open();

        // Opened only so the loop can close a cursor on every pass, including the first.
        Cursor cursor = db.getAllDataMain13(gender);

        // Pick a random category until one with data is found, at most 24 tries
        int flag = 1; int category = 0;
        while (flag > 0) {
            flag ++;
            // Every draw below queries anew, so the cursor before it is done with.
            cursor.close();
            // Values 0 to 5; since 0, 1 and 2 all run the gender query, that source gets half of
            // all draws.
            category = new Random().nextInt(6);

            if (category == 0 | category == 1 | category == 2){
                cursor = db.getAllDataMain13(gender);
            };

            if (category == 3) {
                cursor = db.getAllDataMainWin();
            };
            if (category == 4) {
                cursor = db.getAllDataMainDreams();
            };
            if (category == 5) {
                cursor = db.getAllDataMainMotive();
            };

            if (cursor.getCount() != 0) {flag = 0;};
            // Example: flag goes 1 to 2 on the first draw and reaches 25 on the 24th, ending the
            // loop even if the last cursor is empty.
            if (flag == 25){flag = 0;};
        };
        // All 24 draws returned no rows, so fixed placeholder strings are shown instead.
        if (cursor.getCount() == 0) {
            text = "Бебе"; title = "Бебебе";
            if (lng == 0){text = "Bebe!"; title = "Bebebe!";};
        }
        else {
            cursor.moveToFirst();
            // Must use the same category as the loop, since cursor holds rows from the query that
            // value picked.
            if (category == 0 | category == 1 | category == 2){
                text = cursor.getString(cursor.getColumnIndex("complement"));
                title = YourName+"!";
            };
            if (category == 3) {
                title = "Достижение!";
                if (lng == 0){title = "Victory!"; };
            };
            if (category == 4) {
                title = "Моя Мечта...";
                if (lng == 0){title = "My Dream..."; };
            };
            if (category == 5) {
                title = "...";
                if (lng == 0){title = "..."; };
            };
            // Categories 3 to 5 take their text from the "win" column and use a fixed title.
            if (category > 2) {text = cursor.getString(cursor.getColumnIndex("win"));};
        };
        cursor.close();
        db.close();



        // Channels exist only from API 26; the id here must match the one passed to the builder.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "100500";
            String channelName = "My Background Service";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            notificationChannel.setDescription(channelName);
            // Null sound silences the channel; setSound(null) on the builder covers older
            // releases.
            notificationChannel.setSound(null, null);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        String tickerText =  "Ловите крутотень!";
        if (lng == 0){tickerText =  "Catch the cool stuff!";};

        myNotification =  new NotificationCompat.Builder(context, "100500")
                        .setContentTitle(title)
                        .setContentText(text)
                        .setTicker(tickerText)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(resultPendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setSound(null)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.icon113)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.a_1dog)).build();


        //Запоминание текста уведомления
        SharedPreferences.Editor aSettingsEditor = settings.edit();
        // "Mes1" and "Mes2" keep the most recently shown title and text.
        aSettingsEditor.putString("Mes1", title); aSettingsEditor.apply();
        aSettingsEditor.putString("Mes2", text); aSettingsEditor.apply();

        //Запуск уведа
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(MY_NOTIFICATION_ID, myNotification);

        //Планируем следующий запуск AlarmReceiver через 3 часа
        int REQUEST_CODE = 1375;
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);

        // The fixed request code and FLAG_UPDATE_CURRENT yield the same pending intent each run,
        // so the new alarm replaces any pending one rather than adding another.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 10800000 ms = 3 × 60 × 60 × 1000, three hours on the elapsed-realtime clock, which
            // counts sleep time; the WAKEUP type wakes the device, and from API 23 this call also
            // fires in Doze.
            manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10800000, pendingIntent);
        } else {
            manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10800000, pendingIntent);
        };

    }

}
