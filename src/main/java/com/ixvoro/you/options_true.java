/*
 * Runs the app-wide settings screen. It edits the user's name, gender choice, optional password,
 * background style and music toggle, and it can switch to a statistics panel, a credits panel or a
 * privacy text panel. It also backs up the game database file and the preferences to external
 * storage, and restores them from there. Every method reads and writes the "mysettings"
 * SharedPreferences through mSettings, and shares the state held in the fields. onCreate sets the
 * labels for the locale, onResume loads the saved values and rebuilds the screen, and onPause
 * releases the music player and the star timer. While startI is 1 (first run), most controls are
 * hidden and a successful save opens MainActivity.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class options_true extends Activity {

    /**
     * First-run flag: 1 until a save with a chosen gender stores 0. It is loaded from "startI" in
     * onResume and decides whether the reduced first-run layout is shown and how back works.
     */
    int startI = 1;
    /**
     * Counts visits to this screen made after the first run. It is stored under "startTimesOpt",
     * and the intro toast appears only while it is at most 2.
     */
    int startTimesOpt;
    /**
     * Language switch: 1 when the default locale's language is "ru", otherwise 0, which selects
     * the English texts throughout.
     */
    int lng = 0;
    int Premium = 0;
    /**
     * -1 means no choice yet, 0 is the "He" option and 1 is the "She" option. A first-run save
     * does not finish while this is still -1.
     */
    int gender = -1;
    /**
     * Default name shown in the name field until a "YourName" preference exists; onCreate swaps in
     * an English default when lng is 0.
     */
    String YourName = "Милаха";
    /**
     * Default text placed in the password field when no "YourPass" preference has been saved.
     */
    String YourPass = "123";
    /**
     * 1 while a password is enabled. onAddPass sets it only in memory; onSaveO persists it, while
     * onCancelPass persists 0 at once.
     */
    int ActivPass = 0;

    /**
     * Supplies the resource id that is passed to MediaPlayer.create; imageButtonSound calls
     * music_random1 before reading special_m1.
     */
    special_f music_back;
    /**
     * Looping background player; null whenever music is stopped or the activity is paused.
     */
    MediaPlayer BackPlayer;
    /**
     * The single toast in use. Each caller cancels the previous one before replacing it, so
     * messages do not queue behind each other.
     */
    Toast tip;
    /**
     * soundB's parity, checked at the moment of a sound click, picks the action: odd starts music,
     * even stops it. styleB is the index of the background drawable, 0 to 5.
     */
    int soundB, styleB;
    /**
     * Set to 1 just before onResume's programmatic sound click, so that this click does not
     * overwrite the stored "soundB"; imageButtonSound clears it again.
     */
    int SoundX = 0;
    /**
     * Drives the drifting star animation; created in startStarsTimer and cancelled in onPause.
     */
    private Timer starsTimer;
    /**
     * MoveIt counts 100 ms timer ticks; MoveDir alternates between 0 and 1 to pick which star
     * image animates next.
     */
    int MoveIt = 0, MoveDir = 0;
    /**
     * Panel state used by onProgress: 0 is the settings form, 1 the statistics, 10 the credits and
     * 20 the privacy text. 10 and 20 become 1 once their panel is shown.
     */
    int Progress = 0;

    /**
     * Remembers which backup action asked for storage permission (1 import, 2 export), so
     * onRequestPermissionsResult can click the same button again.
     */
    int CopyFlag=0;

    /**
     * Class names that the settings-file reader will accept while deserializing. Number is listed
     * because the stream carries the superclass descriptor of Integer, Long and Float. Any other
     * class makes resolveClass throw.
     */
    private static final Set<String> PREF_FILE_TYPES = new HashSet<String>(Arrays.asList(
            "java.util.HashMap", "java.util.LinkedHashMap",
            "java.util.HashSet", "java.util.LinkedHashSet",
            "java.lang.Number", "java.lang.Boolean", "java.lang.Float",
            "java.lang.Integer", "java.lang.Long", "java.lang.String"));

    /**
     * The "mysettings" preference file shared by all methods here; it is opened in onCreate before
     * onResume reads it.
     */
    private SharedPreferences mSettings;

    /**
     * Opens the game2 activity; playg2 below starts the same activity.
     */
    public void playg1(View v) {
        Intent intent;
        intent = new Intent(this, game2.class);
        startActivity(intent);
    }

    public void playg2(View v) {
        Intent intent;
        intent = new Intent(this, game2.class);
        startActivity(intent);
    }


    /**
     * Wraps the base context with Calligraphy so the views inflated here get the library's font
     * handling.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.options_true);

        // Must run before onResume, which reads every saved value through mSettings.
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);


        //Language
        if (Locale.getDefault().getLanguage().equals("ru")) lng = 1;


        // English texts are written over the layout labels only when lng is 0; for Russian the
        // layout's own texts stay.
        if (lng == 0) YourName = "Cutie";

        if (lng == 0) {
            TextView tvName = (TextView)findViewById(R.id.textViewName); tvName.setText("Whats your name?");
            TextView tvGender = (TextView)findViewById(R.id.textViewGender); tvGender.setText("Who you are?");
            TextView tvSuperman = (TextView)findViewById(R.id.tvSuperman); tvSuperman.setText("He");
            TextView tvSupergirl = (TextView)findViewById(R.id.tvSupergirl); tvSupergirl.setText("She");
            Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setText("Add Password");
            TextView tvPass = (TextView)findViewById(R.id.textViewPass); tvPass.setText("Enter Password");
            Button onCancelPass = (Button)findViewById(R.id.onCancelPass); onCancelPass.setText("Delete Password");
            Button onSaveO = (Button)findViewById(R.id.onSaveO); onSaveO.setText("Save Settings");
            Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.setText("Progress");
            Button onCreators = (Button)findViewById(R.id.onCreators); onCreators.setText("Creators");
            Button onPolicy = (Button)findViewById(R.id.onPolicy); onPolicy.setText("Privacy Policy");
            TextView tvProgress = (TextView)findViewById(R.id.textViewProgress); tvProgress.setText("Progress of the game:");
            TextView tvDatebase = (TextView)findViewById(R.id.textViewData); tvDatebase.setText("Game saves and database:");
            Button onImportBD = (Button)findViewById(R.id.onImportBD); onImportBD.setText("Install copy");
            Button onExportBD = (Button)findViewById(R.id.onExportBD); onExportBD.setText("Make a copy");
            Button ButtonBack = (Button)findViewById(R.id.ButtonBack); ButtonBack.setText("Go back!");
        }

        // Reset before onResume, which reloads soundB and styleB from preferences when present and
        // then applies them.
        soundB = 0;
        styleB = 0;
        startTimesOpt = 0;

        // Makes sure the BestU folder exists on external storage for backups; mkdir creates only
        // this last folder, and its result is not checked.
        File myDir = new File(Environment.getExternalStorageDirectory() + "/BestU");
        if (!myDir.exists()) myDir.mkdir();

        ImageButton imageButtonQuestion = (ImageButton) findViewById(R.id.imageButtonQuestion);
        // The background must be an animation-list resource for the AnimationDrawable cast below
        // to succeed; start begins its frame loop.
        imageButtonQuestion.setBackgroundResource(R.anim.qanim2002);
        AnimationDrawable qAnimation = (AnimationDrawable)imageButtonQuestion.getBackground();
        qAnimation.start();

    } //onCreate end

    /**
     * Undoes what onResume starts: the pending toast, the music player and the star timer.
     * onResume creates them again, so each pause/resume cycle leaves only one player and one
     * timer.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (tip != null) tip.cancel();

        if (BackPlayer != null) {
            BackPlayer.reset();
            BackPlayer.release();
            BackPlayer = null;
        }

        if (starsTimer != null) {
            starsTimer.cancel();
            starsTimer = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mSettings.contains("styleB")) {
            styleB = mSettings.getInt("styleB", 0);
        }

        // Asks for a garbage collection before larger star bitmaps may be loaded.
        System.gc();
        final ImageView ivStars = (ImageView) findViewById(R.id.starsEPmove);
        final ImageView ivStarsU = (ImageView) findViewById(R.id.starsEPmoveU);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only devices whose per-app memory class is above 60 MB get the stars_e3 images; others
        // keep the images set in the layout.
        int memClass = am.getMemoryClass();
        if (memClass > 60) {
            ivStars.setImageResource(R.drawable.stars_e3);
            ivStarsU.setImageResource(R.drawable.stars_e3);
        }

        // Hardware layers let the repeated translate animations on these two images render from
        // the GPU.
        ivStars.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ivStarsU.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        startStarsTimer();

        // Applies the saved background; values outside 0 to 5 leave the layout's default.
        RelativeLayout layoutWINs = (RelativeLayout) findViewById(R.id.wins_layout);
        if (styleB == 0) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt);
        if (styleB == 1) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        if (styleB == 2) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        if (styleB == 3) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        if (styleB == 4) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        if (styleB == 5) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt5);

        // Worked example: with no saved value, soundB becomes 1 after the increment, and the click
        // below starts music. A later user click stops music and saves 3. On the next resume 3
        // becomes 4, which is even, so music stays off. A saved even value therefore means music
        // on.
        if (mSettings.contains("soundB")) {
            soundB = mSettings.getInt("soundB", 0);
        }
        soundB++;
        SoundX = 1;
        ImageView ibSound = (ImageView) findViewById(R.id.imageButtonSound);
        // Sound effects are off only during this programmatic click so that restoring the state
        // makes no click sound.
        ibSound.setSoundEffectsEnabled(false);
        ibSound.performClick();
        ibSound.setSoundEffectsEnabled(true);

        // Saved values replace the defaults only when their keys exist; the fallbacks passed to
        // getInt/getString are never used because contains is checked first.
        if (mSettings.contains("ActivPass")) {
            ActivPass = mSettings.getInt("ActivPass", 0);
        }
        if (mSettings.contains("gender")) {
            gender = mSettings.getInt("gender", 0);
        }
        if (mSettings.contains("startI")) {
            startI = mSettings.getInt("startI", 0);
        }
        if (mSettings.contains("YourName")) {
            YourName = mSettings.getString("YourName", "");
        }
        if (mSettings.contains("YourPass")) {
            YourPass = mSettings.getString("YourPass", "");
        }


        if (Premium == 1) {
            int gift1C = 0;
            if (mSettings.contains("gift1C")) gift1C = mSettings.getInt("gift1C", 0);
            int gift2C = 0;
            if (mSettings.contains("gift2C")) gift2C = mSettings.getInt("gift2C", 0);
            int gift1D = 0;
            if (mSettings.contains("gift1D")) gift1D = mSettings.getInt("gift1D", 0);
            int gift2D = 0;
            if (mSettings.contains("gift2D")) gift2D = mSettings.getInt("gift2D", 0);
            int gift3D = 0;
            if (mSettings.contains("gift3D")) gift3D = mSettings.getInt("gift3D", 0);
            int gift1E = 0;
            if (mSettings.contains("gift1E")) gift1E = mSettings.getInt("gift1E", 0);
            int gift2E = 0;
            if (mSettings.contains("gift2E")) gift2E = mSettings.getInt("gift2E", 0);
            int gift3E = 0;
            if (mSettings.contains("gift3E")) gift3E = mSettings.getInt("gift3E", 0);
            int gift4E = 0;
            if (mSettings.contains("gift4E")) gift4E = mSettings.getInt("gift4E", 0);
            int giftAd = 0;
            if (mSettings.contains("giftAd")) giftAd = mSettings.getInt("giftAd", 0);

            SharedPreferences.Editor e = mSettings.edit();
            if (gift1C == 0) {
                e.putInt("gift1C", 1);
                e.commit();
            }
            if (gift2C == 0) {
                e.putInt("gift2C", 1);
                e.commit();
            }
            if (giftAd == 0) {
                e.putInt("giftAd", 1);
                e.commit();
            }
            if (gift1D == 0) {
                e.putInt("gift1D", 1);
                e.commit();
            }
            if (gift2D == 0) {
                e.putInt("gift2D", 1);
                e.commit();
            }
            if (gift3D == 0) {
                e.putInt("gift3D", 1);
                e.commit();
            }
            if (gift1E == 0) {
                e.putInt("gift1E", 1);
                e.commit();
            }
            if (gift2E == 0) {
                e.putInt("gift2E", 1);
                e.commit();
            }
            if (gift3E == 0) {
                e.putInt("gift3E", 1);
                e.commit();
            }
            if (gift4E == 0) {
                e.putInt("gift4E", 1);
                e.commit();
            }
        }

        // The counter is stored before the toast, so the intro tip appears on the first two visits
        // after setup and never during the first run itself.
        if (mSettings.contains("startTimesOpt")) {
            startTimesOpt = mSettings.getInt("startTimesOpt", 0);
        }
        if (startI != 1) {
            startTimesOpt++;
            SharedPreferences.Editor e = mSettings.edit();
            e.putInt("startTimesOpt", startTimesOpt);
            e.commit();
            if (startTimesOpt <= 2) {
                if (tip != null) tip.cancel();
                tip = Toast.makeText(this, "Вы в меню общих настроек приложения :)", Toast.LENGTH_SHORT);
                if (lng == 0)
                    tip = Toast.makeText(this, "You are in the program settings section :)", Toast.LENGTH_SHORT);
                tipShow();
            }
        }

        // Relabels the add button when a password is already enabled; the password panel itself
        // stays hidden until onAddPass.
        if (ActivPass == 1) {
            Button onAddPass = (Button)findViewById(R.id.onAddPass);
            onAddPass.setText("Ввести другой пароль");
            if (lng == 0) onAddPass.setText("Change Password");
        }
        // First-run layout: hides the backup, statistics, credits, policy, plain save and password
        // controls, shrinks the back button, and shows the "save and start" button with a welcome
        // text.
        if (startI == 1) {
            LinearLayout LinearImportExport = (LinearLayout)findViewById(R.id.LinearImportExport); LinearImportExport.setVisibility(View.GONE);
            Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.setVisibility(View.GONE);
            Button ButtonBack = (Button)findViewById(R.id.ButtonBack); ButtonBack.setVisibility(View.INVISIBLE); ButtonBack.requestLayout(); ButtonBack.getLayoutParams().width = 2;
            TextView tvDatebase = (TextView)findViewById(R.id.textViewData); tvDatebase.setVisibility(View.INVISIBLE);
            Button onCreators = (Button)findViewById(R.id.onCreators); onCreators.setVisibility(View.GONE);
            Button onPolicy = (Button)findViewById(R.id.onPolicy); onPolicy.setVisibility(View.GONE);
            Button onSaveO = (Button)findViewById(R.id.onSaveO); onSaveO.setVisibility(View.GONE);
            Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setVisibility(View.GONE);
            Button onSaveO1 = (Button)findViewById(R.id.onSaveO1); onSaveO1.setVisibility(View.VISIBLE);
            if (lng == 0) onSaveO1.setText("Save and Start!");
            TextView textViewStrange = (TextView)findViewById(R.id.textViewStrange); textViewStrange.setVisibility(View.VISIBLE); textViewStrange.setText("\nСпасибо, что установили Best U.\nЯ очень старался сделать полезное приложение.\nНадеюсь, Вам понравится!");
            if (lng == 0) textViewStrange.setText("\nThank you for installing Best U.\nI tried very hard to make a useful application.\nI hope you enjoy it!");
        }

        // Clicking the saved gender's layout re-applies its highlight and sets gender again
        // through the same handler a user tap uses.
        if (gender == 0) {
            LinearLayout genderLayout = (LinearLayout)findViewById(R.id.layoutSuperman);
            genderLayout.performClick();
        }
        if (gender == 1) {
            LinearLayout genderLayout = (LinearLayout)findViewById(R.id.layoutSupergirl);
            genderLayout.performClick();
        }

        // Filled only after the preferences are read, so saved values replace the field defaults.
        EditText etYourName = (EditText) findViewById(R.id.etYourName);
        etYourName.setText(YourName);
        EditText etPass = (EditText) findViewById(R.id.etPass);
        etPass.setText(YourPass);

    } //onResume end

    /**
     * Requires tip to be set. It centres the message text when the toast's view has a message
     * TextView, then shows it.
     */
    public void tipShow() {
        TextView v = tip.getView().findViewById(android.R.id.message);
        if (v != null) v.setGravity(Gravity.CENTER);
        tip.show();
    }

    /**
     * Help button: shows the same intro text as the first visits, but as a long toast.
     */
    public void imageButtonQuestion(View v) {
        if (tip != null) tip.cancel();
        tip = Toast.makeText(this, "Вы в меню общих настроек приложения :)", Toast.LENGTH_LONG);
        if (lng == 0) tip = Toast.makeText(this, "You are in the program settings section :)", Toast.LENGTH_LONG);
        tipShow();
    }

    /**
     * Exactly one branch runs, since both tests use soundB before the increment below. The even
     * branch stops and frees the player; the odd branch frees any old player, picks a track and
     * starts it looping.
     */
    public void imageButtonSound(View v) {
        ImageButton ibSound = (ImageButton) findViewById(R.id.imageButtonSound);
        if (soundB % 2 == 0) {
            if (BackPlayer != null) {
                BackPlayer.reset();
                BackPlayer.release();
                BackPlayer = null;
            }
            ibSound.setBackgroundResource(R.drawable.soundo);
        }
        if (soundB % 2 == 1) {
            if (BackPlayer != null) {
                BackPlayer.release();
            }
            // music_random1 runs before special_m1 is read, so the player is created from the
            // value it leaves.
            music_back.music_random1();
            BackPlayer = MediaPlayer.create(this, music_back.special_m1);
            BackPlayer.setLooping(true);
            BackPlayer.setVolume(0.81f, 0.81f);
            BackPlayer.start();
            ibSound.setBackgroundResource(R.drawable.sound);
        }
        // The count advances on every click, so parity flips each time. It is saved only for real
        // user clicks, because onResume's click sets SoundX to 1.
        soundB++;
        if (SoundX == 0) {
            SharedPreferences.Editor e = mSettings.edit();
            e.putInt("soundB", soundB);
            e.commit();
        }
        SoundX = 0;
    }

    /**
     * Schedules a tick every 100 ms after a 100 ms delay. Each tick hops to the UI thread, because
     * the Timer thread may not touch views. A new animation starts on tick 1 and on every 50th
     * tick (every 5 s). MoveDir goes 1, 0, 1, 0…, so ivStarsU animates on tick 1, ivStars on tick
     * 50, ivStarsU on 100 and so on.
     */
    public void startStarsTimer() {
        starsTimer = new Timer();
        starsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoveIt++;
                        if ((MoveIt % 50 == 0) | (MoveIt == 1)) {
                            final ImageView ivStars = (ImageView) findViewById(R.id.starsEPmove);
                            final ImageView ivStarsU = (ImageView) findViewById(R.id.starsEPmoveU);
                            Animation animMoveUR1 = AnimationUtils.loadAnimation(options_true.this, R.anim.anim_game2_move_ur1);
                            Animation animMoveUR2 = AnimationUtils.loadAnimation(options_true.this, R.anim.anim_game2_move_ur2);
                            MoveDir++;
                            if (MoveDir == 2) MoveDir = 0;
                            if (MoveDir == 0) ivStars.startAnimation(animMoveUR1);
                            if (MoveDir == 1) ivStarsU.startAnimation(animMoveUR2);
                        }
                    } //run end
                });
            }
        }, 100, 100);
    }



    /**
     * Moves to the next background and skips the locked ones. With "gift1C" and "gift2C" both 0, 2
     * goes to 3, then 4, then 5, and wraps to 0, so the cycle is 0,1,2. With only gift1C set, 3 is
     * kept and the next step wraps from 5. With both set, the cycle is 0 to 4. The choice is saved
     * at once.
     */
    public void imageButtonStyle(View v) {
        RelativeLayout layoutWINs = (RelativeLayout) findViewById(R.id.wins_layout);
        styleB++;
        int gift1C = 0;
        if (mSettings.contains("gift1C")) gift1C = mSettings.getInt("gift1C", 0);
        int gift2C = 0;
        if (mSettings.contains("gift2C")) gift2C = mSettings.getInt("gift2C", 0);
        if ((gift1C == 0) & (styleB == 3)) styleB = 4;
        if ((gift2C == 0) & (styleB == 4)) styleB = 5;
        if (styleB > 4) styleB = 0;
        if (styleB == 0) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt);
        if (styleB == 1) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        if (styleB == 2) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        if (styleB == 3) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        if (styleB == 4) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        if (styleB == 5) layoutWINs.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        SharedPreferences.Editor e = mSettings.edit();
        e.putInt("styleB", styleB);
        e.commit();
    }

    /**
     * Reveals the password entry panel and enables the password in memory; nothing is stored until
     * onSaveO succeeds.
     */
    public void onAddPass(View v) {
        LinearLayout LinearPass = (LinearLayout)findViewById(R.id.LinearPass); LinearPass.setVisibility(View.VISIBLE);
        Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setVisibility(View.GONE);
        ActivPass = 1;
    }

    /**
     * Turns the password off and persists this at once, together with "PassEntered" = 0. The
     * stored "YourPass" text is left as it was.
     */
    public void onCancelPass(View v) {
        LinearLayout LinearPass = (LinearLayout)findViewById(R.id.LinearPass); LinearPass.setVisibility(View.GONE);
        Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setVisibility(View.VISIBLE); onAddPass.setText("Добавить пароль");
            if (lng == 0) onAddPass.setText("Add Password");
        Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.setVisibility(View.VISIBLE); onProgress.setVisibility(View.GONE);
        ActivPass = 0;
        SharedPreferences.Editor e = mSettings.edit(); e.putInt("PassEntered", 0);
        e.putInt("ActivPass", ActivPass); //пароль не активирован
        e.commit();
    }

    /**
     * Highlights the first option and dims the other; gender is stored only when onSaveO succeeds.
     */
    public void superman(View v) {
        ((LinearLayout) findViewById(R.id.layoutSuperman)).setBackgroundResource(R.drawable.round_shape_vote);
        ((LinearLayout) findViewById(R.id.layoutSupergirl)).setBackgroundResource(R.drawable.round_shape_vote_n);
        gender = 0;
    }

    /**
     * Mirror of superman: highlights the second option and sets gender to 1 in memory.
     */
    public void supergirl(View v) {
        ((LinearLayout) findViewById(R.id.layoutSuperman)).setBackgroundResource(R.drawable.round_shape_vote_n);
        ((LinearLayout) findViewById(R.id.layoutSupergirl)).setBackgroundResource(R.drawable.round_shape_vote);
        gender = 1;
    }

    /**
     * The first-run button reuses onSaveO. performClick calls the listener even though that button
     * is GONE in first-run mode.
     */
    public void onSaveO1(View v) {
        Button onSaveO = (Button)findViewById(R.id.onSaveO); onSaveO.performClick();
    }

    /**
     * An empty name stops everything with a toast. Otherwise the name is committed first, so it is
     * kept even if the password check below refuses.
     */
    public void onSaveO(View v) {
        EditText etYourName = (EditText) findViewById(R.id.etYourName);
        YourName = etYourName.getText().toString();
            if (YourName.length() < 1) {
                if (tip != null) tip.cancel();
                tip = Toast.makeText(this, "Нууу! Очень уж маленькое имя! Не сохранил!", Toast.LENGTH_LONG);
                if (lng == 0) tip = Toast.makeText(this, "Ooops! Very little name! Do not save!", Toast.LENGTH_LONG);
                tipShow();
            } else {
                SharedPreferences.Editor e = mSettings.edit();
                e.putString("YourName", YourName); //имя пользователя
                e.commit();
                boolean passRefused = false; //пароль не верный
                // The password field is read only while a password is enabled; with ActivPass 0
                // the previously loaded YourPass is written back unchanged.
                if (ActivPass == 1) {
                    EditText etPass = (EditText) findViewById(R.id.etPass);
                    YourPass = etPass.getText().toString();
                        // An empty password is refused; the length here is that of the EditText's
                        // current text.
                        if (etPass.length() < 1) {
                            passRefused = true;
                            if (tip != null) tip.cancel();
                            tip = Toast.makeText(this, "Нууу! Очень уж маленький пароль! Не сохранил!", Toast.LENGTH_LONG);
                            if (lng == 0) tip = Toast.makeText(this, "Ooops! Very little password! Do not save!", Toast.LENGTH_LONG);
                            tipShow();
                        }
                            // Two fixed values are also refused as passwords; a non-empty refused
                            // value shows its own toast.
                            if (YourPass.equals("secret") | YourPass.equals("700007")) {
                                passRefused = true;
                                if (tip != null) tip.cancel();
                                tip = Toast.makeText(this, "Внимание, внимание! Незаконное вторжение!", Toast.LENGTH_LONG);
                                if (lng == 0) tip = Toast.makeText(this, "Attention attention! Illegal invasion!", Toast.LENGTH_LONG);
                                tipShow();
                            }
                } //if (ActivPass == 1) end

                // Only an accepted, enabled password relabels the add button as "change".
                if ((!passRefused) & (ActivPass == 1)) {
                    Button onAddPass = (Button)findViewById(R.id.onAddPass);
                    onAddPass.setText("Изменить пароль");
                        if (lng == 0) onAddPass.setText("Change Password");
                }
                // Password, its enabled state and gender are stored only when the password was not
                // refused; each put is followed by a commit on the same editor.
                if (!passRefused) {
                    e.putString("YourPass", YourPass); //пароль пользователя
                    e.commit();
                    e.putInt("ActivPass", ActivPass); //состояние пароля
                    e.commit();
                    e.putInt("gender", gender);
                    e.commit();
                    if (tip != null) tip.cancel();
                    tip = Toast.makeText(this, "Настройки сохранены", Toast.LENGTH_SHORT);
                    if (lng == 0) tip = Toast.makeText(this, "Settings have been saved", Toast.LENGTH_SHORT);
                    tipShow();

                        // First-run completion needs a chosen gender. It stores startI 0, saves
                        // the game-preference checkbox as "GameLover" when it is ticked, and opens
                        // MainActivity.
                        if ((startI == 1) & (gender != -1)) {
                            startI = 0;
                            e.putInt("startI", startI);
                            e.commit();
                            CheckBox checkBox;
                            checkBox = (CheckBox) findViewById(R.id.checkBox);
                            if (checkBox.isChecked()) {
                                e.putInt("GameLover", 1);
                                e.commit();
                            }
                            if (tip != null) tip.cancel();
                            Intent intent;
                            intent = new Intent(this, MainActivity.class);
                            startActivity(intent);
                            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            int memClass = am.getMemoryClass();
                            // Devices above 60 MB fade into MainActivity and finish this screen;
                            // others call onPause first, so the player and timer are freed, then
                            // end the process.
                            if (memClass > 60) { //Медленный бесшовный переход
                                this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                finish();
                            } else { //Очень быстрый выход из игры
                                onPause();
                                System.exit(0);
                            }
                        }

                    // Saving in first run without a gender keeps startI at 1 and replaces the
                    // "saved" toast with a prompt to choose. Name and password are already stored
                    // at this point.
                    if ((startI == 1) & (gender == -1)) {
                        if (tip != null) tip.cancel();
                            tip = Toast.makeText(this, "Выберите как к Вам обращаться!", Toast.LENGTH_LONG);
                            if (lng == 0) tip = Toast.makeText(this, "Choose who you are!", Toast.LENGTH_LONG);
                            tipShow();
                    }
                } //if (!passRefused)
            } //else
    } //Save end

    /**
     * Panel state machine. From 0 a press gives 1 (statistics); from 1 a press gives 2, which
     * wraps to 0 (form). onCreators and onPolicy set 10 or 20, which skip the increment, show
     * their panel and become 1 at the end. The next press therefore returns to the form.
     */
    public void onProgress(View v) {
        if ((Progress != 10) & (Progress != 20)) Progress++;
        if (Progress == 2) Progress = 0;

        LinearLayout LinearPass = (LinearLayout) findViewById(R.id.LinearPass);
        // The password panel is hidden whichever panel is being shown.
        LinearPass.setVisibility(View.GONE);

        // Credits panel: hides the form controls and shows the localized thanks, the soundtrack
        // list and the studio text in textViewCreators.
        if (Progress == 10) {
            TextView tvName = (TextView)findViewById(R.id.textViewName); tvName.setVisibility(View.GONE);
            EditText tvYourName = (EditText) findViewById(R.id.etYourName); tvYourName.setVisibility(View.GONE);
            TextView tvGender = (TextView)findViewById(R.id.textViewGender); tvGender.setVisibility(View.GONE);
            LinearLayout layoutGender = (LinearLayout) findViewById(R.id.layoutGender); layoutGender.setVisibility(View.GONE);
            Button onImportBD = (Button)findViewById(R.id.onImportBD); onImportBD.setVisibility(View.GONE);
            Button onExportBD= (Button)findViewById(R.id.onExportBD); onExportBD.setVisibility(View.GONE);
            TextView tvDatebase = (TextView)findViewById(R.id.textViewData); tvDatebase.setVisibility(View.GONE);
            Button onCreators = (Button)findViewById(R.id.onCreators); onCreators.setVisibility(View.GONE);
            Button onPolicy = (Button)findViewById(R.id.onPolicy); onPolicy.setVisibility(View.GONE);
            Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setVisibility(View.GONE);
            Button onSaveO = (Button)findViewById(R.id.onSaveO); onSaveO.setVisibility(View.GONE);

            String textV = "";
            if (lng == 0) textV = "A huge thank you to the authors of gorgeous Creative Commons illustrations from purepng.com and other websites!\n" +
                    "Many thanks to the creator of ''Trianglify'' Jordan Sample too. And, of course, to the authors of wonderful music!\n\nSoundtrack:\n";
            if (lng == 1) textV = "Гигантское спасибо авторам шикарных Creative Commons иллюстраций" +
                    " с purepng.com и других сайтов!\nЗдоровенное спасибо и создателю ''Trianglify'' Jordan Sample. " +
                    "И, конечно, авторам замечательной музыки!\n\nСаундтрек:\n";
            String textC = "\n\nExample Studio\n\nIn the world J777343 Best U was invented and developed by Alex Doe" +
                    "\nMany thanks to my family for the support and understanding of the always late person!";
            if (lng == 1) textC = "\n\nExample Studio\n\nВ мире J777343 Best U придумана и разработана Алексом Доу" +
                    "\nОгромное спасибо моей семье за поддержку и понимание вечно опаздывающего человека!";
            TextView textViewCreators = (TextView) findViewById(R.id.textViewCreators); textViewCreators.setVisibility(View.VISIBLE);
            textViewCreators.setText(textV + "Alexander Nakarada - Relaxing Ballad" +
                    "\nElectronic Senses - Love to Know" +
                    "\nKeys of Moon - Closer to Your Dream" +
                    "\nKeys of Moon - Morning Light" +
                    "\nKeys of Moon - Towards New Horizons" +
                    "\nKeys of Moon - Warm Memories" +
                    "\nLiqwyd - Morning Dew" +
                    "\nNumall Fix - Serene Summer" +
                    "\nPeriTune - Breeze" +
                    "\nPeriTune - Odyssey" +
                    "\nPeyton Ross - Long Time" +
                    "\nPeyton Ross - Time Of Our Lives" +
                    "\nPeyton Ross - What I Want" +
                    "\n\nMusic promoted by https://www.free-stock-music.com" +
                    "\nLicense: https://creativecommons.org/" +
                    textC);

            textV = "";
            if (lng == 0) textV = "Return";
            if (lng == 1) textV = "Вернуться";
            // The same button becomes "Return" so that the next press walks the state back to the
            // form.
            Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.setText(textV);                    onProgress.setVisibility(View.VISIBLE);
        } //Progress == 10
        // Privacy panel: hides the form controls and shows the localized policy text in the shared
        // textViewCreators view.
        if (Progress == 20) {
            TextView tvName = (TextView)findViewById(R.id.textViewName); tvName.setVisibility(View.GONE);
            EditText tvYourName = (EditText) findViewById(R.id.etYourName); tvYourName.setVisibility(View.GONE);
            TextView tvGender = (TextView)findViewById(R.id.textViewGender); tvGender.setVisibility(View.GONE);
            LinearLayout layoutGender = (LinearLayout) findViewById(R.id.layoutGender); layoutGender.setVisibility(View.GONE);
            Button onImportBD = (Button)findViewById(R.id.onImportBD); onImportBD.setVisibility(View.GONE);
            Button onExportBD= (Button)findViewById(R.id.onExportBD); onExportBD.setVisibility(View.GONE);
            TextView tvDatebase = (TextView)findViewById(R.id.textViewData); tvDatebase.setVisibility(View.GONE);
            Button onCreators = (Button)findViewById(R.id.onCreators); onCreators.setVisibility(View.GONE);
            Button onPolicy = (Button)findViewById(R.id.onPolicy); onPolicy.setVisibility(View.GONE);
            Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setVisibility(View.GONE);
            Button onSaveO = (Button)findViewById(R.id.onSaveO); onSaveO.setVisibility(View.GONE);

            String textV="";
            if (lng == 0) textV = "Privacy Policy\n" +
                    "Best U application (developer: Example Studio) does not collect any information for storage on servers i.e. on the Internet.\n"+
                    "All information that is entered and recorded in the application is stored only on the device of the user himself, namely:\n" +
                    "- Selected name/nickname and year of birth;\n" +
                    "- User-made text notes (warm words, dreams, wins);\n" +
                    "- Photos for the background in the game or photos for authors of warm words;\n" +
                    "- Warm words recorded through a microphone from loved ones;\n" +
                    "If desired by the user himself, he can share his notes through standard programs: for example, to send SMS.";
            if (lng == 1) textV = "Политика конфиденциальности\n" +
                    "Приложение Best U (разработчик: Example Studio) не собирает никакой информации для хранения на серверах т.е. в сети интернет.\n"+
                    "Вся информация, которая вводится и записывается в приложении, хранится только на устройстве самого пользователя, а именно:\n" +
                    "- Выбранное имя/ник и год рождения;\n" +
                    "- Сделанные пользователем текстовые заметки;\n" +
                    "- Фотографии для фона в игре или фото для авторов в журнале;\n" +
                    "- Записанные через микрофон теплые слова от близких людей;\n" +
                    "При желании самого пользователя, он может поделиться своими записями через стандартные программы: к примеру, для отправки SMS.";
            TextView textViewCreators = (TextView) findViewById(R.id.textViewCreators); textViewCreators.setVisibility(View.VISIBLE);
            textViewCreators.setText(textV);

            textV = "";
            if (lng == 0) textV = "Return";
            if (lng == 1) textV = "Вернуться";
            Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.setText(textV); onProgress.setVisibility(View.VISIBLE);
        }

        // Statistics panel: each counter comes from its own preference key and is 0 when absent.
        if (Progress == 1) {
            TextView tvName = (TextView)findViewById(R.id.textViewName); tvName.setVisibility(View.GONE);
            EditText tvYourName = (EditText) findViewById(R.id.etYourName); tvYourName.setVisibility(View.GONE);
            TextView tvGender = (TextView)findViewById(R.id.textViewGender); tvGender.setVisibility(View.GONE);
            LinearLayout layoutGender = (LinearLayout) findViewById(R.id.layoutGender); layoutGender.setVisibility(View.GONE);
            Button onImportBD = (Button)findViewById(R.id.onImportBD); onImportBD.setVisibility(View.GONE);
            Button onExportBD= (Button)findViewById(R.id.onExportBD); onExportBD.setVisibility(View.GONE);
            TextView tvDatebase = (TextView)findViewById(R.id.textViewData); tvDatebase.setVisibility(View.GONE);
            Button onCreators = (Button)findViewById(R.id.onCreators); onCreators.setVisibility(View.GONE);
            Button onPolicy = (Button)findViewById(R.id.onPolicy); onPolicy.setVisibility(View.GONE);
            Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setVisibility(View.GONE);
            Button onSaveO = (Button)findViewById(R.id.onSaveO); onSaveO.setVisibility(View.GONE);

            int SumStars = 0, SumStarsC = 0, LevelUnlocked = 0, TrueEnding = 0, ArcadeP1 = 0, ArcadeP2 = 0;
                if (mSettings.contains("SumStars")) SumStars = mSettings.getInt("SumStars", 0);
                if (mSettings.contains("SumStarsC")) SumStarsC = mSettings.getInt("SumStarsC", 0);
                    if (mSettings.contains("LevelUnlocked")) LevelUnlocked = mSettings.getInt("LevelUnlocked", 0);
                if (mSettings.contains("TrueEnding")) TrueEnding = mSettings.getInt("TrueEnding", 0);
                if (mSettings.contains("ArcadeP1")) ArcadeP1 = mSettings.getInt("ArcadeP1", 0);
                if (mSettings.contains("ArcadeP2")) ArcadeP2 = mSettings.getInt("ArcadeP2", 0);
            // The stored ending count is reduced by one before scoring. For example, 3 becomes 2,
            // which gives part2Percent 40.
            if (TrueEnding > 0) TrueEnding--;
            // The row count of the cursor from getAllDataSecretCount is taken as the number of
            // secrets still locked.
            DB db = new DB(this);
            db.open();
            Cursor allDataSecretCount = db.getAllDataSecretCount();
            //Progress/common
            double secretsPercent = (double) (16 - allDataSecretCount.getCount()) / (double) 16 * 100;
            // Part 1 is the average of story and stars. For example, LevelUnlocked 45 of 90 gives
            // 50 and SumStars 18 of 36 gives 50, so part1Percent is 50.
            double storyPercent = (double) LevelUnlocked / (double) 90 * 100;
            double starsPercent = (double) (SumStars) / (double) 36 * 100;
            double challengesPercent = (double) (SumStarsC) / (double) 21 * 100;
            double part1Percent = (storyPercent * 0.5) + (starsPercent * 0.5);
            double part2Percent = (double) TrueEnding / (double) 5 * 100;
                // Ten points per arcade stage plus thirty for first place, so 7 stages and first
                // place reach 100.
                double arcadePercent = (double) ArcadeP1 * 10 + (double) ArcadeP2 * 30;
            // Reads "Unlock_0" to "Unlock_300" into the array; missing keys stay 0.
            int abilities = 0; int[] unlocks = new int[301];
            for (int i=0; i < unlocks.length; i++) {
                String key = "Unlock_" + i;
                if (mSettings.contains(key)) unlocks[i] = mSettings.getInt(key, 0);
            }
                    // Adds the thirty listed unlock slots to a base of 15. With each slot at 1
                    // this reaches 45, the divisor used below.
                    abilities = unlocks[15] + unlocks[17] + unlocks[18] + unlocks[19] + unlocks[20] + unlocks[22] + unlocks[23] + unlocks[25] + unlocks[26] + unlocks[27] + unlocks[28] + unlocks[29] + unlocks[30] + unlocks[42] + unlocks[43] + unlocks[44] + unlocks[45] + unlocks[46] + unlocks[47] + unlocks[48] + unlocks[49] + unlocks[50] + unlocks[51] + unlocks[52] + unlocks[53] + unlocks[63] + unlocks[64] + unlocks[65] + unlocks[66] + unlocks[67] + 15;
                double abilitiesPercent = (double) abilities / (double) 45 * 100;
            // The weights add up to 1.0: 0.3 each for the two story parts and 0.1 each for arcade,
            // abilities, challenges and secrets. If every part is 100, the total is 100.
            double totalPercent = (part1Percent * 0.3) + (part2Percent * 0.3) + (arcadePercent * 0.1) + (abilitiesPercent * 0.1) + (challengesPercent * 0.1) + (secretsPercent * 0.1);
            String TextP = "";
                if (lng == 1) {
                    // String.format uses the default locale, so the decimal separator follows the
                    // device language.
                    TextP = TextP + "1 часть сюжетной кампании: " + String.format("%.01f", part1Percent) + "%";
                    TextP = TextP + "\n--- Прогресс сюжета (1-ая половина): " + String.format("%.01f", storyPercent) + "%";
                    TextP = TextP + "\n--- Получено звезд (" + SumStars + "/36): " + String.format("%.01f", starsPercent) + "%";
                    TextP = TextP + "\n--- Можно заработать до 3 звезд за уровень\n--- (СуперНовые Звезды=3)";
                    TextP = TextP + "\n\n2 часть сюжетной кампании: " + String.format("%.01f", part2Percent) + "%";
                    TextP = TextP + "\n\nАркадный Режим (" + ArcadeP1 + "/7, " + ArcadeP2 + "/1): " + String.format("%.01f", arcadePercent) + "%";
                    TextP = TextP + "\n7 стадий аркадного режима\n1 место в таблице рекордов";
                    TextP = TextP + "\nИспытания (звезд " + SumStarsC + "/21): " + String.format("%.01f", challengesPercent) + "%";
                    TextP = TextP + "\n\nСпособности (" + abilities + "/45): " + String.format("%.01f", abilitiesPercent) + "%";
                    TextP = TextP + "\nСекреты Мира (" + (16 - allDataSecretCount.getCount()) + "/16): " + String.format("%.01f", secretsPercent) + "%";
                    TextP = TextP + "\nИграйте в Релакс Уровни, чтобы открыть Секреты";
                    TextP = TextP + "\n\nОбщий результат: " + String.format("%.01f", totalPercent) + "%";
                }
            if (lng == 0) {
                TextP = TextP + "Part 1 of the story campaign: " + String.format("%.01f", part1Percent) + "%";
                TextP = TextP + "\n--- Story progress (1st half): " + String.format("%.01f", storyPercent) + "%";
                TextP = TextP + "\n--- Stars received (" + SumStars + "/36): " + String.format("%.01f", starsPercent) + "%";
                TextP = TextP + "\n--- You can earn up to 3 stars per level\n--- (SuperNova Stars=3)";
                TextP = TextP + "\n\nPart 2 of the story campaign: " + String.format("%.01f", part2Percent) + "%";
                TextP = TextP + "\n\nArcade Mode (" + ArcadeP1 + "/7, " + ArcadeP2 + "/1): " + String.format("%.01f", arcadePercent) + "%";
                TextP = TextP + "\n7 stages of arcade mode\n1st place in the high score table";
                TextP = TextP + "\nChallenges (stars " + SumStarsC + "/21): " + String.format("%.01f", challengesPercent) + "%";
                TextP = TextP + "\n\nAbilities (" + abilities + "/45): " + String.format("%.01f", abilitiesPercent) + "%";
                TextP = TextP + "\nSecrets of the World (" + (16 - allDataSecretCount.getCount()) + "/16): " + String.format("%.01f", secretsPercent) + "%";
                TextP = TextP + "\nPlay Relax Levels to unlock Secrets of the World";
                TextP = TextP + "\n\nOverall result: " + String.format("%.01f", totalPercent) + "%";
            }
            // The cursor stays open until both text versions have used its count, and is closed
            // together with the database right after.
            allDataSecretCount.close();
            db.close();
                // A total of at least 99.9 appends an extra closing line to the statistics text.
                if (totalPercent >= 99.9) TextP = TextP + "\n\n%%%Signal Detected. Time Collapse 2021";
            TextView textViewProgress= (TextView)findViewById(R.id.textViewProgress); textViewProgress.setVisibility(View.VISIBLE); textViewProgress.setText(TextP);

            String textV = "";
            if (lng == 0) textV = "Return";
            if (lng == 1) textV = "Вернуться";
            Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.setText(textV); onProgress.setVisibility(View.VISIBLE);
        } //Progress == 1

        // Back to the form: restores the name, gender, password, save and backup controls and
        // hides both text panels.
        if (Progress == 0) {
            TextView tvName = (TextView)findViewById(R.id.textViewName); tvName.setVisibility(View.VISIBLE);
            EditText tvYourName = (EditText) findViewById(R.id.etYourName); tvYourName.setVisibility(View.VISIBLE);
            TextView tvGender = (TextView)findViewById(R.id.textViewGender); tvGender.setVisibility(View.VISIBLE);
            LinearLayout layoutGender = (LinearLayout) findViewById(R.id.layoutGender); layoutGender.setVisibility(View.VISIBLE);
            Button onAddPass = (Button)findViewById(R.id.onAddPass); onAddPass.setVisibility(View.VISIBLE);
            Button onSaveO = (Button)findViewById(R.id.onSaveO); onSaveO.setVisibility(View.VISIBLE);
            Button onImportBD = (Button)findViewById(R.id.onImportBD); onImportBD.setVisibility(View.VISIBLE);
            Button onExportBD= (Button)findViewById(R.id.onExportBD); onExportBD.setVisibility(View.VISIBLE);
            TextView tvDatebase = (TextView)findViewById(R.id.textViewData); tvDatebase.setVisibility(View.VISIBLE);
            TextView textViewProgress= (TextView)findViewById(R.id.textViewProgress); textViewProgress.setVisibility(View.GONE);
            TextView textViewCreators = (TextView) findViewById(R.id.textViewCreators); textViewCreators.setVisibility(View.GONE);

            String textV = "Прогресс";
            if (lng == 0) textV = "Progress";
            Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.setText(textV);
            // The statistics button is hidden in form view. onCreators and onPolicy still reach
            // onProgress, because performClick works on a hidden view.
            Button onCreators = (Button)findViewById(R.id.onCreators); onProgress.setVisibility(View.GONE);
            textV = "Создатели";
            if (lng == 0) textV = "Creators";
            onCreators.setText(textV);     onCreators.setVisibility(View.VISIBLE);
            Button onPolicy = (Button)findViewById(R.id.onPolicy); onPolicy.setText("Политика конф.");
            if (lng == 0) onPolicy.setText("Privacy Policy");                      onPolicy.setVisibility(View.VISIBLE);
        }

        // Credits and policy panels resolve to state 1, so the next press or back action wraps to
        // the form instead of opening statistics.
        if ((Progress == 10) | (Progress == 20)) Progress = 1;
    } //onProgress

    /**
     * Jumps straight to the credits panel by setting the state and running onProgress.
     */
    public void onCreators(View v) {
        Progress = 10;
        Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.performClick();
    }

    /**
     * Jumps straight to the privacy panel the same way, with state 20.
     */
    public void onPolicy(View v) {
        Progress = 20;
        Button onProgress = (Button)findViewById(R.id.onProgress); onProgress.performClick();
    }



    /**
     * Restore path. The permission request is asynchronous, so the work below runs only if write
     * permission is already granted. Otherwise onRequestPermissionsResult clicks this button
     * again, using CopyFlag 1.
     */
    public void onImportBD(View v) {
    CopyFlag=1;
    requestStoragePermission();
    int permissionCheck1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if(permissionCheck1 == PackageManager.PERMISSION_GRANTED){

File myDir = new File(Environment.getExternalStorageDirectory() + "/BestU");
    if(!myDir.exists())
        myDir.mkdir();
// Copies the database file back first, then replaces all preferences from the "setton" file. A
// failed load replaces the copy's toast with a "not restored" message.
importDB();

        File folder = Environment.getExternalStorageDirectory();
        String fileName = "setton";
        File settingsFile = new File(folder, "/BestU/" + fileName);
        if (!loadSharedPreferencesFromFile(settingsFile)) {
            if (tip != null) tip.cancel();
            tip = Toast.makeText(getBaseContext(), "Настройки не восстановлены", Toast.LENGTH_LONG);
            if (lng == 0) tip = Toast.makeText(getBaseContext(), "Settings have not been restored", Toast.LENGTH_LONG);
            tipShow();
        }
    }
} //ImportBD end

    /**
     * Backup path, the mirror of onImportBD with CopyFlag 2: copies the database out, then
     * serializes the preferences to "setton"; the save result is not shown.
     */
    public void onExportBD(View v) {
    CopyFlag=2;
    requestStoragePermission();
    int permissionCheck1 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    if(permissionCheck1 == PackageManager.PERMISSION_GRANTED){

File myDir = new File(Environment.getExternalStorageDirectory() + "/BestU");
    if(!myDir.exists())
        myDir.mkdir();
exportDB();

        File folder = Environment.getExternalStorageDirectory();
        String fileName = "setton";
        File settingsFile = new File(folder, "/BestU/" + fileName);
        saveSharedPreferencesToFile(settingsFile);
    }
}


/**
 * Does nothing when write permission is already held. Otherwise it shows an explanation dialog
 * when Android says a rationale is due, or asks directly. Both routes use request code 113, which
 * onRequestPermissionsResult checks.
 */
public void requestStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionCheck != PackageManager.PERMISSION_GRANTED){

            if(tip != null)tip.cancel();

        if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){

            //Дефис/Диалоговое Окно/Объяснение Пользователю Почему Нужно Разрешение
            String dialogTitle = ("Разрешение на запись файлов на карточку памяти");
            String dialogMessage = ("Без этого разрешения вы не сможете сделать копию сохранений (прогресс в игре и ваши журналы).");
            String dialogNo = ("Закрыть");
            String dialogYes = ("Изменить решение");
            if (lng==0) {
                dialogTitle = ("Permission to write files to a memory card");
                dialogMessage="Without this permission, you cannot make a copy of the save (progress in the game, Warm Words, Dreams, etc.).";
                dialogNo="Close";  //no
                dialogYes="Open settings";   //yes
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(dialogTitle);
            dialog.setMessage(dialogMessage);
            // In this dialog the positive button only closes it; the negative button is the one
            // that asks for the permission again.
            dialog.setPositiveButton(dialogNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(dialogYes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    int REQUEST_CODE = 113;
                    //Конец/Диалоговое Окно/Объяснение Пользователю Почему Нужно Разрешение

                    ActivityCompat.requestPermissions(options_true.this,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_CODE); //результат onRequestPermissionResult
                }
            });
            dialog.show();

        } else {
            int REQUEST_CODE = 113;
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE); //результат onRequestPermissionResult
        }
    }
} //requestStoragePermission end

/**
 * Handles only request code 113. If access is granted, the button remembered in CopyFlag is
 * clicked again so the copy now runs. After a denial that may still be asked about, that button is
 * clicked again too, which leads back to the rationale dialog. Otherwise a dialog offers the app's
 * system settings.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
        case 113: { //наш код запроса

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (CopyFlag==1) {
                ((Button) findViewById(R.id.onImportBD)).performClick();
            }
            if (CopyFlag==2) {
                ((Button) findViewById(R.id.onExportBD)).performClick();
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

//Дефис/Диалоговое Окно/Разрешение Не Определено, Нужно Пере-Запросить.
                if (CopyFlag == 1) {
                    ((Button) findViewById(R.id.onImportBD)).performClick();
                }
                if (CopyFlag == 2) {
                    ((Button) findViewById(R.id.onExportBD)).performClick();
                }
//Конец/Диалоговое Окно/Разрешение Не Определено, Нужно Пере-Запросить.

            } else {

//Дефис/Диалоговое Окно С Переходом В Настройки/Разрешение Не Определено, Нужно Пере-Запросить.
String dialogTitle = "Разрешение на запись файлов на карточку памяти";
String dialogMessage = "Без этого разрешения вы не сможете сделать копию сохранений (прогресс в игре и ваши журналы). Вы можете открыть доступ в настройках приложения.";
String dialogNo = "Закрыть"; //no
String dialogYes = "Открыть настройки"; //yes
        if (lng == 0) {
            dialogTitle = "Permission to write files to a memory card";
            dialogMessage = "Without this permission, you cannot make a copy of the save (progress in the game, Warm Words, Dreams, etc.). You can open access in the application settings.";
            dialogNo = "Close";
            dialogYes = "Open settings";
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(dialogTitle);
        dialog.setMessage(dialogMessage);
        dialog.setPositiveButton(dialogNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(dialogYes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                goToSettings();

            }
        });
        dialog.show();
//Конец/Диалоговое Окно С Переходом В Настройки/Разрешение Не Определено, Нужно Пере-Запросить.

            }
        }
    }
    }
} //onRequestPermissionsResult end
    /**
     * Opens this app's details page in system settings, found by its package URI; NEW_TASK starts
     * it as a separate task.
     */
    private void goToSettings() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + this.getPackageName())); myAppSettings.addCategory(Intent.CATEGORY_DEFAULT); myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(myAppSettings);
    }


/**
 * Overwrites the app's "mydb" file under the data directory with BestU/mydb from external storage,
 * in one transferFrom call sized to the source. It runs only when external storage reports it is
 * writable. Success shows the destination path; any exception is shown as its text in a toast.
 */
private void importDB() {
        try {
File sd = Environment.getExternalStorageDirectory();
File data = Environment.getDataDirectory();

        if (sd.canWrite()) {
        String currentDBPath = "/data/com.ixvoro.you/databases/mydb";
        String backupDBPath = "/BestU/mydb";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupDBPath);
        FileChannel src = new FileInputStream(backupDB).getChannel();
        FileChannel dst = new FileOutputStream(currentDB).getChannel();
        dst.transferFrom(src, 0, src.size());
        src.close();
        dst.close();
        if(tip != null)tip.cancel();
        tip = Toast.makeText(getBaseContext(), currentDB.toString(),Toast.LENGTH_LONG);
        tipShow();
        }
        } catch (Exception e) {
        if (tip != null) tip.cancel();
        tip = Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG);
        tipShow();

        }
}

/**
 * Reverse of importDB: copies the app's "mydb" file to BestU/mydb on external storage, replacing
 * any older copy, and shows the backup path, or the exception text if the copy fails.
 */
private void exportDB() {
        try {
File sd = Environment.getExternalStorageDirectory();
File data = Environment.getDataDirectory();

        if (sd.canWrite()) {
        String currentDBPath = "/data/com.ixvoro.you/databases/mydb";
        String backupDBPath = "/BestU/mydb";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupDBPath);
        FileChannel src = new FileInputStream(currentDB).getChannel();
        FileChannel dst = new FileOutputStream(backupDB).getChannel();
        dst.transferFrom(src, 0, src.size());
        src.close();
        dst.close();
        if (tip != null) tip.cancel();
        tip = Toast.makeText(getBaseContext(), backupDB.toString(), Toast.LENGTH_LONG);
        tipShow();
        }
        } catch (Exception e) {
        if (tip!=null) tip.cancel();
        tip = Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG);
        tipShow();
        }
}

    /**
     * Writes the whole "mysettings" map from getAll as one serialized object. It returns true only
     * when writeObject completed, and the stream is flushed and closed in finally even after an
     * error.
     */
    private boolean saveSharedPreferencesToFile(File dst) {
        boolean res = false;
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(new FileOutputStream(dst));
            SharedPreferences pref = getSharedPreferences("mysettings", MODE_PRIVATE);
            output.writeObject(pref.getAll());
            res = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Reads the map written by saveSharedPreferencesToFile and rebuilds "mysettings" from it. The
     * editor's clear is applied only by the commit after the loop, so any read failure leaves the
     * existing preferences untouched and returns false.
     */
    @SuppressWarnings({ "unchecked" })
    private boolean loadSharedPreferencesFromFile(File src) {
        boolean res = false;
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new FileInputStream(src)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class descriptor in the stream is checked by name against
                    // PREF_FILE_TYPES before loading; a name outside the set ends the read with
                    // InvalidClassException.
                    if (!PREF_FILE_TYPES.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected type in settings file");
                    }
                    return super.resolveClass(desc);
                }

                @Override
                protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                    // Dynamic proxy classes are never accepted from the settings file.
                    throw new InvalidClassException("Unexpected proxy in settings file");
                }
            };
            SharedPreferences.Editor prefEdit = getSharedPreferences("mysettings", MODE_PRIVATE).edit();
            prefEdit.clear();

            Map entries = (Map) input.readObject();

            Iterator entry = entries.entrySet().iterator();

            while (entry.hasNext()) {
                Map.Entry v = (Map.Entry) entry.next();
                Object valueRaw = v.getValue();
                String key = (String) v.getKey();

                // Each entry is put back with the setter for its type: Boolean, Float, Integer,
                // Long or String. A value of any other type, including a string set, matches no
                // branch and is not restored.
                if (valueRaw instanceof Boolean)
                    prefEdit.putBoolean(key, ((Boolean) valueRaw).booleanValue());
                else if (valueRaw instanceof Float)
                    prefEdit.putFloat(key, ((Float) valueRaw).floatValue());
                else if (valueRaw instanceof Integer)
                    prefEdit.putInt(key, ((Integer) valueRaw).intValue());
                else if (valueRaw instanceof Long)
                    prefEdit.putLong(key, ((Long) valueRaw).longValue());
                else if (valueRaw instanceof String)
                    prefEdit.putString(key, ((String) valueRaw));
            }
            prefEdit.commit();
            res = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The on-screen back button takes the same route as the system back key.
     */
    public void onButtonBack(View v) {
        onBackPressed();
    }

    /**
     * In first run, back just closes the screen. Otherwise, from the form it opens MainActivity
     * with the same memory-based exit as a first-run save, and from any panel it presses
     * onProgress, which returns to the form because every panel state wraps to 0.
     */
    @Override
    public void onBackPressed() {
        if (startI != 1) {
            if (Progress==0) {
                Intent intent;
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
//Медленный бесшовный переход
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                int memClass = am.getMemoryClass();
                if (memClass > 60) {
                    this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    finish();
                }
//Очень быстрый выход из игры
                else {
                    onPause();
                    System.exit(0);
                }
            }

            if (Progress!=0) {
                Button onProgress = (Button)findViewById(R.id.onProgress);
                onProgress.performClick();
            }
        }
        if (startI==1) finish();
    }




}
