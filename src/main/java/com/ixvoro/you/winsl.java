/*
 * Shows a searchable list of the user's saved entries in one of four categories, picked by the
 * WinU value read from preferences (0 to 3), and lets the user add, edit, delete, share and flag
 * entries. searchRecords rebuilds the list from db on each refresh, and searchComplements swaps
 * the same ListView to a compliment picker while an entry is being added or changed. ChangeFlagA
 * holds the mode: 0 for browsing, 1 for adding, 2 for changing. The search box, the back button
 * and the save path all branch on it. Gallery pictures are scaled and copied to external storage,
 * and the stored path of the copy is saved with the entry.
 */
package com.ixvoro.you;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lifecycle order matters here: onCreate builds a first list while WinU is still 0, onStart loads
 * WinU and rebuilds the list, and onResume applies the category's animation, texts, background and
 * music state.
 */
public class winsl extends Activity {

    /**
     * Replaced on every list refresh: searchRecords and searchComplements close the previous
     * instance and open a new one, and onDestroy closes whichever one is held last.
     */
    DB db;

    /**
     * The add/edit form is shown by making linearLayoutSaveA visible and hiding the other two plus
     * lvData; returning to the list reverses this.
     */
    LinearLayout linearLayoutNew, linearLayoutSaveA, linearLayoutSearch;
    EditText SearchEdit;

    /**
     * Counts 200 ms ticks of launchTimer, starting at 1. Because it is never reset, the tick-5
     * branch in onStart runs at most once for each instance of this activity.
     */
    private int launchTicks = 1;
    private Timer launchTimer, starsTimer;
    /**
     * Holds the one toast that may be on screen. Each new message cancels the old one before
     * replacing it, and tipShow displays whatever tip holds.
     */
    Toast tip;

    /**
     * 1 when the default locale's language is "ru", otherwise 0. A value of 0 makes the code
     * overwrite texts with the English strings given inline.
     */
    int lng=0;
    /**
     * ChangeFlagA is the screen mode (0 list, 1 adding, 2 changing). WinU is the category 0 to 3.
     * SoundX set to 1 skips one preference save in imageButtonSound. MoveIt and MoveDir drive the
     * star animation.
     */
    int ChangeFlagA, complement_id, WinU = 0, SoundX = 0, MoveIt = 0, MoveDir = 0;

    /**
     * Shared between the list and the handlers: item and menu handlers reassign it from
     * scAdapter.getItem, which returns the adapter's cursor moved to that row. onButtonChangeA
     * then reads the row the long-press selected.
     */
    Cursor cursor;
    ListView lvData;
    SimpleCursorAdapter scAdapter;

    /**
     * Looping background music. It is created in imageButtonSound and released either there or in
     * onPause.
     */
    MediaPlayer BackPlayer;
    special_f music_back;
    String StringSearch, StringHeading;
    /**
     * The picture reference saved with an entry. It is either a drawable entry name, resolved by
     * getIdentifier when displayed, or the absolute path of a copy written by onActivityResult.
     */
    String filePath;

    AdapterView.AdapterContextMenuInfo acmi;

    private SharedPreferences mSettings;

    /**
     * soundB's parity decides the music state on each press: odd starts playback, even stops it.
     * styleB is the background index 0 to 5, stored in preferences.
     */
    int soundB, styleB;
    /**
     * imageNumberW numbers the copied gallery pictures (WinNNNNN.JPEG) and starts at 13000 when
     * nothing is stored. startTimesW counts how many times the start tip check has run and is
     * persisted.
     */
    int imageNumberW, startTimesW;

    /**
     * Set to 1 while the compliment picker list is open, so back closes the picker instead of the
     * whole form.
     */
    int complFlag=0;
    /**
     * The entry's picture path as it was when editing began. After saving, the file at this path
     * is deleted if a different picture replaced it.
     */
    String oldImagePath="";

    int win_c=0;

    /**
     * With its initial value 5, onBackPressedReal takes the navigation branch; 0 would call
     * CheckAds and skip navigation.
     */
    int AdSkip = 5;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context before any layout is inflated lets the Calligraphy library
        // apply its font handling to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.winsl);
        ImageButton qimage = findViewById(R.id.imageButtonQuestion);
        qimage.setBackgroundResource(R.anim.qanim2002);
        // getBackground returns the AnimationDrawable just set from the animation resource, so the
        // frame loop can be started directly.
        AnimationDrawable frameAnimationQ = (AnimationDrawable) qimage.getBackground();
        frameAnimationQ.start();

        linearLayoutNew = findViewById(R.id.linearLayoutNew);
        linearLayoutSaveA = findViewById(R.id.linearLayoutSaveA);
        linearLayoutSearch = findViewById(R.id.linearLayoutSearch);
        // Initial picture marker. onButtonAddW and onButtonChangeA overwrite it before any save
        // can happen.
        filePath="}";
        // WinU still holds its default 0 here, so this first list shows category 0. onStart
        // reloads WinU and calls searchRecords again.
        searchRecords();
        soundB = 0;
        styleB = 0;
        // Default counter for picture file names when preferences hold no imageNumberW.
        imageNumberW=13000;
        startTimesW=0;
        mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

        if (Locale.getDefault().getLanguage().equals("ru")) {
            lng=1;
        }

        // With a non-Russian locale, the code sets English texts for the picker button, cancel
        // button and back button. Russian texts are only set in code where they differ from the
        // layout.
        if (lng==0) {
            TextView t = findViewById(R.id.ButtonComplementC);
            t.setText("Choose a compliment to taste!!");
            Button b = findViewById(R.id.onButtonCancelA);
            b.setText("Cancel");
            b = findViewById(R.id.ButtonBack);
            b.setText("Go back!");
        }

        SearchEdit = findViewById(R.id.etSearch);
        // Every edit of the search text re-runs a query. In mode 0 it filters the entries; in
        // modes 1 and 2 the search bar is only visible while the compliment picker is open, so it
        // filters compliments.
        SearchEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (ChangeFlagA==0) {
                searchRecords();
                }
                else {
                    searchComplements();
                }

            }
            public void  beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void  onTextChanged(CharSequence s, int start, int before, int count) { }
        } );
    }

    @Override
    protected void onPause() {
        // Releases everything that onStart and onResume create: the toast, the media player and
        // both timers. Without this, timer ticks would keep posting UI work to a paused activity
        // and a new timer would pile up on each resume.
        super.onPause();
        if (tip != null) {
            tip.cancel();
        }
        if (BackPlayer != null) {
            BackPlayer.reset();
            BackPlayer.release();
            BackPlayer = null;
        }
        if (launchTimer != null) {
            launchTimer.cancel();
            launchTimer.purge();
            launchTimer = null;
        }
        if (starsTimer!= null) {
            starsTimer.cancel();
            starsTimer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // WinU must be loaded before the searchRecords call at the end of this method and before
        // onResume picks the category's texts.
        if (mSettings.contains("WinU")) { WinU = mSettings.getInt("WinU", 0); }

        launchTimer = new Timer();
        // The first tick comes after 200 ms, then one tick every 200 ms. Each tick is posted to
        // the UI thread because TimerTask runs on the timer's own thread while the code touches
        // views, toasts and preferences.
        launchTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {runOnUiThread(new Runnable() {
                public void run() {
                    // Tick 5 fires about 1000 ms after onStart: ticks at 200, 400, 600, 800 and
                    // 1000 ms carry launchTicks values 1 through 5.
                    if (launchTicks == 5) {

                        if (mSettings.contains("startTimesW")) { startTimesW = mSettings.getInt("startTimesW", 0); }
                        // The counter is read, incremented and written back with commit, which
                        // saves synchronously on the UI thread. Because of this, the value
                        // survives even if the app is closed right after.
                        startTimesW++; SharedPreferences.Editor esett = mSettings.edit(); // Для любых сохранений
                        esett.putInt("startTimesW", startTimesW); esett.commit();

                        // The intro tip only appears on the first two counted starts (startTimesW
                        // of 1 or 2); from the third start on, the count still rises but nothing
                        // is shown.
                        if (startTimesW<=2) {
                            if (tip != null) { tip.cancel(); }
                            if (lng == 1) {
                                if (WinU == 0) { tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свои жизненные победы. Никогда не забывайте о своих достижениях! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
                                if (WinU == 1) {
                                    tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свои мечты. Они непременно станут реальностью! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
                                if (WinU == 2) {
                                    tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свою шикарную чушню! Фантазируйте от души! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
                                if (WinU == 3) {
                                    tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свою боевые мотивации и мудрости! Вдохновляйтесь и побеждайте! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
                                }
                            if (lng == 0) {
                                if (WinU == 0) { tip = Toast.makeText(winsl.this, "Here you can save your life victories. Never forget about your achievements! Have a nice day!", Toast.LENGTH_LONG);
                                    tipShow(); }
                                if (WinU == 1) { tip = Toast.makeText(winsl.this, "Here you can save your dreams. They will certainly become a reality! Have a nice day!", Toast.LENGTH_LONG);
                                    tipShow(); }
                                if (WinU == 2) { tip = Toast.makeText(winsl.this, "Here you can save your chic nonsense! Imagine from the heart! Have a nice day!", Toast.LENGTH_LONG);
                                    tipShow(); }
                                if (WinU == 3) { tip = Toast.makeText(winsl.this, "Here you can save your powerful motivation and wisdom! Get inspired and win! Have a nice day!", Toast.LENGTH_LONG);
                                    tipShow(); }
                                }
                        }

                            // The timer cancels itself after its one useful tick. On later starts
                            // of the same instance launchTicks is already past 5, so it keeps
                            // ticking until onPause cancels it.
                            if (launchTimer != null) {
                            launchTimer.cancel();
                            launchTimer.purge();
                            launchTimer = null;
                        }}
                    launchTicks++;
                }});}}, 200, 200);

        // Rebuilds the list now that WinU is known, and after any return from another screen.
        searchRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSettings.contains("styleB")) { styleB = mSettings.getInt("styleB", 0); }

        ImageView starsView = (ImageView) findViewById(R.id.starsEPmove); ImageView starsViewU = (ImageView) findViewById(R.id.starsEPmoveU); // Анимировaнный фон - звезды #1
        // The alternate star images are only loaded when the memory class is above 60 MB;
        // otherwise the views keep whatever their layout assigned.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE); if (activityManager.getMemoryClass()>60) { starsView.setImageResource(R.drawable.stars_e3); starsViewU.setImageResource(R.drawable.stars_e3); } // Проверка на ОЗУ для отображения фона
        // Hardware layers let the repeated move animations on both star views be redrawn from a
        // cached layer.
        starsView.setLayerType(View.LAYER_TYPE_HARDWARE, null); starsViewU.setLayerType(View.LAYER_TYPE_HARDWARE, null); // Включаем аппаратное ускорение
        // A new stars timer is created on every resume; onPause cancels the previous one, so only
        // one runs at a time.
        startStarsTimer(); // Анимирaнный фон - запуск таймера
        System.gc(); // Пробую очистить оперативу.
        ImageView win = findViewById(R.id.wins); Button butA = findViewById(R.id.onButtonAddW); TextView tvAddA = findViewById(R.id.tvAddA); Button bImage = findViewById(R.id.ButtonImage); Button SaveButW = findViewById(R.id.saveButton); Button Bcomplement = findViewById(R.id.ButtonComplementC); TextView tvChoosedC = findViewById(R.id.tvChoosedC);
        // Each category gets its own frame animation and wording. Categories 1 to 3 hide the
        // compliment label and button because onButtonSave stores a fixed complement id (37000,
        // 37001 or 37002) for them instead of the chosen one.
        if (WinU == 0) {
            win.setBackgroundResource(R.anim.wanim); // эпичные победы
            AnimationDrawable frameAnimationQ = (AnimationDrawable) win.getBackground();
            frameAnimationQ.start();
            if (lng==0) { tvAddA.setText("Enter a description of your Victory!"); butA.setText("NEW\nVICTORY"); bImage.setText("Choose a picture of victory"); SaveButW.setText("Victory! (save!)"); }
        }
        if (WinU == 1) {
            win.setBackgroundResource(R.anim.wdanim); // мечты
            AnimationDrawable frameAnimationQ = (AnimationDrawable) win.getBackground();
            frameAnimationQ.start();
            tvChoosedC.setVisibility(View.GONE); Bcomplement.setVisibility(View.GONE); butA.setText("НОВАЯ\nМЕЧТА"); tvAddA.setText("Введите описание вашей мечты!"); bImage.setText("Загрузить картинку мечты"); SaveButW.setText("МЕЧТА! (сохранить!)");
            if (lng==0) { tvAddA.setText("Enter a description of your Dream!"); butA.setText("NEW\nDREAM"); bImage.setText("Choose a picture of Dream"); SaveButW.setText("Dream! (save!)"); }
        }
        if (WinU == 2) {
            win.setBackgroundResource(R.anim.wtanim); // чушня!
            AnimationDrawable frameAnimationQ = (AnimationDrawable) win.getBackground();
            frameAnimationQ.start();
            tvChoosedC.setVisibility(View.GONE); Bcomplement.setVisibility(View.GONE); butA.setText("НОВАЯ\nЧУШНЯ"); tvAddA.setText("Введите описание вашей чушни!"); bImage.setText("Загрузить картинку чушни"); SaveButW.setText("ЧУШНЯ! (сохранить!)");
            if (lng==0) { tvAddA.setText("Enter a description of your Nonsense"); butA.setText("NEW\nNONSENSE"); bImage.setText("Choose a picture of Nonsense"); SaveButW.setText("Nonsense! (save!)"); }
        }
        if (WinU == 3) {
            win.setBackgroundResource(R.anim.wuanim); // Wisdom, motivation
            AnimationDrawable frameAnimationQ = (AnimationDrawable) win.getBackground();
            frameAnimationQ.start();
            tvChoosedC.setVisibility(View.GONE); Bcomplement.setVisibility(View.GONE); butA.setText("НОВАЯ\nМУДРОСТЬ"); tvAddA.setText("Введите описание вашей Мудрости/Мотивации!"); bImage.setText("Загрузить картинку Мудрости/Мотивации"); SaveButW.setText("Мудрость! (сохранить!)");
            if (lng==0) { tvAddA.setText("Enter a description of your Wisdom / Motivation!"); butA.setText("NEW\nWISDOM"); bImage.setText("Choose a picture of Wisdom / Motivation"); SaveButW.setText("Wisdom! (save!)"); }
        }
        RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.wins_layout);

        // Maps styleB 0 to 5 onto background drawables. A value outside that range leaves the
        // layout's own background.
        if (styleB == 0) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt); }
        if (styleB == 1) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1); }
        if (styleB == 2) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2); }
        if (styleB == 3) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3); }
        if (styleB == 4) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4); }
        if (styleB == 5) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5); }

        // Restores the saved music state through a simulated click. With nothing stored, soundB
        // becomes 1, the click sees an odd value, starts music and leaves 2. A stored 3 becomes 4,
        // which stops the music. So a stored even value means on and an odd value means off.
        if (mSettings.contains("soundB")) { soundB = mSettings.getInt("soundB", 0); }
            soundB++; SoundX = 1;
            ImageView imageButtonS = (ImageView) findViewById (R.id.imageButtonSound);
            // Sound effects are switched off around performClick so the restore makes no click
            // sound. SoundX is already 1, so imageButtonSound skips writing soundB back.
            imageButtonS.setSoundEffectsEnabled(false);
            imageButtonS.performClick();
            imageButtonS.setSoundEffectsEnabled(true);
    }

    /**
     * Centers the text when the toast's view contains the framework's standard message TextView.
     * tip must be assigned before this is called.
     */
    public void tipShow() {  // Функция для показа подсказок
        View vg = tip.getView();
        TextView tv = vg.findViewById(android.R.id.message);
        if (tv != null) tv.setGravity(Gravity.CENTER);
        tip.show();
    }

    /**
     * Shows the same category-specific intro message that onStart shows on the first two starts,
     * cancelling any tip already on screen.
     */
    public void imageButtonQuestion(View view) {  // Кнопка Вопроса - выводит подсказку.
        if (tip != null) {
            tip.cancel();
        }
        if (lng == 1) {
            if (WinU == 0) { tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свои жизненные победы. Никогда не забывайте о своих достижениях! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
            if (WinU == 1) {
                tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свои мечты. Они непременно станут реальностью! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
            if (WinU == 2) {
                tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свою шикарную чушню! Фантазируйте от души! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
            if (WinU == 3) {
                tip = Toast.makeText(winsl.this, "Здесь Вы сможете сохранять свою боевые мотивации и мудрости! Вдохновляйтесь и побеждайте! Хорошего Вам дня!", Toast.LENGTH_LONG); tipShow(); }
            }
        if (lng == 0) {
            if (WinU == 0) { tip = Toast.makeText(winsl.this, "Here you can save your life victories. Never forget about your achievements! Have a nice day!", Toast.LENGTH_LONG);
                tipShow(); }
            if (WinU == 1) { tip = Toast.makeText(winsl.this, "Here you can save your dreams. They will certainly become a reality! Have a nice day!", Toast.LENGTH_LONG);
                tipShow(); }
            if (WinU == 2) { tip = Toast.makeText(winsl.this, "Here you can save your chic nonsense! Imagine from the heart! Have a nice day!", Toast.LENGTH_LONG);
                tipShow(); }
            if (WinU == 3) { tip = Toast.makeText(winsl.this, "Here you can save your powerful motivation and wisdom! Get inspired and win! Have a nice day!", Toast.LENGTH_LONG);
                tipShow(); }
            }
        }

    public void imageButtonSound(View view) {  // Кнопка Звука - при нажатии - запускает музло, при повторном нажатии - останавливает музло.
        ImageButton imageButtonS = findViewById(R.id.imageButtonSound);
        // Even soundB stops and frees the player and shows the muted icon. Odd soundB replaces any
        // old player with a new looping one at 0.81 volume. The two ifs test opposite parities, so
        // exactly one runs.
        if (soundB % 2 == 0) {
            if (BackPlayer != null) {
                BackPlayer.reset();
                BackPlayer.release();
                BackPlayer = null;
            }
            imageButtonS.setBackgroundResource(R.drawable.soundo);
        }
        if (soundB % 2 == 1) {
            if (BackPlayer != null) {
                BackPlayer.release();
            }
            // music_random1 is called before special_m1 is read, and that value is then passed to
            // MediaPlayer.create as the resource to play.
            music_back.music_random1();
            BackPlayer = MediaPlayer.create(winsl.this, music_back.special_m1); BackPlayer.setLooping(true); BackPlayer.setVolume(0.81f, 0.81f); BackPlayer.start();
            imageButtonS.setBackgroundResource(R.drawable.sound);
        }
        // The counter advances after each press, so presses alternate between on and off. Example:
        // with soundB at 2, a press stops the music, and the stored 3 plays on the next press.
        soundB++;

        // A press by the user saves the new value. The restore click from onResume clears SoundX
        // first, so it saves nothing.
        if (SoundX==0) {
        SharedPreferences.Editor esett = mSettings.edit(); // Для любых сохранений
        esett.putInt("soundB", soundB); // Звук SoundB
        esett.commit();
        }
        SoundX=0;
    }

    public void startStarsTimer() { // Эффект звёздного неба

    // Ticks every 100 ms on the timer thread and posts the work to the UI thread. Views and
    // animations are looked up again on each qualifying tick.
    starsTimer = new Timer(); starsTimer.scheduleAtFixedRate(new TimerTask() { public void run() { runOnUiThread(new Runnable() { public void run() {
        // Acts on the first tick and then on every 50th tick, about every 5 seconds. The single |
        // evaluates both tests, which gives the same result as || here.
        MoveIt++; if (MoveIt%50==0|MoveIt==1){
            ImageView starsView = (ImageView) findViewById(R.id.starsEPmove); ImageView starsViewU = (ImageView) findViewById(R.id.starsEPmoveU); // Анимировaнный фон - звезды #1
        Animation anim_move = AnimationUtils.loadAnimation(winsl.this, R.anim.anim_game2_move_ur1); Animation anim_move2 = AnimationUtils.loadAnimation(winsl.this, R.anim.anim_game2_move_ur2);
        // MoveDir flips between 1 and 0, so the two star layers take turns. Trace: tick 1 gives 1,
        // so the upper view gets its animation; tick 50 gives 0, so the lower view gets its own;
        // tick 100 gives 1 again.
        MoveDir++; if (MoveDir==2) {MoveDir=0;}
        if (MoveDir==0){starsView.startAnimation(anim_move);} if (MoveDir==1){starsViewU.startAnimation(anim_move2);} }
    }});
    }}, 100, 100);
    }

    public void imageButtonStyle(View view) { // Кнопка стилей фона
        RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.wins_layout);
        // Advances to the next background and skips locked ones. A gift flag of 0 locks its style,
        // and any other stored value unlocks it. Trace with neither gift: 2 goes to 3, then 4,
        // then 5, and wraps to 0, so only 0, 1 and 2 cycle. With both gifts the cycle is 0 to 4.
        styleB++;
        int giftFlag1=0, giftFlag2=0;
        if (mSettings.contains("gift1C")) { giftFlag1 = mSettings.getInt("gift1C", 0); }
        if (mSettings.contains("gift2C")) { giftFlag2 = mSettings.getInt("gift2C", 0); }
        if (giftFlag1==0&styleB==3) { styleB=4; }
        if (giftFlag2==0&styleB==4) { styleB=5; }
        // Values above 4 wrap to 0, so this button never selects style 5, although onResume can
        // still show it if preferences hold 5.
        if (styleB>4) styleB=0;

        if (styleB == 0) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt); }
        if (styleB == 1) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1); }
        if (styleB == 2) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2); }
        if (styleB == 3) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3); }
        if (styleB == 4) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4); }
        if (styleB == 5) { main_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5); }

        // The chosen style is committed at once so onResume restores it next time.
        SharedPreferences.Editor esett = mSettings.edit(); // Для любых сохранений
        esett.putInt("styleB", styleB);
        esett.commit();
    }

    public void onButtonAddW (View v) { // Тута новый рекорд/мечта/чушня/мудрость.
        // Mode 1 makes onButtonSave insert a new entry and makes back cancel the form instead of
        // leaving the screen.
        ChangeFlagA = 1; // Для режима "Добавить победу" при нажатии кнопки Назад (Back) не выходим из приложения, а просто выходим в меню.
        // The hidden etComplement, etComplement_ID and etComplement_TEXT fields hold mode,
        // compliment id and compliment text. onActivityResult reads them back to restore the form
        // after the gallery returns.
        EditText edit = findViewById(R.id.etComplement); edit.setText("1");
        complement_id=1; edit = findViewById(R.id.etComplement_ID); edit.setText(String.valueOf(complement_id));
        TextView tvChoosedC = findViewById(R.id.tvChoosedC); tvChoosedC.setText("Прорвался, как царь!");
        if (lng == 0) { tvChoosedC.setText("Like a king!"); }
        edit = findViewById(R.id.etComplement_TEXT); edit.setText("Прорвался, как царь!");
        if (lng == 0) { edit = findViewById(R.id.etComplement_TEXT); edit.setText("Like a king!"); }
        // filePath gets the category's default drawable entry name, which is saved with the entry
        // unless a gallery picture replaces it. The preview uses a separate drawable looked up by
        // name.
        Resources res = getResources();
        filePath= res.getResourceEntryName(R.drawable.a_epicwin0);
        if (WinU == 1) { filePath= res.getResourceEntryName(R.drawable.a_dream0); }
        if (WinU == 2) { filePath= res.getResourceEntryName(R.drawable.a_crazy0); }
        if (WinU == 3) { filePath= res.getResourceEntryName(R.drawable.a_wisdom0); }
        ImageView imageWW = (ImageView) findViewById(R.id.ImageW);
        if (WinU == 0) { imageWW.setImageResource(res.getIdentifier("a_epicwin", "drawable", "com.ixvoro.you")); }
        if (WinU == 1) { imageWW.setImageResource(res.getIdentifier("a_dream", "drawable", "com.ixvoro.you")); }
        if (WinU == 2) { imageWW.setImageResource(res.getIdentifier("a_crazy", "drawable", "com.ixvoro.you")); }
        if (WinU == 3) { imageWW.setImageResource(res.getIdentifier("a_wisdom", "drawable", "com.ixvoro.you")); }

        // Switches to the form layout and hides the list. linearLayoutNew stays hidden until save
        // or cancel brings the list back.
        linearLayoutSaveA.setVisibility(View.VISIBLE); linearLayoutSearch.setVisibility(View.GONE); linearLayoutNew.setVisibility(View.GONE); // Прячем поиск и кнопку добавить
        lvData.setVisibility(View.GONE);

        // Clears the text field, focuses it and asks for the soft keyboard so typing can start at
        // once.
        EditText editText = findViewById(R.id.etAutor); editText.setText("");
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
    }

    public void onButtonCancelA(View view) {
        // Returns to the list layout and refreshes it. Any pending picture choice is dropped from
        // the form, but a copied file stays on storage.
        linearLayoutSaveA.setVisibility(View.GONE); linearLayoutSearch.setVisibility(View.VISIBLE); linearLayoutNew.setVisibility(View.VISIBLE);
        lvData.setVisibility(View.VISIBLE);
        searchRecords();
        ChangeFlagA = 0; // Для режима "Добавить победу" при нажатии кнопки Назад (Back) не выходим из приложения, а просто выходим в меню.
    }

    /**
     * Opens the picker: searchComplements fills the list, then clearing etSearch fires the
     * watcher. Since ChangeFlagA is not 0, the watcher runs searchComplements again with an empty
     * filter, so the final list is unfiltered.
     */
    public void ButtonComplementC (View v) { // Тута выбор комплимента.
        complFlag = 1;
        searchComplements();
        EditText edit = findViewById(R.id.etSearch); edit.setText("");

        linearLayoutSaveA.setVisibility(View.GONE); linearLayoutSearch.setVisibility(View.VISIBLE);

        lvData.setVisibility(View.VISIBLE);
    }

    /**
     * Expects cursor to be on the row chosen through the context menu, which onContextItemSelected
     * sets before clicking ButtonChangeA. Columns read: 0 row id, 1 compliment text, 2 entry text,
     * 3 picture, 5 complement id.
     */
    public void onButtonChangeA(View view) {

        ChangeFlagA = 2; // Для режима "Добавить победу" при нажатии кнопки Назад (Back) не выходим из приложения, а просто выходим в меню.
        EditText edit = findViewById(R.id.etComplement); edit.setText("2");

        edit = findViewById(R.id.etAutor); edit.setText(cursor.getString(2));
        TextView tvChoosedC = findViewById(R.id.tvChoosedC); tvChoosedC.setText(cursor.getString(1));
        edit = findViewById(R.id.etComplement_TEXT); edit.setText(cursor.getString(1));
        // parseInt throws NumberFormatException if column 5 is not a decimal integer, and this
        // method does not catch it.
        complement_id = Integer.parseInt(cursor.getString(5)); edit = findViewById(R.id.etComplement_ID); edit.setText(String.valueOf(complement_id));

        linearLayoutSaveA.setVisibility(View.VISIBLE); linearLayoutSearch.setVisibility(View.GONE); linearLayoutNew.setVisibility(View.GONE); // Прячем поиск и кнопку добавить
        lvData.setVisibility(View.GONE);
        // The row id is kept in the hidden etChangeAndroid field, and onButtonSave reads it back
        // to know which row to change.
        edit = findViewById(R.id.etChangeAndroid); edit.setText(cursor.getString(0));
        ImageView imageWW = (ImageView) findViewById(R.id.ImageW);

        Resources res = getResources();
        // filePath and oldImagePath both start as the stored picture. If a new picture is picked,
        // only filePath changes, and that difference triggers the old file's deletion on save.
        filePath = cursor.getString(3);
        oldImagePath= cursor.getString(3);
        if (cursor.getString(3)!="}") {
            char filestart = cursor.getString(3).charAt(0);
            // Both tests compare the same char, so this is true exactly when the stored picture
            // starts with '/'. Such a value is decoded as a file path; anything else is looked up
            // as a drawable name.
            if (filestart=='/'&filestart=='/') { imgDecodableString = cursor.getString(3);
                imageWW.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
            }
            else { imageWW.setImageResource(res.getIdentifier(cursor.getString(3), "drawable", "com.ixvoro.you")); }
        }
    }

    public void onButtonSave(View view) { // При нажатии на кнопку Сохранить

        EditText edit;

        edit = findViewById(R.id.etAutor);
        String messege = edit.getText().toString(); // Читаем содержимое ввода после нажатия кнопки Сохранить
        // Text with fewer than 2 characters only shows a warning; the form stays open and nothing
        // is written.
        if (messege.length() < 2) {
            if (tip != null) { tip.cancel(); }
            tip = Toast.makeText(this, "Нууу! Маловато символов!", Toast.LENGTH_LONG); if (lng == 0) { tip = Toast.makeText(this, "Ops! Not enough characters!", Toast.LENGTH_LONG); }
            tipShow();
        }
        else {
            if (ChangeFlagA == 1) {
                if (WinU == 0) {
                    // Only category 0 saves the compliment chosen in the picker. Categories 1 to 3
                    // pass the fixed ids 37000, 37001 and 37002.
                    db.addRecW(messege, complement_id, filePath);
                    searchRecords();
                    edit = findViewById(R.id.etAutor); edit.setText("");
                }
                if (WinU == 1) {
                    // The text is normalised before the phrase check: commas and periods are
                    // removed, double spaces are replaced twice, ё becomes е, then the text is
                    // lowercased. Two passes turn runs of up to four spaces into one; for example,
                    // four spaces become two, then one.
                    String messege1 = messege.replace(",", ""); String messege2 = messege1.replace(".", ""); String messege3 = messege2.replace("  ", " "); String messege4 = messege3.replace("  ", " "); String messege5 = messege4.replace("ё", "е");
                    // When the normalised text contains either fixed trigger phrase, the saved
                    // text is replaced by the matching fixed multi-line message. The Russian and
                    // English phrases each have their own message.
                    if (messege5.toLowerCase().contains("я желаю спасти j777343")) { messege="Я желаю спасти J777343.\nЯ здесь живу, это мой мир.\n''У тебя все получится, ты гениальный ученый'', - говорил он. Хотелось бы в это верить.\n\nСтоп, это теплые слова?"; }
                    if (messege5.toLowerCase().contains("i wish to save j777343")) { messege="I wish to save J777343. I live here, this is my home.\n''You will succeed, you are a brilliant scientist'', he said. I would like to believe.\n\nAre these... kind words?"; }
                    db.addRecW(messege, 37000, filePath);
                    searchRecords();
                    edit = findViewById(R.id.etAutor); edit.setText("");
                }
                if (WinU == 2) {
                    db.addRecW(messege, 37001, filePath);
                    searchRecords();
                    edit = findViewById(R.id.etAutor); edit.setText("");
                }
                if (WinU == 3) {
                    db.addRecW(messege, 37002, filePath);
                    searchRecords();
                    edit = findViewById(R.id.etAutor); edit.setText("");
                }
                // set cursor to be positioned at the last line (count - 1)
                lvData.setSelection(lvData.getAdapter().getCount() - 1);

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of whatever view currently has focus.
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

            }
            if (ChangeFlagA == 2) {
                // Integer.valueOf throws if the hidden id field does not hold a decimal integer,
                // for example when it is empty.
                edit = findViewById(R.id.etChangeAndroid); Integer IDchange = Integer.valueOf(edit.getText().toString());
                // The first visible index and its pixel offset are captured before searchRecords
                // replaces the adapter, so the list can return to the same scroll spot afterwards.
                int myIndex = lvData.getFirstVisiblePosition();
                View v = lvData.getChildAt(0); int myDelta = (v == null) ? 0 : (v.getTop() - lvData.getPaddingTop() );

                // Same normalisation and trigger-phrase replacement as for new entries in category
                // 1, but here it applies to edits in every category.
                String messege1 = messege.replace(",", ""); String messege2 = messege1.replace(".", ""); String messege3 = messege2.replace("  ", " "); String messege4 = messege3.replace("  ", " "); String messege5 = messege4.replace("ё", "е");
                if (messege5.toLowerCase().contains("я желаю спасти j777343")) { messege="Я желаю спасти J777343.\nЯ здесь живу, это мой мир.\n''У тебя все получится, ты гениальный ученый'', - говорил он. Хотелось бы в это верить.\n\nСтоп, это теплые слова?"; }
                if (messege5.toLowerCase().contains("i wish to save j777343")) { messege="I wish to save J777343. I live here, this is my home.\n''You will succeed, you are a brilliant scientist'', he said. I would like to believe.\n\nAre these... kind words?"; }
                db.changeComplWin (IDchange, messege, complement_id, filePath);
                searchRecords();
                // If no previous path was read from the row, a fixed fallback path under external
                // storage is used so the File check below still has a path to test.
                if (oldImagePath==null) { oldImagePath= Environment.getExternalStorageDirectory().toString() + "12345.opg"; }
                // After a record is changed, the file at its previous picture path is deleted if
                // it exists and a new picture replaced it.
                File fileA = new File(oldImagePath); if (fileA.exists() && !oldImagePath.equals(filePath)) { fileA.delete(); }
                // Restores the scroll position captured before the refresh, so the changed row
                // stays where the user left it.
                lvData.setSelectionFromTop(myIndex, myDelta);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

            }

            // The picture counter is persisted only here. If a picture is picked and the form is
            // cancelled, the next pick reuses the same number, and that file is deleted and
            // written again.
            SharedPreferences.Editor esett = mSettings.edit(); // Для любых сохранений
            esett.putInt("imageNumberW", imageNumberW);
            esett.commit();
            // Returns to the list layout for both modes. ChangeFlagA is reset last, so back leaves
            // the screen again.
            linearLayoutSaveA.setVisibility(View.GONE); linearLayoutSearch.setVisibility(View.VISIBLE); linearLayoutNew.setVisibility(View.VISIBLE);
            lvData.setVisibility(View.VISIBLE);

            ChangeFlagA = 0; // Для режима "Добавить победу" при нажатии кнопки Назад (Back) не выходим из приложения, а просто выходим в меню.
        }
   }

    public void onButtonBack(View view) { // Кнопка Назад
        // Same action as the hardware back key in list mode, with no check of ChangeFlagA.
        onBackPressedReal();
    }

    public void onButtonImage(View view) { // Кнопка выбора картинки

        // Without write permission, the code either shows a rationale dialog whose negative button
        // asks again, or asks directly. Both requests use code 113, which
        // onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (tip != null) { tip.cancel(); }
            if (ActivityCompat.shouldShowRequestPermissionRationale(winsl.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(winsl.this);
                if  (lng == 0) {
                    builder.setTitle("Permission to write files to a memory card"); builder.setMessage("Without this permission, you cannot use pictures from the gallery for your records.");
                    builder.setPositiveButton("Close", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); } });
                    builder.setNegativeButton("Change decision", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); ActivityCompat.requestPermissions(winsl.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            113); } });
                    builder.show(); }
                else {
                    builder.setTitle("Разрешение на запись файлов на карточку памяти"); builder.setMessage("Без этого разрешения вы не сможете загружать картинки из галереи для своих записей.");
                    builder.setPositiveButton("Закрыть", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); } });
                    builder.setNegativeButton("Изменить решение", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss();
                        ActivityCompat.requestPermissions(winsl.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                113); } }); builder.show(); }
            }
            else { ActivityCompat.requestPermissions(winsl.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113); }
        }
        // Permission requests finish asynchronously, so on a first denied press this second check
        // still fails. The gallery then opens through the re-click in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Starts the system image picker; the result comes back to onActivityResult under
            // RESULT_LOAD_IMG.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI); startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
        } }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 113: {
                // Если запрос отменён, массив results пуст
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // On grant, clicking ButtonImage again runs onButtonImage, which now passes the
                // permission check and opens the gallery.
                Button bImage = findViewById(R.id.ButtonImage); bImage.performClick();

                } else {

                    // If the system still allows a rationale, re-clicking leads to onButtonImage's
                    // rationale dialog. Otherwise further requests would not be shown, so the
                    // dialog offers the app settings screen instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(winsl.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Button bImageb = findViewById(R.id.ButtonImage); bImageb.performClick(); }
                    else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(winsl.this);
                        if (lng == 0) {
                            builder.setTitle("Permission to write files to a memory card"); builder.setMessage("Without this permission, you cannot use pictures from the gallery for your records. You can open access in the application settings.");
                            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); } });
                            builder.setNegativeButton("Open settings", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which)  { dialog.dismiss(); goToSettings(); } });
                            builder.show(); }
                        else {
                            builder.setTitle("Разрешение на запись файлов на карточку памяти"); builder.setMessage("Без этого разрешения вы не сможете загружать изображения из галереи для своих записей. Вы можете открыть доступ в настройках приложения.");
                            builder.setPositiveButton("Закрыть", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) { dialog.dismiss(); } });
                            builder.setNegativeButton("Открыть настройки", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which)  { dialog.dismiss(); goToSettings(); } }); builder.show(); }

                    }
                }
            }
        }
    }

    private void goToSettings() {
        // Opens this package's details page in system settings, where the permission can be
        // granted by hand. NEW_TASK starts it as its own task.
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT); myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); startActivity(myAppSettings);
    }

    /**
     * Request code shared by startActivityForResult and the check in onActivityResult.
     * imgDecodableString keeps the last file path that was decoded for display.
     */
    private static int RESULT_LOAD_IMG = 1; String imgDecodableString;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            try {
                // When an Image is picked from gallery
                if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                    // The picked content URI is turned into a file path by reading the MediaStore
                    // DATA column, because the picture is later decoded with
                    // BitmapFactory.decodeFile.
                    Uri selectedImage = data.getData();

                    // String[] is use to store MediaStore.Images.Media.DATA to can retrive the image from the storage
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Cursor is used to retrive the image from the storage. Return the query result
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                    cursor.close();

                    // Теперь переходим к сохранению данной заготовки в качестве внутренней картинки

                    String filename = "";
                    filename = Environment.getExternalStorageDirectory().toString() + "/BestU";
                    // A stored counter takes precedence. When none is stored, the field keeps the
                    // 13000 set in onCreate, so the first copy is named Win13001.JPEG.
                    if (mSettings.contains("imageNumberW")) { imageNumberW = mSettings.getInt("imageNumberW", 0); }
                    else { mSettings.edit().putInt("imageNumberW",13000); }
                    imageNumberW++;

                    // Creates the BestU folder under external storage if it is missing. The file
                    // name combines it with the incremented counter.
                    new File(filename).mkdirs();
                    File file = new File(filename, "Win"+String.valueOf(imageNumberW)+".JPEG");

                    OutputStream outStream = null;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 1;
                    opts.inDither = false;
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    Bitmap img = BitmapFactory.decodeFile(imgDecodableString, opts);
                    int sourceW = img.getWidth(); int sourceH = img.getHeight();
                    int pixels = 600;
                    // Scales so the longer side becomes 600 px. Examples: 3000x2000 gives a scale
                    // of 600/3000 = 0.2, so 600x400. 1000x1500 gives 600/1500 = 0.4, so 400x600. A
                    // 300x200 picture is scaled up by 2.0. A square picture takes the height
                    // branch, with the same result.
                    float scale = (float) pixels / sourceH; // уменьшим вот до этого размера самую длинную сторону
                    if (sourceW>sourceH) { scale = (float) pixels / sourceW; } // else, значит sourceH длинная сторона

                    Bitmap out = Bitmap.createScaledBitmap(img, (int) (sourceW * scale), (int) (sourceH * scale), true);

                    ImageView imageWW = (ImageView) findViewById(R.id.ImageW);
                    imageWW.setVisibility(View.VISIBLE);
                    imageWW.setImageBitmap(out);

                    // Проверяем, существует ли файл.
                    if (file.exists ()) file.delete (); // Удаляем старый файл.
                    outStream = new FileOutputStream(file);
                    // Writes the scaled bitmap as JPEG at quality 100. Flush and close come before
                    // filePath is set, so filePath only ever names a file that was fully written.
                    out.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                    // Once written, filePath points at the copy under BestU, not the gallery
                    // original, so the record keeps its picture if the source is removed.
                    filePath = file.getCanonicalPath();
                }
                else {
                    // A cancelled pick or missing data only shows a toast; filePath keeps its
                    // earlier value.
                    if (tip != null) { tip.cancel(); }
                    tip = Toast.makeText(this, "Вы не выбрали изображение", Toast.LENGTH_LONG); if (lng == 0) { tip = Toast.makeText(this, "You have not selected an image", Toast.LENGTH_LONG); }
                    tipShow(); }

            } catch (Exception e) {
                // Any failure, such as a null cursor, a path that cannot be decoded (null bitmap)
                // or a write error, ends here with a generic toast. filePath is left unchanged.
                if (tip != null) { tip.cancel(); }
                tip = Toast.makeText(this, "Упс! Ежики наколдовали непредвиденную ошибку", Toast.LENGTH_LONG); if (lng == 0) { tip = Toast.makeText(this, "Oops! Hedgehogs conjured an unexpected error", Toast.LENGTH_LONG); }
                tipShow();
            }

            //------Восстанавливаем состояние экрана после возврата из галереи.
            EditText edit = findViewById(R.id.etComplement); ChangeFlagA = Integer.valueOf(edit.getText().toString());
            edit = findViewById(R.id.etComplement_ID); complement_id = Integer.valueOf(edit.getText().toString());
            TextView tvChoosedC = findViewById(R.id.tvChoosedC); edit = findViewById(R.id.etComplement_TEXT); tvChoosedC.setText(edit.getText().toString());

            linearLayoutSearch.setVisibility(View.GONE); linearLayoutSaveA.setVisibility(View.VISIBLE); linearLayoutNew.setVisibility(View.GONE); // Прячем поиск и кнопку добавить

            lvData.setVisibility(View.GONE);
        }


    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Menu item ids 1 (share), 2 (change) and 3 (delete) must match the ids tested in
        // onContextItemSelected. The labels vary only by language and category.
        if (v.getId() == R.id.lvData) {
            if (lng == 1) {
                if (WinU == 0) {
                    menu.add(0, 1, 0, "Поделиться победой"); menu.add(0, 2, 0, "Изменить победу");
                    menu.add(0, 3, 0, "Удалить победу"); }
                if (WinU == 1) {
                    menu.add(0, 1, 0, "Поделиться мечтой"); menu.add(0, 2, 0, "Изменить мечту");
                    menu.add(0, 3, 0, "Удалить мечту"); }
                if (WinU == 2) {
                    menu.add(0, 1, 0, "Поделиться чушней"); menu.add(0, 2, 0, "Изменить чушню");
                    menu.add(0, 3, 0, "Удалить чушню"); }
                if (WinU == 3) {
                    menu.add(0, 1, 0, "Поделиться мудростью"); menu.add(0, 2, 0, "Изменить мудрость");
                    menu.add(0, 3, 0, "Удалить мудрость"); }
            }
            if (lng == 0) {
                if (WinU == 0) {
                    menu.add(0, 1, 0, "Share victory"); menu.add(0, 2, 0, "Change victory");
                    menu.add(0, 3, 0, "Delete victory");}
                if (WinU == 1) {
                    menu.add(0, 1, 0, "Share dream"); menu.add(0, 2, 0, "Change dream");
                    menu.add(0, 3, 0, "Delete dream");}
                if (WinU == 2) {
                    menu.add(0, 1, 0, "Share nonsense"); menu.add(0, 2, 0, "Change nonsense");
                    menu.add(0, 3, 0, "Delete nonsense");}
                if (WinU == 3) {
                    menu.add(0, 1, 0, "Share wisdom"); menu.add(0, 2, 0, "Change wisdom");
                    menu.add(0, 3, 0, "Delete wisdom");}
            }
        }
    }

    @Override

    public boolean onContextItemSelected(MenuItem item) {

        if (item.getItemId() == 1) {
            acmi =(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // Moves the shared cursor to the long-pressed row; later reads, including those in
            // onButtonChangeA, see that row.
            cursor = (Cursor) scAdapter.getItem(acmi.position);
            String messageShare = cursor.getString(2); // этот текст будет использован для отправки другу.
            String idBestPM = cursor.getString(1);
            // The shared text is the entry text from column 2 followed by a fixed footer line.
            String BestU = messageShare+"\n"+"Google Play -> Best U";

           boolean PermissionS = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // With write permission, the logo bitmap is inserted into the device's image store and
            // sent as an attachment. Each share inserts a new copy. Without permission only text
            // is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH & PermissionS) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inScaled = false;
                opts.inDither = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share, opts);

                Uri pictureUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bm, null, null));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_TEXT, BestU);
                shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
            else { // Для старых версий Android или без разрешения на запись файлов - отсылаем только текст
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, BestU);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }

            return true;
        }

        if (item.getItemId() == 2) {
            acmi =(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            cursor = (Cursor) scAdapter.getItem(acmi.position);
            // Rows whose picture column is exactly "l" are refused for change and delete; only a
            // toast is shown.
            if (cursor.getString(3).equals("l")) {
                if (tip != null) {
                    tip.cancel();
                }
                tip = Toast.makeText(this, "Ой. Оёй. О-ё-ёй. Упс. Эта штука защищена мини-пигом.", Toast.LENGTH_LONG);
                if (lng == 0) {
                    tip = Toast.makeText(this, "Oh. Oy. O-yo-yo. Oops. This thing is protected by a mini-pig.", Toast.LENGTH_LONG);
                }
                tipShow();
            } else {
                // The edit runs through a click on ButtonChangeA, so onButtonChangeA reads the
                // cursor that was just positioned on this row.
                Button bnChange = findViewById(R.id.ButtonChangeA);
                bnChange.performClick();
            }
            return true;
        }

        if (item.getItemId() == 3) {
            acmi =(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            cursor = (Cursor) scAdapter.getItem(acmi.position);
            if (cursor.getString(3).equals("l")) {
                if (tip != null) {
                    tip.cancel();
                }
                tip = Toast.makeText(this, "Ой. Оёй. О-ё-ёй. Упс. Эта штука защищена мини-пигом.", Toast.LENGTH_LONG);
                if (lng == 0) {
                    tip = Toast.makeText(this, "Oh. Oy. O-yo-yo. Oops. This thing is protected by a mini-pig.", Toast.LENGTH_LONG);
                }
                tipShow();
            } else {
                // The scroll position (first visible index and its pixel offset) is captured
                // before the refresh so it can be restored after the row disappears.
                int myIndex = lvData.getFirstVisiblePosition();
                View v = lvData.getChildAt(0);
                int myDelta = (v == null) ? 0 : (v.getTop() - lvData.getPaddingTop());

                // The picture column is treated as a file path; a file is only deleted if
                // something exists at that path.
                File fileA = new File(cursor.getString(3));
                if (fileA.exists()) {
                    fileA.delete();
                }
                int IDdel = Integer.valueOf(cursor.getString(0));
                db.delRecW(IDdel);
                searchRecords();
                lvData.setSelectionFromTop(myIndex, myDelta);
            }
            return true;
        }
         return super.onContextItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closes the last instance opened by searchRecords or searchComplements.
        super.onDestroy();
        // закрываем подключение при выходе
        if (db != null) {
            db.close();
        }
    }

    public void searchRecords (){
        // A new DB connection is opened on every refresh, once the list's previous cursor and
        // connection are closed; onDestroy closes the last one held in db.
        if (cursor != null) { cursor.close(); }
        if (db != null) { db.close(); }
        db = new DB(this); // открываем подключение
        db.open();

        String[] from = new String[] { "picC", "win", "votetxt", "complement" };
        int[] to = new int[] { R.id.ivWin, R.id.tvWin, R.id.heartIV, R.id.tvComplementW };

        EditText edit = findViewById(R.id.etSearch); StringSearch = edit.getText().toString();
        // The search text is wrapped in % on both sides, so an empty search yields "%%", which has
        // length 2. The view binder uses that length to tell whether a filter is active.
        StringSearch = "%" + StringSearch + "%";

        // Each category runs its own query and heading. WinU values outside 0 to 3 leave cursor
        // and scAdapter unassigned.
        if (WinU == 0) { cursor = db.getAllDataSearchWins(StringSearch); StringHeading = "Моя победа #"; if (lng == 0) { StringHeading = "My victory #"; } } // Вывод списка достижений
        if (WinU == 1) { cursor = db.getAllDataSearchWinsD(StringSearch); StringHeading = "Моя мечта #"; if (lng == 0) { StringHeading = "My dream #"; }} // Вывод списка мечт
        if (WinU == 2) { cursor = db.getAllDataSearchWinsU(StringSearch); StringHeading = "Моя чушня #"; if (lng == 0) { StringHeading = "My nonsense #"; }} // Вывод списка чушни
        if (WinU == 3) { cursor = db.getAllDataSearchWinsM(StringSearch); StringHeading = "Моя мудрость #"; if (lng == 0) { StringHeading = "My wisdom #"; }} // Вывод списка мотиваций/советов
        if (WinU == 0) { scAdapter = new SimpleCursorAdapter(this, R.layout.items_wins, cursor, from, to, 0); } // Достижения
        if (WinU != 0) { scAdapter = new SimpleCursorAdapter(this, R.layout.items_dreams, cursor, from, to, 0); } // Мечты, чушня, мудрость
        // Reset before binding. The binder sets it to each bound row's position plus one.
        win_c = 0;
        scAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                // columnIndex is the cursor column being bound, not the position in the from
                // array: 2 is the text, 3 the picture and 4 the flag. Returning false lets the
                // adapter bind any other column itself.
                if (columnIndex == 2) {
                    Resources res = getResources();
                    TextView tvWin = (TextView) view;
                    win_c=cursor.getPosition()+1;
                    // Without a filter, a numbered heading is prepended. Example: the third row of
                    // an unfiltered category-0 list in English reads "My victory #3" followed by a
                    // newline and the text. With a filter only the text is shown.
                    tvWin.setText((StringSearch.length()==2?StringHeading+String.valueOf(win_c)+"\n":"")+cursor.getString(2));
                    return true;
                }
                if (columnIndex == 3) {
                    Resources res = getResources();
                    ImageView imageWW = (ImageView) view;
                    if (cursor.getString(3)!="}") {
                        char filestart = cursor.getString(3).charAt(0);
                        // Same rule as in onButtonChangeA: a value starting with '/' is decoded
                        // from a file, and anything else is looked up as a drawable name in this
                        // package.
                        if (filestart == '/' & filestart == '/') {
                            imgDecodableString = cursor.getString(3);
                            imageWW.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
                        } else {
                            imageWW.setImageResource(res.getIdentifier(cursor.getString(3), "drawable", "com.ixvoro.you"));
                        }
                        return true;
                    }
                }

                // The heart icon depends on the flag and the text length. Only the part before " /
                // " is measured, and only when that separator sits past index 1. Example: "Ran 5
                // km / note" has the separator at 8, so 8 characters are measured.
                if (columnIndex == 4&cursor.getString(4)!=null) { // по #4 полю записи БД выбирается вид сердца (нравится / не нравится)
                    Resources res = getResources();
                    ImageView favor = (ImageView) view;
                    String messageSt = cursor.getString(cursor.getColumnIndex("win")); int messageIndex = messageSt.indexOf(" / ");
                    String votetxtRes;
                    if (messageIndex>1) {
                        votetxtRes = messageSt.substring(0,messageIndex);}
                    else {votetxtRes = messageSt; }
                    int StringLength = votetxtRes.length();
                    // Flag "1" uses the heart set, and any other non-null value uses heartn.
                    // Length 101 or more keeps the base icon, 51 to 100 uses variant 1, and under
                    // 51 uses variant 2. In category 3 anything under 101 uses variant 2, since &
                    // binds tighter than |.
                    if (cursor.getString(4).equals("1")) {
                        favor.setImageResource(R.drawable.heart);
                        if (StringLength<101) { favor.setImageResource(R.drawable.heart1); }
                        if (StringLength<51|StringLength<101&WinU==3) { favor.setImageResource(R.drawable.heart2); }
                    }
                    else {
                        favor.setImageResource(R.drawable.heartn);
                        if (StringLength<101) { favor.setImageResource(R.drawable.heartn1); }
                        if (StringLength<51|StringLength<101&WinU==3) { favor.setImageResource(R.drawable.heartn2); }
                    }
                    return true;
                }
                return false;
            }
        });

        lvData = (ListView) findViewById(R.id.lvData);
        lvData.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvData.setAdapter(scAdapter);
        // Only searchRecords registers the list for the context menu, which onCreateContextMenu
        // builds for lvData.
        registerForContextMenu(lvData);

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

                // id is the row's _id value, which the cursor adapter requires in the query.
                // changeWin is called with it to toggle the flag.
                cursor = (Cursor) scAdapter.getItem(position);

                int myIndex = lvData.getFirstVisiblePosition();
                View v = lvData.getChildAt(0);
                int myDelta = (v == null) ? 0 : (v.getTop() - lvData.getPaddingTop() );

                // The checks read the cursor as it was before the update, so a "1" becomes "0"
                // without the second check flipping it back. A null flag becomes "1". The refresh
                // then shows the new state, and the scroll offset is restored.
                if (cursor.getString(4) != null) {
                if (cursor.getString(4).equals("1")) { db.changeWin(id, "0" );}
                if (cursor.getString(4).equals("0")) { db.changeWin(id, "1" );}
                }
                if (cursor.getString(4) == null) { db.changeWin(id, "1" );}
                searchRecords();
                lvData.setSelectionFromTop(myIndex, myDelta);
            }
        });
    }

    public void searchComplements (){
        if (cursor != null) { cursor.close(); }
        if (db != null) { db.close(); }
        db = new DB(this); // открываем подключение
        db.open();

        // The picker maps compliment picture, text and flag into the items layout. Its binder
        // handles picture column 3 and flag column 4, and the adapter binds the text column
        // itself.
        String[] from = new String[]{"picC", "complement", "votetxt"};
        int[] to = new int[]{R.id.ivComplement, R.id.tvComplement, R.id.heartIV};

        EditText edit = (EditText) findViewById(R.id.etSearch);
        String edittext = edit.getText().toString();
        String searchPattern = "%" + edittext + "%";

        // получаем пол из настроек (по умолчанию 1)
        int genderSelector = 1;
        // Gender is 1 when no preference exists. A stored value is used as it is and passed to the
        // query with the search pattern.
        if (mSettings.contains("gender")) {
            genderSelector = mSettings.getInt("gender", 0);
        }

        cursor = db.getAllDataSearchB(searchPattern, genderSelector);

        scAdapter = new SimpleCursorAdapter(this, R.layout.items, cursor, from, to, 0);

        win_c = 0;
        scAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                if (columnIndex == 3) {
                    Resources res = getResources();
                    ImageView imageWW = (ImageView) view;
                    if (cursor.getString(3)!="}") {
                        char filestart = cursor.getString(3).charAt(0);
                        if (filestart == '/' & filestart == '/') {
                            imgDecodableString = cursor.getString(3);
                            imageWW.setImageBitmap(BitmapFactory.decodeFile(imgDecodableString));
                        } else {
                            imageWW.setImageResource(res.getIdentifier(cursor.getString(3), "drawable", "com.ixvoro.you"));
                        }
                        return true;
                    }
                }

                if (columnIndex == 4&cursor.getString(4)!=null) { // по #4 полю записи БД выбирается вид сердца (нравится / не нравится)
                    Resources res = getResources();
                    ImageView favor = (ImageView) view;
                    // Same heart rule as in searchRecords, but measured on the compliment column.
                    // The WinU == 3 branch follows the current category even here.
                    String messageSt = cursor.getString(cursor.getColumnIndex("complement")); int messageIndex = messageSt.indexOf(" / ");
                    String votetxtRes;
                    if (messageIndex>1) {
                        votetxtRes = messageSt.substring(0,messageIndex);}
                    else {votetxtRes = messageSt; }
                    int StringLength = votetxtRes.length();
                    if (cursor.getString(4).equals("1")) {
                        favor.setImageResource(R.drawable.heart);
                        if (StringLength<101) { favor.setImageResource(R.drawable.heart1); }
                        if (StringLength<51|StringLength<101&WinU==3) { favor.setImageResource(R.drawable.heart2); }
                    }
                    else {
                        favor.setImageResource(R.drawable.heartn);
                        if (StringLength<101) { favor.setImageResource(R.drawable.heartn1); }
                        if (StringLength<51|StringLength<101&WinU==3) { favor.setImageResource(R.drawable.heartn2); }
                    }
                    return true;
                }
                return false;
            }
        });

        lvData = (ListView) findViewById(R.id.lvData);
        lvData.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvData.setAdapter(scAdapter);

        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

                // Choosing a compliment closes the picker. The hidden id and text fields are
                // updated so that onActivityResult and a later save see the choice, and the form
                // is shown again.
                complFlag = 0;
                cursor = (Cursor) scAdapter.getItem(position);

                complement_id = Integer.parseInt(cursor.getString(0));
                EditText edit = findViewById(R.id.etComplement_ID); edit.setText(String.valueOf(complement_id));

                TextView tvChoosedC = findViewById(R.id.tvChoosedC); tvChoosedC.setText(cursor.getString(1));
                edit = findViewById(R.id.etComplement_TEXT); edit.setText(cursor.getString(1));

                linearLayoutSaveA.setVisibility(View.VISIBLE); linearLayoutSearch.setVisibility(View.GONE); // Прячем поиск и список
                lvData.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Closes the picker and shows the form again, keeping the previously chosen compliment.
     */
    public void cancelChoice() { // Отмена выбора комплимента (по кнопке Назад)
        complFlag=0;
        linearLayoutSaveA.setVisibility(View.VISIBLE); linearLayoutSearch.setVisibility(View.GONE); // Прячем поиск и список
        lvData.setVisibility(View.GONE);
    }

    public void onBackPressedReal() { // Кнопка Назад (ака код старой реализации кнопки назад)

        // CheckAds is called only when AdSkip is 0, and in that case no navigation follows,
        // because navigation requires AdSkip to be 5 or 10.
        if (AdSkip==0) { CheckAds(); }
        if (AdSkip==5|AdSkip==10) {

            Intent intent = new Intent(winsl.this, MainActivity.class); // Возврат в предыдущее меню
            Intent intentGames = new Intent(winsl.this, game2l.class);
            // Category 2 returns to game2l; every other category returns to MainActivity.
            if (WinU == 2) { startActivity(intentGames); } else { startActivity(intent); }

            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // With more than 60 MB of memory class, the screen fades out and finishes. Otherwise
            // onPause is called directly to release music and timers, then the process ends
            // through System.exit.
            if (activityManager.getMemoryClass()>60) { overridePendingTransition(R.anim.fadein, R.anim.fadeout); finish(); } // Закрываем менюшку, устанавливаем анимашку.
            else { onPause(); System.exit(0); }
        }
    }

    @Override
    public void onBackPressed() { // Кнопка Назад

        // In list mode, back leaves the screen. ChangeFlagA is still 0 afterwards, so the second
        // check below does not run.
        if (ChangeFlagA == 0) {
            onBackPressedReal();
        }

        if (ChangeFlagA != 0) {
            // In add/edit mode, an open picker is closed first; otherwise the form's cancel button
            // is clicked, which returns to the list through onButtonCancelA.
            if (complFlag!=0) { cancelChoice(); }
            else {
            Button bCancel = findViewById(R.id.onButtonCancelA); bCancel.performClick();
            } } // В режиме добавления/изменения - отмена вместо выхода.
    }

    /**
     * Has an empty body. Its only caller is onBackPressedReal, and only when AdSkip is 0.
     */
    public void CheckAds() {

    }

}
