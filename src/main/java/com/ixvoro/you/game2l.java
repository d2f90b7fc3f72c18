/*
 * Drives a level-select screen. It reads progress, scores and unlock flags from one preferences
 * file and paints each level and challenge entry as sleeping, open or showing a highscore with
 * star images. To launch the chosen level it stores that level's code under proGameT and then
 * starts game2 or another screen. onCreate counts the launch and schedules a one-time hint.
 * onResume does most of the work on every return: it fills ScoreTable, loads UnlockS, reopens db
 * and restores the content mode, the favorites switch, the background and the music. The mode and
 * favorites buttons query db for empty journal tables and set CountFlag, which the guarded play
 * handlers check first so that CountF shows a hint or opens the journal instead of a level.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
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

import guy4444.smartrate.SmartRate;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every handler, including the timer bodies, runs on the main thread because the timers post their
 * work through runOnUiThread, so the fields below need no locking.
 */
public class game2l extends Activity{

	/**
	 * Preferences file "mysettings". Every persisted value this screen reads or writes goes
	 * through this one handle: modes, records, unlock flags, sound and style state, and the
	 * proGameT code for the next game.
	 */
	private SharedPreferences mSettings;
	/**
	 * Closed and reopened in each onResume and left open afterwards, so onButtonLove and
	 * onButtonMode can query it. Those handlers rely on onResume having run before any click.
	 */
	DB db;
	Cursor cursor;
	/**
	 * Passed to every db game query. It is loaded from the "gender" key near the end of onResume
	 * and stays 0 until then.
	 */
	int gender;

	special_f music_back;
    MediaPlayer BackPlayer;
	/**
	 * soundB is a click counter whose parity chooses the music state in imageButtonSound. styleB
	 * is the background index that imageButtonStyle advances and onResume restores.
	 */
	int soundB, styleB;
    
	/**
	 * Runs only the delayed first-visit hint from onCreate and cancels itself once it fires.
	 * onPause cancels it earlier if the screen is left before then.
	 */
	private Timer launchTimer;
    /**
     * Created by startStarsTimer on each onResume and cancelled in onPause, so one timer drives
     * the star animation while the screen is in front.
     */
    private Timer starsTimer;
    
    /**
     * One toast slot shared by the handlers. Most of them cancel the held toast before assigning a
     * new one, so a new message replaces the old one instead of queuing behind it.
     */
    Toast tip;
    
	/**
	 * Launch counters for the two game types. Each onCreate bumps one of them and saves it.
	 * onResume adds them for the rating prompt, and a value of 3 or less allows the first-visit
	 * hint.
	 */
	int startTimesG2 = 0;
	int startTimesGA = 0;

	int proGame = 0;
	
    /**
     * Counts the 200 ms ticks of launchTimer, starting at 1. The hint fires on the tick that finds
     * 5.
     */
    private int launchTicks = 1;
    
    /**
     * Scratch values reused by the star and fragment sections of onResume and by the playgS gates.
     * They carry no meaning from one call to the next.
     */
    int record1 = 0;
    int recordS = 0;
    /**
     * 1 when only favorite entries are played, 0 otherwise. onButtonLove toggles it, and
     * onButtonMode and onResume may force it back to 0.
     */
    int LoveOption = 0;
    /**
     * Selects the content kind, judging by the hint texts for each value: 0 warm words, 1
     * victories, 2 dreams, 3 nonsense, 4 wisdom.
     */
    int ModeOption = 0;
    /**
     * Progress gate compared against thresholds from 10 to 90 by the play handlers and onResume.
     * It starts at 1000, which is above every ">" threshold used here. playg10 instead needs it to
     * equal 90.
     */
    int LevelUnlocked = 1000;
    /**
     * 0 for English and 1 when the default locale language is Russian. Every user-visible string
     * is chosen by this value.
     */
    int lng = 0;
    /**
     * Read only in onResume, where the value 1 changes the shop entry's title.
     */
    int Premium = 0;
    /**
     * Set by onButtonLove when the current mode has no favorites; it stops the toggle from taking
     * effect.
     */
    int FavoritesEmpty;
    /**
     * 0 when the current mode's journal has entries; otherwise the number 1..4 of the empty mode.
     * Any nonzero value sends the guarded play handlers to CountF.
     */
    int CountFlag = 0;
    /**
     * Counts presses handled by CountF since the last onButtonMode. Only the values 1 and 2
     * trigger anything.
     */
    int CountF = 0;
    /**
     * Counts refused presses on playg4. Once it is positive, playg4 starts the level outside
     * favorites mode.
     */
    int LoveCounter = 0;
    /**
     * Unlock flags indexed 0..300 to mirror the Unlock_<i> preference keys. This screen reads and
     * writes indices 202..207 for the hidden challenges.
     */
    int[] UnlockS = new int[301];
    /**
     * Score thresholds for stars, indexed by entry code times ten plus the star number. onResume
     * refills it before any star is drawn. The size of 1000 leaves room for the 8xx challenge
     * indices.
     */
    int[] ScoreTable = new int[1000];
    /**
     * When both this flag and PassEntered are 1, the glitch overlay is shown and the star
     * animation switches to its glitch variants and a faster beat.
     */
    int ActivPass = 0;
    int PassEntered = 0;
    /**
     * Tap count for imageButtonQuestion. It is never reset within one activity instance.
     */
    int DevMode = 0;
    
    /**
     * Wrapping the base context with CalligraphyContextWrapper lets that library apply its
     * configured fonts to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

	/**
	 * 0 for the regular list and 1 for the arcade list. It is read once in onCreate to choose
	 * which launch counter to bump and which hint to show.
	 */
	int GameType = 0;
	
    /**
     * Runs once per activity instance. It sets the layout, picks the language, counts the launch
     * for the current game type, swaps in English assets, and starts the question-button animation
     * and the hint timer. Level state is left to onResume, which runs after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game2l);
        
		mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);

		// Any locale language other than Russian keeps lng at 0, and with it the English texts.
		if(Locale.getDefault().getLanguage().equals("ru")) lng = 1;

		SharedPreferences.Editor editor = mSettings.edit();
		
		// Keys are read only when present, so the field defaults apply on a first run.
		if (mSettings.contains("GameType")) {GameType = mSettings.getInt("GameType", 0);}

		if (mSettings.contains("startTimesG2")) {startTimesG2 = mSettings.getInt("startTimesG2", 0);}
		
		if (mSettings.contains("startTimesGA")) {startTimesGA = mSettings.getInt("startTimesGA", 0);}
		
		if (mSettings.contains("giftAd")) {
			mSettings.getInt("giftAd", 0);
		}

		// One counter grows per launch when GameType is 0 or 1; any other stored value changes
		// neither. Example: a stored startTimesG2 of 3 becomes 4 and is committed before the hint
		// timer reads it, so no hint appears on this visit.
		if(GameType == 0){
			startTimesG2++;
			editor.putInt("startTimesG2", startTimesG2);
			editor.commit();
		}
		
		if(GameType == 1){
			startTimesGA++;
			editor.putInt("startTimesGA", startTimesGA);
			editor.commit();
		}
		
        soundB = 0;
        styleB = 0;
        
        // Swaps the images and labels to English. With lng 1 the layout's own resources stay in
        // place.
        if(lng==0){
	        ImageView g_combo = (ImageView)findViewById(R.id.g_combo);
	        g_combo.setImageResource(R.drawable.g_combo_e);
	        ImageView g_story = (ImageView)findViewById(R.id.g_story);
	        g_story.setImageResource(R.drawable.g_story_e);
	        ImageView wins = (ImageView)findViewById(R.id.wins);
	        wins.setBackgroundResource(R.drawable.games_header_e);
	        
	        TextView tvBud = (TextView)findViewById(R.id.textViewBud);
	        tvBud.setText("Only Favorites?");

	        Button onButtonLove = (Button)findViewById(R.id.onButtonLove);
	        onButtonLove.setText("Only Favorites!");
	        
	        TextView tvCat = (TextView)findViewById(R.id.tvCat);
	        tvCat.setText("Level with a cat");
	        
	        TextView tvNone = (TextView)findViewById(R.id.tvNone);
	        tvNone.setText("Nothing Extra!");

	        TextView tvRest = (TextView)findViewById(R.id.tvRest);
	        tvRest.setText("Warm Mode");
	        
	        TextView tvMine = (TextView)findViewById(R.id.tvMine);
	        tvMine.setText("My Level");
        
	        Button ButtonBack = (Button)findViewById(R.id.ButtonBack);
	        ButtonBack.setText("Go back!");

	        Button onButtonLol = (Button)findViewById(R.id.onButtonLol);
	        onButtonLol.setText("Nonsense Journal!");

        }
        
	    // The background is an animation-list drawable. An AnimationDrawable does not run by
	    // itself when set as a background, which is why start is called.
	    ImageButton imageButtonQuestion = (ImageButton)findViewById(R.id.imageButtonQuestion);
		imageButtonQuestion.setBackgroundResource(R.anim.qanim2002);
		AnimationDrawable ButtonAnim1 = (AnimationDrawable) imageButtonQuestion.getBackground();
		ButtonAnim1.start();
		// one-off hint shortly after opening the screen (ticks every 200 ms)
		launchTimer = new Timer();
		// The first tick comes after 200 ms and the rest every 200 ms. On the fifth tick, about
		// one second after creation, the hint for the current game type may show and the timer
		// then cancels itself. Each tick hops to the UI thread because Toast and views must be
		// used there.
		launchTimer.scheduleAtFixedRate(new TimerTask() {
		    public void run() {
		        runOnUiThread(new Runnable() {
		            public void run() {
		            	
		                // The timer is cancelled inside this same tick, so the test for 5 succeeds
		                // only once.
		                if(launchTicks == 5){
		                	// Hints are limited to the first three launches of each type. The
		                	// counter already includes this launch, so the fourth creation shows
		                	// nothing: 3 passes the test, 4 does not.
		                	if( (startTimesG2 <=3) & (GameType==0) ){
		                		if(tip != null){tip.cancel();}
		                		
		                		tip = Toast.makeText(game2l.this, "Здесь вы можете выбрать уровень и тип игры (нажав на золотую кнопку наверху экрана)!", Toast.LENGTH_LONG);
		                        if(lng == 0){tip = Toast.makeText(game2l.this, "Here you can choose the level and type of game (by clicking on the golden button at the top of the screen)!", Toast.LENGTH_LONG);}
			                    tipShow();
		                	}
		                	
		                	if( (startTimesGA <=3) & (GameType==1) ){
		                		if(tip != null){tip.cancel();}
		                		
		                		tip = Toast.makeText(game2l.this, "Здесь: Пройдите 7 стадий аркадного режима! Займите первую строчку в таблице рекордов! Прорвитесь через сложные испытания!", Toast.LENGTH_LONG);
		                		if(lng == 0){tip = Toast.makeText(game2l.this, "Here: Complete 7 stages of arcade mode! Take the first line in the high score table! Break through difficult challenges!", Toast.LENGTH_LONG);}
			                    tipShow();
		                	}
		                	
		                	// Nulling the field means the null check in onPause skips a second
		                	// cancel.
		                	if(launchTimer != null){
		                		launchTimer.cancel();
		                		launchTimer.purge();
		                		launchTimer = null;
		                	}
		                } 
		                launchTicks++;	            	
		            }
		        });
		    }
		}, 200, 200);
        
    }


    /**
     * Flips the favorites-only switch, then checks whether the current mode has any favorite
     * entries. Turning it on for a mode with none shows a hint, leaves the button style alone and
     * flips LoveOption back, so the stored value stays 0. Turning it off never reaches a hint,
     * because each hint branch needs LoveOption 1. Example: LoveOption 0, ModeOption 2, no
     * favorite dreams: it becomes 1, the dreams hint shows, then 1 goes to 2, wraps to 0, and 0 is
     * committed.
     */
    public void onButtonLove(View v) {
    	FavoritesEmpty = 0;
    	LoveOption = LoveOption + 1;
    	if(LoveOption == 2){LoveOption = 0;}  
        Cursor cursor;
        // All five favorite tables are counted on each press, and each gFlag value is 1 when its
        // table is empty. The checks below use only the flag that matches ModeOption: gFlag for 0,
        // gFlagW for 1, gFlagDr for 2, gFlagHd for 3, gFlagMo for 4.
        cursor = db.getAllDataGameL(gender);
        int gFlag = 0;
        if (cursor.getCount() == 0){gFlag = 1;}
        
        Cursor cursorW;
        cursorW = db.getAllDataGameWinL(gender);
        int gFlagW = 0;
        if (cursorW.getCount() == 0){gFlagW = 1;}
        
        Cursor cursorDr;
        cursorDr = db.getAllDataGameDreamL(gender);
        int gFlagDr = 0;
        if (cursorDr.getCount() == 0){gFlagDr = 1;}

        Cursor cursorHd;
        cursorHd = db.getAllDataGameHeadL(gender);
        int gFlagHd = 0;
        if (cursorHd.getCount() == 0){gFlagHd = 1;}

        Cursor cursorMo;
        cursorMo = db.getAllDataGameMotiveL(gender);
        int gFlagMo = 0;
        if (cursorMo.getCount() == 0){gFlagMo = 1;}
        // Only the row counts are needed, so every cursor is closed right after counting.
        cursor.close(); cursorW.close(); cursorDr.close(); cursorHd.close(); cursorMo.close();
        

 		if(tip != null){tip.cancel();}
        // At most one of these five checks can pass, since each requires a different ModeOption.
        if( (gFlagW == 1) & (ModeOption == 1) & (LoveOption == 1) ){
            tip = Toast.makeText(game2l.this, "Вы не добавили ни одной небольшой Победы в Любимое (не больше 90 символов, отмечается кругом в журнале)", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(game2l.this, "You have not added a single small Victory to your Favorite! (no more than 90 characters, marked with a circle in the journal)", Toast.LENGTH_LONG);}
            tipShow();
            FavoritesEmpty = 1;
        }
        if( (gFlagDr == 1) & (ModeOption == 2) & (LoveOption == 1) ){
            tip = Toast.makeText(game2l.this, "Вы не добавили ни одной небольшой Мечты в Любимое (не больше 90 символов, отмечается кругом в журнале)", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(game2l.this, "You have not added a single small Dreams to your Favorite! (no more than 90 characters, marked with a circle in the journal)", Toast.LENGTH_LONG);}
            tipShow();
            FavoritesEmpty = 1;
        }
        if( (gFlagHd == 1) & (ModeOption == 3) & (LoveOption == 1) ){
            tip = Toast.makeText(game2l.this, "Вы не добавили ни одной небольшой Чушни в Любимое (не больше 90 символов, отмечается кругом в журнале)", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(game2l.this, "You have not added a single small Nonsense to your Favorite! (no more than 90 characters, marked with a circle in the journal)", Toast.LENGTH_LONG);}
            tipShow();
            FavoritesEmpty = 1;
        }
        if( (gFlagMo == 1) & (ModeOption == 4) & (LoveOption == 1) ){
            tip = Toast.makeText(game2l.this, "Вы не добавили ни одной небольшой Мудрости в Любимое (не больше 90 символов, отмечается кругом в журнале)", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(game2l.this, "You have not added a single small Wisdom to your Favorite! (no more than 90 characters, marked with a circle in the journal)", Toast.LENGTH_LONG);}
            tipShow();
            FavoritesEmpty = 1;
        }
        if( (gFlag == 1) & (ModeOption == 0) & (LoveOption == 1) ){
            tip = Toast.makeText(game2l.this, "Вы не добавили небольшие Теплые Слова в Любимое (не больше 90 символов, отмечается кругом в журнале)", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(game2l.this, "You have not added any small Warm Words to your Favorite! (no more than 90 characters, marked with a circle in the journal)", Toast.LENGTH_LONG);}
            tipShow();
            FavoritesEmpty = 1;
        }
        
        // The button style changes only when the toggle actually took effect.
        if(FavoritesEmpty == 0){
	        Button buttonLove = (Button)findViewById(R.id.onButtonLove);
	        if(LoveOption == 1){
	        	buttonLove.setBackgroundResource(R.drawable.round_shape_vote);
	        	}
	            if(LoveOption == 0){
	            	buttonLove.setBackgroundResource(R.drawable.round_shape_ac);
            	}
        }
        // Undoes the flip: the same +1 and wrap takes 1 back to 0.
        if(FavoritesEmpty == 1){
        	LoveOption = LoveOption + 1;
	        if(LoveOption == 2){LoveOption = 0;}
        }
        // Written in both outcomes, so the stored value always matches the field.
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt("LoveOption", LoveOption);
        editor.commit();
    }
    
    /**
     * Advances ModeOption along the fixed cycle and checks whether the journal for the new mode is
     * empty. It then relabels the mode button, shows the nonsense-journal button only in mode 3,
     * and switches favorites off. CountFlag and CountF are cleared first so an earlier
     * empty-journal state does not carry over. Mode 0 has no empty check, so landing on it always
     * leaves CountFlag at 0.
     */
    public void onButtonMode(View v) {
    	CountFlag = 0;
    	CountF = 0;
    	// mode cycle: 0 -> 3 -> 4 -> 1 -> 2 -> 0
    	if(ModeOption == 0){ModeOption = 3;}
 	    else if(ModeOption == 1){ModeOption = 2;}
 	    else if(ModeOption == 2){ModeOption = 0;}
 	    else if(ModeOption == 3){ModeOption = 4;}
 	    else if(ModeOption == 4){ModeOption = 1;}
 	    else{ModeOption = 0;}
        
        // These are the non-favorite journal tables for modes 1 to 4, and the CountFlag set below
        // equals the number of the empty mode. Example: cycling from 3 to 4 with no wisdom entries
        // sets CountFlag to 4, so the next level press shows the wisdom hint from CountF.
        Cursor cursor;
        cursor = db.getAllDataGameWin(gender);
        int gFlagWin = 0;
        if (cursor.getCount() == 0){gFlagWin = 1;}
        Cursor cursorW;
        cursorW = db.getAllDataGameDream(gender);
        int gFlagWinD = 0;
        if (cursorW.getCount() == 0){gFlagWinD = 1;}
        Cursor cursorD;
        cursorD = db.getAllDataGameHead(gender);
        int gFlagWinH = 0;
        if (cursorD.getCount() == 0){gFlagWinH = 1;}
        Cursor cursorH;
        cursorH = db.getAllDataGameMotive(gender);
        int gFlagWinM = 0;
        if (cursorH.getCount() == 0){gFlagWinM = 1;}
        cursor.close(); cursorW.close(); cursorD.close(); cursorH.close();
        

        if( (gFlagWin == 1) & (ModeOption == 1) ){
            if(tip != null){tip.cancel();}
            tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Победы в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Victory to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
            tipShow();
        	CountFlag = 1;
        }
        if( (gFlagWinD == 1) & (ModeOption == 2) ){
            if(tip != null){tip.cancel();}
        	tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Мечты в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
        	if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Dreams to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
        	tipShow();
        	CountFlag = 2;
        }
        if( (gFlagWinH == 1) & (ModeOption == 3) ){
            if(tip != null){tip.cancel();}
        	tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Чушни в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
        	if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Nonsense to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
        	tipShow();
        	CountFlag = 3;
        }
        if( (gFlagWinM == 1) & (ModeOption == 4) ){
            if(tip != null){tip.cancel();}
        	tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Мудрости в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
        	if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Wisdom to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
        	tipShow();
        	CountFlag = 4;
        }
        
        // The Russian labels are set first and the English ones overwrite them when lng is 0, so
        // both blocks must cover the same five values.
        Button buttonMode = (Button)findViewById(R.id.onButtonMode);
     if(ModeOption == 1){buttonMode.setText("Игра с победами!");
             }
     if(ModeOption == 0){buttonMode.setText("Игра с добрыми словами!");
             }
     if(ModeOption == 2){buttonMode.setText("Игра с мечтами!");
             }
     if(ModeOption == 3){buttonMode.setText("Игра с чушней!");
             }
     if(ModeOption == 4){buttonMode.setText("Игра & Мудрости");
             }
     
        if(lng==0){
     if(ModeOption == 1){buttonMode.setText("Game & Victories");
             }
     if(ModeOption == 0){buttonMode.setText("Game & Warm Words");
             }
     if(ModeOption == 2){buttonMode.setText("Game & Dreams");
             }
     if(ModeOption == 3){buttonMode.setText("Game & Nonsense");
             }
     if(ModeOption == 4){buttonMode.setText("Game & Wisdom");
             }
     }
     // The nonsense-journal shortcut is shown only in mode 3.
     if(ModeOption == 3){
         Button buttonLol = (Button)findViewById(R.id.onButtonLol);
         buttonLol.setVisibility(View.VISIBLE);
     }
     if(ModeOption != 3){
         Button buttonLol = (Button)findViewById(R.id.onButtonLol);
         buttonLol.setVisibility(View.GONE);
     }
		// Changing mode always clears favorites-only, because the favorites of the new mode were
		// not checked. Both values are committed together.
		LoveOption = 0;
        Button buttonLove = (Button)findViewById(R.id.onButtonLove);
        buttonLove.setBackgroundResource(R.drawable.round_shape_ac);
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt("LoveOption", LoveOption);
		editor.putInt("ModeOption", ModeOption);
		editor.commit();
    }
    
	/**
	 * game_c and g_story both open the difficulty screen the same way and then leave through
	 * smooth.
	 */
	public void game_c(View v) {

		Intent intent = new Intent(game2l.this, difficulty.class);
		startActivity(intent);
		smooth();
		
	}

    public void g_story(View v) {
    	   
		
		Intent intent = new Intent(game2l.this, difficulty.class);
		startActivity(intent);
		smooth();
	}
    
    // first press in an empty mode shows a hint, the second one opens the journal
    public void CountF(){
    	// CountF is cleared only in onButtonMode, so a third or later press in the same empty mode
    	// matches no branch and does nothing. On the second press, the WinU value written is
    	// CountFlag minus one. That is the same 2 that onButtonLol stores before opening winsl for
    	// the nonsense journal when CountFlag is 3.
    	CountF++;
        if( (CountFlag == 1) & (CountF == 1)){
            tip = Toast.makeText(this, "Добавьте победы в журнал, чтобы играть в этом режиме", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Add victories to the Journal to play in this mode", Toast.LENGTH_LONG);}
            tipShow();
        }
        if( (CountFlag == 2) & (CountF == 1)){
            tip = Toast.makeText(this, "Добавьте мечты в журнал, чтобы играть в этом режиме", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Add dreams to to the Journal play in this mode", Toast.LENGTH_LONG);}
            tipShow();
        }
        if( (CountFlag == 3) & (CountF == 1)){
            tip = Toast.makeText(this, "Добавьте чушню в журнал, чтобы играть в этом режиме", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Add nonsense to the Journal to play in this mode", Toast.LENGTH_LONG);}
            tipShow();
        }
        if( (CountFlag == 4) & (CountF == 1)){
            tip = Toast.makeText(this, "Добавьте мудрости/мотивахи в журнал, чтобы играть в этом режиме", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Add wisdoms/motivations to the Journal to play in this mode", Toast.LENGTH_LONG);}
            tipShow();
        }
        if( (CountFlag == 1) & (CountF == 2)){
		    SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("WinU", 0);
		      editor.commit();
      startActivity(new Intent(this, winsl.class));
      smooth();
        }
        if( (CountFlag == 2) & (CountF == 2)){
		    SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("WinU", 1);
		      editor.commit();
      startActivity(new Intent(this, winsl.class));
      smooth();
        }
        if( (CountFlag == 3) & (CountF == 2)){
		    SharedPreferences.Editor editor = mSettings.edit();
		      editor. putInt("WinU", 2);
		      editor.commit();
      startActivity(new Intent(this, winsl.class));
      smooth();
        }
        if( (CountFlag == 4) & (CountF == 2)){
		    SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("WinU", 3);
		      editor.commit();
      startActivity(new Intent(this, winsl.class));
      smooth();
        }
    }

    /**
     * Starts game2 only when the stored TrueEnding is 5 or more. Unlike the level handlers, it
     * writes SecretEnding 0 instead of a proGameT code. With an empty journal for the current mode
     * the press goes to CountF instead, and below 5 the denial toast shows. The question-button
     * tap counter can set TrueEnding to 0 or 5.
     */
    public void playgSecret(View view) {

	    // A missing key counts as 0, which is below the threshold.
	    int record = 0;      
		if (mSettings.contains("TrueEnding")) {record = mSettings.getInt("TrueEnding", 0);}
        	
        if (record >= 5){
	    	  if(CountFlag != 0){CountF();}
	    	  else{
    	    	SharedPreferences.Editor editor = mSettings.edit();
    	    	editor.putInt("SecretEnding", 0);
    	    	editor.commit();
    	    	Intent intent = new Intent(this, game2.class);
          startActivity(intent);
          smooth();
	       	  }
        }
        else{if(tip != null){tip.cancel();}
        tip = Toast.makeText(this, "Доступ воспрещен!", Toast.LENGTH_LONG);
        if(lng == 0){tip = Toast.makeText(this, "Access is not allowed!", Toast.LENGTH_LONG);}
        tipShow();}
        
	}
    
    /**
     * Opens free_mode unless the current mode's journal is empty.
     */
    public void playMine(View v) {
  	  if(CountFlag != 0){CountF();}
  	  else{
		Intent intent = new Intent(game2l.this, free_mode.class);
		startActivity(intent);
		smooth();
  	  }
	}
    
    /**
     * Shared refusal message for every handler whose LevelUnlocked threshold is not met.
     */
    public void LevelSleep(){
	    if(tip != null){tip.cancel();}
	    tip = Toast.makeText(this, "Этот уровень никак не хочет просыпаться! Прохождение уровней выше поможет его разбудить!", Toast.LENGTH_LONG);
	    if(lng == 0){tip = Toast.makeText(this, "This level does not want to wake up! Passing levels above will help to wake him!", Toast.LENGTH_LONG);}
	    tipShow();
    }
   
    /**
     * The three RE handlers share the LevelUnlocked > 15 gate and differ only in the code stored
     * under proGameT: 1001, 1002 or 1003. Committing before startActivity puts the new code in the
     * file before game2 is created.
     */
    public void playg1RE(View v) {
    	if(LevelUnlocked > 15){
 	    	  if(CountFlag != 0){CountF();}
 	    	  else{
	    	      SharedPreferences.Editor editor = mSettings.edit();
	    	      editor.putInt("proGameT", 1001);
	    	      editor.commit();
	    	      Intent intent = new Intent(this, game2.class);
	    	      startActivity(intent);
	    	      smooth();
 	    	  }
		}   
    	else{LevelSleep();}
    }
   
    public void playg2RE(View v) {
    	if(LevelUnlocked > 15){
 	    	  if(CountFlag != 0){CountF();}
 	    	  else{
	    	      SharedPreferences.Editor editor = mSettings.edit();
	    	      editor.putInt("proGameT", 1002);
	    	      editor.commit();
	    	      Intent intent = new Intent(this, game2.class);
	    	      startActivity(intent);
	    	      smooth();
 	    	  }
		}   
    	else{LevelSleep();}
    }
    
    public void playg3RE(View v) {
    	if(LevelUnlocked > 15){
 	    	  if(CountFlag != 0){CountF();}
 	    	  else{
	    	      SharedPreferences.Editor editor = mSettings.edit();
	    	      editor.putInt("proGameT", 1003);
	    	      editor.commit();
	    	      Intent intent = new Intent(this, game2.class);
	    	      startActivity(intent);
	    	      smooth();
 	    	  }
		}   
    	else{LevelSleep();}
    }
    
    /**
     * Stores level code 1 together with Difficulty 0 before starting game2. Each of the two
     * commits writes the keys changed so far.
     */
    public void playgHard(View v) {
  	  if(CountFlag != 0){CountF();}
  	  else{
	      SharedPreferences.Editor editor = mSettings.edit();
	      editor.putInt("proGameT", 1);
	      editor.commit();
	      editor.putInt("Difficulty", 0);
	      editor.commit();
	      Intent intent = new Intent(game2l.this, game2.class);
	      startActivity(intent);
	      smooth();
  	  }
    }
    
    /**
     * The challenge handlers store codes 801..808 under proGameT and leave through smoothX. This
     * first one has no unlock check. The later ones require an UnlockS flag from 202 to 207 and
     * otherwise show a toast describing the unlock condition.
     */
    public void playg1TX(View v) {
   	  if(CountFlag != 0){CountF();}
   	  else{
	      SharedPreferences.Editor editor = mSettings.edit();
	      editor.putInt("proGameT", 801);
	      editor.commit();
	      Intent intent = new Intent(this, game2.class);
	      startActivity(intent);
	      smoothX();
   	  }
	}   
	
    public void playg2TX(View v) {
    	// UnlockS[202] becomes 1 in onResume once record8 reaches ScoreTable[81], which is 50000,
    	// while level 8 is open.
    	if(UnlockS[202] == 1){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 802);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
    	}
        else{
        	if(tip != null){tip.cancel();}
            tip = Toast.makeText(this, "Пройдите первую часть сюжетной компании (до уровня \"Всё только начинается\")", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Complete the first part of the story company (to the level of \"Everything is just beginning\")", Toast.LENGTH_LONG);}
            tipShow();
        }
	}   
	
    public void playg3TX(View v) {
    	if(UnlockS[203] == 1){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 803);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
    	}
        else{
        	if(tip != null){tip.cancel();}
            tip = Toast.makeText(this, "Познайте истину - доберитесь до самого конца", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Learn the truth - go to the very end", Toast.LENGTH_LONG);}
            tipShow();
        }       
	}   
	
    public void playg4TX(View v) {
    	if(UnlockS[204] == 1){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 804);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
    	}
        else{
        	if(tip != null){tip.cancel();}
            tip = Toast.makeText(this, "Прорвитесь до восьмой стадии аркадного режима", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Break through to the eighth stage of the arcade mode", Toast.LENGTH_LONG);}
            tipShow();
        }
	}   
	
    public void playg5TX(View v) {
    	if(UnlockS[205] == 1){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 805);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
    	}
        else{
        	if(tip != null){tip.cancel();}
            tip = Toast.makeText(this, "Пройдите 12 уровней на СуперНовые звезды, чтобы открыть испытание!", Toast.LENGTH_LONG);
            if(lng == 0){tip = Toast.makeText(this, "Earn SuperNova stars on 12 levels to unlock this challenge!", Toast.LENGTH_LONG);}
            tipShow();
        }
	}   
	
    public void playg6TX(View v) {
    	// UnlockS[206] is set in onResume once 8 or more of the 16 secrets are found.
    	if(UnlockS[206] == 1){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 806);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
    	}
    	else{if(tip != null){tip.cancel();}
                tip = Toast.makeText(this, "Откройте половину Секретов Мира", Toast.LENGTH_LONG);
                if(lng == 0){tip = Toast.makeText(this, "Discover at least half the Secrets of the World", Toast.LENGTH_LONG);}
                tipShow();
    	}
	}   
	
    public void playg7TX(View v) {
    	// UnlockS[207] is set in onResume only when the flags 202 through 206 are all 1.
    	if(UnlockS[207] == 1){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 807);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
    	}
    	else{if(tip != null){tip.cancel();}
                tip = Toast.makeText(this, "Откройте все предыдущие испытания", Toast.LENGTH_LONG);
                if(lng == 0){tip = Toast.makeText(this, "Open all previous trials", Toast.LENGTH_LONG);}
                tipShow();
    	}
	}   
	
    /**
     * The arcade entry, code 808, has no unlock check in this handler, although onResume labels it
     * as sleeping when LevelUnlocked is 10 or less.
     */
    public void playg8TX(View v) {
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 808);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
	}   
	
    /**
     * Fragment levels open only after a two-star score in a linked level. S1 checks record7
     * against ScoreTable[72] (100000), S2 checks record5 against [52] (60000), and S3 checks
     * record4 against [42] (10). Example: a record7 of 99999 shows the denial, while 100000 stores
     * code 701 and starts game2.
     */
    public void playgS1(View v) {
    	// Reset before the optional read so that a missing key counts as 0.
    	record1 = 0;
    	if (mSettings.contains("record7")) {record1 = mSettings.getInt("record7", 0);}
        if(record1 >= ScoreTable[72]){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 701);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
        }
	    else{if(tip != null){tip.cancel();}
        tip = Toast.makeText(this, "Вы не набрали две звезды в уровне с СуперСвинкой!", Toast.LENGTH_LONG);
        if(lng == 0){tip = Toast.makeText(this, "You did not score two stars in the level with Super Pig!", Toast.LENGTH_LONG);}
        tipShow();}
	}   
	
    public void playgS2(View v) {
    	record1 = 0;
    	if (mSettings.contains("record5")) {record1 = mSettings.getInt("record5", 0);}
        if(record1 >= ScoreTable[52]){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 702);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
        }
	    else{if(tip != null){tip.cancel();}
        tip = Toast.makeText(this, "Вы не набрали две звезды в уровне с Моржиком!", Toast.LENGTH_LONG);
        if(lng == 0){tip = Toast.makeText(this, "You did not score two stars in the level with the Walrus!", Toast.LENGTH_LONG);}
        tipShow();}
	}   
	
    public void playgS3(View v) {
    	record1 = 0;
    	if (mSettings.contains("record4")) {record1 = mSettings.getInt("record4", 0);}
        if(record1 >= ScoreTable[42]){
	   	  if(CountFlag != 0){CountF();}
	   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 703);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
	   	  }
        }
	    else{if(tip != null){tip.cancel();}
        tip = Toast.makeText(this, "Вы не набрали две звезды в уровне с Мышкой!", Toast.LENGTH_LONG);
        if(lng == 0){tip = Toast.makeText(this, "You did not score two stars in the level with the Mouse!", Toast.LENGTH_LONG);}
        tipShow();}
	}   
	
   	/**
   	 * Starts level 1 with the plain exit. It is guarded only by the empty-journal check.
   	 */
   	public void playg1(View v) {
   	  if(CountFlag != 0){CountF();}
   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 1);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		    	startActivity(intent);
		    	smooth();
   	  }
	}
    
   	/**
   	 * Stores the same code 1 as playg1, but needs LevelUnlocked above 10 and leaves through
   	 * smoothX.
   	 */
   	public void playg1T(View v) {
        if (LevelUnlocked > 10){
   	  if(CountFlag != 0){CountF();}
   	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 1);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
   	  }
        }
        else{
        LevelSleep();
        }
	}
    
   	/**
   	 * Stores code 17 and starts game2 with no CountFlag check, so it runs even when the current
   	 * journal is empty.
   	 */
   	public void playg1B(View v) {
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 17);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
	}
    
   	public void playgLes1(View v) {
        if (LevelUnlocked > 10){
       	  if(CountFlag != 0){CountF();}
       	  else{
    		      SharedPreferences.Editor editor = mSettings.edit();
    		      editor.putInt("proGameT", 700);
    		      editor.commit();
    		      Intent intent = new Intent(this, game2.class);
    		      startActivity(intent);
    		      smoothX();
       	  }
        }
        else{
        LevelSleep();
        }
	}   
    
   	/**
   	 * Stores 789 under proGameT and opens the gifts screen rather than game2. The empty-journal
   	 * check is not applied here.
   	 */
   	public void playgMag1(View v) {
        if (LevelUnlocked > 15){
	      SharedPreferences.Editor editor = mSettings.edit();
	      editor.putInt("proGameT", 789);
	      editor.commit();
	      Intent intent = new Intent(this, gifts.class);
	      startActivity(intent);
	      smooth();
        }
        else{
        LevelSleep();
        }
	}
    
   	/**
   	 * Stores GameType 1 and relaunches this same activity, so the new instance's onCreate counts
   	 * an arcade launch and may show the arcade hint. finish drops the current instance without the
   	 * memory check that smooth makes.
   	 */
   	public void playgCoolModes(View v) {
		SharedPreferences.Editor editor = mSettings.edit();
	      editor.putInt("GameType", 1);
	      editor.commit();
	      
	      Intent intent = new Intent(this, game2l.class);
	      startActivity(intent);
	      overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	      finish();
	}
   	
   	/**
   	 * A level and its T variant store the same code. They differ only in the LevelUnlocked
   	 * threshold, 15 against 20 here and five higher for each later pair, and in the exit: smooth
   	 * for the plain handler, smoothX for the T one.
   	 */
   	public void playg2(View v) {
        if (LevelUnlocked > 15){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 2);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
    
   	public void playg2T(View v) {
        if (LevelUnlocked > 20){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 2);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
      	  }
        }
        else{
        LevelSleep();
        }
	}
    
   	/**
   	 * Level 3 is playable only in modes 1 and 3; other modes get a hint that points to the mode
   	 * button. The held toast is cancelled up front because either branch may replace it.
   	 */
   	public void playg3(View v) {
 		if(tip != null){tip.cancel();}
        if (LevelUnlocked > 25){
        	if( (ModeOption == 1) | (ModeOption == 3) ){
        	  if(CountFlag != 0){CountF();}
        	  else{
			      SharedPreferences.Editor editor = mSettings.edit();
			      editor.putInt("proGameT", 3);
			      editor.commit();
			      Intent intent = new Intent(this, game2.class);
			      startActivity(intent);
			      smooth();
        	  }
		    }
		    else{
		    	
		        tip = Toast.makeText(this, "Уровень доступен только с режимами 'Игра с победами' и 'Безумная Чушня'. Нажмите на золотую кнопку на самом верху, чтобы изменить режим.", Toast.LENGTH_LONG);
		        if(lng == 0){tip = Toast.makeText(this, "The level is available only with the modes 'Games & Victories' and 'Games & Nonsense'. Press the golden button at the top to change the mode.", Toast.LENGTH_LONG);}
		        tipShow();
		    }
        }
        else{
        LevelSleep();
        }
	}   
    
   	public void playg3T(View v) {
 		if(tip != null){tip.cancel();}
        if (LevelUnlocked > 30){
        	if( (ModeOption == 1) | (ModeOption == 3) ){
        	  if(CountFlag != 0){CountF();}
        	  else{
			      SharedPreferences.Editor editor = mSettings.edit();
			      editor.putInt("proGameT", 3);
			      editor.commit();
			      Intent intent = new Intent(this, game2.class);
			      startActivity(intent);
			      smoothX();
        	  }
		    }
		    else{
		    	
		        tip = Toast.makeText(this, "Уровень доступен только с режимами 'Игра с победами' и 'Безумная Чушня'. Нажмите на золотую кнопку на самом верху, чтобы изменить режим.", Toast.LENGTH_LONG);
		        if(lng == 0){tip = Toast.makeText(this, "The level is available only with the modes 'Games & Victories' and 'Games & Nonsense'. Press the golden button at the top to change the mode.", Toast.LENGTH_LONG);}
		        tipShow();
		    }
        }
        else{
        LevelSleep();
        }
	}  
	
   	/**
   	 * Stores 131 and allows only mode 3. onResume shows this entry's highscore from the record131
   	 * key.
   	 */
   	public void playg3TR(View v) {
 		if(tip != null){tip.cancel();}
        if (LevelUnlocked > 30){
        	if( (ModeOption == 3) ){
          	  if(CountFlag != 0){CountF();}
        	  else{
			      SharedPreferences.Editor editor = mSettings.edit();
			      editor.putInt("proGameT", 131);
			      editor.commit();
			      Intent intent = new Intent(this, game2.class);
			      startActivity(intent);
			      smoothX();
          	  }
		    }
		    else{
		    	
		        tip = Toast.makeText(this, "Уровень доступен только с режимом 'Безумная Чушня'. Нажмите на золотую кнопку на самом верху, чтобы изменить режим.", Toast.LENGTH_LONG);
		        if(lng == 0){tip = Toast.makeText(this, "The level is available only with the 'Games & Nonsense' mode. Press the golden button at the top to change the mode.", Toast.LENGTH_LONG);}
		        tipShow();
		    }
        }
        else{
        LevelSleep();
        }
	}  
	
   	/**
   	 * Level 4 suggests favorites-only mode. Outside it, the first press shows the suggestion and
   	 * bumps LoveCounter, and any later press in this activity instance starts the level. Example:
   	 * with LoveOption 0, the first press shows the tip and the second commits code 4 and opens
   	 * game2.
   	 */
   	public void playg4(View v) {
 		if(tip != null){tip.cancel();}
        if (LevelUnlocked > 35){
        	if( (LoveOption == 1) | (LoveCounter > 0)){
        	  if(CountFlag != 0){CountF();}
        	  else{
			      SharedPreferences.Editor editor = mSettings.edit();
			      editor.putInt("proGameT", 4);
			      editor.commit();
			      Intent intent = new Intent(this, game2.class);
			      startActivity(intent);
			      smooth();
        	  }
		    }
		    else{
		    	
		    	tip = Toast.makeText(this, "Попробуйте режим ''Только Любимые!'' для этого уровня. Нажмите еще раз, чтобы сыграть в нынешнем режиме.", Toast.LENGTH_LONG);
		    	if(lng == 0){tip = Toast.makeText(this, "Try the ''Only Favorite!'' mode for this level. Press again to play in the current mode.", Toast.LENGTH_LONG);}
		        tipShow();
		    	LoveCounter++;
		    }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg4T(View v) {
 		if(tip != null){tip.cancel();}
        if (LevelUnlocked > 40){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 4);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg5(View v) {
        if (LevelUnlocked > 45){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 5);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg5T(View v) {
        if (LevelUnlocked > 50){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 5);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg6(View v) {
        if (LevelUnlocked > 55){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 6);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg6T(View v) {
        if (LevelUnlocked > 60){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 6);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg7(View v) {
        if (LevelUnlocked > 65){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 7);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg7T(View v) {
        if (LevelUnlocked > 70){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 7);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg8(View v) {
        if (LevelUnlocked > 75){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 8);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	public void playg8T(View v) {
        if (LevelUnlocked > 80){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 8);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smoothX();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	/**
   	 * Unlike the other gates this one tests equality, so it passes only when LevelUnlocked is
   	 * exactly 90.
   	 */
   	public void playg10(View v) {
        if (LevelUnlocked == 90){
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 10);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
      	  }
        }
        else{
        LevelSleep();
        }
	}   
	
   	/**
   	 * Stores code 13 and starts game2 behind the usual empty-journal check.
   	 */
   	public void playgN(View v) {
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 13);
		      editor.commit();
		      Intent intent = new Intent(this, game2.class);
		      startActivity(intent);
		      smooth();
      	  }
	}
	
   	/**
   	 * Stores code 13 as playgN does and resets GameType to 0, so the next creation counts a
   	 * regular launch. It then opens game_rest instead of game2.
   	 */
   	public void playgRest(View v) {
      	  if(CountFlag != 0){CountF();}
      	  else{
		      SharedPreferences.Editor editor = mSettings.edit();
		      editor.putInt("proGameT", 13);
		      editor.commit();
		      editor.putInt("GameType", 0);
		      editor.commit();
		      Intent intent = new Intent(this, game_rest.class);
		      startActivity(intent);
		      smooth();
      	  }
	}
	
	
    // on low-memory devices the process is killed instead of animating the transition
    public void smooth(){
        // getMemoryClass returns the per-app heap limit in megabytes. Above 120 the activity
        // finishes with the fade. Otherwise onPause is called directly, so the toast, player and
        // timers are released before System.exit(0) ends the process.
        final ActivityManager activityManagerS = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
        if (activityManagerS.getMemoryClass() > 120) {
	      overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	      finish();
        }
        else{
      onPause();
           System.exit(0);	
        }	
      }

    /**
     * Same body and 120 MB threshold as smooth. It is the exit used by the T, TX and fragment
     * handlers.
     */
    public void smoothX(){
        final ActivityManager activityManagerS = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
        if (activityManagerS.getMemoryClass() > 120) {
	      overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	      finish();
        }
        else{
      onPause();
           System.exit(0);	
        }	
      }
    
  /**
   * Releases everything this screen holds while it is not in front: the toast, the music player
   * and both timers. Each field is nulled, so a second call, such as the direct one before
   * System.exit, does nothing more. onResume recreates the star timer and restores the music
   * through the sound button.
   */
  @Override
  protected void onPause()
  {
	  
      super.onPause();
      

	  if(tip != null){tip.cancel();}
	  	      
		if(BackPlayer != null){
			// reset comes before release, and nulling the field lets imageButtonSound see that no
			// player is left.
			BackPlayer.reset();
			BackPlayer.release();
			BackPlayer = null;
		}
		
       if(launchTimer != null){
    		launchTimer.cancel();
    		launchTimer.purge();
    		launchTimer = null;
    	}
       
       if(starsTimer != null){
    	   // cancel alone stops further runs of the star task.
    	   starsTimer.cancel();
    	   starsTimer = null;
       }
       
  }

  /**
   * Centres the message text when the toast's view contains the standard message TextView, then
   * shows the toast. Callers assign tip first, because it is used here without a null check.
   */
  public void tipShow(){
      TextView tv = ((TextView)tip.getView().findViewById(android.R.id.message));
      if( tv != null) tv.setGravity(Gravity.CENTER);
      tip.show();
  }
  
  
  public void imageButtonQuestion(View v) {
	  // hidden tap counter: 15 taps reset TrueEnding, 20 taps set it to 5
	  DevMode++;
      // The hint toast is always built. On the 15th and 20th tap it is replaced by a progress
      // toast after TrueEnding is written with apply, which saves in the background. Taps past 20
      // only repeat the hint. A TrueEnding of 5 opens playgSecret and shows the secret title in
      // onResume.
      SharedPreferences.Editor editor = mSettings.edit();
		if(tip != null){tip.cancel();}
              tip = Toast.makeText(game2l.this, "Здесь вы можете выбрать уровень и тип игры (нажав на золотую кнопку наверху экрана)!", Toast.LENGTH_LONG);
              if(lng == 0){tip = Toast.makeText(game2l.this, "Here you can choose the level and type of game (by clicking on the golden button at the top of the screen)!", Toast.LENGTH_LONG);}
              if(DevMode == 15){
       	       editor.putInt("TrueEnding", 0);
    	       editor.apply();
            tip = Toast.makeText(game2l.this, "Progress: Zero", Toast.LENGTH_LONG);
              }
              if(DevMode == 20){
            	       editor.putInt("TrueEnding", 5);
         	       editor.apply();
                tip = Toast.makeText(game2l.this, "Progress: Five", Toast.LENGTH_LONG);
                  }
  		tipShow();

  }

  /**
   * The parity of soundB decides what this click does: even stops and releases the player, odd
   * starts a looping track at 0.81 volume. The counter then grows by one and is saved, unless
   * SoundX marks this as the restore click from onResume. Trace: with no saved value, onResume
   * makes soundB 1, the click starts music and leaves 2 unsaved. A user click then stops it and
   * saves 3. On the next onResume, 3 becomes 4 and the click keeps silence. So a saved odd value
   * means muted, and an even or missing value means music.
   */
  public void imageButtonSound(View v) {
		ImageButton ibs = (ImageButton)findViewById(R.id.imageButtonSound);
        
      if(soundB % 2 == 0){
            if(BackPlayer != null){
            	BackPlayer.reset();
            	BackPlayer.release();
            	BackPlayer = null;
            }
          ibs.setBackgroundResource(R.drawable.soundo);
         }
      if(soundB % 2 == 1){
            // Any old player is released before a new one takes the field.
            if(BackPlayer != null)BackPlayer.release();
            // music_random1 runs before special_f.special_m1 is read as the resource to play.
            music_back.music_random1();
            BackPlayer = MediaPlayer.create(this,special_f.special_m1);
            BackPlayer.setLooping(true);
            BackPlayer.setVolume(0.81f, 0.81f);
            BackPlayer.start();
            ibs.setBackgroundResource(R.drawable.sound);
        
  } 
      
  soundB = soundB + 1;

  // SoundX is cleared after every click, so only the one performClick from onResume skips the
  // save.
  if(SoundX == 0){
  SharedPreferences.Editor editor = mSettings.edit();
	      editor.putInt("soundB", soundB);
	      editor.commit();
  }
  SoundX = 0;
  
  }

  /**
   * 1 only for the programmatic click that onResume makes.
   */
  int SoundX = 0;
  

  /**
   * Runs every 100 ms on the UI thread and animates one of the two star layers per trigger,
   * alternating between them. A trigger comes every 50 ticks (5 s), on the very first tick, and
   * every 10 ticks (1 s) while both pass flags are 1. MoveIt and MoveDir are fields that survive
   * onPause, so after a return the count continues and the MoveIt == 1 trigger does not recur.
   * Example: on the first tick MoveIt is 1 and MoveDir goes from 0 to 1, so starsEPmoveU runs the
   * left animation; tick 50 then animates starsEPmove.
   */
  public void startStarsTimer() {
	    starsTimer = new Timer();
	    starsTimer.scheduleAtFixedRate(new TimerTask() {
	        public void run() {
	        	runOnUiThread(new Runnable() {
	                public void run() {
	                	MoveIt++;
	                	if( (MoveIt % (40+10) == 0) | (MoveIt == 1) | ((MoveIt % 10 == 0) & (ActivPass == 1) & (PassEntered == 1)) ){
        	                ImageView starsEPmove = (ImageView)findViewById(R.id.starsEPmove);
        	                ImageView starsEPmoveU = (ImageView)findViewById(R.id.starsEPmoveU);
        	                // The animations are loaded anew for each trigger and replaced by the
        	                // glitch versions when both pass flags are 1.
        	                Animation animStarMR = AnimationUtils.loadAnimation(game2l.this, R.anim.anim_game2_move_ur);
        	                Animation animStarML = AnimationUtils.loadAnimation(game2l.this, R.anim.anim_game2_move_ul);
        					if( (ActivPass == 1) & (PassEntered == 1) ){
	        					animStarMR = AnimationUtils.loadAnimation(game2l.this, R.anim._anim_game2move_rglitch);
	        					animStarML = AnimationUtils.loadAnimation(game2l.this, R.anim._anim_game2move_lglitch);
        					}
        					MoveDir++;
        					if(MoveDir == 2){MoveDir = 0;}
        					if(MoveDir == 0){starsEPmove.startAnimation(animStarMR);}
        					if(MoveDir == 1){starsEPmoveU.startAnimation(animStarML);}   
	                	}    
	                }
	        	});
	        }
	    }, 100, 100);
}

	/**
	 * MoveIt is the tick count for startStarsTimer and is never reset. MoveDir is 0 or 1 and names
	 * the layer animated last.
	 */
	int MoveIt = 0;
	int MoveDir = 0;

/**
 * Advances the background index, skipping style 3 when gift1C is 0 and style 4 when gift2C is 0,
 * and wraps past 4 to 0. Traces: with both gifts missing the cycle is 0, 1, 2, 0; with only gift2C
 * missing it is 0, 1, 2, 3, 0; with only gift1C missing it is 0, 1, 2, 4, 0. The result is
 * committed, so onResume paints the same background. The local record1 hides the field of the same
 * name.
 */
public void imageButtonStyle(View v) {
	RelativeLayout wins_layout = (RelativeLayout)findViewById(R.id.wins_layout);
      styleB = styleB + 1;
      int record1 = 0;
  	  if (mSettings.contains("gift1C")) {record1 = mSettings.getInt("gift1C", 0);}
      int record2 = 0;
  	  if (mSettings.contains("gift2C")) {record2 = mSettings.getInt("gift2C", 0);}
      // The order matters: the gift1C skip can land on 4, and the gift2C check then sees that 4 in
      // the same call.
      if( (record1 == 0) & (styleB == 3) ){styleB = 4;}
      if( (record2 == 0) & (styleB == 4) ){styleB = 5;}
      if(styleB>4){styleB=0;}
        if(styleB==0){
	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
        }
      if(styleB==1){
	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
      }
      if(styleB==2){
	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
      }
      if(styleB==3){
	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
      }
      if(styleB==4){
	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
      }
      if(styleB==5){
	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
      }

  SharedPreferences.Editor editor = mSettings.edit();
	      editor.putInt("styleB", styleB);
	      editor.commit();
  }
  
  /**
   * Stores WinU 2 and opens winsl with a fade, finishing without the memory check that smooth
   * makes. The button is visible only in mode 3.
   */
  public void onButtonLol(View v) {
	    SharedPreferences.Editor editor = mSettings.edit();
  	      editor.putInt("WinU", 2);
  	      editor.commit();
      Intent intent = new Intent(game2l.this, winsl.class);
      startActivity(intent);
      overridePendingTransition(R.anim.fadein, R.anim.fadeout);
      finish();
  }
    
/**
 * Returns to MainActivity. The memory threshold here is 60 MB rather than the 120 MB of smooth;
 * below it, onPause releases resources and the process ends.
 */
public void onButtonBack(View v) {
Intent intent = new Intent(game2l.this, MainActivity.class);
startActivity(intent);

final ActivityManager activityManagerS2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
   if (activityManagerS2.getMemoryClass() > 60) {
      overridePendingTransition(R.anim.fadein, R.anim.fadeout);
      finish();
   }
   else{
            onPause();
            System.exit(0);	
   }
}  
  
  /**
   * Replaces the default back behaviour with the same path as onButtonBack.
   */
  @Override
  public void onBackPressed() {
  Intent intent = new Intent(game2l.this, MainActivity.class);
  startActivity(intent);

 final ActivityManager activityManagerS2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
      if (activityManagerS2.getMemoryClass() > 60) {
         overridePendingTransition(R.anim.fadein, R.anim.fadeout);
         finish();
      }
      else{
               onPause();
               System.exit(0);	
      }
    }     
  
  /**
   * Rebuilds the whole screen on every return. It restores the style, may show the rating prompt
   * once, loads the pass and unlock flags, starts the star timer, fills ScoreTable, restores the
   * sound, paints every entry, reopens db, applies the secret and challenge unlocks, and finally
   * restores the mode and favorites with their empty-journal checks. The order matters: ScoreTable
   * must be filled before any star check, UnlockS loaded before the challenge entries, and db
   * opened before the count queries.
   */
  @Override
  protected void onResume()
  {
      super.onResume();

      // Restored here so the background painted further down uses it.
      if (mSettings.contains("styleB")) {styleB = mSettings.getInt("styleB", 0);}

          // System.gc only asks the runtime to collect garbage; nothing below depends on it.
          System.gc();
          
          // The prompt appears only when the two launch counters add up to exactly 15 and RateIt
          // is still 0, for example 10 regular plus 5 arcade launches. Writing RateIt right after
          // the prompt keeps later visits from showing it again.
          boolean rated = false; 
			 if (mSettings.contains("RateIt")) {
				 if(mSettings.getInt("RateIt", 0) != 0){rated = true;}
			 }
     if( (!rated) & (startTimesG2 + startTimesGA == 15) ) {
   	  
    	     String titleE = "Rate Best U";
    	     String textE = "Please tell others what you think about this app";
    	     String later = "Continue";
    	     String txt1E = "Please take a moment and rate Best U on Google Play";
    	     String pos = "Click here";
    	     String neg = "Cancel";
    	     String post = "Thanks for the feedback!";
    	     if(lng == 1){
    	    	 titleE = "Оцените Best U";
    	    	 textE = "Пожалуйста, расскажите другим, что вы думаете о программе";
    	    	 later = "Далее";
    	    	 txt1E = "Пожалуйста, оставьте оценку в Google Play";
    	    	 pos = "Нажмите здесь";
    	    	 neg = "Отмена";
    	    	 post = "Спасибо за отзыв!";
    	     }
    		 // SmartRate builds and shows its dialog from these strings. The colour and the final
    		 // number are passed through as given.
    		 SmartRate.Rate(this, titleE, textE, later,txt1E, pos, neg, post, Color.parseColor("#2196F3"), 4);
    		 
        	  SharedPreferences.Editor editor = mSettings.edit();
        	     editor.putInt("RateIt", 1);
        	     editor.commit();
    		 
      }
	        
	    
	    if (mSettings.contains("ActivPass")) {
	    	ActivPass = mSettings.getInt("ActivPass", 0);
	    }
	    if (mSettings.contains("PassEntered")) {
	    	PassEntered = mSettings.getInt("PassEntered", 0);
	    }
	    // The overlay needs both flags, the same pair that startStarsTimer checks.
	    if( (ActivPass==1) & (PassEntered==1) ){
	            ImageView glitch = (ImageView)findViewById(R.id.glitch);
	            glitch.setVisibility(View.VISIBLE);
	    }
		// Only existing keys overwrite entries, so a missing key keeps 0 or a value set earlier in
		// this instance.
		for(int i = 0; i < UnlockS.length; i ++){ 
	  	  if (mSettings.contains("Unlock_" + i)) {
	  		UnlockS[i] = mSettings.getInt("Unlock_" + i, 0);
	          	}			
			}

		  final ImageView imgStarMove = (ImageView)findViewById(R.id.starsEPmove);
		  final ImageView imgStarMoveU = (ImageView)findViewById(R.id.starsEPmoveU);
		  
	        // Devices with a heap limit above 60 MB get the stars_e3 images, and others keep what
	        // the layout sets. Both layers then render through a hardware layer for the repeated
	        // animations.
	        final ActivityManager activityManagerS2 = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
	           if (activityManagerS2.getMemoryClass() > 60) {
	                  imgStarMove.setImageResource(R.drawable.stars_e3);
	                  imgStarMoveU.setImageResource(R.drawable.stars_e3);
	           }

	         imgStarMove.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	         imgStarMoveU.setLayerType(View.LAYER_TYPE_HARDWARE, null);

     	  // Started on every visit; the matching cancel is in onPause.
     	  startStarsTimer();
     	  
     	  // star thresholds: index = level * 10 + star (3 = top star)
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
     	  
     	  // Level 4 uses small counts (5, 10, 15) rather than point totals. playgS3 and the
     	  // Fragment #3 entry test record4 against the 10 here.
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
     	  
     	  // Index 101 follows the same scheme for level 10.
     	  ScoreTable[101] = 2000000;
     	  ScoreTable[102] = 2500000;
     	  ScoreTable[103] = 2650000;
     	  
     	  // Fragments use the 7xx indices: 731..733 for S3 with recordS3, 721..723 for S2 with
     	  // recordS2, and 711..713 for S1 with recordS1.
     	  ScoreTable[731] = 10000;
     	  ScoreTable[732] = 20000;
     	  ScoreTable[733] = 70000;
     	  
     	  ScoreTable[721] = 10;
     	  ScoreTable[722] = 50000;
     	  ScoreTable[723] = 120000;
     	  
     	  ScoreTable[711] = 30000;
     	  ScoreTable[712] = 100000;
     	  ScoreTable[713] = 225000;
     	  
     	  // Challenges use the 8xx indices, where the middle digit is the challenge number. They
     	  // pair with the keys record801..record808 read below, so 881..883 rate the arcade entry.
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
     	  
			
	    // Same mapping as imageButtonStyle, applied to the restored styleB.
	    RelativeLayout wins_layout = (RelativeLayout)findViewById(R.id.wins_layout);
        if(styleB==0){
  	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
        }
        if(styleB==1){
  	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
        }
        if(styleB==2){
  	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
        }
        if(styleB==3){
  	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
        }
        if(styleB==4){
  	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
        }
        if(styleB==5){
  	        wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
        }
  	  
  	  if (mSettings.contains("soundB")) {
  		soundB = mSettings.getInt("soundB", 0);
  	  }
      	// The stored count is advanced here and again by the click below, so the parity that
      	// imageButtonSound tests is the stored parity plus one; see the trace at that method.
      	soundB = soundB + 1;

  	  // silent click restores the saved sound state without saving it again
  	  SoundX = 1;
   // The click is made with sound effects off, so restoring the state plays no click sound.
   ImageView imageButtonSoundX = (ImageView)findViewById(R.id.imageButtonSound);
   imageButtonSoundX.setSoundEffectsEnabled(false);
   imageButtonSoundX.performClick();
   imageButtonSoundX.setSoundEffectsEnabled(true);
   
	  if (mSettings.contains("proGame")) {
	  	proGame = mSettings.getInt("proGame", 0);
	  }	

      TextView textGame = (TextView)findViewById(R.id.textGame);
      textGame.setText("");
      if(lng==0){
    	textGame.setText("");  
      }	
      
        // These background changes mark entries as open. Each plain level opens at one threshold
        // and its T entry usually five above it (15/20, 25/30, 35/40 and so on), while T1 and the
        // training entry share the threshold of 10.
        RelativeLayout Layout2 = (RelativeLayout)findViewById(R.id.layoutT1);
        RelativeLayout Layout3 = (RelativeLayout)findViewById(R.id.layoutLes1);
        if (LevelUnlocked > 10){
     	   Layout2.setBackgroundResource(R.drawable.round_shape_timet);
     	  Layout3.setBackgroundResource(R.drawable.round_shape_unlocked);
        }
        
        LinearLayout LayoutDog = (LinearLayout)findViewById(R.id.layoutDog);
 	   RelativeLayout Layout2Dt = (RelativeLayout)findViewById(R.id.layoutDogT);
	   RelativeLayout Layout3M1 = (RelativeLayout)findViewById(R.id.layoutMag1);
	   if (LevelUnlocked > 15){
	    	  LayoutDog.setBackgroundResource(R.drawable.round_shape_unlocked);
	    	  Layout3M1.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }
	   if (LevelUnlocked > 20){
        Layout2Dt.setBackgroundResource(R.drawable.round_shape_timet);
	   }
	    
	    RelativeLayout Layout4 = (RelativeLayout)findViewById(R.id.layoutT3);
	    RelativeLayout Layout4R = (RelativeLayout)findViewById(R.id.layoutT3R);
	    LinearLayout LayoutPig = (LinearLayout)findViewById(R.id.layoutPig);
	    if (LevelUnlocked > 25){
	       	  LayoutPig.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }
	    if (LevelUnlocked > 30){
	       	  Layout4.setBackgroundResource(R.drawable.round_shape_timet);
	    }
        if (LevelUnlocked > 30){
	       	  Layout4R.setBackgroundResource(R.drawable.round_shape_timet);
        }

        RelativeLayout Layout5 = (RelativeLayout)findViewById(R.id.layoutT4);
	    LinearLayout LayoutMouse = (LinearLayout)findViewById(R.id.layoutMouse);
	    if (LevelUnlocked > 35){
	       	  LayoutMouse.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }
	    if (LevelUnlocked > 40){
	       	  Layout5.setBackgroundResource(R.drawable.round_shape_timet);
	    }

        RelativeLayout Layout6 = (RelativeLayout)findViewById(R.id.layoutT5);
	    LinearLayout LayoutMorz = (LinearLayout)findViewById(R.id.layoutMorz);
	    if (LevelUnlocked > 45){
	       	  LayoutMorz.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }
	    if (LevelUnlocked > 50){
	       	  Layout6.setBackgroundResource(R.drawable.round_shape_timet);
	    }
	    
        RelativeLayout Layout7 = (RelativeLayout)findViewById(R.id.layoutT6);
	    LinearLayout LayoutDonkey = (LinearLayout)findViewById(R.id.layoutDonkey);
	    if (LevelUnlocked > 55){
	       	  LayoutDonkey.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }
	    if (LevelUnlocked > 60){
	       	  Layout7.setBackgroundResource(R.drawable.round_shape_timet);
	    }
	    
        RelativeLayout Layout8 = (RelativeLayout)findViewById(R.id.layoutT7);
	    LinearLayout LayoutSuri = (LinearLayout)findViewById(R.id.layoutSuri);
	    if (LevelUnlocked > 65){
	       	  LayoutSuri.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }
	    if (LevelUnlocked > 70){
	       	  Layout8.setBackgroundResource(R.drawable.round_shape_timet);
	    }
	    
        RelativeLayout Layout9 = (RelativeLayout)findViewById(R.id.layoutT8);
	    LinearLayout LayoutLove = (LinearLayout)findViewById(R.id.layoutLove);
	    if (LevelUnlocked > 75){
	       	    LayoutLove.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }
	    if (LevelUnlocked > 80){
	       	  Layout9.setBackgroundResource(R.drawable.round_shape_timet);
	    }
	    
	    LinearLayout LayoutCube = (LinearLayout)findViewById(R.id.layoutCube);
	    if (LevelUnlocked > 85){
       	    LayoutCube.setBackgroundResource(R.drawable.round_shape_unlocked);
	    }

        // The first challenge entry is always styled as open; entries 2X to 7X only when their
        // UnlockS flag is 1.
        RelativeLayout Layout1X = (RelativeLayout)findViewById(R.id.layoutT1X);
      	 
      	 Layout1X.setBackgroundResource(R.drawable.round_shape_timet);
 	    
        RelativeLayout Layout2X = (RelativeLayout)findViewById(R.id.layoutT2X);
        if(UnlockS[202] == 1){
	       	  Layout2X.setBackgroundResource(R.drawable.round_shape_timet);
        }
 	    
        RelativeLayout Layout3X = (RelativeLayout)findViewById(R.id.layoutT3X);
        if(UnlockS[203] == 1){
	       	  Layout3X.setBackgroundResource(R.drawable.round_shape_timet);
        }
 	    
        RelativeLayout Layout4X = (RelativeLayout)findViewById(R.id.layoutT4X);
        if(UnlockS[204] == 1){
	       	  Layout4X.setBackgroundResource(R.drawable.round_shape_timet);
        }
	    
        RelativeLayout Layout5X = (RelativeLayout)findViewById(R.id.layoutT5X);
        if(UnlockS[205] == 1){
	       	  Layout5X.setBackgroundResource(R.drawable.round_shape_timet);
        }
	    
        RelativeLayout Layout6X = (RelativeLayout)findViewById(R.id.layoutT6X);
        if(UnlockS[206] == 1){
	       	  Layout6X.setBackgroundResource(R.drawable.round_shape_timet);
        }
	    
        RelativeLayout Layout7X = (RelativeLayout)findViewById(R.id.layoutT7X);
        if(UnlockS[207] == 1){
	       	  Layout7X.setBackgroundResource(R.drawable.round_shape_timet);
        }
        
        RelativeLayout Layout8X = (RelativeLayout)findViewById(R.id.layoutT8X);
        if (LevelUnlocked > 10){
	       	  Layout8X.setBackgroundResource(R.drawable.round_shape_arcade_u);
	    }
	         
        LinearLayout LayoutNone = (LinearLayout)findViewById(R.id.layoutNone);
        LinearLayout LayoutRest = (LinearLayout)findViewById(R.id.layoutRest);
        LinearLayout LayoutCat = (LinearLayout)findViewById(R.id.layoutCat);
        LinearLayout LayoutBoss = (LinearLayout)findViewById(R.id.layoutBoss);
        
      	 
      	 RelativeLayout LayoutS1 = (RelativeLayout)findViewById(R.id.layoutS1);
         RelativeLayout LayoutS2 = (RelativeLayout)findViewById(R.id.layoutS2);
         RelativeLayout LayoutS3 = (RelativeLayout)findViewById(R.id.layoutS3);
        
      	 LinearLayout LayoutCatRE = (LinearLayout)findViewById(R.id.layoutCatRE);
         LinearLayout LayoutDogRE = (LinearLayout)findViewById(R.id.layoutDogRE);
        
        LinearLayout LayoutPigRE= (LinearLayout)findViewById(R.id.layoutPigRE);
         LinearLayout LayoutSecret = (LinearLayout)findViewById(R.id.layoutSecret);
        
         LinearLayout LayoutMine= (LinearLayout)findViewById(R.id.layoutMine);
        
      	 // Every entry in this list is hidden after the styling above. Entries not listed, such as
      	 // the animal levels and the cat, none, rest and mine entries, keep the visibility the
      	 // layout gives them.
      	 Layout1X.setVisibility(View.GONE);
      	 Layout2X.setVisibility(View.GONE);
      	 Layout3X.setVisibility(View.GONE);
         Layout4X.setVisibility(View.GONE);
         Layout5X.setVisibility(View.GONE);
         Layout6X.setVisibility(View.GONE);
      	 Layout7X.setVisibility(View.GONE);
      	 Layout8X.setVisibility(View.GONE);
         Layout2.setVisibility(View.GONE);
         Layout2Dt.setVisibility(View.GONE);
         Layout4.setVisibility(View.GONE);
         Layout4R.setVisibility(View.GONE);
         Layout5.setVisibility(View.GONE);
         Layout6.setVisibility(View.GONE);
         Layout8.setVisibility(View.GONE);
         Layout7.setVisibility(View.GONE);
         Layout9.setVisibility(View.GONE);
         LayoutCube.setVisibility(View.GONE);
         
         LayoutS1.setVisibility(View.GONE);
         LayoutS2.setVisibility(View.GONE);
         LayoutS3.setVisibility(View.GONE);

      	 Layout3.setVisibility(View.GONE);
        Layout3M1.setVisibility(View.GONE);
        
        LayoutSecret.setVisibility(View.GONE);
        LayoutCatRE.setVisibility(View.GONE);
        LayoutDogRE.setVisibility(View.GONE);
        LayoutPigRE.setVisibility(View.GONE);
	   LayoutBoss.setVisibility(View.GONE);	
	   
	   
	    
         TextView TextViewT1 = (TextView)findViewById(R.id.tvT1);
         TextView TextViewT2 = (TextView)findViewById(R.id.tvDogT);
         TextView TextViewT3 = (TextView)findViewById(R.id.tvT3);
         TextView TextViewT3R = (TextView)findViewById(R.id.tvT3R);
         TextView TextViewT4 = (TextView)findViewById(R.id.tvT4);
         TextView TextViewT5 = (TextView)findViewById(R.id.tvT5);
         TextView TextViewT6 = (TextView)findViewById(R.id.tvT6);
         TextView TextViewT7 = (TextView)findViewById(R.id.tvT7);
         TextView TextViewT8 = (TextView)findViewById(R.id.tvT8);

         TextView TextViewT1X = (TextView)findViewById(R.id.tvT1X);
         TextView TextViewT2X = (TextView)findViewById(R.id.tvT2X);
         TextView TextViewT3X = (TextView)findViewById(R.id.tvT3X);
         TextView TextViewT4X = (TextView)findViewById(R.id.tvT4X);
         TextView TextViewT5X = (TextView)findViewById(R.id.tvT5X);
         TextView TextViewT6X = (TextView)findViewById(R.id.tvT6X);
         TextView TextViewT7X = (TextView)findViewById(R.id.tvT7X);
         TextView TextViewT8X = (TextView)findViewById(R.id.tvT8X);

         TextView TextViewLes1 = (TextView)findViewById(R.id.tvLes1);
         TextView TextViewMag1 = (TextView)findViewById(R.id.tvMag1);

           
 	    
        TextView TextViewS3 = (TextView)findViewById(R.id.tvS3);
        TextView TextViewS2 = (TextView)findViewById(R.id.tvS2);
        TextView TextViewS1 = (TextView)findViewById(R.id.tvS1);
           
           TextView tvCatRE = (TextView)findViewById(R.id.tvCatRE);
        TextView tvDogRE = (TextView)findViewById(R.id.tvDogRE);
        
        TextView tvPigRE = (TextView)findViewById(R.id.tvPigRE);
           
        	TextView tvDog = (TextView)findViewById(R.id.tvDog);
        	TextView tvPig = (TextView)findViewById(R.id.tvPig);
        	TextView tvMouse = (TextView)findViewById(R.id.tvMouse);
        	TextView tvMorz = (TextView)findViewById(R.id.tvMorz);
            TextView tvDonkey = (TextView)findViewById(R.id.tvDonkey);
            TextView tvSuri= (TextView)findViewById(R.id.tvSuri);
        TextView tvLove = (TextView)findViewById(R.id.tvLove);
        TextView tvCube = (TextView)findViewById(R.id.tvCube);
        	   
         ImageView imgStarT1 = (ImageView)findViewById(R.id.imgStar1);
         ImageView imgStarT1R = (ImageView)findViewById(R.id.imgStarT1);

         ImageView imgStarT2 = (ImageView)findViewById(R.id.imgStar2);
         ImageView imgStarT2R = (ImageView)findViewById(R.id.imgStarT2);

         ImageView imgStarT3 = (ImageView)findViewById(R.id.imgStar3);
         ImageView imgStarT3R = (ImageView)findViewById(R.id.imgStarT3);
         
         ImageView imgStarT3R3 = (ImageView)findViewById(R.id.imgStar3R);
         ImageView imgStarT3R4 = (ImageView)findViewById(R.id.imgStarT3R);

         ImageView imgStarT4 = (ImageView)findViewById(R.id.imgStar4);
         ImageView imgStarT4R = (ImageView)findViewById(R.id.imgStarT4);
        
         ImageView imgStarT5 = (ImageView)findViewById(R.id.imgStar5);
         ImageView imgStarT5R = (ImageView)findViewById(R.id.imgStarT5);
        
         ImageView imgStarT6 = (ImageView)findViewById(R.id.imgStar6);
         ImageView imgStarT6R = (ImageView)findViewById(R.id.imgStarT6);
        
         ImageView imgStarT7 = (ImageView)findViewById(R.id.imgStar7);
         ImageView imgStarT7R = (ImageView)findViewById(R.id.imgStarT7);
        
         ImageView imgStarT8 = (ImageView)findViewById(R.id.imgStar8);
         ImageView imgStarT8R = (ImageView)findViewById(R.id.imgStarT8);
        
           ImageView imgStarT1X = (ImageView)findViewById(R.id.imgStar1X);
           ImageView imgStarT1XR = (ImageView)findViewById(R.id.imgStarT1X);
           
           ImageView imgStarT2X = (ImageView)findViewById(R.id.imgStar2X);
           ImageView imgStarT2XR = (ImageView)findViewById(R.id.imgStarT2X);
           
           ImageView imgStarT3X = (ImageView)findViewById(R.id.imgStar3X);
           ImageView imgStarT3XR = (ImageView)findViewById(R.id.imgStarT3X);
           
           ImageView imgStarT4X = (ImageView)findViewById(R.id.imgStar4X);
           ImageView imgStarT4XR = (ImageView)findViewById(R.id.imgStarT4X);
          
           ImageView imgStarT5X = (ImageView)findViewById(R.id.imgStar5X);
           ImageView imgStarT5XR = (ImageView)findViewById(R.id.imgStarT5X);
          
           ImageView imgStarT6X = (ImageView)findViewById(R.id.imgStar6X);
           ImageView imgStarT6XR = (ImageView)findViewById(R.id.imgStarT6X);
          
           ImageView imgStarT7X = (ImageView)findViewById(R.id.imgStar7X);
           ImageView imgStarT7XR = (ImageView)findViewById(R.id.imgStarT7X);
          
           ImageView imgStarT8X = (ImageView)findViewById(R.id.imgStar8X);
           ImageView imgStarT8XR = (ImageView)findViewById(R.id.imgStarT8X);     
           
        
         ImageView imgStarTS3 = (ImageView)findViewById(R.id.imgStarS3);
         ImageView imgStarTS33 = (ImageView)findViewById(R.id.imgStarTS3);
        
         ImageView imgStarTS2 = (ImageView)findViewById(R.id.imgStarS2);
         ImageView imgStarTS22 = (ImageView)findViewById(R.id.imgStarTS2);
        
         ImageView imgStarTS1 = (ImageView)findViewById(R.id.imgStarS1);
         ImageView imgStarTS11 = (ImageView)findViewById(R.id.imgStarTS1);
          
           // Both lng branches set the sleeping label; with lng 0 it keeps the English text.
           String sleepText = "Level is sleeping";
           if(lng == 0){
             sleepText = "Level is sleeping";  
           }	
           else{
           	sleepText = "Уровень спит";
           }
           
           ImageView imgCatRE = (ImageView)findViewById(R.id.imgCatRE);
        ImageView imgDogRE = (ImageView)findViewById(R.id.imgDogRE);
        
        ImageView imgPigRE = (ImageView)findViewById(R.id.imgPigRE);
           
        	ImageView imgDog = (ImageView)findViewById(R.id.imgDog);
        	ImageView imgPig = (ImageView)findViewById(R.id.imgPig);
        	ImageView imgMouse = (ImageView)findViewById(R.id.imgMouse);
        	ImageView imgMorz = (ImageView)findViewById(R.id.imgMorz);
            ImageView imgDonkey = (ImageView)findViewById(R.id.imgDonkey);  
            ImageView imgSuri = (ImageView)findViewById(R.id.imgSuri);  
        ImageView imgLove = (ImageView)findViewById(R.id.imgLove);  
        ImageView imgCube = (ImageView)findViewById(R.id.imgCube);
           
        // Each entry below shows its title when its threshold is met. Otherwise it shows the
        // sleeping label together with the question-mark image.
        if (LevelUnlocked > 15){ 
       	 tvCatRE.setText("Alpha 0.13. Cat");
        }   
        else{
            tvCatRE.setText(sleepText);
       	 imgCatRE.setImageResource(R.drawable.c_question);
        } 
        
        if (LevelUnlocked > 15){ 
          	 tvDogRE.setText("Alpha 0.15. Dog");
           }   
           else{
               tvDogRE.setText(sleepText);
          	 imgDogRE.setImageResource(R.drawable.c_question);
           } 
        
        if (LevelUnlocked > 15){ 
          	 tvPigRE.setText("Alpha 0.2. Pig");
           }   
           else{
               tvPigRE.setText(sleepText);
          	 imgPigRE.setImageResource(R.drawable.c_question);
           }
        
        TextView tvBoss = (TextView)findViewById(R.id.tvBoss); 
	    if(lng == 0){
		     tvBoss.setText("eScrest of hte oCmign");
	    }
        
         if (LevelUnlocked > 15){

             // Premium 1 swaps the shop title in either language.
             if(lng == 0){	  
                 TextViewMag1.setText("Cool shop");
                 if(Premium == 1){TextViewMag1.setText("Cool Add-ons");}
                 tvDog.setText("Relax: Doggie");
             }	
             else{
            	 TextViewMag1.setText("Магазин крутоты");
            	 if(Premium == 1){TextViewMag1.setText("Крутые Дополнения");}
               tvDog.setText("Релакс: Собакин");
             }	
         }   
         else{
        	 tvDog.setText(sleepText);
     		 TextViewLes1.setText(sleepText);		
    		 TextViewMag1.setText(sleepText);	
    		 imgDog.setImageResource(R.drawable.c_question);
    		 
         }   
            
		 if (LevelUnlocked > 25){
             if(lng == 0){	  
               tvPig.setText("Relax: Oink!");
             }	
             else{
               tvPig.setText("Релакс: Хрю!");
             }	
         } 
		 else{
        	 tvPig.setText(sleepText);
        	 imgPig.setImageResource(R.drawable.c_question);
         } 
		 
         if (LevelUnlocked > 35){
             if(lng == 0){	  
               tvMouse.setText("Cheese Lover");
             }	
             else{
               tvMouse.setText("Любитель Сыра");
             }	
         }  
		 else{
        	 tvMouse.setText(sleepText);
        	 imgMouse.setImageResource(R.drawable.c_question);
         } 
		 
         if (LevelUnlocked > 45){
             if(lng == 0){	  
               tvMorz.setText("Pinniped Dude");
               
               LinearLayout LayoutCatAl = (LinearLayout)findViewById(R.id.layoutCatAl);
               TextView tvCatAl = (TextView)findViewById(R.id.tvCatAl); 
          	    if(lng == 0){tvCatAl.setText("Hero: Cool Cat!");} 
            
             }	
             else{
               tvMorz.setText("Ластоногий Чувак");
             }	
         } 
		 else{
        	 tvMorz.setText(sleepText);
        	 imgMorz.setImageResource(R.drawable.c_question);
         }
           
           if (LevelUnlocked > 55){
               if(lng == 0){	  
              	 tvDonkey.setText("Not a simple Donkey");
               }	
               else{
              	 tvDonkey.setText("Не простой Ослик");
               }	
           }   
  		 else{
          	 tvDonkey.setText(sleepText);
          	 imgDonkey.setImageResource(R.drawable.c_question);
          }
           
           if (LevelUnlocked > 65){
               if(lng == 0){	  
              	 tvSuri.setText("Level with Super Piggy!");
               }	
               else{
              	 tvSuri.setText("Уровень с Супер Свинкой!");
               }	
           }   
  		 else{
          	 tvSuri.setText(sleepText);
          	 imgSuri.setImageResource(R.drawable.c_question);
          }
           
           if (LevelUnlocked > 75){
               if(lng == 0){	  
              	 tvLove.setText("Heart of the World");
               }	
               else{
              	 tvLove.setText("Сердце Мира");
               }	
           }   
  		 else{
          	 tvLove.setText(sleepText);
          	 imgLove.setImageResource(R.drawable.c_question);
          }
           
           if (LevelUnlocked > 85){
               if(lng == 0){	  
              	 tvCube.setText("It's only the beginning");
               }	
               else{
              	 tvCube.setText("Всё только начинается");
               }	
           }   
  		 else{
          	 tvCube.setText(sleepText);
          	 imgCube.setImageResource(R.drawable.c_question);
          }
           
           // Uses the same threshold of 5 that playgSecret checks.
           if (mSettings.contains("TrueEnding")) {
	          if(mSettings.getInt("TrueEnding", 0) >= 5){
		    	  TextView tvSl = (TextView)findViewById(R.id.tvSecret);  
		           if(lng == 0){	  
			                tvSl.setText("Story lost in time");
			      }	
			      else{	        	   
		             tvSl.setText("История, потерянная во времени");
		           }	
	          } 
           }  
           
         if (LevelUnlocked > 10){
             if(lng == 0){	  
   	                 TextViewLes1.setText("Late training");
             }	
             else{
                 TextViewLes1.setText("Запоздалое обучение");
             }	
             // Reset before each optional read, so a level with no saved record shows 0 and no
             // stars.
             record1 = 0;
		   	if (mSettings.contains("record1")) {
		   		record1 = mSettings.getInt("record1", 0);
		       	}	
		   	   if(lng == 0){	  
		   		TextViewT1.setText("The heyday of time\nHighscore: " + record1); 
		        }	
		        else{
		     		TextViewT1.setText("Расцвет времени\nВаш рекорд: " + record1); 
		        }	
         		 // Star 1 and the second (R) image light only while the record is below the top
         		 // threshold; at or above it, both switch to the ultra image. Example for level 1:
         		 // 20000 meets 500 and 15000 but not 130000, so both plain stars light, while
         		 // 130000 turns both ultra.
         		 if( (record1 >= ScoreTable[11]) & (record1 < ScoreTable[13]) ){imgStarT1.setImageResource(R.drawable.star1unlocked);}
         		 if( (record1 >= ScoreTable[12]) & (record1 < ScoreTable[13]) ){imgStarT1R.setImageResource(R.drawable.star1unlocked);}
         		 if( (record1 >= ScoreTable[13])  ){
         			 imgStarT1.setImageResource(R.drawable.star1ultra);
         			 imgStarT1R.setImageResource(R.drawable.star1ultra);
         			 }
             
         }
         else{
        	 TextViewT1.setText(sleepText);
         }      	 
	 
       if (LevelUnlocked > 20){
            record1 = 0;
          	if (mSettings.contains("record2")) {
          		record1 = mSettings.getInt("record2", 0);
              	}	
          	   if(lng == 0){	  
          		TextViewT2.setText("Cute aunty\nHighscore: " + record1);
               }	
               else{
            	TextViewT2.setText("Милая тетушка\nВаш рекорд: " + record1); 
               }	
         		 if( (record1 >= ScoreTable[21]) & (record1 < ScoreTable[23]) ){imgStarT2.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[22]) & (record1 < ScoreTable[23]) ){imgStarT2R.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[23]) ){
    			 imgStarT2.setImageResource(R.drawable.star1ultra);
    			 imgStarT2R.setImageResource(R.drawable.star1ultra);
    			 }
       }
       else{
    	   TextViewT2.setText(sleepText);
       }
 
     if (LevelUnlocked > 30){
          record1 = 0;
        	if (mSettings.contains("record3")) {
        		record1 = mSettings.getInt("record3", 0);
            	}	
        	   if(lng == 0){	  
        		TextViewT3.setText("The power of the piglet\nHighscore: " + record1);
             }	
             else{
          		TextViewT3.setText("Мощь пятачка\nВаш рекорд: " + record1); 
             }	
         		 if( (record1 >= ScoreTable[31]) & (record1 < ScoreTable[33]) ){imgStarT3.setImageResource(R.drawable.star1unlocked);}
     		 if( (record1 >= ScoreTable[32]) & (record1 < ScoreTable[33]) ){imgStarT3R.setImageResource(R.drawable.star1unlocked);}
     		 if( (record1 >= ScoreTable[33]) ){
     			imgStarT3.setImageResource(R.drawable.star1ultra);
     			imgStarT3R.setImageResource(R.drawable.star1ultra);
     			 }
     }
     else{
  	   TextViewT3.setText(sleepText);
     }
     
     if (LevelUnlocked > 30){
    	 
         record1 = 0;
        	if (mSettings.contains("record131")) {
        		record1 = mSettings.getInt("record131", 0);
            	}	
        	   if(lng == 0){	  
        		TextViewT3R.setText("Dashing fantasy\nHighscore: " + record1);
             }	
             else{
          		TextViewT3R.setText("Лихая фантазия\nВаш рекорд: " + record1); 
             }	
    		 // Index 131 follows the same scheme for entry T3R, with thresholds of 50000, 200000
    		 // and 850000.
    		 if( (record1 >= ScoreTable[131]) & (record1 < ScoreTable[133]) ){imgStarT3R3.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[132]) & (record1 < ScoreTable[133]) ){imgStarT3R4.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[133]) ){
    			 imgStarT3R3.setImageResource(R.drawable.star1ultra);
    			 imgStarT3R4.setImageResource(R.drawable.star1ultra);
    			 }
     }
     else{
  	   TextViewT3R.setText(sleepText);
     }

       if (LevelUnlocked > 40){
            record1 = 0;
          	if (mSettings.contains("record4")) {
          		record1 = mSettings.getInt("record4", 0);
              	}	
          	   if(lng == 0){	  
          		TextViewT4.setText("Cheese Thief\nHighscore: " + record1);
               }	
               else{
            	TextViewT4.setText("Сырный воришка\nВаш рекорд: " + record1); 
               }	
         		 if( (record1 >= ScoreTable[41]) & (record1 < ScoreTable[43]) ){imgStarT4.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[42]) & (record1 < ScoreTable[43]) ){imgStarT4R.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[43]) ){
    			 imgStarT4.setImageResource(R.drawable.star1ultra);
    			 imgStarT4R.setImageResource(R.drawable.star1ultra);
    			 }
       }
       else{
    	   TextViewT4.setText(sleepText);
       }   
     
     // Fragment #3 follows the same rule as playgS3. It opens once record4 reaches ScoreTable[42],
     // read again here whatever LevelUnlocked is.
     record1 = 0;
   	if (mSettings.contains("record4")) {
   		record1 = mSettings.getInt("record4", 0);
       	}
   	if( (record1>= ScoreTable[42]) ){
        recordS = 0;
      	if (mSettings.contains("recordS3")) {
      		recordS = mSettings.getInt("recordS3", 0);
          	}	
      	
      	   if(lng == 0){	  
      		TextViewS3.setText("Fragment #3\nHighscore: " + recordS); 
                }	
                else{
                	TextViewS3.setText("Фрагмент #3\nВаш рекорд: " + recordS); 	
                }	
    		 // Fragment stars use the same below-top rule with the 73x thresholds. Example: a
    		 // recordS3 of 25000 lights both plain stars, and 70000 makes both ultra.
    		 if( (recordS >= ScoreTable[731]) & (recordS < ScoreTable[733]) ){imgStarTS3.setImageResource(R.drawable.star1unlocked);}
    		 if( (recordS >= ScoreTable[732]) & (recordS < ScoreTable[733]) ){imgStarTS33.setImageResource(R.drawable.star1unlocked);}
    		 if( (recordS >= ScoreTable[733]) ){
    			 imgStarTS3.setImageResource(R.drawable.star1ultra);
    			 imgStarTS33.setImageResource(R.drawable.star1ultra);
    			 }
   	}
   	else{
    	   TextViewS3.setText(sleepText);
       }  
       if (LevelUnlocked > 50){
            record1 = 0;
          	if (mSettings.contains("record5")) {
          		record1 = mSettings.getInt("record5", 0);
              	}	
          	   if(lng == 0){	  
          		TextViewT5.setText("Ice conditions\nHighscore: " + record1);
               }	
               else{
            	TextViewT5.setText("Ледяные условия\nВаш рекорд: " + record1); 
               }	
         		 if( (record1 >= ScoreTable[51]) & (record1 < ScoreTable[53]) ){imgStarT5.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[52]) & (record1 < ScoreTable[53]) ){imgStarT5R.setImageResource(R.drawable.star1unlocked);}
    		 if( (record1 >= ScoreTable[53]) ){
    			 imgStarT5.setImageResource(R.drawable.star1ultra);
    			 imgStarT5R.setImageResource(R.drawable.star1ultra);
    			 }
       }
       else{
    	   TextViewT5.setText(sleepText);
       }
       // Fragment #2 mirrors playgS2: it opens once record5 reaches ScoreTable[52].
       record1 = 0;
     	if (mSettings.contains("record5")) {
     		record1 = mSettings.getInt("record5", 0);
         	}
      	if( (record1>= ScoreTable[52]) ){
           recordS = 0;
         	if (mSettings.contains("recordS2")) {
         		recordS = mSettings.getInt("recordS2", 0);
             	}	
         	
         	   if(lng == 0){	  
         		TextViewS2.setText("Fragment #2\nHighscore: " + recordS); 
                   }	
                   else{
                   	TextViewS2.setText("Фрагмент #2\nВаш рекорд: " + recordS); 	
                   }	
       		 if( (recordS >= ScoreTable[721]) & (recordS < ScoreTable[723]) ){imgStarTS2.setImageResource(R.drawable.star1unlocked);}
       		 if( (recordS >= ScoreTable[722]) & (recordS < ScoreTable[723]) ){imgStarTS22.setImageResource(R.drawable.star1unlocked);}
       		 if( (recordS >= ScoreTable[723]) ){
       			 imgStarTS2.setImageResource(R.drawable.star1ultra);
       			 imgStarTS22.setImageResource(R.drawable.star1ultra);
       			 }
      	}
      	else{
       	   TextViewS2.setText(sleepText);
          }
           
       if (LevelUnlocked > 60){
            record1 = 0;
         	if (mSettings.contains("record6")) {
         		record1 = mSettings.getInt("record6", 0);
             	}	
         	   if(lng == 0){	  
         		TextViewT6.setText("Rain of goodies\nHighscore: " + record1);
              }	
              else{
           	TextViewT6.setText("Дождик вкусностей\nВаш рекорд: " + record1); 
              }	
        		 if( (record1 >= ScoreTable[61]) & (record1 < ScoreTable[63]) ){imgStarT6.setImageResource(R.drawable.star1unlocked);}
   		 if( (record1 >= ScoreTable[62]) & (record1 < ScoreTable[63]) ){imgStarT6R.setImageResource(R.drawable.star1unlocked);}
   		 if( (record1 >= ScoreTable[63]) ){
   			 imgStarT6.setImageResource(R.drawable.star1ultra);
   			 imgStarT6R.setImageResource(R.drawable.star1ultra);
   			 }
       }
       else{
    	   TextViewT6.setText(sleepText);
       }
       
       if (LevelUnlocked > 70){
            record1 = 0;
         	if (mSettings.contains("record7")) {
         		record1 = mSettings.getInt("record7", 0);
             	}	
         	   if(lng == 0){	  
         		TextViewT7.setText("Road to the clouds\nHighscore: " + record1);
              }	
              else{
           	TextViewT7.setText("Дорога к облакам\nВаш рекорд: " + record1); 
              }	
        		 if( (record1 >= ScoreTable[71]) & (record1 < ScoreTable[73]) ){imgStarT7.setImageResource(R.drawable.star1unlocked);}
   		 if( (record1 >= ScoreTable[72]) & (record1 < ScoreTable[73]) ){imgStarT7R.setImageResource(R.drawable.star1unlocked);}
   		 if( (record1 >= ScoreTable[73]) ){
   			 imgStarT7.setImageResource(R.drawable.star1ultra);
   			 imgStarT7R.setImageResource(R.drawable.star1ultra);
   			 }
       }
       else{
    	   TextViewT7.setText(sleepText);
       }
       // Fragment #1 mirrors playgS1: it opens once record7 reaches ScoreTable[72].
       record1 = 0;
     	if (mSettings.contains("record7")) {
     		record1 = mSettings.getInt("record7", 0);
         	}
     	if( (record1>= ScoreTable[72]) ){
          recordS = 0;
        	if (mSettings.contains("recordS1")) {
        		recordS = mSettings.getInt("recordS1", 0);
            	}	
        	
        	   if(lng == 0){	  
        		TextViewS1.setText("Fragment #1\nHighscore: " + recordS); 
                  }	
                  else{
                  	TextViewS1.setText("Фрагмент #1\nВаш рекорд: " + recordS); 	
                  }	
      		 if( (recordS >= ScoreTable[711]) & (recordS < ScoreTable[713]) ){imgStarTS1.setImageResource(R.drawable.star1unlocked);}
      		 if( (recordS >= ScoreTable[712]) & (recordS < ScoreTable[713]) ){imgStarTS11.setImageResource(R.drawable.star1unlocked);}
      		 if( (recordS >= ScoreTable[713]) ){
      			 imgStarTS1.setImageResource(R.drawable.star1ultra);
      			 imgStarTS11.setImageResource(R.drawable.star1ultra);
      			 }
     	}
     	else{
      	   TextViewS1.setText(sleepText);
         } 
       if (LevelUnlocked > 80){
            record1 = 0;
         	if (mSettings.contains("record8")) {
         		record1 = mSettings.getInt("record8", 0);
             	}	
         	   if(lng == 0){	  
         		TextViewT8.setText("Grand Finale\nHighscore: " + record1);
              }	
              else{
           	TextViewT8.setText("Grand Finale\nВаш рекорд: " + record1); 
              }	
        		 // Reaching the first star of level 8 unlocks challenge 202 and saves it once. At or
        		 // above ScoreTable[83] the ultra star below replaces this one.
        		 if( (record1 >= ScoreTable[81]) ){imgStarT8.setImageResource(R.drawable.star1unlocked);
        		 // The flag and the key are written before the challenge entries below, so 2X
        		 // shows as open in this same pass, and playg2TX accepts it right away.
        		 if(UnlockS[202] != 1){UnlockS[202] = 1;SharedPreferences.Editor editor = mSettings.edit();
      	    	editor.putInt("Unlock_202", 1);
     	    	editor.commit();}
        		 }
   		 if( (record1 >= ScoreTable[82]) & (record1 < ScoreTable[83]) ){imgStarT8R.setImageResource(R.drawable.star1unlocked);}
   		 if( (record1 >= ScoreTable[83]) ){
   			 imgStarT8.setImageResource(R.drawable.star1ultra);
   			 imgStarT8R.setImageResource(R.drawable.star1ultra);
   			 }
       }
       else{
    	   TextViewT8.setText(sleepText);
       }
       
       // Title shown on challenge entries whose UnlockS flag is not 1.
       String hiddenText = "Challenge @#$%^&";
       if(lng == 0){hiddenText = "Challenge @#$%^&";}	
       else{hiddenText = "Испытание спрятано!";}	
       
        // The first challenge shows its record unconditionally.
        record1 = 0;
     	if (mSettings.contains("record801")) {
     		record1 = mSettings.getInt("record801", 0);
         	}	
     	   if(lng == 0){	  
     		TextViewT1X.setText("Potato Challenge\nHighscore: " + record1);
          }	
          else{
       	TextViewT1X.setText("Испытание Торта\nВаш рекорд: " + record1); 
          }	
    		 // Example: a record801 of 130000 meets 80000 and 120000 but not 160000, so both plain
    		 // stars light.
    		 if( (record1 >= ScoreTable[811]) & (record1 < ScoreTable[813]) ){imgStarT1X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[812]) & (record1 < ScoreTable[813]) ){imgStarT1XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[813]) ){
			 imgStarT1X.setImageResource(R.drawable.star1ultra);
			 imgStarT1XR.setImageResource(R.drawable.star1ultra);
			 }
    	 
   	if(UnlockS[202] == 1){

         record1 = 0;
       	if (mSettings.contains("record802")) {
       		record1 = mSettings.getInt("record802", 0);
           }	
       	   if(lng == 0){	  
       		TextViewT2X.setText("Biscuit Challenge\nHighscore: " + record1);
            }	
            else{
         	TextViewT2X.setText("Испытание Печеньки\nВаш рекорд: " + record1); 
            }	
      		 if( (record1 >= ScoreTable[821]) & (record1 < ScoreTable[823]) ){imgStarT2X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[822]) & (record1 < ScoreTable[823]) ){imgStarT2XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[823]) ){
			 imgStarT2X.setImageResource(R.drawable.star1ultra);
			 imgStarT2XR.setImageResource(R.drawable.star1ultra);
			 }
  
   	}
   	else{
        TextViewT2X.setText(hiddenText);
    }
   	
   	// Flags 203, 204 and 205 take their values only from the preferences loaded near the top of
   	// onResume.
   	if(UnlockS[203] == 1){

         record1 = 0;
       	if (mSettings.contains("record803")) {
       		record1 = mSettings.getInt("record803", 0);
           }	
       	   if(lng == 0){	  
       		TextViewT3X.setText("Bagel Challenge\nHighscore: " + record1);
            }	
            else{
         	TextViewT3X.setText("Испытание Бублика\nВаш рекорд: " + record1); 
            }	
      		 if( (record1 >= ScoreTable[831]) & (record1 < ScoreTable[833]) ){imgStarT3X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[832]) & (record1 < ScoreTable[833]) ){imgStarT3XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[833]) ){
			 imgStarT3X.setImageResource(R.drawable.star1ultra);
			 imgStarT3XR.setImageResource(R.drawable.star1ultra);
			 }
  
   	}
   	else{
        TextViewT3X.setText(hiddenText);
    }
   	
   	if(UnlockS[204] == 1){

         record1 = 0;
       	if (mSettings.contains("record804")) {
       		record1 = mSettings.getInt("record804", 0);
           }	
       	   if(lng == 0){	  
       		TextViewT4X.setText("Cake Challenge\nHighscore: " + record1);
            }	
            else{
         	TextViewT4X.setText("Испытание Пирожного\nВаш рекорд: " + record1); 
            }	
      		 if( (record1 >= ScoreTable[841]) & (record1 < ScoreTable[843]) ){imgStarT4X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[842]) & (record1 < ScoreTable[843]) ){imgStarT4XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[843]) ){
			 imgStarT4X.setImageResource(R.drawable.star1ultra);
			 imgStarT4XR.setImageResource(R.drawable.star1ultra);
			 }
  
   	}
   	else{
        TextViewT4X.setText(hiddenText);
    }
   	
   	if(UnlockS[205] == 1){

         record1 = 0;
       	if (mSettings.contains("record805")) {
       		record1 = mSettings.getInt("record805", 0);
           }	
       	   if(lng == 0){	  
       		TextViewT5X.setText("Bun Challenge\nHighscore: " + record1);
            }	
            else{
         	TextViewT5X.setText("Испытание Булочки\nВаш рекорд: " + record1); 
            }	
      		 if( (record1 >= ScoreTable[851]) & (record1 < ScoreTable[853]) ){imgStarT5X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[852]) & (record1 < ScoreTable[853]) ){imgStarT5XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[853]) ){
			 imgStarT5X.setImageResource(R.drawable.star1ultra);
			 imgStarT5XR.setImageResource(R.drawable.star1ultra);
			 }
  
   	}
   	else{
        TextViewT5X.setText(hiddenText);
    }
   	
    // Any earlier connection is closed before a new one opens. db stays open after onResume for
    // the mode and favorites handlers.
    if (db != null) {db.close();}
    db = new DB(this);
    db.open();
 	Cursor cursorSecrets;
 	cursorSecrets = db.getAllDataSecretCount();
   	// 16 secrets in total; the cursor holds the ones still hidden
   	int secretsFound = 16 - cursorSecrets.getCount();
   	// Example: 8 hidden secrets give 8 found and unlock 206, while 9 hidden give 7 and do not.
   	cursorSecrets.close();

     // This screen only ever writes 1 to the flag, so finding fewer secrets later does not lock
     // the challenge again.
     if( (secretsFound >= 8) & (UnlockS[206] == 0) ){
	    	UnlockS[206] = 1;
	    	SharedPreferences.Editor editor = mSettings.edit();
	    	editor.putInt("Unlock_206", 1);
	    	editor.commit();
     }
   	if(UnlockS[206] == 1){

         record1 = 0;
       	if (mSettings.contains("record806")) {
       		record1 = mSettings.getInt("record806", 0);
           }	
       	   if(lng == 0){	  
       		TextViewT6X.setText("Pie Challenge\nHighscore: " + record1);
            }	
            else{
         	TextViewT6X.setText("Испытание Пирога\nВаш рекорд: " + record1); 
            }	
      		 if( (record1 >= ScoreTable[861]) & (record1 < ScoreTable[863]) ){imgStarT6X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[862]) & (record1 < ScoreTable[863]) ){imgStarT6XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[863]) ){
			 imgStarT6X.setImageResource(R.drawable.star1ultra);
			 imgStarT6XR.setImageResource(R.drawable.star1ultra);
			 }
  
   	}
   	else{
        TextViewT6X.setText(hiddenText);
    }
   	
   	// The last challenge unlocks once all five earlier ones (202..206) are set. Like 206, it
   	// updates the array immediately.
   	if( (UnlockS[202]+UnlockS[203]+UnlockS[204]+UnlockS[205]+UnlockS[206] == 5) & (UnlockS[207] != 1) ){
    	UnlockS[207] = 1;
    	SharedPreferences.Editor editor = mSettings.edit();
    	editor.putInt("Unlock_207", 1);
    	editor.commit();
 	}
   	
   	if(UnlockS[207] == 1){

         record1 = 0;
       	if (mSettings.contains("record807")) {
       		record1 = mSettings.getInt("record807", 0);
           }	
       	   if(lng == 0){	  
       		TextViewT7X.setText("Pizza Challenge\nHighscore: " + record1);
            }	
            else{
         	TextViewT7X.setText("Испытание Пиццы\nВаш рекорд: " + record1); 
            }	
      		 if( (record1 >= ScoreTable[871]) & (record1 < ScoreTable[873]) ){imgStarT7X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[872]) & (record1 < ScoreTable[873]) ){imgStarT7XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[873]) ){
			 imgStarT7X.setImageResource(R.drawable.star1ultra);
			 imgStarT7XR.setImageResource(R.drawable.star1ultra);
			 }

   	}
   	else{
        TextViewT7X.setText(hiddenText);
    }
   	
   	// The arcade entry reads record808 and rates it against 881..883 behind the LevelUnlocked > 10
   	// gate.
   	if (LevelUnlocked > 10){
        record1 = 0;
      	if (mSettings.contains("record808")) {
      		record1 = mSettings.getInt("record808", 0);
          	}	
      	   if(lng == 0){	  
      		TextViewT8X.setText("Arcade Mode\nHighscore: " + record1);
           }	
           else{
        	    TextViewT8X.setText("Аркадный Режим\nРекорд Героя: " + record1);  
           }	
      		 if( (record1 >= ScoreTable[881]) & (record1 < ScoreTable[883]) ){imgStarT8X.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[882]) & (record1 < ScoreTable[883]) ){imgStarT8XR.setImageResource(R.drawable.star1unlocked);}
		 if( (record1 >= ScoreTable[883]) ){
			 imgStarT8X.setImageResource(R.drawable.star1ultra);
			 imgStarT8XR.setImageResource(R.drawable.star1ultra);
			 }
      	
       }
       else{
    	   TextViewT8X.setText(sleepText);
       }
   	
// These exact LevelUnlocked values replace some labels set above with "start the game" texts.
// Example: at 15, the T1 highscore label becomes the start text.
if (LevelUnlocked <= 10){
    TextView tvCat = (TextView)findViewById(R.id.tvCat);
	 if(lng == 0){tvCat.setText("Start the Game!");} 
     else{tvCat.setText("Начать Игру!");}
}

if (LevelUnlocked > 10){
	  TextView tvCat = (TextView)findViewById(R.id.tvCat);
	if(lng == 0){tvCat.setText("Relax: Kitten");} 
    else{tvCat.setText("Релакс: Котейка");}
}

if (LevelUnlocked == 15){
    if(lng == 0){TextViewT1.setText("The heyday of time\nStart the Game!");}
    else{TextViewT1.setText("Расцвет времени\nНачать игру!");}
}

if ((LevelUnlocked == 15) |(LevelUnlocked == 20)){		
    if(lng == 0){	  
 	    TextViewLes1.setText("Late training\nStart the Game!");
    }	
    else{
 	    TextViewLes1.setText("Запоздалое обучение\nНачать игру!");
    }	
}  

if (LevelUnlocked == 20){	
    if(lng == 0){	  
 	    tvDog.setText("Start the Game!");
    }	
    else{
    	 tvDog.setText("Начать Игру!");
    }	
}  
			    
			    // Restored last because the empty-journal checks below need the saved mode,
			    // favorites switch and gender. db is already open from above.
			    if (mSettings.contains("LoveOption")) {
			        LoveOption = mSettings.getInt("LoveOption", 0);
			      }
			    if (mSettings.contains("ModeOption")) {
			        ModeOption = mSettings.getInt("ModeOption", 0);
			      }
			    if (mSettings.contains("gender")) {
			        gender = mSettings.getInt("gender", 0);
			      }

		    // These cursors only give counts and are closed once counted.
		    Cursor cursor, cursorW, cursorD, cursorH, cursorLW, cursorLDr, cursorLHd, cursorLM, cursorLove;

		    // Here gFlagWin through gFlagWinM flag empty journals for modes 1 to 4, and gFlagW
		    // through gFlagWM flag empty favorites for modes 0 to 4. They query the same tables as
		    // onButtonMode and onButtonLove.
		    cursor = db.getAllDataGameWin(gender);
			int gFlagWin = 0;
			if (cursor.getCount() == 0){gFlagWin = 1;}
		    cursorW = db.getAllDataGameDream(gender);
			int gFlagWinD = 0;
			if (cursorW.getCount() == 0){gFlagWinD = 1;}
		    
		    cursorD = db.getAllDataGameHead(gender);
			int gFlagWinH = 0;
			if (cursorD.getCount() == 0){gFlagWinH = 1;}
			
		    cursorH = db.getAllDataGameMotive(gender);
			int gFlagWinM = 0;
			if (cursorH.getCount() == 0){gFlagWinM = 1;}
			
			
			
		    cursorLove = db.getAllDataGameL(gender);
			int gFlagW = 0;
			if (cursorLove.getCount() == 0){gFlagW = 1;}
		    
		    cursorLW = db.getAllDataGameWinL(gender);
			int gFlagWW = 0;
			if (cursorLW.getCount() == 0){gFlagWW = 1;}
		    
		    cursorLDr = db.getAllDataGameDreamL(gender);
			int gFlagWD = 0;
			if (cursorLDr.getCount() == 0){gFlagWD = 1;}
		    
		    cursorLHd = db.getAllDataGameHeadL(gender);
			int gFlagWH = 0;
			if (cursorLHd.getCount() == 0){gFlagWH = 1;}
			
		    cursorLM = db.getAllDataGameMotiveL(gender);
			int gFlagWM = 0;
			if (cursorLM.getCount() == 0){gFlagWM = 1;}
			cursor.close(); cursorW.close(); cursorD.close(); cursorH.close(); cursorLove.close();
			cursorLW.close(); cursorLDr.close(); cursorLHd.close(); cursorLM.close();
	        
		    // "only favorites" is switched off when the current mode has no favorites
		    int loveReset = 0;
	     // Example: a stored LoveOption of 1 with ModeOption 2 and no favorite dreams resets
	     // LoveOption to 0 and commits it, so the favorites button is drawn as off below.
	     if( (gFlagW == 1)&(ModeOption == 0)&(LoveOption == 1) ){LoveOption = 0;loveReset = 1;}   
	     if( (gFlagWW == 1)& (ModeOption == 1)&(LoveOption == 1) ){LoveOption = 0;loveReset = 1;}   
	     if( (gFlagWD == 1)&(ModeOption == 2)&(LoveOption == 1) ){LoveOption = 0;loveReset = 1;}   
	     if( (gFlagWH == 1)& (ModeOption == 3)&(LoveOption == 1) ){LoveOption = 0;loveReset = 1;}   
	     if( (gFlagWM == 1)&(ModeOption == 4)&(LoveOption == 1) ){LoveOption = 0;loveReset = 1;}   
	     if(loveReset == 1){
		      SharedPreferences.Editor editor = mSettings.edit();
              editor.putInt("LoveOption", LoveOption);
              editor.commit();
	     }
		    
	 		 // Same empty-journal check as onButtonMode. onResume only raises CountFlag;
	 		 // onButtonMode is where it is cleared.
	 		 if( (gFlagWin == 1)& (ModeOption == 1) ){
 	        	if(tip != null){tip.cancel();}
 	            tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Победы в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
 	            if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Victory to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
 	            tipShow();
 	        	CountFlag = 1;
 		    }
 	        if( (gFlagWinD == 1)& (ModeOption == 2) ){
 	        	if(tip != null){tip.cancel();}
 	        	tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Мечты в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
 	        	if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Dreams to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
 	        	tipShow();
 	        	CountFlag = 2;
 		    }
 	        if( (gFlagWinH == 1)& (ModeOption == 3) ){
 	        	if(tip != null){tip.cancel();}
 	        	tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Чушни в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
 	        	if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Nonsense to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
 	        	tipShow();
 	        	CountFlag = 3;
 		    }
 	        if( (gFlagWinM == 1)& (ModeOption == 4) ){
 	        	if(tip != null){tip.cancel();}
 	        	tip = Toast.makeText(this, "Вы не добавили ни одной небольшой Мудрости в Журнал! (не больше 90 символов, отмечается кругом)", Toast.LENGTH_LONG);
 	        	if(lng == 0){tip = Toast.makeText(this, "You have not added a single small Wisdom to the Journal! (no more than 90 characters, marked with a circle)", Toast.LENGTH_LONG);}
 	        	tipShow();
 	        	CountFlag = 4;
 		    }
	        // The button follows the restored or reset LoveOption.
	        Button buttonLove = (Button)findViewById(R.id.onButtonLove);
	        if(LoveOption == 1){
	        	buttonLove.setBackgroundResource(R.drawable.round_shape_vote);
	        	}
	            if(LoveOption == 0){
	            	buttonLove.setBackgroundResource(R.drawable.round_shape_ac);
	        	}  
	        
	        // Same labels and overwrite order as in onButtonMode.
	        Button buttonMode = (Button)findViewById(R.id.onButtonMode);
	             if(ModeOption == 1){buttonMode.setText("Игра с победами!");
	                     }
	             if(ModeOption == 0){buttonMode.setText("Игра с добрыми словами!");
	                     }
	             if(ModeOption == 2){buttonMode.setText("Игра с мечтами!");
	                     }
	             if(ModeOption == 3){buttonMode.setText("Игра с чушней!");
	                     }
	             if(ModeOption == 4){buttonMode.setText("Игра & Мудрости");
	                     }
	             
	                if(lng==0){
	             if(ModeOption == 1){buttonMode.setText("Game & Victories");
	                     }
	             if(ModeOption == 0){buttonMode.setText("Game & Warm Words");
	                     }
	             if(ModeOption == 2){buttonMode.setText("Game & Dreams");
	                     }
	             if(ModeOption == 3){buttonMode.setText("Game & Nonsense");
	                     }
	             if(ModeOption == 4){buttonMode.setText("Game & Wisdom");
	                     }
	             }
	             
	     // Unlike onButtonMode, this path also sets the button's text in both languages.
	     if(ModeOption == 3){
	         Button buttonLol = (Button)findViewById(R.id.onButtonLol);
	         buttonLol.setVisibility(View.VISIBLE);
	         buttonLol.setText("Журнал Чепухи!");
	         if(lng == 0){buttonLol.setText("Nonsense Journal!");}
	     }
	     if(ModeOption != 3){
	         Button buttonLol = (Button)findViewById(R.id.onButtonLol);
	         buttonLol.setVisibility(View.GONE);
	     }
	      
      }
	
}
