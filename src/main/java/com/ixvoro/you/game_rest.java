/*
 * Shows a slowly changing phrase screen with drifting stars and background music. onResume reads
 * the mode, love, gender and game-type settings, opens the database, picks the phrase cursor or
 * cursors, starts the star timer and performs clicks on the sound button and the root layout.
 * TimerRest shows a random "complement" row every seven seconds and needs the cursors that
 * onResume sets first. onPause releases the player and cancels both timers. Back navigation picks
 * the next screen from GameType, then finishes or exits the process.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class game_rest extends Activity {

	DB db;
	Cursor goalCursor;

	private Timer starsTimer;
	private Timer TextTimer;

	private int shownChars;

	/**
	 * Static and shared by every instance, so each onCreate overwrites both typefaces.
	 */
	public static Typeface myTypeface;
	public static Typeface bold;
	@Override
	protected void attachBaseContext (Context base) {
		// Wraps the base context with Calligraphy so that font attributes in the layout take
		// effect.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
	}

	private SharedPreferences mSettings;
	int gender;
	int lineBreaks;

	int LoveOption = 0;
	int ModeOption = 0;
	int proGameT = 0;
	int GameType = 0;
	/**
	 * Starts at -1 so that the first star tick raises it to 0 and starts the right-moving
	 * animation at once.
	 */
	int MoveDir = -1;
	MediaPlayer playerWinter;
	int MusicPosition = 0;
	/**
	 * The value 100 marks that no track is chosen yet, which makes SoundNext pick a random
	 * starting track.
	 */
	int Musi = 0;
	int trackId;

	Cursor CursorWarm;
	Cursor CursorWins;
	Cursor CursorDreams;
	Cursor CursorWisdom;

	String phrase;

	private TextView mHelloTextView;
	View rl;
    /**
     * onBackPressed navigates only when this is 5 or 10, and calls CheckAds when it is 0.
     */
    int AdSkip = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_rest);

		mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

		rl = (View) findViewById(R.id.lolGame1_king);

		myTypeface = Typeface.createFromAsset(getAssets(), "nautilus.otf");
		bold = Typeface.create(myTypeface, Typeface.BOLD);
		((TextView) findViewById(R.id.ComplementGoal)).setTypeface(bold);
    }

	@Override
	protected void onResume() {
		super.onResume();

		System.gc();

		ImageView containerEP = (ImageView) findViewById(R.id.starsEPmove);
		ImageView containerEPU = (ImageView) findViewById(R.id.starsEPmoveU);

		containerEP.setImageResource(R.drawable.stars_e14);
		containerEPU.setImageResource(R.drawable.stars_e14);

		containerEP.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		containerEPU.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// Cancels any earlier star timer so that resuming again does not run two timers side by
		// side.
		if (starsTimer != null) {
			starsTimer.cancel();
			starsTimer = null;
		}
		startStarsTimer();

		if (mSettings.contains("LoveOption")) {
			LoveOption = mSettings.getInt("LoveOption",0);
		}
		if (mSettings.contains("ModeOption")) {
			ModeOption = mSettings.getInt("ModeOption",0);
		}
		if (mSettings.contains("gender")) {
			gender = mSettings.getInt("gender",0);
		}

		// Closes the connection from an earlier resume before opening a new one.
		if (db != null) {db.close();}
		db = new DB(this);
		db.open();
		// This cursor stays in use for ModeOption 0 with LoveOption 0, and for any pair of values
		// not listed below.
		goalCursor = db.SgetAllDataGame(gender);
		goalCursor.moveToFirst();

		if ((ModeOption == 0) &  (LoveOption == 1)) {goalCursor = db.SgetAllDataGameL(gender); }
		if ((ModeOption == 1) &  (LoveOption == 0)) {goalCursor = db.SgetAllDataGameWin(gender); }
		if ((ModeOption == 1) &  (LoveOption == 1)) {goalCursor = db.SgetAllDataGameWinL(gender);}
		if ((ModeOption == 2) &  (LoveOption == 0)) {goalCursor = db.SgetAllDataGameDream(gender);}
		if ((ModeOption == 2) &  (LoveOption == 1)) {goalCursor = db.SgetAllDataGameDreamL(gender);}
		if ((ModeOption == 3) &  (LoveOption == 0)) {goalCursor = db.SgetAllDataGameHead(gender);}
		if ((ModeOption == 3) &  (LoveOption == 1)) {goalCursor = db.SgetAllDataGameHeadL(gender);}
		if ((ModeOption == 4) &  (LoveOption == 0)) {goalCursor = db.getAllDataGameMotive(gender);}
		if ((ModeOption == 4) &  (LoveOption == 1)) {goalCursor = db.getAllDataGameMotiveL(gender);}

		if (mSettings.contains("GameType")) {
			GameType = mSettings.getInt("GameType", 0);
		}

			// GameType 2 replaces whatever cursor the mode and love settings chose.
			if (GameType == 2) {goalCursor = db.SgetAllDataGame(gender);}

			// GameType 10 mixes four cursors in TimerRest, and the goalCursor chosen above is kept
			// as its fallback.
			if (GameType == 10) {
				CursorWarm = db.SgetAllDataGame(gender);
				CursorWins = db.SgetAllDataGameWin(gender);
				CursorDreams = db.SgetAllDataGameDream(gender);
				CursorWisdom = db.getAllDataGameMotive(gender);
			}

		// Setting the marker value makes the click below start a randomly chosen track.
		Musi = 100;
		((ImageView) findViewById(R.id.SoundNext)).performClick();

        ((android.widget.AbsoluteLayout) findViewById(R.id.lolGame1_king)).performClick();

    }

	public void startStarsTimer() {
		starsTimer = new Timer();
		starsTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				game_rest.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						ImageView containerEP = (ImageView) findViewById(R.id.starsEPmove);
						ImageView containerEPU = (ImageView) findViewById(R.id.starsEPmoveU);

						Animation animAlpha4 = AnimationUtils.loadAnimation(game_rest.this, R.anim.anim_game2move_r1);
						Animation animAlpha3 = AnimationUtils.loadAnimation(game_rest.this, R.anim.anim_game2move_l1);

						// The counter cycles through 0 to 19 on 480 ms ticks. The right animation
						// starts at tick 0 and the left one at tick 10, so each repeats every 9.6
						// s and they run 4.8 s apart.
						MoveDir = MoveDir + 1;
						if (MoveDir == 20) {MoveDir = 0;}
						if (MoveDir == 0) {containerEP.startAnimation(animAlpha4);}
						if (MoveDir == 10) {containerEPU.startAnimation(animAlpha3);}
					}
				});
			}
		}, 0, 480);
	}


	public void TimerRest(View view) {
		// Cancels a running text timer so that repeated clicks do not leave two timers changing
		// the phrase.
		if (TextTimer != null) {
			TextTimer.cancel();
			TextTimer = null;
		}
		TextTimer = new Timer();
		TextTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				game_rest.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TextView tvGoal = (TextView) findViewById(R.id.ComplementGoal);

						// goalCursor needs at least one row, because nextInt rejects a bound of
						// zero. Its pick stands unless GameType is 10.
						int n = new Random().nextInt(goalCursor.getCount());
						goalCursor.moveToPosition(n);
						phrase = goalCursor.getString(goalCursor.getColumnIndex("complement"));

						if (GameType == 10) {
							//random
							int n5 = new Random().nextInt(5);

							// Values 0 and 4 both read from CursorWarm, which gives it two chances in
							// five. Each check below can only redirect the pick to a cursor that
							// is tested later or to CursorWarm, and the last keeps the goalCursor pick
							// above when CursorWarm is empty too.
							if ((n5 == 0) | (n5 == 4)  ) {if (CursorWarm.getCount() == 0) {n5 = 3;}}
							// CursorWins and CursorDreams are used only when they hold at least 3 rows;
							// otherwise the pick falls back to another cursor.
							if (n5 == 1) {if (CursorWins.getCount()<3) {n5 = 0;};}
							// Example: n5 = 2 while CursorDreams holds 2 rows becomes 3. If
							// CursorWisdom is empty it becomes 0, and a non-empty CursorWarm then
							// supplies the phrase.
							if (n5 == 2) {if (CursorDreams.getCount()<3) {n5 = 3;};}
							if (n5 == 3) {if (CursorWisdom.getCount() == 0) {n5 = 0;}}
							if (n5 == 0) {if (CursorWarm.getCount() == 0) {n5 = 5;}}

							if ((n5 == 4) | (n5 == 0) ) {
								n = new Random().nextInt(CursorWarm.getCount());
								CursorWarm.moveToPosition(n);
								phrase = CursorWarm.getString(CursorWarm.getColumnIndex("complement"));
							}
							if (n5 == 1) {
								n = new Random().nextInt(CursorWins.getCount());
								CursorWins.moveToPosition(n);
								phrase = CursorWins.getString(CursorWins.getColumnIndex("complement"));
							}
							if (n5 == 2) {
								n = new Random().nextInt(CursorDreams.getCount());
								CursorDreams.moveToPosition(n);
								phrase = CursorDreams.getString(CursorDreams.getColumnIndex("complement"));
							}
							if (n5 == 3) {
								n = new Random().nextInt(CursorWisdom.getCount());
								CursorWisdom.moveToPosition(n);
								phrase = CursorWisdom.getString(CursorWisdom.getColumnIndex("complement"));
							}

						}

						// Counts newlines as the drop in length when they are removed. A phrase
						// with 12 of them is flattened onto one line with " | " separators.
						lineBreaks = phrase.length() - phrase.replace("\n", "").length();
						if (lineBreaks > 10) { phrase = phrase.replace("\n", " | ");}
						// Keeps only the text before the first " / ", for example "Be kind / more"
						// becomes "Be kind". A separator at index 0 or 1 is left in place.
						if (phrase.indexOf(" / ") > 1 ) {phrase = phrase.substring(0, phrase.indexOf(" / ") );}

						tvGoal.setText(phrase);

						Animation animAlpha2 = AnimationUtils.loadAnimation(game_rest.this, R.anim.anim_game_rest);
						tvGoal.startAnimation(animAlpha2);
					}
				});
			}
		}, 0, 7000);
	}

	public void smooth() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Above 100 MB of memory class, the activity fades out and finishes. Otherwise it calls
		// onPause directly to release the player and timers, then ends the process.
		if (am.getMemoryClass() > 100) {
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			finish();  System.gc();}
		else {{onPause();
			System.exit(0);}
		}
	}

	public void onButtonBack(View v) {
	onBackPressed();
	}

	public void SoundNext(View v) {

		if (playerWinter !=null) {
			// Releases the previous player first so that two tracks never play at once.
			playerWinter.reset();
			playerWinter.release();
			playerWinter = null;
		}


		if (Musi == 100) {
			// A random 0 to 6 plus one, with 7 wrapping to 0, makes every track equally likely as
			// the first. For example, 6 becomes 7 and then 0. Later calls step on to the next
			// track in order.
			Musi = new java.util.Random().nextInt(7);
		}
		Musi = Musi + 1;
		if (Musi> 6) {Musi = 0;}

		if (Musi == 0) {trackId = R.raw.s2_alexander_nakarada_ballad;}
		if (Musi == 1) {trackId = R.raw.s2_numall_fix_serene_summer;}
		if (Musi == 2) {trackId = R.raw.s2_liqwyd_morning_dew;}
		if (Musi == 3) {trackId = R.raw.s2_peritune_breeze;}

		if (Musi == 4) {trackId = R.raw.s3_peyton_ross_time_of_our_lives;}
		if (Musi == 5) {trackId = R.raw.s3_peyton_ross_what_i_want;}
		if (Musi == 6) {trackId = R.raw.s3_peyton_ross_long_time;}

		playerWinter = MediaPlayer.create(this, trackId);
		// Looping keeps one track playing until SoundNext or onPause replaces or releases it.
		playerWinter.setLooping(true);
		playerWinter.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (playerWinter != null) {
			playerWinter.reset();
			playerWinter.release();
			playerWinter = null;
		}
		// The star and text timers stop too; onResume starts both again.
		if (starsTimer != null) {starsTimer.cancel();}
		if (TextTimer != null) {TextTimer.cancel();}
	}

	@Override
	public void onBackPressed() {
        if (AdSkip == 0) {CheckAds();}

        if ((AdSkip == 5) | (AdSkip == 10)  ) {
			if (mSettings.contains("GameType")) {
				GameType = mSettings.getInt("GameType", 0);
			}

			// game2l is the default target. GameType 2 goes to firstact and GameType 10 to
			// MainActivity.
			Intent intent = new Intent(this, game2l.class);
			if (GameType == 2) {intent = new Intent(this, firstact.class);}
			if (GameType == 10) {intent = new Intent(this, MainActivity.class);}

			startActivity(intent);
			// Called after startActivity so that the fade transition applies to the switch to the
			// new screen.
			smooth();
		}

    }

    /**
     * Has an empty body, so AdSkip 0 leads to no action at all.
     */
    public void CheckAds() {
    }

}
