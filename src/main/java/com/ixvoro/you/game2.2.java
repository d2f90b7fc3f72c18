package com.ixvoro.you;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class game2 extends Activity implements View.OnTouchListener {

	int proGame = 0;
	int proGameT = 1;
	int count13;

	DB db;
	Cursor cursor;
	Cursor Scursor;
	MediaPlayer player;
	MediaPlayer player1;
	MediaPlayer player2;
	MediaPlayer player3;
	MediaPlayer player4;
	MediaPlayer playerM;
	MediaPlayer playerWinter;
	private SharedPreferences mSettings;

	int LoveOption = 0;
	int ModeOption = 0;
	int gender;

	String mawa;
	String dawa;

	private ImageSwitcher mImageSwitcher;
	int bob;
	private TextView mHelloTextView;
	ImageView ivSupport456;
	private Timer StarsFinA;

	int SpeedCounter = 0;
	int SpeedOld = 0;
	int SpeedO1 = 0;
	int SpeedO2 = 0;
	int SpeedO3 = 0;
	int SpeedO4 = 0;
	int SpeedJ = 0;
	int Lamp = 0;

	int Premium = 0;

	private Toast tip;

	private Timer speedT;

	int lng = 0;

	int ReLaunch = 0;
	String YourName = "Милаха";
	int levelTimer = -1;
	int LevelUnlocked = 10000;

	int[] ScoreTable = new int[1000];
	int SpeedRank = 0;
	int SpeedCheck = 0;
	int ColorM = 1;
	int TrueEnding = 0;
	int GameLover = 0;
	int Musi = 0;
	int StopGame = 0;
	int MusicPosition = 0;
	int WordNumber = -1;

	int[] UnlockS = new int[301];

	ImageView ivSupport123;
	private SensorManager mSensorManager;
	private ShakeEventListener mSensorListener;
	int Switch = 0;

	@Override
	protected void onResume() {
		super.onResume();

		System.gc();
		ImageView starsE2 = (ImageView) findViewById(R.id.starsEPmove);
		ImageView starsEP2 = (ImageView) findViewById(R.id.starsEPmoveU);
		starsE2.setImageResource(R.drawable.stars_e14);
		starsEP2.setImageResource(R.drawable.stars_e14);

		starsE2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		starsEP2.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		if (StarsFinA != null) {
			StarsFinA.cancel();
			StarsFinA = null;
		}
		TimerFinA();
		StopGame = 0;

		if (mSettings.contains("ReLaunch")) {
			ReLaunch = mSettings.getInt("ReLaunch", 0);
		}
		if (mSettings.contains("TrueEnding")) {
			TrueEnding = mSettings.getInt("TrueEnding", 0);
		}
		if (mSettings.contains("GameLover")) {
			GameLover = mSettings.getInt("GameLover", 0);
		}
		ScoreTable[11] = 500;
		ScoreTable[12] = 15000;
		ScoreTable[13] = 130000;
		ScoreTable[21] = 4000;
		ScoreTable[22] = 20000;
		ScoreTable[23] = 100000;
		ScoreTable[31] = 10000;
		ScoreTable[32] = 100000;
		ScoreTable[33] = 1100000;
		ScoreTable[131] = 50000;
		ScoreTable[132] = 200000;
		ScoreTable[133] = 850000;
		ScoreTable[41] = 5;
		ScoreTable[42] = 10;
		ScoreTable[43] = 15;
		ScoreTable[51] = 20000;
		ScoreTable[52] = 60000;
		ScoreTable[53] = 200000;
		ScoreTable[61] = 30000;
		ScoreTable[62] = 100000;
		ScoreTable[63] = 200000;
		ScoreTable[71] = 40000;
		ScoreTable[72] = 100000;
		ScoreTable[73] = 200000;
		ScoreTable[81] = 50000;
		ScoreTable[82] = 225000;
		ScoreTable[83] = 350000;
		ScoreTable[101] = 2000000;
		ScoreTable[102] = 2500000;
		ScoreTable[103] = 2650000;
		ScoreTable[731] = 10000;
		ScoreTable[732] = 20000;
		ScoreTable[733] = 70000;
		ScoreTable[721] = 10;
		ScoreTable[722] = 50000;
		ScoreTable[723] = 120000;
		ScoreTable[711] = 30000;
		ScoreTable[712] = 100000;
		ScoreTable[713] = 225000;
		ScoreTable[811] = 80000;
		ScoreTable[812] = 120000;
		ScoreTable[813] = 160000;
		ScoreTable[821] = 60000;
		ScoreTable[822] = 75000;
		ScoreTable[823] = 100000;
		ScoreTable[831] = 50000;
		ScoreTable[832] = 70000;
		ScoreTable[833] = 95000;
		ScoreTable[841] = 45000;
		ScoreTable[842] = 60000;
		ScoreTable[843] = 95000;
		ScoreTable[851] = 10000;
		ScoreTable[852] = 15000;
		ScoreTable[853] = 20000;
		ScoreTable[861] = 50000;
		ScoreTable[862] = 75000;
		ScoreTable[863] = 100000;
		ScoreTable[871] = 15000;
		ScoreTable[872] = 24000;
		ScoreTable[873] = 30000;
		ScoreTable[881] = 300000;
		ScoreTable[882] = 750000;
		ScoreTable[883] = 1500000;
		proGame = 0;
		if (mSettings.contains("proGame")) {
			proGame = mSettings.getInt("proGame", 0);
		}
		int giftDD = 0;
		int giftEE = 0;
		if (mSettings.contains("giftDD")) {
			giftDD = mSettings.getInt("giftDD", 0);
		}
		if (mSettings.contains("giftEE")) {
			giftEE = mSettings.getInt("giftEE", 0);
		}
		if (mSettings.contains("proGameT")) {
			proGameT = mSettings.getInt("proGameT", 0);
		}

		final ImageView ivCat = (ImageView) findViewById(R.id.ivCat);
		final ImageView ivCatC = (ImageView) findViewById(R.id.ivCatC);
		final ImageView ivSupport = (ImageView) findViewById(R.id.ivSupport);
		ImageView yourimage1 = (ImageView) findViewById(R.id.back1);
		ImageView yourimage2 = (ImageView) findViewById(R.id.back2);

		yourimage1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		yourimage2.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		ImageView yourimage31 = (ImageView) findViewById(R.id.effect_alpha);
		ImageView yourimage32 = (ImageView) findViewById(R.id.effect_beta);

		yourimage31.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		yourimage32.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		int musi = Musi;

		// Musi picks the default track. Levels 10 and 17 override it, and level 20 may replace it
		// with a user-chosen file.
		int musika = R.raw.s2_alexander_nakarada_ballad;
		if (Musi == 1)
			musika = R.raw.s2_numall_fix_serene_summer;
		if (Musi == 2)
			musika = R.raw.s2_liqwyd_morning_dew;
		if (Musi == 3)
			musika = R.raw.s2_peritune_breeze;
		if (Musi == 4)
			musika = R.raw.s2_peritune_odyssey;

		if (proGameT == 10)
			musika = R.raw.s1_keys_of_moon_new_horizons;
		if (proGameT == 17)
			musika = R.raw.s2_electronic_senses_love_to_know;

		if (proGameT != 20)
			playerWinter = MediaPlayer.create(this, musika);

		// Level 20 plays the saved file only if it still exists on disk. Otherwise it falls back
		// to the bundled track chosen above.
		if (proGameT == 20) {
			String pathFromUri13 = "";
			if (mSettings.contains("pathFromUri13")) {
				pathFromUri13 = mSettings.getString("pathFromUri13", "");
			}
			File fex = new File(pathFromUri13);
			boolean doesExist6 = fex.exists();
			if (doesExist6) {
				try {
					playerWinter = new MediaPlayer();
					playerWinter.setDataSource(this,
							Uri.parse(pathFromUri13));
					playerWinter.prepare();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				playerWinter = MediaPlayer.create(this, musika);
			}
		}
		// ReLaunch 114 means the level was already set up once, so the music resumes from the
		// position saved in onPause. That position is only kept in memory, so it survives only
		// while this activity instance lives.
		if (ReLaunch == 114)
			playerWinter.seekTo(MusicPosition);
		playerWinter.setLooping(true);
		playerWinter.start();

		// For level 20, the two backgrounds come from fixed JPEG names in the BestU folder on
		// external storage. Each falls back to a bundled drawable when its file is missing.
		if (proGameT == 20) {
			String path = Environment.getExternalStorageDirectory().toString()
					+ "/BestU/";

			File file = new File(path, "easy_background.JPEG");
			boolean doesExist = file.exists();
			if (doesExist) {
				yourimage1.setImageURI(Uri.parse(path
						+ "easy_background.JPEG"));
			} else
				yourimage1.setBackgroundResource(R.drawable.game_back2);

			File file2 = new File(path, "easy_background0.JPEG");
			boolean doesExist2 = file2.exists();
			if (doesExist2) {
				yourimage2.setImageURI(Uri.parse(path
						+ "easy_background0.JPEG"));
			} else
				yourimage2.setBackgroundResource(R.drawable.happy_birthday);

		}
		boolean s1 = (proGameT == 20);
		// Index 0 of the stored colour, its leading '#', is replaced by "#77". This adds a fixed
		// alpha of 0x77 to an RGB value, so "#FF8800" becomes "#77FF8800". The stored value must
		// be at least one character long, or substring(1) throws.
		if (s1 && mSettings.contains("ColorS1")) {
			String ColorGoal = mSettings.getString("ColorS1", "") + "";
			String b1 = "#77";
			String b2 = ColorGoal.substring(1);
			ColorGoal = b1 + b2;
			TextView Goal = (TextView) findViewById(R.id.ComplementGoal);
			TextView Goal2 = (TextView) findViewById(R.id.ComplementGoalAnim);
			Goal.setShadowLayer(5, 0, 0, Color.parseColor(ColorGoal));
			Goal2.setShadowLayer(5, 0, 0, Color.parseColor(ColorGoal));
		}

		boolean left = ((LevelUnlocked <= 10) & (proGameT == 1) & (proGame == 0));
		if (left) {
			ImageView startSound1 = (ImageView) findViewById(R.id.g_SoundAnimal);
			ImageView endSound1 = (ImageView) findViewById(R.id.g_SoundMain);
			startSound1.setVisibility(View.GONE);
			endSound1.setVisibility(View.GONE);
		}
		if (proGameT == 1 & proGame != 0) {
			yourimage1.setBackgroundResource(R.drawable.game_back1u);
		}
		if (proGameT == 1 & proGame == 0) {
			yourimage1.setBackgroundResource(R.drawable.game_back_start);
		}
		if (proGameT == 2) {
			yourimage1.setBackgroundResource(R.drawable.game_back2);
			ivCat.setBackgroundResource(R.drawable.dog1);
			ivCatC.setBackgroundResource(R.drawable.dog2);
			ivSupport.setBackgroundResource(R.drawable.dog1m);
		}
		if (proGameT == 3) {
			yourimage1.setBackgroundResource(R.drawable.game_back3);
			ivCat.setBackgroundResource(R.drawable.pig1);
			ivCatC.setBackgroundResource(R.drawable.pig2);
			ivSupport.setBackgroundResource(R.drawable.pig1m);
			yourimage31.setBackgroundColor(Color.parseColor("#8c225c2b"));
			yourimage32.setBackgroundColor(Color.parseColor("#8c225c2b"));
		}
		if (proGameT == 4) {
			yourimage1.setBackgroundResource(R.drawable.game_back_mouse);
			ivCat.setBackgroundResource(R.drawable.c_minni1);
			ivCatC.setBackgroundResource(R.drawable.c_minni2);
			ivSupport.setBackgroundResource(R.drawable.c_minni1m);
		}
		if (proGameT == 5) {
			yourimage1.setBackgroundResource(R.drawable.game_back_morz);
			ivCat.setBackgroundResource(R.drawable.c_walrus1);
			ivCatC.setBackgroundResource(R.drawable.c_walrus2);
			ivSupport.setBackgroundResource(R.drawable.c_walrus1m);
			mHelloTextView = (TextView) findViewById(R.id.ComplementGoal);
			int colorT1 = Color.parseColor(getResources().getString(
					R.color.c5_t1));
			mHelloTextView.setTextColor(colorT1);
			mHelloTextView = (TextView) findViewById(R.id.ComplementGoalAnim);
			colorT1 = Color.parseColor(getResources().getString(R.color.c5_t1));
			mHelloTextView.setTextColor(colorT1);
		}
		if (proGameT == 6) {
			yourimage1.setBackgroundResource(R.drawable.game_back_donkey);
			ivCat.setBackgroundResource(R.drawable.c_donkey1);
			ivCatC.setBackgroundResource(R.drawable.c_donkey2);
			ivSupport.setBackgroundResource(R.drawable.c_donkey1m);
		}
		if (proGameT == 7) {
			yourimage1.setBackgroundResource(R.drawable.game_back_suri);
			ivCat.setBackgroundResource(R.drawable.c_suri1);
			ivCatC.setBackgroundResource(R.drawable.c_suri2);
			ivSupport.setBackgroundResource(R.drawable.c_suri1m);
			mHelloTextView = (TextView) findViewById(R.id.ComplementGoal);
			mHelloTextView.setShadowLayer(7, 0, 0, Color.parseColor("#55FFFFFF"));
			int colorT1 = Color.parseColor("#ffbe33");
			mHelloTextView.setTextColor(colorT1);
			mHelloTextView = (TextView) findViewById(R.id.ComplementGoalAnim);
			mHelloTextView.setShadowLayer(7, 0, 0, Color.parseColor("#55FFFFFF"));
			colorT1 = Color.parseColor("#ffbe33");
			mHelloTextView.setTextColor(colorT1);
		}
		if (proGameT == 8) {
			yourimage1.setBackgroundResource(R.drawable.game_back_love);
			ivCat.setBackgroundResource(R.drawable.c_love1);
			ivCatC.setBackgroundResource(R.drawable.c_love2);
			ivSupport.setBackgroundResource(R.drawable.c_love1m);
		}
		if (proGameT == 10) {
			yourimage1.setBackgroundResource(R.drawable.game_back_cube);
			ivCat.setBackgroundResource(R.drawable.c_cube1);
			ivCatC.setBackgroundResource(R.drawable.c_cube2);
			ivSupport.setBackgroundResource(R.drawable.c_cube1m);
		}

		if (mSettings.contains("ColorM")) {
			ColorM = mSettings.getInt("ColorM", 0);
		}
		// proGameT 13, and level 20 with ColorM 0, form the stripped-down variant: no switcher,
		// side images or helper picture. Its sounds are replaced with silence below.
		boolean v1 = (proGameT != 20) & (proGameT == 13);
		boolean v2 = (proGameT == 20) & (ColorM == 0);
		if (v1 | v2) {
			if ((proGameT != 20) & (proGameT == 13)) {
				yourimage1.setBackgroundResource(R.drawable.game_back_none);
			}
			mImageSwitcher.setVisibility(View.GONE);
			ImageView imgb3 = (ImageView) findViewById(R.id.imgb3);
			imgb3.setVisibility(View.GONE);
			ImageView imgb4 = (ImageView) findViewById(R.id.imgb4);
			imgb4.setVisibility(View.GONE);
			ivSupport.setVisibility(View.GONE);
		}

		if (proGameT == 17) {
			yourimage1.setBackgroundResource(R.drawable.game_back_b1);
			ivCat.setBackgroundResource(R.drawable.c_boss1);
			ivCatC.setBackgroundResource(R.drawable.c_boss2);
			ivSupport.setBackgroundResource(R.drawable.c_boss1m);
			yourimage2.setBackgroundResource(R.drawable.game_universe);
		}

		if (proGameT == 1001) {
			yourimage1.setBackgroundResource(R.drawable.game_back_alpha1);
			ivCat.setBackgroundResource(R.drawable.al_cat1);
			ivCatC.setBackgroundResource(R.drawable.al_cat2);
			ivSupport.setBackgroundResource(R.drawable.al_cat1m);
			yourimage2.setBackgroundResource(R.drawable.game_back_alpha0);
		}
		if (proGameT == 1002) {
			yourimage1.setBackgroundResource(R.drawable.game_back_alpha2);
			ivCat.setBackgroundResource(R.drawable.al_dog1);
			ivCatC.setBackgroundResource(R.drawable.al_dog2);
			ivSupport.setBackgroundResource(R.drawable.al_dog1m);
			yourimage2.setBackgroundResource(R.drawable.game_back_alpha0);
		}
		if (proGameT == 1003) {
			yourimage1.setBackgroundResource(R.drawable.game_back_alpha3);
			ivCat.setBackgroundResource(R.drawable.al_pig1);
			ivCatC.setBackgroundResource(R.drawable.al_pig2);
			ivSupport.setBackgroundResource(R.drawable.al_pig1m);
			yourimage2.setBackgroundResource(R.drawable.game_back_alpha0);
		}

		if (proGameT == 1) {
			yohoho(R.drawable.finger_orange, R.id.ivSupport123);
			yohoho(R.drawable.finger_orange, R.id.ivSupport456);
		}
		if (proGameT == 2) {
			yohoho(R.drawable.finger_apple, R.id.ivSupport123);
			yohoho(R.drawable.finger_apple, R.id.ivSupport456);
		}
		if (proGameT == 3) {
			yohoho(R.drawable.finger_nectarine, R.id.ivSupport123);
			yohoho(R.drawable.finger_nectarine, R.id.ivSupport456);
		}
		if (proGameT == 4) {
			yohoho(R.drawable.finger_pizza, R.id.ivSupport123);
			yohoho(R.drawable.finger_pizza, R.id.ivSupport456);
		}
		if (proGameT == 5) {
			yohoho(R.drawable.finger_grape, R.id.ivSupport123);
			yohoho(R.drawable.finger_grape, R.id.ivSupport456);
		}
		if (proGameT == 6) {
			yohoho(R.drawable.finger_qiwi, R.id.ivSupport123);
			yohoho(R.drawable.finger_qiwi, R.id.ivSupport456);
		}
		if (proGameT == 7) {
			yohoho(R.drawable.finger_lemon, R.id.ivSupport123);
			yohoho(R.drawable.finger_lemon, R.id.ivSupport456);
		}
		if (proGameT == 8) {
			yohoho(R.drawable.finger_apricot, R.id.ivSupport123);
			yohoho(R.drawable.finger_apricot, R.id.ivSupport456);
		}
		// The giftEE checks come after the level checks, so a gift finger image replaces the
		// level's own. For gift 4, the image depends on Premium.
		if (giftEE == 1) {
			yohoho(R.drawable.finger_0star, R.id.ivSupport123);
			yohoho(R.drawable.finger_0star, R.id.ivSupport456);
		}
		if (giftEE == 2) {
			yohoho(R.drawable.finger_0flower, R.id.ivSupport123);
			yohoho(R.drawable.finger_0flower, R.id.ivSupport456);
		}
		if (giftEE == 3) {
			yohoho(R.drawable.finger_0cosmo1, R.id.ivSupport123);
			yohoho(R.drawable.finger_0cosmo1, R.id.ivSupport456);
		}
		if (giftEE == 4 & Premium == 1) {
			yohoho(R.drawable.finger_0cosmo2, R.id.ivSupport123);
			yohoho(R.drawable.finger_0cosmo2, R.id.ivSupport456);
		}
		if (giftEE == 4 & Premium == 0) {
			yohoho(R.drawable.finger_0cosmo_g, R.id.ivSupport123);
			yohoho(R.drawable.finger_0cosmo_g, R.id.ivSupport456);
		}

		if (proGameT == 20) {
			if (ColorM == 2) {
				ivCat.setBackgroundResource(R.drawable.dog1);
				ivCatC.setBackgroundResource(R.drawable.dog2);
				ivSupport.setBackgroundResource(R.drawable.dog1m);
			}
			if (ColorM == 3) {
				ivCat.setBackgroundResource(R.drawable.pig1);
				ivCatC.setBackgroundResource(R.drawable.pig2);
				ivSupport.setBackgroundResource(R.drawable.pig1m);
			}
			if (ColorM == 4) {
				ivCat.setBackgroundResource(R.drawable.c_minni1);
				ivCatC.setBackgroundResource(R.drawable.c_minni2);
				ivSupport.setBackgroundResource(R.drawable.c_minni1m);
			}
			if (ColorM == 5) {
				ivCat.setBackgroundResource(R.drawable.c_walrus1);
				ivCatC.setBackgroundResource(R.drawable.c_walrus2);
				ivSupport.setBackgroundResource(R.drawable.c_walrus1m);
			}
			if (ColorM == 6) {
				ivCat.setBackgroundResource(R.drawable.c_donkey1);
				ivCatC.setBackgroundResource(R.drawable.c_donkey2);
				ivSupport.setBackgroundResource(R.drawable.c_donkey1m);
			}
			if (ColorM == 7) {
				ivCat.setBackgroundResource(R.drawable.c_suri1);
				ivCatC.setBackgroundResource(R.drawable.c_suri2);
				ivSupport.setBackgroundResource(R.drawable.c_suri1m);
			}
		}
		// giftDD comes last, so a gift character replaces both the level's and level 20's ColorM
		// character. The same order is repeated for the sounds below.
		if (giftDD == 1) {
			ivCat.setBackgroundResource(R.drawable.catx1);
			ivCatC.setBackgroundResource(R.drawable.catx2);
			ivSupport.setBackgroundResource(R.drawable.catx1m);
		}
		if (giftDD == 2) {
			ivCat.setBackgroundResource(R.drawable.c_1enemy1);
			ivCatC.setBackgroundResource(R.drawable.c_1enemy2);
			ivSupport.setBackgroundResource(R.drawable.c_1enemy1m);
		}
		if (giftDD == 3) {
			ivCat.setBackgroundResource(R.drawable.c_2enemy1);
			ivCatC.setBackgroundResource(R.drawable.c_2enemy2);
			ivSupport.setBackgroundResource(R.drawable.c_2enemy1m);
		}

		if (proGameT == 13 | proGameT == 10 | proGameT == 17
				| proGameT == 20 | proGameT > 1000) {
			TextView SecretStory = (TextView) findViewById(R.id.SecretStory);
			SecretStory.setVisibility(View.GONE);
		}
		if (ReLaunch == 113) {

			if (mSettings.contains("LoveOption")) {
				LoveOption = mSettings.getInt("LoveOption", 0);
			}
			if (mSettings.contains("ModeOption")) {
				ModeOption = mSettings.getInt("ModeOption", 0);
			}
			if (mSettings.contains("gender")) {
				gender = mSettings.getInt("gender", 0);
			}

			TextView Goal = (TextView) findViewById(R.id.ComplementGoal);
			TextView Goal2 = (TextView) findViewById(R.id.ComplementGoalAnim);
			String ColorGoal = "#FFFFFF";
			if (mSettings.contains("ColorTop0")) {
				ColorGoal = mSettings.getString("ColorTop0", "") + "";
			}

			if (proGameT == 20) {
				Goal.setTextColor(Color.parseColor(ColorGoal));
				Goal2.setTextColor(Color.parseColor(ColorGoal));
			}
			if (proGameT == 17) {
				Goal.setTextColor(Color.parseColor("#FFFFFF"));
				Goal2.setTextColor(Color.parseColor("#FFFFFF"));
			}
			db = new DB(this);
			db.open();
			cursor = db.getAllDataGame(gender);
			cursor.moveToFirst();
			Scursor = db.SgetAllDataGame(gender);
			Scursor.moveToFirst();
			// Later assignments replace the default cursors, so exactly one mode/love pair wins.
			// For proGameT 17 the boss query overrides every mode.
			if (ModeOption == 0 & LoveOption == 1) {
				cursor = db.getAllDataGameL(gender);
				Scursor = db.SgetAllDataGameL(gender);
			}
			if (ModeOption == 1 & LoveOption == 0) {
				cursor = db.getAllDataGameWin(gender);
				Scursor = db.SgetAllDataGameWin(gender);
			}
			if (ModeOption == 1 & LoveOption == 1) {
				cursor = db.getAllDataGameWinL(gender);
				Scursor = db.SgetAllDataGameWinL(gender);
			}
			if (ModeOption == 2 & LoveOption == 0) {
				cursor = db.getAllDataGameDream(gender);
				Scursor = db.SgetAllDataGameDream(gender);
			}
			if (ModeOption == 2 & LoveOption == 1) {
				cursor = db.getAllDataGameDreamL(gender);
				Scursor = db.SgetAllDataGameDreamL(gender);
			}
			if (ModeOption == 3 & LoveOption == 0) {
				cursor = db.getAllDataGameHead(gender);
				Scursor = db.SgetAllDataGameHead(gender);
			}
			if (ModeOption == 3 & LoveOption == 1) {
				cursor = db.getAllDataGameHeadL(gender);
				Scursor = db.SgetAllDataGameHeadL(gender);
			}
			if (ModeOption == 4 & LoveOption == 0) {
				cursor = db.getAllDataGameMotive(gender);
				Scursor = db.getAllDataGameMotive(gender);
			}
			if (ModeOption == 4 & LoveOption == 1) {
				cursor = db.getAllDataGameMotiveL(gender);
				Scursor = db.getAllDataGameMotiveL(gender);
			}
			if (proGameT == 17) {
				cursor = db.getAllDataGameBoss(gender);
				Scursor = db.getAllDataGameBoss(gender);
			}

			Random rd = new Random();
			// nextInt throws if the cursor is empty, so the chosen query must return at least one
			// row.
			int dd = rd.nextInt(Scursor.getCount());

			Scursor.moveToPosition(dd);
			mawa = Scursor.getString(cursor.getColumnIndex("complement"));
			// This counts the line breaks in the phrase. A phrase with two or more line breaks is
			// flattened onto one line with " -> " between the parts.
			count13 = mawa.length() - mawa.replace("\n", "").length();
			if (count13 > 1)
				mawa = mawa.replace("\n", " -> ");
			// Text from " / " onward is cut off, but only when the separator starts at index 2 or
			// later. A separator at index 0 or 1 leaves the phrase whole.
			if (mawa.indexOf(" / ") > 1)
				mawa = mawa.substring(0, mawa.indexOf(" / "));

			if (mSettings.contains("levelTimer")) {
				levelTimer = mSettings.getInt("levelTimer", 0);
			}

			// On each story level's first unlock value, levelTimer is forced to a fixed value
			// regardless of what was saved.
			if (proGameT == 1 & LevelUnlocked == 10)
				levelTimer = 2;
			if (proGameT == 2 & LevelUnlocked == 20)
				levelTimer = 2;
			if (proGameT == 3 & LevelUnlocked == 30)
				levelTimer = 3;
			if (proGameT == 4 & LevelUnlocked == 40)
				levelTimer = 3;
			if (proGameT == 5 & LevelUnlocked == 50)
				levelTimer = 4;
			if (proGameT == 6 & LevelUnlocked == 60)
				levelTimer = 4;
			if (proGameT == 7 & LevelUnlocked == 70)
				levelTimer = 4;
			if (proGameT == 8 & LevelUnlocked == 80)
				levelTimer = 4;

			mHelloTextView = (TextView) findViewById(R.id.ComplementGoal);
			mHelloTextView
					.setText("Расслабься! Двигай пальцем по экрану и получай теплые слова!");
			if (lng == 0)
				mHelloTextView
						.setText("Relax! Move your finger across the screen and get warm words!");
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.anim_game2tin);
			mHelloTextView.startAnimation(anim);

			SharedPreferences.Editor editor = mSettings.edit();
			// Writing 114 makes later resumes skip this setup block, which loads cursors and picks
			// a phrase. They also resume the music instead of restarting it.
			editor.putInt("ReLaunch", 114);
			editor.commit();

			if (proGameT == 17)
				mawa = "2015 2015 2015";
			dawa = mawa;
		}

		// When several blocks below match, the sound players are simply reassigned and the last
		// matching block wins. With giftDD set, its sounds take the place of the level's.
		playerM = MediaPlayer.create(this, R.raw.sound_end);
		boolean ww1 = (proGameT != 20) & (proGameT == 13);
		boolean ww2 = (proGameT == 20) & (ColorM == 0);
		if (ww1 | ww2) {
			playerM = MediaPlayer.create(this, R.raw.silence);
		}
		boolean ff1 = (proGameT == 1);
		boolean ff2 = (proGameT == 20) & (ColorM == 1);
		if (ff1 | ff2) {
			player = MediaPlayer.create(this, R.raw._julia_cat);
			player1 = MediaPlayer.create(this, R.raw._julia_cat);
			player2 = MediaPlayer.create(this, R.raw._julia_cat);
			player3 = MediaPlayer.create(this, R.raw._julia_cat);
			player4 = MediaPlayer.create(this, R.raw._julia_cat);
		}

		boolean ff11 = (proGameT == 2);
		boolean ff22 = (proGameT == 20) & (ColorM == 2);
		if (ff11 | ff22) {
			player = MediaPlayer.create(this, R.raw._vaf);
			player1 = MediaPlayer.create(this, R.raw._vaf);
			player2 = MediaPlayer.create(this, R.raw._vaf);
			player3 = MediaPlayer.create(this, R.raw._vaf);
			player4 = MediaPlayer.create(this, R.raw._vaf);
		}

		boolean ff111 = (proGameT == 3);
		boolean ff222 = (proGameT == 20) & (ColorM == 3);
		if (ff111 | ff222) {
			player = MediaPlayer.create(this, R.raw._pigpig);
			player1 = MediaPlayer.create(this, R.raw._pigpig);
			player2 = MediaPlayer.create(this, R.raw._pigpig);
			player3 = MediaPlayer.create(this, R.raw._pigpig);
			player4 = MediaPlayer.create(this, R.raw._pigpig);
		}

		boolean ff1111 = (proGameT == 4);
		boolean ff2222 = (proGameT == 20) & (ColorM == 4);
		if (ff1111 | ff2222) {
			player = MediaPlayer.create(this, R.raw._mouse);
			player1 = MediaPlayer.create(this, R.raw._mouse);
			player2 = MediaPlayer.create(this, R.raw._mouse);
			player3 = MediaPlayer.create(this, R.raw._mouse);
			player4 = MediaPlayer.create(this, R.raw._mouse);
		}

		boolean ff11111 = (proGameT == 5);
		boolean ff22222 = (proGameT == 20) & (ColorM == 5);
		if (ff11111 | ff22222) {
			player = MediaPlayer.create(this, R.raw._morz);
			player1 = MediaPlayer.create(this, R.raw._morz);
			player2 = MediaPlayer.create(this, R.raw._morz);
			player3 = MediaPlayer.create(this, R.raw._morz);
			player4 = MediaPlayer.create(this, R.raw._morz);
		}

		boolean ff111111 = (proGameT == 6);
		boolean ff222222 = (proGameT == 20) & (ColorM == 6);
		if (ff111111 | ff222222) {
			player = MediaPlayer.create(this, R.raw._donkey0);
			player1 = MediaPlayer.create(this, R.raw._donkey1);
			player2 = MediaPlayer.create(this, R.raw._donkey0);
			player3 = MediaPlayer.create(this, R.raw._donkey1);
			player4 = MediaPlayer.create(this, R.raw._donkey0);
		}

		boolean ff1111111 = (proGameT == 7);
		boolean ff2222222 = (proGameT == 20) & (ColorM == 7);
		if (ff1111111 | ff2222222) {
			player = MediaPlayer.create(this, R.raw._suri_julia);
			player1 = MediaPlayer.create(this, R.raw._suri_julia);
			player2 = MediaPlayer.create(this, R.raw._suri_julia);
			player3 = MediaPlayer.create(this, R.raw._suri_julia);
			player4 = MediaPlayer.create(this, R.raw._suri_julia);
		}

		if (proGameT == 8) {
			player = MediaPlayer.create(this, R.raw._heart);
			player1 = MediaPlayer.create(this, R.raw._heart);
			player2 = MediaPlayer.create(this, R.raw._heart);
			player3 = MediaPlayer.create(this, R.raw._heart);
			player4 = MediaPlayer.create(this, R.raw._heart);
		}

		if (proGameT == 10) {
			player = MediaPlayer.create(this, R.raw._rocket);
			player1 = MediaPlayer.create(this, R.raw._rocket);
			player2 = MediaPlayer.create(this, R.raw._rocket);
			player3 = MediaPlayer.create(this, R.raw._rocket);
			player4 = MediaPlayer.create(this, R.raw._rocket);
		}

		boolean www1 = (proGameT != 20) & (proGameT == 13);
		boolean www2 = (proGameT == 20) & (ColorM == 0);
		if (www1 | www2) {
			player = MediaPlayer.create(this, R.raw.silence);
			player1 = MediaPlayer.create(this, R.raw.silence);
			player2 = MediaPlayer.create(this, R.raw.silence);
			player3 = MediaPlayer.create(this, R.raw.silence);
			player4 = MediaPlayer.create(this, R.raw.silence);
		}

		if (proGameT == 17) {
			player = MediaPlayer.create(this, R.raw.boss1);
			player1 = MediaPlayer.create(this, R.raw.boss2);
			player2 = MediaPlayer.create(this, R.raw.boss3);
			player3 = MediaPlayer.create(this, R.raw.boss4);
			player4 = MediaPlayer.create(this, R.raw.boss5);
		}

		if (proGameT == 1001) {
			player = MediaPlayer.create(this, R.raw._julia_cat);
			player1 = MediaPlayer.create(this, R.raw._julia_cat);
			player2 = MediaPlayer.create(this, R.raw._julia_cat);
			player3 = MediaPlayer.create(this, R.raw._julia_cat);
			player4 = MediaPlayer.create(this, R.raw._julia_cat);
		}
		if (proGameT == 1002) {
			player = MediaPlayer.create(this, R.raw._vaf);
			player1 = MediaPlayer.create(this, R.raw._vaf);
			player2 = MediaPlayer.create(this, R.raw._vaf);
			player3 = MediaPlayer.create(this, R.raw._vaf);
			player4 = MediaPlayer.create(this, R.raw._vaf);
		}
		if (proGameT == 1003) {
			player = MediaPlayer.create(this, R.raw._pigpig);
			player1 = MediaPlayer.create(this, R.raw._pigpig);
			player2 = MediaPlayer.create(this, R.raw._pigpig);
			player3 = MediaPlayer.create(this, R.raw._pigpig);
			player4 = MediaPlayer.create(this, R.raw._pigpig);
		}

		if (giftDD == 1) {
			player = MediaPlayer.create(this, R.raw.cat_01);
			player1 = MediaPlayer.create(this, R.raw.cat_01);
			player2 = MediaPlayer.create(this, R.raw.cat_01);
			player3 = MediaPlayer.create(this, R.raw.cat_01);
			player4 = MediaPlayer.create(this, R.raw.cat_01);
		}
		if (giftDD == 2) {
			player = MediaPlayer.create(this, R.raw._enemy_h1);
			player1 = MediaPlayer.create(this, R.raw._enemy_h1);
			player2 = MediaPlayer.create(this, R.raw._enemy_h1);
			player3 = MediaPlayer.create(this, R.raw._enemy_h1);
			player4 = MediaPlayer.create(this, R.raw._enemy_h1);
		}
		if (giftDD == 3) {
			player = MediaPlayer.create(this, R.raw._enemy_h2);
			player1 = MediaPlayer.create(this, R.raw._enemy_h2);
			player2 = MediaPlayer.create(this, R.raw._enemy_h2);
			player3 = MediaPlayer.create(this, R.raw._enemy_h2);
			player4 = MediaPlayer.create(this, R.raw._enemy_h2);
		}

		ImageView startSound = (ImageView) findViewById(R.id.g_SoundAnimal);
		ImageView endSound = (ImageView) findViewById(R.id.g_SoundMain);
		// Switch is set to 1 right before each programmatic click, so the click handlers run with
		// that value. It is set again because the first click may change it.
		Switch = 1;
		startSound.performClick();
		Switch = 1;
		endSound.performClick();

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorListener = new ShakeEventListener();
		mSensorListener
				.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
					@Override
					public void onShake() {
						// A shake clicks the button whose id is in bob, but only while the game is
						// not paused. onPause sets StopGame to 1.
						Button b = (Button) findViewById(bob);
						if (StopGame != 1)
							b.performClick();
					}
				});
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);

		boolean ii = (proGameT != 13);
		boolean iii = (proGameT == 20) & (ColorM != 0);
		if (ii & (iii | (proGameT != 20))) {
			ImageView imgb3 = (ImageView) findViewById(R.id.imgb3);
			imgb3.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.anim_game2rin);
			imgb3.startAnimation(anim);
			ImageView imgb4 = (ImageView) findViewById(R.id.imgb4);
			imgb4.setVisibility(View.VISIBLE);
			Animation anim2 = AnimationUtils.loadAnimation(this,
					R.anim.anim_game2lin);
			imgb4.startAnimation(anim2);
		}

		ImageView starsE = (ImageView) findViewById(R.id.starsE);
		ImageView starsEP = (ImageView) findViewById(R.id.starsEP);
		ImageView starsEH = (ImageView) findViewById(R.id.starsEH);

		starsE.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		starsEP.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		starsEH.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		ImageView starsEP8 = (ImageView) findViewById(R.id.starsEP8);
		starsEP8.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		ImageView starsE1 = (ImageView) findViewById(R.id.starsE1);
		ImageView starsEP1 = (ImageView) findViewById(R.id.starsEP1);
		ImageView starsEH1 = (ImageView) findViewById(R.id.starsEH1);

		starsE1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		starsEP1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		starsEH1.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		ImageView starsEC = (ImageView) findViewById(R.id.combo_e);
		starsEC.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		Animation animEffect = AnimationUtils.loadAnimation(this,
				R.anim.anim_game2effect);
		starsE.startAnimation(animEffect);
		Animation animEffectU = AnimationUtils.loadAnimation(this,
				R.anim.anim_game2effect_u);
		starsEP.startAnimation(animEffectU);

		if (mSettings.contains("YourName")) {
			YourName = mSettings.getString("YourName", "");
		}
		if (mSettings.contains("gender")) {
			gender = mSettings.getInt("gender", 0);
		}

		// This loads Unlock_0 through Unlock_300, matching the 301 slots. Keys that were never
		// saved keep 0.
		for (int i = 0; i < UnlockS.length; i++) {
			if (mSettings.contains("Unlock_" + i)) {
				UnlockS[i] = mSettings.getInt("Unlock_" + i, 0);
			}
		}

		TextView TimerL = (TextView) findViewById(R.id.TimerView);
		TextView SecretStory = (TextView) findViewById(R.id.SecretStory);
		TimerL.setShadowLayer(7, 0, 0, Color.parseColor("#88FFFFFF"));
		SecretStory.setShadowLayer(7, 0, 0, Color.parseColor("#88FFFFFF"));
		if ((proGameT == 7) | (proGameT == 8)) {
			TimerL.setShadowLayer(7, 0, 0, Color.parseColor("#BBFFFFFF"));
			SecretStory.setShadowLayer(7, 0, 0, Color.parseColor("#BBFFFFFF"));
		}
		if (proGameT == 1 | proGameT == 2 | proGameT == 4 | proGameT == 7) {
			SecretStory.setBackgroundResource(R.drawable.round_shape_stars2);
		}
		if (proGameT == 3) {
			SecretStory.setBackgroundResource(R.drawable.round_shape_stars3);
		}
		if (proGameT == 3) {
			TimerL.setTextColor(Color.parseColor("#3c9f39"));
		}
		if (proGameT == 5) {
			int colorT2 = Color.parseColor(getResources()
					.getString(R.color.c5_t2));
			TimerL.setTextColor(colorT2);
			TimerL.setShadowLayer(7, 0, 0, Color.parseColor("#ffffffff"));
		}

		if (gender == 0) {
			if (proGameT == 1) {
				TimerL.setText("Глава I. Часть I.\n"
						+ "Будь умиротворен. Будь уверен - все получится.\n"
						+ "*Вспомни дивные теплые слова*\n"
						+ "\nИ что тут делает маленький котенок?\nКстати, его зовут "
						+ YourName
						+ " или просто Котенок-Шпротенок.\nОчень мяукать любит, с рыбёнкой Времёнкой дружить и о приятном думать!");
			}
			if (proGameT == 2) {
				TimerL.setText("Глава II. Часть I.\n"
						+ "Воображения героя рождало невероятное из обыкновенного. Добрая, но требовательная тетушка очень любила ворчать на котят, а потому обернулась маленьким голосистым песиком.\n"
						+ "Впрочем, и "
						+ YourName
						+ " уже не был прежним Котенком. Он шел вперед, рос и развивался.\n"
						+ "Теплые слова, мысли о будущих свершениях придавали ему невероятные силы.\n"
						+ "*Времена светлых воспоминаний*");
			}
			if (proGameT == 3) {
				TimerL.setText("Глава III. Часть I.\n"
						+ "Труд никогда не пропадает даром. За делами, сложностями (и мокрыми штанами) непременно наступали победы, на время окунавшие в чудный животный мир.\n"
						+ "*Пора как следует похрюкать!*");
			}
			if (proGameT == 4) {
				TimerL.setText("Глава IV. Часть I.\n"
						+ "И отдыху нужно отдыхать. Пришли ответственные дела, погрузившие в сады тихого царства.\n\n"
						+ "А между тем кто-то упорно воровал сыр, отвлекал от трудов! \n"
						+ "Мышонок Ипполит, балбес хвостатый, не иначе!\n"
						+ "*Время выслушать оправдания мышонка*");
			}
			if (proGameT == 5) {
				TimerL.setText("Глава V. Часть I.\n"
						+ YourName
						+ " совсем вырос.\n"
						+ "Мягкое место завело его в белоснежный рай.\n"
						+ "Веселенький и озорной, здесь он лепил снеговика, да еще какого! Абрикосовый нос и глазища бобрища украсили его снежную душу. \n"
						+ "Попутно герой барином уминал вкусную рыбку Моржика Афанасия. Без спросу. \n"
						+ "*Свет прошлого озарял его кушающую голову*");
			}
			if (proGameT == 6) {
				TimerL.setText("Глава VI. Часть I.\n"
						+ "Литр молока (и даже пол) пробуждали в герое неслыханно упрямого ослика.\n"
						+ "Уже солидный и импозантный "
						+ YourName
						+ " упорно творил пиццу звездных масштабов.\n"
						+ "Он знал - выйдет самая бомбовая Маргарита на свете, всем Помидоркам и Иполлитам на слюнки.\n"
						+ "И между тем напевал...");
			}
			if (proGameT == 7) {
				TimerL.setText("Глава VII. Часть I.\n"
						+ YourName
						+ " улыбался судьбе, и она благоволила ему.\n"
						+ "Вселенская Пицца, Порхающая Тефтелька, Хитрый Робот АвтоЛопатель невкусной еды и целые банды Порхающих Хрюш... столько хорошего получилось воплотить в жизнь...\n"
						+ "Пожалуй, этого достаточно.\n\n"
						+ "Теперь Герой просто тянулся к свету, наслаждаясь всеми чудесами, что дает жизнь.\n"
						+ "Впрочем...");
			}
			if (proGameT == 8) {
				TimerL.setText("Глава VIII. Часть I.\n"
						+ YourName
						+ " очнулся в самом сердце мира.\n"
						+ "Вселенская любовь окутала его мягким одеялком. Светлые мысли кружили голову.\n"
						+ "Молодой дух рвался наружу, зазывая совершать безумные подвиги.\n\n"
						+ "И хотя прошлое радовало взор, настоящие легенды были только впереди...\n"
						+ "*Время настроиться побеждать*");
			}
		}
		if (gender == 1) {
			if (proGameT == 1) {
				TimerL.setText("Глава I. Часть I.\n"
						+ "Будь умиротворена. Будь уверена - все получится.\n"
						+ "*Вспомни дивные теплые слова*\n"
						+ "\nИ что тут делает маленький котенок?\nКстати, ее зовут "
						+ YourName
						+ " или просто Котенка-Шпротенка.\nОчень мяукать любит, с рыбёнкой Времёнкой дружить и о приятном думать!");
			}
			if (proGameT == 2) {
				TimerL.setText("Глава II. Часть I.\n"
						+ "Воображения героини рождало невероятное из обыкновенного. Добрая, но требовательная тетушка очень любила ворчать на котят, а потому обернулась маленьким голосистым песиком.\n"
						+ "Впрочем, и "
						+ YourName
						+ " уже не была прежним Котенком. Она шла вперед, росла и развивалась.\n"
						+ "Теплые слова, мысли о будущих свершениях придавали ей невероятные силы.\n"
						+ "*Времена светлых воспоминаний*");
			}
			if (proGameT == 3) {
				TimerL.setText("Глава III. Часть I.\n"
						+ "Труд никогда не пропадает даром. За делами, сложностями (и мокрыми штанами) непременно наступали победы, на время окунавшие в чудный животный мир.\n"
						+ "*Пора как следует похрюкать!*");
			}
			if (proGameT == 4) {
				TimerL.setText("Глава IV. Часть I.\n"
						+ "И отдыху нужно отдыхать. Пришли ответственные дела, погрузившие в сады тихого царства.\n\n"
						+ "А между тем кто-то упорно воровал сыр, отвлекал от трудов! \n"
						+ "Мышонок Ипполит, балбес хвостатый, не иначе!\n"
						+ "*Время выслушать оправдания мышонка*");
			}
			if (proGameT == 5) {
				TimerL.setText("Глава V. Часть I.\n"
						+ YourName
						+ " совсем выросла.\n"
						+ "Мягкое место завело еее в белоснежный рай.\n"
						+ "Веселенькая и озорная, здесь она лепила снеговика, да еще какого! Абрикосовый нос и глазища бобрища украсили его снежную душу. \n"
						+ "Попутно героиня барином уминала вкусную рыбку Моржика Афанасия. Без спросу. \n"
						+ "*Свет прошлого озарял ее кушающую голову*");
			}
			if (proGameT == 6) {
				TimerL.setText("Глава VI. Часть I.\n"
						+ "Литр молока (и даже пол) пробуждали в героине неслыханно упрямую осленку.\n"
						+ "Уже солидная и импозантная "
						+ YourName
						+ " упорно творила пиццу звездных масштабов.\n"
						+ "Она знала - выйдет самая бомбовая Маргарита на свете, всем Помидоркам и Иполлитам на слюнки.\n"
						+ "И между тем напевала...");
			}
			if (proGameT == 7) {
				TimerL.setText("Глава VII. Часть I.\n"
						+ YourName
						+ " улыбалась судьбе, и она благоволила ей.\n"
						+ "Вселенская Пицца, Порхающая Тефтелька, Хитрый Робот АвтоЛопатель невкусной еды и целые банды Порхающих Хрюш... столько хорошего получилось воплотить в жизнь...\n"
						+ "Пожалуй, этого достаточно.\n\n"
						+ "Теперь Героня просто тянулась к свету, наслаждаясь всеми чудесами, что дает жизнь.\n"
						+ "Впрочем...");
			}
			if (proGameT == 8) {
				TimerL.setText("Глава VIII. Часть I.\n"
						+ YourName
						+ " очнулась в самом сердце мира.\n"
						+ "Вселенская любовь окутала ее мягким одеялком. Светлые мысли кружили голову.\n"
						+ "Молодой дух рвался наружу, зазывая совершать безумные подвиги.\n\n"
						+ "И хотя прошлое радовало взор, настоящие легенды были только впереди...\n"
						+ "*Время настроиться побеждать*");
			}
		}

		if (proGameT == 10) {
			if (gender == 0) {
				TimerL.setText("Спасибо за всё, герой " + YourName
						+ "!\nИменно этого я от тебя и ждал.\nНо уверен ли, что наступил конец?\n"
						+ "Ты знаешь, что надо делать...");
			}
			if (gender == 1) {
				TimerL.setText("Спасибо за всё, герой " + YourName
						+ "!\nИменно этого я от тебя и ждал.\nНо уверена ли, что наступил конец?\n"
						+ "Ты знаешь, что надо делать...");
			}
		}
		if (proGameT == 20) {
			TimerL.setText("Приятной игры!");
		}
		if (proGameT > 1000) {
			TimerL.setText("Alpha-версия уровня :)");
		}

		// The 13 and 17 text is cleared after the other texts are assigned, so those levels always
		// end with an empty timer text. The English block repeats this clear for the same reason.
		if (proGameT == 13 | proGameT == 17)
			TimerL.setText("");

		// English texts are assigned after the Russian ones and overwrite them when lng is 0.
		if (lng == 0) {
			if (gender == 0) {
				if (proGameT == 1) {
					TimerL.setText("Chapter I. Part I.\n"
							+ "Be pacified. Be sure - everything will turn out.\n"
							+ "*Remember the wonderful warm words*\n"
							+ "\nAnd what's the little kitten doing here?\nBy the way, his name is "
							+ YourName
							+ " or just Kitten-Sprat.\nHe loves to meow very much, to be friends with TimeFish and to think about pleasant things!");
				}
				if (proGameT == 2) {
					TimerL.setText("Chapter II. Part I.\n"
							+ "Imagination of the hero gave birth to the incredible from the ordinary. A kind, but demanding aunt loved to grumble at the kittens, and therefore turned into a little vocal doggie.\n"
							+ "However, " + YourName
							+ " was no longer the same Kitten. He went forward, grew and developed.\n"
							+ "Warm words, thoughts about future accomplishments gave him incredible strength.\n"
							+ "*Times of light memories*");
				}
				if (proGameT == 3) {
					TimerL.setText("Chapter III. Part I.\n"
							+ "Labor is never in vain. After all the difficulties, trials (and wet trousers) the victories necessarily came and for a while they dipped "
							+ YourName
							+ " into the wonderful animal world.\n"
							+ "*It's time to grunt properly!*");
				}
				if (proGameT == 4) {
					TimerL.setText("Chapter IV. Part I.\n"
							+ "And rest need to rest. Responsible affairs came, plunging "
							+ YourName
							+ " into the gardens of the quiet kingdom.\n"
							+ "Meanwhile, someone stubbornly continue to steal cheese and distract from the works!\n"
							+ "It's Mousy Augustus, booby with tail, no other way!\n"
							+ "*Time to listen to the mouse excuses*");
				}
				if (proGameT == 5) {
					TimerL.setText("Chapter V. Part I.\n"
							+ YourName
							+ " has completely grown.\n"
							+ "The soft spot brought him to the snow-white paradise.\n"
							+ "Jolly and naughty, here he sculpted a snowman and what a healthy one! The apricot nose and eyes of a beaver embellished his snowy soul.\n"
							+ "Along the way, the hero as if the king of the world ate a tasty fish belongs to the Walrus Athanasius. Without any demand.\n"
							+ "*The light of the past illuminated his eating head*");
				}
				if (proGameT == 6) {
					TimerL.setText("Chapter VI. Part I.\n"
							+ "A liter of milk (and even half) awakened in a hero of an unheard of stubborn donkey.\n"
							+ "Already solid and imposing, "
							+ YourName
							+ " stubbornly created star-sized pizza.\n"
							+ "He knew that he would make the coolest pizza Margarita in the world, all fruits will be envious!\n"
							+ "And meanwhile he was singing...");
				}
				if (proGameT == 7) {
					TimerL.setText("Chapter VII. Part I.\n"
							+ YourName
							+ " was smiling at fate, and she favored him.\n"
							+ "Space Anti not Pizza, Fluttering Meatball, Sly Robot AutoEater of Tasteless Food and whole gangs of Fluttering Piglets... so much good happened to bring to life...\n"
							+ "Perhaps this is enough.\n"
							+ "Now hero simply stretched towards the light, enjoying all the wonders that life gives.\n"
							+ "However...\n"
							+ "*The times of wonderful memories*");
				}
				if (proGameT == 8) {
					TimerL.setText("Chapter VIII. Part I.\n" + YourName
							+ " woke up in the heart of the world.\n"
							+ "Universal love enveloped him in a soft blanket. Bright thoughts circled his head.\n"
							+ "The young spirit rushed outward, inviting to perform insane feats.\n"
							+ "And although the past was pleasing to the eye, the real legends were only ahead...\n"
							+ "*Time to tune out win*");
				}
			}
			if (gender == 1) {
				if (proGameT == 1) {
					TimerL.setText("Chapter I. Part I.\n"
							+ "Be pacified. Be sure - everything will turn out.\n"
							+ "*Remember the wonderful warm words*\n"
							+ "\nAnd what's the little kitten doing here?\nBy the way, her name is "
							+ YourName
							+ " or just Kitten-Sprat.\nShe loves to meow very much, to be friends with TimeFish and to think about pleasant things!");
				}
				if (proGameT == 2) {
					TimerL.setText("Chapter II. Part I.\n"
							+ "Imagination of the hero gave birth to the incredible from the ordinary. A kind, but demanding aunt loved to grumble at the kittens, and therefore turned into a little vocal doggie.\n"
							+ "However, " + YourName
							+ " was no longer the same Kitten. She went forward, grew and developed.\n"
							+ "Warm words, thoughts about future accomplishments gave him incredible strength.\n"
							+ "*Times of light memories*");
				}
				if (proGameT == 3) {
					TimerL.setText("Chapter III. Part I.\n"
							+ "Labor is never in vain. After all the difficulties, trials (and wet trousers) the victories necessarily came and for a while they dipped "
							+ YourName
							+ " into the wonderful animal world.\n"
							+ "*It's time to grunt properly!*");
				}
				if (proGameT == 4) {
					TimerL.setText("Chapter IV. Part I.\n"
							+ "And rest need to rest. Responsible affairs came, plunging "
							+ YourName
							+ " into the gardens of the quiet kingdom.\n"
							+ "Meanwhile, someone stubbornly continue to steal cheese and distract from the works!\n"
							+ "It's Mousy Augustus, booby with tail, no other way!\n"
							+ "*Time to listen to the mouse excuses*");
				}
				if (proGameT == 5) {
					TimerL.setText("Chapter V. Part I.\n"
							+ YourName
							+ " has completely grown.\n"
							+ "The soft spot brought her to the snow-white paradise.\n"
							+ "Jolly and naughty, here she sculpted a snowman and what a healthy one! The apricot nose and eyes of a beaver embellished his snowy soul.\n"
							+ "Along the way, the hero as if the king of the world ate a tasty fish belongs to the Walrus Athanasius. Without any demand.\n"
							+ "*The light of the past illuminated her eating head*");
				}
				if (proGameT == 6) {
					TimerL.setText("Chapter VI. Part I.\n"
							+ "A liter of milk (and even half) awakened in a hero of an unheard of stubborn donkey.\n"
							+ "Already solid and imposing, "
							+ YourName
							+ " stubbornly created star-sized pizza.\n"
							+ "She knew that he would make the coolest pizza Margarita in the world, all fruits will be envious.\n"
							+ "And meanwhile she was singing...");
				}
				if (proGameT == 7) {
					TimerL.setText("Chapter VII. Part I.\n"
							+ YourName
							+ " was smiling at fate, and she favored her.\n"
							+ "Space Anti not Pizza, Fluttering Meatball, Sly Robot AutoEater of Tasteless Food and whole gangs of Fluttering Piglets... so much good happened to bring to life...\n"
							+ "Perhaps this is enough.\n"
							+ "Now hero simply stretched towards the light, enjoying all the wonders that life gives.\n"
							+ "However...\n"
							+ "*The times of wonderful memories*");
				}
				if (proGameT == 8) {
					TimerL.setText("Chapter VIII. Part I.\n" + YourName
							+ " woke up in the heart of the world.\n"
							+ "Universal love enveloped her in a soft blanket. Bright thoughts circled her head.\n"
							+ "The young spirit rushed outward, inviting to perform insane feats.\n"
							+ "And although the past was pleasing to the eye, the real legends were only ahead...\n"
							+ "*Time to tune out win*");
				}
			}
			if (proGameT == 10) {
				TimerL.setText("Thanks for everything, " + YourName
						+ "!\nThis is what I expected from you.\n"
						+ "But is it really over?\n" + "You know what to do...");
			}
			if (proGameT == 20) {
				TimerL.setText("Enjoy the game!");
			}
			if (proGameT > 1000) {
				TimerL.setText("Alpha version of the level :)");
			}

			if (proGameT == 13 | proGameT == 17)
				TimerL.setText("");

		}

		int record = 0;
		// Record keys are offset by one from the level number: levels 1 and 2 share record1, level
		// 3 reads record2, and so on up to level 8, which reads record7. Other levels keep record
		// 0.
		if ((proGameT == 2 | proGameT == 1)
				& mSettings.contains("record1")) {
			record = mSettings.getInt("record1", 0);
		}
		if (proGameT == 3 & mSettings.contains("record2")) {
			record = mSettings.getInt("record2", 0);
		}
		if (proGameT == 4 & mSettings.contains("record3")) {
			record = mSettings.getInt("record3", 0);
		}
		if (proGameT == 5 & mSettings.contains("record4")) {
			record = mSettings.getInt("record4", 0);
		}
		if (proGameT == 6 & mSettings.contains("record5")) {
			record = mSettings.getInt("record5", 0);
		}
		if (proGameT == 7 & mSettings.contains("record6")) {
			record = mSettings.getInt("record6", 0);
		}
		if (proGameT == 8 & mSettings.contains("record7")) {
			record = mSettings.getInt("record7", 0);
		}

		if (proGameT == 1 & LevelUnlocked <= 10) {
			if (lng == 1)
				SecretStory
						.setText(SecretStory
								.getText()
								+ "\n\nЭто уровень для ОТДЫХА! Уровень-Медитация! Просто двигай пальцами по экрану устройства и наслаждайтесь теплыми словами! Спустя небольшое время игры откроется уровень-испытание!\n"
								+ "Прятной игры!");
			if (lng == 0)
				SecretStory
						.setText(SecretStory
								.getText()
								+ "\n\nThis is the level for REST! Level-Meditation! Just slide your fingers across the screen of the device and enjoy the warm words! After a short time, the Challenge Level will open!\n"
								+ "Have a nice game!");
		}

		// These "story hidden" texts are defaults. They are replaced below only when the record
		// reaches the score for that level's story.
		if (proGameT == 4) {
			SecretStory
					.setText("Секретная история закрыта. Пройдите уровень ''Мощь пятчка'' хотя бы на 2 звезды, чтобы узнать всю правду.");
			if (lng == 0)
				SecretStory
						.setText("The secret story is hidden. Complete level ''The power of the piglet'' by at least 2 stars to find out the whole truth.");
		}
		if (proGameT == 5) {
			SecretStory
					.setText("Секретная история закрыта. Пройдите уровень ''Сырный воришка'' хотя бы на 2 звезды, чтобы узнать всю правду.");
			if (lng == 0)
				SecretStory
						.setText("The secret story is hidden. Complete level ''Cheese Thief'' by at least 2 stars to find out the whole truth.");
		}
		if (proGameT == 6) {
			SecretStory
					.setText("Секретная история закрыта. Пройдите уровень ''Ледяные условия'' хотя бы на 2 звезды, чтобы узнать всю правду.");
			if (lng == 0)
				SecretStory
						.setText("The secret story is hidden. Complete level ''Ice conditions'' by at least 2 stars to find out the whole truth.");
		}
		if (proGameT == 8) {
			SecretStory
					.setText("Секретная история закрыта. Пройдите уровень ''Дорога к облакам'' хотя бы на 2 звезды, чтобы узнать всю правду.");
			if (lng == 0)
				SecretStory
						.setText("The secret story is hidden. Complete level ''Road to the clouds'' by at least 2 stars to find out the whole truth.");
		}

		if (gender == 0) {
			if (proGameT == 1) {
				SecretStory
						.setText("_секретная_история_\n"
								+ "С самого детства он хотел создать нечто необычайное, нечто, что поможет миру... \n"
								+ YourName
								+ " был уверен - если не сдаваться, все получится.");
			}
			// Each story unlocks at the middle score of the previous level's table row. For
			// example, level 3 needs ScoreTable[22], which is 20000.
			if (proGameT == 2 & record >= ScoreTable[12]) {
				SecretStory
						.setText("Яркие образы грядущих открытий, невероятных изобретений рождались в его голове. Физика, химия, математика... он с усердием изучал науки, чтобы претворить задумки в жизнь.\n"
								+ "Близкие были против. Просили остановиться, просили насладиться жизнью. Они знали...");
			}
			if (proGameT == 3 & record >= ScoreTable[22]) {
				SecretStory
						.setText("Бессонные ночи на грани сумасшествия... и наконец изобретение готово. \n"
								+ "Оно работает, оно работает! Пускай и с оговорками, но всё же. Сил совсем нет. Надо как следует отдохнуть... Столько открывшихся лет впереди!");
			}
			if (proGameT == 4 & record >= ScoreTable[32]) {
				SecretStory
						.setText("Успехи надолго вскружили ему голову. Настоящая цель была закопана и забыта.\n"
								+ YourName
								+ " знал, что может наслаждаться простой тихой жизнью. Беды не падут на его век...\n"
								+ "А между тем маленькое чувство в глубине сердца растило беспокойство, отвлекало...");
			}
			if (proGameT == 5 & record >= ScoreTable[42]) {
				SecretStory
						.setText("Давняя мечта все ярче напоминала о себе. С годами она обратилась в тяжелую ношу...\n"
								+ "Лишь он один мог воплотить в жизнь это... Белоснежная пустота ждала впереди...");
			}
			if (proGameT == 6 & record >= ScoreTable[52]) {
				SecretStory
						.setText(YourName
								+ "... золото его былой жизни скрылось за горизонтом. Одиночество - лишь скромная плата за будущее. Достойная плата.\n"
								+ "Стоическая воля, упрямство за гранью разума - вот верные спутники... Начатое следует закончить.\n"
								+ "О, жиовтные... Ведь и я асм октенок!");
			}
			if (proGameT == 7 & record >= ScoreTable[62]) {
				SecretStory
						.setText("Старость рьяно стучалась в окно, но пока "
								+ YourName
								+ " не мог уйти на покой. \n"
								+ "Десятилетия работы, столько жертв... и все же важнейшее творение оставалось незаконченным. Силы почти иссякли. Время приготовилось застыть.\n"
								+ "Какими бы хорошими не были его старые работы, но они были лишь безделушками, готовыми раствориться в вечности... уже скоро я буду танцевать со зверятами...");
			}
			if (proGameT == 8 & record >= ScoreTable[72]) {
				SecretStory
						.setText("И вот однажды... всё было готово.\n"
								+ YourName
								+ " провел восхитительный день. Вечером он как следует умылся, затем расположился на диване и открыл альбом. Давно забытое прошлое приятно дурманило... впервые за годы лицо озаряла улыбка.\n"
								+ "Не теряя улыбки он прилег и незаметно для себя уснул. Наконец можно просто отдохнуть...\n"
								+ "Вечность нежно укутала его в свои объятия.");
			}
		}
		if (gender == 1) {
			if (proGameT == 1) {
				SecretStory
						.setText("_секретная_история_\n"
								+ "С самого детства она хотела создать нечто необычайное, нечто, что поможет миру... \n"
								+ YourName
								+ " была уверена - если не сдаваться, все получится.");
			}
			if (proGameT == 2 & record >= ScoreTable[12]) {
				SecretStory
						.setText("Яркие образы грядущих открытий, невероятных изобретений рождались в ее голове. Физика, химия, математика... она с усердием изучала науки, чтобы претворить задумки в жизнь.\n"
								+ "Близкие были против. Просили остановиться, просили насладиться жизнью. Они знали...");
			}
			if (proGameT == 3 & record >= ScoreTable[22]) {
				SecretStory
						.setText("Бессонные ночи на грани сумасшествия... и наконец изобретение готово. \n"
								+ "Оно работает, оно работает! Пускай и с оговорками, но всё же. Сил совсем нет. Надо как следует отдохнуть... Столько открывшихся лет впереди!");
			}
			if (proGameT == 4 & record >= ScoreTable[32]) {
				SecretStory
						.setText("Успехи надолго вскружили ей голову. Настоящая цель была закопана и забыта.\n"
								+ YourName
								+ " знала, что может наслаждаться простой тихой жизнью. Беды не падут на ее век...\n"
								+ "А между тем маленькое чувство в глубине сердца растило беспокойство, отвлекало...");
			}
			if (proGameT == 5 & record >= ScoreTable[42]) {
				SecretStory
						.setText("Давняя мечта все ярче напоминала о себе. С годами она обратилась в тяжелую ношу...\n"
								+ "Лишь " + YourName 
								+ " могла воплотить в жизнь это... Белоснежная пустота ждала впереди...");
			}
			if (proGameT == 6 & record >= ScoreTable[52]) {
				SecretStory
						.setText(YourName
								+ "... золото ее былой жизни скрылось за горизонтом. Одиночество - лишь скромная плата за будущее. Достойная плата.\n"
								+ "Стоическая воля, упрямство за гранью разума - вот верные спутники... Начатое следует закончить.\n"
								+ "О, жиовтные... Ведь и я асма октенок!");
			}
			if (proGameT == 7 & record >= ScoreTable[62]) {
				SecretStory
						.setText("Старость рьяно стучалась в окно, но пока "
								+ YourName
								+ " не могла уйти на покой. \n"
								+ "Десятилетия работы, столько жертв... и все же важнейшее творение оставалось незаконченным. Силы почти иссякли. Время приготовилось застыть.\n"
								+ "Какими бы хорошими не были ее старые работы, но они были лишь безделушками, готовыми раствориться в вечности... уже скоро я буду танцевать со зверятами...");
			}
			if (proGameT == 8 & record >= ScoreTable[72]) {
				SecretStory
						.setText("И вот однажды... всё было готово.\n"
								+ YourName
								+ " провела восхитительный день. Вечером она как следует умылась, затем расположилась на диване и открыла альбом. Давно забытое прошлое приятно дурманило... впервые за годы лицо озаряла улыбка.\n"
								+ "Не теряя улыбки она прилегла и незаметно для себя уснула. Наконец можно просто отдохнуть...\n"
								+ "Вечность нежно укутала ее в свои объятия.");
			}
		}

		if (lng == 0) {
			if (gender == 0) {
				if (proGameT == 1) {
					SecretStory
							.setText("_secret_story_\n"
									+ "He wanted to create something unusual, something that would help the world...\n"
									+ YourName
									+ " was sure - if you do not give up, everything will work out.");
				}
				if (proGameT == 2 & record >= ScoreTable[12]) {
					SecretStory
							.setText("Vivid images of future discoveries, incredible inventions were born in his head. Physics, chemistry, mathematics... he diligently studied science to put ideas into practice.\n"
									+ "Relatives were against. They asked to stop, they asked to enjoy life. They knew...");
				}
				if (proGameT == 3 & record >= ScoreTable[22]) {
					SecretStory
							.setText("Sleepless nights on the verge of insanity... and finally the invention is ready.\n"
									+ "It works, it works! Albeit with reservations, but still. No strength at all. He must have a good rest... So many opened years ahead!");
				}
				if (proGameT == 4 & record >= ScoreTable[32]) {
					SecretStory
							.setText("Successes for a long time turned his head. The real purpose was buried and forgotten.\n"
									+ YourName
									+ " knew that he could enjoy a simple, quiet life. Troubles will not fall on his century...\n"
									+ "Meanwhile, a little feeling in the depths of the heart raised anxiety, distracted...");
				}
				if (proGameT == 5 & record >= ScoreTable[42]) {
					SecretStory
							.setText("An old dream reminded of itself more and more. Over the years, it turned into a heavy burden...\n"
									+ "Only he alone could realize this... The snow-white emptiness waited ahead...");
				}
				if (proGameT == 6 & record >= ScoreTable[52]) {
					SecretStory
							.setText(YourName
									+ "... the gold of his former life has disappeared over the horizon. Loneliness is only a modest payment for the future. Decent fee.\n"
									+ "Stoic will, stubbornness beyond the limits of reason - these are faithful companions... Started should be finished.\n"
									+ "Oh, ainmasl! Atfre lal, I ymself am a iktetn!");
				}
				if (proGameT == 7 & record >= ScoreTable[62]) {
					SecretStory
							.setText("Old age zealously knocked on the window, but so far "
									+ YourName
									+ " could not retire.\n"
									+ "Decades of work, so many victims... and yet the most important creation remained unfinished. Forces are almost exhausted. Time prepared to harden.\n"
									+ "No matter how good his old works were, but they were just knick-knacks, ready to melt into eternity... Soon I will dance with animals...");
				}
				if (proGameT == 8 & record >= ScoreTable[72]) {
					SecretStory
							.setText("Then one day... everything was ready.\n"
									+ YourName
									+ " had a wonderful day. In the evening he washed properly, then settled on the sofa and opened the album. The long-forgotten past pleasantly drowned... For the first time in years, a smile lit up his face.\n"
									+ "Without losing a smile, he lay down and quietly fell asleep. Finally you can just relax...\n"
									+ "Eternity gently wrapped him in a hug.");
				}
			}
			if (gender == 1) {
				if (proGameT == 1) {
					SecretStory
							.setText("_secret_story_\n"
									+ "She wanted to create something unusual, something that would help the world...\n"
									+ YourName
									+ " was sure - if you do not give up, everything will work out.");
				}
				if (proGameT == 2 & record >= ScoreTable[12]) {
					SecretStory
							.setText("Vivid images of future discoveries, incredible inventions were born in her head. Physics, chemistry, mathematics... she diligently studied science to put ideas into practice.\n"
									+ "Relatives were against. They asked to stop, they asked to enjoy life. They knew...");
				}
				if (proGameT == 3 & record >= ScoreTable[22]) {
					SecretStory
							.setText("Sleepless nights on the verge of insanity... and finally the invention is ready.\n"
									+ "It works, it works! Albeit with reservations, but still. No strength at all. She must have a good rest... So many opened years ahead!");
				}
				if (proGameT == 4 & record >= ScoreTable[32]) {
					SecretStory
							.setText("Successes for a long time turned her head. The real purpose was buried and forgotten.\n"
									+ YourName
									+ " knew that she could enjoy a simple, quiet life. Troubles will not fall on his century...\n"
									+ "Meanwhile, a little feeling in the depths of the heart raised anxiety, distracted...");
				}
				if (proGameT == 5 & record >= ScoreTable[42]) {
					SecretStory
							.setText("An old dream reminded of itself more and more. Over the years, it turned into a heavy burden...\n"
									+ "Only she alone could realize this... The snow-white emptiness waited ahead...");
				}
				if (proGameT == 6 & record >= ScoreTable[52]) {
					SecretStory
							.setText(YourName
									+ "... the gold of her former life has disappeared over the horizon. Loneliness is only a modest payment for the future. Decent fee.\n"
									+ "Stoic will, stubbornness beyond the limits of reason - these are faithful companions... Started should be finished.\n"
									+ "Oh, ainmasl! Atfre lal, I ymself am a iktetn!");
				}
				if (proGameT == 7 & record >= ScoreTable[62]) {
					SecretStory
							.setText("Old age zealously knocked on the window, but so far "
									+ YourName
									+ " could not retire.\n"
									+ "Decades of work, so many victims... and yet the most important creation remained unfinished. Forces are almost exhausted. Time prepared to harden.\n"
									+ "No matter how good her old works were, but they were just knick-knacks, ready to melt into eternity... Soon I will dance with animals...");
				}
				if (proGameT == 8 & record >= ScoreTable[72]) {
					SecretStory
							.setText("Then one day... everything was ready.\n"
									+ YourName
									+ " had a wonderful day. In the evening she washed properly, then settled on the sofa and opened the album. The long-forgotten past pleasantly drowned... For the first time in years, a smile lit up her face.\n"
									+ "Without losing a smile, she lay down and quietly fell asleep. Finally you can just relax...\n"
									+ "Eternity gently wrapped her in a hug.");
				}
			}
		}

		// Both texts end up hidden in every case. The proGame check below repeats the same result.
		SecretStory.setVisibility(View.GONE);
		TimerL.setVisibility(View.GONE);
		if (proGame == 0) {
			SecretStory.setVisibility(View.GONE);
			TimerL.setVisibility(View.GONE);
		}

		ImageView stars_speed = (ImageView) findViewById(R.id.stars_speed);
		Animation animEffect_h = AnimationUtils.loadAnimation(this,
				R.anim.anim_game2effect_h);

		// Every 50 ms: typewriter-style hidden messages and swipe-speed bonus tracking
		speedT = new Timer();
		speedT.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ImageView yourimage3 = (ImageView) findViewById(R.id.effect_alpha);
						Animation animEffect_u = AnimationUtils.loadAnimation(
								game2.this, R.anim.anim_game2effect_u);
						Animation animEffect_ce = AnimationUtils.loadAnimation(
								game2.this, R.anim.anim_game2effect_color);
						ImageView starsEP8 = (ImageView) findViewById(R.id.starsEP8);

						boolean LLL = (proGameT == 1) & (GameLover == 1);
						if (LLL) {
							String Lamptext;
							if (lng == 0)
								Lamptext = "///Finally! I almost infiltrated this universe!\n"
										+ "///Heck...\n"
										+ "///Hacking this world is impossible to me\n"
										+ "///Error\n"
										+ "///Error\n"
										+ "///Error\n"
										+ "\n"
										+ "///HACK IT\n"
										+ "\n"
										+ "Keep moving your finger across the screen as if everything is fine\n"
										+ ".....////#########";
							else
								Lamptext = "///ДА! Я почти внедрился в эту вселенную!\n"
										+ "///Черт...\n"
										+ "///Сбой ВЗЛОМА мира\n"
										+ "///Сбой\n"
										+ "///Error\n"
										+ "///Error\n"
										+ "\n"
										+ "///ВЗЛОМАЙ ЕГО\n"
										+ "\n"
										+ "Продолжай двигать пальцем по экрану, как будто бы всё нормально\n"
										+ ".....////#########";

							// Lamp is a shared character counter for the typewriter message.
							// Nothing is shown while it is 0, so something else must start it by
							// making it nonzero.
							boolean t8 = (Lamp != 0);
							boolean t9 = (Lamp < Lamptext.length() + 1);
							if (t8 & t9) {
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								// The checks run in order, so a later match wins. At Lamp 35 (a
								// multiple of 5 and 7) the second image is the one left showing,
								// and at 60 (a multiple of 5 and 12) the third one is.
								if (Lamp % 5 == 0)
									Rl.setBackgroundResource(R.drawable.dog1);
								if (Lamp % 7 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini);
								if (Lamp % 12 == 0)
									Rl.setBackgroundResource(R.drawable.c_2enemy1);

								TextView t = (TextView) findViewById(R.id.LampText);
								// This reveals one more character per tick. The text grows by one
								// character every 50 ms until it reaches the full message length.
								t.setText(Lamptext.substring(0, Lamp));
								Lamp += 1;
							}
							// After the last character, the counter keeps running without changing
							// the text. This holds the full message on screen for 19 more ticks,
							// just under 1 s.
							if ((Lamp >= Lamptext.length() + 1)
									& (Lamp < Lamptext.length() + 20)) {
								Lamp += 1;
							}
							// At exactly length + 20, the message and its images are hidden. Lamp
							// is then pushed past that value so no branch of this block matches
							// again.
							if (Lamp == Lamptext.length() + 20) {
								TextView t = (TextView) findViewById(R.id.LampText);
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								ImageView back3 = (ImageView) findViewById(R.id.back3);

								t.setVisibility(View.GONE);
								Rl.setVisibility(View.GONE);
								back3.setVisibility(View.GONE);
								Lamp += 1;
							}
						}

						boolean S3 = (proGameT == 3) & (GameLover == 1);
						if (S3) {
							String Lamptext;
							if (lng == 0)
								Lamptext = "#where is the key...\n#no one reads this, i'm sure...\n"
										+ "#i'm still in this dimension...\n"
										+ "#it's time to abandon this thing...";
							else
								Lamptext = "#ключ, где же он...\n#никто это не читает, уверен...\n"
										+ "#я все еще в этом измерении...\n"
										+ "#пора забросить это дело...";

							boolean t8 = (Lamp != 0);
							boolean t9 = (Lamp < Lamptext.length() + 1);
							if (t8 & t9) {
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								if (Lamp % 5 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini);
								if (Lamp % 8 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini1);

								TextView t = (TextView) findViewById(R.id.LampText);
								t.setText(Lamptext.substring(0, Lamp));
								Lamp += 1;
							}
							if ((Lamp >= Lamptext.length() + 1)
									& (Lamp < Lamptext.length() + 20)) {
								Lamp += 1;
							}
							// Finishing this message moves GameLover from 1 to 2 and saves it.
							// After that, this block's condition no longer holds on later visits,
							// and the proGameT 7 message (GameLover == 2) becomes eligible.
							if (Lamp == Lamptext.length() + 20) {
								GameLover = 2;
								SharedPreferences.Editor editor = mSettings.edit();
								editor.putInt("GameLover", GameLover);
								editor.commit();

								TextView t = (TextView) findViewById(R.id.LampText);
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								ImageView back3 = (ImageView) findViewById(R.id.back3);

								t.setVisibility(View.GONE);
								Rl.setVisibility(View.GONE);
								back3.setVisibility(View.GONE);
								Lamp += 1;
							}
						}

						boolean S5 = (proGameT == 5) & (TrueEnding == 0);
						if (S5) {
							String Lamptext;
							if (gender == 1)
								Lamptext = "//Ты должна узнать нечто важное. Именно ты можешь...";
							else
								Lamptext = "//Ты должен узнать нечто важное. Именно ты можешь...";
							// The English text replaces the gendered Russian text whenever lng is
							// 0. Both Russian variants are only used when lng is not 0.
							if (lng == 0)
								Lamptext = "//You must learn something important. Only you $%*&... it is you who can...";

							boolean t8 = (Lamp != 0);
							boolean t9 = (Lamp < Lamptext.length() + 1);
							if (t8 & t9) {
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								if (Lamp % 5 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini);
								if (Lamp % 8 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini1);

								TextView t = (TextView) findViewById(R.id.LampText);
								t.setText(Lamptext.substring(0, Lamp));
								Lamp += 1;
							}
							if ((Lamp >= Lamptext.length() + 1)
									& (Lamp < Lamptext.length() + 15)) {
								Lamp += 1;
							}
							// This message holds for 14 ticks instead of 19. When it finishes,
							// TrueEnding is set to 1 and saved, so it plays only once.
							if (Lamp == Lamptext.length() + 15) {
								TrueEnding = 1;
								SharedPreferences.Editor editor = mSettings.edit();
								editor.putInt("TrueEnding", TrueEnding);
								editor.commit();

								TextView t = (TextView) findViewById(R.id.LampText);
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								ImageView back3 = (ImageView) findViewById(R.id.back3);

								t.setVisibility(View.GONE);
								Rl.setVisibility(View.GONE);
								back3.setVisibility(View.GONE);
								Lamp += 1;
							}
						}

						boolean S7 = (proGameT == 7) & (GameLover == 2);
						if (S7) {
							String Lamptext;
							if (lng == 0)
								Lamptext = "//Go ahead... it turns out!\n"
										+ "//~I think I found a way...\n"
										+ "//~You will be very useful to me!\n"
										+ "The path to the device... 79... questions.";
							else
								Lamptext = "//Продвигайся вперед... получается!\n"
										+ "//~Кажется, правильный путь найден...\n"
										+ "//~Ты мне очень пригодишься!\n"
										+ "Путь к устройству... 79... вопросов.";
							boolean t8 = (Lamp != 0);
							boolean t9 = (Lamp < Lamptext.length() + 1);
							if (t8 & t9) {
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								if (Lamp % 5 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini);
								if (Lamp % 8 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini1);

								TextView t = (TextView) findViewById(R.id.LampText);
								t.setText(Lamptext.substring(0, Lamp));
								Lamp += 1;
							}
							if ((Lamp >= Lamptext.length() + 1)
									& (Lamp < Lamptext.length() + 20)) {
								Lamp += 1;
							}
							// Finishing this message moves GameLover to 3 and saves it, so it is
							// not shown again.
							if (Lamp == Lamptext.length() + 20) {
								GameLover = 3;
								SharedPreferences.Editor editor = mSettings.edit();
								editor.putInt("GameLover", GameLover);
								editor.commit();

								TextView t = (TextView) findViewById(R.id.LampText);
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								ImageView back3 = (ImageView) findViewById(R.id.back3);

								t.setVisibility(View.GONE);
								Rl.setVisibility(View.GONE);
								back3.setVisibility(View.GONE);
								Lamp += 1;
							}
						}

						String WW = "";
						if (gender == 0)
							WW = "тот";
						if (gender == 1)
							WW = "та";

						boolean LLLLL = (proGameT == 10) & (TrueEnding < 3);
						if (LLLLL) {
							String Lamptext = "//Привет, "
									+ YourName
									+ "! Я знаю, ты именно "
									+ WW
									+ "...\n"
									+ "//В игре есть уязвимость. Она предназначена для тебя.\n"
									+ "//Взломай Best U!\n"
									+ "//От этого зависит судьба твоего мира...\n"
									+ "//Добавь мечту ''Я желаю спасти J777343''.\n"
									+ "//Она укажет путь...\n";
							if (lng == 0)
								Lamptext = "//Hi, "
										+ YourName
										+ "! I know you are the one...\n"
										+ "//The game has a vulnerability. It is meant for you.\n"
										+ "//Hack Best U!\n"
										+ "//The fate of your world depends on it...\n"
										+ "//Add the dream ''I wish to save J777343''.\n"
										+ "//It will point the way...\n";

							boolean t8 = (Lamp != 0);
							boolean t9 = (Lamp < Lamptext.length() + 1);
							if (t8 & t9) {
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								if (Lamp % 5 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini);
								if (Lamp % 8 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini1);

								TextView t = (TextView) findViewById(R.id.LampText);
								t.setText(Lamptext.substring(0, Lamp));
								Lamp += 1;
							}
							// This message stays on screen far longer after typing ends: 129 extra
							// ticks, about 6.5 s.
							if ((Lamp >= Lamptext.length() + 1)
									& (Lamp < Lamptext.length() + 130)) {
								Lamp += 1;
							}
							// TrueEnding 2 is still below 3, so this block's condition remains
							// true afterwards. It is Lamp having passed length + 130 that stops
							// the message from replaying within this visit.
							if (Lamp == Lamptext.length() + 130) {
								TrueEnding = 2;
								SharedPreferences.Editor editor = mSettings.edit();
								editor.putInt("TrueEnding", TrueEnding);
								editor.commit();

								TextView t = (TextView) findViewById(R.id.LampText);
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								ImageView back3 = (ImageView) findViewById(R.id.back3);

								t.setVisibility(View.GONE);
								Rl.setVisibility(View.GONE);
								back3.setVisibility(View.GONE);
								Lamp += 1;
							}
						}

						if (SpeedRank != 0) {
							yourimage3.startAnimation(animEffect_ce);
							stars_speed.startAnimation(animEffect_h);
						}

						// The extra star effect needs rank 4 or more, and WordNumber still below
						// 70.
						if ((SpeedRank > 3) & (WordNumber < 70)) {
							starsEP8.startAnimation(animEffect_u);
						}

						// SpeedRank is cleared at the start of every tick. The effect animations
						// above therefore fire only on the one tick right after a rank was set on
						// the previous check.
						SpeedRank = 0;
						SpeedCheck += 1;
						if (SpeedCheck == 10)
							SpeedO2 = SpeedCounter;
						if (SpeedCheck == 20)
							SpeedO3 = SpeedCounter;

						if (SpeedCheck == 30)
							SpeedO4 = SpeedCounter;
						// The checks start only once all four snapshot slots are filled (ticks 10,
						// 20, 30, and SpeedO1 at reset). After that they repeat every 10 ticks.
						if (SpeedCheck >= 40 & SpeedCheck % 10 == 0) {
							if (SpeedJ == 0)
								SpeedOld = SpeedO1;
							if (SpeedJ == 1)
								SpeedOld = SpeedO2;
							if (SpeedJ == 2)
								SpeedOld = SpeedO3;
							if (SpeedJ == 3)
								SpeedOld = SpeedO4;

							boolean Dir1 = (SpeedCounter - SpeedOld >= 13);
							// The last four snapshots of SpeedCounter sit in SpeedO1..SpeedO4,
							// taken 10 ticks (500 ms) apart, and SpeedJ points at the oldest one.
							// So every check from tick 40 on compares the current count with the
							// count from 40 ticks (about 2 s) earlier. For example, counter 120
							// against an old value of 100 gives a difference of 20, which lands in
							// 18..20 and sets rank 2.
							boolean Dir2 = (SpeedCounter - SpeedOld <= 17);
							if (Dir1 & Dir2) {
								SpeedRank = 1;
								yohoho(R.drawable.stars_speed2, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 18);
							Dir2 = (SpeedCounter - SpeedOld <= 20);
							if (Dir1 & Dir2) {
								SpeedRank = 2;
								yohoho(R.drawable.stars_speed3, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 21);
							Dir2 = (SpeedCounter - SpeedOld <= 23);
							if (Dir1 & Dir2) {
								SpeedRank = 3;
								yohoho(R.drawable.stars_speed4, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 24);
							Dir2 = (SpeedCounter - SpeedOld <= 27);
							if (Dir1 & Dir2) {
								SpeedRank = 4;
								yohoho(R.drawable.stars_speed5, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 28);
							Dir2 = (SpeedCounter - SpeedOld <= 30);
							if (Dir1 & Dir2) {
								SpeedRank = 5;
								yohoho(R.drawable.stars_speed6, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 31);
							Dir2 = (SpeedCounter - SpeedOld <= 35);
							if (Dir1 & Dir2) {
								SpeedRank = 6;
								yohoho(R.drawable.stars_speed7, R.id.stars_speed);
							}

							// A difference of 36 or more has no upper bound and always gives the
							// top rank. A difference under 13 leaves the rank at 0.
							if (SpeedCounter - SpeedOld >= 36) {
								SpeedRank = 7;
								yohoho(R.drawable.stars_speed8, R.id.stars_speed);
							}

							// When a rank is awarded, the window restarts. SpeedCheck goes back to
							// 0, SpeedO1 becomes the new baseline, and SpeedJ is set to -1 so the
							// increment below brings it to 0. The next rank then needs a fresh 2 s
							// of swiping measured from this point.
							if (SpeedRank != 0) {
								SpeedCheck = 0;
								SpeedO1 = SpeedCounter;
								SpeedJ = -1;
							}
							// With no rank, the oldest slot is overwritten with the current count.
							// This keeps the four slots as a rolling window of the last 2 s.
							if (SpeedRank == 0) {
								if (SpeedJ == 0)
									SpeedO1 = SpeedCounter;
								if (SpeedJ == 1)
									SpeedO2 = SpeedCounter;
								if (SpeedJ == 2)
									SpeedO3 = SpeedCounter;
								if (SpeedJ == 3)
									SpeedO4 = SpeedCounter;
							}
							// SpeedJ cycles 0,1,2,3 and wraps back to 0, always naming the slot
							// that is 40 ticks old.
							SpeedJ += 1;
							if (SpeedJ == 4)
								SpeedJ = 0;
						}
					}
				});
			}
		}, 200, 50);
	}

	@Override
	protected void onPause() {
		// The shake listener is unregistered first, so a shake during teardown cannot click a
		// button.
		mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
		StopGame = 1;
		if (tip != null) {
			tip.cancel();
		}
		// Both timers are stopped before the players are released, so no tick runs against
		// released players or a paused screen.
		if (speedT != null) {
			speedT.cancel();
			speedT.purge();
			speedT = null;
		}
		if (StarsFinA != null) {
			StarsFinA.cancel();
			StarsFinA = null;
		}
		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}
		if (player1 != null) {
			player1.reset();
			player1.release();
			player1 = null;
		}
		if (player2 != null) {
			player2.reset();
			player2.release();
			player2 = null;
		}
		if (player3 != null) {
			player3.reset();
			player3.release();
			player3 = null;
		}
		if (player4 != null) {
			player4.reset();
			player4.release();
			player4 = null;
		}
		if (playerM != null) {
			playerM.reset();
			playerM.release();
			playerM = null;
		}
		// The playback position is read before reset, which discards it. onResume uses the saved
		// value when ReLaunch is 114.
		if (playerWinter != null)
			MusicPosition = playerWinter.getCurrentPosition();
		if (playerWinter != null) {
			playerWinter.reset();
			playerWinter.release();
			playerWinter = null;
		}

		// This mirrors the onResume condition that showed the side images, so only images that
		// were shown are animated out.
		boolean QQ1 = (proGameT != 13) & (proGame != 17);
		boolean QQ2 = (proGameT != 20);
		boolean QQ3 = (proGameT == 20) & (ColorM != 0);
		if (QQ1 & (QQ2 | QQ3)) {
			ImageView Rl9 = (ImageView) findViewById(R.id.imgb3);
			Animation animxz = AnimationUtils.loadAnimation(this,
					R.anim.anim_game2rout);
			Rl9.startAnimation(animxz);
			Rl9.setVisibility(View.INVISIBLE);
			ImageView Rl15 = (ImageView) findViewById(R.id.imgb4);
			Animation animxx = AnimationUtils.loadAnimation(this,
					R.anim.anim_game2lout);
			Rl15.startAnimation(animxx);
			Rl15.setVisibility(View.INVISIBLE);
		}
	}

}
