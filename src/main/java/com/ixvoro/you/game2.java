package com.ixvoro.you;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.Glide;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class game2 extends Activity implements View.OnTouchListener {

    /**
     * Static typefaces loaded from assets in onCreate. bold is derived from myTypeface and is the
     * face given to every hint TextView created in onClick.
     */
    public static Typeface Regular, bold;
    public static Typeface ArrowGod;
    /**
     * Time in milliseconds since the last counted move after which onTouch accepts a shorter drag
     * (a quarter of the width or a sixth of the height) as a counted move.
     */
    private static final int MAX_CLICK_DURATION = 700;
    /**
     * player to player4 are five effect players started in round-robin order by playerS, so a new
     * sound can start while earlier ones still play. playerWinter plays the looping background
     * music.
     */
    MediaPlayer player, player4, player1, player2, player3, playerWinter;
    /**
     * Plays the win sound at the first win stage. Created in onResume and released in onPause like
     * the others.
     */
    MediaPlayer playerM;
    public static Typeface myTypeface;
    /**
     * goalCursor yields the target phrases revealed letter by letter; cursor yields the phrases
     * shown in floating hints. Both are opened in onResume and closed in onDestroy.
     */
    Cursor goalCursor;
    /**
     * Drives the star drift animation every 240 ms; onResume cancels an old instance before
     * starting a new one so only one runs.
     */
    private Timer starsTimer;
    /**
     * Id of the button that counted moves and shakes press through performClick.
     */
    int buttonId;
    /**
     * Number of line breaks in the phrase most recently read from a cursor; more than one makes
     * the breaks get replaced by arrows.
     */
    int lineBreaks;
    Cursor cursor;
    /**
     * Reveal state: 0 while revealing, 2 once the last character of goalPhrase is shown, 3 while
     * taps run the win sequence.
     */
    int revealState;
    /**
     * Target phrase of the current round. onClick reveals it from the start, and every load of a
     * new target writes it.
     */
    String goalPhrase;
    DB db;
    /**
     * Screen size in dp, computed once in onCreate and used to pick swipe thresholds and hint text
     * sizes.
     */
    float dpHeight;
    float dpWidth;
    int gender;
    Handler handlerX;
    /**
     * Count of characters of the phrase already revealed; substring(0, shownChars) is what the
     * goal line shows.
     */
    private int shownChars;
    /**
     * fingerMark follows the finger while it is down; liftMark is placed where the finger lifts
     * and faded out there.
     */
    ImageView fingerMark;
    ImageView liftMark;
    String shownText;
    private TextView mHelloTextView;
    private ImageSwitcher mImageSwitcher;
    /**
     * Shake detection on the accelerometer, registered in onResume and unregistered in onPause.
     */
    private ShakeEventListener mSensorListener;
    private SensorManager mSensorManager;
    private SharedPreferences mSettings;
    float mX;
    float mY;
    String phrase;
    /**
     * Root view that receives touches. It is detached from this listener before leaving for the
     * difficulty screen.
     */
    View rl;
    /**
     * Timer that runs the hidden message typing and the speed rating every 50 ms; cancelled and
     * dropped in onPause.
     */
    private Timer speedT;
    private long startClickTime;
    /**
     * The single toast in use. Every code path cancels the old one before creating a new one, so
     * messages never queue up.
     */
    private Toast tip;
    /**
     * Stage of the win sequence, advanced by one per tap while revealState is 3. It is set to -1
     * in one reset path so that the increment that follows brings it to 0.
     */
    int restartL = 0;
    int casper = 70;
    String mCoords = "";
    /**
     * Level number that selects theme, sounds, story text and phrase source. Values handled here
     * include 1 to 8, 10, 13, 17, 20 (the custom level) and values above 1000.
     */
    int proGameT = 1;
    /**
     * LoveOption and ModeOption together select which DB query supplies the phrases in onResume.
     */
    int LoveOption = 0;
    int ModeOption = 0;
    /**
     * Next id to give a hint TextView. Ids grow by one per hint, so the hints alive on screen are
     * always the contiguous range lastHiddenId+1 to id_t-1.
     */
    int id_t = 13333;
    /**
     * First hint id not yet removed from the layout; stage 3 of the win sequence removes ids from
     * here up to id_t.
     */
    int id_R = 13333;
    int animChange = 0;
    /**
     * Highest hint id already hidden. It starts one below id_t so the visible range is empty at
     * first.
     */
    int lastHiddenId = 13332;
    /**
     * Count of counted moves in onTouch, sampled by the 50 ms timer to rate swipe speed.
     */
    int SpeedCounter = 0;
    /**
     * Snapshot of SpeedCounter from 40 ticks earlier, compared against the current count in the
     * timer.
     */
    int SpeedOld = 0;
    /**
     * SpeedO1 to SpeedO4 form a four-slot ring of SpeedCounter snapshots taken 10 ticks apart;
     * SpeedJ names the slot compared and refreshed next.
     */
    int SpeedO1 = 0;
    int SpeedO2 = 0;
    int SpeedO3 = 0;
    int SpeedO4 = 0;
    int SpeedJ = 0;
    /**
     * Position of the hidden message typewriter: 0 idle, 1 upward is the number of characters
     * shown, and values past the text length count a pause before the message is hidden.
     */
    int Lamp = 0;
    int Premium = 0;
    /**
     * 1 when the device language is Russian, 0 otherwise. English texts overwrite Russian ones
     * only when this is 0.
     */
    int lng = 0;
    /**
     * Launch counter that cycles 0, 1, 2 and is saved each launch; smooth() reads it to decide
     * between finishing and exiting the process.
     */
    int ExitU = 0;
    /**
     * Stored progress that grows by 3 for each full win sequence; several checks treat 0 as the
     * first play.
     */
    int proGame = 0;
    /**
     * Preference flag: onCreate writes 113, so the first onResume loads phrases; that onResume
     * writes 114, so later resumes skip the load and seek the music to MusicPosition instead.
     */
    int ReLaunch = 0;
    /**
     * Default display name, replaced by "Funny!" when the language is not Russian and by the saved
     * YourName preference in onResume.
     */
    String YourName = "\u041c\u0438\u043b\u0430\u0445\u0430";
    /**
     * Number of full wins still needed to open the next level; -1 means no countdown is running.
     */
    int levelTimer = -1;
    /**
     * Highest unlocked level marker. The win sequence sets it to level*10+5 when levelTimer
     * reaches 0 and saves it.
     */
    int LevelUnlocked = 10000;
    /**
     * Score thresholds read as key*10+n with n from 1 to 3, filled in onResume. This class reads
     * the n=2 entries of keys 1 to 7 to decide which secret story text a level shows.
     */
    int[] ScoreTable = new int[1000];
    /**
     * Speed rank 1 to 7 from the last rating, 0 for none. The timer plays the speed effects on the
     * tick after a rank is set and then clears it.
     */
    int SpeedRank = 0;
    int SpeedCheck = 0;
    int ColorM = 1;
    int TrueEnding = 0;
    /**
     * GameLover and TrueEnding are persisted progress flags that gate the hidden messages;
     * finishing a message raises the flag so the next one can appear on another level.
     */
    int GameLover = 0;
    /**
     * Random index 0 to 4 picked in onCreate; onCreate uses it for the music credit and onResume
     * for the matching bundled track.
     */
    int Musi = 0;
    /**
     * Set when a level was opened on this win, so stage 8 of the same win does not also unlock a
     * secret.
     */
    int TipCheckNew = 0;
    /**
     * 1 while the screen is paused; the shake listener does not press the button then.
     */
    int StopGame = 0;
    /**
     * Finger position at the last counted move or touch down; onTouch measures the next counted
     * move from here.
     */
    float lX = 0.0F;
    float lY = 0.0F;
    /**
     * leftX/leftY to upX/upY are the anchors of the four swipe detectors: each holds the extreme
     * point reached before the finger turned in that detector's direction.
     */
    float leftX = 0.0F;
    float leftY = 0.0F;
    float rightX = 0.0F;
    float rightY = 0.0F;
    float downX = 0.0F;
    float downY = 0.0F;
    float upX = 0.0F;
    float upY = 0.0F;
    /**
     * Counted moves left before the combo state times out. Each recorded swipe resets it to 4, and
     * reaching 0 clears all combo progress.
     */
    int moveTimer = 6;
    /**
     * Counted moves left before Chain falls back to 1. Combos set it to 13, or to 1 or 3 for some.
     */
    int moveTimerA = 20;
    /**
     * flag1 to flag4 are per-direction detector states: 0 no anchor, 1 anchor tracking, 2 armed
     * after a quarter-length move so the next half-length move records the swipe.
     */
    int flag1 = 0;
    int flag2 = 0;
    int flag3 = 0;
    int flag4 = 0;
    /**
     * regL, regR, regD, regU count consecutive swipes of each detector's kind since the last
     * reset; combos read them to recognise runs.
     */
    int regL = 0;
    int regR = 0;
    int regD = 0;
    int regU = 0;
    /**
     * Combo progress fields. Each counts how far a swipe sequence has advanced; a later swipe of
     * the right kind fires it when the value reaches its trigger step.
     */
    int ComboLRD = 0;
    int ComboRDL = 0;
    int ComboDRR = 0;
    int ComboULL = 0;
    int ComboDLD = 0;
    int ComboRLLR = 0;
    int ComboLUUR = 0;
    int ComboDRLU = 0;
    int ComboDUUR = 0;
    int ComboLRDDU = 0;
    int ComboDLDUU = 0;
    int ComboDRRDU = 0;
    int ComboLRDDURU = 0;
    int ComboDLDUULU = 0;
    int ComboRLLRUUD = 0;
    /**
     * Score multiplier shown in ComboMaster. 1 is the base, and combos add to it, halve it or
     * multiply it.
     */
    int Chain = 1;
    /**
     * Chain1a to Chain6 count how often each combo has boosted Chain since the last reset, which
     * limits repeated boosts from the same combo.
     */
    int Chain1a = 0;
    int Chain1b = 0;
    int Chain1c = 0;
    int Chain1d = 0;
    int Chain1e = 0;
    int Chain2b = 0;
    int Chain2c = 0;
    int Chain2d = 0;
    int Chain3c = 0;
    int Chain3d = 0;
    int Chain4a = 0;
    int Chain4b = 0;
    int Chain4c = 0;
    int Chain4d = 0;
    int Chain5 = 0;
    int Chain5a = 0;
    int Chain6 = 0;
    int moveTimeouts = 0;
    /**
     * SuperMove is set to 1 when a combo fires in this touch event; BasicMove is set when a plain
     * swipe is recorded. Either makes the event count as a move.
     */
    int SuperMove = 0;
    int BasicMove = 0;
    /**
     * Counts the phrases fully revealed.
     */
    int WordGreat = 0;
    /**
     * When not 0, onTouch stops decrementing moveTimer and moveTimerA and skips the combo repeat
     * resets.
     */
    int GreatBonus = 0;
    /**
     * The last five swipe symbols, oldest first; a timeout appends ';'. Before display the symbols
     * are mapped to letters for the ArrowGod font.
     */
    String SeqC = ";;;;;";
    /**
     * Write index into HeightN, the ring of recent hint y positions used to keep new hints apart.
     */
    int HeightT = 0;
    int[] HeightN = new int[10];
    /**
     * Direction of the last counted move: 0 right, 1 left, 2 down, 3 up. onClick picks the
     * fade-out animation of the oldest hint from it.
     */
    int AnimDir = 0;
    /**
     * Taps handled; every 17th tap shows the next fruit image.
     */
    int tapCount = 0;
    /**
     * Cycles 0 to 4 and picks which of the five palette colors the next hint gets.
     */
    int ColorC = 0;
    int fruitN = 0;
    int animN = 0;
    int MusicPosition = 0;
    /**
     * Hints placed in the current round. At 50 it jumps to 10000, and values above 1000 let a
     * completed phrase run the full win sequence instead of the short reset.
     */
    int WordNumber = -1;
    /**
     * Saved unlock values for keys Unlock_0 to Unlock_300, loaded in onResume.
     */
    int[] UnlockS = new int[301];
    /**
     * Set after a word-end sound in onClick so two word-end taps in a row do not both play.
     */
    int RepeatR = 0;
    /**
     * Round-robin index 0 to 4 selecting which effect player starts next.
     */
    int playerS = 0;
    int ehCounter = 0;
    /**
     * Phase 0 to 19 of the star drift timer.
     */
    int MoveDir = -1;
    /**
     * SoundM1 and SoundA are the saved mute states (0 on, 1 muted) of the music and of the
     * effects.
     */
    int SoundM1 = 0;
    int SoundA = 0;
    /**
     * When 1, the next sound handler call applies the saved mute state without toggling it; each
     * handler clears it.
     */
    int Switch = 0;
    /**
     * Selects what the back handler does: 0 calls CheckAds, 5 or 10 leaves the screen.
     */
    int AdSkip = 5;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to the inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game2);

        // Converts the display size to dp by dividing pixels by density, e.g. 1080 px at density
        // 3.0 gives 360 dp.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        dpHeight = metrics.heightPixels / metrics.density;
        dpWidth = metrics.widthPixels / metrics.density;

        // All persisted state of this screen lives in this private preferences file.
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        String language = Locale.getDefault().getLanguage();
        if (language.equals("ru")) {
            lng = 1;
        }
        SharedPreferences.Editor editor = mSettings.edit();
        Button b = (Button) findViewById(R.id.button);
        // The button's own click sound is off here; onTouch switches sound effects back on after a
        // counted move and off during a super move.
        b.setSoundEffectsEnabled(false);

        // Cycles through 0..2 on every launch
        if (mSettings.contains("ExitU")) {
            ExitU = mSettings.getInt("ExitU", 0);
        }
        ExitU++;
        if (ExitU > 2) {
            ExitU = 0;
        }
        // The new value is committed at once so the next launch reads it; smooth() uses it when
        // leaving.
        editor.putInt("ExitU", ExitU);
        editor.commit();

        // Layout texts are Russian, so a non-Russian device replaces the win lines and the locked
        // story text with English ones.
        if (lng == 0) {
            YourName = "Funny!";
            ((TextView) findViewById(R.id.Goal1)).setText("You won!");
            ((TextView) findViewById(R.id.Goal2)).setText("Continue in the same spirit!");
            ((TextView) findViewById(R.id.Goal3)).setText("OM-NOM-NOM!");
            ((TextView) findViewById(R.id.Goal4)).setText("YEAH!");
            ((TextView) findViewById(R.id.SecretStory)).setText("The secret story is hidden. Complete the previous level by at least 2 stars " +
                    "to find out the whole truth.");
        }
        rl = findViewById(R.id.lolGame1_king);
        rl.setOnTouchListener(this);
        revealState = 0;
        shownChars = 0;
        buttonId = R.id.button;
        fingerMark = (ImageView) findViewById(R.id.ivSupport123);
        liftMark = (ImageView) findViewById(R.id.ivSupport456);
        // Hardware layers let the frequent animations of these overlays be drawn from cached
        // layers.
        fingerMark.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        liftMark.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Regular = Typeface.createFromAsset(getAssets(), "pixel_font.ttf");
        ArrowGod = Typeface.createFromAsset(getAssets(), "eyecic.ttf");

        myTypeface = Typeface.createFromAsset(getAssets(), "nautilus.otf");
        // Derives a bold face from the loaded font; every hint view uses this one.
        bold = Typeface.create(myTypeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.ComboMove)).setTypeface(ArrowGod);

        // Setting font to TextView

        ((TextView) findViewById(R.id.LampText)).setTypeface(Regular);
        TextView textView = (TextView) findViewById(R.id.ComplementGoal);
        TextView textView2 = (TextView) findViewById(R.id.ComplementGoalAnim);
        textView.setTypeface(bold);
        textView2.setTypeface(bold);
        float radius = 7;
        // A zero-offset white shadow with radius 7 gives the goal lines a glow.
        textView.setShadowLayer(radius, 0, 0, Color.parseColor("#FFFFFFFF"));
        textView2.setShadowLayer(radius, 0, 0, Color.parseColor("#FFFFFFFF"));
        ((TextView) findViewById(R.id.tadam)).setText("Hello!\nHello!");
        // The database is opened here; onResume closes and reopens it before loading the phrase
        // cursors.
        db = new DB(this);
        db.open();
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);

        // Both switcher animations last 300 ms, so each showNext cross-fades the images.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(300);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(300);
        mImageSwitcher.setInAnimation(fadeIn);
        mImageSwitcher.setOutAnimation(fadeOut);
        showImage(R.drawable.stars_eh100, R.id.starsEH);
        // Writing 113 makes the next onResume treat this as a fresh start and load phrases;
        // onResume then writes 114.
        editor.putInt("ReLaunch", 113);
        editor.commit();
        if (tip != null) {
            tip.cancel();
        }
        // proGameT is read here already because the credit toast below depends on it, before
        // onResume runs.
        if (mSettings.contains("proGameT")) {
            proGameT = mSettings.getInt("proGameT", 0);
        }
        Random rand = new Random();
        // The value stays in the field so onResume can pick the bundled track that matches this
        // credit.
        Musi = rand.nextInt(5);
        String musicPrefix;
        if (lng == 0) {
            musicPrefix = "Music: ";
        } else {
            musicPrefix = "\u041c\u0443\u0437\u044b\u043a\u0430: ";
        }

        String musicT;
        if (Musi == 0) {
            musicT = musicPrefix + "Alexander Nakarada - Relaxing Ballad";
        } else {
            musicT = "";
        }
        if (Musi == 1) {
            musicT = musicPrefix + "Numall Fix - Serene Summer";
        }
        if (Musi == 2) {
            musicT = musicPrefix + "Liqwyd - Morning Dew";
        }
        if (Musi == 3) {
            musicT = musicPrefix + "PeriTune - Breeze";
        }
        if (Musi == 4) {
            musicT = musicPrefix + "PeriTune - Odyssey";
        }

        // Levels 10 and 17 use fixed tracks, so their credit overrides the random one; onResume
        // makes the same choice.
        if (proGameT == 10) {
            musicT = musicPrefix + "Keys of Moon - Towards New Horizons";
        }
        if (proGameT == 17) {
            musicT = musicPrefix + "Electronic Senses - Love to Know";
        }
        // The custom level plays a user-chosen file, so no credit toast is shown for it.
        if (proGameT != 20) {
            tip = Toast.makeText(this, musicT, Toast.LENGTH_LONG);
            tipShow();
        }

    }


    public void tipShow() {
        // Centers the toast's message text when the message view is found; tip must already be set
        // before this is called.
        TextView v = (TextView) tip.getView().findViewById(android.R.id.message);
        if (v != null) {
            v.setGravity(Gravity.CENTER);
        }
        tip.show();
    }


	@Override
	protected void onResume() {
		super.onResume();

		// Requests garbage collection before a large number of images and players are created
		// below.
		System.gc();
		ImageView starsE2 = (ImageView) findViewById(R.id.starsEPmove);
		ImageView starsEP2 = (ImageView) findViewById(R.id.starsEPmoveU);
		starsE2.setImageResource(R.drawable.stars_e14);
		starsEP2.setImageResource(R.drawable.stars_e14);

		starsE2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		starsEP2.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		// Cancelling any old timer first ensures only one star timer runs after repeated resumes.
		if (starsTimer != null) {
			starsTimer.cancel();
			starsTimer = null;
		}
		startStarsTimer();
		// Re-enables shake clicks, which onPause blocked.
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
		// The thresholds are rewritten on each resume; nothing in this class changes them
		// afterwards.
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
		// proGame starts from 0 each resume so a missing preference means first play.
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

		// Maps the random index from onCreate to a bundled track, with levels 10 and 17 overriding
		// it; the custom level falls back to this choice when its own file fails.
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

		// For every level other than 20 the bundled track is used directly.
		if (proGameT != 20)
			playerWinter = MediaPlayer.create(this, musika);

		// Level 20 plays the saved file only if it still exists on disk and can be prepared.
		// Otherwise it falls back to the bundled track chosen above.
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
					playerWinter.release();
					playerWinter = MediaPlayer.create(this, musika);
				}
			} else {
				playerWinter = MediaPlayer.create(this, musika);
			}
		}
		// A relaunch value of 114 means this is a resume after onPause, which saved MusicPosition,
		// so the music continues where it stopped.
		if (ReLaunch == 114)
			playerWinter.seekTo(MusicPosition);
		// The music loops until onPause resets and releases the player.
		playerWinter.setLooping(true);
		playerWinter.start();

		// The custom level loads its two backgrounds from a folder on external storage and falls
		// back to bundled drawables for each file that does not exist.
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
		// On the custom level the saved color replaces its leading '#' with "#77", giving the glow
		// a fixed alpha, e.g. "#FF0000" becomes "#77FF0000". The saved value must be a color
		// string starting with '#'.
		boolean s1 = (proGameT == 20);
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

		// Hides both sound toggles on level 1 before any progress when LevelUnlocked is at most
		// 10.
		boolean left = ((LevelUnlocked <= 10) & (proGameT == 1) & (proGame == 0));
		if (left) {
			ImageView startSound1 = (ImageView) findViewById(R.id.g_SoundAnimal);
			ImageView endSound1 = (ImageView) findViewById(R.id.g_SoundMain);
			startSound1.setVisibility(View.GONE);
			endSound1.setVisibility(View.GONE);
		}
		// Level 1 shows a different background before and after the first progress.
		if (proGameT == 1 & proGame != 0) {
			yourimage1.setBackgroundResource(R.drawable.game_back1u);
		}
		if (proGameT == 1 & proGame == 0) {
			yourimage1.setBackgroundResource(R.drawable.game_back_start);
		}
		// Each level below sets its background and its character images: ivCat and ivCatC form the
		// character pair, and ivSupport holds its third image.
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
			// Level 5 colors both goal lines from a color resource read as a string and parsed.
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
		// v1 holds only for level 13; v2 holds for the custom level with theme 0. Either hides the
		// image switcher, both side images and the support image.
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

		// The finger marker image depends on the level; the gift checks after this block run later
		// and so take precedence.
		if (proGameT == 1) {
			showImage(R.drawable.finger_orange, R.id.ivSupport123);
			showImage(R.drawable.finger_orange, R.id.ivSupport456);
		}
		if (proGameT == 2) {
			showImage(R.drawable.finger_apple, R.id.ivSupport123);
			showImage(R.drawable.finger_apple, R.id.ivSupport456);
		}
		if (proGameT == 3) {
			showImage(R.drawable.finger_nectarine, R.id.ivSupport123);
			showImage(R.drawable.finger_nectarine, R.id.ivSupport456);
		}
		if (proGameT == 4) {
			showImage(R.drawable.finger_pizza, R.id.ivSupport123);
			showImage(R.drawable.finger_pizza, R.id.ivSupport456);
		}
		if (proGameT == 5) {
			showImage(R.drawable.finger_grape, R.id.ivSupport123);
			showImage(R.drawable.finger_grape, R.id.ivSupport456);
		}
		if (proGameT == 6) {
			showImage(R.drawable.finger_qiwi, R.id.ivSupport123);
			showImage(R.drawable.finger_qiwi, R.id.ivSupport456);
		}
		if (proGameT == 7) {
			showImage(R.drawable.finger_lemon, R.id.ivSupport123);
			showImage(R.drawable.finger_lemon, R.id.ivSupport456);
		}
		if (proGameT == 8) {
			showImage(R.drawable.finger_apricot, R.id.ivSupport123);
			showImage(R.drawable.finger_apricot, R.id.ivSupport456);
		}
		if (giftEE == 1) {
			showImage(R.drawable.finger_0star, R.id.ivSupport123);
			showImage(R.drawable.finger_0star, R.id.ivSupport456);
		}
		if (giftEE == 2) {
			showImage(R.drawable.finger_0flower, R.id.ivSupport123);
			showImage(R.drawable.finger_0flower, R.id.ivSupport456);
		}
		if (giftEE == 3) {
			showImage(R.drawable.finger_0cosmo1, R.id.ivSupport123);
			showImage(R.drawable.finger_0cosmo1, R.id.ivSupport456);
		}
		// Gift 4 has two variants depending on Premium.
		if (giftEE == 4 & Premium == 1) {
			showImage(R.drawable.finger_0cosmo2, R.id.ivSupport123);
			showImage(R.drawable.finger_0cosmo2, R.id.ivSupport456);
		}
		if (giftEE == 4 & Premium == 0) {
			showImage(R.drawable.finger_0cosmo_g, R.id.ivSupport123);
			showImage(R.drawable.finger_0cosmo_g, R.id.ivSupport456);
		}

		// On the custom level, ColorM 2 to 7 reuses the character images of the matching story
		// level.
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
		// A gift character is applied last and so replaces the level's character on every level.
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

		// Levels 10, 13, 17, 20 and all above 1000 have no secret story.
		if (proGameT == 13 | proGameT == 10 | proGameT == 17
				| proGameT == 20 | proGameT > 1000) {
			TextView SecretStory = (TextView) findViewById(R.id.SecretStory);
			SecretStory.setVisibility(View.GONE);
		}
		// Runs only on the first resume after onCreate: loads options and cursors, picks the first
		// target phrase and shows the intro text.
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
			// The custom level colors the goal lines from ColorTop0, white when unset; the boss
			// level forces white.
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
			// Reopening the database gives a fresh connection before the cursors are created from
			// it.
			db.close();
			db = new DB(this);
			db.open();
			// Default cursors for the plain mode; the option pairs below may replace them.
			cursor = db.getAllDataGame(gender);
			cursor.moveToFirst();
			goalCursor = db.SgetAllDataGame(gender);
			goalCursor.moveToFirst();
			// The defaults are kept so they can be closed when replaced.
			Cursor defaultCursor = cursor, defaultGoalCursor = goalCursor;
			if (ModeOption == 0 & LoveOption == 1) {
				cursor = db.getAllDataGameL(gender);
				goalCursor = db.SgetAllDataGameL(gender);
			}
			if (ModeOption == 1 & LoveOption == 0) {
				cursor = db.getAllDataGameWin(gender);
				goalCursor = db.SgetAllDataGameWin(gender);
			}
			if (ModeOption == 1 & LoveOption == 1) {
				cursor = db.getAllDataGameWinL(gender);
				goalCursor = db.SgetAllDataGameWinL(gender);
			}
			if (ModeOption == 2 & LoveOption == 0) {
				cursor = db.getAllDataGameDream(gender);
				goalCursor = db.SgetAllDataGameDream(gender);
			}
			if (ModeOption == 2 & LoveOption == 1) {
				cursor = db.getAllDataGameDreamL(gender);
				goalCursor = db.SgetAllDataGameDreamL(gender);
			}
			if (ModeOption == 3 & LoveOption == 0) {
				cursor = db.getAllDataGameHead(gender);
				goalCursor = db.SgetAllDataGameHead(gender);
			}
			if (ModeOption == 3 & LoveOption == 1) {
				cursor = db.getAllDataGameHeadL(gender);
				goalCursor = db.SgetAllDataGameHeadL(gender);
			}
			// Mode 4 uses the same query for the hint cursor and the target cursor.
			if (ModeOption == 4 & LoveOption == 0) {
				cursor = db.getAllDataGameMotive(gender);
				goalCursor = db.getAllDataGameMotive(gender);
			}
			if (ModeOption == 4 & LoveOption == 1) {
				cursor = db.getAllDataGameMotiveL(gender);
				goalCursor = db.getAllDataGameMotiveL(gender);
			}
			// The boss level replaces whatever the options chose.
			if (proGameT == 17) {
				cursor = db.getAllDataGameBoss(gender);
				goalCursor = db.getAllDataGameBoss(gender);
			}
			// The replaced defaults are closed; the chosen cursors stay open until onDestroy.
			if (cursor != defaultCursor) {
				defaultCursor.close();
				defaultGoalCursor.close();
			}

			Random rd = new Random();
			// goalCursor must hold at least one row, since nextInt needs a positive bound.
			int dd = rd.nextInt(goalCursor.getCount());

			goalCursor.moveToPosition(dd);
			phrase = goalCursor.getString(cursor.getColumnIndex("complement"));
			// Counts line breaks by length difference, e.g. "a\nb\nc" has length 5 and 3 without
			// breaks, so 2. With more than one break the breaks become " -> ".
			lineBreaks = phrase.length() - phrase.replace("\n", "").length();
			if (lineBreaks > 1)
				phrase = phrase.replace("\n", " -> ");
			// Keeps only the text before " / " when the separator starts at index 2 or later, e.g.
			// "Hi / Hello" becomes "Hi"; a separator at index 0 or 1 is left in place.
			if (phrase.indexOf(" / ") > 1)
				phrase = phrase.substring(0, phrase.indexOf(" / "));

			if (mSettings.contains("levelTimer")) {
				levelTimer = mSettings.getInt("levelTimer", 0);
			}

			// When LevelUnlocked equals the level's own marker (level*10), the number of wins
			// needed to open the next level is set here: 2 for levels 1 and 2, 3 for levels 3 and
			// 4, 4 for levels 5 to 8.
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

			// The intro line stays until the first reveal in onClick overwrites the goal text.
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
			// From now on resumes are treated as returns, so phrases are not reloaded and the
			// music seeks to its saved position.
			editor.putInt("ReLaunch", 114);
			editor.commit();

			// The boss level always uses a fixed target phrase.
			if (proGameT == 17)
				phrase = "2015 2015 2015";
			// onClick reveals from this copy; phrase itself is overwritten by each tap.
			goalPhrase = phrase;
		}

		// When several blocks below match, the last matching block wins. With giftDD set, its
		// sounds take the place of the level's, which are released first.
		playerM = MediaPlayer.create(this, R.raw.sound_end);
		boolean ww1 = (proGameT != 20) & (proGameT == 13);
		boolean ww2 = (proGameT == 20) & (ColorM == 0);
		if (ww1 | ww2) {
			playerM.release();
			playerM = MediaPlayer.create(this, R.raw.silence);
		}
		// The custom level with theme 1 to 7 uses the sounds of the story level with that number.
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
		// Level 6 alternates two different sounds across the five players.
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

		// The boss level gives each of the five players a different sound, so the round-robin
		// plays them in turn.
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

		// A level with no sounds of its own above (the challenges) plays silence.
		if (player == null) {
			player = MediaPlayer.create(this, R.raw.silence);
			player1 = MediaPlayer.create(this, R.raw.silence);
			player2 = MediaPlayer.create(this, R.raw.silence);
			player3 = MediaPlayer.create(this, R.raw.silence);
			player4 = MediaPlayer.create(this, R.raw.silence);
		}
		// Gift sounds replace the level's sounds, and the old players are released before the new
		// ones are created.
		if (giftDD != 0) {
			player.release(); player1.release(); player2.release(); player3.release(); player4.release();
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
		// Switch is set before each click so the handlers apply the saved mute state rather than
		// toggling it; each handler clears it again, so it is set twice.
		Switch = 1;
		startSound.performClick();
		Switch = 1;
		endSound.performClick();

		// The listener is registered at UI rate on each resume and unregistered in onPause.
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensorListener = new ShakeEventListener();
		mSensorListener
				.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
					@Override
					public void onShake() {
						// A shake clicks the button whose id is in buttonId, but only while the game
						// is not paused. onPause sets StopGame to 1.
						Button b = (Button) findViewById(buttonId);
						if (StopGame != 1)
							b.performClick();
					}
				});
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);

		// Shows and slides in the two side images on every level except 13 and the custom theme 0,
		// the same cases that hid them above; onPause slides them out under a similar test.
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

		// The saved name and gender are used by the story texts below.
		if (mSettings.contains("YourName")) {
			YourName = mSettings.getString("YourName", "");
		}
		if (mSettings.contains("gender")) {
			gender = mSettings.getInt("gender", 0);
		}

		// Loads only the keys that exist, so unsaved entries stay 0.
		for (int i = 0; i < UnlockS.length; i++) {
			if (mSettings.contains("Unlock_" + i)) {
				UnlockS[i] = mSettings.getInt("Unlock_" + i, 0);
			}
		}

		TextView TimerL = (TextView) findViewById(R.id.TimerView);
		TextView SecretStory = (TextView) findViewById(R.id.SecretStory);
		// The chapter text and the secret story get a white glow, stronger on levels 7 and 8.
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

		// Chapter texts are set per gender and level in Russian first; when lng is 0 the English
		// block further down overwrites them.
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

		// Level 10 shows a closing message; the custom level, levels above 1000 and levels 13 and
		// 17 get their own short texts or none.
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

		if (proGameT == 13 | proGameT == 17)
			TimerL.setText("");

		// English overrides for non-Russian devices, covering the same level and gender cases.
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

		// The secret story of a level is unlocked by the record of the level before it: levels 1
		// and 2 read record1, level 3 reads record2, and so on up to level 8 reading record7.
		int record = 0;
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

		// On level 1 before any unlock, a note about the rest level is appended to the secret
		// story text.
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

		// Levels 4, 5, 6 and 8 first get a locked message naming the level to beat; the unlocked
		// texts below replace it when the record is high enough.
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

		// Unlocked story texts: level 1 always, other levels when the record of the previous level
		// reaches its ScoreTable entry, e.g. level 3 needs record2 of at least ScoreTable[22],
		// which is 20000.
		if (gender == 0) {
			if (proGameT == 1) {
				SecretStory
						.setText("_секретная_история_\n"
								+ "С самого детства он хотел создать нечто необычайное, нечто, что поможет миру... \n"
								+ YourName
								+ " был уверен - если не сдаваться, все получится.");
			}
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

		// English versions of the unlocked story texts, overwriting the Russian ones when lng is
		// 0.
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

		// Both text panels end up hidden on resume, whatever text was chosen.
		SecretStory.setVisibility(View.GONE);
		TimerL.setVisibility(View.GONE);
		if (proGame == 0) {
			SecretStory.setVisibility(View.GONE);
			TimerL.setVisibility(View.GONE);
		}

		// Image and animation used by the timer below to show the speed rank.
		ImageView stars_speed = (ImageView) findViewById(R.id.stars_speed);
		Animation animEffect_h = AnimationUtils.loadAnimation(this,
				R.anim.anim_game2effect_h);

		// Every 50 ms: typewriter-style hidden messages and swipe-speed bonus tracking
		speedT = new Timer();
		// Starts after 200 ms and repeats every 50 ms. The work is posted with runOnUiThread
		// because TimerTask runs on the timer's own thread and views may only be touched on the UI
		// thread.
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

						// Level 1 with GameLover 1 types its hidden message. Lamp only moves once
						// onClick has set it to 1.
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

							// While Lamp runs from 1 to the text length, each tick shows the first
							// Lamp characters, so a 40-character text takes 40 ticks, about 2 s.
							// The lamp image changes on multiples of 5, 7 and 12, and a later
							// match overrides an earlier one, e.g. at 35 the clock image wins over
							// the dog.
							boolean t8 = (Lamp != 0);
							boolean t9 = (Lamp < Lamptext.length() + 1);
							if (t8 & t9) {
								ImageView Rl = (ImageView) findViewById(R.id.lampImage);
								if (Lamp % 5 == 0)
									Rl.setBackgroundResource(R.drawable.dog1);
								if (Lamp % 7 == 0)
									Rl.setBackgroundResource(R.drawable.clock_mini);
								if (Lamp % 12 == 0)
									Rl.setBackgroundResource(R.drawable.c_2enemy1);

								TextView t = (TextView) findViewById(R.id.LampText);
								t.setText(Lamptext.substring(0, Lamp));
								Lamp += 1;
							}
							// After the text is complete, Lamp keeps counting for 19 more ticks, a
							// pause of about 1 s, before the message is hidden.
							if ((Lamp >= Lamptext.length() + 1)
									& (Lamp < Lamptext.length() + 20)) {
								Lamp += 1;
							}
							// At exactly length+20 the message views are hidden and Lamp moves
							// past the end, so none of the checks match again until Lamp is reset.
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

						// Level 3 runs the same typewriter; finishing it raises GameLover to 2 and
						// saves it, which enables the level 7 message.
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

						// Level 5 before TrueEnding shows a shorter message with a pause of 14
						// ticks; finishing it saves TrueEnding 1.
						boolean S5 = (proGameT == 5) & (TrueEnding == 0);
						if (S5) {
							String Lamptext;
							if (gender == 1)
								Lamptext = "//Ты должна узнать нечто важное. Именно ты можешь...";
							else
								Lamptext = "//Ты должен узнать нечто важное. Именно ты можешь...";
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

						// Level 7 with GameLover 2 shows its message and then saves GameLover 3.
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

						// Gender-dependent word spliced into the Russian level 10 message.
						String WW = "";
						if (gender == 0)
							WW = "тот";
						if (gender == 1)
							WW = "та";

						// The level 10 message pauses 129 ticks, about 6.5 s, after typing, then
						// saves TrueEnding 2 and hides the views.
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
							if ((Lamp >= Lamptext.length() + 1)
									& (Lamp < Lamptext.length() + 130)) {
								Lamp += 1;
							}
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

						// SpeedRank was set on an earlier tick; the effects play here once and the
						// rank is cleared right after.
						if (SpeedRank != 0) {
							yourimage3.startAnimation(animEffect_ce);
							stars_speed.startAnimation(animEffect_h);
						}

						// The extra star effect appears only for ranks above 3 and only before
						// WordNumber jumps to 10000.
						if ((SpeedRank > 3) & (WordNumber < 70)) {
							starsEP8.startAnimation(animEffect_u);
						}

						SpeedRank = 0;
						// SpeedCheck counts ticks. At 10, 20 and 30 it fills slots 2 to 4 of the
						// ring; slot 1 holds the count from the start.
						SpeedCheck += 1;
						if (SpeedCheck == 10)
							SpeedO2 = SpeedCounter;
						if (SpeedCheck == 20)
							SpeedO3 = SpeedCounter;

						if (SpeedCheck == 30)
							SpeedO4 = SpeedCounter;
						// From tick 40 on, every 10 ticks the current count is compared with the
						// slot taken 40 ticks (2 s) earlier. For example, 25 counted moves in that
						// window fall in 24 to 27, giving rank 4 and the stars_speed5 image.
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
							boolean Dir2 = (SpeedCounter - SpeedOld <= 17);
							if (Dir1 & Dir2) {
								SpeedRank = 1;
								showImage(R.drawable.stars_speed2, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 18);
							Dir2 = (SpeedCounter - SpeedOld <= 20);
							if (Dir1 & Dir2) {
								SpeedRank = 2;
								showImage(R.drawable.stars_speed3, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 21);
							Dir2 = (SpeedCounter - SpeedOld <= 23);
							if (Dir1 & Dir2) {
								SpeedRank = 3;
								showImage(R.drawable.stars_speed4, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 24);
							Dir2 = (SpeedCounter - SpeedOld <= 27);
							if (Dir1 & Dir2) {
								SpeedRank = 4;
								showImage(R.drawable.stars_speed5, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 28);
							Dir2 = (SpeedCounter - SpeedOld <= 30);
							if (Dir1 & Dir2) {
								SpeedRank = 5;
								showImage(R.drawable.stars_speed6, R.id.stars_speed);
							}

							Dir1 = (SpeedCounter - SpeedOld >= 31);
							Dir2 = (SpeedCounter - SpeedOld <= 35);
							if (Dir1 & Dir2) {
								SpeedRank = 6;
								showImage(R.drawable.stars_speed7, R.id.stars_speed);
							}

							if (SpeedCounter - SpeedOld >= 36) {
								SpeedRank = 7;
								showImage(R.drawable.stars_speed8, R.id.stars_speed);
							}

							// A rank restarts the measurement: SpeedCheck goes to 0, slot 1 takes
							// the current count and SpeedJ wraps to 0, so the next rating again
							// needs a full 40 ticks.
							if (SpeedRank != 0) {
								SpeedCheck = 0;
								SpeedO1 = SpeedCounter;
								SpeedJ = -1;
							}
							// Without a rank the compared slot is refreshed with the current count
							// and becomes the baseline for the comparison 40 ticks later.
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
		// Unregistering first stops shakes from pressing the button while paused.
		mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
		// Blocks shake clicks until onResume clears it; onPause is also called directly by
		// smooth() and the exit path before System.exit.
		StopGame = 1;
		if (tip != null) {
			tip.cancel();
		}
		// Both timers are cancelled and dropped; onResume creates new ones.
		if (speedT != null) {
			speedT.cancel();
			speedT.purge();
			speedT = null;
		}
		if (starsTimer != null) {
			starsTimer.cancel();
			starsTimer = null;
		}
		// Every player is reset, released and nulled; onResume creates new ones each time, so none
		// of them outlives a pause.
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
		// The music position is read before the player is released so the next resume can seek
		// back to it.
		if (playerWinter != null)
			MusicPosition = playerWinter.getCurrentPosition();
		if (playerWinter != null) {
			playerWinter.reset();
			playerWinter.release();
			playerWinter = null;
		}

		boolean QQ1 = (proGameT != 13) & (proGame != 17);
		boolean QQ2 = (proGameT != 20);
		boolean QQ3 = (proGameT == 20) & (ColorM != 0);
		// Slides the side images out under the same cases in which onResume slid them in.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursors exist only after the first phrase load in onResume, so a null cursor skips
		// closing both.
		if (cursor != null) {
			cursor.close();
			goalCursor.close();
		}
		db.close();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mX = event.getX();
		mY = event.getY();
		// Swipe thresholds are fractions of this layout's size, so they scale with the screen.
		AbsoluteLayout ALayout2 = (AbsoluteLayout) findViewById(R.id.lolGame2);
		final int heightG2 = ALayout2.getHeight();
		final int widthG2 = ALayout2.getWidth();
		double hDpFactor, wDpFactor; //divisors for the vertical swipe distance thresholds

		// Handle touch events here...
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The press time and point start the measure for the first counted move.
			startClickTime=Calendar.getInstance().getTimeInMillis(); //Pressed
			lX = event.getX();
			lY = event.getY();
			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) fingerMark.getLayoutParams();
			// Centers the marker on the finger, e.g. a touch at x 300 with an 80 px marker gives x
			// 260.
			params.x = ((int)mX)-fingerMark.getWidth()/2;
			params.y = ((int)mY)-fingerMark.getHeight()/2;
			fingerMark.setLayoutParams(params);
			Animation fadeinS=AnimationUtils.loadAnimation(this, R.anim.fadein_ultra);
			fingerMark.startAnimation(fadeinS);
			fingerMark.setVisibility(View.VISIBLE);
			break;
		// Each move event first runs the four swipe detectors, then decides whether the movement
		// counts as a move.
		case MotionEvent.ACTION_MOVE:
			int supportX = ((int)mX)-fingerMark.getWidth()/2;
			int supportY = ((int)mY)-fingerMark.getHeight()/2;
			fingerMark.setX(supportX);
			fingerMark.setY(supportY);
			final Button mButton = (Button) findViewById(buttonId);
			final ImageView  ivComboE = (ImageView)findViewById(R.id.combo_e);
			final ImageView  ivEffect = (ImageView)findViewById(R.id.effect_beta);
			final Animation SMoveComboEfDeg = AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_color);
			final TextView supportText =(TextView) findViewById(R.id.ComboMove);
		
			final ImageView starsE1=(ImageView) findViewById(R.id.starsE1);
			ImageView starsEP1=(ImageView) findViewById(R.id.starsEP1);
			ImageView starsEH1=(ImageView) findViewById(R.id.starsEH1);
		
			final Animation starsOut1 = AnimationUtils.loadAnimation(this, R.anim.anim_game2effect);
			final Animation starsPOut1= AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_u);
			final Animation starsHOut1= AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_hu);

			// By default a vertical swipe fires after half the height and arms after a quarter.
			// Tall narrow phones (aspect below 0.55, width below 600 dp) use 2.5 and 5, and
			// screens 600 dp or wider use 3 and 6, e.g. a 1600 px high layout needs 800 px
			// normally and about 533 px on a wide screen.
			hDpFactor=2.0; wDpFactor=4.0; //normal factor
			
			float aspectFactor, sizeFactor;
            	aspectFactor = dpWidth/dpHeight;
            	sizeFactor = dpWidth;
            	if(aspectFactor<0.55 & sizeFactor<600) { hDpFactor=2.5; wDpFactor=5.0;	}
            	if(dpWidth>=600) { hDpFactor=3.0; wDpFactor=6.0;	}
			// The flag1 detector records a rightward swipe measured from the leftmost point
			// reached; while flag1 is 1 the anchor follows the finger leftward.
			if(flag1==0) { leftX = mX; leftY = mY; flag1=1;}
			
			if(mX<leftX & flag1==1) { leftX = mX; leftY = mY; }
			
			// Fires when flag1 is armed and the finger is more than half the width right of the
			// anchor with vertical drift under an eighth of the height, e.g. more than 540 px on a
			// 1080 px wide layout.
			if( (Math.abs(mX-leftX) > (widthG2/2.0)) & (mX-leftX) > 0 & Math.abs(mY-leftY)<(heightG2/8.0) & flag1==2) {
				flag1=0; flag2=0; flag3=0; flag4=0; //Reset directional flags
				BasicMove=1;
				
				//Attach Animation L
				Animation supportTextAnimationL=AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_right);
				
				regL++;
				// Drops the oldest symbol and appends this swipe's, keeping exactly five, e.g.
				// ";;;;;" becomes four ';' followed by the new symbol.
				SeqC = SeqC.substring(1,5)+"\u2192";
				// The four arrow symbols are mapped to the letters a to d, which the ArrowGod font
				// draws.
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				// A pending DLDUULU at step 1 advances to 2 on this swipe and shows its hint
				// image; otherwise that combo is cleared. The up detector fires it at 2.
				if(ComboDLDUULU==1) { ComboDLDUULU = 2; starsEH1.setImageResource(R.drawable.stars_eh3); }	else ComboDLDUULU = 0;
				
				//Triggers for Combos	
				if(ComboRDL==1)	{ ivComboE.setImageResource(R.drawable.combo_rdl); ivComboE.startAnimation(supportTextAnimationL); ivEffect.startAnimation(SMoveComboEfDeg); regL=0; regD=0; SuperMove=1;
				if(Chain1e>=2&GreatBonus!=1){Chain=1;Chain1e=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1e==1){Chain=Chain/2 +1;} if(Chain1e==0){Chain=Chain+7;} Chain1e++;  moveTimerA=13;	}
			
				// A DRLU armed by the other horizontal detector advances to 2 here; the up
				// detector fires it at 2.
				if(ComboDRLU==1){ ComboDRLU = 2;	} else { ComboDRLU = 0; }
			
				// Any down swipe since the last reset arms DLD, which the down detector fires.
				if(regD>0){ ComboDLD=1; } else { ComboDLD=0; }
			
				// RLLR steps from 1 to 2 on a second swipe of this kind and is armed at 1 when the
				// other horizontal detector swiped just before; the other horizontal detector
				// fires it at 2.
				if(ComboRLLR==2){ ComboRLLR=3; } if(ComboRLLR==1) { ComboRLLR=2; } if(regR>0) { ComboRLLR=1; } else if (ComboRLLR!=2) {ComboRLLR=0;}
			
				// The firing check comes before the arming check below, so one swipe cannot both
				// arm and fire ULL; the next swipe of this kind fires it.
				if(ComboULL==1) { ivComboE.setImageResource(R.drawable.combo_ull); ivComboE.startAnimation(supportTextAnimationL); ivEffect.startAnimation(SMoveComboEfDeg); regL=0; SuperMove=1;
				if(Chain1d>=2&GreatBonus!=1){Chain=1;Chain1d=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1d==1){Chain=Chain/2 +1;} if(Chain1d==0){Chain=Chain+7;} Chain1d++;  moveTimerA=13; }
			
				if(regU>0){ ComboULL=1; } else { ComboULL=0; }
			
				// Counters of other kinds reset, so regL alone keeps counting a run of this kind.
				regR=0; regD=0; regU=0;
			
				moveTimer=4; //reset timer
			
				// Clears every combo that cannot continue through a swipe of this kind.
				ComboLRD=0; ComboRDL=0; ComboDRR=0; ComboDUUR=0; ComboLUUR=0; ComboLRDDU=0; ComboDLDUU=0; ComboDRRDU=0; ComboLRDDURU=0; ComboRLLRUUD=0;
			
			}
			
			// Arms the detector after a quarter-width rightward move with small vertical drift and
			// clears the other three flags, so only one detector is armed at a time.
			if( (Math.abs(mX-leftX) > (widthG2/4.0)) & (mX-leftX) > 0 & Math.abs(mY-leftY)<(heightG2/8.0) & flag1==1 ) {	flag1=2; flag2=0; flag3=0; flag4=0; }
			
			
			// The flag2 detector mirrors flag1: it records a leftward swipe measured from the
			// rightmost point reached.
			if(flag2==0) { rightX = mX; rightY = mY; flag2=1; }
			
			if(mX > rightX & flag2==1) { rightX = mX; rightY = mY; }
			
			if( (Math.abs(mX-rightX) > ((widthG2/2.0))) & (mX-rightX) < 0 & Math.abs(mY-rightY)<(heightG2/8.0) & flag2==2) {
				flag1 = 0;	flag2 = 0;	flag3 = 0;	flag4 = 0; //Reset directional flags
				BasicMove=1;				
				//Attach Animation R
				Animation supportTextAnimationR=AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_left);
				
				regR++;
				SeqC=SeqC.substring(1,5)+"\u2190";
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				//Triggers for Combos
				if(regL>0){ ComboLRD=1; } else { ComboLRD=0; }
				
				if(regD>0){ ComboDRLU=1; } else { ComboDRLU=0; }
				
				// A pending LRDDURU at step 1 advances to 2 and shows its hint image; the up
				// detector fires it.
				if(ComboLRDDURU==1) {	ComboLRDDURU = 2; starsEH1.setImageResource(R.drawable.stars_eh2); } else ComboLRDDURU = 0;
				
				// DRRDU is cleared here and re-armed to 1 only when DRR fires just below.
				if(ComboDRRDU!=0) {ComboDRRDU=0; } 
				
				// DRR can boost up to 7 times, each time refreshing moveTimerA to 13; the 8th use
				// resets Chain to 1 and leaves one move before the chain state clears.
				if(ComboDRR==1){ ivComboE.setImageResource(R.drawable.combo_drr); ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); ComboDRRDU=1; regR=0; SuperMove=1;
				if(Chain2b>=7) {Chain=1; moveTimerA=1;} else { Chain2b++;  moveTimerA=13; } }
				
				if(regD>0){ ComboDRR=1; } else { ComboDRR=0; }
				
				// DUUR and LUUR double Chain on their first use; a second use before reset drops
				// Chain to 1.
				if(ComboDUUR==2) { ivComboE.setImageResource(R.drawable.combo_duur); ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); regR=0; SuperMove=1;
				if(Chain4a>=1){Chain=1; moveTimerA=1;} else { Chain4a++; Chain=Chain*2; moveTimerA=13; }	}
			
				if(ComboLUUR==2) { ivComboE.setImageResource(R.drawable.combo_luur); ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); regR=0; SuperMove=1;
				if(Chain4d>=1){Chain=1; moveTimerA=1;} else { Chain4d++; Chain=Chain*2;  moveTimerA=13; } }
			
				// RLLR doubles Chain once and then sets RLLRUUD to 1; two ups move it to 2 and a
				// down then multiplies Chain by 13.
				ComboRLLRUUD = 0;
				if(ComboRLLR==2) { ivComboE.setImageResource(R.drawable.combo_rllr);  ComboLRD = 0; ivComboE.startAnimation(supportTextAnimationR); ivEffect.startAnimation(SMoveComboEfDeg); regR=0; SuperMove=1; 
				if(Chain4c>=1){Chain=1; moveTimerA=1;} else { Chain4c++; Chain=Chain*2;  moveTimerA=13; } ComboRLLRUUD = 1; }
			
				// Resets the other kinds' counters so regR keeps counting this kind's run.
				regL=0; regD=0; regU=0;
			
				moveTimer=4; //reset timer
				
				ComboDLD=0; ComboRDL=0; ComboULL=0; ComboDUUR=0; ComboLUUR=0; ComboRLLR=0; ComboLRDDU=0; ComboDLDUU=0; ComboDLDUULU=0;
			}
			
			// Arms the leftward detector after a quarter-width move, clearing the other flags.
			if( (Math.abs(mX-rightX) > ((widthG2/4.0))) & (mX-rightX) < 0 & Math.abs(mY-rightY)<(heightG2/8.0) & flag2==1) { flag1=0; flag2=2; flag3=0; flag4=0; }
			
			
			// The flag3 detector records a downward swipe from the highest point reached; the
			// horizontal drift must stay under a sixth of the width.
			if(flag3==0) { downX = mX; downY = mY; flag3=1; }
			
			if(mY < downY & flag3==1) { downX = mX; downY = mY; }
			
			// Fires after more than height/hDpFactor of downward travel while armed.
			if( (Math.abs(mY-downY) > (heightG2/hDpFactor)) & (mY-downY) > 0 & Math.abs(mX-downX)<(widthG2/6.0) & flag3==2) {
				flag1 = 0;	flag2 = 0;	flag3 = 0;	flag4 = 0;  //Reset directional flags
				BasicMove=1;				
				//Attach Animation D
				Animation supportTextAnimationD=AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_down);
				
				regD++;
				SeqC = SeqC.substring(1,5)+"\u2193";
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				//Triggers for Combos
				if(regD%3==0){ ivComboE.setImageResource(R.drawable.combo_ddd); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg);  regD=0; SuperMove=1;
				if(Chain1a>=2&GreatBonus!=1){Chain=1;Chain1a=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1a==1){Chain=Chain/2 +1;} if(Chain1a==0){Chain=Chain+5;} Chain1a++; moveTimerA=13; }
				
				// Three or more swipes of the flag1 kind before this down fire LLLD, which doubles
				// Chain once.
				if(regL>2) { ivComboE.setImageResource(R.drawable.combo_llld); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regD=0; SuperMove=1;
				if(Chain3c>=1){Chain=1; moveTimerA=1;} else { Chain3c++; Chain=Chain*2;  moveTimerA=13;  } }
			
				// The completed RLLRUUD sequence multiplies Chain by 13 and sets moveTimerA to 3,
				// so the big multiplier lasts only a few counted moves.
				if(ComboRLLRUUD==2) { ivComboE.setImageResource(R.drawable.combo_rllruud); starsE1.startAnimation(starsOut1); starsEP1.startAnimation(starsPOut1); starsEH1.startAnimation(starsHOut1);  ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				Chain=Chain*13; moveTimerA=3;  }
				
				// A run of the flag2 kind before this down arms RDL, which the flag1 detector
				// fires.
				if(regR>0) { ComboRDL = 1; } else ComboRDL = 0;
				
				if(ComboDRRDU==1) { ComboDRRDU=2;   } else ComboDRRDU=0; 
				
				// LRDDU steps from 1 to 2 on the second down; the up detector fires it at 2.
				if(ComboLRDDU==2) { ComboLRDDU=3; } if(ComboLRDDU==1) { ComboLRDDU=2; }
			
				// LRD fires here, arms LRDDU at 1 and clears RDL; like DRR it allows 7 boosts
				// before resetting Chain.
				if(ComboLRD==1){ ivComboE.setImageResource(R.drawable.combo_lrd); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regD=0; SuperMove=1; ComboLRDDU=1; ComboRDL=0;
				if(Chain2d>=7) {Chain=1; moveTimerA=1;} else {Chain2d++; moveTimerA=13; } }
				// LRDDU survives only if LRD just armed it or it is waiting at step 2.
				if(ComboLRD!=1&ComboLRDDU!=2){ComboLRDDU=0;}
				
				// DLDUU is cleared and re-armed at 1 only when DLD fires just below.
				ComboDLDUU=0;
				if(ComboDLD==1) { ivComboE.setImageResource(R.drawable.combo_dld); ivComboE.startAnimation(supportTextAnimationD); ivEffect.startAnimation(SMoveComboEfDeg); regD=0; SuperMove=1;
				if(Chain2c>=7) {Chain=1; moveTimerA=1;} else {Chain2c++; moveTimerA=13; } ComboDLDUU=1; }
				
				regL=0; regR=0; regU=0;
				
				moveTimer=4; //reset timer
			
				ComboDLD=0; ComboLRD=0; ComboDRR=0; ComboULL=0; ComboDRLU=0; ComboDUUR=0; ComboLUUR=0; ComboRLLR=0; ComboLRDDURU=0; ComboDLDUULU=0; ComboRLLRUUD=0;	
			}
			
			// Arms the down detector after height/wDpFactor of downward travel.
			if( (Math.abs(mY-downY) > (heightG2/wDpFactor)) & (mY-downY) > 0 & Math.abs(mX-downX)<(widthG2/6.0) & flag3==1) { flag1 = 0; flag2 = 0; flag3 = 2; flag4 = 0; }
			
			
			// The flag4 detector records an upward swipe from the lowest point reached, with the
			// same drift limit.
			if(flag4==0) { upX = mX; upY = mY; flag4=1; }
			
			if(mY > upY & flag4==1) { upX = mX; upY = mY; flag4=1; }
			
			if( (Math.abs(mY-upY) > (heightG2/hDpFactor)) & (mY-upY) < 0 & Math.abs(mX-upX)<(widthG2/6.0) & flag4==2) {
				flag1 = 0;	flag2 = 0;	flag3 = 0;	flag4 = 0;  //Reset directional flags
				BasicMove=1;				
				//Attach Animation U
				Animation supportTextAnimationU =AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_up);
				
				regU++;
				SeqC = SeqC.substring(1,5)+"\u2191";
				supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
				
				//Triggers for Combos
				if(regU==3){  ivComboE.setImageResource(R.drawable.combo_uuu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain1c>=2&GreatBonus!=1){Chain=1;Chain1c=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1c==1){Chain=Chain/2 +1;} if(Chain1c==0){Chain=Chain+5;} Chain1c++;  moveTimerA=13;  }
				
				// Three or more swipes of the flag2 kind before this up fire RRRU, doubling Chain
				// once.
				if(regR>2) { ivComboE.setImageResource(R.drawable.combo_rrru); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain3d>=1){Chain=1; moveTimerA=1;} else { Chain3d++; Chain=Chain*2;  moveTimerA=13; } }
			
				// A DLDUULU at step 1 is cleared by an up; only DLDUU firing below sets it to 1
				// again.
				if(ComboDLDUULU==1) { ComboDLDUULU=0; }
			
				// The second up after DLD fires DLDUU, adds 10 on first use and arms DLDUULU; a
				// flag1 swipe then advances it and another up fires it.
				if(regU==2&ComboDLDUU==1) { ivComboE.setImageResource(R.drawable.combo_dlduu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain5a>=2&GreatBonus!=1){Chain=1;Chain5a=0;} //Safety Mechanism to prevent overspeeding
				if(Chain5a==1){Chain=Chain/2 +1;} if(Chain5a==0){Chain=Chain+10;} Chain5a++;  moveTimerA=13; ComboDLDUU=0; ComboDLDUULU=1;	}
			
				// The second up after RLLR advances RLLRUUD to 2 and shows its hint image; a third
				// up cancels it.
				if(regU==2&ComboRLLRUUD==1) { ComboRLLRUUD=2;   starsEH1.setImageResource(R.drawable.stars_eh4);  }
				
				if(regU>2) {ComboRLLRUUD=0; }
				
				// DRLU at step 2 fires and doubles Chain once.
				if(ComboDRLU==2) { ivComboE.setImageResource(R.drawable.combo_drlu); regL=0; ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain4b>=1){Chain=1; moveTimerA=1;} else { Chain4b++; Chain=Chain*2;  moveTimerA=13; } }
				
				// Exactly two downs followed by this up fire DDU; the boost adds 7 on first use.
				if(regD==2) { ivComboE.setImageResource(R.drawable.combo_ddu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain1b>=2&GreatBonus!=1){Chain=1;Chain1b=0;} //Safety Mechanism to prevent overspeeding
				if(Chain1b==1){Chain=Chain/2 +1;} if(Chain1b==0){Chain=Chain+7;} Chain1b++; moveTimerA=13; }
				
				// The DLDUULU finale multiplies Chain by 13, plays the star burst and sets
				// moveTimerA to 3.
				if(ComboDLDUULU==2) { ivComboE.setImageResource(R.drawable.combo_dlduulu);starsE1.startAnimation(starsOut1);  starsEP1.startAnimation(starsPOut1); starsEH1.startAnimation(starsHOut1); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				Chain=Chain*13; moveTimerA=3; ComboDLDUULU=0; }
				
				// The LRDDURU finale works the same way, and any pending LRDDURU is cleared right
				// after.
				if(ComboLRDDURU==2) { ivComboE.setImageResource(R.drawable.combo_lrdduru); starsE1.startAnimation(starsOut1);  starsEP1.startAnimation(starsPOut1); starsEH1.startAnimation(starsHOut1); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				Chain=Chain*13; moveTimerA=3; }
				
				if(ComboLRDDURU!=0) { ComboLRDDURU=0; } 
				
				// LRDDU fires here and arms LRDDURU at 1; a flag2 swipe advances it and another up
				// fires the finale.
				if(ComboLRDDU==2){  ivComboE.setImageResource(R.drawable.combo_lrddu); ComboLRDDURU=1; ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain5>=2&GreatBonus!=1){Chain=1;Chain5=0;} //Safety Mechanism to prevent overspeeding
				if(Chain5==1){Chain=Chain/2 +1;} if(Chain5==0){Chain=Chain+10;} Chain5++;  moveTimerA=13; }
				
				if(ComboDRRDU==2) { ivComboE.setImageResource(R.drawable.combo_drrdu); ivComboE.startAnimation(supportTextAnimationU); ivEffect.startAnimation(SMoveComboEfDeg); regU=0; SuperMove=1;
				if(Chain6>=2&GreatBonus!=1){Chain=1;Chain6=0;} //Safety Mechanism to prevent overspeeding
				if(Chain6==1){Chain=Chain/2 +1;} if(Chain6==0){Chain=Chain+10;} Chain6++;  moveTimerA=13; }
				
				// LUUR and DUUR step up on consecutive ups after a swipe of the right kind; the
				// flag2 detector fires them at 2.
				if(ComboLUUR==2) { ComboLUUR=3;	} if(ComboLUUR==1) { ComboLUUR=2; } if(regL>0) { ComboLUUR=1; } else if (ComboLUUR!=2) {ComboLUUR=0;}
				if(ComboDUUR==2) { ComboDUUR=3;	} if(ComboDUUR==1) { ComboDUUR=2; } if(regD==1) { ComboDUUR=1; } else if (ComboDUUR!=2) {ComboDUUR=0;}
				
				regL=0; regR=0; regD=0;
				
				moveTimer=4; //reset timer
				
				ComboDLD=0; ComboLRD=0; ComboRDL=0; ComboDRR=0; ComboULL=0; ComboRLLR=0; ComboDRLU=0; ComboLRDDU=0; ComboDRRDU=0;
					 
			}
			
			// Arms the up detector after height/wDpFactor of upward travel.
			if( (Math.abs(mY-upY) > (heightG2/wDpFactor)) & (mY-upY) < 0 & Math.abs(mX-upX)<(widthG2/6.0) & flag4==1) { flag1 = 0; flag2 = 0; flag3 = 0; flag4 = 2; }
			
			/////////////////////////////Coordinates Box increase regulator START
			mCoords = "Coords: x = " + mX + ", y = " + mY;
			int cK=0;
			// cK is 1 when more than MAX_CLICK_DURATION ms passed since the last counted move or
			// touch down.
			if(Calendar.getInstance().getTimeInMillis()-startClickTime>MAX_CLICK_DURATION){cK=1;} else { cK=0; }
			// A move counts after half the width or a quarter of the height from the last counted
			// point, or after a quarter of the width or a sixth of the height once cK is 1, or
			// whenever a swipe or combo was just recorded. On a 1080 by 1920 layout a quick drag
			// counts after 540 px across or 480 px down.
			if(((cK==1)&&(Math.abs(mX-lX)>(widthG2/4)||Math.abs(mY-lY)>(heightG2/6)))||Math.abs(mX-lX)>(widthG2/2)||Math.abs(mY-lY)>(heightG2/4)||SuperMove==1||BasicMove==1) {
			
			
			
			BasicMove=0;
			
			// moveTimerA runs down with counted moves; at 0, or whenever Chain is back to 1, every
			// per-combo boost counter clears so combos start from their first-use boost again.
			if(GreatBonus==0){moveTimerA--;}
			if(moveTimerA==0|Chain==1){Chain=1; Chain1a=0; Chain1b=0; Chain1c=0; Chain1d=0; Chain1e=0; Chain2b=0; Chain2c=0; Chain2d=0; Chain3c=0; Chain3d=0; Chain4a=0; Chain4b=0; Chain4c=0; Chain4d=0; Chain5=0; Chain5a=0; Chain6=0;}
			//Timer Decrementation
			if(GreatBonus==0){moveTimer--;}
			if(moveTimer==0){ moveTimer=4; //reset timer
			
			Chain=1; Chain1a=0; Chain1b=0; Chain1c=0; Chain1d=0; Chain1e=0; Chain2b=0; Chain2c=0; Chain2d=0; Chain3c=0; Chain3d=0; Chain4a=0; Chain4b=0; Chain4c=0; Chain4d=0; Chain5=0; Chain5a=0; Chain6=0;
			
			regL=0; regR=0; regD=0; regU=0;
			
			// A timeout appends ';' to the five-symbol history so the display shows a gap.
			SeqC=SeqC.substring(1,5)+";";
			
			supportText.setText(SeqC.replace("\u2191", "a").replace("\u2193", "b").replace("\u2190", "c").replace("\u2192", "d"));
			
			moveTimeouts++;
			
			ComboDLD=0; ComboLRD=0; ComboRDL=0; ComboDRR=0; ComboULL=0; ComboDRLU=0; ComboDUUR=0; ComboLUUR=0; ComboRLLR=0; ComboLRDDU=0; ComboDLDUU=0; ComboDRRDU=0; ComboLRDDURU=0; ComboDLDUULU=0; ComboRLLRUUD=0;		
			}
			
			
			// Counted moves feed the speed rating of the 50 ms timer.
			SpeedCounter++;

			// The later tests win on ties, e.g. equal horizontal and vertical movement gives a
			// vertical direction.
			if(mX-lX>=0&Math.abs(mX-lX)>=Math.abs(mY-lY)){ AnimDir = 0; }
			if(mX-lX<=0&Math.abs(mX-lX)>=Math.abs(mY-lY)){ AnimDir = 1; }
			if(mY-lY>=0&Math.abs(mX-lX)<=Math.abs(mY-lY)){ AnimDir = 2; }
			if(mY-lY<=0&Math.abs(mX-lX)<=Math.abs(mY-lY)){ AnimDir = 3; }
			// A combo reveals text, flips the image switcher, plays the next effect sound and
			// hides every visible hint, but does not press the button.
			if (SuperMove==1){
				
				mButton.setSoundEffectsEnabled(false);
				//Complement goal sentence
				if(revealState!=3){
				// Each super move reveals three more characters of phrase, up to length-1. After
				// that shownChars is set to length-2, so later calls keep showing length-1 characters.
				// For example, with length 10 it shows 3, 6, then 9 every time. phrase needs at
				// least one character, or substring gets -1.
				if( (shownChars+3) < (phrase.length()-1)){	shownChars+=3;
				shownText=phrase.substring(0,shownChars);
				mHelloTextView = (TextView) findViewById(R.id.ComplementGoal); mHelloTextView.setText(shownText);
				}else{
				shownChars=phrase.length()-1;
				shownText=phrase.substring(0,shownChars);	
				mHelloTextView = (TextView) findViewById(R.id.ComplementGoal); mHelloTextView.setText(shownText);	
				shownChars=phrase.length()-2;
				}
				}
				
				// Images and the five effect players rotate in the same round-robin as on word
				// ends in onClick.
				mImageSwitcher.showNext();
				playerS++;
				if(playerS>4){ playerS=0; }
				if(playerS==0){ player.start(); }
				if(playerS==1){ player1.start(); }
				if(playerS==2){ player2.start(); }
				if(playerS==3){ player3.start(); }
				if(playerS==4){ player4.start(); }
				//////////////Effects Layer BEGIN...
				for(int p=0; p<10; p++ ) HeightN[p] = 0; 
				Animation anim_game2smove = AnimationUtils.loadAnimation(this, R.anim.anim_game2smove);
				//Hide every effect view created since the last super move
				TextView vanishIt;
				// Hides every view with an id from lastHiddenId+1 to id_t-1. Each of those ids
				// must resolve to a TextView. Moving lastHiddenId to id_t-1 afterwards leaves the
				// range empty until id_t grows.
				for(int o=(lastHiddenId+1); o<id_t; o++){
					vanishIt = (TextView)findViewById(o);
					vanishIt.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					vanishIt.startAnimation(anim_game2smove);
					vanishIt.setVisibility(View.GONE);
				 }
				lastHiddenId=(id_t-1); //Resets 
			////////////Effects Layer ...END
			}
			// Button sound is turned back on after a super move had turned it off.
			mButton.setSoundEffectsEnabled(true);
			
			// A plain counted move presses the button. A super move does not.
			if(SuperMove!=1){mButton.performClick();}
			
			SuperMove = 0;
			
			// The next counted move is measured from this point and time.
			startClickTime = Calendar.getInstance().getTimeInMillis();
			lX=event.getX();
			lY=event.getY();
			} 
			
			
	        break;
		//Breaks longtap
		case MotionEvent.ACTION_UP:
			// On lift the finger marker is hidden and the lift marker fades out where the finger
			// left the screen.
			long clickDuration1 = Calendar.getInstance().getTimeInMillis()-startClickTime;
			fingerMark.clearAnimation();
			fingerMark.setVisibility(View.INVISIBLE);
			Animation fadeoutSOO=AnimationUtils.loadAnimation(this, R.anim.fadeout_ultra);
			AbsoluteLayout.LayoutParams params1 = (AbsoluteLayout.LayoutParams) liftMark.getLayoutParams();
			params1.x = ((int)mX)-liftMark.getWidth()/2;
			params1.y = ((int)mY)-liftMark.getHeight()/2;
			liftMark.setLayoutParams(params1);
			liftMark.startAnimation(fadeoutSOO);
			///////Clearing directional flags
			flag1=0; flag2=0; flag3=0; flag4=0;
			break;
		}
		// Returning true consumes the down event, which keeps the move and up events of the
		// gesture coming to this listener.
		return true;// indicate event was handled
	}

    /**
     * Handles one tap. The main stages run in this order: tap effects, pick a hint text, reveal
     * the next character and place a hint while revealState != 3, run the win screen sequence
     * once revealState == 3, and finally turn revealState == 2 into revealState == 3 so that the
     * next tap starts the win screen.
     */
    public void onClick(View v) {
        // Every 17th tap triggers the fruit effect below.
        tapCount++;
        ImageView s4 = (ImageView) this.findViewById(R.id.g_SoundAnimal);
        // The first tap slides out the chapter text, the secret story and both sound toggles;
        // later taps find them gone and skip this.
        if (s4.getVisibility() == View.VISIBLE) {
            Animation goInPlaneX = AnimationUtils.loadAnimation(this, R.anim.anim_game2restart_a);
            TextView tm = (TextView) this.findViewById(R.id.TimerView);
            TextView st = (TextView) this.findViewById(R.id.SecretStory);
            tm.startAnimation(goInPlaneX);
            tm.setVisibility(View.GONE);
            st.startAnimation(goInPlaneX);
            st.setVisibility(View.GONE);
            ImageView s9 = (ImageView) this.findViewById(R.id.g_SoundMain);
            s4.startAnimation(goInPlaneX);
            s4.setVisibility(View.GONE);
            s9.startAnimation(goInPlaneX);
            s9.setVisibility(View.GONE);
        }

        // Shows the combo state: moves left before timeout, clamped at 0, and the current Chain
        // multiplier.
        TextView tm = (TextView) this.findViewById(R.id.ComboTimer);
        tm.setText(moveTimer + "");
        if (moveTimer < 1) {
            tm.setText("0");
        }
        TextView mo = (TextView) this.findViewById(R.id.ComboMaster);
        mo.setText("" + Chain);

        // True when the character at the reveal position ends a word (a space, '!', '?', ',') or
        // is the last character. shownChars must stay below phrase.length(), or charAt throws.
        boolean flag = (phrase.charAt(shownChars) == ' ' || phrase.charAt(shownChars) == '!' || phrase.charAt(shownChars) == '?' || phrase.charAt(shownChars) == ',' || shownChars == phrase.length() - 1);

        // Plays one effect sound when the reveal reaches a word end, but not on two taps in a row
        // and not before anything is revealed. phrase here is still the value left by the previous
        // call.
        if (flag & RepeatR == 0 & shownChars != 0) {
            RepeatR++;
            mImageSwitcher.showNext();
            playerS++;
            if (playerS > 4) {
                playerS = 0;
            }
            if (playerS == 0) {
                player.start();
            }
            if (playerS == 1) {
                player1.start();
            }
            if (playerS == 2) {
                player2.start();
            }
            if (playerS == 3) {
                player3.start();
            }
            if (playerS == 4) {
                player4.start();
            }
        } else {
            RepeatR = 0;
        }

        // Cycles seven fruit images, or a clock on the boss level, and alternates between two fly
        // animations.
        if (tapCount % 17 == 0) {
            ImageView starsE = (ImageView) this.findViewById(R.id.fruitEP);
            fruitN++;
            if (fruitN == 7) {
                fruitN = 0;
            }
            if (fruitN == 0) {
                showImage(R.drawable.fruit_m1, R.id.fruitEP);
            }
            if (fruitN == 1) {
                showImage(R.drawable.fruit_m2, R.id.fruitEP);
            }
            if (fruitN == 2) {
                showImage(R.drawable.fruit_m3, R.id.fruitEP);
            }
            if (fruitN == 3) {
                showImage(R.drawable.fruit_m4, R.id.fruitEP);
            }
            if (fruitN == 4) {
                showImage(R.drawable.fruit_m5, R.id.fruitEP);
            }
            if (fruitN == 5) {
                showImage(R.drawable.fruit_m6, R.id.fruitEP);
            }
            if (fruitN == 6) {
                showImage(R.drawable.fruit_m7, R.id.fruitEP);
            }

            if (proGameT == 17) {
                showImage(R.drawable.clock_pixel, R.id.fruitEP);
            }

            animN++;

            if (animN == 2) {
                animN = 0;
            }

            if (animN == 0) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_game2fruit_r);
                starsE.startAnimation(anim);
            }
            if (animN == 1) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_game2fruit);
                starsE.startAnimation(anim);
            }
        }

        Button btn5 = (Button) this.findViewById(buttonId);

        // Есть ли настройки?
        if (mSettings.contains("gender")) {
            gender = mSettings.getInt("gender", 0);
        }

        // Создаем Random
        Random random = new Random();
        // Определяем нужный id
        int row = random.nextInt(cursor.getCount());
        // cursor must hold at least one row. This row supplies the floating hint, not the target
        // phrase.
        cursor.moveToPosition(row);
        // Устанавливаем (анимируем) тексты
        this.phrase = cursor.getString(cursor.getColumnIndex("complement"));

        //Определяем количество переносов
        String testStr = this.phrase;
        int lenOrig = testStr.length();
        String repAll = this.phrase.replace("\n", ""); //исследуем всю строку
        int lenRepAll = repAll.length();
        lineBreaks = lenOrig - lenRepAll;
        // The hint is cleaned like the target: several line breaks become arrows and text after "
        // / " is dropped.
        if (lineBreaks > 1) {
            this.phrase = this.phrase.replace("\n", " -> ");
        }
        if (this.phrase.indexOf(" / ") > 1) {
            this.phrase = phrase.substring(0, phrase.indexOf(" / "));
        }

        // текст для новой всплывающей подсказки
        String hintText = this.phrase;

        // On level 1003, three of the four random outcomes replace the hint with a fixed fragment.
        int undead = (int) (Math.random() * 4);
        boolean hyaha = undead == 1;
        hyaha = hyaha & proGameT == 1003;
        if (hyaha) {
            hintText = "Ultra...";
        }

        boolean hyaha6 = undead == 2 & proGameT == 1003;
        if (hyaha6) {
            hintText = "... Combo...";
        }

        boolean hyaha8 = undead == 3 & proGameT == 1003;
        if (hyaha8) {
            hintText = "... 5";
        }

        if (revealState != 3) {
            // WordNumber counts hints in the round; at 50 it jumps to 10000, so checks for 15 and
            // 35 stop matching and a later completion runs the full win sequence.
            WordNumber++;
            if (WordNumber==50){
                WordNumber=10000;
            }

            // On level 1 before any progress, or on level 3, with GameLover 1 the 15th hint shows
            // the glitch overlay and sets Lamp to 1, which starts the hidden message in the 50 ms
            // timer.
            boolean undead2 = false;
            if (proGameT == 1) {
                undead2 = true;
            }
            if (proGame != 0) {
                undead2 = false;
            }
            undead2 = undead2 & WordNumber == 15 & GameLover == 1;
            boolean bam20 = false;
            if (proGameT == 3) {
                bam20 = true;
            }
            bam20 = bam20 & WordNumber == 15;
            bam20 = bam20 & GameLover == 1;
            undead2 = undead2 | bam20;
            if (undead2) {
                ImageView lampImage2 = (ImageView) this.findViewById(R.id.back3);
                lampImage2.setBackgroundResource(R.drawable.eternity_glitch);
                lampImage2.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
                ImageView lampImage = (ImageView) this.findViewById(R.id.lampImage);
                lampImage.setBackgroundResource(R.drawable.clock_mini);
                lampImage.setVisibility(View.VISIBLE);
                lampImage.startAnimation(anim);
                Lamp = 1;
            }

            // The 35th hint of a round swaps the stars image through a cycle of seven.
            if (WordNumber == 35) {
                ehCounter++;
                if (ehCounter > 6) {
                    ehCounter = 0;
                }
                ImageView starsE = (ImageView) this.findViewById(R.id.starsEH);
                if (ehCounter == 1) {
                    showImage(R.drawable.stars_eh100, R.id.starsEH);
                }
                if (ehCounter == 2) {
                    showImage(R.drawable.stars_eh101, R.id.starsEH);
                }
                if (ehCounter == 3) {
                    showImage(R.drawable.stars_eh102, R.id.starsEH);
                }
                if (ehCounter == 4) {
                    showImage(R.drawable.stars_eh103, R.id.starsEH);
                }
                if (ehCounter == 5) {
                    showImage(R.drawable.stars_eh104, R.id.starsEH);
                }
                if (ehCounter == 6) {
                    showImage(R.drawable.stars_eh105, R.id.starsEH);
                }
                if (ehCounter == 0) {
                    showImage(R.drawable.stars_eh106, R.id.starsEH);
                }
            }


            // Resets the phrase to the round's target goalPhrase plus a trailing space. The space
            // lets the check below set revealState = 2 once every real character is shown, before
            // the space itself would be revealed.
            this.phrase = goalPhrase + ' ';
            // shownChars counts the characters revealed; substring(0, shownChars) shows that many.
            shownChars++;
            // Reveals one more character. With goalPhrase "Hi", phrase is "Hi " of length 3, so
            // the second reveal makes shownChars 2 and sets revealState to 2.
            shownText = phrase.substring(0, shownChars);
            mHelloTextView = (TextView) findViewById(R.id.ComplementGoal);
            mHelloTextView.setText(shownText);
            if (shownChars == phrase.length() - 1) {
                revealState = 2;
            }

            AbsoluteLayout al = (AbsoluteLayout) findViewById(R.id.lolGame2);
            // Each hint gets the next consecutive id so later code can reach the visible hints by
            // id range.
            TextView tv = new TextView(this);
            tv.setText(hintText);
            tv.setId(id_t);
            id_t++;

            // Picks 12, 13 or 14 at random and maps it to a dimension; wide screens (ratio above
            // 0.625) use one size smaller and screens 600 dp wide or more two sizes smaller, the
            // latter winning when both apply.
            int trololo = (int) (12 + Math.random() * (3));

            tv.setTypeface(bold);
            if (trololo == 12) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp12));
            }
            if (trololo == 13) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp13));
            }
            if (trololo == 14) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp14));
            }
            if (dpWidth / dpHeight > 0.625) {
                if (trololo == 12) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp11));
                }
                if (trololo == 13) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp12));
                }
                if (trololo == 14) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp13));
                }
            }
            if (dpWidth >= 600) {
                if (trololo == 12) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp10));
                }
                if (trololo == 13) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp11));
                }
                if (trololo == 14) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dp12));
                }
            }

            // The glow color depends on the level, and later level checks override the default.
            tv.setShadowLayer(7, 0, 0, Color.parseColor("#aa7585"));
            if (proGameT == 1) {
                tv.setShadowLayer(7, 0, 0, Color.parseColor("#aa7585"));
            }
            boolean a00 = false;
            if (proGameT == 3) {
                a00 = true;
            }
            if (proGameT == 1003) {
                a00 = true;
            }
            if (a00) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor("#ffffff"));
            }
            if (proGameT == 4) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor(getResources().getString(R.color.c4_s)));
            }
            if (proGameT == 5) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor(getResources().getString(R.color.c5_s)));
            }
            a00 = false;
            if (proGameT == 6) {
                a00 = true;
            }
            if (proGameT == 8) {
                a00 = true;
            }
            if (proGameT == 17) {
                a00 = true;
            }
            if (a00) {
                tv.setShadowLayer(10, 0, 0, Color.parseColor(getResources().getString(R.color.c6_s)));
            }
            // The custom level builds its glow from ColorS2 with the '#' replaced by "#77", as for
            // the goal lines in onResume.
            if (proGameT == 20 & mSettings.contains("ColorS2")) {
                String colorM = mSettings.getString("ColorS2", "");
                tv.setShadowLayer(5, 0, 0, Color.parseColor("#77" + colorM.substring(1)));
            }
            tv.setGravity(Gravity.CENTER);
            al.addView(tv);

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) tv.getLayoutParams();

            // Screen width in pixels bounds the hint's x position and its box width.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // percent_height is the hint layout's height and backarea_height the root's; their
            // difference converts the touch y, taken in root coordinates, into hint layout
            // coordinates.
            int percent_height = al.getHeight();
            AbsoluteLayout backarea = (AbsoluteLayout) findViewById(R.id.lolGame1_king);
            int backarea_height = backarea.getHeight();


            casper += 8;
            if (casper > 255) {
                casper -= 7;
            }
            // Five hint colors with defaults; levels override them from constants or color
            // resources, and the custom level reads ColorM1 to ColorM5 with white as the fallback.
            String c1;
            String c1a;
            String c3;
            String c2;
            String c2a;
            c1 = "#C8B8267E";
            c1a = "#968726B8";
            c3 = "#DDFFFFFF";
            c2 = "#FFFFE3EE";
            c2a = "#FFF6E0FF";
            if (proGameT == 1) {
                c3 = "#DDFFFFFF";
                c2 = "#FFFFE3EE";
                c2a = "#FFF6E0FF";
            }

            if (proGameT == 3) {
                c1 = "#FF932F";
                c1a = "#FF6A2F";
                c2a = "#65B633";
                c2 = "#FF0066";
                c3 = "#FF7D6F";
            }
            if (proGameT == 1003) {
                c1 = "#FF932F";
                c1a = "#FF6A2F";
                c3 = "#FF7D6F";
                c2 = "#FF7A6A";
                c2a = "#65B633";
            }
            if (proGameT == 17) {
                c1 = "#FFFFFF";
                c1a = "#FFFFFF";
                c3 = "#FFFFFF";
                c2 = "#FFFFFF";
                c2a = "#FFFFFF";
            }

            if (proGameT == 4) {
                c1 = getResources().getString(R.color.c4_1);
                c1a = getResources().getString(R.color.c4_2);
                c3 = getResources().getString(R.color.c4_3);
                c2 = getResources().getString(R.color.c4_4);
                c2a = getResources().getString(R.color.c4_5);
            }
            if (proGameT == 5) {
                c1 = getResources().getString(R.color.c5_1);
                c1a = getResources().getString(R.color.c5_2);
                c3 = getResources().getString(R.color.c5_3);
                c2 = getResources().getString(R.color.c5_4);
                c2a = getResources().getString(R.color.c5_5);
            }
            boolean b0 = false;
            if (proGameT == 6) {
                b0 = true;
            }
            if (proGameT == 8) {
                b0 = true;
            }
            if (b0) {
                c1 = getResources().getString(R.color.c6_1);
                c1a = getResources().getString(R.color.c6_2);
                c3 = getResources().getString(R.color.c6_3);
                c2 = getResources().getString(R.color.c6_4);
                c2a = getResources().getString(R.color.c6_5);
            }
            if (proGameT == 7) {
                c1 = getResources().getString(R.color.c7_1);
                c1a = getResources().getString(R.color.c7_2);
                c3 = getResources().getString(R.color.c7_3);
                c2 = getResources().getString(R.color.c7_4);
                c2a = getResources().getString(R.color.c7_5);
            }
            if (proGameT == 20) {
                if (mSettings.contains("ColorM1")) {
                    c1 = mSettings.getString("ColorM1", "");
                } else {
                    c1 = "#FFFFFF";
                }
                if (mSettings.contains("ColorM2")) {
                    c1a = mSettings.getString("ColorM2", "");
                } else {
                    c1a = "#FFFFFF";
                }
                if (mSettings.contains("ColorM3")) {
                    c3 = mSettings.getString("ColorM3", "");
                } else {
                    c3 = "#FFFFFF";
                }
                if (mSettings.contains("ColorM4")) {
                    c2 = mSettings.getString("ColorM4", "");
                } else {
                    c2 = "#FFFFFF";
                }
                if (mSettings.contains("ColorM5")) {
                    c2a = mSettings.getString("ColorM5", "");
                } else {
                    c2a = "#FFFFFF";
                }
            }

            // The color index cycles 1, 2, 3, 4, 0, so consecutive hints differ in color.
            ColorC++;
            if (ColorC > 4) {
                ColorC = 0;
            }


            if (ColorC == 0) {
                tv.setTextColor(Color.parseColor(c1));
            }
            if (ColorC == 1) {
                tv.setTextColor(Color.parseColor(c1a));
            }
            if (ColorC == 2) {
                tv.setTextColor(Color.parseColor(c3));
            }
            if (ColorC == 3) {
                tv.setTextColor(Color.parseColor(c2));
            }
            if (ColorC == 4) {
                tv.setTextColor(Color.parseColor(c2a));
            }

            Random rand = new Random();

            int sizeDP = 20;
            float density = Resources.getSystem().getDisplayMetrics().density;
            // Rounds the density to whole pixels per dp, e.g. 2.75 gives 3, so the 20 dp margin
            // becomes 60 px; mode 4 and the boss level use 30 dp. maxY must be positive for
            // nextInt.
            int pixels = Math.round(density);

            params.x = rand.nextInt(width / 2);
            boolean keye = ModeOption == 4;
            keye = keye | proGameT == 17;
            if (keye) {
                sizeDP = 30;
            }
            int maxY = percent_height - (sizeDP * pixels);
            params.y = rand.nextInt(maxY);

            // seed sets the minimum spacing as maxY/seed and myHe sets how many recent heights are
            // kept: 8 and 6 for mode 4 and the boss level, 13 and 10 otherwise.
            int seed;
            int myHe;
            if (ModeOption == 4) {
                seed = 8;
                myHe = 6;
            } else if (ModeOption == 3) {
                seed = 13;
                myHe = 10;
            } else {
                seed = 13;
                myHe = 10;
            }
            if (proGameT == 17) {
                seed = 8;
                myHe = 6;
            }

            //проверка на попадание в уже существующую позицию
            boolean ideal = false;
            // Tries up to 99 candidates. While yCount is 20 or more, candidates alternate below
            // and above the touch point, moving maxY/40 further out each pair; the remaining tries
            // are random. When yCount reaches 1 the last candidate is accepted anyway.
            int yCount = 100;
            int yC = 0;

            int iHaveIdea = 1;
            int myHeCo = myHe - 2;
            while (ideal != true) {
                params.y = rand.nextInt(maxY);

                // первые попытки ставят подсказку рядом с местом касания
                if (yCount >= 20) {
                    int narrow = yCount % 2;
                    if (narrow == 0) {
                        params.y = (int) mY - (backarea_height - percent_height) + (maxY * yC / 40);
                    }
                    if (narrow == 1) {
                        yC++;
                        params.y = (int) mY - (backarea_height - percent_height) - (maxY * yC / 40);
                    }
                }

                // Each candidate is clamped between the margin and maxY before the spacing test.
                if (params.y < sizeDP * pixels) {
                    params.y = sizeDP * pixels;
                }
                if (params.y > maxY) {
                    params.y = maxY;
                }

                ideal = true;
                // A candidate passes when it is at least maxY/seed from each of the myHe-2 stored
                // heights, e.g. about 115 px apart when maxY is 1500 and seed 13. Unused slots
                // hold 0, which keeps hints away from the top.
                for (int iHaHa = 0; iHaHa < myHeCo; iHaHa++) {
                    int et = Math.abs(params.y - HeightN[iHaHa]);
                    if (et < iHaveIdea * maxY / seed) {
                        ideal = false;
                    }
                }

                yCount--;
                if (yCount == 1) {
                    ideal = true;
                }
            }

            // The stored value is the chosen center; the box of height 300 is shifted up by half
            // its height so the text centers on it.
            params.height = 300;

            HeightN[HeightT] = params.y;
            params.y = HeightN[HeightT] - (params.height) / 2;
            HeightT++;

            // The write index wraps at myHe-2, the same count of slots the spacing test reads.
            if (HeightT == myHe - 2) {
                HeightT = 0;
            }

            // Each test reads the width set by the test before it, so hints nearer the left edge
            // get wider boxes, e.g. on a 1080 px screen x 100 ends at 864 px wide.
            if (params.x > (params.width / 3)) {
                params.width = width / 2;
            }
            if (params.x <= (params.width / 3)) {
                params.width = width / 2 + width / 6;
            }
            if (params.x <= (params.width / 4)) {
                params.width = width / 2 + width / 4;
            }
            if (params.x <= (params.width / 5)) {
                params.width = width / 2 + width / 10 * 3;
            }


            tv.setLayoutParams(params);
            animChange++;
            if (animChange > 1) {
                animChange = 0;
            }
            int cdNum = myHe - 1;
            // id_t - lastHiddenId is one more than the number of visible hints, so with myHe 10 a
            // ninth hint makes the oldest fade out, leaving 8, one per stored height.
            if (id_t - lastHiddenId > cdNum) {
                lastHiddenId++;
                TextView kk = (TextView) this.findViewById(lastHiddenId);

                Animation opAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                // The fade-out of the oldest hint follows the direction of the last counted move.
                if (AnimDir == 0) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2t);
                }
                if (AnimDir == 1) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2tt);
                }
                if (AnimDir == 2) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2tu);
                }
                if (AnimDir == 3) {
                    opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2td);
                }

                kk.startAnimation(opAnim);
                kk.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                kk.setVisibility(View.GONE);
            }
        }


        if (revealState == 3) {
            boolean lol = false;
            if (proGameT == 5) {
                lol = true;
            }
            // On levels 5, 7 and 10 a completed phrase starts the glitch and the hidden message
            // when Lamp is idle and the story flag matches the one the timer checks for that
            // level.
            lol = lol & Lamp == 0 & TrueEnding == 0;
            boolean lol2 = false;
            if (proGameT == 7) {
                lol2 = true;
            }
            lol2 = lol2 & Lamp == 0 & GameLover == 2;
            boolean lol3 = false;
            if (proGameT == 10) {
                lol3 = true;
            }
            lol3 = lol3 & Lamp == 0 & TrueEnding < 3;
            lol = lol | lol2 | lol3;
            if (lol) {
                ImageView lampImage2 = (ImageView) this.findViewById(R.id.back3);
                lampImage2.setBackgroundResource(R.drawable.eternity_glitch);
                lampImage2.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
                ImageView lampImage = (ImageView) this.findViewById(R.id.lampImage);
                lampImage.setBackgroundResource(R.drawable.clock_mini);
                lampImage.setVisibility(View.VISIBLE);
                lampImage.startAnimation(anim);
                Lamp = 1;
            }

            // The win screen clears the stored heights so the next round places hints freely.
            for (int i = 0; i < 10; i++) {
                HeightN[i] = 0;
            }


            mHelloTextView = (TextView) findViewById(R.id.HelpTextView);
            mHelloTextView.setText("");

            // The full sequence runs only after WordNumber jumped past 1000; each tap handles one
            // restartL stage, with stage 0 showing goal1, stage 1 goal2, stage 2 goal3 and stage 3
            // goal4.
            if (WordNumber > 1000) {
                TextView goal1 = (TextView) findViewById(R.id.Goal1);
                TextView goal2 = (TextView) findViewById(R.id.Goal2);
                TextView goal3 = (TextView) findViewById(R.id.Goal3);
                TextView goal4 = (TextView) findViewById(R.id.Goal4);
                TextView goal5 = (TextView) findViewById(R.id.Goal5);

                goal1.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                goal2.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                goal3.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                goal4.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));
                goal5.setShadowLayer(7, 0, 0, Color.parseColor("#AAFFFFFF"));

                if (proGameT == 17) {
                    goal1.setTextColor(Color.parseColor("#FFFFFF"));
                    goal2.setTextColor(Color.parseColor("#FFFFFF"));
                    goal3.setTextColor(Color.parseColor("#FFFFFF"));
                    goal4.setTextColor(Color.parseColor("#FFFFFF"));
                    goal5.setTextColor(Color.parseColor("#FFFFFF"));
                }

                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_game2win);
                Animation anim2 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                ImageView starsE = (ImageView) this.findViewById(R.id.starsE);
                ImageView starsEP = (ImageView) this.findViewById(R.id.starsEP);
                ImageView starsEH = (ImageView) this.findViewById(R.id.starsEH);


                // Stage 0 also recolors both goal lines, except on the boss level.
                if (restartL == 0) {
                    goal1.setVisibility(View.VISIBLE);
                    goal1.startAnimation(anim);
                    if (proGameT != 17) {
                        TextView kis1 = (TextView) findViewById(R.id.ComplementGoal);
                        kis1.setTextColor(Color.parseColor("#b82660"));
                        kis1 = (TextView) findViewById(R.id.ComplementGoalAnim);
                        kis1.setTextColor(Color.parseColor("#b82660"));
                    }
                }

                if (restartL == 1) {
                    starsE.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_game2effect));
                    starsEP.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_u));
                    starsEH.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_game2effect_g2fin));
                    goal2.setVisibility(View.VISIBLE);
                    goal2.startAnimation(anim);
                    if (lng == 0) {
                        goal4.setText("Yeee!");
                    } else {
                        goal4.setText("ОУЕ!");
                    }

                }

                if (restartL == 2) {
                    goal3.setVisibility(View.VISIBLE);
                    goal3.startAnimation(anim);
                }

                if (restartL == 3) {
                    goal4.setVisibility(View.VISIBLE);
                    goal4.startAnimation(anim);
                }

                if (restartL == 3) {
                    goal4.setVisibility(View.VISIBLE);
                    goal4.startAnimation(anim);
                    // Stage 3 removes from the layout every hint id from id_R upward and moves
                    // id_R to id_t, so each hint is removed only once.
                    for (int i = id_R; i < id_t; i++) {
                        TextView kk = (TextView) this.findViewById(i);
                        kk.setVisibility(View.GONE);
                        AbsoluteLayout al = (AbsoluteLayout) findViewById(R.id.lolGame2);
                        al.removeView(kk);
                        id_R = id_t;
                    }
                }

                boolean wd = false;
                if (restartL == 4) {
                    wd = true;
                }
                // Stages 4 to 7 add one letter each below goal4. Custom level 20 is excluded
                // because it adds its own lines further down.
                wd = wd & proGameT != 20;
                if (wd) {
                    // Across stages 4 to 7 the English letters appended under goal4 spell "COOL",
                    // one letter per tap.
                    goal4.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        goal4.setText(goal4.getText() + "\n\nУ");
                    }
                    if (lng == 0) {
                        goal4.setText(goal4.getText() + "\n\nC");
                    }
                }
                wd = false;
                if (restartL == 5) {
                    wd = true;
                }
                wd = wd & proGameT != 20;
                if (wd) {
                    goal4.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        goal4.setText(goal4.getText() + "\n\nР");
                    }
                    if (lng == 0) {
                        goal4.setText(goal4.getText() + "\n\nO");
                    }
                }
                wd = false;
                if (restartL == 6) {
                    wd = true;
                }
                wd = wd & proGameT != 20;
                if (wd) {
                    goal4.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        goal4.setText(goal4.getText() + "\n\nА");
                    }
                    if (lng == 0) {
                        goal4.setText(goal4.getText() + "\n\nO");
                    }
                }
                wd = false;
                if (restartL == 7) {
                    wd = true;
                }
                wd = wd & proGameT != 20;
                if (wd) {
                    goal4.setVisibility(View.VISIBLE);
                    if (lng == 1) {
                        goal4.setText(goal4.getText() + "\n\n!");
                    }
                    if (lng == 0) {
                        goal4.setText(goal4.getText() + "\n\nL");
                    }
                }

                // Stage 8 shows a random thank-you line in goal5.
                if (restartL == 8) {
                    Random thanks = new Random();
                    int kawai = thanks.nextInt(7);
                    String thanks2 = "";
                    if (kawai == 0) {
                        thanks2 = "\nМОПС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 1) {
                        thanks2 = "\nПОПС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 2) {
                        thanks2 = "\nЖОПС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 3) {
                        thanks2 = "\nБИОЛАКТС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 4) {
                        thanks2 = "\nКОТС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 5) {
                        thanks2 = "\nЕНОТС БЛАГОДАРЕН =)";
                    }
                    if (kawai == 6) {
                        thanks2 = "\nЛЕМОН БЛАГОДАРЕН =)";
                    }
                    if (lng == 0) {
                        if (kawai == 0) {
                            thanks2 = "\nPUG IS GRATEFUL =)";
                        }
                        if (kawai == 1) {
                            thanks2 = "\nCAT IS GRATEFUL =)";
                        }
                        if (kawai == 2) {
                            thanks2 = "\nMOUSE IS GRATEFUL =)";
                        }
                        if (kawai == 3) {
                            thanks2 = "\nLEMON IS GRATEFUL =)";
                        }
                        if (kawai == 4) {
                            thanks2 = "\nAPRICOT IS GRATEFUL =)";
                        }
                        if (kawai == 5) {
                            thanks2 = "\nAPPLE IS GRATEFUL =)";
                        }
                        if (kawai == 6) {
                            thanks2 = "\nTOMATO IS GRATEFUL =)";
                        }
                    }
                    goal5.setVisibility(View.VISIBLE);
                    goal5.setText(thanks2);
                    int saa = thanks.nextInt(7);

                    // In one case out of seven, when no level countdown is running and no level
                    // was opened on this win, the first row of getAllDataSecret is marked with
                    // changeComplU and a toast reports a new secret.
                    boolean aaaa = false;
                    if (saa == 4) {
                        aaaa = true;
                    }
                    if (levelTimer != -1) {
                        aaaa = false;
                    }
                    if (TipCheckNew != 0) {
                        aaaa = false;
                    }
                    if (aaaa) {
                        Cursor cursor2 = db.getAllDataSecret();
                        if (cursor2.getCount() != 0) {
                            {
                                cursor2.moveToFirst();
                                long itemId = cursor2.getLong(cursor2.getColumnIndex("_id"));
                                db.changeComplU(itemId, "l");
                            }

                            if (tip != null) {
                                tip.cancel();
                            }
                            tip = Toast.makeText(game2.this, "Открыт новый Секрет Мира!\n" +
                                    "Его можно найти в разделе Теплых Слов", Toast.LENGTH_SHORT);
                            if (lng == 0) {
                                tip = Toast.makeText(game2.this, "New Secret of the World Unveiled!\n" +
                                        "It can be found in the Warm Words section", Toast.LENGTH_SHORT);
                            }
                            tipShow();
                        }
                        cursor2.close();
                    }
                    // Cleared after stage 8, so the suppression lasts for only one win.
                    TipCheckNew = 0;
                }

                // The custom level recolors everything from ColorWin and shows its own lines ST1
                // to ST9 at the same stages, with a placeholder for each unset line.
                if (proGameT == 20) {
                    TextView complementGoal = (TextView) findViewById(R.id.ComplementGoal);
                    TextView complementGoalAnim = (TextView) findViewById(R.id.ComplementGoalAnim);
                    if (mSettings.contains("ColorWin")) {
                        String colorM = mSettings.getString("ColorWin", "");
                        complementGoal.setTextColor(Color.parseColor(colorM));
                        complementGoalAnim.setTextColor(Color.parseColor(colorM));
                        goal1.setTextColor(Color.parseColor(colorM));
                        goal2.setTextColor(Color.parseColor(colorM));
                        goal3.setTextColor(Color.parseColor(colorM));
                        goal4.setTextColor(Color.parseColor(colorM));
                        goal5.setTextColor(Color.parseColor(colorM));
                    }
                    String ht = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST1")) {
                        ht = mSettings.getString("ST1", "");
                    }
                    String ht2 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht2 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST2")) {
                        ht2 = mSettings.getString("ST2", "");
                    }
                    String ht3 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht3 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST3")) {
                        ht3 = mSettings.getString("ST3", "");
                    }
                    String ht4 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht4 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST4")) {
                        ht4 = mSettings.getString("ST4", "");
                    }
                    String ht5 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht5 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST5")) {
                        ht5 = mSettings.getString("ST5", "");
                    }
                    String ht6 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht6 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST6")) {
                        ht6 = mSettings.getString("ST6", "");
                    }
                    String ht7 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht7 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST7")) {
                        ht7 = mSettings.getString("ST7", "");
                    }
                    String ht8 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht8 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST8")) {
                        ht8 = mSettings.getString("ST8", "");
                    }
                    String ht9 = "Configure the line in the editor";
                    if (lng == 0) {
                    } else {
                        ht9 = "Настройте строку в редакторе";
                    }
                    if (mSettings.contains("ST9")) {
                        ht9 = mSettings.getString("ST9", "");
                    }
                    goal1.setText(ht);
                    if (restartL == 1) {
                        goal2.setVisibility(View.VISIBLE);
                        goal2.startAnimation(anim);
                        goal2.setText(ht2);
                        goal4.setText(ht4);
                    }
                    if (restartL == 2) {
                        goal3.setVisibility(View.VISIBLE);
                        goal3.startAnimation(anim);
                        goal3.setText(ht3);
                    }
                    if (restartL == 3) {
                        goal4.setVisibility(View.VISIBLE);
                        goal4.startAnimation(anim);
                    }
                    if (restartL == 3) {
                        goal4.setVisibility(View.VISIBLE);
                        goal4.startAnimation(anim);
                    }
                    if (restartL == 4) {
                        goal4.setVisibility(View.VISIBLE);
                        goal4.setText(goal4.getText() + "\n\n" + ht5);
                    }
                    if (restartL == 5) {
                        goal4.setVisibility(View.VISIBLE);
                        goal4.setText(goal4.getText() + "\n" + ht6);
                    }
                    if (restartL == 6) {
                        goal4.setVisibility(View.VISIBLE);
                        goal4.setText(goal4.getText() + "\n" + ht7);
                    }
                    if (restartL == 7) {
                        goal4.setVisibility(View.VISIBLE);
                        goal4.setText(goal4.getText() + "\n" + ht8);
                    }
                    if (restartL == 8) {
                        goal5.setVisibility(View.VISIBLE);
                        goal5.setText(ht9);
                    }
                }

                // Stage 0 fades in the win background, fades out the remaining hints and plays the
                // win sound.
                if (restartL == 0) {
                    ImageView back2 = (ImageView) this.findViewById(R.id.back2);
                    Animation anim2b = AnimationUtils.loadAnimation(this, R.anim._fadein);
                    back2.startAnimation(anim2b);
                    back2.setVisibility(View.VISIBLE);
                    // Every hint still visible is faded out. lastHiddenId moves up to the last id so
                    // the per-tap fade never targets them again.
                    for (int i = lastHiddenId + 1; i < id_t; i++) {
                        TextView kk = (TextView) this.findViewById(i);
                        kk.setVisibility(View.GONE);
                        Animation opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2);
                        kk.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        kk.startAnimation(opAnim);
                        lastHiddenId = id_t - 1;
                    }
                    playerM.start();

                    // Counts levelTimer down once per full win, e.g. from 2 a win leaves 1 and
                    // shows the one-more toast, and the next win reaches 0.
                    if (proGame > 0 & levelTimer > 0) {
                        levelTimer--;
                        if (levelTimer > 0) {
                            if (tip != null) {
                                tip.cancel();
                            }
                            tip = Toast.makeText(game2.this, "До нового уровня осталось " + levelTimer +
                                    " раза получить Благодарность - дойти до экрана победы!", Toast.LENGTH_LONG);
                            if (levelTimer == 1) {
                                tip = Toast.makeText(game2.this, "До нового уровня осталось " + levelTimer +
                                        " раз получить Благодарность - дойти до экрана победы!", Toast.LENGTH_LONG);
                            }
                            if (lng == 0) {
                                tip = Toast.makeText(game2.this, "To open a new level " + levelTimer +
                                        " more times get thanks (get to the victory screen)", Toast.LENGTH_LONG);
                                if (levelTimer == 1) {
                                    tip = Toast.makeText(game2.this, "To open a new level " + levelTimer +
                                            " more time get thanks (get to the victory screen)", Toast.LENGTH_LONG);
                                }
                            }
                            tipShow();
                        }
                    }

                    // At 0 the new level toast is shown and TipCheckNew keeps stage 8 from also
                    // unlocking a secret.
                    if (proGame > 0 & levelTimer == 0) {
                        TipCheckNew = 1;
                        if (tip != null) {
                            tip.cancel();
                        }
                        tip = Toast.makeText(game2.this, "Открыт новый уровень! Выйдите в меню выбора" +
                                " уровней, чтобы сыграть!", Toast.LENGTH_LONG);
                        if (lng == 0) {
                            tip = Toast.makeText(game2.this, "A new level is open! Go to the level selection menu" +
                                    " to play!", Toast.LENGTH_LONG);
                        }
                        tipShow();
                    }

                    // The level reaching 0 sets LevelUnlocked to its number times 10 plus 5, e.g.
                    // level 3 gives 35, which is then saved.
                    boolean saveLevel = false;
                    boolean e = false;
                    if (proGameT == 1) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 15;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 2) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 25;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 3) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 35;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 4) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 45;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 5) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 55;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 6) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 65;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 7) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 75;
                        saveLevel = true;
                    }
                    e = false;
                    if (proGameT == 8) {
                        e = true;
                    }
                    e = e & levelTimer == 0;
                    if (e) {
                        LevelUnlocked = 85;
                        saveLevel = true;
                    }

                    SharedPreferences.Editor editor = mSettings.edit();
                    if (saveLevel) {
                        editor.putInt("LevelUnlocked", LevelUnlocked);
                        editor.commit();
                    }

                    // A finished countdown becomes -1 so it is not processed again.
                    if (levelTimer == 0) {
                        levelTimer = -1;
                    }

                    // proGame is re-read from preferences and raised by 3 for every stage 0 that
                    // runs.
                    proGame = 0;
                    if (mSettings.contains("proGame")) {
                        proGame = mSettings.getInt("proGame", 0);
                    }
                    proGame += 3;
                    editor.putInt("proGame", proGame);
                    editor.commit();
                }

                // Stages 9 and 10 show nothing new, and the tap that brings restartL past 10 ends
                // the sequence.
                if (restartL > 10) {
                    boolean iwan = proGame == 3;
                    if (LevelUnlocked > 10) {
                        iwan = false;
                    }
                    // With proGame exactly 3 and LevelUnlocked at most 10 it leaves for the
                    // difficulty screen, finishing with a fade on devices with a memory class
                    // above 120 and exiting the process otherwise.
                    if (iwan) {
                        rl.setOnTouchListener(null);
                        SharedPreferences.Editor editor = mSettings.edit();
                        editor.putInt("animationV", 33 + 80);
                        editor.commit();
                        Intent intent = new Intent(game2.this, difficulty.class);
                        startActivity(intent);

                        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                        int memClass = am.getMemoryClass();
                        if (memClass > 120) {
                            overridePendingTransition(R.anim.fadein_slow, R.anim.fadeout_slow);
                            finish();
                            System.gc();
                        } else {
                            onPause();
                            System.exit(0);
                        }
                    } else {
                        // Otherwise the round restarts: state returns to revealing, restartL goes
                        // to -1 so the increment below gives 0, and WordNumber starts counting
                        // again from 0.
                        revealState = 0;
                        shownChars = 0;
                        restartL = -1;
                        WordNumber = 0;
                        ImageView back2 = (ImageView) this.findViewById(R.id.back2);
                        Animation anim2b = AnimationUtils.loadAnimation(this, R.anim._fadeout);
                        back2.startAnimation(anim2b);
                        back2.setVisibility(View.INVISIBLE);
                        if (proGameT == 5) {
                            TextView he1 = (TextView) findViewById(R.id.ComplementGoal);
                            String c1 = getResources().getString(R.color.c5_t1);
                            he1.setTextColor(Color.parseColor(c1));
                            TextView he2 = (TextView) findViewById(R.id.ComplementGoalAnim);
                            he2.setTextColor(Color.parseColor(c1));
                        }
                        if (proGameT == 7) {
                            String c1 = "#ffbe33";
                            TextView he1 = (TextView) findViewById(R.id.ComplementGoal);
                            he1.setTextColor(Color.parseColor(c1));
                            TextView he2 = (TextView) findViewById(R.id.ComplementGoalAnim);
                            he2.setTextColor(Color.parseColor(c1));
                        }
                        TextView complementGoal = (TextView) findViewById(R.id.ComplementGoal);
                        TextView complementGoalAnim = (TextView) findViewById(R.id.ComplementGoalAnim);
                        if (proGameT == 20) {
                            String colorM = "#FFFFFF";
                            if (mSettings.contains("ColorTop0")) {
                                colorM = mSettings.getString("ColorTop0", "");
                            }
                            complementGoal.setTextColor(Color.parseColor(colorM));
                            complementGoalAnim.setTextColor(Color.parseColor(colorM));
                        }
                        goal1.setVisibility(View.INVISIBLE);
                        goal1.startAnimation(anim2);
                        goal2.setVisibility(View.INVISIBLE);
                        goal2.startAnimation(anim2);
                        goal3.setVisibility(View.INVISIBLE);
                        goal3.startAnimation(anim2);
                        goal4.setVisibility(View.INVISIBLE);
                        goal4.startAnimation(anim2);
                        goal5.setVisibility(View.INVISIBLE);
                        goal5.startAnimation(anim2);
                        // The finished goal text is copied to the animation view and played out
                        // while the goal line shows a fixed message until the next reveal.
                        complementGoalAnim.setText(complementGoal.getText());
                        Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.anim_complement_goal);
                        complementGoalAnim.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        complementGoalAnim.startAnimation(anim3);
                        mHelloTextView = (TextView) findViewById(R.id.ComplementGoal);
                        mHelloTextView.setText("Всё не то, чем кажется...");
                        if (lng == 0) {
                            mHelloTextView.setText("Everything is not what it seems...");
                        }

                    }
                }

                // Every win stage picks a fresh target phrase into goalPhrase. It is cleaned the
                // same way as at the top, and level 17 replaces it with a fixed text. goalCursor
                // must not be empty.
                restartL++;
                shownChars = 0;
                Random random5 = new Random();
                // Определяем нужный id
                int row5 = random5.nextInt(goalCursor.getCount());
                goalCursor.moveToPosition(row5);
                // Устанавливаем (анимируем) тексты
                this.phrase = goalCursor.getString(goalCursor.getColumnIndex("complement"));
                //Определяем количество переносов
                testStr = phrase;
                lenOrig = testStr.length();
                repAll = phrase.replace("\n", ""); //исследуем всю строку
                lenRepAll = repAll.length();
                lineBreaks = lenOrig - lenRepAll;
                if (lineBreaks > 1) {
                    phrase = phrase.replace("\n", " -> ");
                }
                if (this.phrase.indexOf(" / ") > 1) {
                    this.phrase = phrase.substring(0, phrase.indexOf(" / "));
                }
                if (proGameT == 17) {
                    phrase = "2015 2015 2015";
                }
                goalPhrase = phrase;
            }

            // A short round (fewer hints than the jump to 10000) skips the win screen: the old
            // text plays out, the hints are hidden and a new target is chosen at once. WordNumber
            // is kept, so later rounds still reach 50.
            if (WordNumber < 1000 & WordNumber != 0) {
                revealState = 0;
                shownChars = 0;
                restartL = 0;
                TextView complementGoal = (TextView) findViewById(R.id.ComplementGoal);
                TextView complementGoalAnim = (TextView) findViewById(R.id.ComplementGoalAnim);

                complementGoalAnim.setText(complementGoal.getText());
                Animation anim3 = AnimationUtils.loadAnimation(this, R.anim.anim_complement_goal);
                complementGoalAnim.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                complementGoalAnim.startAnimation(anim3);

                Animation opAnim = AnimationUtils.loadAnimation(this, R.anim.anim_game2smove);
                for (int i = lastHiddenId + 1; i < id_t; i++) {
                    TextView kk = (TextView) this.findViewById(i);
                    kk.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    kk.startAnimation(opAnim);
                    kk.setVisibility(View.GONE);
                }
                // Moves the hidden range up to the last id so no hint is hidden twice.
                lastHiddenId = id_t - 1;

                Random random5 = new Random();
                int row5 = random5.nextInt(goalCursor.getCount());
                goalCursor.moveToPosition(row5);
                phrase = goalCursor.getString(goalCursor.getColumnIndex("complement"));
                //Определяем количество переносов
                testStr = phrase;
                lenOrig = testStr.length();
                repAll = phrase.replace("\n", ""); //исследуем всю строку
                lenRepAll = repAll.length();
                lineBreaks = lenOrig - lenRepAll;
                if (lineBreaks > 1) {
                    phrase = phrase.replace("\n", " -> ");
                }
                if (phrase.indexOf(" / ") > 1) {
                    phrase = phrase.substring(0, phrase.indexOf(" / "));
                }
                if (proGameT == 17) {
                    phrase = "2015 2015 2015";
                }
                goalPhrase = phrase;

            }
        }


        // The last character has been revealed. The button asks for one more tap, and setting
        // revealState = 3 means that next tap runs the win sequence in place of a reveal.
        if (revealState == 2) {
            btn5.setText("Нажмите, для победы");
            if (lng == 0) {
                btn5.setText("Press to win");
            }
            revealState = 3;
            // Counts completed phrases.
            WordGreat++;
        }
    }

	public void startStarsTimer() {
		// Starts at once with a 240 ms period; the caller must cancel any earlier timer first, as
		// onResume does.
		starsTimer = new Timer();
		starsTimer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {


				// The animations run on the UI thread since the task runs on the timer thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						final ImageView image1 = (ImageView) findViewById(R.id.starsEPmove);
						final ImageView image2 = (ImageView) findViewById(R.id.starsEPmoveU);
						Animation animR = AnimationUtils.loadAnimation(game2.this, R.anim.anim_game2move_r);
						Animation animL = AnimationUtils.loadAnimation(game2.this, R.anim.anim_game2move_l);

						/* cycles 0..19: right move at 0, left move at 10 */
						MoveDir = MoveDir + 1;
						// With 20 phases of 240 ms, each image drifts every 4.8 s, the two offset
						// by 2.4 s.
						if (MoveDir == 20) MoveDir = 0; 
						if (MoveDir == 0 ) image1.startAnimation(animR);
						if (MoveDir == 10) image2.startAnimation(animL);

					}
				});
			} 		
		}, 0, 240); /* repeat period in ms */

	}

	public void animal_sound(View view){
		// Starts from the saved state, toggles it unless Switch is 1, then sets all five effect
		// players and the win player to 0.7 or 0 volume. The players must exist, which onResume
		// ensures before it calls this through performClick.
		if (mSettings.contains("SoundA")) SoundA = mSettings.getInt("SoundA", 0);

		if (Switch == 0) { 
			SoundA++;
			if (SoundA > 1) { SoundA = 0; }
		}
		Switch = 0;
		final ImageView image = (ImageView) findViewById(R.id.g_SoundAnimal);
		if (SoundA == 0) { player.setVolume(0.7f, 0.7f); player1.setVolume(0.7f, 0.7f); player2.setVolume(0.7f, 0.7f); player3.setVolume(0.7f, 0.7f); player4.setVolume(0.7f, 0.7f); playerM.setVolume(0.7f, 0.7f); image.setImageResource(R.drawable.sound_animal0); }
		if (SoundA == 1) { player.setVolume(0f, 0f); player1.setVolume(0f, 0f); player2.setVolume(0f, 0f); player3.setVolume(0f, 0f); player4.setVolume(0f, 0f); playerM.setVolume(0f, 0f); image.setImageResource(R.drawable.sound_animal1); }
		// The new state is saved so the next resume restores it.
		SharedPreferences.Editor ed = mSettings.edit();
		ed.putInt("SoundA", SoundA);
		ed.commit();
	}

	public void main_sound(View view){
		// Same pattern as animal_sound for the background music, stored under the key SoundM0 and
		// switching between full volume and silence.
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

	private void showImage(int imageId, int viewId){

		final ImageView image = (ImageView) findViewById(viewId);

		// On API 29 and newer the resource is set directly; older versions load it through Glide
		// with animations off.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

			image.setImageResource(imageId);

		} else {

			Glide.with(this).load(imageId).dontAnimate().into(image);
		}

	}

	public void smooth() {
		ActivityManager am = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE));
		// Memory classes above 255 always finish with a fade; from 120 upward the process exits on
		// launches where ExitU is 0 and finishes otherwise; below 120 it always exits. For example
		// a device with memory class 192 exits on every third launch.
		if 		(am.getMemoryClass() > 255) { overridePendingTransition(R.anim.fadein, R.anim.fadeout); finish(); }
		else if	(am.getMemoryClass() >= 120 & ExitU != 0 ) { overridePendingTransition(R.anim.fadein, R.anim.fadeout); finish(); }
		else if	(am.getMemoryClass() >= 120 & ExitU == 0 ) { onPause(); System.exit(0); }
		else 	if (am.getMemoryClass() < 120) { onPause(); System.exit(0); }

	}

	public void onButtonBack(View v) {

		// The on-screen back button behaves exactly like the system back key.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// AdSkip 0 calls CheckAds; 5 or 10 leaves for the level list, or for the main menu on
		// level marker 10 with proGame below 3, or for the free mode screen from the custom level,
		// then closes through smooth().
		if (AdSkip == 0){ CheckAds(); }
		if (AdSkip == 5 | AdSkip == 10) {
			Intent intent = new Intent(this, game2l.class);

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

	/**
	 * Called from onBackPressed only when AdSkip is 0.
	 */
	public void CheckAds(){  }

}
