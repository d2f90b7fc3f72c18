/*
 * Password screen that decides at each resume where the user goes, using flags read from the
 * "mysettings" preferences. onResume forwards to options_true when startI is 1, or to MainActivity
 * when ActivPass and startI are both 0. When ActivPass is 1 it keeps the screen and restores the
 * saved background style, the music state and a greeting toast. onEnterO accepts the stored
 * password, a fixed extra code, or "secret" once TrueEnding progress allows it, then records
 * PassEntered and opens MainActivity. Music on/off is the parity of soundB, shared by onResume,
 * imageButtonSound and onEnterO.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class password_c extends Activity {
	/**
	 * Created by startStarsTimer on each onResume and cancelled and nulled in onPause, so it only
	 * ticks while the screen is in front.
	 */
	private Timer starsTimer;
	
	/**
	 * Loaded from preferences in onResume and compared with the typed text in onEnterO.
	 */
	String YourPass = "";
	int ActivPass = 0;
	
	/**
	 * Parity counter: imageButtonSound stops music when it is even and starts it when odd, then
	 * increments it.
	 */
	int soundB;
	
	/**
	 * Index 0–5 into the backgroundelowres_alt drawables; other values leave the layout's own
	 * background.
	 */
	int styleB; // стиль
	
	/**
	 * 1 when the device language is Russian, otherwise 0, which switches every text and toast to
	 * English.
	 */
	int lng = 0;
	
	/**
	 * Saved on a successful entry: 1 only when "secret" was the accepted word, else 0.
	 */
	int PassEntered = 0;
	
	/**
	 * Only an entry made when this counter reaches exactly 3 can unlock; it is kept per activity
	 * instance.
	 */
	int tries = 0; // количество попыток ввода секретного пароля
	
	/**
	 * Counts every attempt in this instance; from the tenth on, a failed attempt shows the extra
	 * code.
	 */
	int triesX = 0; // количество попыток ввода пароля
	
	/**
	 * Set to 1 by onResume just before its programmatic click so imageButtonSound skips saving
	 * soundB; that method clears it again.
	 */
	int SoundX = 0;
	
	@Override
	protected void attachBaseContext(Context newBase) {
	      // Wraps the base context with Calligraphy so its font settings apply to views inflated
	      // by this activity.
	      super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	/**
	 * Owned here: released in onPause, when music is switched off, and before a new track is
	 * created.
	 */
	MediaPlayer BackPlayer;
	special_f music_back;
	/**
	 * One toast at a time; each new message cancels the previous one first.
	 */
	Toast tip;
	
	MainActivity.AFListener afListenerMusic;
	
	public void onButtonBack(View view){
	}
	
	private SharedPreferences mSettings;
    /**
     * Defaults to 1 when the key is absent, so a first run is sent to options_true.
     */
    int startI = 1;
	
	/**
	 * Number of resumes with ActivPass 1, persisted; it limits the greeting toast to the first
	 * two.
	 */
	int startTimesPass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.password_c);
		
		// установка, получить аудио-фокус
		AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
	    // Focus is requested with afListenerMusic and given back in onDestroy with the same
	    // listener.
	    am.requestAudioFocus(afListenerMusic,
                                         AudioManager.STREAM_MUSIC,
                                         AudioManager.AUDIOFOCUS_GAIN);
		
		// Загрузка
		mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
		
		if(mSettings.contains("startI")) startI = mSettings.getInt("startI", 0);
	  	if(startI != 1){
	  		// Запуск Уведомления
	  		Intent intent = new Intent(getBaseContext(), AlarmReceiver.class); 
		  	// Same request code and FLAG_UPDATE_CURRENT give the same PendingIntent each time, so
		  	// every creation moves the one alarm to 60 s from now rather than adding another.
		  	PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1375, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		  	AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		  	// From Marshmallow on, the alarm must be marked allowed-while-idle to fire during
		  	// Doze.
		  	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		  		alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000, pendingIntent); // Для Marshmallow
	  		else
	  			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000, pendingIntent); // Для прошлых версий
	  	}
		
		// Написать пароль и кнопку, если английский язык
        if(Locale.getDefault().getLanguage().equals("ru")) lng = 1;
		// Only non-Russian locales get their texts replaced; otherwise the layout's texts are
		// kept.
		if(lng == 0){
			((TextView) findViewById(R.id.textViewPass)).setText("Enter your password :)");
			((Button) findViewById(R.id.onEnterO)).setText("Enter!");
		}

		// Reset on each creation; onResume reloads soundB and styleB from preferences only in the
		// ActivPass 1 case.
		soundB = 0;
		
		styleB = 0;
		
		startTimesPass = 0;
		
		ImageButton imageButtonQuestion = (ImageButton) findViewById(R.id.imageButtonQuestion);
    	imageButtonQuestion.setBackgroundResource(R.anim.qanim2002);
    	AnimationDrawable questAnim2 = (AnimationDrawable) imageButtonQuestion.getBackground();
    	questAnim2.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(tip != null)
			tip.cancel();

		if(BackPlayer != null){
			BackPlayer.reset();
			BackPlayer.release();
			BackPlayer = null;
	    }
		if(starsTimer != null){
			starsTimer.cancel();
			starsTimer = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Gives back the audio focus that onCreate requested.
		((AudioManager)getSystemService(AUDIO_SERVICE)).abandonAudioFocus(afListenerMusic);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		
		// Requests a collection before the star images are loaded.
		System.gc();
		
	    ImageView StarsMove = (ImageView) findViewById(R.id.starsEPmove);
	    ImageView StarsMoveU = (ImageView) findViewById(R.id.starsEPmoveU);
	    
	    ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
  		int memoryClass = am.getMemoryClass();
  		// getMemoryClass is the per-app heap limit in megabytes; above 60 both views get stars_e3,
  		// otherwise they keep the layout's images.
  		if(memoryClass > 60){
  			StarsMove.setImageResource(R.drawable.stars_e3);
  			StarsMoveU.setImageResource(R.drawable.stars_e3);
  		}
  		
    	// Hardware layers let the repeated star animations draw from a cached texture.
    	StarsMove.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    	StarsMoveU.setLayerType(View.LAYER_TYPE_HARDWARE, null);
  		
  		startStarsTimer();
		
  		// These flags are reread on every resume, not only in onCreate.
  		if(mSettings.contains("ActivPass")) ActivPass = mSettings.getInt("ActivPass", 0);
  		
  		if(mSettings.contains("startI")) startI = mSettings.getInt("startI", 0);
  		
  		if(mSettings.contains("YourPass")) YourPass = mSettings.getString("YourPass", "");
  		
  		TextView SecretEnding = (TextView) findViewById(R.id.SecretEnding);
  		
  		SecretEnding.setText("");
  		int TrueEnding = 0;
  		if(mSettings.contains("TrueEnding")) TrueEnding = mSettings.getInt("TrueEnding", 0);
  		// Only TrueEnding exactly 3 shows the unlock text; lng picks the English version.
  		if(TrueEnding == 3){
	  		SecretEnding.setText("Прекрасно! У тебя получилось!\n\n"
	  				+ "Комната Администратора разблокирована.\n"
	  				+ "Просто трижды используй пароль 'secret' и дело в шляпе.\n\n"
	  				+ "Но до полного взлома далеко.\n"
	  				+ "Я знаю, что в одном из альфа-уровней есть путь к победе Хардкорного уровня, находящегося на Непроходимом Пути.\n"
	  				+ "Разберись с этим. Удачи.\n");
	  		if(lng == 0){
	  			SecretEnding.setText("Perfectly! You did it!\n"
		  				+ "Administrator's room unlocked.\n"
		  				+ "Use the password ''secret'' three times.\n\n"
		  				+ "However, it is far from complete hacking.\n"
		  				+ "I know that in one of the alpha levels there is a way to win the Impossible Hardcore level (Broken Path).\n"
		  				+ "Get it right. Good luck.\n");
	  		}
	  		SecretEnding.setVisibility(View.VISIBLE);
  		}
  		
  		if(YourPass.equals("123")){
  			SecretEnding.setVisibility(View.VISIBLE);
  			// Appended to any ending text so both can show together.
  			if(lng == 1) SecretEnding.setText(SecretEnding.getText() + "\nПароль для входа в обычный режим: 123.");
  			if(lng == 0) SecretEnding.setText(SecretEnding.getText() + "\nPassword to enter normal mode: 123.");
  		}
  		
  		// finish does not return from this method, so the checks below still run.
  		if(startI == 1){
	  		Intent intent = new Intent(this, options_true.class);
	  		startActivity(intent);
	  		finish();
		}
  		
  		// Non-short-circuit & on booleans; both sides are evaluated but the result equals &&.
  		if(ActivPass == 0 & startI == 0){
	  		Intent intent = new Intent(this, MainActivity.class);
	  		startActivity(intent);
	  		finish();
	  	}
  		
  		if(ActivPass == 1){
  			if(mSettings.contains("styleB")) styleB = mSettings.getInt("styleB", 0);
  			
  			RelativeLayout layout = (RelativeLayout) findViewById(R.id.wins_layout);
  			
  			if(styleB == 0) 
  		    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
  			if(styleB == 1) 
  		    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
  			if(styleB == 2) 
  		    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
  			if(styleB == 3) 
  		    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
  			if(styleB == 4) 
  		    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
  			if(styleB == 5) 
  		    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
  			
  			if(mSettings.contains("soundB")) 
  			    soundB = mSettings.getInt("soundB", 0);
  			
  			// Восстановить состояние музыки без сохранения настройки
  			soundB++;
  			SoundX = 1;
  			
  		    ImageView imageButtonSound = (ImageView) findViewById(R.id.imageButtonSound);
  		    // Turned off around the programmatic click so it plays no click sound.
  		    imageButtonSound.setSoundEffectsEnabled(false);
  		    imageButtonSound.performClick();
  		    imageButtonSound.setSoundEffectsEnabled(true);
  		
  		    if(mSettings.contains("startTimesPass")) 
  		    	startTimesPass = mSettings.getInt("startTimesPass", 0);
  		    
  		    startTimesPass++;
  		    
  		    SharedPreferences.Editor editor2 = mSettings.edit();
  		    editor2.putInt("startTimesPass",startTimesPass);
  		    // commit writes synchronously, so the count is stored before the toast check.
  		    editor2.commit();
  		    
  		    if(startTimesPass <= 2){
  		    	if(tip != null)
  		    		tip.cancel(); 
  		    	tip = Toast.makeText(this, "Хорошего Вам дня!", Toast.LENGTH_LONG);
  		    	if(lng == 0)
  		    		tip = Toast.makeText(this, "Have a nice day!", Toast.LENGTH_LONG);
  		    	tipShow();
  		    }
	    }
	}
	
	public void tipShow(){
		// Centers the standard message TextView of the toast when it can be found.
		TextView v = (TextView) tip.getView().findViewById(android.R.id.message);
		if( v != null) v.setGravity(Gravity.CENTER);
		tip.show();
	}
	
	/**
	 * Shows the same greeting as the first two resumes, at any time.
	 */
	public void imageButtonQuestion(View view){ 
		if(tip != null)
    		tip.cancel(); 
		
		tip = Toast.makeText(this, "Хорошего Вам дня!", Toast.LENGTH_LONG);
				if(lng == 0)
					tip = Toast.makeText(this, "Have a nice day!", Toast.LENGTH_LONG);
				tipShow();
	}
	
	public void onEnterO(View view){
		
		String s = ((EditText)findViewById(R.id.etPass)).getText().toString();
		
		triesX ++;
		if(s.equals("secret")) tries ++;
		
		int TrueEnding = 0;
  		if(mSettings.contains("TrueEnding")) TrueEnding = mSettings.getInt("TrueEnding", 0);
 		
		// "secret" is accepted only on its third entry and only with TrueEnding 3–5 or above 6;
		// e.g. TrueEnding 4 accepts the third "secret" but rejects the fourth, since tries is then
		// 4.
		if(s.equals(YourPass) | s.equals("700007") | (s.equals("secret") & tries == 3 & TrueEnding >= 3 & TrueEnding != 6)){
			
			if(s.equals("secret")) PassEntered = 1;
			if(!s.equals("secret")) PassEntered = 0;
			
			SharedPreferences.Editor editor2 = mSettings.edit();
   		 	editor2.putInt("PassEntered",PassEntered);
   		 	editor2.commit();
   		 	
		    Intent intent = new Intent(this, MainActivity.class);
	  		startActivity(intent);
	  		// In memory, odd soundB means music is stopped and even means playing, given the
	  		// parity kept by onResume and imageButtonSound.
	  		if(soundB % 2 == 1){
	  			overridePendingTransition(R.anim.fadein,R.anim.fadeout);
	  			finish();
	  		}
	  		if(soundB % 2 == 0){
	  			// Called directly so the player and timer are released before System.exit ends the
	  			// process.
	  			onPause();
	  			System.exit(0);
	  		}
		}else{
			
			if(tip != null)
	    		tip.cancel(); 
			
			// Default message; each later matching case replaces it, so the last match wins.
			tip = Toast.makeText(this, "Нууу! Вы ввели неправильный пароль!", Toast.LENGTH_LONG);
			if(lng == 0)
				tip = Toast.makeText(this, "Ooops! You entered the wrong password!", Toast.LENGTH_LONG);
			
			// "secret" entered before its third time once TrueEnding has reached 3.
			if(s.equals("secret") & tries < 3 & TrueEnding >= 3){
				tip = Toast.makeText(this, "Стой!", Toast.LENGTH_LONG);
				if(lng == 0)
					tip = Toast.makeText(this, "Stop!", Toast.LENGTH_LONG);
			}
			
			if(s.equals("secret") & tries == 3 & TrueEnding < 3){	
				tip = Toast.makeText(this, "Незаконное вторжение!", Toast.LENGTH_LONG);
				if(lng == 0)
					tip = Toast.makeText(this, "Illegal invasion!", Toast.LENGTH_LONG);
			}
			
			// Saves style 5, which onResume applies on the next resume through the ActivPass 1
			// branch.
			if(s.equals("secret") & TrueEnding == 6){	
				tip = Toast.makeText(this, "Комната Администратора никогда не существовала", Toast.LENGTH_LONG);
				if(lng == 0)
					tip = Toast.makeText(this, "Admin room never existed", Toast.LENGTH_LONG);
				SharedPreferences.Editor editor2 = mSettings.edit();
	  		 	editor2.putInt("styleB",5);
	  		 	editor2.commit();
			}
			
			// Overrides every other message from the tenth attempt on and reveals the fixed code
			// accepted above.
			if(triesX >= 10){	
				tip = Toast.makeText(this, "Доп. пароль: 700007", Toast.LENGTH_LONG);
				if(lng == 0)
					tip = Toast.makeText(this, "Additional Password: 700007", Toast.LENGTH_LONG);
			}
			
			tipShow();
		}
	}
	
	@Override
	public void onBackPressed() {
			finish();
	}
	
	public void imageButtonStyle(View view){
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.wins_layout);
		
        // Cycles 0–4, skipping 3 without gift1C and 4 without gift2C; e.g. from 2 with neither
        // gift: 3 → 4 → 5 → wraps to 0.
        styleB++;
		
        int gift1C = 0, gift2C = 0;
        if(mSettings.contains("gift1C")) gift1C = mSettings.getInt("gift1C",0);
        if(mSettings.contains("gift2C")) gift2C = mSettings.getInt("gift2C",0);
        
        if(gift1C == 0 & styleB == 3) styleB = 4;
        if(gift2C == 0 & styleB == 4) styleB = 5;
        
        if(styleB > 4)
        	styleB = 0;
        
        if(styleB == 0) 
	    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
        if(styleB == 1) 
	    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        if(styleB == 2) 
	    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        if(styleB == 3) 
	    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        if(styleB == 4) 
	    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        if(styleB == 5) 
	    	layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        
        // Persisted so onResume reapplies it next time.
        SharedPreferences.Editor editor2 = mSettings.edit();
        editor2.putInt("styleB",styleB);
        editor2.commit();
	}
	
	public void imageButtonSound(View view){
    	ImageButton imageButtonSound = (ImageButton) findViewById(R.id.imageButtonSound);
		
    	// Even: stop and free any player and show the muted icon.
    	if(soundB % 2 == 0){
    		if(BackPlayer != null){
    	    	BackPlayer.reset();
    			BackPlayer.release();
    			BackPlayer = null;
    	    }
    		
    		imageButtonSound.setBackgroundResource(R.drawable.soundo);
    	}
    	
    	// Odd: free any old player, pick a random track and play it looping at 0.81 volume.
    	if(soundB % 2 == 1){
    		
    		if(BackPlayer != null){
        	    BackPlayer.release();
        	}
        	// Sets the static special_m1 that the next line reads.
        	music_back.music_random1();
        	BackPlayer = MediaPlayer.create(this, music_back.special_m1);
        	BackPlayer.setLooping(true);
        	BackPlayer.setVolume(0.81f, 0.81f);
        	BackPlayer.start();
    		
    		imageButtonSound.setBackgroundResource(R.drawable.sound);
        }
    	
    	soundB++;
    	
    	// Skips saving during onResume's restore click, so only user clicks change the stored
    	// value.
    	if(SoundX == 0){
    		SharedPreferences.Editor editor2 = mSettings.edit();
    		editor2.putInt("soundB",soundB);
    		editor2.commit();
    	}
    	SoundX = 0;
	}
	
	/**
	 * Tick count; it is not reset when a new timer starts after a resume.
	 */
	int MoveIt = 0;
	int MoveDir = 0;
	
	public void startStarsTimer(){
		starsTimer = new Timer();
		// First run after 100 ms, then every 100 ms on the Timer's own thread, so view work is
		// posted with runOnUiThread.
		starsTimer.scheduleAtFixedRate(new TimerTask()	{
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
							
						MoveIt++;
						
						// Fires on the first tick and every 50th, i.e. every 5 s at 100 ms per
						// tick.
						if(MoveIt % 50 == 0 | MoveIt == 1){
							ImageView StarsMove = (ImageView) findViewById(R.id.starsEPmove);
						    ImageView StarsMoveU = (ImageView) findViewById(R.id.starsEPmoveU);
							
							Animation anim_move_1 = AnimationUtils.loadAnimation(password_c.this, R.anim.anim_game2_move_ur1);
							Animation anim_move_2 = AnimationUtils.loadAnimation(password_c.this, R.anim.anim_game2_move_ur2);
						
							// Toggles between 0 and 1; the first trigger makes it 1, so StarsMoveU
							// animates first and the two views alternate.
							MoveDir ++;
							if(MoveDir == 2){
								MoveDir = 0;
							}
							
							if(MoveDir == 0)
								StarsMove.startAnimation(anim_move_1);
							if(MoveDir == 1)
								StarsMoveU.startAnimation(anim_move_2);
						}
					}
				});
			}
		}, 100, 100);
	}
	
	   // Audio focus listener
    class AFListener implements AudioManager.OnAudioFocusChangeListener {
    	String label = "";
    	MediaPlayer mp;
    	
        /**
         * Stores the player and label it was built with.
         */
        public AFListener(MediaPlayer mp1, String label1) {
			label = label1;
			mp = mp1;
		}

        /**
         * Does nothing on focus changes, so playback is not paused or ducked by this listener.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
        }

    }
	
}
