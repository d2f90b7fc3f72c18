/*
 * Lets the player build a custom level: a background image, a victory picture, nine message texts,
 * a music track, message colours, a hero and a backdrop style. All of it is saved in the private
 * "mysettings" preferences and in a BestU folder on external storage, and onSaveO then starts
 * game2. The screens are not separate activities but groups of views in one layout whose
 * visibility the button handlers swap, so each handler must leave a group fully shown or fully
 * hidden. CreateM decides whether an image pick writes the game background or the victory picture,
 * and MusicPick decides whether a picker result is an image or a track. onResume restarts the star
 * timer and the music that onPause tears down, and it replays stored colours, style and sound
 * state.
 */
package com.ixvoro.you;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.skydoves.colorpickerpreference.ColorEnvelope;
import com.skydoves.colorpickerpreference.ColorListener;
import com.skydoves.colorpickerpreference.ColorPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Single activity whose fields are reset in onCreate and refreshed from preferences in onResume,
 * so values stored by other screens are picked up each time it returns to the front.
 */
public class free_mode extends Activity {
    /**
     * Request code for the image picker. SELECT_MUSIC has the same value 1, so onActivityResult
     * uses MusicPick, not the request code, to tell the two results apart.
     */
    private static int RESULT_LOAD_IMG = 1;
    private final int SELECT_MUSIC = 1;
    /**
     * The toast now on screen. It is kept so each new message can cancel the previous one instead
     * of queuing behind it, and so onPause can dismiss it.
     */
    Toast tip;
    /**
     * Number of times this screen has been resumed, persisted under startTimesFree; the intro tip
     * appears only while it is 1 or 2.
     */
    int startTimesFree;
    /**
     * Created by startStarsTimer in every onResume, then cancelled and cleared in onPause. Without
     * that pairing, each resume would add one more timer driving the same star animation.
     */
    private Timer starsTimer;
    /**
     * File path of the picked image, read from the media DATA column in onActivityResult and
     * passed to BitmapFactory.decodeFile.
     */
    String imgDecodableString;
    /**
     * Canonical path of the full-size output file of the latest image pick.
     */
    String filePath;
    /**
     * Private preferences named mysettings, the store for every setting written here and read back
     * in onResume and ChangeTexts.
     */
    private SharedPreferences mSettings;
    /**
     * CreateM is 0 while editing the game background and 1 while editing the victory picture.
     * MusicPick is 1 only while a music pick is pending. ColorD picks which colour key the colour
     * dialog writes.
     */
    int gender, lng, proGame, MoveIt, MoveDir, CreateM, soundB, SoundX,
            styleB, MusicPick, ColorD;
    /**
     * ColorM is the hero index 0 to 7 chosen in the hero list and saved under ColorM; ColorT is
     * only read from preferences in this class.
     */
    int ColorT, ColorM;
    /**
     * Empty until onResume fills it from the FreeImage preference.
     */
    String FreeImage;
    /**
     * Looping background music player. It is null after onPause or after a stop in
     * imageButtonSound, and both places check for null before releasing it.
     */
    MediaPlayer BackPlayer;
    special_f music_back;
    String YourName = "Милаха";
    /**
     * Placeholder put into any of the nine text editors that has no saved ST1 to ST9 value;
     * ChangeTexts swaps it for an English placeholder when lng is 0.
     */
    String defaultText = "Пустая строка";
    /**
     * customText1 to customText9 map one to one onto the nine editors etText1 to etText9 and onto
     * the preference keys ST1 to ST9.
     */
    String customText1 = defaultText;
    String customText2 = defaultText;
    String customText3 = defaultText;
    String customText4 = defaultText;
    String customText5 = defaultText;
    String customText6 = defaultText;
    String customText7 = defaultText;
    String customText8 = defaultText;
    String customText9 = defaultText;

    /**
     * Wraps the base context with CalligraphyContextWrapper so the Calligraphy library can apply
     * its configured fonts to the views this activity inflates; it has to happen here, before
     * setContentView inflates anything.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Resets every state field and, when the device language is not Russian, relabels the layout's
     * buttons in English. Preference values are not read here but in onResume, which runs after
     * this and again on every return to the screen.
     */
    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_mode);
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        gender = 1;
        proGame = 0;
        MoveIt = 0;
        MoveDir = 0;
        CreateM = 0;
        soundB = 0;
        lng = 0;
        SoundX = 0;
        ColorT = 0;
        MusicPick = 0;
        ColorM = 0;
        FreeImage = "";
        ColorD = 0;
        // getLanguage returns only the language part of the locale, so every Russian regional
        // variant sets lng to 1 and every other language leaves it 0.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equals("ru")) {lng = 1;}
        // When lng is 0 the visible labels are rewritten in English; for Russian the layout's own
        // labels stay.
        if (lng == 0) {
            Button Choose1 = (Button) findViewById(R.id.ButtonImage);
            Choose1.setText("Load background for the game");
            TextView TWin1 = (TextView) findViewById(R.id.textViewGender);
            TWin1.setText("Have a nice game!");
            Button ChangeM1 = (Button) findViewById(R.id.ChangeMode);
            ChangeM1.setText("More settings");
            Button ChangeT1 = (Button) findViewById(R.id.ChangeTexts);
            ChangeT1.setText("Customize texts");
            Button ApplyT1 = (Button) findViewById(R.id.ApplyTexts);
            ApplyT1.setText("Apply settings");
            Button CancelT1 = (Button) findViewById(R.id.CancelTexts);
            CancelT1.setText("Cancel");
            Button ChangeSound = (Button) findViewById(R.id.ChangeSound);
            ChangeSound.setText("Load music");
            Button CM8 = (Button) findViewById(R.id.ColorTop);
            CM8.setText("Top message color");
            CM8 = (Button) findViewById(R.id.ColorWin);
            CM8.setText("Text color on the victory screen");
            CM8 = (Button) findViewById(R.id.ColorM1);
            CM8.setText("Color 1 (main messages)");
            CM8 = (Button) findViewById(R.id.ColorM2);
            CM8.setText("Color 2");
            CM8 = (Button) findViewById(R.id.ColorM3);
            CM8.setText("Color 3");
            CM8 = (Button) findViewById(R.id.ColorM4);
            CM8.setText("Color 4");
            CM8 = (Button) findViewById(R.id.ColorM5);
            CM8.setText("Color 5");
            CM8 = (Button) findViewById(R.id.ColorS1);
            CM8.setText("Upper message shadow color");
            CM8 = (Button) findViewById(R.id.ColorS2);
            CM8.setText("Main message shadow color");
            CM8 = (Button) findViewById(R.id.ColorReturn);
            CM8.setText("Return");
            CM8 = (Button) findViewById(R.id.ColorMain);
            CM8.setText("Message colors");
            ChangeM1 = (Button) findViewById(R.id.HeroMain);
            ChangeM1.setText("Choose a character");
            ChangeM1 = (Button) findViewById(R.id.onSaveO);
            ChangeM1.setText("Start the Game!");
            ChangeM1 = (Button) findViewById(R.id.ButtonBack);
            ChangeM1.setText("Go back!");
            TextView textViewColor = (TextView) findViewById(R.id.textColorM);
            textViewColor.setText("Click on the hero you like!");
        }
        startTimesFree = 0;
        soundB = 0;
        styleB = 0;
        // The question button's background is a frame animation; it is set as background and then
        // started explicitly, because an AnimationDrawable does not run by itself.
        ImageButton imageButton = (ImageButton) findViewById(R.id.imageButtonQuestion);
        imageButton.setBackgroundResource(R.anim.qanim2002);
        AnimationDrawable frameAnimation = (AnimationDrawable) imageButton.getBackground();
        frameAnimation.start();
    }

    /**
     * Stops everything that keeps running while the screen is not in front: the toast, the music
     * player and the star timer. The player is released and nulled so imageButtonSound and a later
     * onPause see it as stopped. smooth, onButtonBack and onBackPressed also call this method
     * directly before System.exit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (tip != null) tip.cancel();
        if (BackPlayer != null) {
            // reset returns the player to its idle state before release; after release the object
            // cannot be reused, hence the null.
            BackPlayer.reset();
            BackPlayer.release();
            BackPlayer = null;
        }
        if (starsTimer != null) {
            starsTimer.cancel();
            starsTimer = null;
        }
    }

    /**
     * Shows the saved half-size preview for the image being edited: easy_background_mini.JPEG
     * while CreateM is 0 and easy_background0_mini.JPEG while it is 1. When the file is missing,
     * the ImageView keeps whatever it showed before.
     */
    @Override
    protected void onStart() {
        super.onStart();
        File direct;
        ImageView imageViewA = (ImageView) findViewById(R.id.ImageA);
        // The same BestU folder that onActivityResult writes to and ChangeMode reads from; all
        // three must agree on the path and the file names.
        String url = Environment.getExternalStorageDirectory().toString() + "/BestU/";
        if (CreateM == 0) {
            direct = new File(url, "easy_background_mini.JPEG");
            if (direct.exists()) {
                imageViewA.setImageURI(Uri.parse(url + "easy_background_mini.JPEG"));
            }
        }
        if (CreateM == 1) {
            direct = new File(url, "easy_background0_mini.JPEG");
            if (direct.exists()) {
                imageViewA.setImageURI(Uri.parse(url + "easy_background0_mini.JPEG"));
            }
        }
    }

    /**
     * Restarts the star animation, reloads the stored style, hero, colour and sound state,
     * rebuilds the hero list and counts visits for the intro tip. onPause dropped the timer and
     * the player, so both are recreated here on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ImageView imageview = (ImageView) findViewById(R.id.starsEPmove);
        ImageView imageview1 = (ImageView) findViewById(R.id.starsEPmoveU);
        ActivityManager actibutManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int MemoryValue = actibutManager.getMemoryClass();
        // getMemoryClass gives the per-app heap limit in megabytes. Only devices allowing more
        // than 60 get the stars_e3 drawable; others keep the image set in the layout.
        if (MemoryValue > 60) {
            imageview.setImageResource(R.drawable.stars_e3);
            imageview1.setImageResource(R.drawable.stars_e3);
        }
        // Hardware layers let the translate animations that the timer starts move the star images
        // without redrawing their content on each frame.
        imageview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        imageview1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        startStarsTimer();
        if (mSettings.contains("styleB")) {styleB = mSettings.getInt("styleB", 0);}
        if (mSettings.contains("proGame")) {proGame = mSettings.getInt("proGame", 0);}
        if (mSettings.contains("ColorM")) {ColorM = mSettings.getInt("ColorM", 0);}
        if (mSettings.contains("ColorT")) {ColorT = mSettings.getInt("ColorT", 0);}
        if (mSettings.contains("FreeImage")) {FreeImage = mSettings.getString("FreeImage", "");}
        Button CMain = (Button) findViewById(R.id.ColorTop);
        Button CWin = (Button) findViewById(R.id.ColorWin);
        Button CM1 = (Button) findViewById(R.id.ColorM1);
        Button CM2 = (Button) findViewById(R.id.ColorM2);
        Button CM3 = (Button) findViewById(R.id.ColorM3);
        Button CM4 = (Button) findViewById(R.id.ColorM4);
        Button CM5 = (Button) findViewById(R.id.ColorM5);
        Button CS1 = (Button) findViewById(R.id.ColorS1);
        Button CS2 = (Button) findViewById(R.id.ColorS2);
        // Colour strings are written by ColorDialog as # followed by the picker's hex colour, the
        // form Color.parseColor reads. An absent key leaves the button's layout colour.
        if (mSettings.contains("ColorTop0")) {CMain.setTextColor(Color.parseColor(mSettings.getString("ColorTop0", "")));}
        if (mSettings.contains("ColorWin")) {CWin.setTextColor(Color.parseColor(mSettings.getString("ColorWin", "")));}
        if (mSettings.contains("ColorM1")) {CM1.setTextColor(Color.parseColor(mSettings.getString("ColorM1", "")));}
        if (mSettings.contains("ColorM2")) {CM2.setTextColor(Color.parseColor(mSettings.getString("ColorM2", "")));}
        if (mSettings.contains("ColorM3")) {CM3.setTextColor(Color.parseColor(mSettings.getString("ColorM3", "")));}
        if (mSettings.contains("ColorM4")) {CM4.setTextColor(Color.parseColor(mSettings.getString("ColorM4", "")));}
        if (mSettings.contains("ColorM5")) {CM5.setTextColor(Color.parseColor(mSettings.getString("ColorM5", "")));}
        if (mSettings.contains("ColorS1")) {CS1.setTextColor(Color.parseColor(mSettings.getString("ColorS1", "")));}
        if (mSettings.contains("ColorS2")) {CS2.setTextColor(Color.parseColor(mSettings.getString("ColorS2", "")));}
        System.gc();
        // Eight hero images in list order. The tapped position 0 to 7 becomes ColorM, so
        // reordering this array changes which hero each stored ColorM refers to.
        final int[] R_IMG_IDS = new int[]{R.drawable.baby_cat_m, R.drawable.cat1, R.drawable.dog1m,
                R.drawable.pig1m, R.drawable.c_minni1m, R.drawable.c_walrus1m,
                R.drawable.c_donkey1m, R.drawable.c_suri1m};
        ListView lvHeroes = (ListView) findViewById(R.id.lvData);
        List<HashMap<String, String>> heroData = new ArrayList<>();
        // The bound 8 matches the length of R_IMG_IDS; adding a hero means changing both.
        for (int list = 0; list < 8; list++) {
            HashMap<String, String> hm = new HashMap<>();
            // SimpleAdapter binds a string to an ImageView by parsing it as an integer resource
            // id, so the id is stored as its decimal string.
            hm.put("color01", Integer.toString(R_IMG_IDS[list]));
            heroData.add(hm);
        }
        String[] fromColor = new String[]{"color01"};
        int[] toColor = new int[]{R.id.color_img};
        SimpleAdapter heroAdapter = new SimpleAdapter(getBaseContext(), heroData,
                R.layout.items_color, fromColor, toColor);
        lvHeroes.setAdapter(heroAdapter);
        lvHeroes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Leaves the hero list: hides the list and its hint, brings back the main controls,
            // then saves the chosen hero at once with commit.
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {
                Button ImgButton = (Button) findViewById(R.id.ButtonImage);
                ImgButton.setVisibility(View.VISIBLE);
                ImageView ImgAll = (ImageView) findViewById(R.id.ImageA);
                ImgAll.setVisibility(View.VISIBLE);
                TextView textViewColor = (TextView) findViewById(R.id.textColorM);
                textViewColor.setVisibility(View.GONE);
                ListView lvHeroes = (ListView) findViewById(R.id.lvData);
                lvHeroes.setVisibility(View.GONE);
                Button ChangeModeB = (Button) findViewById(R.id.ChangeMode);
                ChangeModeB.setVisibility(View.VISIBLE);
                Button ChangeHC = (Button) findViewById(R.id.ColorMain);
                ChangeHC.setVisibility(View.VISIBLE);
                Button ChangeHM = (Button) findViewById(R.id.HeroMain);
                ChangeHM.setVisibility(View.VISIBLE);
                Button OnS = (Button) findViewById(R.id.onSaveO);
                OnS.setVisibility(View.VISIBLE);
                // Together, these eight checks make ColorM equal to position; for example, a tap
                // on the third row, position 2, saves ColorM 2. A position outside 0 to 7 would
                // keep the old value.
                if (position == 0) ColorM = 0;
                if (position == 1) ColorM = 1;
                if (position == 2) ColorM = 2;
                if (position == 3) ColorM = 3;
                if (position == 4) ColorM = 4;
                if (position == 5) ColorM = 5;
                if (position == 6) ColorM = 6;
                if (position == 7) ColorM = 7;
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putInt("ColorM", ColorM);
                editor.commit();
            }
        });
        RelativeLayout wins_layout = (RelativeLayout) findViewById(R.id.wins_layout);
        // styleB picks one of six backdrops; a value outside 0 to 5 leaves the layout's own
        // background.
        if (styleB == 0) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
        if (styleB == 1) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        if (styleB == 2) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        if (styleB == 3) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        if (styleB == 4) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        if (styleB == 5) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        // soundB is a toggle counter whose parity decides what the next imageButtonSound call
        // does. The stored value is incremented once here and the sound button is then clicked in
        // code, which replays the last state. Trace: stored 2, left after a tap that started
        // music, becomes 3; the click sees an odd value, starts music and ends at 4. Stored 1
        // becomes 2, and the click stops music and ends at 3. With no stored value, 0 becomes 1,
        // so music starts by default.
        if (mSettings.contains("soundB")) {soundB = mSettings.getInt("soundB", 0);}
        soundB++;
        // SoundX = 1 keeps the simulated click below from saving soundB
        SoundX = 1;
        ImageView play = (ImageView)findViewById(R.id.imageButtonSound);
        // Sound effects are muted only around the simulated click so it makes no tap sound; real
        // taps keep the click sound.
        play.setSoundEffectsEnabled(false);
        play.performClick();
        play.setSoundEffectsEnabled(true);
        // The counter is saved before the check, so the tip shows on the first and second resume
        // only, counted across app restarts.
        if (mSettings.contains("startTimesFree")) {startTimesFree = mSettings.getInt("startTimesFree", 0);}
        startTimesFree++;
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("startTimesFree", startTimesFree);
        editor.commit();
        if (startTimesFree <= 2) {
            if (tip != null) {tip.cancel();}
        tip = Toast.makeText(this, "Здесь можно настроить собственный уровень " +
                "- со своим фоном, текстами и музыкой! Дерзайте!", Toast.LENGTH_SHORT);
        // The Russian toast is built first and replaced when lng is 0; only one of the two is
        // shown.
        if (lng == 0) tip = Toast.makeText(this, "Here you can create your own level " +
                "- with your own background, words and music!", Toast.LENGTH_SHORT);
        tipShow();
        }
        // gender keeps its onCreate value 1 and YourName keeps its initial string when their keys
        // are missing.
        if (mSettings.contains("gender")) {gender = mSettings.getInt("gender", 0);}
        if (mSettings.contains("YourName")) {YourName = mSettings.getString("YourName", "");}

}
    /**
     * Shows tip with its message centred; tip must already be set. The null check skips the
     * centring when the toast's view has no android.R.id.message text view.
     */
    public void tipShow() {
        View view = tip.getView();
        TextView text = view.findViewById(android.R.id.message);
        if (text != null) {
            text.setGravity(Gravity.CENTER);
        }
        tip.show();
    }

    /**
     * Shows the intro tip again on demand, whatever startTimesFree is, after cancelling any toast
     * still on screen.
     */
    public void imageButtonQuestion (View v) {
        if (tip != null) {tip.cancel();}
        String text = "Здесь можно настроить собственный уровень " +
                        "- со своим фоном, текстами и музыкой! Дерзайте!";
        if (lng == 0) {text = "Here you can create your own level " +
                        "- with your own background, words and music!";}
        tip = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        tipShow();
    }

    // Even soundB stops the music, odd soundB starts a random track
    public void imageButtonSound (View v) {
        // Each call flips the state because soundB is incremented at the end, so successive taps
        // alternate between the two branches. Example: soundB 3 starts a track and becomes 4; the
        // next tap sees 4, stops the music and becomes 5.
        ImageButton sound = (ImageButton) findViewById(R.id.imageButtonSound);
        if (soundB % 2 == 0) {
            if (BackPlayer!=null) {
                BackPlayer.reset();
                BackPlayer.release();
                BackPlayer = null;
            }
            sound.setBackgroundResource(R.drawable.soundo);
        }
        if (soundB % 2 ==1) {
            // The old player is released before a new one is created, so the old track stops
            // before the new one starts.
            if (BackPlayer!=null) {
                BackPlayer.release();
            }
            // special_f.music_random1 runs first, and special_f.special_m1 is then passed as the
            // raw resource id for the new player.
            special_f.music_random1();
            BackPlayer = MediaPlayer.create(this, special_f.special_m1);
            BackPlayer.setLooping(true);
            // 0.81 on both channels keeps the music a little below full volume.
            BackPlayer.setVolume(0.81f, 0.81f);
            BackPlayer.start();
            sound.setBackgroundResource(R.drawable.sound);
        }
        soundB++;
        // Only real taps persist soundB. The programmatic click from onResume runs with SoundX set
        // to 1, so it does not rewrite the stored value. SoundX is cleared afterwards so the next
        // tap saves again.
        if (SoundX == 0) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("soundB", soundB);
            editor.commit();
        }
        SoundX = 0;
    }
    /**
     * Ticks every 100 ms after a 100 ms delay on the Timer's own thread and hops to the UI thread,
     * because views and animations may only be touched there. MoveIt counts ticks, and an
     * animation starts on tick 1 and on every 50th tick, about every 5 seconds. MoveDir is
     * incremented before use and wraps at 2, so the first run animates starsEPmoveU, the next
     * starsEPmove, and so on in turn.
     */
    public void startStarsTimer() {
        starsTimer = new Timer();
        starsTimer.scheduleAtFixedRate(
                new TimerTask() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                MoveIt = MoveIt + 1;
                                // The single | evaluates both int tests, which gives the same
                                // result as || here.
                                if (MoveIt == 1 | MoveIt % 50 == 0) {
                                    ImageView img1 = (ImageView) findViewById(R.id.starsEPmove);
                                    ImageView img1U = (ImageView) findViewById(R.id.starsEPmoveU);
                                    // Both animations are loaded on each trigger, so every start
                                    // gets a fresh Animation instance.
                                    Animation moveStarsR = AnimationUtils.loadAnimation(free_mode.this, R.anim.anim_game2_move_ur1);
                                    Animation moveStarsU = AnimationUtils.loadAnimation(free_mode.this, R.anim.anim_game2_move_ur2);
                                    MoveDir++;
                                    if (MoveDir == 2) MoveDir = 0;
                                    if (MoveDir == 0) {
                                        img1.startAnimation(moveStarsR);
                                    }
                                    if (MoveDir == 1) {
                                        img1U.startAnimation(moveStarsU);
                                    }
                                }
                            }
                        });
                    }
                },
                100, 100
        );
    }
    /**
     * Steps styleB to the next backdrop, skipping locked ones, then applies and saves it. Style 3
     * needs a non-zero gift1C and style 4 a non-zero gift2C in preferences. Trace with both at 0:
     * 2 goes to 3, then 4, then 5, and the wrap sets 0. With only gift1C set, 2 goes to 3, and the
     * next tap goes from 3 through 4 and 5 back to 0. Because of the wrap above 4, this method
     * never leaves styleB at 5.
     */
    public void imageButtonStyle (View v) {
        RelativeLayout wins_layout = (RelativeLayout) findViewById(R.id.wins_layout);
        styleB++;
        int gift1C = 0;
        if (mSettings.contains("gift1C")) {gift1C = mSettings.getInt("gift1C", 0);}
        int gift2C = 0;
        if (mSettings.contains("gift2C")) {gift2C = mSettings.getInt("gift2C", 0);}
        // The two checks must run in this order: a style 3 skipped for gift1C becomes 4 and is
        // then checked against gift2C.
        if ((gift1C == 0) & (styleB == 3)) styleB = 4;
        if ((gift2C == 0) & (styleB == 4)) styleB = 5;
        if (styleB > 4) styleB = 0;
        if (styleB == 0) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
        if (styleB == 1) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        if (styleB == 2) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        if (styleB == 3) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        if (styleB == 4) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        if (styleB == 5) wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("styleB", styleB);
        editor.commit();
    }

    /**
     * Each colour button puts into ColorD the key the dialog will write and opens the shared
     * dialog: 0 ColorTop0, 10 ColorWin, 1 to 5 ColorM1 to ColorM5, 6 ColorS1, 7 ColorS2.
     */
    public void ColorTop (View v) {
        ColorD = 0;
        ColorDialog();
    }
    public void ColorWin (View v) {
        ColorD = 10;
        ColorDialog();
    }
    public void ColorM1 (View v) {
        ColorD = 1;
        ColorDialog();
    }
    public void ColorM2 (View v) {
        ColorD = 2;
        ColorDialog();
    }
    public void ColorM3 (View v) {
        ColorD = 3;
        ColorDialog();
    }
    public void ColorM4 (View v) {
        ColorD = 4;
        ColorDialog();
    }
    public void ColorM5 (View v) {
        ColorD = 5;
        ColorDialog();
    }
    public void ColorS1 (View v) {
        ColorD = 6;
        ColorDialog();
    }
    public void ColorS2 (View v) {
        ColorD = 7;
        ColorDialog();
    }

    /**
     * Switches to the colour screen by hiding the main controls and showing the nine colour
     * buttons and Return. ColorReturn undoes exactly this set of views, so a view added here must
     * be added there too.
     */
    public void ColorMain (View v) {
        Button ChangeModeB = (Button) findViewById(R.id.ChangeMode);
        ChangeModeB.setVisibility(View.GONE);
        Button ImgButton = (Button) findViewById(R.id.ButtonImage);
        ImgButton.setVisibility(View.GONE);
        ImageView ImgAll = (ImageView) findViewById(R.id.ImageA);
        ImgAll.setVisibility(View.GONE);

        Button ChangeHC = (Button) findViewById(R.id.ColorMain);
        ChangeHC.setVisibility(View.GONE);

        Button ChangeHM = (Button) findViewById(R.id.HeroMain);
        ChangeHM.setVisibility(View.GONE);

        Button OnS = (Button) findViewById(R.id.onSaveO);
        OnS.setVisibility(View.GONE);

        Button CMain = (Button) findViewById(R.id.ColorTop);
        CMain.setVisibility(View.VISIBLE);
        Button CWin = (Button) findViewById(R.id.ColorWin);
        CWin.setVisibility(View.VISIBLE);

        Button CM1 = (Button) findViewById(R.id.ColorM1);
        CM1.setVisibility(View.VISIBLE);
        Button CM2 = (Button) findViewById(R.id.ColorM2);
        CM2.setVisibility(View.VISIBLE);
        Button CM3 = (Button) findViewById(R.id.ColorM3);
        CM3.setVisibility(View.VISIBLE);
        Button CM4 = (Button) findViewById(R.id.ColorM4);
        CM4.setVisibility(View.VISIBLE);
        Button CM5 = (Button) findViewById(R.id.ColorM5);
        CM5.setVisibility(View.VISIBLE);

        Button CS1 = (Button) findViewById(R.id.ColorS1);
        CS1.setVisibility(View.VISIBLE);
        Button CS2 = (Button) findViewById(R.id.ColorS2);
        CS2.setVisibility(View.VISIBLE);
        Button CReturn = (Button) findViewById(R.id.ColorReturn);
        CReturn.setVisibility(View.VISIBLE);
    }

    /**
     * The inverse of ColorMain: it restores the main controls and hides the colour buttons, and it
     * does not touch the text editors or the hero list.
     */
    public void ColorReturn (View v) {
        Button ChangeModeB = (Button) findViewById(R.id.ChangeMode);
        ChangeModeB.setVisibility(View.VISIBLE);
        Button ImgButton = (Button) findViewById(R.id.ButtonImage);
        ImgButton.setVisibility(View.VISIBLE);
        ImageView ImgAll = (ImageView) findViewById(R.id.ImageA);
        ImgAll.setVisibility(View.VISIBLE);

        Button ChangeHC = (Button) findViewById(R.id.ColorMain);
        ChangeHC.setVisibility(View.VISIBLE);

        Button ChangeHM = (Button) findViewById(R.id.HeroMain);
        ChangeHM.setVisibility(View.VISIBLE);

        Button OnS = (Button) findViewById(R.id.onSaveO);
        OnS.setVisibility(View.VISIBLE);

        Button CMain = (Button) findViewById(R.id.ColorTop);
        CMain.setVisibility(View.GONE);
        Button CWin = (Button) findViewById(R.id.ColorWin);
        CWin.setVisibility(View.GONE);

        Button CM1 = (Button) findViewById(R.id.ColorM1);
        CM1.setVisibility(View.GONE);
        Button CM2 = (Button) findViewById(R.id.ColorM2);
        CM2.setVisibility(View.GONE);
        Button CM3 = (Button) findViewById(R.id.ColorM3);
        CM3.setVisibility(View.GONE);
        Button CM4 = (Button) findViewById(R.id.ColorM4);
        CM4.setVisibility(View.GONE);
        Button CM5 = (Button) findViewById(R.id.ColorM5);
        CM5.setVisibility(View.GONE);

        Button CS1 = (Button) findViewById(R.id.ColorS1);
        CS1.setVisibility(View.GONE);
        Button CS2 = (Button) findViewById(R.id.ColorS2);
        CS2.setVisibility(View.GONE);
        Button CReturn = (Button) findViewById(R.id.ColorReturn);
        CReturn.setVisibility(View.GONE);
    }

    /**
     * Shows the hero list and its hint in place of the main controls; the item click listener set
     * in onResume is the way back to the main controls.
     */
    public void HeroMain (View v) {
        Button ImgButton = (Button) findViewById(R.id.ButtonImage);
        ImgButton.setVisibility(View.GONE);
        ImageView ImgAll = (ImageView) findViewById(R.id.ImageA);
        ImgAll.setVisibility(View.GONE);
        TextView textViewColor = (TextView) findViewById(R.id.textColorM);
        textViewColor.setVisibility(View.VISIBLE);
        ListView lvHeroes = (ListView) findViewById(R.id.lvData);
        lvHeroes.setVisibility(View.VISIBLE);
        Button ChangeModeB = (Button) findViewById(R.id.ChangeMode);
        ChangeModeB.setVisibility(View.GONE);
        Button ChangeHC = (Button) findViewById(R.id.ColorMain);
        ChangeHC.setVisibility(View.GONE);
        Button ChangeHM = (Button) findViewById(R.id.HeroMain);
        ChangeHM.setVisibility(View.GONE);
        Button OnS = (Button) findViewById(R.id.onSaveO);
        OnS.setVisibility(View.GONE);
    }

    /**
     * Writes proGameT as 20, then starts game2 and leaves through smooth; commit writes
     * synchronously, so the value is stored before game2 is started.
     */
    public void onSaveO(View v) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("proGameT", 20);
        editor.commit();
        startActivity(new Intent(this, game2.class));
        smooth();
    }

    /**
     * Opens the gallery image picker once write access to external storage is granted. Without it,
     * a permission request starts either directly or from the rationale dialog's second button.
     * The request is asynchronous, so the second check below still fails on this call, and
     * onRequestPermissionsResult resumes the flow by clicking the button again. With access
     * already granted, the first block is skipped and the picker opens at once.
     */
    @SuppressLint("InlinedApi")
    public void onButtonImage(View v) {
        // 113 must match the case label in onRequestPermissionsResult.
        int PERMISSION_REQUEST_CODE = 113;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (tip != null) {tip.cancel();}
            // shouldShowRequestPermissionRationale is true after an earlier denial that was not
            // made final, so the user first sees why the permission is needed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String title = "Разрешение на запись файлов на карточку памяти";
                String text1 = "Без этого разрешения вы не сможете загружать свой фон в игру.";
                String open1 = "Закрыть";
                String open2 = "Изменить решение";
                if (lng == 0) {
                    title = "Permission to write files to a memory card";
                    text1 = "Without this permission, you will not be able to load your background into the game.";
                    open1 = "Close";
                    open2 = "Change decision";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(text1);
                builder.setPositiveButton(open1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(open2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Both paths use PERMISSION_REQUEST_CODE, so both are
                        // handled in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(free_mode.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_REQUEST_CODE);
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(free_mode.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE);
            }
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The result comes back to onActivityResult with RESULT_LOAD_IMG as request code and
            // MusicPick at 0, which sends it to the image branch.
            startActivityForResult(i, RESULT_LOAD_IMG);
        }
    }

    /**
     * On a grant, clicks the image button again so its click handler now finds the permission and
     * opens the picker. After a denial the system may still ask about, the same click shows the
     * rationale dialog again. When the system will no longer ask, a dialog offers the app's
     * settings page instead. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 113: {
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Button buttonA = (Button) findViewById(R.id.ButtonImage);
                    // performClick runs the button's click handler right away on this thread.
                    buttonA.performClick();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Button buttonA = (Button) findViewById(R.id.ButtonImage);
                        buttonA.performClick();
                    } else {
                        String title = "Разрешение на запись файлов на карточку памяти";
                        String text1 = "Без этого разрешения вы не сможете загружать свой фон в игру." +
                                " Вы можете открыть доступ в настройках приложения.";
                        String open1 = "Закрыть";
                        String open2 = "Открыть настройки";
                        if (lng == 0) {
                            title = "Permission to write files to a memory card";
                            text1 = "Without this permission, you will not be able to load your background into the game. " +
                                    "You can open access in the application settings.";
                            open1 = "Close";
                            open2 = "Open Settings";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(title);
                        builder.setMessage(text1);
                        builder.setPositiveButton(open1, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Close only dismisses; nothing is asked again until the image
                                // button is pressed.
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(open2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goToSettings();
                            }
                        });
                        builder.show();
                    }
                }
            }
            break;
        }
    }

    /**
     * Opens the system details page for this package, where the storage permission can be switched
     * on by hand; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private void goToSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(myAppSettings);
    }

    /**
     * Handles the two picker results that share request code 1. An image is copied into BestU as a
     * full file sized to the screen and as a half-size preview, and shown in ImageA. For a track,
     * the file path is stored under pathFromUri13.
     */
    @SuppressLint("SdCardPath")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image picks are handled here. While MusicPick is 1, the result is a music pick.
        if (MusicPick == 0) {
            try {
                // Any exception in the steps below ends in the error toast in the catch; for
                // example, a null Bitmap from decodeFile makes getWidth throw before any file is
                // written.
                if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
                    Uri selectedImage = data.getData();
                    // The DATA column holds a file path on storage, so the picture can be decoded
                    // straight from disk.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // A null cursor or a failed column lookup throws and is caught below.
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();
                    String root = Environment.getExternalStorageDirectory().toString() + "/BestU";
                    File mydirs = new File(root);
                    // mkdirs creates BestU and any missing parent, and leaves an existing folder
                    // as it is.
                    mydirs.mkdirs();
                    File file = new File(root, ("easy_background.JPEG"));
                    // CreateM 0 writes the game background and CreateM 1 the victory picture. The
                    // preview names further down follow the same rule and must stay in step with
                    // onStart and ChangeMode.
                    if (CreateM == 1) file = new File(root, ("easy_background0.JPEG"));
                    filePath = file.getCanonicalPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 1 decodes at full size, and ARGB_8888 keeps full colour for the
                    // rescale.
                    options.inSampleSize = 1;
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString, options);
                    Bitmap bitmap2;
                    int imageWidth = bitmap.getWidth();
                    int imageHeight = bitmap.getHeight();
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // width becomes the longer screen side, so portrait and landscape choose the
                    // same target.
                    if (width <= height) width = height;
                    // Target image height depends on the longer side of the screen
                    float zoom = (float) 800 / imageHeight;
                    // The tests run in ascending order and each later match overwrites zoom, so
                    // the largest threshold passed wins. Example: a 1080 by 2340 screen gives
                    // width 2340, above 2160, so zoom is 1920 / imageHeight, and a 3000 by 4000
                    // photo gets zoom 0.48 and becomes 1440 by 1920. A 720 by 1280 screen passes
                    // only 1120, giving a target height of 1280. Smaller pictures are scaled up by
                    // the same rule.
                    if (width > 1120) {zoom = (float) 1280 / imageHeight;}
                    if (width > 1520) {zoom = (float) 1440 / imageHeight;}
                    if (width > 1820) {zoom = (float) 1600 / imageHeight;}
                    if (width > 2160) {zoom = (float) 1920 / imageHeight;}
                    // The aspect ratio is kept because both use one zoom.
                    int targetHeight = (int) (zoom * imageHeight);
                    int targetWidth = (int) (zoom * imageWidth);
                    bitmap2 = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    ImageView imageView = (ImageView) findViewById(R.id.ImageA);
                    imageView.setImageBitmap(bitmap2);
                    // The old file is deleted first and then rewritten at JPEG quality 100.
                    if (file.exists()) file.delete();
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    file = new File(root, ("easy_background_mini.JPEG"));
                    if (CreateM == 1) file = new File(root, ("easy_background0_mini.JPEG"));
                    if (file.exists()) file.delete();
                    // The preview is scaled from bitmap2, so it is exactly half the saved image;
                    // for example, 1440 by 1920 becomes 720 by 960. onStart and ChangeMode show
                    // these previews.
                    bitmap2 = Bitmap.createScaledBitmap(bitmap2, targetWidth / 2, targetHeight / 2, true);
                    out = new FileOutputStream(file);
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } else {
                    // Reached when the picker was cancelled, returned no data, or sent another
                    // request code.
                    String text = "Вы не выбрали изображение";
                    if (tip != null) {tip.cancel();}
                    tip = Toast.makeText(this, text, Toast.LENGTH_LONG);
                    if (lng == 0) {tip = Toast.makeText(this, "You have not selected an image", Toast.LENGTH_LONG);}
                    tipShow();
                }
            } catch (Exception e) {
                if (MusicPick == 0) {
                    String text = "Упс! Ежики наколдовали непредвиденную ошибку";
                    if (tip != null) {tip.cancel();}
                    tip = Toast.makeText(this, text, Toast.LENGTH_LONG);
                    if (lng == 0) tip = Toast.makeText(this, "Oops! " +
                            "Hedgehogs conjured an unexpected error", Toast.LENGTH_LONG);
                    tipShow();
                }
            }
        }
        // This branch is reached only after pickMusic set MusicPick to 1. The image branch above
        // is skipped for that result, and MusicPick goes back to 0 so the next result is treated
        // as an image again.
        if ((requestCode == RESULT_LOAD_IMG) & (MusicPick == 1) & (resultCode == RESULT_OK)) {
            // Cleared first, so the next result is handled as an image pick again.
            MusicPick = 0;
            Uri uri1 = data.getData();
            if (uri1 != null) {
                // The resolved file path, not the content Uri, is what gets stored under
                // pathFromUri13.
                String path = getRealPathFromURI(this, uri1);
                SharedPreferences.Editor editor = mSettings.edit();
                editor.putString("pathFromUri13", path);
                editor.commit();
            }
        } else if (MusicPick == 1) {
            // Music pick was cancelled: later results belong to the image picker again
            MusicPick = 0;
        }
    }
    /**
     * Opens the audio picker after setting MusicPick, so onActivityResult sends the result, which
     * carries the same request code as an image pick, to the music branch.
     */
    @SuppressLint("InlinedApi")
    public void pickMusic(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        MusicPick = 1;
        startActivityForResult(intent, SELECT_MUSIC);
    }
    /**
     * Resolves a content Uri to a file path by reading its DATA column. loadInBackground is called
     * directly, so the query runs synchronously on the calling thread. getColumnIndexOrThrow
     * throws if the column is missing, and moveToFirst must come before getString.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    /**
     * Shows the colour picker. On OK, the chosen colour becomes a hex string with a leading #, is
     * stored under the key ColorD selects, and tints the matching button so the choice shows at
     * once; onResume applies the same strings again later. Cancel only dismisses. ColorD is read
     * when OK is pressed, not when the dialog opens.
     */
    public void ColorDialog() {
        String text = "Выберите цвет";
        String title = "Меню выбора цвета";
        String positiveText = "Ок";
        String negativeText = "Отмена";
        if (lng == 0) {
            title = "Color selection menu";
            text = "Select color";
            positiveText = "Ok";
            negativeText = "Cancel";
        }
        ColorPickerDialog.Builder builder= new ColorPickerDialog.Builder(this, 4);
        builder.setTitle(title);
        builder.setPreferenceName(text);
        builder.setPositiveButton(positiveText, new ColorListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope) {
                // The # is added so the stored string has the form that Color.parseColor reads
                // here and in onResume.
                String hex = "#" + envelope.getColorHtml();
                SharedPreferences.Editor editor = mSettings.edit();

                // Each value set by the colour buttons matches exactly one branch; a ColorD with
                // no branch stores nothing.
                if (ColorD == 0) {
                    editor.putString("ColorTop0", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorTop);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 10) {
                    editor.putString("ColorWin", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorWin);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 1) {
                    editor.putString("ColorM1", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorM1);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 2) {
                    editor.putString("ColorM2", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorM2);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 3) {
                    editor.putString("ColorM3", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorM3);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 4) {
                    editor.putString("ColorM4", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorM4);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 5) {
                    editor.putString("ColorM5", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorM5);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 6) {
                    editor.putString("ColorS1", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorS1);
                    Choose.setTextColor(Color.parseColor(hex));
                }
                if (ColorD == 7) {
                    editor.putString("ColorS2", hex);
                    editor.commit();
                    Button Choose = (Button)findViewById(R.id.ColorS2);
                    Choose.setTextColor(Color.parseColor(hex));
                }
            }
        });
        builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Toggles between editing the game background, CreateM 0, and the victory picture, CreateM 1.
     * The branches test the value before the toggle. From 1, it restores the background labels,
     * preview and controls and hides the text editors. From 0, it switches the labels to the
     * victory picture, hides the colour and hero buttons and shows the text and music buttons.
     * CreateM flips only at the end, so onActivityResult writes to the file that matches the
     * labels now shown.
     */
    public void ChangeMode(View v) {
        String url = Environment.getExternalStorageDirectory().toString() + "/BestU/";
        ImageView imageViewA = (ImageView) findViewById(R.id.ImageA);
        File direct;
        Button Choose1 = (Button) findViewById(R.id.ButtonImage);
        // Default target for the existence check below; each branch replaces it with the preview
        // it tries to show.
        direct = new File(url, "easy_background_mini.JPEG");

        Button CM8 = (Button) findViewById(R.id.ColorMain);
        Button ChooseHM = (Button) findViewById(R.id.HeroMain);

        Button ChangeT1 = (Button) findViewById(R.id.ChangeTexts);
        Button ApplyT1 = (Button) findViewById(R.id.ApplyTexts);
        Button ChangeSound = (Button) findViewById(R.id.ChangeSound);
        TextView etText1 = (TextView)findViewById(R.id.etText1);TextView etText2 = (TextView) findViewById(R.id.etText2);
        TextView etText3 = (TextView)findViewById(R.id.etText3);TextView etText4 = (TextView) findViewById(R.id.etText4);
        TextView etText5 = (TextView) findViewById(R.id.etText5);TextView etText6 = (TextView) findViewById(R.id.etText6);
        TextView etText7 = (TextView) findViewById(R.id.etText7);
        TextView etText8 = (TextView) findViewById(R.id.etText8);TextView etText9 = (TextView) findViewById(R.id.etText9);
        Button Choose2 = (Button) findViewById(R.id.ChangeMode);
        if (CreateM == 1) {
            Choose2.setText("Больше настроек");
            if (lng == 0) Choose2.setText("More settings");
            direct = new File(url, "easy_background_mini.JPEG");
            if (direct.exists()) {
                imageViewA.setImageURI(Uri.parse(url + "easy_background_mini.JPEG"));
            }
            Choose1.setText("Загрузить фон для игры");
            if (lng == 0) Choose1.setText("Load background for the game");
            ChangeT1.setVisibility(View.GONE);
            ChangeSound.setVisibility(View.GONE);
            etText1.setVisibility(View.GONE);
            etText2.setVisibility(View.GONE);
            CM8.setVisibility(View.VISIBLE);
            etText3.setVisibility(View.GONE);
            etText4.setVisibility(View.GONE);
            etText5.setVisibility(View.GONE);
            ChooseHM.setVisibility(View.VISIBLE);
            etText6.setVisibility(View.GONE);
            etText7.setVisibility(View.GONE);
            etText8.setVisibility(View.GONE);
            etText9.setVisibility(View.GONE);
        }
        if (CreateM == 0) {
            Choose2.setText("Вернуться");
            if (lng == 0) Choose2.setText("Return");
            direct = new File(url, "easy_background0_mini.JPEG");
            if (direct.exists()) {
                imageViewA.setImageURI(Uri.parse(url + "easy_background0_mini.JPEG"));
            }
            Choose1.setText("Загрузить картинку победы");
            if (lng == 0) Choose1.setText("Load picture of victory");
            CM8.setVisibility(View.GONE);
            ChooseHM.setVisibility(View.GONE);
            ChangeT1.setVisibility(View.VISIBLE);
            ChangeSound.setVisibility(View.VISIBLE);
        }
        // Falls back to the bliz2 drawable when the preview for the new mode has not been created
        // yet.
        if (!direct.exists()) {
            imageViewA.setImageResource(R.drawable.bliz2);
        }
        CreateM++;
        // Wraps 2 back to 0, so CreateM stays 0 or 1.
        if (CreateM == 2) CreateM = 0;
    }

    /**
     * Opens the text editor screen: it shows nine editors with Apply and Cancel and hides the
     * other controls. Each editor gets its saved ST1 to ST9 text when one exists, otherwise the
     * placeholder. When lng is 0, the placeholders are first reset to Empty line, which also
     * overwrites any texts the fields kept from an earlier apply.
     */
    public void ChangeTexts(View v) {
        if (lng == 0) {
            defaultText = "Empty line";
            customText1 = defaultText;
            customText2 = defaultText;
            customText3 = defaultText;
            customText4 = defaultText;
            customText5 = defaultText;
            customText6 = defaultText;
            customText7 = defaultText;
            customText8 = defaultText;
            customText9 = defaultText;
        }
        TextView etText1 = (TextView)findViewById(R.id.etText1);TextView etText2 = (TextView) findViewById(R.id.etText2);
        TextView etText3 = (TextView)findViewById(R.id.etText3);TextView etText4 = (TextView) findViewById(R.id.etText4);
        TextView etText5 = (TextView) findViewById(R.id.etText5);TextView etText6 = (TextView) findViewById(R.id.etText6);
        TextView etText7 = (TextView) findViewById(R.id.etText7);TextView etText8 = (TextView) findViewById(R.id.etText8);
        TextView etText9 = (TextView) findViewById(R.id.etText9);
        etText1.setVisibility(View.VISIBLE);etText2.setVisibility(View.VISIBLE);
        etText3.setVisibility(View.VISIBLE);etText4.setVisibility(View.VISIBLE);
        etText5.setVisibility(View.VISIBLE);etText6.setVisibility(View.VISIBLE);
        etText7.setVisibility(View.VISIBLE);
        etText8.setVisibility(View.VISIBLE);etText9.setVisibility(View.VISIBLE);
        Button ApplyT1 = (Button) findViewById(R.id.ApplyTexts);
        ApplyT1.setVisibility(View.VISIBLE);
        Button CancelT1 = (Button) findViewById(R.id.CancelTexts);
        CancelT1.setVisibility(View.VISIBLE);
        Button OnS = (Button) findViewById(R.id.onSaveO);
        OnS.setVisibility(View.GONE);
        Button ChangeT1 = (Button) findViewById(R.id.ChangeTexts);
        Button ChangeSound = (Button) findViewById(R.id.ChangeSound);
        ChangeT1.setVisibility(View.GONE);
        ChangeSound.setVisibility(View.GONE);
        Button ChangeModeB = (Button) findViewById(R.id.ChangeMode);
        ChangeModeB.setVisibility(View.GONE);
        ImageView ImgAll = (ImageView) findViewById(R.id.ImageA);
        Button ImgButton = (Button) findViewById(R.id.ButtonImage);
        ImgAll.setVisibility(View.GONE);
        ImgButton.setVisibility(View.GONE);
        // A saved value wins over the placeholder, even a saved empty string.
        if (mSettings.contains("ST1")) {customText1 = mSettings.getString("ST1", "");}
        if (mSettings.contains("ST2")) {customText2 = mSettings.getString("ST2", "");}
        if (mSettings.contains("ST3")) {customText3 = mSettings.getString("ST3", "");}
        if (mSettings.contains("ST4")) {customText4 = mSettings.getString("ST4", "");}
        if (mSettings.contains("ST5")) {customText5 = mSettings.getString("ST5", "");}
        if (mSettings.contains("ST6")) {customText6 = mSettings.getString("ST6", "");}
        if (mSettings.contains("ST7")) {customText7 = mSettings.getString("ST7", "");}
        if (mSettings.contains("ST8")) {customText8 = mSettings.getString("ST8", "");}
        if (mSettings.contains("ST9")) {customText9 = mSettings.getString("ST9", "");}
        etText1.setText(customText1);etText2.setText(customText2);etText3.setText(customText3);
        etText4.setText(customText4);etText5.setText(customText5);etText6.setText(customText6);
        etText7.setText(customText7);etText8.setText(customText8);
        etText9.setText(customText9);
    }

    /**
     * Closes the editor screen, copies the nine editor texts into customText1 to customText9 and
     * saves them under ST1 to ST9; ChangeTexts reads the same keys back.
     */
    public void ApplyTexts(View v) {
        TextView etText1 = (TextView)findViewById(R.id.etText1);TextView etText2 = (TextView) findViewById(R.id.etText2);
        TextView etText3 = (TextView)findViewById(R.id.etText3);TextView etText4 = (TextView) findViewById(R.id.etText4);
        TextView etText5 = (TextView) findViewById(R.id.etText5);TextView etText6 = (TextView) findViewById(R.id.etText6);
        TextView etText7 = (TextView) findViewById(R.id.etText7);TextView etText8 = (TextView) findViewById(R.id.etText8);
        TextView etText9 = (TextView) findViewById(R.id.etText9);
        etText1.setVisibility(View.GONE);etText2.setVisibility(View.GONE);
        etText3.setVisibility(View.GONE);etText4.setVisibility(View.GONE);
        etText5.setVisibility(View.GONE);etText6.setVisibility(View.GONE);
        etText7.setVisibility(View.GONE);
        etText8.setVisibility(View.GONE);etText9.setVisibility(View.GONE);
        Button ApplyT1 = (Button) findViewById(R.id.ApplyTexts);
        ApplyT1.setVisibility(View.GONE);
        Button CancelT1 = (Button) findViewById(R.id.CancelTexts);
        CancelT1.setVisibility(View.GONE);
        Button OnS = (Button) findViewById(R.id.onSaveO);
        OnS.setVisibility(View.VISIBLE);
        Button ChangeT1 = (Button) findViewById(R.id.ChangeTexts);
        Button ChangeSound = (Button) findViewById(R.id.ChangeSound);
        ChangeT1.setVisibility(View.VISIBLE);
        ChangeSound.setVisibility(View.VISIBLE);
        Button ChangeModeB = (Button) findViewById(R.id.ChangeMode);
        ChangeModeB.setVisibility(View.VISIBLE);
        ImageView ImgAll = (ImageView) findViewById(R.id.ImageA);
        Button ImgButton = (Button) findViewById(R.id.ButtonImage);
        ImgAll.setVisibility(View.VISIBLE);
        ImgButton.setVisibility(View.VISIBLE);
        customText1 = etText1.getText().toString();customText6 = etText6.getText().toString();
        customText2 = etText2.getText().toString();customText7 = etText7.getText().toString();
        customText3 = etText3.getText().toString();customText8 = etText8.getText().toString();
        customText4 = etText4.getText().toString();customText9 = etText9.getText().toString();
        customText5 = etText5.getText().toString();
        SharedPreferences.Editor editor = mSettings.edit();
        // Each commit writes all changes pending in this editor so far, so once the last commit
        // succeeds all nine keys are stored.
        editor.putString("ST1", customText1);editor.commit();
        editor.putString("ST2", customText2);editor.commit();
        editor.putString("ST3", customText3);editor.commit();
        editor.putString("ST4", customText4);editor.commit();
        editor.putString("ST5", customText5);editor.commit();
        editor.putString("ST6", customText6);editor.commit();
        editor.putString("ST7", customText7);editor.commit();
        editor.putString("ST8", customText8);editor.commit();
        editor.putString("ST9", customText9);editor.commit();
    }

    /**
     * Restores the same views as ApplyTexts without reading the editors, so unsaved edits are
     * dropped; the next ChangeTexts loads the stored texts over them.
     */
    public void CancelTexts(View v) {
        TextView etText1 = (TextView)findViewById(R.id.etText1);TextView etText2 = (TextView) findViewById(R.id.etText2);
        TextView etText3 = (TextView)findViewById(R.id.etText3);TextView etText4 = (TextView) findViewById(R.id.etText4);
        TextView etText5 = (TextView) findViewById(R.id.etText5);TextView etText6 = (TextView) findViewById(R.id.etText6);
        TextView etText7 = (TextView) findViewById(R.id.etText7);TextView etText8 = (TextView) findViewById(R.id.etText8);
        TextView etText9 = (TextView) findViewById(R.id.etText9);
        etText1.setVisibility(View.GONE);etText2.setVisibility(View.GONE);
        etText3.setVisibility(View.GONE);etText4.setVisibility(View.GONE);
        etText5.setVisibility(View.GONE);etText6.setVisibility(View.GONE);
        etText7.setVisibility(View.GONE);
        etText8.setVisibility(View.GONE);etText9.setVisibility(View.GONE);
        Button ApplyT1 = (Button) findViewById(R.id.ApplyTexts);
        ApplyT1.setVisibility(View.GONE);
        Button CancelT1 = (Button) findViewById(R.id.CancelTexts);
        CancelT1.setVisibility(View.GONE);
        Button OnS = (Button) findViewById(R.id.onSaveO);
        OnS.setVisibility(View.VISIBLE);
        Button ChangeT1 = (Button) findViewById(R.id.ChangeTexts);
        Button ChangeSound = (Button) findViewById(R.id.ChangeSound);
        ChangeT1.setVisibility(View.VISIBLE);
        ChangeSound.setVisibility(View.VISIBLE);
        Button ChangeModeB = (Button) findViewById(R.id.ChangeMode);
        ChangeModeB.setVisibility(View.VISIBLE);
        ImageView ImgAll = (ImageView) findViewById(R.id.ImageA);
        Button ImgButton = (Button) findViewById(R.id.ButtonImage);
        ImgAll.setVisibility(View.VISIBLE);
        ImgButton.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the screen after another activity has been started. With a heap class above 100 MB it
     * fades out and finishes. Otherwise it runs onPause directly to stop the toast, the music and
     * the timer, then ends the process with System.exit.
     */
    public void smooth() {
        ActivityManager actibutManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int MemoryValue = actibutManager.getMemoryClass();
        if (MemoryValue > 100) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
            System.gc();
        } else {
            // onPause is called by hand because System.exit ends the process without delivering
            // further lifecycle callbacks.
            onPause();
            System.exit(0);
        }
    }

    /**
     * Starts game2l first and then leaves like smooth, but with a 60 MB threshold instead of 100.
     */
    public void onButtonBack(View v) {
        startActivity(new Intent(this, game2l.class));
        ActivityManager actibutManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int MemoryValue = actibutManager.getMemoryClass();
        if (MemoryValue > 60) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            onPause();
            System.exit(0);
        }
    }

    /**
     * The system back key takes the same path as onButtonBack, so both lead to game2l.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, game2l.class));
        ActivityManager actibutManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int MemoryValue = actibutManager.getMemoryClass();
        if (MemoryValue > 60) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            onPause();
            System.exit(0);
        }
    }
}
