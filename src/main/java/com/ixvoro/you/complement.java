/*
 * Shows a menu screen with a random joke advert, two stored messages, a switchable background, a
 * music toggle and drifting stars, and leads to other screens. Settings live in the "mysettings"
 * preferences. onCreate picks the language and the ad state. onResume restores the messages,
 * styleB and soundB and counts starts, and the click handlers commit changes back. BackPlayer
 * holds the music from imageButtonSound until onPause releases it, and a Timer started in onResume
 * drives the stars until onPause cancels it.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class complement extends Activity {
    /**
     * Stays 0 (English texts applied) unless onCreate sees a Russian locale and sets it to 1.
     */
    int lng = 0;
    private SharedPreferences mSettings;
    /**
     * Parity decides what imageButtonSound does: odd starts music, even stops it, and every call
     * adds one.
     */
    int soundB;
    /**
     * Index 0..5 of the layout background; imageButtonStyle advances it and skips locked styles.
     */
    int styleB;
    MediaPlayer BackPlayer;
    special_f music_back;
    /**
     * When 1, the ad views are hidden and onResume enlarges the message text.
     */
    int giftAd = 0 ;
    /**
     * onCreate checks this after loading giftAd, so while it is 1, giftAd ends up 1 whatever was
     * stored.
     */
    int Premium = 1; //1 - платная версия
    /**
     * One toast reused everywhere; the old one is cancelled before a new one is made, so toasts
     * never queue up.
     */
    Toast tip;
    int startTimesMes;
    /**
     * Set to 1 only around the programmatic click in onResume; imageButtonSound skips saving while
     * it is 1, then resets it to 0.
     */
    int SoundX = 0;
    /**
     * Counts 100 ms timer ticks; it decides when the stars animations restart.
     */
    int MoveIt = 0 ;
    private Timer starsTimer;
    /**
     * Alternates 0 and 1 to choose which of the two star images is animated.
     */
    int MoveDir = 0;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.complement);

        // Music-stream focus is held for the whole life of the activity; onDestroy abandons it
        // with the same listener object.
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // звук
        am.requestAudioFocus(afListenerMusic, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        // Only the exact "ru" language code sets lng to 1; every other locale gets the English
        // texts below.
        if (Locale.getDefault().getLanguage().equals("ru")) {
            lng = 1;
        }


        // For non-Russian locales the layout's labels are overwritten with English text.
        if (lng == 0) {
            TextView tvSupergirl = (TextView) findViewById(R.id.tvSupergirl);
            tvSupergirl.setText("Main Menu");

            Button buttonBack = (Button) findViewById(R.id.ButtonBack);
            buttonBack.setText("Go back!");

            TextView adsText = (TextView) findViewById(R.id.AdsText);
            adsText.setText("Advertising from Another World:");

            Button buttonAd = (Button) findViewById(R.id.ButtonAd);
            buttonAd.setText("Disable Ads!");
        }

        // Starts from 0 so that a missing key in the preferences read later leaves the default.
        soundB = 0;
        styleB = 0;
        startTimesMes = 0;
        //Загрузка
        if (mSettings.contains("giftAd")) {
            // считываем переменные
            giftAd = mSettings.getInt("giftAd", 0);
        }

        // Comes after the stored value is read, so it overrides it.
        if (Premium == 1) {giftAd = 1; }

        // GONE rather than INVISIBLE, so the hidden ad views take no space in the layout.
        if (giftAd == 1 ) { //убираем рекламные элементы
            Button fTextV = (Button) findViewById(R.id.ad_fiction);
            fTextV.setVisibility(View.GONE);

            TextView fTextV1 = (TextView) findViewById(R.id.AdsText);
            fTextV1.setVisibility(View.GONE);

            Button adFreeB = (Button) findViewById(R.id.ButtonAd);
            adFreeB.setVisibility(View.GONE);
        }

                // The advert is filled even when hidden. nextInt(3) gives 0, 1 or 2, each choosing
                // one background and text. For lng 0 the Russian text that was set first is
                // replaced right away.
                String AdText = " ";
                Button fTextV = (Button) findViewById(R.id.ad_fiction);
                int rA = new Random().nextInt(3);
                if (rA == 0) {
                    fTextV.setBackgroundResource(R.drawable.ad1);
                    AdText = "Белка-СуперГерой! ";
                    AdText += "Защитит от любой опасности ";
                    AdText += "за 100 одеял в час!";
                    fTextV.setText(AdText);
                    if (lng == 0) {
                        AdText = "Superhero Squirrel! Protect from any danger for 100 blankets per hour!";
                        fTextV.setText(AdText);
                    }

                }

                if (rA == 1) {
                    fTextV.setBackgroundResource(R.drawable.ad2);
                    AdText = "Ослик-Ворчун! ";
                    AdText += "Громко крича, он смотивирует двигаться вперед! ";
                    AdText += "Всего за 50 геймпадов!";
                    fTextV.setText(AdText);
                    if (lng == 0) {
                        AdText = "Donkey Grumble! Shouting loudly, he is motivated to move forward! In just 50 gamepads!";
                        fTextV.setText(AdText);
                    }

                }

                if (rA == 2) {
                    fTextV.setBackgroundResource(R.drawable.ad3);
                    AdText = "Пингвины отчаянно ищут мягкую подушку в лице человека! ";
                    AdText += "Заплатят обнимашками!";
                    fTextV.setText(AdText);
                    if (lng == 0) {
                        AdText = "Penguins are desperately looking for a soft pillow in the face of a man! Pay with hugs!";
                        fTextV.setText(AdText);
                    }

                }

        ImageButton ButtonQuestion = (ImageButton) findViewById(R.id.imageButtonQuestion);
        ButtonQuestion.setBackgroundResource(R.anim.qanim2002);
        // The cast only works if qanim2002 is a frame animation list; otherwise it throws
        // ClassCastException.
        AnimationDrawable frameAnimationTurn = (AnimationDrawable) ButtonQuestion.getBackground();
        frameAnimationTurn.start();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives back the audio focus that onCreate requested.
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(afListenerMusic);
    }

    @Override
    protected void onPause() {
        super.onPause(); // Всегда необходимо вызывать суперкласс

        // Null checks let onPause run when these objects were never created. A null token removes
        // every pending callback and message.
        if (handler0 != null) {
            handler0.removeCallbacksAndMessages(null);}

        if (tip != null) {tip.cancel();}

        // Reset then release frees the native player, and nulling it lets later checks see there
        // is no player.
        if (BackPlayer != null) {
            BackPlayer.reset();
            BackPlayer.release();
            BackPlayer = null;
        }
        // Cancelling stops the timer thread; nulling lets onResume start a fresh one, so only one
        // timer runs at a time.
        if (starsTimer!=null) {starsTimer.cancel(); starsTimer = null;}

    }

    @Override
    protected void onResume() {
        super.onResume(); // Всегда вызывайте суперкласс
        System.gc();
        ImageView im=(ImageView)findViewById(R.id.starsEPmove);
        ImageView imU=(ImageView)findViewById(R.id.starsEPmoveU);

        ActivityManager mgr =( ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass returns the app's heap limit in megabytes. Above 60 both star images
        // switch to stars_e3; otherwise the layout's images stay.
        int memoryClass = mgr.getMemoryClass();
        if(memoryClass>60){ im.setImageResource(R.drawable.stars_e3); imU.setImageResource(R.drawable.stars_e3);}


        // Hardware layers let the repeated translate animations reuse a cached texture instead of
        // redrawing the image.
        im.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        imU.setLayerType(View.LAYER_TYPE_HARDWARE,null);

        startStarsTimer();

        String Mes1 = "";
        if (mSettings.contains("Mes1")) {Mes1 = mSettings.getString("Mes1", ""); }

        String Mes2 = "";
        if (mSettings.contains("Mes2")) {Mes2 = mSettings.getString("Mes2", ""); }

        TextView Mes1T = (TextView) findViewById(R.id.MesT1);
        TextView Mes2T = (TextView) findViewById(R.id.MesT2);

        // getDimension returns pixels, hence COMPLEX_UNIT_PX; the larger dp21 and dp23 sizes are
        // used only without ads.
        if (giftAd == 1 ) { //без рекламы текст крупнее
            float mesF = getResources().getDimension(R.dimen.dp21);
            Mes1T.setTextSize(TypedValue.COMPLEX_UNIT_PX, mesF );

            float mesF1 = getResources().getDimension(R.dimen.dp23);
            Mes2T.setTextSize(TypedValue.COMPLEX_UNIT_PX, mesF1 );
        }

        Mes1T.setText(Mes1);
        Mes2T.setText(Mes2);

        if (mSettings.contains("styleB")) {styleB = mSettings.getInt("styleB", 0);}

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.wins_layout);
        // Values outside 0..5 leave the layout's own background.
        if (styleB == 0) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt); }
        if (styleB==1) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt1); }
        if (styleB==2) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt2); }
        if (styleB==3) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt3); }
        if (styleB==4) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt4); }
        if (styleB==5) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt5); }

        if (mSettings.contains("soundB")) {soundB = mSettings.getInt("soundB", 0); }

        // A stored even value means music was last switched on. Example: stored 2 becomes 3, which
        // is odd, so the click below starts music again. With no stored value, 0 becomes 1, so
        // music also plays.
        soundB = soundB +1;

        SoundX = 1; //не сохранять soundB при программном нажатии

        ImageView soundButton = (ImageView) findViewById(R.id.imageButtonSound);
        // performClick fires the button's click handler as if it were tapped; turning sound
        // effects off around it keeps that click silent.
        soundButton.setSoundEffectsEnabled(false);
        soundButton.performClick();
        soundButton.setSoundEffectsEnabled(true);

        if (mSettings.contains("startTimesMes")) {startTimesMes = mSettings.getInt("startTimesMes", 0); }
        // Incremented and committed synchronously on every resume, so it counts resumes, not app
        // launches.
        startTimesMes += 1;

        SharedPreferences.Editor editor2 = mSettings.edit();
        editor2.putInt("startTimesMes", startTimesMes);
        editor2.commit();

        // Only the first two resumes build the greeting toast, and it is only created here; it
        // appears when tipShow runs.
        if (startTimesMes <= 2 ) {
            if (tip != null) { tip.cancel();} //убиваем тост
            tip = Toast.makeText(this, "Хорошего Вам дня!", Toast.LENGTH_LONG);
        }

    }



    public void tipShow() {
        // tip must be non-null here. The standard message view is looked up so its text can be
        // centered before showing.
        TextView currentmsg = (TextView) tip.getView().findViewById(android.R.id.message);
        if (currentmsg != null)currentmsg.setGravity(Gravity.CENTER);


        tip.show();
    }


    public void imageButtonQuestion(View view) {

        if (tip != null) {
            tip.cancel();//убиваем тост
        }

            // The Russian toast made first is dropped without being shown when lng is 0.
            String text = "Хорошего Вам дня!";
            tip = Toast.makeText(this, text, Toast.LENGTH_LONG);
            if (lng == 0) {
                text = "Have a nice day!";
                tip = Toast.makeText(this, text, Toast.LENGTH_LONG);
            }

       tipShow();
    }


    /**
     * finish() after the fade transition removes this screen, so back from optionsl does not
     * return here.
     */
    public void superBud(View v) {Intent intent = new Intent(this, optionsl.class); startActivity(intent);
        overridePendingTransition (R.anim.fadein, R.anim.fadeout); finish(); }


    public void superMenu(View v) {Intent intent = new Intent(this, MainActivity.class); startActivity(intent);
        overridePendingTransition (R.anim.fadein, R.anim.fadeout); finish(); }

    //Музыка
    public void imageButtonSound(View v) {

        ImageButton ButtonSound = (ImageButton) findViewById(R.id.imageButtonSound);

        // The two parity tests cannot both match for one value, so a call either stops or starts
        // music.
        if (soundB % 2 == 0) {
            if (BackPlayer != null) {
                BackPlayer.reset();
                BackPlayer.release();
                BackPlayer = null;
            }

            ButtonSound.setBackgroundResource(R.drawable.soundo);
        }

        if (soundB % 2 == 1) {
            // The old player is released before a new one is assigned, so two loops never play at
            // once.
            if (BackPlayer != null) {BackPlayer.release();}

            // Called before special_m1 is read, so the track it picks is the one created next.
            special_f.music_random1();

            BackPlayer = MediaPlayer.create(this, special_f.special_m1);
            BackPlayer.setLooping(true);
            BackPlayer.setVolume(0.81F, 0.81F);
            BackPlayer.start();

            ButtonSound.setBackgroundResource(R.drawable.sound);
        }

        // Flipping parity makes the next tap do the opposite action.
        soundB = soundB + 1;
        // Only real taps persist soundB; the restore click in onResume does not.
        if (SoundX == 0) {
            SharedPreferences.Editor editor2 = mSettings.edit();
            editor2.putInt("soundB", soundB);
            editor2.commit();
        }
        SoundX = 0;

    }


    /**
     * Keeps a player and a label, but onAudioFocusChange does nothing, so focus loss does not
     * pause any music.
     */
    class AFListener implements AudioManager.OnAudioFocusChangeListener {
        String label = "";
        MediaPlayer mp;

        public AFListener(MediaPlayer mp, String label) {
            this.label = label;
            this.mp = mp;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
        }


    }

    /**
     * Typed as MainActivity's AFListener, not the inner class declared here.
     */
    MainActivity.AFListener afListenerMusic;



    public void startStarsTimer() {

        // Ticks every 100 ms after a 100 ms delay on a background thread; each tick posts its work
        // to the UI thread.
        starsTimer = new Timer();
        starsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                //мы не можем делать UI операции!!!!
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                          MoveIt++;
                        // Fires on tick 1 and every 50th tick, about every 5 s. MoveDir is bumped
                        // first, so tick 1 animates imU and tick 50 animates im.
                        if ( (MoveIt % 50 == 0) | (MoveIt == 1) )  {

                            ImageView im=(ImageView)findViewById(R.id.starsEPmove);
                            ImageView imU=(ImageView)findViewById(R.id.starsEPmoveU);

                            Animation a=AnimationUtils.loadAnimation(complement.this, R.anim.anim_game2_move_ur1);
                            Animation au=AnimationUtils.loadAnimation(complement.this, R.anim.anim_game2_move_ur2);

                            MoveDir++;
                            if (MoveDir == 2) {MoveDir = 0;}

                            if (MoveDir == 0) {im.startAnimation(a);}
                            if (MoveDir == 1) {imU.startAnimation(au);}
                        }

                    }
                });
            }
        }, 100, 100);

    }


    public void imageButtonStyle(View v) {

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.wins_layout);
        // With neither gift key set, 2 goes to 3, then to 4, then to 5, then to 0, so only styles
        // 0 to 2 cycle. With both set, 0 to 4 cycle. Style 5 can only come from the stored value.
        styleB = styleB + 1;

        int gift1C = 0;
        if (mSettings.contains("gift1C")) {gift1C = mSettings.getInt("gift1C", 0);}

        int gift2C = 0;
        if (mSettings.contains("gift2C")) {gift2C = mSettings.getInt("gift2C", 0);}

        // Single & evaluates both sides; the result is the same as with &&.
        if ( (gift1C == 0) & (styleB == 3)) {styleB = 4; }

        if ( (gift2C == 0) & (styleB == 4)) {styleB = 5; }

        if (styleB > 4) {styleB = 0; }

        if (styleB==0) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt); }

        if (styleB==1) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt1); }
        if (styleB==2) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt2); }
        if (styleB==3) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt3); }

        if (styleB==4) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt4); }
        if (styleB==5) {layout.setBackgroundResource(R.drawable.backgroundelowres_alt5); }

        // commit writes synchronously, so the style survives even if the activity is killed right
        // after.
        SharedPreferences.Editor editor2 = mSettings.edit();
        editor2.putInt("styleB", styleB);
        editor2.commit();
    }


    public void ButtonAd(View view) {
        SharedPreferences.Editor editor2 = mSettings.edit();
        // Written before the gifts screen opens, so the value is already saved when that screen
        // starts.
        editor2.putInt("proGameT", 788);
        editor2.commit();

        Intent intent = new Intent(this, gifts.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }










    //BackPress
    public void onButtonBack(View view) {
        // Both the on-screen back button and the system back key delegate to superMenu's click
        // handler rather than the default finish.
        LinearLayout superMenu = (LinearLayout) findViewById(R.id.superMenu);
        superMenu.performClick();
    }

    @Override
    public void onBackPressed() {
        LinearLayout superMenu = (LinearLayout) findViewById(R.id.superMenu);
        superMenu.performClick();
    }















    /**
     * onPause null-checks this before clearing its callbacks.
     */
    Handler handler0;

}
