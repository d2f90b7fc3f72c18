/*
 * Posts the notification for the second alarm when its broadcast arrives. onReceive reads the
 * alarm mode, sound mode, name and gender from the "mysettings" preferences, then queries DB for a
 * message from one of ten categories, or a random category for modes 10 and 11. It swaps in a
 * fixed text when the saved alarm time ends in 05:10, picks a sound from a DB row, a bundled raw
 * resource or a recording, and builds the notification. Before posting, it stores the title and
 * text under Mes1 and Mes2, and when Activ2 is 1 it writes settings that switch this alarm off.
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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.Locale;
import java.util.Random;

public class AlarmReceiver2 extends BroadcastReceiver {
	
	
	/**
	 * AlarmReceiver3 uses the same ID, so a notification from either receiver replaces the one the
	 * other left showing.
	 */
	private static final int MY_NOTIFICATION_ID=1;
	
	NotificationManager notificationManager;
	Notification myNotification;
	Context ct;
	
	DB db;
	String text, title;
	/**
	 * These defaults apply only when the preferences lack the matching key: alarm mode 2 (one
	 * fixed category), sound mode 2 (recording), gender 1, and a default name for the title.
	 */
	int AlarmT2=2;
	int SoundT2=2;
	String TimeA2="";
	int Activ2=0;
	int gender=1;
	String YourName="Милаха";
	
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(context, "Alarm received!", Toast.LENGTH_LONG).show();
			
			Intent resultIntent = new Intent(context, complement.class);
			// Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for
			// complement, so a tap on the notification opens it with this new intent.
			PendingIntent resultPendingIntent =
			        PendingIntent.getActivity(
			        context,
			        0,
			        resultIntent,
			        PendingIntent.FLAG_CANCEL_CURRENT
			);
			
			ct=context;
			
			// MODE_MULTI_PROCESS makes the platform reload the file when it is fetched, so values
			// written from another process are seen.
			SharedPreferences settings = ct.getSharedPreferences("mysettings", Context.MODE_MULTI_PROCESS);
			if (settings.contains("YourName")) YourName = settings.getString("YourName", "");
			if (settings.contains("AlarmT2")) AlarmT2 = settings.getInt("AlarmT2", 0);
			if (settings.contains("SoundT2")) SoundT2 = settings.getInt("SoundT2", 0);
			if (settings.contains("gender")) gender = settings.getInt("gender", 0);
			
			
			// Decides Russian or English for every fixed string below.
			boolean RusLocale = Locale.getDefault().getLanguage().equals("ru");
			
			db = new DB(ct);
			db.open();
			
			Cursor cc;
			
			int category;
						
			// For modes 0 to 9 the mode itself is the category; modes 10 and 11 overwrite it
			// inside the loop.
			int randomic = AlarmT2;
			// random modes (10, 11) keep drawing categories until one has entries, or until every
			// category they draw from was found empty
			int contin = -1;
			// one bit for each category drawn
			int tried = 0;
			if ((AlarmT2==10)|(AlarmT2==11)) contin=1;
			  
			  // Opened before the loop so the first pass has a cursor to compare against and
			  // close.
			  cc = db.getAllDataMain13(gender);
			  
			while ((contin>0)|(contin==-1))
			  {
			  
			  	
			  	Cursor was = cc;
			  	// Mode 10 draws any category from 0 to 9; mode 11 maps nextInt(5) values 0 to 4
			  	// onto the odd categories 1, 3, 5, 7 and 9.
			  	if (AlarmT2==10) randomic=new Random().nextInt(10);
			    if (AlarmT2==11) randomic = new Random().nextInt(5)*2+1;
			  	
			  	if (randomic==0) cc = db.getAllDataMain13(gender);
				if (randomic==1) cc = db.getAllDataMainLove(gender);
				if (randomic==2) cc = db.getAllDataMainWin();
				if (randomic==3) cc = db.getAllDataWinLove();
				if (randomic==4) cc = db.getAllDataMainDreams();
				if (randomic==5) cc = db.getAllDataDreamsLove();
				if (randomic==6) cc = db.getAllDataMainCrazy();
				if (randomic==7) cc = db.getAllDataCrazyLove();
				if (randomic==8) cc = db.getAllDataMainMotive();
				if (randomic==9) cc = db.getAllDataMotiveLove();
				// The old cursor is closed only when a branch picked a different one, so the
				// cursor left in cc stays open for reading below.
				if (was!=cc) was.close();
			  
			  
				// A non-empty category ends the loop; in a fixed mode, contin is still -1 and the
				// check further down ends it after one pass anyway.
				if (cc.getCount()!=0) contin=0;
				// Example: in mode 11, drawing 3 and then 7 sets bits 8 and 128, so tried is 136,
				// short of 682 = 2+8+32+128+512.
				tried = tried | (1<<randomic);
				// all ten categories (bits 0 to 9) or, for mode 11, the five odd ones were empty
				if (tried==((AlarmT2==10) ? 1023 : 682)) contin=0;
			    if (contin==10) contin=0;
			    if (contin==-1) contin=0;
			  }
			
			// Keeps the last category drawn, even when every draw came back empty.
			category = randomic;
			    
			// The stored name, or the field default when the key is absent, followed by an
			// exclamation mark.
			title = YourName+"!";
			  
			// An empty cursor (a fixed category with no rows, or every random draw empty) leaves a
			// placeholder text.
			if (cc.getCount()==0)
			{
				if (RusLocale) text = "Бебе";
		        else text = "Bebe!"; 
			}
		    else
		    {
		    	cc.moveToFirst();
		    	
		    	
		    	// Categories 0 and 1 keep their message in the complement column; all higher
		    	// categories use win.
		    	if ((category==0)|(category==1))
		    	{
		    	text = cc.getString(cc.getColumnIndex("complement"));	
		    	}
		    	
		    	if (category>1)
		    	text = cc.getString(cc.getColumnIndex("win"));
		    	
		    }
			
			
			cc.close();
			String 	tickerText = "Ловите крутотень!";
			if (!RusLocale) tickerText="Catch the cool stuff!";
			
			
			
			// an alarm time ending in 05:10 switches off phase 1
				
			TimeA2="HM";
			// "HM" is only two characters, so an unset time fails the length test below.
			if (settings.contains("TimeA2")) TimeA2 = settings.getString("TimeA2", "");
			
			int TrueEnding=0;
			if (settings.contains("TrueEnding")) TrueEnding = settings.getInt("TrueEnding", 0);
			// Once the block has stored TrueEnding as 3, later alarms skip this check.
			if ((TimeA2.length()>8)&(TrueEnding<3))
			{
				// Takes the last five characters; for "Mon 05:10" (9 characters) they start at 4 and trick
				// is "05:10".
				String trick = TimeA2.substring(TimeA2.length()-5, TimeA2.length());
				
				if (trick.equals("05:10"))
				{
					SharedPreferences.Editor editor = settings.edit();
			    	editor.putInt("TrueEnding", 3);
			    	editor.apply();
			    	
			    	editor.putInt("ActivPass", 1);
			    	editor.apply();
					
					// Replaces the database message, so both the notification and the saved Mes2
					// carry this text.
					text = "Фаза 1 отключена. Перезагрузитесь!";
					if (!RusLocale) text = "Phase 1 is disabled. Reboot!";
				}
				
						
			}
			
			
			
			
			// Sound mode 0 reads the first row of getAllDataSoundA and mode 1 the first row of
			// getAllDataSoundL, each taking the path from the picC column.
			if (SoundT2==0)
			{
			
				Cursor soundCursor = db.getAllDataSoundA();
				String soundUri = "";  
				if (soundCursor.getCount()==0)
				{
					// Points to the bundled raw sound by package name and resource id under the
					// android.resource scheme.
					soundUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
				}
			    else
			    {
			    	soundCursor.moveToFirst();
			    	soundUri = soundCursor.getString(soundCursor.getColumnIndex("picC"));	
			    }
				soundCursor.close();
				
				
				File file = new File(soundUri);
				// A stored path with no file behind it falls back to the same bundled sound.
				if (!file.exists()) 
				{
					soundUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
				}
				
					
				   
				myNotification = new NotificationCompat.Builder(context)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(tickerText)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(resultPendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().
				        bigText(text))
				.setSound(Uri.parse(soundUri))	
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.icon113)
				.setLargeIcon(BitmapFactory.decodeResource(ct.getResources(),
				R.drawable.a_1dog))
				.build();
			}
			
			// Same steps as mode 0, but reading from the other sound table.
			if (SoundT2==1)
			{
				Cursor soundCursor = db.getAllDataSoundL();
				String soundUri = "";  
				if (soundCursor.getCount()==0)
				{
					soundUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
				}
			    else
			    {
			    	soundCursor.moveToFirst();
			    	soundUri = soundCursor.getString(soundCursor.getColumnIndex("picC"));	
			    }
				soundCursor.close();
				
				File file = new File(soundUri);
				if (!file.exists()) 
				{
					soundUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
				}
				
				
				myNotification = new NotificationCompat.Builder(context)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(tickerText)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(resultPendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().
				        bigText(text))
				.setSound(Uri.parse(soundUri))
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.icon113)
				.setLargeIcon(BitmapFactory.decodeResource(ct.getResources(),
				R.drawable.a_1dog))
				.build();
			}
			
			// Mode 2 sets the default-sound flag and points the sound at record.3gpp in the
			// external storage root.
			if (SoundT2==2)
			{
				myNotification = new NotificationCompat.Builder(context)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(tickerText)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(resultPendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle().
				        bigText(text)).setDefaults(Notification.DEFAULT_SOUND) 
				.setSound(Uri.parse(Environment.getExternalStorageDirectory() + "/record.3gpp"))
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.icon113)
				.setLargeIcon(BitmapFactory.decodeResource(ct.getResources(),
				R.drawable.a_1dog))
				.build();
			}
			
			
			
			// Closed only after the sound queries, which use the same connection.
			db.close();
			if (settings.contains("Activ2")) Activ2 = settings.getInt("Activ2", 0);
			
			// Activ2 of 1 switches the alarm off after this firing: both modes and Activ2 return
			// to 0, and TimeA2 holds a status text instead of a time, while the notification built
			// above is still shown.
			if (Activ2==1)
			{
				TimeA2="НЕ ВКЛЮЧЕН, ЧИНЮСЬ";
				if (!RusLocale) TimeA2="SWITCHED OFF, THEY FIX ME";
				
				AlarmT2=0;
				SoundT2=0;
				Activ2=0;
				
				SharedPreferences.Editor editor = settings.edit();
		    	editor.putInt("AlarmT2", AlarmT2);
		    	editor.apply();
		    	
		    	editor.putInt("SoundT2", SoundT2);
		    	editor.apply();
		    	
		    	editor.putInt("Activ2", Activ2);
		    	editor.apply();
		    	
		    	editor.putString("TimeA2", TimeA2);
		    	editor.apply();
		    	
			}
				
				
			// Saves the title and text actually shown, including the 05:10 replacement when it
			// applied.
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("Mes1", title);
			editor.apply();
			
			editor.putString("Mes2", text);
			editor.apply();
			
			
		    notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				  
			notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
			
		}
		
		
	}
