package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import java.util.Timer;
import java.util.TimerTask;

public class game2 extends Activity implements View.OnTouchListener {

	int proGameT = 1;
	int ExitU = 0;
	int proGame = 0;
	int LevelUnlocked = 10000;	
	int MoveDir = -1;
	int SoundM1 = 0; /* sound main */
	int SoundA = 0; /* sound animal */
	int Switch = 0;

	int AdSkip = 5;

	private SharedPreferences mSettings;

	MediaPlayer playerM, player, player1, player2, player3, player4, playerWinter;
	private Timer StarsFinA;

	public void TimerFinA() {
		StarsFinA = new Timer();
		// Timer callbacks run on a background thread, so view lookups and animations are posted to
		// the UI thread.
		StarsFinA.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {


				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						final ImageView image1 = (ImageView) findViewById(R.id.starsEPmove);
						final ImageView image2 = (ImageView) findViewById(R.id.starsEPmoveU);
						Animation animR = AnimationUtils.loadAnimation(game2.this, R.anim.anim_game2move_r);
						Animation animL = AnimationUtils.loadAnimation(game2.this, R.anim.anim_game2move_l);

						/* cycles 0..19: right move at 0, left move at 10 */
						MoveDir = MoveDir + 1;
						// Wraps the counter back to 0 after 19, so MoveDir only ever holds 0..19
						// and each star view animates once per 20 ticks, 4.8 s at a 240 ms period.
						if (MoveDir == 20) MoveDir = 0; 
						if (MoveDir == 0 ) image1.startAnimation(animR);
						if (MoveDir == 10) image2.startAnimation(animL);

					}
				});
			} 		
		}, 0, 240); /* repeat period in ms */

	}

	public void animal_sound(View view){
		// The saved preference wins over the field, so the toggle always starts from the persisted
		// state when one exists.
		if (mSettings.contains("SoundA")) SoundA = mSettings.getInt("SoundA", 0);

		// When Switch is nonzero the stored value is applied without toggling, and Switch is then
		// reset so only that one call skips the toggle.
		if (Switch == 0) { 
			SoundA++;
			if (SoundA > 1) { SoundA = 0; }
		}
		Switch = 0;
		final ImageView image = (ImageView) findViewById(R.id.g_SoundAnimal);
		// Muting animal sound also silences playerM along with the five animal players.
		if (SoundA == 0) { player.setVolume(0.7f, 0.7f); player1.setVolume(0.7f, 0.7f); player2.setVolume(0.7f, 0.7f); player3.setVolume(0.7f, 0.7f); player4.setVolume(0.7f, 0.7f); playerM.setVolume(0.7f, 0.7f); image.setImageResource(R.drawable.sound_animal0); }
		if (SoundA == 1) { player.setVolume(0f, 0f); player1.setVolume(0f, 0f); player2.setVolume(0f, 0f); player3.setVolume(0f, 0f); player4.setVolume(0f, 0f); playerM.setVolume(0f, 0f); image.setImageResource(R.drawable.sound_animal1); }
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putInt("SoundA", SoundA);
		ed.commit();
	}

	public void main_sound(View view){
		// The preference key is "SoundM0" while the field is SoundM1; both methods must keep using
		// the same key.
		if (mSettings.contains("SoundM0")) SoundM1 = mSettings.getInt("SoundM0", 0);

		if (Switch == 0) {
			SoundM1++;
			if (SoundM1 > 1) { SoundM1 = 0; }
		}
		Switch = 0;
		final ImageView image = (ImageView) findViewById(R.id.g_SoundMain);
		if (SoundM1 == 0) { playerWinter.setVolume(1.0f, 1.0f); image.setImageResource(R.drawable.sound); }
		if (SoundM1 == 1) { playerWinter.setVolume(0f, 0f); image.setImageResource(R.drawable.soundo); }
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putInt("SoundM0", SoundM1);
		ed.commit();
	}

	private void yohoho(int hint, int hintView){

		final ImageView image = (ImageView) findViewById(hintView);

		// API 29 and up sets the resource directly; older versions load it through Glide without
		// animation.
		if(Build.VERSION.SDK_INT >= 29) {

			image.setImageResource(hint);

		} else {

			Glide.with(this).load(hint).dontAnimate().into(image);
		}

	}

	public void smooth() {
		ActivityManager am = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
		// The memory class is in megabytes: above 255, or 120 and up with ExitU set, the activity
		// finishes with a fade; otherwise the process exits.
		if 		(am.getMemoryClass() > 255) { overridePendingTransition(R.anim.fadein, R.anim.fadeout); finish(); }
		else if	(am.getMemoryClass() >= 120 & ExitU != 0 ) { overridePendingTransition(R.anim.fadein, R.anim.fadeout); finish(); }
		else if	(am.getMemoryClass() >= 120 & ExitU == 0 ) { onPause(); System.exit(0); }
		else 	if (am.getMemoryClass() < 120) { onPause(); System.exit(0); }

	}

	public void onButtonBack(View v) {

		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (AdSkip == 0){ CheckAds(); }
		// AdSkip values other than 5 or 10 make back navigation do nothing here.
		if (AdSkip == 5 | AdSkip == 10) {
			Intent intent = new Intent(this, game2l.class);

			// The checks run in order, so proGameT == 20 overrides the MainActivity target.
			if (LevelUnlocked == 10 & proGame < 3) {
				intent = new Intent(this, MainActivity.class);
			}

			if (proGameT == 20){
				intent = new Intent(this, free_mode.class);
			}
			startActivity(intent);
			smooth();
		}
	}

	public void CheckAds(){  }

}
