/*
 * Runs a puzzle screen where a typed access code reveals two timed "hack" runs, and where both
 * runs succeeding shows a button that stores SecretEnding and opens game2. The click handlers
 * playg1 and playg2 only reset counters; a 50 ms timer started in onCreate advances those counters
 * on the UI thread and rewrites the button texts. onResume runs before any click and sets
 * BlockHack from a database search, which decides whether the runs can succeed at all. Background
 * style, sound on/off and a launch count persist in the "mysettings" preferences, and the timers
 * and music player are torn down across onPause and onDestroy.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class gamesl extends Activity {
    private Timer starsTimer;
    MediaPlayer BackPlayer;

    /**
     * Counts 200 ms ticks of launchTimer starting from 1, so the launch bookkeeping runs when it
     * reaches 5, on the fifth tick, about one second after onCreate.
     */
    private int launchTicks = 1;
    private Timer launchTimer;

    /**
     * The parity of soundB picks sound off (even) or on (odd) in imageButtonSound; styleB indexes
     * backgrounds 0 to 5; SoundX is 1 only during the replayed click in onResume and suppresses
     * saving; MoveIt and MoveDir pace and alternate the star animations.
     */
    int soundB,styleB,startTimesGL,SoundX,MoveIt,MoveDir;

    private SharedPreferences mSettings;

    /**
     * 1 when the device language is Russian, else 0; every text choice in this class branches on
     * it.
     */
    int lng = 0;
    /**
     * States are -1 idle, 0 and up running, and -2 finished with success; the click handlers and
     * plotTimer all read and write them on the UI thread.
     */
    int PlotTick1 = -1;
    int PlotTick2 = -1;
    /**
     * Progress shown on a button, raised by 5 on each tick from 11 to 30, so it reaches 100
     * exactly at success.
     */
    int Percent1 = 0;
    int Percent2 = 0;
    /**
     * A run fails on tick FailOffset + 27 unless it has already succeeded at tick 30.
     */
    int FailOffset1 = 0;
    int FailOffset2 = 0;
    /**
     * Set to 1 by onResume when the database holds the trace text; nothing in this class sets it
     * back to 0.
     */
    int BlockHack = 0;
    private Timer plotTimer;
    /**
     * The one toast currently shown; each new message cancels the previous one first so messages
     * do not queue up.
     */
    Toast tip;

    special_f music_back;


    /**
     * Starts plot 1 unless it already succeeded (PlotTick1 == -2). A failed run leaves PlotTick1 at
     * -1, so it can be restarted.
     */
    public void playg1(View view) {
        if (PlotTick1 != -2) {
            PlotTick1 = 0;
            Percent1 = 0;
            FailOffset1 = new Random().nextInt(5);
            // The failure tick is FailOffset1 + 27, so with FailOffset1 = 4 it falls on tick 31,
            // after success at tick 30, and the run always succeeds.
            FailOffset1 = 4;
            // With BlockHack set, FailOffset1 = 0 puts failure on tick 27, before tick 30, so the
            // run always fails.
            if (BlockHack == 1) {
                FailOffset1 = 0;
            }
        }
    }

    /**
     * Same rules as playg1, for plot 2 and the PlotTick2 counter.
     */
    public void playg2(View view) {
        if (PlotTick2 != -2) {
            PlotTick2 = 0;
            Percent2 = 0;
            FailOffset2 = new Random().nextInt(5);
            FailOffset2 = 4;
            if (BlockHack == 1) {
                FailOffset2 = 0;
            }
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its font settings to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Button btn;
        TextView tv;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamesl);

        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        String language;
        language = Locale.getDefault().getLanguage();
        // Only a "ru" locale selects Russian; any other language falls through to English.
        if (language.equals("ru")) lng = 1;
        tv = (TextView)findViewById(R.id.textViewPass);
        // Russian text is set first and replaced by English when lng is 0, the same pattern used
        // for every label and toast here.
        tv.setText("Введите код доступа\n\n####7#@@!##$*()\nИстория, потерянная во времени\nТам ответы_Пройди\n7 концовок. Открой Все. Вовсе не чепуха...");
        if (lng == 0) {
            tv.setText("Type the access code\n\n####7#@@!##$*()\nStory lost in time\nThere are answers_Go through\n7 Endings. Clear All. No nonsense at all...");
            btn = (Button)findViewById(R.id.onEnterO); btn.setText("Activation");
            tv = (TextView) findViewById(R.id.textViewHint); tv.setText("Remove traces of hacking from journals!");
            btn = (Button)findViewById(R.id.Game1); btn.setText("Try to hack plot 1#");
            btn = (Button)findViewById(R.id.Game2); btn.setText("Try to hack plot 2#");
            btn = (Button)findViewById(R.id.TimeMachine); btn.setText("Learn the truth");
            btn = (Button)findViewById(R.id.ButtonBack); btn.setText("Go back!");
        }

        // Ticks every 50 ms after a 200 ms delay, so a successful run ends about 1.5 s after its
        // button is pressed.
        plotTimer = new Timer();
        plotTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String attemptText = "Hacking attempt";
                String initText = "Initialization...";
                if (lng == 1) {
                    attemptText = "Попытка взлома";
                    initText = "Инициализация...";
                }
                Button btn1;
                btn1 = (Button)findViewById(R.id.Game1);
                // PlotTick1 is -1 while idle and counts up from 0 while running. Terminal values
                // come from the post-increment below: failure sets -2 and the increment leaves -1
                // (idle again); success sets -3 and the increment leaves -2 (done).
                if (PlotTick1>=0) {
                    if (PlotTick1 == 1) btn1.setText(attemptText);
                    if (PlotTick1 == 5) btn1.setText(btn1.getText() + "\n" + initText);
                    // Ticks 11 to 30 are 20 ticks, so the percentage climbs 5, 10 and so on up to
                    // 100; with FailOffset1 = 0 the failure on tick 27 comes right after the 85%
                    // update and overwrites that text.
                    if (PlotTick1 > 10 & PlotTick1 <= 30) {
                        Percent1 = Percent1 + 5;
                        if (lng == 1) btn1.setText(attemptText + "\n" +initText + "\n Готово %: " + Percent1);
                        if (lng == 0) btn1.setText(attemptText + "\n" +initText + "\n Completed %: " + Percent1);
                    }
                    // The failure check runs before the success check, so with an offset of 3 both
                    // would match tick 30, but failure sets -2 first and the success test no
                    // longer matches.
                    if (FailOffset1 + 27 == PlotTick1) {
                        btn1.setText("Провал! Попробуйте еще раз!");
                        if (lng == 0) btn1.setText("Failure! Try again!");
                        PlotTick1 = -2;
                    }
                    if (PlotTick1 == 30) {
                        if (lng == 1) btn1.setText(btn1.getText() + "\nУчасток #1 взломан!");
                        if (lng == 0) btn1.setText(btn1.getText() + "\nPlot #1 hacked!");
                        // -3 rather than -2, because the shared PlotTick1++ below turns it into -2.
                        PlotTick1 = -3;
                    }
                    PlotTick1++;
                    // Checked in both blocks because either plot may finish last; each block runs
                    // only while its plot is counting, so the button appears on the tick the
                    // second plot succeeds.
                    if (PlotTick1 == -2 & PlotTick2 == -2) {
                        btn1 = (Button)findViewById(R.id.TimeMachine); btn1.setVisibility(View.VISIBLE);
                    }
                }
                btn1 = (Button)findViewById(R.id.Game2);
                // Mirrors the plot 1 block line for line with the plot 2 fields and texts.
                if (PlotTick2>=0) {
                    if (PlotTick2 == 1) btn1.setText(attemptText);
                    if (PlotTick2 == 5) btn1.setText(btn1.getText() + "\n" + initText);
                    if (PlotTick2 > 10 & PlotTick2 <= 30) {
                        Percent2 = Percent2 + 5;
                        if (lng == 1) btn1.setText(attemptText + "\n" +initText + "\n Готово %: " + Percent2);
                        if (lng == 0) btn1.setText(attemptText + "\n" +initText + "\n Completed %: " + Percent2);
                    }
                    if (FailOffset2 + 27 == PlotTick2) {
                        btn1.setText("Провал! Попробуйте еще раз!");
                        if (lng == 0) btn1.setText("Failure! Try again!");
                        PlotTick2 = -2;
                    }
                    if (PlotTick2 == 30) {
                        if (lng == 1) btn1.setText(btn1.getText() + "\nУчасток #2 взломан!");
                        if (lng == 0) btn1.setText(btn1.getText() + "\nPlot #2 hacked!");
                        PlotTick2 = -3;
                    }
                    PlotTick2++;
                    if (PlotTick1 == -2 & PlotTick2 == -2) {
                        btn1 = (Button)findViewById(R.id.TimeMachine); btn1.setVisibility(View.VISIBLE);
                    }
                }
                }});}
        },200,50);


        soundB = 0;
        styleB = 0;
        startTimesGL = 0;

        ImageButton ib = (ImageButton) this.findViewById(R.id.imageButtonQuestion);
        ib.setBackgroundResource(R.anim.qanim2002);
        AnimationDrawable GoldAnimation = (AnimationDrawable) ib.getBackground();
        GoldAnimation.start();

        // One-shot bookkeeping that cancels itself once its work on tick 5 is done.
        launchTimer = new Timer();
        launchTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String topText;

                    if (launchTicks == 5) {
                        // Falls back to the in-memory startTimesGL, 0 from onCreate, when the key
                        // is absent, then adds this launch and saves it with a blocking commit.
                        if (mSettings.contains("startTimesGL")){startTimesGL = mSettings.getInt("startTimesGL", 0);}
                        startTimesGL = startTimesGL + 1;
                        SharedPreferences.Editor editor = mSettings.edit();
                        editor.putInt("startTimesGL", startTimesGL);
                        editor.commit();

                        // Only the first two launches get the toast; from the third on the count
                        // is still saved but nothing is shown.
                        if (startTimesGL<=2) {
                            topText = "Вы взломали систему! Неужели... избранный!?";
                            if (tip != null) tip.cancel();
                            // The Russian toast is built first and replaced by the English one
                            // when lng is 0; only the last one built is shown.
                            tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                            if (lng == 0) {
                                topText = "You hacked the system! Really... chosen!?";
                                tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                            }
                            tipShow();
                        }

                        // onPause may already have cancelled and cleared the timer while this
                        // runnable was queued on the UI thread, hence the null check.
                        if (launchTimer != null) {
                            launchTimer.cancel();
                            launchTimer.purge();
                            launchTimer = null;
                        }
                    }
                    launchTicks = launchTicks + 1;
                 }});

                   }
            },200,200);

    }


    /**
     * Compares the typed text, ignoring case, with the "HackC" preference, or with "J777343" when
     * that key is absent. On a match the keyboard and entry views are hidden and the two plot
     * buttons shown; the hint appears only when BlockHack is 1, which onResume has already decided
     * before any click.
     */
    public void onEnterO(View view) {
        EditText textName;
        String name;
        textName = (EditText)findViewById(R.id.etPass);
        name = textName.getText().toString();

        String accessCode = "J777343";
        if (mSettings.contains("HackC")) {accessCode = mSettings.getString("HackC", "");}
        if (name.equalsIgnoreCase(accessCode)) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            Button btn1, btn2;
            if (BlockHack == 1) {
                TextView tv = (TextView)findViewById(R.id.textViewHint);
                tv.setVisibility(View.VISIBLE);
            }
            btn1 = (Button)findViewById(R.id.Game1); btn1.setVisibility(View.VISIBLE);
            btn2 = (Button)findViewById(R.id.Game2); btn2.setVisibility(View.VISIBLE);
            btn1 = (Button)findViewById(R.id.onEnterO); btn1.setVisibility(View.GONE);
            textName = (EditText)findViewById(R.id.etPass); textName.setVisibility(View.GONE);
            TextView tv = (TextView)findViewById(R.id.textViewPass); tv.setVisibility(View.GONE);
            } else
            {
                // A wrong code always ends in a toast; the later checks only replace its text, so
                // the last matching check wins.
                if (tip != null) tip.cancel();
                String topText = "Неадекватный код доступа!";
                tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                if (lng == 0) {
                    topText = "Inadequate access code";
                    tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                }
                // Two special inputs swap the generic message for another one, but still unlock
                // nothing.
                if (name.equalsIgnoreCase("J777117")) {
                    topText = "Стоп. Ты не должен быть в этом мире. Что-то не так. Ты знаешь правду...";
                    tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                    if (lng == 0) {
                        topText = "Stop. You should not be in this world. Something is wrong. You know the truth...";
                        tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                    }
                }
                if (name.equalsIgnoreCase("Time is a LIE") | name.equalsIgnoreCase("Время - ЛОЖЬ")) {
                    topText = "Стоп. Ты не должен быть в этом мире. Что-то не так. Ты знаешь правду...";
                    tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                    if (lng == 0) {
                        topText = "Stop. You should not be in this world. Something is wrong. You know the truth...";
                        tip = Toast.makeText(gamesl.this, topText, Toast.LENGTH_LONG);
                    }
                }
                tipShow();
            }

    }

    /**
     * Stores SecretEnding = 1 with a blocking commit, so the value is written before game2 starts.
     */
    public void TimeMachine(View view) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("SecretEnding", 1);
        editor.commit();

        Intent intent = new Intent(this, game2.class);
        startActivity(intent);
        smooth();

    }


    /**
     * Above a memory class of 100 MB it fades out and finishes normally; otherwise it runs the
     * pause cleanup by hand and ends the whole process with System.exit. The back handlers use the
     * same split with a threshold of 60.
     */
    public void smooth() {
        if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass()>100) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            onPause();
            System.exit(0);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (tip != null) tip.cancel();
        // The player is released, not paused; onResume builds a new one through the replayed sound
        // click.
        if (BackPlayer != null) {
            BackPlayer.reset();
            BackPlayer.release();
            BackPlayer = null;
        }
        // onResume does not restart launchTimer, so leaving the screen before its fifth tick means
        // this launch is never counted.
        if (launchTimer != null) {
            launchTimer.cancel();
            launchTimer.purge();
            launchTimer = null;
        }

        // starsTimer is restarted by every onResume, so it must be cancelled here, or each resume
        // would stack another animation timer.
        if (starsTimer != null) {
            starsTimer.cancel();
            starsTimer = null;
        }

    }

    /** The plots' timer runs from onCreate for the life of the screen, so it ends here. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (plotTimer != null) {
            plotTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ImageView scGifImageView = (ImageView) findViewById(R.id.starsEPmove);
        ImageView scGifImageViewU = (ImageView) findViewById(R.id.starsEPmoveU);
        // Devices above a memory class of 60 get the stars_e3 images; others keep whatever the
        // layout supplies.
        if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass()>60) {
            scGifImageView.setImageResource(R.drawable.stars_e3);
            scGifImageViewU.setImageResource(R.drawable.stars_e3);
        }

        // Hardware layers let the two views be animated repeatedly from a cached layer instead of
        // being redrawn each frame.
        scGifImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        scGifImageViewU.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        startStarsTimer();


        // styleB comes from preferences when saved, else keeps its in-memory value; 0 to 5 map to
        // backgrounds and any other value leaves the current one.
        if (mSettings.contains("styleB")){styleB = mSettings.getInt("styleB", 0);}
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.wins_layout);
        if (styleB == 0) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt);}
        if (styleB == 1) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
        if (styleB == 2) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
        if (styleB == 3) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
        if (styleB == 4) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
        if (styleB == 5) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);}
        if (mSettings.contains("soundB")) {
            soundB = mSettings.getInt("soundB", 0);
        }
        // The increment makes the replayed click land on the parity of the saved state: a saved 2,
        // written after sound was turned on at 1, becomes 3, odd, so music starts. With nothing
        // saved, 0 becomes 1 and music starts by default.
        soundB++;
        SoundX = 1;
        // Silent click restores the saved sound state without writing it back
        ImageView ibs = (ImageView) this.findViewById(R.id.imageButtonSound);
        ibs.setSoundEffectsEnabled(false);
        ibs.performClick();
        ibs.setSoundEffectsEnabled(true);

        // The search text follows lng, so only the trace in the current language is checked; a
        // match in any one of the three cursors sets BlockHack.
        DB db = new DB(this);
        db.open();

        String hackTrace = "%У тебя все получится, ты гениальный ученый%";
        if (lng == 0) {
            hackTrace = "%You will succeed, you are a brilliant scientist%";
        }
        Cursor c1 = db.getAllDataSearchB(hackTrace,1), c2 = db.getAllDataSearchB(hackTrace,0), c3 = db.getAllDataSearchWinsD(hackTrace);
        if (c1.getCount() > 0) { BlockHack = 1; }
        if (c2.getCount() > 0) { BlockHack = 1; }
        if (c3.getCount() > 0) { BlockHack = 1; }
        c1.close(); c2.close(); c3.close(); db.close();

    }

    /**
     * Needs tip to be assigned already; the message view is looked up only to centre its text, and
     * the toast is shown even when the lookup finds nothing.
     */
    public void tipShow(){
        TextView v = (TextView) tip.getView().findViewById(android.R.id.message);
        if( v != null) v.setGravity(Gravity.CENTER);
        tip.show();
    }

    public void imageButtonQuestion(View view) {
        if (tip != null) tip.cancel();
        String topText = "Error. Error. Error. :)";
        tip = Toast.makeText(this, topText, Toast.LENGTH_LONG);
        tipShow();
    }

    /**
     * Even soundB releases the player and shows the off icon; odd soundB starts a new looping
     * track at 0.81 volume and shows the on icon. soundB then advances, and it is saved only on a
     * real tap, when SoundX is 0; the replayed click from onResume runs with SoundX 1, which is
     * reset here.
     */
    public void imageButtonSound(View view) {
        ImageButton ibs = (ImageButton) this.findViewById(R.id.imageButtonSound);


        if (soundB % 2 == 0) {
            if (BackPlayer != null) {
                BackPlayer.reset();
                BackPlayer.release();
                BackPlayer = null;
            }
            ibs.setBackgroundResource(R.drawable.soundo);
        }

        if (soundB % 2 == 1) {
            if (BackPlayer != null) {BackPlayer.release();}
            // music_random1 is called before special_m1 is read, so a track is chosen afresh each
            // time sound is turned on.
            music_back.music_random1();
            BackPlayer = MediaPlayer.create(this, music_back.special_m1);
            BackPlayer.setLooping(true);
            BackPlayer.setVolume(0.81f, 0.81f);
            BackPlayer.start();
            ibs.setBackgroundResource(R.drawable.sound);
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
     * Runs every 100 ms but acts only on the first tick and on every 50th, about every 5 s,
     * alternating which star layer animates. MoveDir starts at 0 and is bumped before use, so the
     * first move goes to starsEPmoveU; MoveIt is never reset, so after a resume the next move
     * waits for the next multiple of 50.
     */
    public void startStarsTimer() {

        starsTimer = new Timer();
        starsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MoveIt = MoveIt + 1;
                        if (MoveIt % 50 == 0 | (MoveIt == 1)) {
                            ImageView scGifImageView = (ImageView) findViewById(R.id.starsEPmove);
                            ImageView scGifImageViewU = (ImageView) findViewById(R.id.starsEPmoveU);
                            Animation animShow1ur = AnimationUtils.loadAnimation(gamesl.this, R.anim.anim_game2_move_ur1);
                            Animation animShow2ur = AnimationUtils.loadAnimation(gamesl.this, R.anim.anim_game2_move_ur2);
                            MoveDir = MoveDir + 1;
                            if (MoveDir == 2) {
                                MoveDir = 0;
                            }
                            if (MoveDir == 0) {
                                scGifImageView.startAnimation(animShow1ur);
                            }
                            if (MoveDir == 1) {
                                scGifImageViewU.startAnimation(animShow2ur);
                            }



                        }
                    }
                });

            }
        }, 100, 100);
    }

    /**
     * Advances styleB and skips locked backgrounds: without gift1C style 3 becomes 4, and without
     * gift2C style 4 becomes 5, which wraps to 0 like any value above 4. With neither gift, 2 goes
     * straight to 0; with only gift1C, 2 goes to 3 and 3 back to 0. The result is saved at once.
     */
    public void imageButtonStyle(View view) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.wins_layout);
        styleB++;
        int testN1 = 0;
        if (mSettings.contains("gift1C")) testN1 = mSettings.getInt("gift1C", 0);
        int testN2 = 0;
        if (mSettings.contains("gift2C")) testN2 = mSettings.getInt("gift2C", 0);

        if (testN1 == 0 & styleB == 3) { styleB = 4; }
        if (testN2 == 0 & styleB == 4) { styleB = 5; }


        if (styleB>4) {styleB = 0;}
        if (styleB == 0) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt);}
        if (styleB == 1) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
        if (styleB == 2) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
        if (styleB == 3) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
        if (styleB == 4) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
        if (styleB == 5) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);}
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("styleB", styleB);
        editor.commit();
    }

    /**
     * Returns to MainActivity and leaves this screen by the same memory split as smooth, but with
     * a threshold of 60.
     */
    public void onButtonBack(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass()>60) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            onPause();
            System.exit(0);
        }
    }

    /**
     * The system back key behaves exactly like the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryClass()>60) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        } else {
            onPause();
            System.exit(0);
        }
    }
}
