package com.ixvoro.you;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class game2 extends Activity implements View.OnTouchListener {

    public static Typeface Regular, bold;
    public static Typeface ArrowGod;
    private static final int MAX_CLICK_DURATION = 700;
    MediaPlayer player, player4, player1, player2, player3, playerWinter;
    MediaPlayer playerM;
    public static Typeface myTypeface;
    Cursor Scursor;
    private Timer StarsFinA;
    int bob;
    int count13;
    Cursor cursor;
    int da;
    String dawa;
    DB db;
    float dpHeight;
    float dpWidth;
    int gender;
    Handler handlerX;
    private int hockma;
    ImageView ivSupport123;
    ImageView ivSupport456;
    String kawa;
    private TextView mHelloTextView;
    private ImageSwitcher mImageSwitcher;
    private ShakeEventListener mSensorListener;
    private SensorManager mSensorManager;
    private SharedPreferences mSettings;
    float mX;
    float mY;
    String mawa;
    View rl;
    private Timer speedT;
    private long startClickTime;
    private Toast tip;
    int restartL = 0;
    int casper = 70;
    String mCoords = "";
    int proGameT = 1;
    int LoveOption = 0;
    int ModeOption = 0;
    int id_t = 13333;
    int id_R = 13333;
    int animChange = 0;
    int ghost = 13332;
    int SpeedCounter = 0;
    int SpeedOld = 0;
    int SpeedO1 = 0;
    int SpeedO2 = 0;
    int SpeedO3 = 0;
    int SpeedO4 = 0;
    int SpeedJ = 0;
    int Lamp = 0;
    int Premium = 0;
    int lng = 0;
    int ExitU = 0;
    int proGame = 0;
    int ReLaunch = 0;
    String YourName = "\u041c\u0438\u043b\u0430\u0445\u0430";
    int levelTimer = -1;
    int LevelUnlocked = 10000;
    int[] ScoreTable = new int[1000];
    int SpeedRank = 0;
    int SpeedCheck = 0;
    int ColorM = 1;
    int TrueEnding = 0;
    int GameLover = 0;
    int Musi = 0;
    int TipCheckNew = 0;
    int StopGame = 0;
    float lX = 0.0F;
    float lY = 0.0F;
    float leftX = 0.0F;
    float leftY = 0.0F;
    float rightX = 0.0F;
    float rightY = 0.0F;
    float downX = 0.0F;
    float downY = 0.0F;
    float upX = 0.0F;
    float upY = 0.0F;
    int moveTimer = 6;
    int moveTimerA = 20;
    int flag1 = 0;
    int flag2 = 0;
    int flag3 = 0;
    int flag4 = 0;
    int regL = 0;
    int regR = 0;
    int regD = 0;
    int regU = 0;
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
    int Chain = 1;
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
    int OOO = 0;
    int SuperMove = 0;
    int BasicMove = 0;
    int WordGreat = 0;
    int GreatBonus = 0;
    String SeqC = ";;;;;";
    int HeightT = 0;
    int[] HeightN = new int[10];
    int AnimDir = 0;
    int mur = 0;
    int ColorC = 0;
    int fruitN = 0;
    int animN = 0;
    int MusicPosition = 0;
    int WordNumber = -1;
    int[] UnlockS = new int[301];
    int RepeatR = 0;
    int playerS = 0;
    int ehCounter = 0;
    int MoveDir = -1;
    int SoundM1 = 0;
    int SoundA = 0;
    int Switch = 0;
    int AdSkip = 5;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated by this
        // activity. It has to happen here, before any layout is inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game2);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts pixels to density-independent units. For example, 1920 px at density 3.0 gives
        // 640 dp.
        dpHeight = metrics.heightPixels / metrics.density;
        dpWidth = metrics.widthPixels / metrics.density;

        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        String language = Locale.getDefault().getLanguage();
        // Only a Russian system locale sets lng to 1. Every other language keeps 0 and gets the
        // English texts below.
        if (language.equals("ru")) {
            lng = 1;
        }
        SharedPreferences.Editor editor = mSettings.edit();
        Button b = (Button) findViewById(R.id.button);
        b.setSoundEffectsEnabled(false);

        // Cycles through 0..2 on every launch
        if (mSettings.contains("ExitU")) {
            // When the key is absent, ExitU keeps its field value of 0, so the first launch stores
            // 1.
            ExitU = mSettings.getInt("ExitU", 0);
        }
        // Steps 0 → 1 → 2 → 0. Any stored value above 1 wraps back to 0.
        ExitU++;
        if (ExitU > 2) {
            ExitU = 0;
        }
        editor.putInt("ExitU", ExitU);
        // commit() writes synchronously, so the new ExitU is already on disk before the layout
        // setup continues.
        editor.commit();

        // The layout holds the Russian texts, and only the English ones are overwritten here.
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
        da = 0;
        hockma = 0;
        bob = R.id.button;
        ivSupport123 = (ImageView) findViewById(R.id.ivSupport123);
        ivSupport456 = (ImageView) findViewById(R.id.ivSupport456);
        // Hardware layers let alpha and transform animations on these images run without redrawing
        // the views each frame.
        ivSupport123.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ivSupport456.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Regular = Typeface.createFromAsset(getAssets(), "pixel_font.ttf");
        ArrowGod = Typeface.createFromAsset(getAssets(), "eyecic.ttf");

        myTypeface = Typeface.createFromAsset(getAssets(), "nautilus.otf");
        bold = Typeface.create(myTypeface, Typeface.BOLD);
        ((TextView) findViewById(R.id.ComboMove)).setTypeface(ArrowGod);

        // Setting font to TextView

        ((TextView) findViewById(R.id.LampText)).setTypeface(Regular);
        TextView textView = (TextView) findViewById(R.id.ComplementGoal);
        TextView textView2 = (TextView) findViewById(R.id.ComplementGoalAnim);
        textView.setTypeface(bold);
        textView2.setTypeface(bold);
        float radius = 7;
        textView.setShadowLayer(radius, 0, 0, Color.parseColor("#FFFFFFFF"));
        textView2.setShadowLayer(radius, 0, 0, Color.parseColor("#FFFFFFFF"));
        ((TextView) findViewById(R.id.tadam)).setText("Hello!\nHello!");
        db = new DB(this);
        db.open();
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);

        // Both animations last 300 ms, so each image switch is a cross-fade with the old image
        // fading out while the new one fades in.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(300);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(300);
        mImageSwitcher.setInAnimation(fadeIn);
        mImageSwitcher.setOutAnimation(fadeOut);
        // Sets the star image before the stored preferences are read.
        yohoho(R.drawable.stars_eh100, R.id.starsEH);
        // ReLaunch is overwritten with 113 on every creation, whatever value it held before.
        editor.putInt("ReLaunch", 113);
        editor.commit();
        // Cancels a toast that is still showing, so two music captions never overlap.
        if (tip != null) {
            tip.cancel();
        }
        if (mSettings.contains("proGameT")) {
            // Without a stored value, proGameT stays at its field default of 1.
            proGameT = mSettings.getInt("proGameT", 0);
        }
        Random rand = new Random();
        // nextInt(5) returns 0 to 4, and each value maps to exactly one track title below.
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
            // Blanked here for Musi 1 to 4, then refilled by the matching check below, so musicT
            // is never left empty.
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

        // For proGameT 10 and 17, a fixed track title replaces the random one.
        if (proGameT == 10) {
            musicT = musicPrefix + "Keys of Moon - Towards New Horizons";
        }
        if (proGameT == 17) {
            musicT = musicPrefix + "Electronic Senses - Love to Know";
        }
        // With proGameT equal to 20, no music caption is created or shown.
        if (proGameT != 20) {
            tip = Toast.makeText(this, musicT, Toast.LENGTH_LONG);
            tipShow();
        }

    }


    /**
     * Precondition: tip must already hold a toast, because it is dereferenced without a null
     * check.
     */
    public void tipShow() {
        // The lookup of the toast's message view may return null, in which case the text keeps its
        // default alignment and the toast is still shown.
        TextView v = (TextView) tip.getView().findViewById(android.R.id.message);
        if (v != null) {
            v.setGravity(Gravity.CENTER);
        }
        tip.show();
    }

}
