/*
 * Handles the fourth alarm's broadcast. It reads this slot's settings from the "mysettings"
 * preferences, opens DB and picks a text category, either the fixed AlarmT4 value or a random
 * draw. It then fills title and text from the first row of that category's query, and a one-time
 * override replaces the text when the stored TimeA4 ends in "05:10". SoundT4 selects which
 * notification is built. After that the DB is closed, a one-shot slot is reset, the shown texts
 * are saved as Mes1 and Mes2 and the notification is posted; the fields carry values between these
 * steps within one onReceive call.
 */
package com.ixvoro.you;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.Locale;
import java.util.Random;

public class AlarmReceiver4 extends BroadcastReceiver {

    /**
     * Posting under this same id each time makes every alarm replace the previous notification
     * from this receiver instead of stacking.
     */
    private static final int MY_NOTIFICATION_ID = 1;
    Context ct;

    DB db;

    NotificationManager notificationManager;
    Notification myNotification;
    String text;
    String title;

    /**
     * Defaults used when a preference key is missing: category 2, and the SoundT4 branch that asks
     * for the default sound.
     */
    int AlarmT4=2;
    int SoundT4=2;
    String TimeA4 ="";
    int Activ4 = 0;
    int gender=1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context,"Alarm received!",Toast.LENGTH_LONG).show();

        //создадим интент, который будет возвращать нас обратно в приложение
        Intent notificationIntent = new Intent(context, complement.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0 for this
        // intent and makes a new one, so only the newest notification's tap target stays valid.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        ct=context;

        SharedPreferences settings;
        settings = ct.getSharedPreferences("mysettings", Context.MODE_MULTI_PROCESS);
        // Reading only keys that exist keeps the field defaults above; the 0 passed to getInt is
        // never used.
        if (settings.contains("AlarmT4")) {AlarmT4 = settings.getInt("AlarmT4", 0);}
        if (settings.contains("SoundT4")) {SoundT4 = settings.getInt("SoundT4", 0);}
        if (settings.contains("gender")) {gender = settings.getInt("gender", 0);}

        //локализация:
        boolean RusLocale = Locale.getDefault().getLanguage().equals("ru");

        db = new DB(ct);
        db.open();

        int category = AlarmT4;  //обозначаем выборку
        // 1 for the random modes, which loop, and -1 for a fixed category, which makes one pass;
        // for example AlarmT4 = 4 gives stop -1, one query, and its result is used even if empty.
        int stop = ((category == 10) | (category == 11)) ? 1 : -1;   //флаг для выхода

        // Pre-filled so cursor is never null, even when category lies outside 0..9 and no branch
        // below reassigns it.
        Cursor cursor=db.getAllDataMain13(gender);   //для любовных дней, чтобы стоял на 0
        int tried = 0;   // one bit for each category drawn
        // Random modes repeat until some query returns rows, or until every category they draw
        // from was empty. A fixed category runs exactly once because -1 is reset to 0.
        while ((stop > 0) | (stop == -1)){

            // Holds the previous cursor so it can be closed once a branch replaces it; a category
            // outside 0..9 reassigns nothing, so was equals cursor and stays open for the reads
            // below.
            Cursor was = cursor;
            // Mode 10 draws any of the ten categories, 0 to 9.
            if (AlarmT4 == 10) {category = new Random().nextInt(10);}
            // Mode 11 draws only odd categories: 1 + 2 * (0..4) gives 1, 3, 5, 7 or 9, the Love
            // queries.
            if (AlarmT4 == 11) {category = 1 + 2 * (new Random().nextInt(5));}

            if (category == 0){cursor=db.getAllDataMain13(gender);}
            if (category == 1){cursor=db.getAllDataMainLove(gender);}
            if (category == 2){cursor=db.getAllDataMainWin();}
            if (category == 3){cursor=db.getAllDataWinLove();}
            if (category == 4){cursor=db.getAllDataMainDreams();}
            if (category == 5){cursor=db.getAllDataDreamsLove();}
            if (category == 6){cursor=db.getAllDataMainCrazy();}
            if (category == 7){cursor=db.getAllDataCrazyLove();}
            if (category == 8){cursor=db.getAllDataMainMotive();}
            if (category == 9){cursor=db.getAllDataMotiveLove();}
            if (was != cursor) {was.close();}

            if (cursor.getCount() != 0) {stop = 0;}
            // Example: category 3 sets bit 8 and category 9 sets bit 512; the odd-only target 682
            // is 2 + 8 + 32 + 128 + 512, and 1023 is bits 0 to 9.
            tried = tried | (1 << category);
            // All ten categories (bits 0 to 9) or, for mode 11, the five odd ones were empty.
            if (tried == ((AlarmT4 == 10) ? 1023 : 682)) {stop = 0;}
            if (stop == 10){stop = 0;}
            if (stop == -1){stop = 0;}
        }

        // Empty result, for a fixed category or a random mode whose categories are all empty, falls
        // back to placeholder texts so the notification still has a title and body.
        if (cursor.getCount()==0){
            text = "Бебе";
            title = "Бебебе";
            if (!RusLocale) {
                text="Bebe!";
                title="Bebebe!";
            }
        }else{
        // Only the first row is read; which row that is depends on the order in which DB's query
        // returns them.
        cursor.moveToFirst();

            // Categories 0 and 1 take both strings from the row: the body from column complement
            // and the title from column who.
            if (category == 0 | category == 1) {
            text = cursor.getString(cursor.getColumnIndex("complement"));
            title = cursor.getString(cursor.getColumnIndex("who"));
            }

            // Categories 2 to 9 come in pairs that share a fixed title, with the Russian text
            // unless the locale is not Russian.
            if (category == 2 | category == 3) {
                title = "Победа!";
                if (!RusLocale) {
                    title = "Win!";
                }
            }

            if (category == 4 | category == 5) {
                title = "Моя мечта!";
                if (!RusLocale) {
                    title = "Dream!";
                }
            }

            if (category == 6 | category == 7) {
                title = "Вот это чушня!";
                if (!RusLocale) {
                    title = "Nonsense!";
                }
            }

            if (category == 8 | category == 9) {
                title = "Вот это мотиваха!";
                if (!RusLocale) {
                    title = "Motivation!";
                }
            }

            // Every category from 2 up takes its body from column win, so for those the row
            // supplies only the text.
            if (category>1) {
                text = cursor.getString(cursor.getColumnIndex("win"));
            }
        }
        // The strings were already read out with getString, so the cursor can be closed here.
        cursor.close();

        //если время будильника оканчивается на 05:10, отключаем фазу 1
            TimeA4 = "HM";
            // Without the key, TimeA4 stays the two-character "HM", which fails the length test
            // below, so nothing is overridden.
            if (settings.contains("TimeA4")) {TimeA4 = settings.getString("TimeA4", "");}
            int trueEnd=0;
            if (settings.contains("TrueEnding")) {trueEnd = settings.getInt("TrueEnding", 0);}
            // Needs more than eight characters and TrueEnding below 3; then only the last five
            // characters are compared, so any value ending in "05:10" matches.
            if((TimeA4.length()>8)&(trueEnd<3)){
            if (TimeA4.substring(TimeA4.length() - 5, TimeA4.length()).equals("05:10")) {
                SharedPreferences.Editor editor1 = settings.edit();
                // Setting TrueEnding to 3 makes the test above fail on every later alarm, so this
                // override happens once; the second apply saves ActivPass as well.
                editor1.putInt("TrueEnding", 3);
                editor1.apply();
                editor1.putInt("ActivPass", 1);
                editor1.apply();
                // Only the body changes; the title picked from the category stays.
                text = "Фаза 1 отключена. Перезагрузитесь!";
                if (!RusLocale) {text = "Phase 1 is disabled. Reboot!";}
            }}

        String message ="Ловите крутотень!";
        if (!RusLocale) {message="Catch the cool stuff!";}

        //если нужно установить свой нотификатор с озвучкой с диска телефона, то получим его адрес (если пусто, то возьмем дефолтный):
        if(SoundT4==0) {
            // SoundT4 0 takes the first row of getAllDataSoundA and uses its picC column as a file
            // path for the sound.
            Cursor soundCursor = db.getAllDataSoundA();
            String soundUri="";
            if (soundCursor.getCount()==0) {
                soundUri=ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
            }else {
                soundCursor.moveToFirst();
                soundUri = soundCursor.getString(soundCursor.getColumnIndex("picC"));
            }
            soundCursor.close();
            File file = new File(soundUri);
            // A stored path that no longer exists as a file also falls back to the bundled sound;
            // the android.resource string from the empty case is not a file path, so it is given
            // the same value again.
            if(!file.exists()) soundUri=ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
            Bitmap picture = BitmapFactory.decodeResource(ct.getResources(), R.drawable.a_1dog);

            myNotification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setTicker(message)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setSound(Uri.parse(soundUri))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon113)
                    .setLargeIcon(picture)
                    .build();
        }

        // Same as branch 0, except the path comes from getAllDataSoundL.
        if(SoundT4==1) {
            Cursor soundCursor = db.getAllDataSoundL();
            String soundUri="";
            if (soundCursor.getCount()==0) {
                soundUri=ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
            }else {
                soundCursor.moveToFirst();
                soundUri = soundCursor.getString(soundCursor.getColumnIndex("picC"));
            }
            soundCursor.close();
            File file = new File(soundUri);
            if(!file.exists()) soundUri=ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
            Bitmap picture = BitmapFactory.decodeResource(ct.getResources(), R.drawable.a_1dog);

            myNotification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setTicker(message)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(contentIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setSound(Uri.parse(soundUri))
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icon113)
                    .setLargeIcon(picture)
                    .build();
        }

        // SoundT4 2 asks for the default sound and also sets record.3gpp in external storage as
        // the sound URI, with no check that the file exists.
        if(SoundT4==2) myNotification = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(message)   //уведомление
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSound(Uri.parse(Environment.getExternalStorageDirectory() + "/record.3gpp"))
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon113)
                .setLargeIcon(BitmapFactory.decodeResource(ct.getResources(), R.drawable.a_1dog))
                .build();
        // Closed only after both sound queries above, which still use this connection.
        db.close();

            // Read after the notification is built, so AlarmT4, SoundT4 and TimeA4 were already
            // used with their old values.
            if (settings.contains("Activ4")) {Activ4 = settings.getInt("Activ4", 0);}

            // Activ4 1 marks a one-shot alarm: having fired, the slot is switched off by setting
            // AlarmT4, SoundT4 and Activ4 to 0 and putting a status text into TimeA4, so
            // YourBootReceiver schedules nothing for this slot afterwards.
            if (Activ4==1){
                TimeA4 = "НЕ ВКЛЮЧЕН, ЧИНЮСЬ";
                if (!RusLocale) {TimeA4="SWITCHED OFF, THEY FIX ME";}
                AlarmT4=0;
                SoundT4=0;
                Activ4=0;
                SharedPreferences.Editor editor1 = settings.edit();
                editor1.putInt("AlarmT4", AlarmT4);
                editor1.apply();
                editor1.putInt("SoundT4", SoundT4);
                editor1.apply();
                editor1.putInt("Activ4", Activ4);
                editor1.apply();
                editor1.putString("TimeA4", TimeA4);
                editor1.apply();
            }

            // Saves the title and body just shown, including any 05:10 override, under Mes1 and
            // Mes2.
            SharedPreferences.Editor editori = settings.edit();
            editori.putString("Mes1", title);
            editori.apply(); // Apply the edits!
            editori.putString("Mes2", text);
            editori.apply(); // Apply the edits!

        notificationManager = (NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(MY_NOTIFICATION_ID, myNotification);

    }


}
