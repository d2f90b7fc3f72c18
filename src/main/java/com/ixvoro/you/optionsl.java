/*
 * Configuration screen for four alarm slots. Each slot holds a message type code (0–11), a sound
 * choice (0–2), an active state, a prompt text and a target value, all kept in parallel numbered
 * fields and in the "mysettings" preferences. budNumber picks the slot that every button handler
 * writes to. Switching slot reloads the preferences and clicks the stored choices again so the
 * highlights match. A one-time alarm runs from the time picker through onTimeSetListener to
 * setAlarm; a periodic one is scheduled from the interval list click, and cancelA removes either.
 * onResume opens the DB, restores the fields, starts the star animation and the background music,
 * and onPause tears them down.
 */
package com.ixvoro.you;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class optionsl extends Activity {
	
	/**
	 * Slot 1 state. AlarmT1 is the message type code written by the type handlers (0 plain up to
	 * 11 favourite mix). SoundT1 is 0, 1 or 2, set by onButtonSoundA, L and W; its default 2
	 * matches the button labelled "None" in English. Activ1 is 0 when off, 1 after setAlarm and 2
	 * after a periodic choice.
	 */
	int AlarmT1=0, SoundT1=2;
	String TimeA1="";
	int Activ1=0;

	/**
	 * Slot 2, same meaning as the slot 1 fields above.
	 */
	int AlarmT2=0, SoundT2=2;
	String TimeA2="";
	int Activ2=0;
	
	/**
	 * Slot 3, same meaning as the slot 1 fields.
	 */
	int AlarmT3=0, SoundT3=2;
	String TimeA3="";
	int Activ3=0;
	
	/**
	 * Slot 4, same meaning as the slot 1 fields.
	 */
	int AlarmT4=0, SoundT4=2;
	String TimeA4="";
	int Activ4=0;
	
	/**
	 * The meaning of each target depends on the alarm kind. setAlarm stores an absolute trigger
	 * time in epoch milliseconds, while the list click stores the repeat interval in milliseconds
	 * (herz), for example 3600000 for hourly.
	 */
	long Target1=0, Target2=0, Target3=0, Target4=0;
	/**
	 * Valid range is 1–4. Every per-slot branch tests 1 to 4 one by one, so any other value would
	 * leave all slots untouched.
	 */
	int budNumber=1; // номер будильника
	/**
	 * Each flag starts at 0 and is set to 1 after its hint toast is shown. Love1 guards the hint
	 * from the plain categories and Love2 the one from the favourite categories. They are not
	 * persisted, so each hint shows at most once per activity instance.
	 */
	int Love1=0, Love2=0;
	
	/**
	 * 1 when the default locale language is "ru", else 0. At 0 the English texts are used
	 * throughout.
	 */
	int lng=0;
	
	Button onButtonComplement, onButtonLoveC; // обычная с любимых, победы, любовные победы, мечты, любовные мечты, безумства, любовные безумства, мотивационные, аффирмации.
	Button onButtonWin, onButtonLoveW;
	Button onButtonDreams, onButtonDreamsL;
	Button onButtonCrazy, onButtonCrazyL;
	Button onButtonMotive, onButtonMotiveL;
	Button onButtonMix, onButtonMixL;
	/**
	 * The one toast on screen. Each new message cancels the previous one before replacing it, so
	 * hints never queue up.
	 */
	Toast tip;
	/**
	 * Result of the most recent category query made by a type handler. zeroButtons closes it.
	 */
	Cursor cursor;
	/**
	 * Parity switch for the background music. imageButtonSound plays when it is odd and stops when
	 * it is even, then adds one. The value is stored under "soundB".
	 */
	int soundB;
	/**
	 * Index of the background image, 0–5. It is read from "styleB" in onResume and cycled by
	 * imageButtonStyle.
	 */
	int styleB;
	int ButtonNumber=0;
	/**
	 * Resume counter stored under "startTimesO". The intro toast shows while it is at most 2.
	 */
	int startTimesO;
	/**
	 * Passed to getAllDataMainLove; loaded from "gender" when that key exists, else it stays 1.
	 */
	int gender=1;
	
	private Timer starsTimer; // для движения двуx звезд
	/**
	 * Set to 1 by onResume just before its simulated sound click. imageButtonSound then skips
	 * saving soundB, and resets the flag to 0 so that real clicks are saved.
	 */
	int SoundX=0;
	/**
	 * MoveIt counts the 100 ms star timer ticks. MoveDir alternates between 0 and 1 to choose
	 * which of the two star views animates next.
	 */
	int MoveIt = 0, MoveDir=0;
	/**
	 * Supplies the track: music_random1 picks one and special_m1 holds its resource id for
	 * MediaPlayer.create.
	 */
	special_f music_back;
	MediaPlayer BackPlayer;
	TextView textAlarmPrompt;
	TimePickerDialog timePickerDialog;  
	int many=0;
	/**
	 * 1 while the interval list replaces the form. onBackPressed then restores the form instead of
	 * leaving the screen.
	 */
	int listStart=0;  
    /**
     * Repeat interval in milliseconds chosen from the list. It is passed to setRepeating and
     * stored as the slot's target.
     */
    int herz;
    private SharedPreferences mSettings;
    DB db;
    
    /**
     * Base of the per-slot request code RQS_1+budNumber+136, which gives 138 for slot 1 up to 141
     * for slot 4. Scheduling and cancelling must build the same code for the same slot.
     */
    static final int RQS_1 = 1;

  /**
   * Wraps the base context before it is attached, so the calligraphy library's font handling
   * applies to every view this activity inflates.
   */
  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }    
    
	/**
	 * Returns to MainActivity. When the memory class is above 60 MB it fades out and finishes
	 * normally. On smaller devices it calls onPause itself to release the player, the timer and
	 * the DB, then ends the whole process with System.exit(0).
	 */
	public void onButtonBack(View view) {
		  Intent intent = new Intent(this, MainActivity.class);
		  startActivity(intent);
		  ActivityManager mam=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
		  int memory=mam.getMemoryClass();
		  if (memory>60) {
			  overridePendingTransition(R.anim.fadein,R.anim.fadeout);
			  finish();
				} else {
				//Для слабых устройств
				   onPause();
				System.exit(0); 
				}
	  }  
	
	/**
	 * Puts all twelve type buttons back to the unselected shape. Each type handler first stores
	 * its code and then calls this before highlighting its own button, so exactly one button ends
	 * up marked.
	 */
	public void zeroButtons(){
		onButtonComplement.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonLoveC.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonWin.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonLoveW.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonDreams.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonDreamsL.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonCrazy.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonCrazyL.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonMotive.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonMotiveL.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonMix.setBackgroundResource(R.drawable.round_shape_ac);
		onButtonMixL.setBackgroundResource(R.drawable.round_shape_ac);	
		// Each type's check ends here (a refused one through onButtonComplement), so its cursor
		// is done with.
		if (cursor!=null) cursor.close();
	}
	
	/**
	 * Shown when a category query returns no rows; the caller then falls back to type 0.
	 */
	public void failChange(){
		if (tip != null){tip.cancel();}
		 tip = Toast.makeText(this, "В журнале недостаточно записей нужной длины (не более 200 символов);", Toast.LENGTH_LONG);
		 tipShow();       
	}	
	
	/**
	 * First-time hint after a non-favourite category is accepted, pointing at the heart button
	 * next to it.
	 */
	public void Change2Love(){
		if (tip != null){tip.cancel();}
		 tip = Toast.makeText(this, "Нажмите на сердечко рядышком, если хотите выбрать только Любимые сообщения из журнала.", Toast.LENGTH_LONG);
		 tipShow();       
	}	
	
	/**
	 * First-time confirmation that a favourites-only category was accepted.
	 */
	public void LoveMaker(){
		if (tip != null){tip.cancel();}
		 tip = Toast.makeText(this, "Вы выбрали Любимые сообщения из журнала.", Toast.LENGTH_LONG);
	 	 tipShow();     
	}	

	/**
	 * Type 0 makes no database check, so it can always be chosen. Every other handler clicks it as
	 * the fallback when its query is empty, and through zeroButtons it closes the cursor that was
	 * refused.
	 */
	public void onButtonComplement(View view) {
		if (budNumber==1) {AlarmT1=0;}  //обычные с Главной
		if (budNumber==2) {AlarmT2=0;}
		if (budNumber==3) {AlarmT3=0;}
		if (budNumber==4) {AlarmT4=0;}
		zeroButtons();
		onButtonComplement.setBackgroundResource(R.drawable.round_shape_vote);
	  }
	public void onButtonLoveC(View view) {
		// Type 1 is accepted only if the query has rows. For example, with no favourites getCount
		// is 0: the toast shows, onButtonComplement runs, and the slot's code becomes 0 instead of
		// 1.
		cursor=db.getAllDataMainLove(gender); // только любимые с Главной.
		if (cursor.getCount()!=0){
			if (Love2 == 0) LoveMaker();
			Love2 = 1;			
			if (budNumber==1) {AlarmT1=1;}  //для Любимых с Главной
			if (budNumber==2) {AlarmT2=1;}
			if (budNumber==3) {AlarmT3=1;}
			if (budNumber==4) {AlarmT4=1;}
			zeroButtons();
			onButtonLoveC.setBackgroundResource(R.drawable.round_shape_vote);	
		} else {failChange();onButtonComplement.performClick();}	
	  }
	/**
	 * Type 2, guarded the same way by getAllDataMainWin. It uses the Love1 hint because it is a
	 * non-favourite category.
	 */
	public void onButtonWin(View view) {
        cursor = db.getAllDataMainWin();
		if (cursor.getCount()!=0){
			if (Love1 == 0) Change2Love();
			Love1 = 1;
			if (budNumber==1) {AlarmT1=2;}  //обычные с Любимых
			if (budNumber==2) {AlarmT2=2;}
			if (budNumber==3) {AlarmT3=2;}
			if (budNumber==4) {AlarmT4=2;}
			zeroButtons();			
			onButtonWin.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}
	  }	
	/**
	 * Type 3, favourites among the victories. An empty getAllDataWinLove result falls back to type
	 * 0.
	 */
	public void onButtonLoveW(View view) {
		cursor=db.getAllDataWinLove(); // только любимые с Любимых.
		if (cursor.getCount()!=0){
			if (Love2 == 0) LoveMaker();
			Love2 = 1;			
			if (budNumber==1) {AlarmT1=3;}  //для Любимых с Любимых
			if (budNumber==2) {AlarmT2=3;}
			if (budNumber==3) {AlarmT3=3;}
			if (budNumber==4) {AlarmT4=3;}
			zeroButtons();			
			onButtonLoveW.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}		
	  }
	/**
	 * Type 4, guarded by getAllDataMainDreams. It uses the Love1 hint.
	 */
	public void onButtonDreams(View view) {
		cursor=db.getAllDataMainDreams(); // Мечты с Главной.
		if (cursor.getCount()!=0){
			if (Love1 == 0) Change2Love();
			Love1 = 1;			
			if (budNumber==1) {AlarmT1=4;}  //обычные мечты
			if (budNumber==2) {AlarmT2=4;}
			if (budNumber==3) {AlarmT3=4;}
			if (budNumber==4) {AlarmT4=4;}
			zeroButtons();
			onButtonDreams.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}			
	  }	
	/**
	 * Type 5, favourite dreams, guarded by getAllDataDreamsLove. It uses the Love2 hint.
	 */
	public void onButtonDreamsL(View view) {
		cursor=db.getAllDataDreamsLove(); // Мечты из Любимых.
		if (cursor.getCount()!=0){
			if (Love2 == 0) LoveMaker();
			Love2 = 1;			
			if (budNumber==1) {AlarmT1=5;}  //Любимые мечты
			if (budNumber==2) {AlarmT2=5;}
			if (budNumber==3) {AlarmT3=5;}
			if (budNumber==4) {AlarmT4=5;}
			zeroButtons();
			onButtonDreamsL.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}		
	  }
	/**
	 * Type 6, guarded by getAllDataMainCrazy. It uses the Love1 hint.
	 */
	public void onButtonCrazy(View view) {
		cursor=db.getAllDataMainCrazy(); // Безумства с Главной.
		if (cursor.getCount()!=0){
			if (Love1 == 0) Change2Love();
			Love1 = 1;			
			if (budNumber==1) {AlarmT1=6;}  //обычные безумства
			if (budNumber==2) {AlarmT2=6;}
			if (budNumber==3) {AlarmT3=6;}
			if (budNumber==4) {AlarmT4=6;}
			zeroButtons();
			onButtonCrazy.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}	
	  }		
	/**
	 * Type 7, favourite entries of that category, guarded by getAllDataCrazyLove. It uses the
	 * Love2 hint.
	 */
	public void onButtonCrazyL(View view) {
		cursor=db.getAllDataCrazyLove(); // Безумства из Любимых.
		if (cursor.getCount()!=0){
			if (Love2 == 0) LoveMaker();
			Love2 = 1;			
			if (budNumber==1) {AlarmT1=7;}  //Любимые безумства
			if (budNumber==2) {AlarmT2=7;}
			if (budNumber==3) {AlarmT3=7;}
			if (budNumber==4) {AlarmT4=7;}
			zeroButtons();
			onButtonCrazyL.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}	
	  }		
	/**
	 * Type 8, guarded by getAllDataMainMotive. It uses the Love1 hint.
	 */
	public void onButtonMotive(View view) {
		cursor=db.getAllDataMainMotive(); // Верные Наставления с Главной.
		if (cursor.getCount()!=0){
			if (Love1 == 0) Change2Love();
			Love1 = 1;			
			if (budNumber==1) {AlarmT1=8;}  //обычные Наставления
			if (budNumber==2) {AlarmT2=8;}
			if (budNumber==3) {AlarmT3=8;}
			if (budNumber==4) {AlarmT4=8;}
			zeroButtons();
			onButtonMotive.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}	
	  }			
	/**
	 * Type 9, favourite entries, guarded by getAllDataMotiveLove. It uses the Love2 hint.
	 */
	public void onButtonMotiveL(View view) {
		cursor=db.getAllDataMotiveLove(); // Верные Наставления из Любимых.
		if (cursor.getCount()!=0){
			if (Love2 == 0) LoveMaker();
			Love2 = 1;			
			if (budNumber==1) {AlarmT1=9;}  //Любимые Наставления
			if (budNumber==2) {AlarmT2=9;}
			if (budNumber==3) {AlarmT3=9;}
			if (budNumber==4) {AlarmT4=9;}
			zeroButtons();
			onButtonMotiveL.setBackgroundResource(R.drawable.round_shape_vote);
		} else {failChange();onButtonComplement.performClick();}	
	  }	
	/**
	 * Type 10 has no database query, so like type 0 it is always accepted. The cursor field is
	 * left as it was, and zeroButtons closes that one again.
	 */
	public void onButtonMix(View view) {
		if (Love1 == 0) Change2Love();
		Love1 = 1;			
		if (budNumber==1) {AlarmT1=10;}  // МИКС
		if (budNumber==2) {AlarmT2=10;}
		if (budNumber==3) {AlarmT3=10;}
		if (budNumber==4) {AlarmT4=10;}
		zeroButtons();
		onButtonMix.setBackgroundResource(R.drawable.round_shape_vote);
	  }
	public void onButtonMixL(View view) {
		// The favourites query runs, but its count is not tested here, so type 11 is set whether
		// or not rows exist. The cursor opened here is closed in zeroButtons.
		cursor=db.getAllDataMainLove(gender); // только любимые с Главной.
		if (Love2 == 0) LoveMaker();
		Love2 = 1;			
		if (budNumber==1) {AlarmT1=11;}  //Любимый МИКС
		if (budNumber==2) {AlarmT2=11;}
		if (budNumber==3) {AlarmT3=11;}
		if (budNumber==4) {AlarmT4=11;}
		zeroButtons();
		onButtonMixL.setBackgroundResource(R.drawable.round_shape_vote);		
	  }    
	
	/**
	 * Sound code 0 for the current slot. Only the in-memory field changes; it reaches the
	 * preferences when an alarm is set or cancelled.
	 */
	public void onButtonSoundA(View view) {
		if (budNumber==1) {SoundT1=0;}
		if (budNumber==2) {SoundT2=0;}
		if (budNumber==3) {SoundT3=0;}
		if (budNumber==4) {SoundT4=0;}
		((Button) findViewById(R.id.onButtonSoundA)).setBackgroundResource(R.drawable.round_shape_vote);
		((Button) findViewById(R.id.onButtonSoundL)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onButtonSoundW)).setBackgroundResource(R.drawable.round_shape_ac);		
	  }  
	/**
	 * Sound code 1 for the current slot, with the same highlight swap among the three sound
	 * buttons.
	 */
	public void onButtonSoundL(View view) {
		if (budNumber==1) {SoundT1=1;}
		if (budNumber==2) {SoundT2=1;}
		if (budNumber==3) {SoundT3=1;}
		if (budNumber==4) {SoundT4=1;}
		((Button) findViewById(R.id.onButtonSoundA)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onButtonSoundL)).setBackgroundResource(R.drawable.round_shape_vote);
		((Button) findViewById(R.id.onButtonSoundW)).setBackgroundResource(R.drawable.round_shape_ac);		
	  }
	/**
	 * Sound code 2 for the current slot. This is also the field default when nothing is saved.
	 */
	public void onButtonSoundW(View view) {
		if (budNumber==1) {SoundT1=2;}
		if (budNumber==2) {SoundT2=2;}
		if (budNumber==3) {SoundT3=2;}
		if (budNumber==4) {SoundT4=2;}
		((Button) findViewById(R.id.onButtonSoundA)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onButtonSoundL)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onButtonSoundW)).setBackgroundResource(R.drawable.round_shape_vote);		
	  }	  
	/**
	 * Selects slot 1. reloadOptions runs first so the fields hold the saved values, not unsaved
	 * edits from another slot. The stored type is then replayed by clicking its button, which
	 * re-stores the code and moves the highlight. A stored category that is now empty falls back
	 * to 0 in memory, which is why the checks for codes above it no longer match.
	 */
	public void onNumber1(View view) {
		budNumber=1;
		reloadOptions();
		(  (Button) findViewById(R.id.onNumber1)).setBackgroundResource(R.drawable.round_shape_vote);
		((Button) findViewById(R.id.onNumber2)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onNumber3)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onNumber4)).setBackgroundResource(R.drawable.round_shape_ac);	
		if (AlarmT1==0) onButtonComplement.performClick();
		if (AlarmT1==1) onButtonLoveC.performClick();
		if (AlarmT1==2) onButtonWin.performClick();
		if (AlarmT1==3) onButtonLoveW.performClick();
		if (AlarmT1==4) onButtonDreams.performClick();
		if (AlarmT1==5) onButtonDreamsL.performClick();
		if (AlarmT1==6) onButtonCrazy.performClick();
		if (AlarmT1==7) onButtonCrazyL.performClick();
		if (AlarmT1==8) onButtonMotive.performClick();
		if (AlarmT1==9) onButtonMotiveL.performClick();
		if (AlarmT1==10) onButtonMix.performClick();
		if (AlarmT1==11) onButtonMixL.performClick();
		
		// Replays the stored sound choice the same way. The stored value picks exactly one of the
		// three buttons.
		if (SoundT1==0) ((Button) findViewById(R.id.onButtonSoundA)).performClick();
		if (SoundT1==1) ((Button) findViewById(R.id.onButtonSoundL)).performClick();
		if (SoundT1==2) ((Button) findViewById(R.id.onButtonSoundW)).performClick();
		textAlarmPrompt.setText(TimeA1);
	  }  	
	/**
	 * Slot 2 counterpart of onNumber1, reading the AlarmT2, SoundT2 and TimeA2 fields.
	 */
	public void onNumber2(View view) {
		budNumber=2;
		reloadOptions();
		((Button) findViewById(R.id.onNumber1)).setBackgroundResource(R.drawable.round_shape_ac);
		(  (Button) findViewById(R.id.onNumber2)).setBackgroundResource(R.drawable.round_shape_vote);
		((Button) findViewById(R.id.onNumber3)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onNumber4)).setBackgroundResource(R.drawable.round_shape_ac);	
		if (AlarmT2==0) onButtonComplement.performClick();
		if (AlarmT2==1) onButtonLoveC.performClick();
		if (AlarmT2==2) onButtonWin.performClick();
		if (AlarmT2==3) onButtonLoveW.performClick();
		if (AlarmT2==4) onButtonDreams.performClick();
		if (AlarmT2==5) onButtonDreamsL.performClick();
		if (AlarmT2==6) onButtonCrazy.performClick();
		if (AlarmT2==7) onButtonCrazyL.performClick();
		if (AlarmT2==8) onButtonMotive.performClick();
		if (AlarmT2==9) onButtonMotiveL.performClick();
		if (AlarmT2==10) onButtonMix.performClick();
		if (AlarmT2==11) onButtonMixL.performClick();
		if (SoundT2==0) ((Button) findViewById(R.id.onButtonSoundA)).performClick();
		if (SoundT2==1) ((Button) findViewById(R.id.onButtonSoundL)).performClick();
		if (SoundT2==2) ((Button) findViewById(R.id.onButtonSoundW)).performClick();
		textAlarmPrompt.setText(TimeA2);
	  }     			
	/**
	 * Slot 3 counterpart of onNumber1.
	 */
	public void onNumber3(View view) {
		budNumber=3;
		reloadOptions();
		((Button) findViewById(R.id.onNumber1)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onNumber2)).setBackgroundResource(R.drawable.round_shape_ac);
		(  (Button) findViewById(R.id.onNumber3)).setBackgroundResource(R.drawable.round_shape_vote);
		((Button) findViewById(R.id.onNumber4)).setBackgroundResource(R.drawable.round_shape_ac);	
		if (AlarmT3==0) onButtonComplement.performClick();
		if (AlarmT3==1) onButtonLoveC.performClick();
		if (AlarmT3==2) onButtonWin.performClick();
		if (AlarmT3==3) onButtonLoveW.performClick();
		if (AlarmT3==4) onButtonDreams.performClick();
		if (AlarmT3==5) onButtonDreamsL.performClick();
		if (AlarmT3==6) onButtonCrazy.performClick();
		if (AlarmT3==7) onButtonCrazyL.performClick();
		if (AlarmT3==8) onButtonMotive.performClick();
		if (AlarmT3==9) onButtonMotiveL.performClick();
		if (AlarmT3==10) onButtonMix.performClick();
		if (AlarmT3==11) onButtonMixL.performClick();
		if (SoundT3==0) ((Button) findViewById(R.id.onButtonSoundA)).performClick();
		if (SoundT3==1) ((Button) findViewById(R.id.onButtonSoundL)).performClick();
		if (SoundT3==2) ((Button) findViewById(R.id.onButtonSoundW)).performClick();
		textAlarmPrompt.setText(TimeA3);
	  }     			
	/**
	 * Slot 4 counterpart of onNumber1.
	 */
	public void onNumber4(View view) {
		budNumber=4;	
		reloadOptions();
		((Button) findViewById(R.id.onNumber1)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onNumber2)).setBackgroundResource(R.drawable.round_shape_ac);
		((Button) findViewById(R.id.onNumber3)).setBackgroundResource(R.drawable.round_shape_ac);
		(  (Button) findViewById(R.id.onNumber4)).setBackgroundResource(R.drawable.round_shape_vote);
		if (AlarmT4==0) onButtonComplement.performClick();
		if (AlarmT4==1) onButtonLoveC.performClick();
		if (AlarmT4==2) onButtonWin.performClick();
		if (AlarmT4==3) onButtonLoveW.performClick();
		if (AlarmT4==4) onButtonDreams.performClick();
		if (AlarmT4==5) onButtonDreamsL.performClick();
		if (AlarmT4==6) onButtonCrazy.performClick();
		if (AlarmT4==7) onButtonCrazyL.performClick();
		if (AlarmT4==8) onButtonMotive.performClick();
		if (AlarmT4==9) onButtonMotiveL.performClick();
		if (AlarmT4==10) onButtonMix.performClick();
		if (AlarmT4==11) onButtonMixL.performClick();
		if (SoundT4==0) ((Button) findViewById(R.id.onButtonSoundA)).performClick();
		if (SoundT4==1) ((Button) findViewById(R.id.onButtonSoundL)).performClick();
		if (SoundT4==2) ((Button) findViewById(R.id.onButtonSoundW)).performClick();
		textAlarmPrompt.setText(TimeA4);
	  }     	
  
	/**
	 * Builds the screen once. The views and fields set up here are used by onResume, which runs
	 * after it and performs the actual state restore.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optionsl);
		mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);	
		// Only "ru" switches to Russian. Any other language keeps lng at 0 and gets the English
		// texts below, while with lng 1 the layout's own texts stay.
		String language = Locale.getDefault().getLanguage();
		 if (language.equals("ru")) {lng=1;} 
		if (lng==0) {
			((TextView) findViewById(R.id.textViewNumber)).setText("Which alarm clock to set up?:");
			((TextView) findViewById(R.id.textViewBud)).setText("Select message type:");
			((Button) findViewById(R.id.onButtonComplement)).setText("Compliments");
			((Button) findViewById(R.id.onButtonWin)).setText("Victories");
			((Button) findViewById(R.id.onButtonDreams)).setText("Dreams");
			((Button) findViewById(R.id.onButtonCrazy)).setText("Nonsense");
			((Button) findViewById(R.id.onButtonMotive)).setText("Wisdom");
			((Button) findViewById(R.id.onButtonMix)).setText("Mix");		
			
			((TextView) findViewById(R.id.textViewSSS)).setText("Adjust the sound:");
			((Button) findViewById(R.id.onButtonSoundA)).setText("Any");
			((Button) findViewById(R.id.onButtonSoundL)).setText("From favorite");
			((Button) findViewById(R.id.onButtonSoundW)).setText("None");		
			
			((TextView) findViewById(R.id.textViewBBB)).setText("Set alarm:");
			((Button) findViewById(R.id.onButtonOne)).setText("!!! ACTIVATE !!!");		
			((Button) findViewById(R.id.onButtonMany)).setText("Periodic");		
			((Button) findViewById(R.id.cancelA)).setText("Turn off");			
			((Button) findViewById(R.id.ButtonBack)).setText("Go back!");					
		}
	 // Start values before onResume. It overwrites soundB and startTimesO from the preferences
	 // when their keys exist.
	 soundB=0;
	 styleB=0;
	 startTimesO=0;	
		// These fields must be set before onResume, because its slot replay clicks them and every
		// type handler touches them through zeroButtons.
		onButtonComplement=(Button)findViewById(R.id.onButtonComplement);
		onButtonLoveC=(Button)findViewById(R.id.onButtonLoveC);
		onButtonWin = (Button)findViewById(R.id.onButtonWin);
		onButtonLoveW = (Button)findViewById(R.id.onButtonLoveW);
		onButtonDreams = (Button) findViewById(R.id.onButtonDreams);
		onButtonDreamsL = (Button) findViewById(R.id.onButtonDreamsL);
		onButtonCrazy = (Button) findViewById(R.id.onButtonCrazy);
		onButtonCrazyL = (Button) findViewById(R.id.onButtonCrazyL);
		onButtonMotive = (Button) findViewById(R.id.onButtonMotive);
		onButtonMotiveL = (Button) findViewById(R.id.onButtonMotiveL);
		onButtonMix = (Button)findViewById(R.id.onButtonMix);
		onButtonMixL = (Button)findViewById(R.id.onButtonMixL);	
				 // Makes sure a "BestU" folder exists on external storage; mkdir only runs when it
				 // is missing.
				 File folder = new File(Environment.getExternalStorageDirectory()+"/BestU");			         
				 if ( !folder.exists()) {
				       folder.mkdir();
				    }	
				
		 // The 26 entries follow a fixed order that the click handler decodes by position. Entries
		 // 0–22 mean 1–23 hours, 23 means once a day, 24 once a minute and 25 every two minutes.
		 String[] LVHours;
	    	if (lng==0) { // English
	 LVHours = new String[] {"Once in 1 hour", "Once in 2 hours", "Once in 3 hours", "Once in 4 hours", "Once in 5 hours", 
	    			"Once in 6 hours", "Once in 7 hours", "Once in 8 hours", "Once in 9 hours", "Once in 10 hours", 
	    			"Once in 11 hours", "Once in 12 hours", "Once in 13 hours", "Once in 14 hours", "Once in 15 hours", 
	    			"Once in 16 hours", "Once in 17 hours", "Once in 18 hours", "Once in 19 hours", "Once in 20 hours", 
	    			"Once in 21 hours", "Once in 22 hours", "Once in 23 hours", "Once a day", "Once a minute", "Once in 2 minutes"
	    	};
	    	} else { // русский
	    		 LVHours = new String[] {"Раз в 1 час", "Раз в 2 часа", "Раз в 3 часа", "Раз в 4 часа", "Раз в 5 часов", 
	 	    			"Раз в 6 часов", "Раз в 7 часов", "Раз в 8 часов", "Раз в 9 часов", "Раз в 10 часов", 
	 	    			"Раз в 11 часов", "Раз в 12 часов", "Раз в 13 часов", "Раз в 14 часов", "Раз в 15 часов", 
	 	    			"Раз в 16 часов", "Раз в 17 часов", "Раз в 18 часов", "Раз в 19 часов", "Раз в 20 часов", 
	 	    			"Раз в 21 час", "Раз в 22 часа", "Раз в 23 часа", "Раз в сутки", "Раз в минуту", "Раз в 2 минуты"
	 	    	};
		    }    
				
        ListView lvTimesL = (ListView) findViewById(R.id.lvTimesL);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
     		   R.layout.items_hours, LVHours);
    	lvTimesL.setAdapter(adapter);
    	lvTimesL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View itemClicked, int idSVopros, long id) { 
				if (idSVopros==0) herz=1000*60*60;
				if (idSVopros==1) herz=1000*60*60*2;
				if (idSVopros==2) herz=1000*60*60*3;
				if (idSVopros==3) herz=1000*60*60*4;
				if (idSVopros==4) herz=1000*60*60*5;
				if (idSVopros==5) herz=1000*60*60*6;
				if (idSVopros==6) herz=1000*60*60*7;
				if (idSVopros==7) herz=1000*60*60*8;
				if (idSVopros==8) herz=1000*60*60*9;
				if (idSVopros==9) herz=1000*60*60*10;
				if (idSVopros==10) herz=1000*60*60*11;
				if (idSVopros==11) herz=1000*60*60*12;
				if (idSVopros==12) herz=1000*60*60*13;
				if (idSVopros==13) herz=1000*60*60*14;
				if (idSVopros==14) herz=1000*60*60*15;
				if (idSVopros==15) herz=1000*60*60*16;
				if (idSVopros==16) herz=1000*60*60*17;
				if (idSVopros==17) herz=1000*60*60*18;
				if (idSVopros==18) herz=1000*60*60*19;
				if (idSVopros==19) herz=1000*60*60*20;
				if (idSVopros==20) herz=1000*60*60*21;
				if (idSVopros==21) herz=1000*60*60*22;
				if (idSVopros==22) herz=1000*60*60*23;
				if (idSVopros==23) herz=1000*60*60*24;
				if (idSVopros==24) herz=1000*60;
				if (idSVopros==25) herz=1000*60*2;
				// The hour text uses position+1, so position 23 reads 24 (once a day). Positions
				// 24 and 25 are replaced by the minute texts because position+1 would read 25 or
				// 26 hours.
				String herzString, herzMinute, herzTwoMinutes;
				if (lng==0) {herzString="ACTIVE. Once in (hours): ";
					herzMinute="The alarm goes off once a minute.";
					herzTwoMinutes="The alarm goes off every two minutes.";}
				else {herzString="АКТИВЕН. Раз в (часах): ";
					herzMinute="Будильник срабатывает раз в минуту.";
					herzTwoMinutes="Будильник срабатывает раз в две минуты.";}
				 if (budNumber==1) {TimeA1=herzString + Integer.toString(idSVopros+1);
					 if (idSVopros==24) TimeA1=herzMinute;
					 if (idSVopros==25) TimeA1=herzTwoMinutes;
				 textAlarmPrompt.setText(TimeA1);}
				 if (budNumber==2) {TimeA2=herzString + Integer.toString(idSVopros+1);
				 if (idSVopros==24) TimeA2=herzMinute;
				 if (idSVopros==25) TimeA2=herzTwoMinutes;
				 textAlarmPrompt.setText(TimeA2);}
				 if (budNumber==3) {TimeA3=herzString + Integer.toString(idSVopros+1);
				 if (idSVopros==24) TimeA3=herzMinute;
				 if (idSVopros==25) TimeA3=herzTwoMinutes;
				 textAlarmPrompt.setText(TimeA3);}
				 if (budNumber==4) {TimeA4=herzString + Integer.toString(idSVopros+1);
				 if (idSVopros==24) TimeA4=herzMinute;
				 if (idSVopros==25) TimeA4=herzTwoMinutes;
				 textAlarmPrompt.setText(TimeA4);}
				 ((Button) findViewById(R.id.cancelA)).setVisibility(View.VISIBLE);
				 // 2 marks the slot as periodic, as opposed to 1 for the one-time path in
				 // setAlarm.
				 if (budNumber==1) Activ1=2;
				 if (budNumber==2) Activ2=2;
				 if (budNumber==3) Activ3=2;
				 if (budNumber==4) Activ4=2;	
				 SharedPreferences.Editor editor = mSettings.edit();	
				 // For a periodic slot the target is the interval itself, not a clock time.
				 if (budNumber==1) Target1 = herz;
				 if (budNumber==2) Target2 = herz;
				 if (budNumber==3) Target3 = herz;
				 if (budNumber==4) Target4 = herz;
					// All four slots are written, not only the current one. This is correct only
					// because onNumberN reloaded the other slots' fields from the preferences.
					// Each commit writes synchronously everything put so far.
					editor.putInt("AlarmT1", AlarmT1);
					editor.commit();			
					editor.putInt("AlarmT2", AlarmT2);
					editor.commit();
					editor.putInt("AlarmT3", AlarmT3);
					editor.commit();
					editor.putInt("AlarmT4", AlarmT4);
					editor.commit();
					editor.putInt("SoundT1", SoundT1);
					editor.commit();			
					editor.putInt("SoundT2", SoundT2);
					editor.commit();
					editor.putInt("SoundT3", SoundT3);
					editor.commit();
					editor.putInt("SoundT4", SoundT4);
					editor.commit();				
					editor.putInt("Activ1", Activ1);
					editor.commit();			
					editor.putInt("Activ2", Activ2);
					editor.commit();
					editor.putInt("Activ3", Activ3);
					editor.commit();
					editor.putInt("Activ4", Activ4);
					editor.commit();							
					editor.putString("TimeA1", TimeA1);
					editor.commit();			
					editor.putString("TimeA2", TimeA2);
					editor.commit();
					editor.putString("TimeA3", TimeA3);
					editor.commit();
					editor.putString("TimeA4", TimeA4);
					editor.commit();	
					// apply queues the write asynchronously; the remaining keys are saved without
					// blocking the UI thread.
					editor.putLong("Target1", Target1);
					editor.apply();			
					editor.putLong("Target2", Target2);
					editor.apply();
					editor.putLong("Target3", Target3);
					editor.apply();
					editor.putLong("Target4", Target4);	
					editor.apply();
					// The first delivery is now and then one every herz milliseconds. Each slot
					// has its own receiver class and request code. Because setAlarm and cancelA
					// build the same intent and code, a new schedule replaces the slot's earlier
					// one and cancel finds it.
					if (budNumber==1) {
						 Intent intentA = new Intent(getBaseContext(), AlarmReceiver.class);  
						    PendingIntent pendingIntentA = PendingIntent.getBroadcast
						      (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
						    AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
						    alarmManagerA.setRepeating(AlarmManager.RTC_WAKEUP, // wakes the device when it goes off
						    		 System.currentTimeMillis(),
						    		 herz, 
						        pendingIntentA
						    );						
					}
					// Slot 2 uses AlarmReceiver2 with request code 139.
					if (budNumber==2) {	 
						 Intent intentA = new Intent(getBaseContext(), AlarmReceiver2.class);  
						    PendingIntent pendingIntentA = PendingIntent.getBroadcast
						      (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
						    AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
						    alarmManagerA.setRepeating(AlarmManager.RTC_WAKEUP, // wakes the device when it goes off
						    		 System.currentTimeMillis(),
						    		 herz, 
						        pendingIntentA
						    );						
					}	
					// Slot 3 uses AlarmReceiver3 with request code 140.
					if (budNumber==3) {	 
						 Intent intentA = new Intent(getBaseContext(), AlarmReceiver3.class);  
						    PendingIntent pendingIntentA = PendingIntent.getBroadcast
						      (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
						    AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
						    alarmManagerA.setRepeating(AlarmManager.RTC_WAKEUP, // wakes the device when it goes off
						    		 System.currentTimeMillis(),
						    		 herz, 
						        pendingIntentA
						    );						
					}	
					// Slot 4 uses AlarmReceiver4 with request code 141.
					if (budNumber==4) {	 
						 Intent intentA = new Intent(getBaseContext(), AlarmReceiver4.class);  
						    PendingIntent pendingIntentA = PendingIntent.getBroadcast
						      (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
						    AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
						    alarmManagerA.setRepeating(AlarmManager.RTC_WAKEUP, // wakes the device when it goes off
						    		 System.currentTimeMillis(),
						    		 herz, 
						        pendingIntentA
						    );						
					}						
				((LinearLayout) findViewById(R.id.linearLayoutNewBud)).setVisibility(View.VISIBLE);
				((ListView) findViewById(R.id.lvTimesL)).setVisibility(View.GONE);
				textAlarmPrompt.setVisibility(View.VISIBLE); 
				listStart=0;
			}
    	});

		   // Starts the frame animation of the help button; imageButtonQuestion handles its click.
		   ImageButton imageButtonQuestion = (ImageButton) findViewById(R.id.imageButtonQuestion);
		   imageButtonQuestion.setBackgroundResource(R.anim.qanim2002);		
			AnimationDrawable frameAnimationChoiceSub=(AnimationDrawable) imageButtonQuestion.getBackground();
			frameAnimationChoiceSub.start();   	
    	
    	// Assigned last in onCreate but used by onResume, the list handler, setAlarm and cancelA,
    	// all of which run after onCreate.
    	textAlarmPrompt = (TextView) findViewById(R.id.alarmprompt);
	  }		
	  @Override
	  protected void onPause() {
	   super.onPause();
	   // The pending toast is cancelled, the music player is freed, the star timer is stopped and
	   // the database closed. This keeps nothing running while the screen is hidden.
	   if (tip != null)  {tip.cancel();}
		if (BackPlayer!=null){BackPlayer.reset();BackPlayer.release();BackPlayer=null;}
		if (starsTimer!=null){starsTimer.cancel();starsTimer=null;}
		db.close();
	  }
	  @Override
	  protected void onResume() {
      super.onResume();
	// The background index is restored before the background is chosen further down.
	if (mSettings.contains("styleB")) {
		styleB=mSettings.getInt("styleB",0);
	}		
	       //Принудительно
     System.gc();
        ImageView stars2=(ImageView)findViewById(R.id.starsEPmove);
        ImageView stars2U=(ImageView)findViewById(R.id.starsEPmoveU);
		// The star image is replaced only when the memory class is above 60 MB; otherwise the
		// layout's image stays.
		ActivityManager mam=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
		int memory=mam.getMemoryClass(); 
		if (memory>60) {
		stars2.setImageResource(R.drawable.stars_e3);	
		stars2U.setImageResource(R.drawable.stars_e3);
		}
		// Hardware layers for the two views that the star timer keeps animating.
		stars2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		stars2U.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	  // Runs on each resume. onPause cancels the timer and sets it to null, so at most one timer
	  // runs.
	  startStarsTimer();  
      ImageView wins=(ImageView)findViewById(R.id.wins);
      wins.setBackgroundResource(R.anim.main_budi);
      AnimationDrawable frameAnimationChoiceY=(AnimationDrawable)wins.getBackground();
      frameAnimationChoiceY.start();
      // A new DB is opened on every resume and closed at pause. The type buttons query it when the
      // slot is replayed at the end of this method.
      db=new DB(this); 
      db.open();	
		
		if (mSettings.contains("gender")) {
		 gender=mSettings.getInt("gender",0);
		}	
	  
      // styleB chooses among six backgrounds. A value outside 0–5 leaves the layout's background
      // unchanged.
      RelativeLayout wins_layout=(RelativeLayout)findViewById(R.id.wins_layout);
      if (styleB==0){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);}
      if (styleB==1){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
      if (styleB==2){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
      if (styleB==3){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
      if (styleB==4){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
      if (styleB==5){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);}      

		// soundB is increased by one and the music button is clicked in code, which flips the
		// parity again and so replays the user's last state. Trace: with no saved key, 0 becomes
		// 1, which is odd, so the music starts. A user who stopped it saved an even value s; here
		// s+1 is odd... no, s was saved after the stop click, so s+1 repeats the stop. SoundX
		// keeps this replay from saving.
		if (mSettings.contains("soundB")) {
			 soundB=mSettings.getInt("soundB",0);}
				soundB++;
				SoundX=1; // Для обнуления срабатывания imageButtonSound
				 ImageView imageButtonSound = (ImageView) findViewById(R.id.imageButtonSound);
				 // Sound effects are off during the simulated click so no click sound plays on
				 // resume.
				 imageButtonSound.setSoundEffectsEnabled(false);
				  imageButtonSound.performClick();
				  imageButtonSound.setSoundEffectsEnabled(true);  
				  
		if (mSettings.contains("startTimesO")) {
			 startTimesO=mSettings.getInt("startTimesO",0);
			}	
				// Counts resumes, not cold starts. It is saved at once, so the intro toast below
				// appears on the first two visits only.
				startTimesO=startTimesO+1;
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putInt("startTimesO", startTimesO);			
				editor.commit();				  
		if (startTimesO<=2){
		if (tip != null)  {tip.cancel();}
		 tip = Toast.makeText(this, "Здесь Вы сможете настроить БУДИЛЬНИЧЕК ДОБРА И РАДОСТИ! Хорошего Вам дня!", Toast.LENGTH_LONG);
		 if (lng==0) {  tip = Toast.makeText(this, "Here you can customize the ALARM CLOCK of KIND AND JOY! Have a nice day!", Toast.LENGTH_LONG);}      
		 tipShow();   
		}		
		
		// Restores every slot's fields. A key that is absent leaves the field at its declared
		// default or its current value.
		if (mSettings.contains("AlarmT1")) {
			 AlarmT1=mSettings.getInt("AlarmT1",0);
		}		
		if (mSettings.contains("AlarmT1")) {
			 AlarmT2=mSettings.getInt("AlarmT2",0);
		}	
		if (mSettings.contains("AlarmT2")) {
			 AlarmT3=mSettings.getInt("AlarmT3",0);
		}	
		if (mSettings.contains("AlarmT4")) {
			 AlarmT4=mSettings.getInt("AlarmT4",0);
		}	
      	if (mSettings.contains("SoundT1")) {
			 SoundT1=mSettings.getInt("SoundT1",0);
		}		
		if (mSettings.contains("SoundT1")) {
			 SoundT2=mSettings.getInt("SoundT2",0);
		}	
		if (mSettings.contains("SoundT2")) {
			 SoundT3=mSettings.getInt("SoundT3",0);
		}	
		if (mSettings.contains("SoundT4")) {
			 SoundT4=mSettings.getInt("SoundT4",0);
		}		
		if (mSettings.contains("Activ1")) {
			 Activ1=mSettings.getInt("Activ1",0);
		}		
		if (mSettings.contains("Activ2")) {
			 Activ2=mSettings.getInt("Activ2",0);
		}	
		if (mSettings.contains("Activ3")) {
			 Activ3=mSettings.getInt("Activ3",0);
		}	
		if (mSettings.contains("Activ4")) {
			 Activ4=mSettings.getInt("Activ4",0);
		}	
				
		if (mSettings.contains("TimeA1")) {
			 TimeA1=mSettings.getString("TimeA1","");
		}		
		if (mSettings.contains("TimeA2")) {
			 TimeA2=mSettings.getString("TimeA2","");
		}	
		if (mSettings.contains("TimeA3")) {
			 TimeA3=mSettings.getString("TimeA3","");
		}	
		if (mSettings.contains("TimeA4")) {
			 TimeA4=mSettings.getString("TimeA4","");
		}		

		if (mSettings.contains("Target1")) {
			 Target1=mSettings.getLong("Target1",0);
		}		
		if (mSettings.contains("Target2")) {
			 Target2=mSettings.getLong("Target2",0);
		}	
		if (mSettings.contains("Target3")) {
			 Target3=mSettings.getLong("Target3",0);
		}	
		if (mSettings.contains("Target4")) {
			 Target4=mSettings.getLong("Target4",0);
		} 
		
		// The prompt first shows slot 1's text. Clicking the button of the current budNumber (1 on
		// a new instance) then runs onNumberN, which reloads the preferences, replays the type and
		// sound, and sets the prompt for that slot.
		textAlarmPrompt.setText(TimeA1);
		Button Ob1 = (Button)findViewById(R.id.onNumber1);
		Button Ob2 = (Button)findViewById(R.id.onNumber2);	
		Button Ob3 = (Button)findViewById(R.id.onNumber3);	
		Button Ob4 = (Button)findViewById(R.id.onNumber4);	
		if (budNumber==1) Ob1.performClick();
		if (budNumber==2) Ob2.performClick();	
		if (budNumber==3) Ob3.performClick();	
		if (budNumber==4) Ob4.performClick();	
	  }
	  
	  /**
	   * Re-reads all four slots' saved fields. The type and sound handlers only change fields in
	   * memory, so a choice not followed by activating or cancelling is overwritten here when the
	   * user switches slot.
	   */
	  public void reloadOptions(){
			if (mSettings.contains("AlarmT1")) {
				 AlarmT1=mSettings.getInt("AlarmT1",0);
			}		
			if (mSettings.contains("AlarmT1")) {
				 AlarmT2=mSettings.getInt("AlarmT2",0);
			}	
			if (mSettings.contains("AlarmT2")) {
				 AlarmT3=mSettings.getInt("AlarmT3",0);
			}	
			if (mSettings.contains("AlarmT4")) {
				 AlarmT4=mSettings.getInt("AlarmT4",0);
			}	
	      	if (mSettings.contains("SoundT1")) {
				 SoundT1=mSettings.getInt("SoundT1",0);
			}		
			if (mSettings.contains("SoundT1")) {
				 SoundT2=mSettings.getInt("SoundT2",0);
			}	
			if (mSettings.contains("SoundT2")) {
				 SoundT3=mSettings.getInt("SoundT3",0);
			}	
			if (mSettings.contains("SoundT4")) {
				 SoundT4=mSettings.getInt("SoundT4",0);
			}		
			if (mSettings.contains("Activ1")) {
				 Activ1=mSettings.getInt("Activ1",0);
			}		
			if (mSettings.contains("Activ2")) {
				 Activ2=mSettings.getInt("Activ2",0);
			}	
			if (mSettings.contains("Activ3")) {
				 Activ3=mSettings.getInt("Activ3",0);
			}	
			if (mSettings.contains("Activ4")) {
				 Activ4=mSettings.getInt("Activ4",0);
			}	
					
			if (mSettings.contains("TimeA1")) {
				 TimeA1=mSettings.getString("TimeA1","");
			}		
			if (mSettings.contains("TimeA2")) {
				 TimeA2=mSettings.getString("TimeA2","");
			}	
			if (mSettings.contains("TimeA3")) {
				 TimeA3=mSettings.getString("TimeA3","");
			}	
			if (mSettings.contains("TimeA4")) {
				 TimeA4=mSettings.getString("TimeA4","");
			}		
	
			if (mSettings.contains("Target1")) {
				 Target1=mSettings.getLong("Target1",0);
			}		
			if (mSettings.contains("Target2")) {
				 Target2=mSettings.getLong("Target2",0);
			}	
			if (mSettings.contains("Target3")) {
				 Target3=mSettings.getLong("Target3",0);
			}	
			if (mSettings.contains("Target4")) {
				 Target4=mSettings.getLong("Target4",0);
			}   
		}
	  
	/**
	 * Centres the message text of tip, when found, and shows it. Callers must assign tip first.
	 */
	public void tipShow() {
		  TextView textView = (TextView) tip.getView().findViewById(android.R.id.message); 
		  if( textView != null) textView.setGravity(Gravity.CENTER); 
		  tip.show(); 		      		
	}	  
	  
	/**
	 * Shows the same intro text that onResume shows on the first two visits.
	 */
	public void imageButtonQuestion(View view) {  
		if (tip != null)  {tip.cancel();}
		 tip = Toast.makeText(this, "Здесь Вы сможете настроить БУДИЛЬНИЧЕК ДОБРА И РАДОСТИ! Хорошего Вам дня!", Toast.LENGTH_LONG);
		 if (lng==0) {  tip = Toast.makeText(this, "Here you can customize the ALARM CLOCK of KIND AND JOY! Have a nice day!", Toast.LENGTH_LONG);}      
		 tipShow();   
	  }	  
	/**
	 * Even soundB stops and releases the player; odd soundB starts a random track, looping, at
	 * volume 0.81. The value is then incremented, and it is saved only for real clicks (SoundX 0).
	 * onPause also releases the player.
	 */
	public void imageButtonSound(View view) { 
		 ImageButton imageButtonSound = (ImageButton) findViewById(R.id.imageButtonSound);		
		if ((soundB%2)==0) {
			if (BackPlayer!=null){BackPlayer.reset();BackPlayer.release();BackPlayer=null;}
			imageButtonSound.setBackgroundResource(R.drawable.soundo); 
		 	}	
		if ((soundB%2)==1) {
			// Any earlier player is released before a new one is created, so two tracks never loop
			// together.
			if (BackPlayer!=null){BackPlayer.release();}
			music_back.music_random1();
			BackPlayer=MediaPlayer.create(this, music_back.special_m1);
			BackPlayer.setLooping(true); //Зацикливаем
			BackPlayer.setVolume(0.81f, 0.81f);
			BackPlayer.start();     
			imageButtonSound.setBackgroundResource(R.drawable.sound); 
		 	}	
		soundB=soundB+1; 
	      if (SoundX==0) {
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putInt("soundB", soundB);			
				editor.commit();
	    	  } 
	      SoundX=0;
	  }   
		//.Возобновление
		   public void startStarsTimer(){
			   // Fires every 100 ms after a first 100 ms delay and posts the work to the UI
			   // thread, since views may only be touched there. On tick 1 and every 50th tick
			   // (about every 5 s) MoveDir flips. Tick 1 makes it 1 and animates stars2U, tick 50
			   // makes it 0 and animates stars2, and so on in turn.
			   starsTimer = new Timer();
			   starsTimer.scheduleAtFixedRate(new TimerTask(){
			      @Override
			      public void run() {
			        runOnUiThread(new Runnable() {
			          public void run() {
			        	  MoveIt=MoveIt+1;
			        	  if (MoveIt%50==0|MoveIt==1){
			        		   final ImageView stars2=(ImageView)findViewById(R.id.starsEPmove);
			        		   final ImageView stars2U=(ImageView)findViewById(R.id.starsEPmoveU);		    
			        		    Animation animation = AnimationUtils.loadAnimation(optionsl.this,R.anim.anim_game2_move_ur1);	
			        		   	Animation animationU = AnimationUtils.loadAnimation(optionsl.this,R.anim.anim_game2_move_ur2);
			        		   	MoveDir=MoveDir+1;
			        		   	if (MoveDir==2) MoveDir=0;
			        			    if (MoveDir==0) stars2.startAnimation(animation);
			        			    if (MoveDir==1) stars2U.startAnimation(animationU);
			        		 }
			          }
			        });
			      }

			    }, 100, 100);		
		}   
		 
		/**
		 * Cycles the background. styleB is increased by one; 3 is skipped while gift1C is 0 and 4
		 * while gift2C is 0, and anything above 4 wraps to 0. Trace with both gifts at 0: 2
		 * becomes 3, then 4, then 5, then 0. The result here is always 0–4, and it is saved under
		 * "styleB".
		 */
		public void imageButtonStyle(View view) { 
			RelativeLayout wins_layout=(RelativeLayout)findViewById(R.id.wins_layout); 
			styleB=styleB+1;
			int gift1C=0;
			if (mSettings.contains("gift1C")) {
				gift1C=mSettings.getInt("gift1C",0);
			}  
			int gift2C=0;
			if (mSettings.contains("gift2C")) {
				gift2C=mSettings.getInt("gift2C",0);
			}  			
			if ((gift1C==0)&(styleB==3)) styleB=4;	 // если не открыто, то пропуск.	
			if ((gift2C==0)&(styleB==4)) styleB=5;	 // если не открыто, то пропуск.	
			
			if (styleB>4) styleB=0;
		      if (styleB==0){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);}
		      if (styleB==1){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
		      if (styleB==2){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
		      if (styleB==3){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
		      if (styleB==4){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
		      if (styleB==5){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);}
				SharedPreferences.Editor editor = mSettings.edit();
				editor.putInt("styleB", styleB);			
				editor.commit();				
		  }  	

  /**
   * Clears the prompt and opens the picker in 12-hour mode. The result arrives in
   * onTimeSetListener and then setAlarm.
   */
  public void onButtonOne(View view) {  //единоразовый будильник
	  textAlarmPrompt.setText("");
	  openTimePickerDialog(false);
	  
  }
  /**
   * Swaps the form for the interval list. listStart 1 makes Back return here; the list click
   * schedules the alarm and restores the form.
   */
  public void onButtonMany(View view) {  
	  listStart=1;
	  textAlarmPrompt.setVisibility(View.GONE); 
	  ((Button) findViewById(R.id.cancelA)).setVisibility(View.GONE);
	  ((LinearLayout) findViewById(R.id.linearLayoutNewBud)).setVisibility(View.GONE);
	  ((ListView) findViewById(R.id.lvTimesL)).setVisibility(View.VISIBLE);
	  
	  }
  
  
  
  
  
  
  
  /************************** ЕДИНОРАЗОВЫЙ БУДИЛЬНИК *********************/
  /** open a time picker dialog  */
  private void  openTimePickerDialog(boolean is24Hour){
  	// The picker opens at the current hour and minute.
  	Calendar calendar = Calendar.getInstance();
  	String title;
  	// Sets the JVM default locale to the configuration locale before the dialog is built, so
  	// default-locale formatting matches the app resources.
  	Locale locale = this.getResources().getConfiguration().locale;
		 Locale.setDefault(locale);	
  	  if (lng==0) {title="Set the time";} else {title="Установите время";}
  	timePickerDialog = new TimePickerDialog(
  	                                       				this,
                                        				onTimeSetListener,
  	                                       				calendar.get(Calendar.HOUR_OF_DAY),
  	                                       				calendar.get(Calendar.MINUTE),
  	                                       				is24Hour);

  	timePickerDialog.setTitle(title);

  	timePickerDialog.show(); 
  }
  
  
  /**
   * Builds today's date at the picked time with seconds and milliseconds zeroed. A time not after
   * now moves to the next day. For example, at 22:30:40 a pick of 07:00 becomes tomorrow 07:00,
   * and a pick of 22:30 also moves to tomorrow because 22:30:00 is already past.
   */
  TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
  	@Override
  	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
  	    Calendar currentCal = Calendar.getInstance();
  	    Calendar triggerDate = (Calendar) currentCal.clone();
  	    triggerDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
  	    triggerDate.set(Calendar.MINUTE, minute);
  	    triggerDate.set(Calendar.SECOND, 0);
  	    triggerDate.set(Calendar.MILLISECOND, 0);
  	    if (triggerDate.compareTo(currentCal) <= 0) {
  	      triggerDate.add(Calendar.DATE, 1);
  	    }
  	    setAlarm(triggerDate);
  	}
  };
  
  /** set a alarm on the given date*/
  private  void setAlarm(Calendar targetCal){
		 // The pattern ends in "hh:mm", a 12-hour field with no am/pm marker, so 07:00 and 19:00
		 // print the same. The prompt text and the 05:10 check below both rely on this output.
		 Locale locale = this.getResources().getConfiguration().locale;
			 Locale.setDefault(locale);
			 SimpleDateFormat sdf = new SimpleDateFormat("MM'/'dd'/'y hh:mm",locale);  
			 String alarmONE;
			 if (lng==0) {alarmONE="The alarm will ring 1 time: ";} else{ alarmONE="Будильник прозвенит 1 раз: ";}
  					// 1 marks a one-time alarm. The prompt text carries the formatted trigger
  					// time.
  					if (budNumber==1) {
  						Activ1=1;
  						TimeA1=alarmONE+sdf.format(targetCal.getTime());
  						textAlarmPrompt.setText(TimeA1);
  					}
  					if (budNumber==2) {
  						Activ2=1;
  						TimeA2=alarmONE+sdf.format(targetCal.getTime());
  						textAlarmPrompt.setText(TimeA2);
  					}
  					if (budNumber==3) {
  						Activ3=1;
  						TimeA3=alarmONE+sdf.format(targetCal.getTime());
  						textAlarmPrompt.setText(TimeA3);
  					}
  					if (budNumber==4) {
  						Activ4=1;
  						TimeA4=alarmONE+sdf.format(targetCal.getTime());
  						textAlarmPrompt.setText(TimeA4);
  					}	
  					// For a one-time slot the target is the absolute trigger time in epoch
  					// milliseconds.
  					if (budNumber==1) Target1=targetCal.getTimeInMillis();
  					if (budNumber==2) Target2=targetCal.getTimeInMillis();
  					if (budNumber==3) Target3=targetCal.getTimeInMillis();
  					if (budNumber==4) Target4=targetCal.getTimeInMillis();

				 // Saves all four slots with asynchronous apply, while the periodic path uses
				 // commit. The fields of the other slots are valid because onNumberN reloaded
				 // them.
				 SharedPreferences.Editor editor = mSettings.edit();	
					editor.putInt("AlarmT1", AlarmT1);
					editor.apply();			
					editor.putInt("AlarmT2", AlarmT2);
					editor.apply();
					editor.putInt("AlarmT3", AlarmT3);
					editor.apply();
					editor.putInt("AlarmT4", AlarmT4);
					editor.apply();
					editor.putInt("SoundT1", SoundT1);
					editor.apply();			
					editor.putInt("SoundT2", SoundT2);
					editor.apply();
					editor.putInt("SoundT3", SoundT3);
					editor.apply();
					editor.putInt("SoundT4", SoundT4);
					editor.apply();	
					editor.putInt("Activ1", Activ1);
					editor.apply();			
					editor.putInt("Activ2", Activ2);
					editor.apply();
					editor.putInt("Activ3", Activ3);
					editor.apply();
					editor.putInt("Activ4", Activ4);
					editor.apply();			
					editor.putString("TimeA1", TimeA1);
					editor.apply();			
					editor.putString("TimeA2", TimeA2);
					editor.apply();
					editor.putString("TimeA3", TimeA3);
					editor.apply();
					editor.putString("TimeA4", TimeA4);	
					editor.apply();			
					editor.putLong("Target1", Target1);
					editor.apply();			
					editor.putLong("Target2", Target2);
					editor.apply();
					editor.putLong("Target3", Target3);
					editor.apply();
					editor.putLong("Target4", Target4);	
					editor.apply();	
					
					int TrueEnding=0;
	if (mSettings.contains("TrueEnding")) {
		TrueEnding=mSettings.getInt("TrueEnding",0);
	}					
					
					// The last five characters are the "hh:mm" part, since the pattern ends with
					// it. Because hh is 12-hour, a pick of 17:10 also yields "05:10".
					String alarmText="";
					String formattedTime=sdf.format(targetCal.getTime());  
					// The check below passes only while the stored TrueEnding is below 3. It then
					// writes 3, so the toast and the ActivPass flag happen at most once.
					// an alarm set for 05:10 unlocks the ending once
					if (((formattedTime.substring(formattedTime.length() - 5, formattedTime.length	())).equals("05:10")&(TrueEnding<3))) {  
						editor.putInt("TrueEnding", 3);	
						editor.apply();
						editor.putInt("ActivPass", 1);
						editor.apply();
						if (lng==0){
							alarmText="Phase 1 is disabled. Reboot!";
						}else{
							alarmText="Фаза 1 отключена. Перезагрузитесь!";	
						}
						if (tip != null)  {tip.cancel();}
						tip = Toast.makeText(this, alarmText, Toast.LENGTH_LONG);
						tipShow();	
					}	
					
  					// A single delivery at the trigger time. It uses the same intent and request
  					// code as the periodic path, so it replaces any repeating alarm of this slot.
  					if (budNumber==1) {	 
  						Intent intentA = new Intent(getBaseContext(), AlarmReceiver.class);  
  				    	     PendingIntent pendingIntentA = PendingIntent.getBroadcast
  				    	       (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
  				    	     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
  				    	     alarmManagerA.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntentA);
  					}
  					if (budNumber==2) {	 
  						Intent intentA = new Intent(getBaseContext(), AlarmReceiver2.class);  
  				    	     PendingIntent pendingIntentA = PendingIntent.getBroadcast
  				    	       (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
  				    	     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
  				    	     alarmManagerA.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntentA);
  					}
  					if (budNumber==3) {	 
  						Intent intentA = new Intent(getBaseContext(), AlarmReceiver3.class);  
  				    	     PendingIntent pendingIntentA = PendingIntent.getBroadcast
  				    	       (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
  				    	     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
  				    	     alarmManagerA.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntentA);
  					}	
  					if (budNumber==4) {	 
  						Intent intentA = new Intent(getBaseContext(), AlarmReceiver4.class);  
  				    	     PendingIntent pendingIntentA = PendingIntent.getBroadcast
  				    	       (getBaseContext(), RQS_1+budNumber+136, intentA, 0);
  				    	     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
  				    	     alarmManagerA.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntentA);
  					}	
  	
  }		
  
  
  
/**
 * Builds the slot's intent and request code exactly as they were scheduled; FLAG_CANCEL_CURRENT
 * also drops the existing pending intent. The slot is then reset to type 0, sound 0 and inactive,
 * with an "off" text. Both buttons are clicked so the highlights match, and all slots are saved
 * with commit.
 */
public void cancelA(View view) { 
	  if (budNumber==1) {
		  Intent intentA = new Intent(getBaseContext(), AlarmReceiver.class);  
		     PendingIntent pendingIntentA = PendingIntent.getBroadcast(getBaseContext(), RQS_1+budNumber+136,
		       intentA, PendingIntent.FLAG_CANCEL_CURRENT);  
		     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		     alarmManagerA.cancel(pendingIntentA); 	  
	  }  
	  if (budNumber==2) {
		  Intent intentA = new Intent(getBaseContext(), AlarmReceiver2.class);  
		     PendingIntent pendingIntentA = PendingIntent.getBroadcast(getBaseContext(), RQS_1+budNumber+136,
		       intentA, PendingIntent.FLAG_CANCEL_CURRENT);  
		     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		     alarmManagerA.cancel(pendingIntentA); 	  
	  }  
	  if (budNumber==3) {
		  Intent intentA = new Intent(getBaseContext(), AlarmReceiver3.class);  
		     PendingIntent pendingIntentA = PendingIntent.getBroadcast(getBaseContext(), RQS_1+budNumber+136,
		       intentA, PendingIntent.FLAG_CANCEL_CURRENT);  
		     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		     alarmManagerA.cancel(pendingIntentA); 	  
	  }  
	  if (budNumber==4) {
		  Intent intentA = new Intent(getBaseContext(), AlarmReceiver4.class);  
		     PendingIntent pendingIntentA = PendingIntent.getBroadcast(getBaseContext(), RQS_1+budNumber+136,
		       intentA, PendingIntent.FLAG_CANCEL_CURRENT);  
		     AlarmManager alarmManagerA = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		     alarmManagerA.cancel(pendingIntentA); 	  
	  }  	
	  String alarmText;
	  if (lng==0) { // English
	 	alarmText="DO NOT WORK, REPAIR ME";
	  } else { //или русский
	 	alarmText="НЕ ВКЛЮЧЕН, ЧИНЮСЬ";
	 }
	  
	  if (budNumber==1) {
		  	TimeA1=alarmText;
			textAlarmPrompt.setText(TimeA1);
			AlarmT1=0;
			SoundT1=0;
			Activ1=0;
	  }  
	  if (budNumber==2) {
		  	TimeA2=alarmText;
			textAlarmPrompt.setText(TimeA2);
			AlarmT2=0;
			SoundT2=0;
			Activ2=0;
		}  
	  if (budNumber==3) {
		  	TimeA3=alarmText;
			textAlarmPrompt.setText(TimeA3);
			AlarmT3=0;
			SoundT3=0;
			Activ3=0;
		}  
	  if (budNumber==4) {
		  	TimeA4=alarmText;
			textAlarmPrompt.setText(TimeA4);
			AlarmT4=0;
			SoundT4=0;
			Activ4=0;
	  }  	
	  
		// These clicks store the same codes just set (0 and 0); they are made so the button
		// highlights show the reset.
		onButtonComplement.performClick();
		((Button) findViewById(R.id.onButtonSoundA)).performClick();
		
			SharedPreferences.Editor editor = mSettings.edit();
				editor.putInt("AlarmT1", AlarmT1);
				editor.commit();			
				editor.putInt("AlarmT2", AlarmT2);
				editor.commit();
				editor.putInt("AlarmT3", AlarmT3);
				editor.commit();
				editor.putInt("AlarmT4", AlarmT4);
				editor.commit();	
				editor.putInt("SoundT1", SoundT1);
				editor.commit();			
				editor.putInt("SoundT2", SoundT2);
				editor.commit();
				editor.putInt("SoundT3", SoundT3);
				editor.commit();
				editor.putInt("SoundT4", SoundT4);
				editor.commit();						
				editor.putInt("Activ1", Activ1);
				editor.commit();			
				editor.putInt("Activ2", Activ2);
				editor.commit();
				editor.putInt("Activ3", Activ3);
				editor.commit();
				editor.putInt("Activ4", Activ4);
				editor.commit();				
				editor.putString("TimeA1", TimeA1);
				editor.commit();			
				editor.putString("TimeA2", TimeA2);
				editor.commit();
				editor.putString("TimeA3", TimeA3);
				editor.commit();
				editor.putString("TimeA4", TimeA4);	
				editor.commit();		
}
	
	
	   /**
	    * Back from the interval list (listStart 1) only restores the form. Otherwise it leaves the
	    * screen like onButtonBack, with the same memory-class split between finishing and
	    * System.exit(0).
	    */
	   @Override
	 public void onBackPressed() {	
		if (listStart==0){ 
			    Intent intent = new Intent(this, MainActivity.class);
	      startActivity(intent);
		  ActivityManager mam=(ActivityManager)getSystemService(ACTIVITY_SERVICE);
		  int memory=mam.getMemoryClass();
		  if (memory>60) {
			  overridePendingTransition(R.anim.fadein,R.anim.fadeout);
			  finish();
				} else {
				//Для слабых устройств
				   onPause();
				System.exit(0); 
				}	
		}	
		if (listStart==1){ 
		 listStart=0;
		  textAlarmPrompt.setVisibility(View.VISIBLE); 
		   ((Button) findViewById(R.id.cancelA)).setVisibility(View.VISIBLE);
		  ((LinearLayout) findViewById(R.id.linearLayoutNewBud)).setVisibility(View.VISIBLE);
		  ((ListView) findViewById(R.id.lvTimesL)).setVisibility(View.GONE);
		}	  

	  }	  
  
}
