/*
 * A setup screen where the player picks a birth year and one of two paths, then moves on to a game
 * screen. onCreate switches the texts to English when the default locale is not Russian, starts
 * the question-button animation and bounds the year picker. onResume restores the background
 * style, sound state, path choice and name from the "mysettings" preferences, restarts the star
 * drift, and either fades the form in over timed steps or shows it at once. Sound and path are
 * restored by replaying clicks on their own controls, so those handlers set the icons, highlights
 * and music. onSaveO stores the choices, then either plays a timed fade-out with a story before
 * opening game2l or opens game2 directly.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class difficulty extends Activity {



    MediaPlayer   BackPlayer;		    // Player фоновой музыки

    /**
     * The single toast on screen. Each handler cancels it before building a new one, and onPause
     * cancels it, so taps never queue several toasts.
     */
    Toast tip;
    /**
     * Its parity drives the music: imageButtonSound starts music on an odd value and stops it on
     * an even one, then adds one.
     */
    int soundB;
    /**
     * Background index from 0 to 5. imageButtonStyle advances and saves it, and onResume reads it
     * back.
     */
    int styleB;
    /**
     * Counts every onResume, not every launch, since it is read, raised and saved on each resume.
     */
    int startTimesAdv;
    special_f music_back;


    /**
     * Both the intro fade-in in onResume and the outro in onSaveO count 100 ms ticks in this
     * field. onSaveO resets it to 0 before starting its own timer.
     */
    private int AnimTime =0;          //таймер анимации
    /**
     * Holds whichever animation timer is running, so the last tick and onDestroy can cancel it.
     */
    private Timer AnimT;
    private Timer starsTimer;
    /**
     * Tick count of the star timer. The stars move on tick 1 and then on every 50th tick.
     */
    int MoveIt = 0;
    /**
     * Alternates 0 and 1 on each star move, so the two star layers take turns.
     */
    int MoveDir=0;


    private SharedPreferences mSettings;            // Общие параметры платформы
    String YourName = "Милаха";        // сразу имя
    int gender = 1;                          //пол 0 - парень , 1 - девушка

    int proGame =0;                   //давно играет, не - новичок ))
    int Difficulty =1;              //сложность игры
    int  YearB =0;                           //год рождения
    int lng = 0;
    /**
     * One-shot flag: 1 means the next imageButtonSound call is a replay and must not save soundB.
     */
    int SoundX= 0;

    /**
     * Default shown until onSaveO overwrites it with the picker value and saves it under the same
     * key.
     */
    int year113=1990;


    /**
     * Starts game2, the same screen playg2 starts.
     */
    public void playg1(View v) {             //Игра 1
        startActivity(new Intent(this, game2.class));

    }

    public void playg2(View v) {             //Игра 2
        startActivity(new Intent(this, game2.class));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets the Calligraphy
        // library apply its font handling to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.difficulty);

        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);        // Общие параметры платформы

      // lng becomes 1 only when the default locale's language matches Russian. With lng 0 the
      // block below sets English texts; with lng 1 the layout's own texts stay.
      Locale localeRU = new Locale("ru");                     Locale currentLocale = Locale.getDefault();             if ((currentLocale.getLanguage().equals(localeRU.getLanguage())) == true ) lng = 1;



        if (lng == 0)
        {
            ImageView Im=(ImageView) findViewById(R.id.present_game);             Im.setBackgroundResource(R.drawable.present_game_e);

            TextView t=(TextView) findViewById(R.id.textViewName);   t.setText("What year were you born?");
            t=(TextView) findViewById(R.id.textViewGender);   t.setText("What path do you want to choose?");
            t=(TextView) findViewById(R.id.tvSuperman);   t.setText("Amazing");
            t=(TextView) findViewById(R.id.tvSupergirl);   t.setText("Broken");
            t=(TextView) findViewById(R.id.tvPath);   t.setText("The right way will open the incredible...");


            Button b=(Button) findViewById(R.id.onSaveO);   b.setText("Start the game!");
            b=(Button) findViewById(R.id.ButtonBack);   b.setText("Go back!");
        }

        soundB=0;
        styleB=0; startTimesAdv=0;


        ImageButton I =(ImageButton) findViewById(R.id.imageButtonQuestion);
        I.setBackgroundResource(R.anim.qanim2002);
        // The drawable must be set as background first; the cast works only because the resource
        // set there is an animation list.
        AnimationDrawable anim2=(AnimationDrawable) I.getBackground();       anim2.start();

        NumberPicker n = (NumberPicker) findViewById(R.id.numberPicker);
        // Bounds the year to 1600–2100 and preselects 1990, the same value year113 starts with.
        n.setMaxValue(2100);        n.setMinValue(1600);
        n.setValue(1990);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tip != null) tip.cancel();
        // далее вытащить все с фоновой музыки
        if (BackPlayer != null) { BackPlayer.reset(); BackPlayer.release(); BackPlayer = null; }
        // onResume calls startStarsTimer again, so cancelling here keeps each resume to one
        // running star timer.
        if(  starsTimer != null){ starsTimer.cancel(); starsTimer = null; }
    }

    // The intro and outro timer is not started again by onResume, so it ends with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AnimT != null) { AnimT.cancel(); AnimT = null; }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final ImageView starsMove = (ImageView) findViewById(R.id.starsEPmove);          final ImageView starsMoveUp = (ImageView) findViewById(R.id.starsEPmoveU);

        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass reports the per-app heap limit in megabytes. Above 60, both star layers
        // get the stars_e3 image; otherwise they keep the layout's image.
        int limit = am.getMemoryClass();

        if (limit > 60) {  int i1=R.drawable.stars_e3;  starsMove.setImageResource(i1);     starsMoveUp.setImageResource(i1); }

        // Hardware layers let the repeated translate animations redraw the large star images
        // without re-rendering them on each frame.
        starsMove.setLayerType(starsMove.LAYER_TYPE_HARDWARE, null);// ускорение
        starsMoveUp.setLayerType(starsMove.LAYER_TYPE_HARDWARE, null);// ускорение

        startStarsTimer();


        // contains guards each read so the field defaults (styleB 0, proGame 0, Difficulty 1)
        // survive when a key was never saved.
        if (mSettings.contains("styleB")) {  styleB = mSettings.getInt("styleB", 0);   }
        if (mSettings.contains("proGame")) {  proGame = mSettings.getInt("proGame", 0);   }

        if( mSettings.contains("Difficulty"))   { Difficulty = mSettings.getInt("Difficulty", 0);       }



        System.gc(); // сборщик мусора

        int animationV=0;

        if( mSettings.contains("proGame"))
            if( mSettings.contains("animationV"))           {  animationV = mSettings.getInt("animationV", 0);      }
        // The staged fade-in runs only when animationV equals 113 and proGame exists. The write
        // below then overwrites animationV with 117, so each 113 stored elsewhere gives a single
        // staged showing.
        if(animationV==113)
        {


            AnimT = new Timer();
            // Ticks every 100 ms after a 100 ms delay, so step 10 is about 1 s, 30 about 3 s, 45
            // about 4.5 s and 55 about 5.5 s. runOnUiThread is needed because the views may be
            // touched only on the main thread.
            AnimT.scheduleAtFixedRate(new TimerTask() { public void run() {   runOnUiThread(new Runnable() { public void run() {

                        Animation anim = AnimationUtils.loadAnimation(difficulty.this, R.anim.fadein_slow);

                        if (AnimTime == 10)
                        {                                                      //Imageview представление игры
                            ImageView Im=(ImageView) findViewById(R.id.present_game);         Im.setVisibility(View.VISIBLE);        //появление всего
                            Im.startAnimation(anim);
                        }

                        if (AnimTime == 30)     { TextView txtV = (TextView) findViewById(R.id.textViewName);
                            txtV.setVisibility(View.VISIBLE);
                            txtV.startAnimation(anim);
                            NumberPicker n = (NumberPicker) findViewById(R.id.numberPicker);
                            n.setVisibility(View.VISIBLE);
                            n.startAnimation(anim);         }

                        if (AnimTime == 45)
                        {
                            TextView tv = (TextView) findViewById(R.id.textViewGender);
                            tv.setVisibility(View.VISIBLE);
                            tv.startAnimation(anim);
                            LinearLayout li = (LinearLayout) findViewById(R.id.layoutGender);
                            li.setVisibility(View.VISIBLE);
                            li.startAnimation(anim);
                            TextView tvPath = (TextView) findViewById(R.id.tvPath);
                            tvPath.setVisibility(View.VISIBLE);
                            tvPath.startAnimation(anim);

                        }
                        if ( AnimTime == 55){
                            Button bt = (Button) findViewById(R.id.onSaveO);
                            bt.setVisibility(View.VISIBLE);
                            bt.startAnimation(anim);
                            LinearLayout li = (LinearLayout) findViewById(R.id.rl13);
                            li.setVisibility(View.VISIBLE);
                            li.startAnimation(anim);

                            // Step 55 is the last one, so the timer stops itself here and AnimTime
                            // ends at 56.
                            if (AnimT != null){	AnimT.cancel();    AnimT.purge();      AnimT = null;           }  }
                        AnimTime = AnimTime + 1;




                    } });} }, 100, 100); // Анимация конец



        }   // анимация предобработка

        else
        {
            // Without the staged intro, every part of the form is made visible at once with no
            // animation.
            ImageView Im=(ImageView) findViewById(R.id.present_game);         Im.setVisibility(View.VISIBLE);        //появление всего
            TextView txtV = (TextView) findViewById(R.id.textViewName);  txtV.setVisibility(View.VISIBLE);
            NumberPicker n = (NumberPicker) findViewById(R.id.numberPicker);    n.setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.textViewGender);  tv.setVisibility(View.VISIBLE);
            LinearLayout li = (LinearLayout) findViewById(R.id.layoutGender);  li.setVisibility(View.VISIBLE);
            TextView tvPath = (TextView) findViewById(R.id.tvPath);  tvPath.setVisibility(View.VISIBLE);
            Button bt = (Button) findViewById(R.id.onSaveO);  bt.setVisibility(View.VISIBLE);
            li = (LinearLayout) findViewById(R.id.rl13);  li.setVisibility(View.VISIBLE);

        }

        // вернуть для следуищего раза
        SharedPreferences.Editor ed = mSettings.edit();                 ed.putInt("animationV", 117);                  ed.commit(); //предобработка




        RelativeLayout RL = (RelativeLayout) findViewById(R.id.wins_layout);

        // Only values 0 to 5 change the background; any other stored value leaves the layout's own
        // background.
        if (styleB == 0) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt);}
        if (styleB == 1) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
        if (styleB == 2) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
        if (styleB == 3) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
        if (styleB == 4) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
        if (styleB == 5) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt5);}

        if( mSettings.contains("soundB"))    {  soundB = mSettings.getInt("soundB", 0);      }
        // Together with the click below, this one-step offset is why a stored even value means
        // music on. SoundX=1 suppresses the save in imageButtonSound for this single replay.
        soundB=soundB+1;        SoundX=1;    // специальная метка

        ImageView IV = (ImageView) findViewById(R.id.imageButtonSound);
        // Replays the saved sound state through the button's own handler. soundB was already
        // raised by one and SoundX set to 1, so the handler flips to the stored state and does not
        // write it back. For example, a stored 0 becomes 1, which is odd, so music starts and
        // soundB ends at 2. Keep this after the increment above.
        IV.setSoundEffectsEnabled(false); IV.performClick(); IV.setSoundEffectsEnabled(true);// применить сохранённое состояние звука, НЕ УДАЛЯТЬ


        // adventure begin
        if( mSettings.contains("startTimesAdv"))    {  startTimesAdv = mSettings.getInt("startTimesAdv", 0);      }
         // Raised before saving, so the first resume stores 1 and the second stores 2.
         startTimesAdv=startTimesAdv+1;

        // Reuses the editor opened for animationV above; commit writes the new count at once.
        ed.putInt("startTimesAdv", startTimesAdv);                      ed.commit(); //быстро запомнить

        // Shows the welcome toast only on the first two resumes of this screen; the count keeps
        // growing after that.
        if (startTimesAdv <= 2) //первые два раза
        {

            // The Russian toast is built first and replaced when lng is 0, so tip always ends up
            // in the screen's language.
            if (tip != null) tip.cancel();           tip = Toast.makeText(this, "Приключение начинается!",Toast.LENGTH_LONG);
            if (lng == 0)  tip = Toast.makeText(this, "The adventure begins!",Toast.LENGTH_LONG);
            tipShow();
        }

// Особые указания выбора пути,  режима, обучения и сложности и режима
        if(Difficulty ==1)     {   LinearLayout btn = (LinearLayout) findViewById(R.id.layoutSuperman);   btn.performClick();  }
        if(Difficulty ==0)     {  LinearLayout btn = (LinearLayout) findViewById(R.id.layoutSupergirl);   btn.performClick();  }

        // Вытаскиваает выбрали ли вы парня или девушку
        if( mSettings.contains("gender"))  {     gender = mSettings.getInt("gender", 0);      }
        // With the key present, the stored name replaces the default; the EditText then starts
        // with it.
        if( mSettings.contains("YourName"))  {     YourName = mSettings.getString("YourName", "");      }

        EditText EdT = (EditText) findViewById(R.id.etYourName);    EdT.setText(YourName);  // начальное значение

    }

    /**
     * Needs tip to be set first. The message view is centered only when it can be found by the
     * platform's message id.
     */
    public  void tipShow()          { TextView v = (TextView) tip.getView().findViewById(android.R.id.message);    if( v != null) v.setGravity(Gravity.CENTER); tip.show();}



    public void imageButtonQuestion(View v)  {

        // Shows the same welcome toast as the first resumes, in the screen's language.
        if (tip != null) tip.cancel();           tip = Toast.makeText(this, "Приключение начинается!",Toast.LENGTH_LONG);
        if (lng == 0)  tip = Toast.makeText(this, "The adventure begins!",Toast.LENGTH_LONG);
        tipShow();

    }

    //***********************        Friendly Music
    public void imageButtonSound(View v)  {       ImageButton I =(ImageButton) findViewById(R.id.imageButtonSound);

        // ***                здесь музон

        if (soundB%2 == 0) {
            // An even soundB stops and releases any player and shows the muted icon.
            if( BackPlayer != null)
            { BackPlayer.reset();            BackPlayer.release();            BackPlayer=null;                }
            I.setBackgroundResource(R.drawable.soundo);                                                }
        // A separate check, not else; since soundB is unchanged in between, at most one branch
        // runs, and a negative value runs neither.
        if (soundB%2 == 1) {

            // The earlier player is released before a new one is created, so repeated odd states
            // do not keep two players.
            if(BackPlayer != null) { BackPlayer.release(); } //освободить прежний плеер

            // music_random1 is called first, and the resource id in special_m1 is read after it
            // for the new player.
            music_back.music_random1();      // случайный файл

            // The player loops at 0.81 volume on both channels until an even click, onPause or the
            // next odd click releases it.
            BackPlayer = MediaPlayer.create(this, music_back.special_m1); //созд движок зацикленного фона
            BackPlayer.setLooping(true); // зациклить фоновую мелодию
            BackPlayer.setVolume(0.81f, 0.81f);
            BackPlayer.start();
            I.setBackgroundResource(R.drawable.sound);
        }
        // Adding one flips the parity, so the next click does the opposite. For example, 1 starts
        // music and becomes 2, and the next tap stops it.
        soundB=soundB+1;


        // Saves only on clicks made by the user. The replay from onResume comes in with SoundX 1
        // and skips the save, and SoundX=0 below then re-arms saving for later clicks.
        if (SoundX == 0) //для первого и повторного включения
        {       SharedPreferences.Editor ed = mSettings.edit();
            ed.putInt("soundB", soundB);                      ed.commit();    //быстро запомнить
        }

        SoundX=0;
    }

    /**
     * Each call makes a new Timer that ticks every 100 ms; onPause cancels it, and onResume calls
     * this again.
     */
    public void startStarsTimer(){      // анимация движения звезд
        starsTimer = new Timer();
        starsTimer.scheduleAtFixedRate(new TimerTask() { public void run() {   runOnUiThread(new Runnable() { public void run() {




                    // True on tick 1 and on ticks 50, 100 and so on, so the stars move at once and
                    // then about every 5 s.
                    MoveIt=MoveIt+1;       if ((MoveIt%50 == 0)|(MoveIt==1)) {

                        final ImageView starsMove = (ImageView) findViewById(R.id.starsEPmove);         final ImageView starsMoveUp = (ImageView) findViewById(R.id.starsEPmoveU);

                        Animation animationMove=AnimationUtils.loadAnimation(difficulty.this, R.anim.anim_game2_move_ur1);
                        Animation animationMoveU=AnimationUtils.loadAnimation(difficulty.this, R.anim.anim_game2_move_ur2);
                        // MoveDir starts at 0, so the first move goes to the upper layer, the next
                        // to the lower one, and so on.
                        MoveDir=MoveDir+1; if (MoveDir == 2) MoveDir = 0;

                        if (MoveDir == 0 )
                        {
                            starsMove.startAnimation(animationMove);
                        }  ;
                        if (MoveDir == 1 ) {starsMoveUp.startAnimation(animationMoveU);};

                    }


                } });} }, 100, 100);
    }

    /**
     * Each tap advances styleB one step, skips locked styles, applies the background and saves it
     * for onResume to restore.
     */
    public void imageButtonStyle(View v)  {       RelativeLayout RL = (RelativeLayout) findViewById(R.id.wins_layout);


        styleB=styleB+1;

        int japanF =0;  if( mSettings.contains("gift1C"))    {  japanF = mSettings.getInt("gift1C", 0);      }
        int japanFB =0;  if( mSettings.contains("gift2C"))    {  japanFB = mSettings.getInt("gift2C", 0);      }


        // The gift1C and gift2C preferences gate styles 3 and 4. Without gift1C, a step from 2
        // goes on to 4. Without gift2C as well, it goes on to 5 and styleB > 4 wraps it to 0, so the
        // cycle is 0,1,2.
        if((japanF==0)&(styleB==3)) styleB=4;
        if((japanFB==0)&(styleB==4)) styleB=5;
        if (styleB > 4)  styleB=0;



        if (styleB == 0) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt);}
        if (styleB == 1) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
        if (styleB == 2) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
        if (styleB == 3) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
        if (styleB == 4) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
        if (styleB == 5) { RL.setBackgroundResource(R.drawable.backgroundelowres_alt5);}

        SharedPreferences.Editor ed = mSettings.edit();
        ed.putInt("styleB", styleB);                    ed.commit();    // стиль задняя решетка
    }



    /**
     * Highlights the first path and sets Difficulty to 1 in memory only; onSaveO is what stores
     * it.
     */
    public void superman(View v)  {               TextView tv = (TextView) findViewById(R.id.tvPath);
        tv.setText("На этой дороге вас ждет невероятная история.");
        if (lng == 0)    tv.setText("An incredible story awaits you on this road.");
        LinearLayout li = (LinearLayout) findViewById(R.id.layoutSuperman);  li.setBackgroundResource(R.drawable.round_shape_vote);
        li = (LinearLayout) findViewById(R.id.layoutSupergirl);  li.setBackgroundResource(R.drawable.round_shape_vote_n);
        Difficulty=1;
    }

    /**
     * Highlights the second path and sets Difficulty to 0 in memory only; onSaveO stores it.
     */
    public void supergirl(View v)  {              TextView tv = (TextView) findViewById(R.id.tvPath);
        tv.setText("Здесь вы встретите уровень, который невозможно пройти.");
        if (lng == 0)    tv.setText("Here you will find a level that is impossible to complete.");
        LinearLayout li = (LinearLayout) findViewById(R.id.layoutSuperman);  li.setBackgroundResource(R.drawable.round_shape_vote_n);
        li = (LinearLayout) findViewById(R.id.layoutSupergirl);  li.setBackgroundResource(R.drawable.round_shape_vote);
        Difficulty=0;
    }


    /**
     * Stores the path choice and the picked year, then leaves the screen by the route that path
     * selects.
     */
    public void onSaveO(View v)  { SharedPreferences.Editor ed = mSettings.edit();
        ed.putInt("Difficulty", Difficulty);                              ed.commit(); //быстро запомнить
        NumberPicker yearPicker = (NumberPicker) findViewById(R.id.numberPicker);         year113 = yearPicker.getValue();
        ed.putInt("year113", year113);                    ed.commit(); //быстро запомнить год

        // Disabling the button stops a second tap from starting another outro timer or screen
        // change.
        Button b = (Button) findViewById(R.id.onSaveO);  b.setClickable(false);


        // Path 1 writes proGameT 2, then runs a roughly 13 s sequence of 100 ms ticks before
        // opening game2l.
        if (Difficulty == 1)  //удобно
        {
            ed.putInt("proGameT", 2);                    ed.commit(); //особые советы в игре

            AnimTime = 0;      AnimT = new Timer();
            AnimT.scheduleAtFixedRate(new TimerTask() { public void run() {   runOnUiThread(new Runnable() { public void run() {

                        Animation anim = AnimationUtils.loadAnimation(difficulty.this, R.anim.fadeout_slow0);    //Быстрее анимация
                        Animation anim0 = AnimationUtils.loadAnimation(difficulty.this, R.anim.fadein_slow);


                        // At tick 130, about 13 s, the timer is stopped before leaving. Above 100
                        // MB of memory class the screen fades and finishes; otherwise the process
                        // exits.
                        if (AnimTime == 130) {
                            if (AnimT != null) {  AnimT.cancel();   AnimT.purge();   AnimT = null;  }

                            startActivity(new Intent(difficulty.this, game2l.class));

                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);       if (am.getMemoryClass() > 100)
                            {         overridePendingTransition(R.anim.fadein_slow, R.anim.fadeout_slow);        finish();    	System.gc(); 	}
                            else {	difficulty.this.onPause();   System.exit(0);      }  }


                        // Tick 34, about 3.4 s, fades in the picture after the story text has
                        // appeared at tick 24.
                        if (AnimTime == 34) {
                            ImageView Im=(ImageView) findViewById(R.id.present_baby);    Im.startAnimation(anim0);  Im.setVisibility(View.VISIBLE);
                        }

                        // The story reuses tvPath with the picked year and YourName. YourName
                        // holds the value loaded in onResume; the EditText's current text is not
                        // read. gender is read again from the preferences, and only 0 or 1 sets a
                        // text.
                        if (AnimTime == 24)     {
                            TextView txtV = (TextView) findViewById(R.id.tvPath);   if( mSettings.contains("gender"))  {     gender = mSettings.getInt("gender", 0);      }
                            if  ( gender == 0) txtV.setText("В " + year113 + " году родился " + YourName+".\n" +
                                    "С самого детства он слышал дивные слова любви и тепла. Не знаю много ли, мало, но все они находили уютную комнатку в его сердце.\nВсю жизнь он вспоминал их с нежной улыбкой на лице.\n\nЭто его маленькая история.");
                            if  ( gender == 1) txtV.setText("В " + year113 + " году родилась " + YourName+".\n" +
                                    "С самого детства она слышала дивные слова любви и тепла. Не знаю много ли, мало, но все они находили уютную комнатку в ее сердце.\nВсю жизнь она вспоминала их с нежной улыбкой на лице.\n\nЭто ее маленькая история.");
                            if  (lng == 0)
                            {
                                if  ( gender == 0) txtV.setText("In "  + year113 + ", " +   YourName+" was born.\n" +
                                        "Since childhood, he had heard wondrous words of love and warmth. I don’t know if there were many or few of them, but they all found a cozy room in his heart.\n" +
                                        "All his life he remembered these words with a gentle smile on his face.\n\nThis is his little story...\nmay be.");
                                if  ( gender == 1) txtV.setText("In "  + year113 + ", " +   YourName+" was born.\n" +
                                        "Since childhood, she had heard wondrous words of love and warmth. I don’t know if there were many or few of them, but they all found a cozy room in her heart.\n" +
                                        "All her life she remembered these words with a gentle smile on her face.\n\nThis is her little story...\nmay be.");}

                            txtV.setVisibility(View.VISIBLE);   txtV.startAnimation(anim0);        }


                        // Tick 14 hides the year prompt and picker, after the path block went at
                        // tick 7.
                        if (AnimTime == 14) {
                            TextView txtV = (TextView) findViewById(R.id.textViewName); txtV.setVisibility(View.GONE);txtV.startAnimation(anim);
                            NumberPicker n = (NumberPicker) findViewById(R.id.numberPicker); n.setVisibility(View.GONE);n.startAnimation(anim);
                        }
                        if (AnimTime == 7) {
                            TextView txtF = (TextView) findViewById(R.id.textViewGender); txtF.setVisibility(View.GONE);txtF.startAnimation(anim);
                            LinearLayout B2=(LinearLayout) findViewById(R.id.layoutGender);B2.setVisibility(View.GONE);B2.startAnimation(anim);
                            TextView txtFH = (TextView) findViewById(R.id.tvPath); txtFH.setVisibility(View.GONE);txtFH.startAnimation(anim);
                        }
                        // Tick 0 hides the start button and the rl13 row first; rl13 stays
                        // INVISIBLE, keeping its space, while the others become GONE.
                        if (AnimTime == 0) {

                            Button b=(Button) findViewById(R.id.onSaveO);  b.setVisibility(View.GONE); b.startAnimation(anim);
                            LinearLayout L=(LinearLayout) findViewById(R.id.rl13);L.setVisibility(View.INVISIBLE); L.startAnimation(anim);

                        }




                        AnimTime = AnimTime + 1; }
                });} }, 100, 100);

        }



        // Path 0 writes proGameT 1, LoveOption 0 and ModeOption 0, then opens game2 at once with
        // no outro. A Difficulty other than 0 or 1 runs neither branch and leaves the button
        // disabled.
        if (Difficulty==0)  //невозможно
        {
              ed.putInt("proGameT", 1);                    ed.commit(); //особые советы в игре
               ed.putInt("LoveOption", 0);                    ed.commit(); //особые указания
               ed.putInt("ModeOption", 0);                    ed.commit(); //универсал

            startActivity(new Intent(this, game2.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            smooth();//выход из экрана
        }

    }

    /**
     * Above 100 MB of memory class the screen finishes with a fade; otherwise it runs onPause's
     * cleanup and ends the whole process.
     */
    public void smooth(){ ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);       if (am.getMemoryClass() > 100)
    {         overridePendingTransition(R.anim.fadein, R.anim.fadeout);        finish();    	System.gc(); 	}
    else {	onPause();   System.exit(0);      }} // выход с приложухи 2

    /**
     * Opens MainActivity, then either finishes with a fade when memory class is above 60 or cleans
     * up and exits the process.
     */
    public void onButtonBack(View v)  {             startActivity(new Intent(this, MainActivity.class));
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);       if (am.getMemoryClass() > 60) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);        finish();        } else {   onPause();   System.exit(0);    }    }// выход с приложухи 2


    /**
     * Does the same as the back button on screen.
     */
    @Override
    public void onBackPressed() {        startActivity(new Intent(this, MainActivity.class));
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);       if (am.getMemoryClass() > 60) {
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);        finish(); }else{ onPause();   System.exit(0);    }    }// выход с приложухи 2

   }
