/*
 * Drives the app's main menu screen. It shows labels in Russian or English, restores the saved
 * look, sound and unlock state from the "mysettings" preferences in onResume, and runs three
 * repeating timers whose ticks are moved onto the UI thread. One timer counts launches and shows
 * the welcome tips. A second loads a new greeting phrase by simulating clicks on the phrase
 * button, and a third drives the star animations and the periodic swap of two panel icons. onPause
 * tears down the timers, the music player and the panel animations, and onResume rebuilds them, so
 * anything started in onResume must also be stopped in onPause.
 */
package com.ixvoro.you;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import guy4444.smartrate.SmartRate;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends Activity {
    /**
     * Counts taps on the question button. Exact values unlock tips and preference changes in
     * imageButtonQuestion and imageButtonStyle. It starts at 0 each time the activity is created
     * and is never saved.
     */
    int DevMode = 0;

    /**
     * Shown in front of every phrase in onButtonClick. onResume replaces this default with the
     * saved YourName value when one exists.
     */
    String YourName = "Милаха";
    String YourPass = "";
    /**
     * ActivPass and PassEntered are reloaded from preferences in onResume. Only when both are 1 do
     * the phrase refresh and the star animation speed up and switch to their glitch variants.
     */
    int ActivPass = 0;
    int PassEntered = 0;
    int GameType = 0;
    /**
     * Passed to getAllDataMainPage when a phrase is loaded. onResume overwrites it from the saved
     * gender key.
     */
    int gender = 1;
    int startI = 1;
    /**
     * Created in onResume, then cancelled and nulled in onPause, so one refresh timer runs while
     * the screen is visible.
     */
    private Timer tickTimer;
    /**
     * Tick count for tickTimer. It is not reset on resume, and onButtonClick pulls it back to 33
     * once it goes past that value.
     */
    private int TimeCounter = 1;
    /**
     * Launch timer started in onCreate. It cancels itself after its fifth tick, unless onPause
     * cancels it first.
     */
    private Timer launchTimer;
    private int launchTicks = 1;
    int Premium = 0;
    /**
     * 0 selects English texts and 1 selects Russian. Every localised toast and label checks it.
     */
    int lng = 0;

    /**
     * The toast currently on screen. Each handler that starts a new tip cancels it first, so a new
     * tip sequence replaces the old one instead of queueing behind it.
     */
    Toast tip;
    /**
     * These hold the delayed second and third welcome tips. removeCallbacksAndMessages(null) on
     * them drops any tip that has not fired yet.
     */
    Handler handler0;
    Handler handler1;

    /**
     * Compared against 20 in onResume to choose the bottom star animation.
     */
    int LevelUnlocked = 10000;
    /**
     * Set to 1 just before onResume's simulated sound click, so imageButtonSound does not write
     * soundB back. imageButtonSound resets it to 0 afterwards.
     */
    int SoundX = 0;
    /**
     * MoveIt counts starsTimer ticks, and MoveDir alternates which star image animates. MoveBut is
     * 0 or 1 for the panel icon swap, and 3 while a redirected click is in progress.
     */
    int MoveIt = 0;
    int MoveDir = 0;
    int MoveBut = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its font settings to the
        // views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sets up the layout, language, audio focus and looping frame animations, then starts the
     * launch timer. Saved state is restored in onResume, which runs after this on every start.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //SharedPreferences
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        // Only the language code is compared, so any Russian locale selects Russian and every
        // other language falls back to English.
        if (Locale.getDefault().getLanguage().equals("ru")) {
            lng = 1;
        }

        // The Russian text is set first and replaced for English. The English label stacks more
        // letters one per line, so its text size is reduced to a dimension resource.
        Button btn = findViewById(R.id.ButtonOptions_true);
        btn.setText("О\nП\nЦ\nИ\nИ");
        if (lng == 0) {
            btn.setText("O\nP\nT\nI\nO\nN\nS");
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp11));
            ((TextView)findViewById(R.id.tvAl)).setText("My Dreams");
            ((TextView)findViewById(R.id.tvW)).setText("My Wins");
            ((TextView)findViewById(R.id.recordTV)).setText("Warm Words");
            ((TextView)findViewById(R.id.SoundsTV)).setText("Kind Voices");
            ((Button)findViewById(R.id.shareWin)).setText("Store");
            ((Button) findViewById(R.id.shareC)).setText("Share");
        }

        //music
        AudioManager AM = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting focus on the music stream. onDestroy abandons it using the same
        // listener object.
        AM.requestAudioFocus(afListenerMusic, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        //more buttons
        ImageButton imgQ = findViewById(R.id.imageButtonQuestion);
        // The frame animation must be set as the background before getBackground can be cast to
        // AnimationDrawable and started.
        imgQ.setBackgroundResource(R.anim.qanim2002);
        AnimationDrawable frameAnimation0 = (AnimationDrawable) imgQ.getBackground();
        frameAnimation0.start();

        int TrueEnding = 0;
        if (mSettings.contains("TrueEnding")) {
            TrueEnding = mSettings.getInt("TrueEnding", 0);
        }

        ImageView imgAl = findViewById(R.id.imgBud);
        imgAl.setBackgroundResource(R.anim.qalarm1206);
        // A saved TrueEnding of 2 swaps in a different alarm icon animation. Any other value keeps
        // the default one.
        if (TrueEnding == 2) {
            imgAl.setBackgroundResource(R.anim.qalarm2509);
        }

        AnimationDrawable frameAnimation1 = (AnimationDrawable) imgAl.getBackground();
        frameAnimation1.start();

        // Reset here. onResume reloads soundB and styleB from preferences, and the launch timer
        // reloads startTimesM.
        soundB = 0;
        styleB = 0;
        startTimesM = 0;

        //SharedPreferences
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // Ticks every 200 ms, starting after 200 ms, so the fifth tick comes about 1 s after
        // creation. The work runs on the UI thread because it touches toasts and handlers.
        launchTimer = new Timer();
        launchTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                (MainActivity.this).runOnUiThread(new Runnable() {
                    public void run() {
                        // Only the fifth tick does work. It raises and saves the launch count,
                        // shows the welcome tips on the first two launches, then cancels the
                        // timer.
                        if (launchTicks == 5) {
                            if (mSettings.contains("startTimesM")) {
                                startTimesM = mSettings.getInt("startTimesM", 0);
                            }

                            // Example: with no saved key the count goes from 0 to 1 on the first
                            // launch. After the second launch it is 2, and from the third launch
                            // on the tips no longer show. commit writes synchronously, so the rate
                            // check in onResume on a later launch sees the new total.
                            startTimesM++;
                            SharedPreferences.Editor editor = mSettings.edit();
                            editor.putInt("startTimesM", startTimesM);
                            editor.commit();

                            if (startTimesM <= 2) {
                                if (tip != null) {
                                    tip.cancel();
                                }
                                // Clears any tip sequence still pending, for instance one started
                                // by the question button during the first second.
                                if (handler0 != null) {
                                    handler0.removeCallbacksAndMessages(null);
                                }
                                if (handler1 != null) {
                                    handler1.removeCallbacksAndMessages(null);
                                }

                                if (lng == 1) {
                                    tip = Toast.makeText(MainActivity.this, "Добро пожаловать в мир добра, в мир Best U!", Toast.LENGTH_SHORT);
                                    tipShow();
                                    // The three tips play in sequence: the first at once, the
                                    // second after 2 s and the third after 5.5 s, each replacing
                                    // the one before.
                                    handler0 = new Handler();
                                    handler0.postDelayed(new Runnable() {
                                        public void run() {
                                            tip = Toast.makeText(MainActivity.this, "Наслаждайтесь теплыми словами, сохраняйте свои мечты и победы, играйте, отдыхайте, живите!", Toast.LENGTH_LONG);
                                            tipShow();
                                        }
                                    }, 2000L);

                                    handler1 = new Handler();
                                    handler1.postDelayed(new Runnable() {
                                        public void run() {
                                            tip = Toast.makeText(MainActivity.this, "Будьте счастливы! Хорошего вам дня!\nМузыка: Keys of Moon - Towards New Horizons", Toast.LENGTH_LONG);
                                            tipShow();
                                        }
                                    }, 5500L);
                                }

                                if (lng == 0) {
                                    tip = Toast.makeText(MainActivity.this, "Welcome to the wonderful world, to the world of Best U!", Toast.LENGTH_SHORT);
                                    tipShow();
                                    handler0 = new Handler();
                                    handler0.postDelayed(new Runnable() {
                                        public void run() {
                                            tip = Toast.makeText(MainActivity.this, "Enjoy warm words, save your dreams and victories, play, relax, live!", Toast.LENGTH_LONG);
                                            tipShow();
                                        }
                                    }, 2000L);
                                    handler1 = new Handler();
                                    handler1.postDelayed(new Runnable() {
                                        public void run() {
                                            tip = Toast.makeText(MainActivity.this, "Be happy! Have a nice day!\nMusic: Keys of Moon - Towards New Horizons", Toast.LENGTH_LONG);
                                            tipShow();
                                        }
                                    }, 5500L);
                                }
                            }

                            // The timer is cancelled from inside its own task. The null check
                            // covers the case where onPause has already cancelled and cleared it.
                            if (launchTimer != null) {
                                launchTimer.cancel();
                                launchTimer.purge();
                                launchTimer = null;
                            }
                        }
                        // Still runs after the cancel, but no further ticks follow, so the counter
                        // simply stays above 5.
                        launchTicks++;
                    }
                });
            }
        }, 200, 200);
    }

    /**
     * Stops every timer, any pending tip and the background music, then slides the five panels out
     * and hides them. smooth also calls this directly before exiting, so each step checks for
     * fields that are already null.
     */
    protected void onPause() {
        super.onPause();

        if (tip != null) {
            tip.cancel();
        }
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer.purge();
            tickTimer = null;
        }
        if (handler0 != null) {
            handler0.removeCallbacksAndMessages(null);
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
        if (launchTimer != null) {
            launchTimer.cancel();
            launchTimer.purge();
            launchTimer = null;
        }
        // reset before release stops playback. Setting the field to null lets imageButtonSound and
        // a later onPause see that no player exists.
        if (BackPlayer != null) {
            BackPlayer.reset();
            BackPlayer.release();
            BackPlayer = null;
        }
        if (starsTimer != null) {
            starsTimer.cancel();
            starsTimer = null;
        }

        // Each panel gets an exit animation and is set to INVISIBLE. onResume makes them VISIBLE
        // again with matching entry animations.
        LinearLayout ll0 = findViewById(R.id.layoutComplements);
        Animation anim_game2rout = AnimationUtils.loadAnimation(this, R.anim.anim_game2rout);
        ll0.startAnimation(anim_game2rout);
        ll0.setVisibility(LinearLayout.INVISIBLE);

        LinearLayout ll1 = findViewById(R.id.layoutSounds);
        Animation anim_game2lout = AnimationUtils.loadAnimation(this, R.anim.anim_game2lout);
        ll1.startAnimation(anim_game2lout);
        ll1.setVisibility(LinearLayout.INVISIBLE);

        LinearLayout ll2 = findViewById(R.id.layoutDreams);
        Animation anim_game2rout2 = AnimationUtils.loadAnimation(this, R.anim.anim_game2rout);
        ll2.startAnimation(anim_game2rout2);
        ll2.setVisibility(LinearLayout.INVISIBLE);

        LinearLayout ll3 = findViewById(R.id.layoutWins);
        Animation anim_game2lout2 = AnimationUtils.loadAnimation(this, R.anim.anim_game2lout);
        ll3.startAnimation(anim_game2lout2);
        ll3.setVisibility(LinearLayout.INVISIBLE);

        LinearLayout ll4 = findViewById(R.id.layoutMotive);
        // Reuses the animation object already started on the wins panel instead of loading a new
        // one.
        ll4.startAnimation(anim_game2lout2);
        ll4.setVisibility(LinearLayout.INVISIBLE);
    }

    //resume
    protected void onResume() {
        // Rebuilds everything onPause took down and reapplies the saved state. It runs every time
        // the user returns to this screen, not only the first time.
        super.onResume();

        //SharedPreferences
        if (mSettings.contains("styleB")) {
            // Each key is read only if it is present, so a missing key keeps the field's current
            // value instead of getInt's default.
            styleB = mSettings.getInt("styleB", 0);
        }
        if (mSettings.contains("ActivPass")) {
            ActivPass = mSettings.getInt("ActivPass", 0);
        }
        if (mSettings.contains("PassEntered")) {
            PassEntered = mSettings.getInt("PassEntered", 0);
        }
        int TrueEnding = 0;
        if (mSettings.contains("TrueEnding")) {
            TrueEnding = mSettings.getInt("TrueEnding", 0);
        }
        // A saved TrueEnding of 6 replaces the logo image.
        if (TrueEnding == 6) {
            ImageView img = findViewById(R.id.wins);
            img.setImageResource(R.drawable.logo_end);
        }

        // When PassEntered is 1, the wins button text, the logo, the glitch overlay and the bottom
        // star animation all switch to alternate versions. The English animation replaces the
        // Russian one when lng is 0.
        if (PassEntered == 1) {
            Button btn = findViewById(R.id.shareWin);
            btn.setText("Restored !=!");

            ImageView img = findViewById(R.id.wins);
            img.setImageResource(R.drawable.logo_hack);
            ImageView img0 = findViewById(R.id.glitch);
            img0.setVisibility(ImageView.VISIBLE);
            ImageView imgL = findViewById(R.id.WinLayout);
            imgL.setBackgroundResource(R.anim.stars_down_s);
            if (lng == 0) {
                imgL.setBackgroundResource(R.anim.stars_down_s_e);
            }
            AnimationDrawable frameAnimation2 = (AnimationDrawable) imgL.getBackground();
            frameAnimation2.start();
        }

        // This is only a hint to the runtime and does not guarantee a collection.
        System.gc();

        //rate dialog
        int RateIt = 0;
        if (mSettings.contains("RateIt")) {
            RateIt = mSettings.getInt("RateIt", 0);
        }
        if (mSettings.contains("startTimesM")) {
            startTimesM = mSettings.getInt("startTimesM", 0);
        }

        // The rating dialog shows only on the launch where the count is exactly 15 and RateIt is
        // still 0. Example: at 14 nothing happens; at 15 the dialog shows and RateIt 1 is stored;
        // at 16 the count no longer matches.
        if (RateIt == 0 & startTimesM == 15) {
            String dialogTitle;
            String dialogText;
            String dialogContinue;
            String dialogGooglePlay;
            String dialogClickHere;
            String dialogCancel;
            String dialogThanks;

            if (lng == 1) {
                dialogTitle = "Оцените Best U";
                dialogText = "Пожалуйста, расскажите другим, что вы думаете о программе";
                dialogContinue = "Далее";
                dialogGooglePlay = "Пожалуйста, оставьте оценку в Google Play";
                dialogClickHere = "Нажмите здесь";
                dialogCancel = "Отмена";
                dialogThanks = "Спасибо за отзыв!";
            } else {
                dialogTitle = "Rate Best U";
                dialogText = "Please tell others what you think about this app";
                dialogContinue = "Continue";
                dialogGooglePlay = "Please take a moment and rate Best U on Google Play";
                dialogClickHere = "Click here";
                dialogCancel = "Cancel";
                dialogThanks = "Thanks for the feedback!";
            }

            // SmartRate.Rate receives the localised texts and a blue accent colour parsed from
            // hex.
            SmartRate.Rate(this, dialogTitle, dialogText, dialogContinue,
                    dialogGooglePlay, dialogClickHere, dialogCancel, dialogThanks,
                    Color.parseColor("#2196F3"), 4);

            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("RateIt", 1);
            editor.commit();
        }

        // Relabels the wins button, except when PassEntered is 1, because the restored label set
        // above must stay.
        if (Premium == 1 & PassEntered != 1) {
            Button btn = findViewById(R.id.shareWin);
            btn.setText("Крутотени");
            if (lng == 0) {
                btn.setText("Cool Add-ons");
            }
        }
        boolean alarmSet = false;

        Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
        // FLAG_NO_CREATE returns null, and creates nothing, when no matching PendingIntent for
        // this intent and request code exists. The result therefore tells whether one is already
        // registered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 1375, intent, android.app.PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmSet = true;
        }
        // If none exists, a broadcast to AlarmReceiver is scheduled 60,000 ms of elapsed realtime
        // from now, waking the device. API 23 and above use setExactAndAllowWhileIdle so Doze does
        // not defer it; older versions use set.
        if (alarmSet == false) {
            PendingIntent pi = PendingIntent.getBroadcast(getBaseContext(), 1375, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000, pi);
            } else {
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000, pi);
            }
        }

        // All panels first get their default backgrounds, and only style 2 swaps them, so moving
        // away from style 2 restores the defaults. imageButtonStyle repeats this mapping, and the
        // two must stay in step.
        RelativeLayout layout = findViewById(R.id.GodLayout);
        LinearLayout ll0 = findViewById(R.id.layoutComplements);
        LinearLayout ll1 = findViewById(R.id.layoutSounds);
        LinearLayout ll2 = findViewById(R.id.layoutDreams);
        LinearLayout ll3 = findViewById(R.id.layoutWins);
        LinearLayout ll4 = findViewById(R.id.layoutMotive);
        ll0.setBackgroundResource(R.drawable.main_b1);
        ll1.setBackgroundResource(R.drawable.main_b1);
        ll2.setBackgroundResource(R.drawable.main_b1);
        ll3.setBackgroundResource(R.drawable.main_b1);
        ll4.setBackgroundResource(R.drawable.main_bs);
        if (styleB == 0) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
        }
        if (styleB == 1) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        }
        if (styleB == 2) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
            ll0.setBackgroundResource(R.drawable.main_rb1);
            ll1.setBackgroundResource(R.drawable.main_rb1);
            ll2.setBackgroundResource(R.drawable.main_rb1);
            ll3.setBackgroundResource(R.drawable.main_rb1);
            ll4.setBackgroundResource(R.drawable.main_rbs);
        }
        if (styleB == 3) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        }
        if (styleB == 4) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        }
        if (styleB == 5) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        }

        if (mSettings.contains("soundB")) {
            soundB = mSettings.getInt("soundB", 0);
        }
        // Restores the music state through a simulated tap. Example: a saved soundB of 4 becomes 5
        // here. The click handler sees 5 as odd and starts music, then raises it to 6 without
        // saving because SoundX is 1. A saved 5 becomes 6, which is even, and the music stays off.
        // So an even saved value means music on.
        soundB++;
        SoundX = 1;
        ImageView soundButton = findViewById(R.id.imageButtonSound);
        // Sound effects are switched off around performClick so the restore tap plays no click
        // sound, then switched back on for real taps.
        soundButton.setSoundEffectsEnabled(false);
        soundButton.performClick();
        soundButton.setSoundEffectsEnabled(true);

        ImageView img1 = findViewById(R.id.starsEPmove);
        ImageView img2 = findViewById(R.id.starsEPmoveU);
        ImageView img3 = findViewById(R.id.starsExtra1);

        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes. Above 60, larger star and
        // extra images replace the layout defaults.
        if (activityManager.getMemoryClass() > 60) {
            img1.setImageResource(R.drawable.stars_e3);
            img2.setImageResource(R.drawable.stars_e3);
            img3.setImageResource(R.drawable.extra1);
        }

        // Hardware layers let the repeated view animations run from a cached GPU texture instead
        // of redrawing each frame.
        img1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        img2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        img3.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Started after the memory check, so the timer animates the final images.
        startStarsTimer();

        //SharedPreferences
        if (mSettings.contains("ActivPass")) {
            ActivPass = mSettings.getInt("ActivPass", 0);
        }
        if (mSettings.contains("PassEntered")) {
            PassEntered = mSettings.getInt("PassEntered", 0);
        }
        if (mSettings.contains("gender")) {
            // Loaded before the refresh timer starts, because each refresh builds its phrase from
            // gender and YourName.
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

        //refresh the complement: every tick at first, then every 32nd (6th once unlocked)
        tickTimer = new Timer();
        // Fixed-rate 250 ms ticks are moved to the UI thread because performClick and findViewById
        // must run there.
        tickTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                (MainActivity.this).runOnUiThread(new Runnable() {
                    public void run() {
                        // While TimeCounter is below 7, every tick loads a phrase; on a newly
                        // created activity that is the first 1.5 s. The counter is not reset on
                        // resume, so later resumes skip this burst.
                        if (TimeCounter < 7) {
                            Button btnC = findViewById(R.id.Complement);
                            // Click sound is switched off for timer-driven clicks and is not
                            // switched back on for this button.
                            btnC.setSoundEffectsEnabled(false);
                            btnC.performClick();
                        } else {
                            int refreshEvery = 32;
                            if (ActivPass == 1 & PassEntered == 1) {
                                refreshEvery = 6;
                            }
                            // The timer ticks every 250 ms. Ticks 1 to 6 always refresh, and after
                            // that only multiples of refreshEvery do. onButtonClick pulls TimeCounter above
                            // 33 back to 33, and TimeCounter++ then makes it 34. So with refreshEvery 32
                            // the refreshes fall at 32 (8 s) and then at 64 every 30 ticks (7.5
                            // s). With refreshEvery 6, every hit at 36 drops back to 34, giving a refresh
                            // every 2 ticks (0.5 s).
                            if (TimeCounter % refreshEvery == 0) {
                                Button btnC = findViewById(R.id.Complement);
                                btnC.setSoundEffectsEnabled(false);
                                btnC.performClick();
                            }
                        }

                        TimeCounter++;
                    }
                });
            }
        }, 250L, 250L);

        //gifts images
        int gift1A = 0;
        // A missing gift key counts as 0.
        if (mSettings.contains("gift1A")) {
            gift1A = mSettings.getInt("gift1A", 0);
        }

        int gift2A = 0;
        if (mSettings.contains("gift2A")) {
            gift2A = mSettings.getInt("gift2A", 0);
        }

        int gift3A = 0;
        if (mSettings.contains("gift3A")) {
            gift3A = mSettings.getInt("gift3A", 0);
        }

        int gift1B = 0;
        if (mSettings.contains("gift1B")) {
            gift1B = mSettings.getInt("gift1B", 0);
        }

        int gift2B = 0;
        if (mSettings.contains("gift2B")) {
            gift2B = mSettings.getInt("gift2B", 0);
        }

        // Sets the bottom star animation only when the PassEntered branch above has not already
        // set one. Later assignments win: a LevelUnlocked of 20 or more picks the full animation,
        // and gift2B of 1 overrides both choices. The animation is started only after the final
        // choice.
        if (PassEntered != 1) {
            ImageView imgS = findViewById(R.id.WinLayout);

            if (LevelUnlocked < 20) {
                imgS.setBackgroundResource(R.anim.stars_bottom_n);
                if (lng == 0) {
                    imgS.setBackgroundResource(R.anim.stars_bottom_n_e);
                }
            }
            if (LevelUnlocked >= 20) {
                imgS.setBackgroundResource(R.anim.stars_bottom);
                if (lng == 0) {
                    imgS.setBackgroundResource(R.anim.stars_bottom_e);
                }
            }
            if (gift2B == 1) {
                imgS.setBackgroundResource(R.anim.stars_bottom2);
            }

            AnimationDrawable frameAnimation3 = (AnimationDrawable) imgS.getBackground();
            frameAnimation3.start();
        }

        int giftDLC = 0;
        if (mSettings.contains("giftDLC")) {
            giftDLC = mSettings.getInt("giftDLC", 0);
        }
        // giftDLC of 1 overrides whatever was set above, including in the PassEntered case, with
        // the same animation that branch uses.
        if (giftDLC == 1) {
            ImageView imgSs = findViewById(R.id.WinLayout);
            imgSs.setBackgroundResource(R.anim.stars_down_s);
            if (lng == 0) {
                imgSs.setBackgroundResource(R.anim.stars_down_s_e);
            }

            AnimationDrawable frameAnimation32 = (AnimationDrawable) imgSs.getBackground();
            frameAnimation32.start();
        }

        // The top star animation is set and restarted on every resume.
        ImageView imgSX = findViewById(R.id.ComplementLayout);
        imgSX.setBackgroundResource(R.anim.stars_top1);
        AnimationDrawable frameAnimation2x = (AnimationDrawable) imgSX.getBackground();
        frameAnimation2x.start();

        // Each panel is made visible before its entry animation starts, because onPause left it
        // INVISIBLE.
        LinearLayout ll00 = findViewById(R.id.layoutComplements);
        ll00.setVisibility(LinearLayout.VISIBLE);
        ll00.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation anim_game2rin = AnimationUtils.loadAnimation(this, R.anim.anim_game2rin);
        ll00.startAnimation(anim_game2rin);

        LinearLayout ll01 = findViewById(R.id.layoutSounds);
        ll01.setVisibility(LinearLayout.VISIBLE);
        ll01.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation anim_game2lin = AnimationUtils.loadAnimation(this, R.anim.anim_game2lin);
        ll01.startAnimation(anim_game2lin);

        LinearLayout ll02 = findViewById(R.id.layoutDreams);
        ll02.setVisibility(LinearLayout.VISIBLE);
        ll02.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation anim_game2rin2 = AnimationUtils.loadAnimation(this, R.anim.anim_game2rin);
        ll02.startAnimation(anim_game2rin2);

        LinearLayout ll03 = findViewById(R.id.layoutWins);
        ll03.setVisibility(LinearLayout.VISIBLE);
        ll03.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation anim_game2lin2 = AnimationUtils.loadAnimation(this, R.anim.anim_game2lin);
        ll03.startAnimation(anim_game2lin2);

        LinearLayout ll04 = findViewById(R.id.layoutMotive);
        ll04.setVisibility(LinearLayout.VISIBLE);
        ll04.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The motive panel uses its own upward entry animation instead of the side slides.
        Animation anim_game2lin3 = AnimationUtils.loadAnimation(this, R.anim.anim_main_up);
        ll04.startAnimation(anim_game2lin3);

        ImageView img33 = findViewById(R.id.wins);
        img33.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Animation anim_game2logo = AnimationUtils.loadAnimation(this, R.anim.anim_game2logo);
        img33.startAnimation(anim_game2logo);


    }

    /**
     * Moves to the next background style, skipping styles whose gift key is not 1, wraps past 4
     * back to 0, then applies and saves the style. With neither gift, 2 becomes 3, jumps to 4,
     * jumps to 5 and wraps to 0. With only gift1C, 2 becomes 3 and stays there. With only gift2C,
     * 3 becomes 4 and stays there. The method also completes the hidden developer sequence.
     */
    public void imageButtonStyle(View v) {
        RelativeLayout layout = findViewById(R.id.GodLayout);
        styleB++;
        int gift1C = 0;
        if (mSettings.contains("gift1C")) {
            gift1C = mSettings.getInt("gift1C", 0);
        }
        int gift2C = 0;
        if (mSettings.contains("gift2C")) {
            gift2C = mSettings.getInt("gift2C", 0);
        }
        // The skips must run in this order, so that a missing gift1C can fall through into the
        // gift2C check on the same tap.
        if (gift1C == 0 & styleB == 3) {
            styleB = 4;
        }
        if (gift2C == 0 & styleB == 4) {
            styleB = 5;
        }

        // Wraps 5 back to 0, so this method stores values from 0 to 4.
        if (styleB > 4) {
            styleB = 0;
        }

        // Uses the same background mapping as onResume; change both together.
        LinearLayout ll0 = findViewById(R.id.layoutComplements);
        LinearLayout ll1 = findViewById(R.id.layoutSounds);
        LinearLayout ll2 = findViewById(R.id.layoutDreams);
        LinearLayout ll3 = findViewById(R.id.layoutWins);
        LinearLayout ll4 = findViewById(R.id.layoutMotive);
        ll0.setBackgroundResource(R.drawable.main_b1);
        ll1.setBackgroundResource(R.drawable.main_b1);
        ll2.setBackgroundResource(R.drawable.main_b1);
        ll3.setBackgroundResource(R.drawable.main_b1);
        ll4.setBackgroundResource(R.drawable.main_bs);
        if (styleB == 0) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
        }
        if (styleB == 1) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        }
        if (styleB == 2) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
            ll0.setBackgroundResource(R.drawable.main_rb1);
            ll1.setBackgroundResource(R.drawable.main_rb1);
            ll2.setBackgroundResource(R.drawable.main_rb1);
            ll3.setBackgroundResource(R.drawable.main_rb1);
            ll4.setBackgroundResource(R.drawable.main_rbs);
        }
        if (styleB == 3) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        }
        if (styleB == 4) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        }
        if (styleB == 5) {
            layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        }

        // commit saves synchronously, so onResume restores this style next time.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("styleB", styleB);
        editor.commit();

        // Runs when DevMode is exactly 15, which takes 15 taps on the question button in this
        // activity instance, whatever TrueEnding holds. Raising DevMode first makes this fire only
        // once. TrueEnding 5 is stored with apply, which writes in the background.
        if (DevMode == 15) {
            DevMode++;

            SharedPreferences.Editor editor3 = mSettings.edit();
            editor3.putInt("TrueEnding", 5);
            editor3.apply();

            if (tip != null) {
                tip.cancel();
            }
            if (handler0 != null) {
                handler0.removeCallbacksAndMessages(null);
            }
            if (handler1 != null) {
                handler1.removeCallbacksAndMessages(null);
            }

            if (lng == 1) {
                tip = Toast.makeText(this, "#вы стали разработчиком\n#история 7 времен открыта\n#секретный отдел открыт\n#доступ администратору", Toast.LENGTH_LONG);
                tipShow();
            }

            if (lng == 0) {
                tip = Toast.makeText(this, "#you have become a developer\n#'story lost in time' is open\n#the secret section is open\n#administrator access", Toast.LENGTH_LONG);
                tipShow();
            }

        }
    }

    /**
     * Switches background music on or off based on the parity of soundB. Even stops and releases
     * the player. Odd releases any old player and starts a new looping one at 81% volume. soundB
     * is then raised so the next tap does the opposite, and it is saved unless this is onResume's
     * restore click (SoundX 1).
     */
    public void imageButtonSound(View v) {
        ImageButton soundButton = findViewById(R.id.imageButtonSound);
        if ((soundB % 2) == 0) {
            if (BackPlayer != null) {
                BackPlayer.reset();
                BackPlayer.release();
                BackPlayer = null;
            }

            soundButton.setBackgroundResource(R.drawable.soundo);
        }

        if ((soundB % 2) == 1) {
            // Releasing the old player first keeps two tracks from playing at once.
            if (BackPlayer != null) {
                BackPlayer.release();
            }

            // music_random2 runs before special_m1 is read, so MediaPlayer.create loads whatever
            // resource id it left there.
            music_back.music_random2();
            BackPlayer = MediaPlayer.create(this, music_back.special_m1);
            BackPlayer.setLooping(true);
            BackPlayer.setVolume(0.81f, 0.81f);
            BackPlayer.start();

            soundButton.setBackgroundResource(R.drawable.sound);
        }

        soundB++;

        if (SoundX == 0) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("soundB", soundB);
            editor.commit();
        }

        SoundX = 0;
    }

    /**
     * Creates the 100 ms animation timer. onPause cancels it and onResume calls this again, so
     * each call must be paired with an onPause or two timers run.
     */
    public void startStarsTimer() {
        starsTimer = new Timer();
        starsTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                (MainActivity.this).runOnUiThread(new Runnable() {
                    public void run() {
                        MoveIt++;
                        TextView soundsLabel = findViewById(R.id.SoundsTV);
                        ImageView imgM = findViewById(R.id.imgMotiv);
                        ImageView imgS = findViewById(R.id.imgS);

                        // Every 45 ticks (4.5 s), MoveBut flips between 0 and 1, swapping the two
                        // panel icons and the sounds label. onButtonMotive and onButtonSounds use
                        // this state to redirect taps. Example: tick 45 gives MoveBut 1 (swapped),
                        // and tick 90 gives 0 (normal).
                        if (MoveIt % 45 == 0) {
                            MoveBut++;
                            if (MoveBut == 2) {
                                MoveBut = 0;
                            }

                            if (MoveBut == 1) {
                                soundsLabel.setText("Мудрости");
                                if (lng == 0) {
                                    soundsLabel.setText("Wisdom Time");
                                }
                                imgS.setImageResource(R.drawable.motivation);
                                imgM.setImageResource(R.drawable.vinyl_m);
                            }

                            if (MoveBut == 0) {
                                soundsLabel.setText("Голоса Добра");
                                if (lng == 0) {
                                    soundsLabel.setText("Kind Voices");
                                }
                                imgS.setImageResource(R.drawable.vinyl_m);
                                imgM.setImageResource(R.drawable.motivation);
                            }
                        }

                        // & binds tighter than |, so this reads: every 50th tick, or the first
                        // tick, or every 5th tick when both ActivPass and PassEntered are 1. That
                        // gives one star animation every 5 s normally and every 0.5 s when
                        // unlocked. These non-short-circuit operators evaluate every operand,
                        // which is harmless here.
                        if (MoveIt % 50 == 0 | MoveIt == 1 | (MoveIt % 5 == 0) & ActivPass == 1 & PassEntered == 1) {
                            ImageView img1 = findViewById(R.id.starsEPmove);
                            ImageView img2 = findViewById(R.id.starsEPmoveU);
                            Animation anim1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_game2_move_ur);
                            Animation anim2 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_game2_move_ul);
                            // When both unlock flags are 1, glitch variants replace the normal
                            // drift animations.
                            if (ActivPass == 1 & PassEntered == 1) {
                                anim1 = AnimationUtils.loadAnimation(MainActivity.this, R.anim._anim_game2move_rglitch);
                                anim2 = AnimationUtils.loadAnimation(MainActivity.this, R.anim._anim_game2move_lglitch);
                            }
                            // MoveDir alternates, so successive triggers animate the two star
                            // images in turn. Starting at 0, the first trigger sets it to 1 and
                            // animates the second image.
                            MoveDir++;
                            if (MoveDir == 2) {
                                MoveDir = 0;
                            }

                            if (MoveDir == 0) {
                                img1.startAnimation(anim1);
                            }
                            if (MoveDir == 1) {
                                img2.startAnimation(anim2);
                            }

                        }
                    }
                });
            }
        }, 100, 100);
    }

    //tip
    public void tipShow() {
        // Centres the text of the toast's message view when that view is found, then shows the
        // toast. tip must be set before this is called.
        TextView v = tip.getView().findViewById(android.R.id.message);
        if (v != null) {
            v.setGravity(Gravity.CENTER);
        }
        tip.show();
    }

    //Question
    public void imageButtonQuestion(View v) {
        // Each tap raises DevMode and cancels pending tips. The tip shown depends on the saved
        // TrueEnding and the tap count.
        DevMode++;

        int TrueEnding = 0;
        if (mSettings.contains("TrueEnding")) {
            TrueEnding = mSettings.getInt("TrueEnding", 0);
        }

        if (tip != null) {
            tip.cancel();
        }
        if (handler0 != null) {
            handler0.removeCallbacksAndMessages(null);
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }

        // Reads as (TrueEnding is not 4 and DevMode is at most 20) or (TrueEnding is 4 and DevMode
        // is 1). So the welcome tips replay on each of the first 20 taps, but once TrueEnding is 4
        // only the first tap shows them, leaving later taps to the developer countdown.
        if ((TrueEnding != 4) & DevMode <= 20 | (TrueEnding == 4) & DevMode == 1) {
            if (lng == 1) {
                tip = Toast.makeText(this, "Добро пожаловать в мир добра, в мир Best U!", Toast.LENGTH_SHORT);
                tipShow();
                handler0 = new Handler();
                handler0.postDelayed(new Runnable() {
                    public void run() {
                        tip = Toast.makeText(MainActivity.this, "Наслаждайтесь теплыми словами, сохраняйте свои мечты и победы, играйте, отдыхайте, живите!", Toast.LENGTH_LONG);
                        tipShow();
                    }
                }, 2000L);

                handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        tip = Toast.makeText(MainActivity.this, "Будьте счастливы! Хорошего вам дня!\nМузыка: Keys of Moon - Towards New Horizons", Toast.LENGTH_LONG);
                        tipShow();
                    }
                }, 5500L);
            }

            if (lng == 0) {
                tip = Toast.makeText(this, "Welcome to the wonderful world, to the world of Best U!", Toast.LENGTH_SHORT);
                tipShow();
                handler0 = new Handler();
                handler0.postDelayed(new Runnable() {
                    public void run() {
                        tip = Toast.makeText(MainActivity.this, "Enjoy warm words, save your dreams and victories, play, relax, live!", Toast.LENGTH_LONG);
                        tipShow();
                    }
                }, 2000L);
                handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {
                        tip = Toast.makeText(MainActivity.this, "Be happy! Have a nice day!\nMusic: Keys of Moon - Towards New Horizons", Toast.LENGTH_LONG);
                        tipShow();
                    }
                }, 5500L);
            }
        }

        // On exactly the 79th tap, with a saved TrueEnding below 3, TrueEnding becomes 3. From
        // then on onButtonOptions shows its broken message.
        if (TrueEnding < 3 & DevMode == 79) {
            tip = Toast.makeText(this, "_REBOOT_ Best U", Toast.LENGTH_LONG);
            tipShow();

            SharedPreferences.Editor editor3 = mSettings.edit();
            editor3.putInt("TrueEnding", 3);
            editor3.apply();
        }

        if (TrueEnding == 4) {
            if (DevMode >= 10 & DevMode <= 15) {
                if (tip != null) {
                    tip.cancel();
                }
            }

            // Tap 10 asks for 5 more taps, which brings DevMode to 15.
            if (DevMode == 10) {
                if (lng == 1) {
                    tip = Toast.makeText(this, "Вы действительно хотите стать разработчиком? Нажмите еще 5 раз!", Toast.LENGTH_LONG);
                    tipShow();
                }
                if (lng == 0) {
                    tip = Toast.makeText(this, "Do you really want to become a developer? Click 5 more times!", Toast.LENGTH_LONG);
                    tipShow();
                }
            }

            // Counts down the taps to 15: tap 11 shows 4 left and tap 14 shows 1 left.
            if (DevMode >= 11 & DevMode <= 14) {
                tip = Toast.makeText(this, "Осталось " + (15 - DevMode) + " раз", Toast.LENGTH_SHORT);
                if (lng == 0) {
                    tip = Toast.makeText(this, (15 - DevMode) + " times left", Toast.LENGTH_SHORT);
                }
                tipShow();
            }

            // Tap 15 sets up imageButtonStyle, which acts when DevMode is exactly 15.
            if (DevMode == 15) {
                tip = Toast.makeText(this, "Остался секретный шаг...", Toast.LENGTH_SHORT);
                if (lng == 0) {
                    tip = Toast.makeText(this, "It remains to make a secret step...", Toast.LENGTH_SHORT);
                }
                tipShow();
            }
        }
    }

    /**
     * Clears pending tips and shows a short placeholder toast. Nothing else happens.
     */
    public void imageButtonSheep(View v) {
        if (tip != null) {
            tip.cancel();
        }
        if (handler0 != null) {
            handler0.removeCallbacksAndMessages(null);
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }

        tip = Toast.makeText(this, "Ждите в новой версии!", Toast.LENGTH_SHORT);
        tipShow();
    }

    //screen share
    public void onButtonShare(View v) {
        // Shares the current phrase and its author. With storage write permission and API 14 or
        // later, the share logo is sent as a JPEG stream together with the text. Otherwise only
        // text is sent, with an extra line telling where to find the app.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) & Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false keeps the bitmap at its stored pixel size instead of scaling it to
            // screen density.
            options.inScaled = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share, options);
            // insertImage saves the bitmap to the shared image store and returns its content URI
            // as a string, which is then parsed for EXTRA_STREAM.
            String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null,null);
            Uri bitmapUri = Uri.parse(bitmapPath);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            // complement and who hold the phrase last loaded by onButtonClick.
            intent.putExtra(Intent.EXTRA_TEXT, complement + "\n" + who);
            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);

            startActivity(Intent.createChooser(intent,"Share"));
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, complement + "\n" + who + "\nGoogle Play -> Best U");

            startActivity(Intent.createChooser(intent,"Share"));
        }
    }

    //button
    public void onButtonClick(View v)  {
        //DB
        db = new DB(this);
        // Opens the database for this one read and closes it once the cursor is done. The field
        // keeps the last instance so onDestroy can close it.
        db.open();

        //get a phrase for the main page
        Cursor cursor = db.getAllDataMainPage(gender);
        // Only the first row of the cursor is read, so getAllDataMainPage decides which phrase
        // appears for the given gender.
        cursor.moveToFirst();
        complement = (cursor.getString(cursor.getColumnIndex("complement")));
        who = (cursor.getString(cursor.getColumnIndex("who")));
        cursor.close();
        db.close();

        Button btn = findViewById(R.id.Complement);
        // The Scroller, the scroll bar and ScrollingMovementMethod let a long phrase scroll inside
        // the fixed-size button.
        btn.setScroller(new Scroller(this));
        btn.setVerticalScrollBarEnabled(true);
        btn.setMovementMethod(new ScrollingMovementMethod());

        // Builds bold HTML: the name, an exclamation mark and the phrase, then the author on a new
        // line in small text.
        btn.setText(Html.fromHtml("<b>" + YourName + "! " + complement + "<br/>" + "<small>" + who + "</small>" + "</b>"));

        // Caps the counter used by the refresh timer in onResume. When this click comes from that
        // timer, the next refresh again lands on the first multiple of refreshEvery above 34, not on an
        // ever-growing count.
        if (TimeCounter > 33) {
            TimeCounter = 33;
        }
    }

    //win
    public void onButtonWinClick(View v)  {
        //DB
        db = new DB(this);
        db.open();

        //get a win
        Cursor cursor = db.getAllDataMainWin();
        // Reads the win and complement columns of the first row into the fields. The database is
        // closed right after.
        cursor.moveToFirst();
        win = (cursor.getString(cursor.getColumnIndex("win")));
        winComplement = (cursor.getString(cursor.getColumnIndex("complement")));
        cursor.close();
        db.close();
        Button winButton = findViewById(R.id.Win);
        winButton.setText(Html.fromHtml(win + "<br/>" + "<small>" + winComplement + "</small>"));

        winButton.setText("");
    }

    public void onButtonDreams(View v)  {
        // onButtonDreams, onButtonWins and onButtonMotive each open winsl after saving a different
        // WinU value (1, 0 and 3). commit writes it synchronously before the activity starts, and
        // then this screen finishes.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("WinU", 1);
        editor.commit();

        Intent intent = new Intent(this, winsl.class);
        startActivity(intent);
        // Called right after startActivity, so the fade applies to this transition.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        finish();
    }

    public void onButtonWins(View v)  {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("WinU", 0);
        editor.commit();

        Intent intent = new Intent(this, winsl.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        finish();
    }

    public void onButtonBack(View v)  {
        Intent intent = new Intent(this, firstact.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        finish();
    }

    public void onButtonMotive(View v)  {
        // MoveBut 0 means the panels are in their normal places, and 3 means a redirect is in
        // progress. At 1 the two icons are swapped (see startStarsTimer), so this tap is forwarded as a
        // click on the sounds panel. Setting 3 first makes that click navigate instead of
        // forwarding back.
        if (MoveBut == 0 | MoveBut == 3) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("WinU", 3);
            editor.commit();

            Intent intent = new Intent(this, winsl.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            finish();
        } else {
            MoveBut = 3;
            LinearLayout ll = findViewById(R.id.layoutSounds);
            ll.performClick();
        }
    }

    public void onButtonSounds(View v)  {
        // Mirrors onButtonMotive. In the normal or redirect state it opens soundsl. With MoveBut
        // at 1 the icons are swapped, so the tap is handed to the motive panel, and MoveBut is set
        // to 3 so that panel does not forward it back.
        if (MoveBut == 0 | MoveBut == 3) {
            Intent intent = new Intent(this, soundsl.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            finish();
        } else {
            MoveBut = 3;
            LinearLayout ll = findViewById(R.id.layoutMotive);
            ll.performClick();
        }
    }

    public void onButtonOptions(View v)  {
        if (tip != null) {
            tip.cancel();
        }
        if (handler0 != null) {
            handler0.removeCallbacksAndMessages(null);
        }
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }

        // TrueEnding 2 opens the options screen. Lower values show a not-yet toast and higher ones
        // a broken toast, so only one branch runs.
        int TrueEnding = 0;
        if (mSettings.contains("TrueEnding")) {
            TrueEnding = mSettings.getInt("TrueEnding", 0);
        }

        if (TrueEnding == 2) {
            Intent intent = new Intent(this, optionsl.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            finish();
        }

        if (TrueEnding < 2) {
            tip = Toast.makeText(this, "Когда настанет нужное время, я откроюсь...", Toast.LENGTH_SHORT);
            if (lng == 0) {
                tip = Toast.makeText(this, "When the right time comes, I will open...", Toast.LENGTH_SHORT);
            }
            tipShow();
        }

        if (TrueEnding > 2) {
            tip = Toast.makeText(this, "СЛОМАН СЛОМАН СЛОМАН", Toast.LENGTH_SHORT);
            if (lng == 0) {
                tip = Toast.makeText(this, "BROKEN BROKEN BROKEN", Toast.LENGTH_SHORT);
            }
            tipShow();
        }
    }

    public void onButtonOptionsTrue(View v)  {
        // Opens options_true with no condition and closes this screen.
        Intent intent = new Intent(this, options_true.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        finish();
    }

    public void onButtonGames(View v)  {
        // giftDLC 0 opens the gifts screen and 1 opens game2l; any other value does nothing. In
        // both cases smooth then leaves this screen.
        int giftDLC = 0;
        if (mSettings.contains("giftDLC")) {
            giftDLC = mSettings.getInt("giftDLC", 0);
        }

        if (giftDLC == 0) {
            Intent intent = new Intent(this, gifts.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            smooth();
        }

        if (giftDLC == 1) {
            Intent intent = new Intent(this, game2l.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            smooth();
        }
    }

    public void onButtonGame2(View v)  {
        // GameType is saved as 10 before game_rest starts.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("GameType", 10);
        editor.commit();

        Intent intent = new Intent(this, game_rest.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        smooth();
    }

    public void smooth() {
        // Leaves this screen after another activity has been started. With a heap class above 120
        // MB it just finishes. Otherwise it runs onPause directly to stop timers and music, then
        // System.exit(0) ends the whole process.
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager.getMemoryClass() > 120) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
            System.gc();
        } else {
            onPause();
            System.exit(0);
        }
    }

    public void onButtonGifts(View v)  {
        // Runs unless both ActivPass and PassEntered are 1; with both set, the tap does nothing.
        // The proGameT value is saved before the gifts screen opens.
        if (ActivPass != 1 | PassEntered != 1) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("proGameT", 788);
            editor.commit();

            Intent intent = new Intent(this, gifts.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            finish();
        }
    }

    /**
     * Audio focus listener that stores a player and a label. Its callback takes no action, so
     * focus changes do not pause or lower the music.
     */
    class AFListener implements AudioManager.OnAudioFocusChangeListener {
        MediaPlayer mp;
        String label = "";

        public AFListener(MediaPlayer p, String label){
            this.label = label;
            mp = p;
        }

        public void onAudioFocusChange(int arg0) {
        }
    }

    /**
     * The click handlers close the database they open; closing the last one again here is
     * harmless. onPause may already have cancelled the timer. The audio focus that onCreate
     * requested is given back.
     */
    protected void onDestroy() {
        super.onDestroy();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(afListenerMusic);
        if (db != null) {
            db.close();
        }
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer.purge();
        }
    }

    /**
     * Back closes this screen with finish and starts no other activity.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Passed to requestAudioFocus in onCreate and to abandonAudioFocus in onDestroy.
     */
    AFListener afListenerMusic;
    int imageNumber;
    /**
     * Its parity holds the music state: an even saved value means music plays after onResume (see
     * imageButtonSound).
     */
    int soundB;
    /**
     * Current background style, 0 to 5 as handled by the onResume mapping.
     */
    int styleB;
    /**
     * The looping background player. It is null after onPause and after any tap that turns music
     * off.
     */
    MediaPlayer BackPlayer;
    special_f music_back;
    /**
     * Created by startStarsTimer and cancelled in onPause.
     */
    private Timer starsTimer;
    /**
     * Number of launches counted by the launch timer. It controls the welcome tips and the rating
     * dialog.
     */
    int startTimesM;
    /**
     * Backs every saved value on this screen. onCreate obtains it before any other method reads
     * it.
     */
    private SharedPreferences mSettings;
    int soundNumber;
    /**
     * The last database opened by a click handler; onDestroy closes it again.
     */
    DB db;
    /**
     * complement and who are filled by onButtonClick and reused by onButtonShare.
     */
    String complement;
    /**
     * win and winComplement are filled by onButtonWinClick.
     */
    String winComplement;
    String who;
    String win;
}
