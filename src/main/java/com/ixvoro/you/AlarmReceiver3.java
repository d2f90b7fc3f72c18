/*
 * Posts the notification for the third alarm when its broadcast arrives, following the same path
 * as AlarmReceiver2 but with the AlarmT3, SoundT3, TimeA3 and Activ3 keys. The message comes from
 * DB in one of ten categories, or from a random category for modes 10 and 11. Unlike the second
 * alarm, the title comes from the chosen row or from a fixed localized word for its category pair,
 * not from a stored name. Then come the 05:10 text replacement, the sound choice, the saving of
 * title and text under Mes1 and Mes2, and the switch-off when Activ3 is 1.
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

public class AlarmReceiver3 extends BroadcastReceiver {
	
	
	/**
	 * AlarmReceiver2 uses the same ID, so either receiver's notification replaces the other's.
	 */
	private static final int MY_NOTIFICATION_ID=1;
	
	NotificationManager notificationManager;
	Notification myNotification;
	Context ct;
	
	DB db;
	String text, title;
	/**
	 * These defaults apply only when the preferences lack the matching key: alarm mode 2, sound
	 * mode 2 and gender 1.
	 */
	int AlarmT3=2;
	int SoundT3=2;
	String TimeA3="";
	int Activ3=0;
	int gender=1;
		
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(context, "Alarm received!", Toast.LENGTH_LONG).show();
			
			Intent resultIntent = new Intent(context, complement.class);
			// FLAG_CANCEL_CURRENT with request code 0 drops any earlier pending intent for
			// complement and creates a new one for this notification.
			PendingIntent resultPendingIntent =
			        PendingIntent.getActivity(
			        context,
			        0,
			        resultIntent,
			        PendingIntent.FLAG_CANCEL_CURRENT
			);
			
			ct=context;
			
			// MODE_MULTI_PROCESS reloads the file on each fetch, so writes made from another
			// process are picked up.
			SharedPreferences settings = ct.getSharedPreferences("mysettings", Context.MODE_MULTI_PROCESS);
			if (settings.contains("AlarmT3")) AlarmT3 = settings.getInt("AlarmT3", 0);
			if (settings.contains("SoundT3")) SoundT3 = settings.getInt("SoundT3", 0);
			if (settings.contains("gender")) gender = settings.getInt("gender", 0);
			
			
			// Decides Russian or English for every fixed title and text below.
			boolean RusLocale = Locale.getDefault().getLanguage().equals("ru");
			
			db = new DB(ct);
			db.open();
			
			Cursor cc;
			
			int category;
			
			// Fixed modes 0 to 9 use the mode as the category; the random modes replace it in the
			// loop.
			int randomic = AlarmT3;
			// random modes (10, 11) keep drawing categories until one has entries, or until every
			// category they draw from was found empty
			int contin = -1;
			// one bit for each category drawn
			int tried = 0;
			if ((AlarmT3==10)|(AlarmT3==11)) contin=1;
			  
			  // Gives the first pass a cursor to compare and close if another query is chosen.
			  cc = db.getAllDataMain13(gender);
			  
			while ((contin>0)|(contin==-1))
			  {
			  
			  	
			  	Cursor was = cc;
			  	if (AlarmT3==10) randomic=new Random().nextInt(10);
			    // nextInt(5)*2+1 yields only 1, 3, 5, 7 or 9; for example, a draw of 2 gives
			    // category 5.
			    if (AlarmT3==11) randomic = new Random().nextInt(5)*2+1;
			  	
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
				// Closes the previous cursor only when a different one was taken, so the one left
				// in cc stays open for reading below.
				if (was!=cc) was.close();
			  
			  
				// A non-empty result stops the random draws; fixed modes end after one pass
				// through the contin == -1 check below.
				if (cc.getCount()!=0) contin=0;
				// Example: in mode 10, drawing 0, 4 and 9 sets tried to 1+16+512 = 529, short of
				// 1023, so drawing goes on.
				tried = tried | (1<<randomic);
				// all ten categories (bits 0 to 9) or, for mode 11, the five odd ones were empty
				if (tried==((AlarmT3==10) ? 1023 : 682)) contin=0;
			    if (contin==10) contin=0;
			    if (contin==-1) contin=0;
			  }
			
			// Holds the last category drawn, even when all draws were empty.
			category = randomic;
			    
			
			  
			  
			// With no rows, both title and text get placeholders, since neither comes from a row.
			if (cc.getCount()==0)
			{
				if (RusLocale)
				{
					title = "Бебебе";
		            text = "Бебе"; 
				}
		        else 
		        { 
		            title = "Bebebe!";
		            text = "Bebe!"; 
		        }
			}
		    else
		    {
		    	cc.moveToFirst();
		    	
		    	
		    	// Categories 0 and 1 take the text from complement and the title from who in the
		    	// first row.
		    	if ((category==0)|(category==1))
		    	{
		    	text = cc.getString(cc.getColumnIndex("complement"));	
		    	title = cc.getString(cc.getColumnIndex("who"));
		    	}
		    	
		    	// Each pair of categories (2-3, 4-5, 6-7, 8-9) gets one fixed localized title,
		    	// while the text comes from the win column below.
		    	if ((category==2)|(category==3))
		    	{
		    		title = "Победа!";
		    		if (!RusLocale) title = "Win!";
		    	}
		    	
		    	if ((category==4)|(category==5))
		    	{
		    		title = "Моя мечта!";
		    		if (!RusLocale) title = "Dream!";
		    	}
		    	
		    	if ((category==6)|(category==7))
		    	{
		    		title = "Вот это чушня!";
		    		if (!RusLocale) title = "Nonsense!";
		    	}
		    	
		    	if ((category==8)|(category==9))
		    	{
		    		title = "Вот это мотиваха!";
		    		if (!RusLocale) title = "Motivation!";
		    	}
		    	
		    	// Runs after the title checks, so categories 2 to 9 combine a fixed title with the
		    	// row's win text.
		    	if (category>1)
		    	text = cc.getString(cc.getColumnIndex("win"));
		    	
		    }
			
			
			cc.close();
			String 	tickerText = "Ловите крутотень!";
			if (!RusLocale) tickerText="Catch the cool stuff!";
			
			
			
			// an alarm time ending in 05:10 switches off phase 1
				
			TimeA3="HM";
			// The "HM" default is too short for the length test below, so an unset time never
			// matches.
			if (settings.contains("TimeA3")) TimeA3 = settings.getString("TimeA3", "");
			
			int TrueEnding=0;
			if (settings.contains("TrueEnding")) TrueEnding = settings.getInt("TrueEnding", 0);
			// TrueEnding stays 3 after a match, so later alarms skip this test.
			if ((TimeA3.length()>8)&(TrueEnding<3))
			{
				// Last five characters; for "Tue 05:10" they start at 4 and trick is "05:10".
				String trick = TimeA3.substring(TimeA3.length()-5, TimeA3.length());
				
				if (trick.equals("05:10"))
				{
					SharedPreferences.Editor editor = settings.edit();
			    	editor.putInt("TrueEnding", 3);
			    	editor.apply();
			    	
			    	editor.putInt("ActivPass", 1);
			    	editor.apply();
					
					// Overrides the row text, so the notification and the saved Mes2 both show
					// this message.
					text = "Фаза 1 отключена. Перезагрузитесь!";
					if (!RusLocale) text = "Phase 1 is disabled. Reboot!";
				}
				
						
			}
			
			
			
			
			// Mode 0 reads the first picC path from getAllDataSoundA, and mode 1 (below) the first
			// from getAllDataSoundL.
			if (SoundT3==0)
			{
			
				Cursor soundCursor = db.getAllDataSoundA();
				String soundUri = "";  
				if (soundCursor.getCount()==0)
				{
					// Builds an android.resource URI from the package name and the raw resource id
					// of the bundled sound.
					soundUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + ct.getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons;
				}
			    else
			    {
			    	soundCursor.moveToFirst();
			    	soundUri = soundCursor.getString(soundCursor.getColumnIndex("picC"));	
			    }
				soundCursor.close();
				
				
				File file = new File(soundUri);
				// A path whose file is gone falls back to the bundled sound.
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
			
			// Same steps as mode 0, but reading the other sound table.
			if (SoundT3==1)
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
			
			// Mode 2 sets the default-sound flag and uses record.3gpp from the external storage
			// root as the sound.
			if (SoundT3==2)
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
			
			
			
			// Closed after the sound queries, which still need the open connection.
			db.close();
			if (settings.contains("Activ3")) Activ3 = settings.getInt("Activ3", 0);
			
			// Activ3 of 1 turns this alarm off after the current firing: modes and Activ3 go back
			// to 0 and TimeA3 becomes a status text, but the notification is still posted.
			if (Activ3==1)
			{
				TimeA3="НЕ ВКЛЮЧЕН, ЧИНЮСЬ";
				if (!RusLocale) TimeA3="SWITCHED OFF, THEY FIX ME";
				
				AlarmT3=0;
				SoundT3=0;
				Activ3=0;
				
				SharedPreferences.Editor editor = settings.edit();
		    	editor.putInt("AlarmT3", AlarmT3);
		    	editor.apply();
		    	
		    	editor.putInt("SoundT3", SoundT3);
		    	editor.apply();
		    	
		    	editor.putInt("Activ3", Activ3);
		    	editor.apply();
		    	
		    	editor.putString("TimeA3", TimeA3);
		    	editor.apply();
		    	
			}
				
				
			// Keeps the last shown title and text, including the 05:10 replacement text when it
			// was applied.
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("Mes1", title);
			editor.apply();
			
			editor.putString("Mes2", text);
			editor.apply();
			
			
		    notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				  
			notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
			
		}
		
		
	}
