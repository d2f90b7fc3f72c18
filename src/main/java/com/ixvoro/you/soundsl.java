/*
 * Runs a screen where users record short voice clips, file them under authors with optional
 * pictures, and then list, search, play, like, share, edit and delete them, with looping
 * background music, a selectable background and a drifting stars animation. listAuthors fills the
 * author spinner, its selection listener calls listRecords for that author, and tapping a record
 * sets fileSoundPath and clicks the play button, so most actions run by one handler calling
 * performClick on another button. The integer fields SearchFlag, ChangeFlag and ChangeFlagA record
 * which panel is open and decide what onBackPressed and the save buttons do. SharedPreferences
 * under mysettings keep the sound toggle, the style, a launch count and the counters that number
 * new audio and image files. The permission helpers and onRequestPermissionsResult click the
 * pending button again once storage or microphone access is granted.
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
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter.ViewBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Single activity holding all screen state in fields; handlers share cursor, db, the two adapters
 * and the mode flags, so a handler usually leaves fields in the state that the next clicked
 * handler expects.
 */
public class soundsl extends Activity{
	/**
	 * Reassigned by many handlers: it may hold the record list cursor from listRecords or
	 * searchRecords, or an author row taken from adapter1, so any reader sees whatever was
	 * assigned last.
	 */
	Cursor cursor;
	/**
	 * Replaced with a freshly opened instance each time listRecords, searchRecords or listAuthors
	 * runs; onDestroy closes only the instance held at that moment.
	 */
	DB db;	
	ListView lvData;
	/**
	 * Adapter of the record list, rebuilt by listRecords and searchRecords; its item at
	 * likePosition is the row that sharing reads.
	 */
	SimpleCursorAdapter scAdapter;
	/**
	 * Author spinner adapter built in listAuthors. The row at the selected spinner position is
	 * read as column 0 id, 1 name, 2 image path or drawable name, and column 3 is compared with
	 * "l" to block edits.
	 */
	SimpleCursorAdapter adapter1; 
	/**
	 * Looping background music player; released when recording or playback starts, in onPause, and
	 * when imageButtonSound switches music off.
	 */
	MediaPlayer BackPlayer;
    special_f music_back;
    Spinner spinner;	
    /**
     * Two-digit text shown by the recording and playback timers, e.g. counter 7 becomes "07" and
     * counter 12 stays "12".
     */
    String TimeString;
    String TimeString1;
    
    /**
     * Per-second tick for the recording counter; cancelled when recording stops or the activity is
     * destroyed.
     */
    private Timer recordTimer;
    /**
     * Per-second tick for the playback counter; cancelled by playStop.
     */
    private Timer playTimer;
    private Timer tSoundService;
    /**
     * Fires every 200 ms after onCreate until its fifth tick, where it counts the launch; onPause
     * also cancels it.
     */
    private Timer launchTimer;
    
    /**
     * Seconds shown while recording; starts at 1 so the first tick shows 01, and is reset to 1
     * when recording stops.
     */
    private int TimeCounter = 1;
    /**
     * Seconds shown while playing; reset to 1 by playStop.
     */
    private int TimeCounter1 = 1;
    private int TimeCounterService = 1;
    /**
     * Counts launchTimer ticks; the launch is counted when it reaches 5, about one second after
     * onCreate.
     */
    private int launchTicks = 1;
    
    /**
     * Recorder of the current clip; stopped when recording ends but released only by
     * releaseRecorder at the next start or in onDestroy.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Player for the selected clip; playStop only stops it, and releasePlayer frees it before a
     * new one is made.
     */
    private MediaPlayer mediaPlayer;
    
	private String fileName;
	
	TextView timerView;
	
    LinearLayout linearLayoutC;
    LinearLayout linearLayoutNew;
	LinearLayout playLayout;
    LinearLayout linearLayoutSaveA;
    LinearLayout linearLayoutAddA;
    
    /**
     * Menu info of the last list context item; ChangeFlag 2 in saveButtonC reads acmi.id as the
     * record to rewrite.
     */
    AdapterView.AdapterContextMenuInfo acmi;
    
    /**
     * 0 selects English strings and 1 Russian; set once in onCreate from the default locale.
     */
    int lng = 0;	
    
	/**
	 * Set to 1 only by onResume so that the simulated click in imageButtonSound does not write
	 * soundB to the preferences; imageButtonSound resets it to 0.
	 */
	int SoundX = 0;
	/**
	 * Ticks of starsTimer, one every 100 ms; an animation starts at tick 1 and at every 50th tick,
	 * i.e. every five seconds.
	 */
	int MoveIt = 0;
	/**
	 * Alternates 1, 0, 1, ... at each animation start and picks which of the two star images
	 * moves.
	 */
	int MoveDir = 0;
	
	/**
	 * 1 while the search field replaces the author spinner; cleared by CancelButtonSearch.
	 */
	int SearchFlag = 0;
	/**
	 * Record form mode: 0 closed, 1 new record from onButtonAddC, 2 editing the record chosen from
	 * the context menu.
	 */
	int ChangeFlag = 0;
	/**
	 * Author form mode: 0 closed, 1 adding, 2 editing. It is also written as text into
	 * etComplement because onActivityResult restores it from there after the image picker returns.
	 */
	int ChangeFlagA = 0;
	
	private SharedPreferences mSettings;
    
    /**
     * Image path the edited author had when onButtonChangeA opened the form; onButtonSave deletes
     * that file once a different path replaced it.
     */
    String oldImagePath = "";
    String oldSoundPath = "";
	
	/**
	 * Launch counter stored under the same preference key; the welcome toast appears while it is
	 * at most 2.
	 */
	int startTimesS;
	
	/**
	 * With its initial 5, onBackPressedReal opens MainActivity; the checks there also accept 10,
	 * and 0 calls CheckAds.
	 */
	int AdSkip = 5;	    
    
    /**
     * Toggles between 0 and 1 on each recordStart tap made with both permissions; 1 means the
     * recorder is running, and other handlers click recordStart to stop it.
     */
    int recordFlag = 0;
    int recordFlagP = 0;
    /**
     * Toggles in playStart the same way; playStop forces it back to 0 so that the next tap starts
     * playing.
     */
    int playFlag = 0;
    
    /**
     * Path of the audio that the play, share and delete actions use; set by item clicks to the
     * selected clip and by recordStart to the new file.
     */
    String fileSoundPath;
    /**
     * Image for the author form: either an absolute file path from the picker or a drawable entry
     * name, saved with the author.
     */
    String filePath;
    /**
     * Database id of the selected record, read by buttonLike.
     */
    long clickedID;
    /**
     * List position of the selected record; buttonLike and onButtonShareS use it to find the row
     * view and the adapter item.
     */
    int likePosition;
	EditText SearchEdit;
    /**
     * soundB parity decides whether background music plays, styleB picks the background, and
     * soundNumber and imageNumber number new audio and image files; each is loaded from and saved
     * to preferences, imageNumber under imageNumberS.
     */
    int soundB,styleB,soundNumber,imageNumber;
    
    /**
     * The one toast shown at a time; each new message cancels the previous one first, so messages
     * do not queue.
     */
    Toast tip;
    
    /**
     * Wraps the base context with CalligraphyContextWrapper so that the Calligraphy font library
     * can apply its fonts to the views this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }      
    
	/**
	 * Binds layout views, builds the author list, loads settings, swaps texts into English when
	 * needed, wires live search and starts the one-shot welcome timer.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soundsl);

		//LightQ
		ImageButton imageButtonQ = (ImageButton) findViewById(R.id.imageButtonQuestion);		
		imageButtonQ.setBackgroundResource(R.anim.qanim2002);
		AnimationDrawable frameAnimationQ = (AnimationDrawable) imageButtonQ.getBackground();
		frameAnimationQ.start();		
		//LightQ END	

    	spinner = (Spinner) findViewById(R.id.spinner);		
    	
    	linearLayoutC = (LinearLayout) findViewById(R.id.linearLayoutC);
    	linearLayoutNew = (LinearLayout) findViewById(R.id.linearLayoutNew);
    	linearLayoutSaveA = (LinearLayout) findViewById(R.id.linearLayoutSaveA);
    	linearLayoutAddA = (LinearLayout) findViewById(R.id.linearLayoutAddA);

    	playLayout = (LinearLayout) findViewById(R.id.playLayout);    		
		
		filePath = "}";
		
    	// Runs before mSettings is assigned, so listAuthors must not touch the preferences; it
    	// sets adapter1, which listRecords later reads through the spinner selection listener.
    	listAuthors();
		soundB = 0;
		styleB = 0;
		// Fallback start numbers for new file names; recordStart and onActivityResult use the
		// stored counters instead when those keys exist.
		soundNumber = 17000;
		imageNumber = 13000;
		startTimesS = 0;
		mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);		
		
		// Only the language code is checked, so every non-Russian locale gets the English texts.
		if (Locale.getDefault().getLanguage().equals("ru")){lng = 1;}
	
		if (lng == 0){
		TextView tvAddA = (TextView) findViewById(R.id.tvAddA);
		tvAddA.setText("From whom?");
		Button ButtonImage = (Button) findViewById(R.id.ButtonImage);
		ButtonImage.setText("Choose an author image");
		Button saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setText("Save the author");
		Button onButtonCancelA = (Button) findViewById(R.id.onButtonCancelA);
		onButtonCancelA.setText("Cancel");
		
		TextView ComplementGoal = (TextView) findViewById(R.id.ComplementGoal);
		ComplementGoal.setText("Enter the name of the audio Warm Words");
		Button saveButtonCompl = (Button) findViewById(R.id.saveButtonC);
		saveButtonCompl.setText("Save record");
		Button CancelButtonC = (Button) findViewById(R.id.CancelButtonC);
		CancelButtonC.setText("Cancel");
		
		TextView TextNoCompl = (TextView) findViewById(R.id.tvNoneC);		
		TextNoCompl.setText("You have not added any audio Warm Words from this author yet! Click ''Start Recording''' to add a new one!");
		
		Button SearchCancel = (Button) findViewById(R.id.CancelButtonSearch);
		SearchCancel.setText("Return");	
		
		TextView AuthorText = (TextView) findViewById(R.id.AuthorText);
		AuthorText.setText("+Author");	
		
		Button ButtonBack = (Button) findViewById(R.id.ButtonBack);
		ButtonBack.setText("Go back!");	
		}	
		
		// The record label is set in code for both languages; the \n splits it onto two lines.
		TextView recordLabel = (TextView) findViewById(R.id.recordTV);
		recordLabel.setText("Начать\nЗапись");
		if (lng == 0){
			recordLabel.setText("Start\nRecording");
		}	
		
        this.fileName = Environment.getExternalStorageDirectory()+"/ComplimentSound.3gpp";
        
        SearchEdit = (EditText)findViewById(R.id.etSearch);
        // Every edit of the search text, including the setText in imageButtonSearch, runs
        // searchRecords again, so the list follows the field.
        SearchEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            	
        		int ending1 = 0;
        		
                // TrueEnding counts as 0 when absent, which keeps the hint hidden.
                if(mSettings.contains("TrueEnding"))
                {	    			
                	ending1 = mSettings.getInt("TrueEnding", 0);
                }                  
            	
            	// The hint shows when the text equals one of the three phrases, ignoring case, and
            	// the stored TrueEnding value is at least 4.
            	if (((SearchEdit.getText().toString().equalsIgnoreCase("Пантера Времени")|
                		SearchEdit.getText().toString().equalsIgnoreCase("Пантеру Времени")|
                		SearchEdit.getText().toString().equalsIgnoreCase("Panther of time")))&ending1>=4)
                {
                    if (tip != null) {tip.cancel();}   
                    tip = Toast.makeText(soundsl.this,
                            "Там, откуда идут все пути, 15 прикосновений вопроса и легкая смена одежды в центре...\n\nХммм... речь о главном меню?", Toast.LENGTH_LONG);
                    if (lng == 0){
                    	tip = Toast.makeText(soundsl.this,
                                "Where all the paths come from, 15 touches of the question and an easy change of clothes in the center...\n\nHmmm, is it about the main menu?", Toast.LENGTH_LONG);
                    }                		
                    tipShow();
                }    
            	    	
            	// The search still runs after the hint, so the list shows what matches the typed
            	// phrase.
            	searchRecords();            	
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start,int before, int count) {}
          });
        
// Friendly message
    	launchTimer = new Timer();
    	// Timer threads may not touch views or toasts, so each tick moves to the UI thread before
    	// it reads or changes launchTicks.
    	launchTimer.scheduleAtFixedRate(new TimerTask() { 
    	  @Override
    	  public void run() {
          runOnUiThread(new Runnable() {
          public void run() {			          	  
       
        	// Tick 5 arrives about 1000 ms after start (first run at 200 ms, then every 200 ms);
        	// if onPause cancels the timer before that, this launch is not counted.
        	if(launchTicks == 5){
			  if (mSettings.contains("startTimesS")) {
				  startTimesS = mSettings.getInt("startTimesS", 0);
				  }	
			  // Example: a stored 1 becomes 2, is committed, and the toast still shows; the third
			  // launch stores 3 and shows nothing.
			  startTimesS=startTimesS+1;
			  SharedPreferences.Editor editor = mSettings.edit();
			  editor.putInt("startTimesS", startTimesS);
			  editor.commit(); 
			
			  if (startTimesS<=2){
			  if (tip != null) {tip.cancel();} 
		      tip = Toast.makeText(soundsl.this,
		              "Здесь вы сможете записывать ЖИВЫЕ теплые слова от близких людей, когда Вам захочется - прослушать их, делиться и редактировать их! Хорошего Вам дня!", Toast.LENGTH_LONG);
			  if (lng == 0){
				tip = Toast.makeText(soundsl.this,
			      "Here you can record live warm words from loved ones, whenever you want - listen to them, share and edit them! Have a nice day!", Toast.LENGTH_LONG);
			  }
			  tipShow();	
			    }
			  
			  // The timer cancels itself after counting, so the launch is counted once per
			  // onCreate.
			  if (launchTimer != null) {
				  launchTimer.cancel();
				  launchTimer.purge();
				  launchTimer = null;
        	    }    
		        }

        	launchTicks = launchTicks + 1;
        } });  }  }, 200, 200);
		  
      }	  	
	
	/**
	 * Asks for microphone access with request code 117 and does nothing when it is already
	 * granted; when the system says a rationale should be shown, a dialog explains first and its
	 * second button repeats the request.
	 */
	private void AudioPerm() {
	    if (ContextCompat.checkSelfPermission(soundsl.this,
	            Manifest.permission.RECORD_AUDIO)
	            != PackageManager.PERMISSION_GRANTED) {

	        if (ActivityCompat.shouldShowRequestPermissionRationale(soundsl.this,
	                Manifest.permission.RECORD_AUDIO)) {

	            String title = "Разрешение на запись звука отклонено";
	            String message = "Без этого разрешения вы не сможете записывать Теплые Слова (аудио).";
	            String btnText1 = "Закрыть";
	            String btnText2 = "Изменить решение";

	            if (lng == 0) {
	                title = "Permission to record sound rejected";
	                message = "Without this permission, you will not be able to record audio Warm Words.";
	                btnText1 = "Close";
	                btnText2 = "Change decision";
	            }

	            AlertDialog.Builder builder = new AlertDialog.Builder(soundsl.this);
	            builder.setTitle(title);
	            builder.setMessage(message);
	            builder.setPositiveButton(btnText1, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();
	                }
	            });
	            builder.setNegativeButton(btnText2, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();
	                    // The answer returns to onRequestPermissionsResult under code 117.
	                    ActivityCompat.requestPermissions(soundsl.this,
	                            new String[]{Manifest.permission.RECORD_AUDIO}, 117);
	                }
	            });

	            builder.show();
	        } else {
	            ActivityCompat.requestPermissions(soundsl.this,
	                    new String[]{Manifest.permission.RECORD_AUDIO}, 117);
	        }

	    }
	}	
		
	/**
	 * Same flow as AudioPerm for storage writing, under request code 113; the current toast is
	 * cancelled first so it does not cover the dialog.
	 */
	private void WritePerm() {
	    if (ContextCompat.checkSelfPermission(soundsl.this,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE)
	            != PackageManager.PERMISSION_GRANTED) {  
	          if (tip != null) {tip.cancel();}  
	        if (ActivityCompat.shouldShowRequestPermissionRationale(soundsl.this,
	                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	        	
	        	
	                String title = "Разрешение на запись файлов на карточку памяти";
	                String message = "Без этого разрешения вы не сможете записывать Теплые Слова (Аудио) и делиться ими, а также сохранять фотографии авторов.";
	                String btnText1 = "Закрыть";
	                String btnText2 = "Изменить решение";
	            	
	                if (lng == 0){
	                	title = "Permission to write files to a memory card";
	                	message = "Without this permission, you will not be able to record audio Warm Words and share them, as well as save photos of the authors.";
	                	btnText1 = "Close";
	                	btnText2 = "Change decision";       
	                }         	
	        
	            AlertDialog.Builder builder = new AlertDialog.Builder(soundsl.this);
	            builder.setTitle(title);
	            builder.setMessage(message);
	            builder.setPositiveButton(btnText1, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();
	                }
	            });
	            builder.setNegativeButton(btnText2, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();
	                    ActivityCompat.requestPermissions(soundsl.this,
	                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
	                }
	            });

	            builder.show();

	        } else {
	            ActivityCompat.requestPermissions(soundsl.this,
	                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
	        }

	    }
	}	

	/**
	 * Resumes the action that needed permission by clicking its button again. recordStart runs its
	 * permission chain again, so once storage is granted it asks for the microphone, and once that
	 * is granted it starts recording.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {

	        case 113: {

	            if (grantResults.length > 0
	                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// ChangeFlagA other than 0 means the author form was open, so the image
					// picker, not the recorder, was waiting for storage access.
					if (ChangeFlagA!=0) {
						((Button) findViewById(R.id.ButtonImage)).performClick();
					}else {
						((Button) findViewById(R.id.recordStart)).performClick();
					}


	            } else {

	                    // Asking is still allowed: clicking the button again calls WritePerm,
	                    // which shows the explaining dialog.
	                    if (ActivityCompat.shouldShowRequestPermissionRationale(soundsl.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

						if (ChangeFlagA!=0) {
							((Button) findViewById(R.id.ButtonImage)).performClick();
						}else {
							((Button) findViewById(R.id.recordStart)).performClick();
						}

	                }else {
                        // The system will show no more prompts, so only the app settings screen
                        // can grant access.
                        String title = "Разрешение на запись файлов на карточку памяти";
                        String message = "Без этого разрешения вы не сможете записывать Теплые Слова (Аудио), делиться ими, а также сохранять фотографии авторов. Вы можете открыть доступ в настройках приложения.";
                        String btnText1 = "Закрыть";
                        String btnText2 = "Открыть настройки";

                        if (lng == 0) {
                            title = "Permission to write files to a memory card";
                            message = "Without this permission, you will not be able to record audio Warm Words, share them, or save photos of authors. You can open access in the application settings.";
                            btnText1 = "Close";
                            btnText2 = "Open settings";
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(soundsl.this);
                        builder.setTitle(title);
                        builder.setMessage(message);
                        builder.setPositiveButton(btnText1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(btnText2, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goToSettings();
                            }
                        });

                        builder.show();
                    }
	            }
	            return;
	        }

	        case 117: {

	            if (grantResults.length > 0
	                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	                ((Button) findViewById(R.id.recordStart)).performClick();

	            } else {

	                // Same split as for storage: a denial that may be asked again goes back into
	                // recordStart and AudioPerm, a permanent one offers the settings screen.
	                if (ActivityCompat.shouldShowRequestPermissionRationale(soundsl.this,
	                        Manifest.permission.RECORD_AUDIO)) {

	                    ((Button) findViewById(R.id.recordStart)).performClick();

	                }else {
	                    String title = "Разрешение на запись звука отклонено";
	                    String message = "Без этого разрешения вы не сможете записывать Теплые Слова (Аудио). Вы можете открыть доступ в настройках приложения.";
	                    String btnText1 = "Закрыть";
	                    String btnText2 = "Открыть настройки";

	                    if (lng == 0) {
	                        title = "Permission to record sound rejected";
	                        message = "Without this permission, you will not be able to record audio Warm Words. You can open access in the application settings.";
	                        btnText1 = "Close";
	                        btnText2 = "Open settings";
	                    }

	                    AlertDialog.Builder builder = new AlertDialog.Builder(soundsl.this);
	                    builder.setTitle(title);
	                    builder.setMessage(message);
	                    builder.setPositiveButton(btnText1, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                            dialog.dismiss();
	                        }
	                    });
	                    builder.setNegativeButton(btnText2, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                            dialog.dismiss();
	                            goToSettings();
	                        }
	                    });

	                    builder.show();
	                }
	            }
	            return;
	        }
	    }
	}
	/**
	 * Opens this app's system details page, addressed by a package: URI; FLAG_ACTIVITY_NEW_TASK
	 * starts it as its own task.
	 */
	private void goToSettings() {

	    Intent myAppSettings = new Intent (android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"+getPackageName()));
	    myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
	    myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myAppSettings);
	}	
    
  /**
   * Stops sound and timers when the screen leaves the foreground; onResume restarts the music and
   * the stars, while launchTimer stays stopped once cancelled here.
   */
  @Override
  protected void onPause() {
    super.onPause();
		
    if (tip != null) {tip.cancel();}

    if (BackPlayer != null) {
    	BackPlayer.reset();
        BackPlayer.release();
        BackPlayer = null;
      }	    
		
	// After release the field is nulled so that playStop and releasePlayer skip it.
	if (mediaPlayer != null) {
		mediaPlayer.reset();
		mediaPlayer.release();
		mediaPlayer = null;
      }          	
   
	  if (tSoundService != null) {
		  tSoundService.cancel();
		  tSoundService.purge();
		  tSoundService = null;
    }   
	  
	  if (launchTimer != null) {
		  launchTimer.cancel();
		  launchTimer.purge();
		  launchTimer = null;
	    }   
	  
		// startStarsTimer makes a new starsTimer in every onResume, so it is cancelled here to
		// keep two timers from animating at once.
		if (starsTimer != null) { 
			starsTimer.cancel(); 
			starsTimer = null; 
			}		  
  }    
  
  /**
   * Applies the saved style and sound state again each time the screen shows, and picks the star
   * images by available memory.
   */
  @Override
  protected void onResume() {
    super.onResume();

    if (mSettings.contains("styleB")){styleB=mSettings.getInt("styleB",0);}
    
    System.gc();
    
    ImageView starEffec= (ImageView) findViewById(R.id.starsEPmove); 
    ImageView starEffecu= (ImageView) findViewById(R.id.starsEPmoveU); 
	// getMemoryClass gives the app's heap limit in megabytes; above 60, e.g. 128, both star views
	// get the stars_e3 image, otherwise they keep the layout image.
	final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	final int memoryClass = activityManager.getMemoryClass();    			
	if (memoryClass>60){starEffec.setImageResource(R.drawable.stars_e3);
	starEffecu.setImageResource(R.drawable.stars_e3);}
	  	
	// Hardware layers let the repeated move animations of the star views draw from a cached layer.
	starEffec.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	starEffecu.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	
    startStarsTimer();	    
    
	RelativeLayout wins_layout = (RelativeLayout) findViewById(R.id.wins_layout);
    if (styleB==0){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);}
    if (styleB==1){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
    if (styleB==2){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
    if (styleB==3){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
    if (styleB==4){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
    if (styleB==5){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);}    	    
	
    // Worked example: a stored soundB of 4 becomes 5, the click below sees an odd value and starts
    // the music, then moves it to 6 without saving; a stored 7 becomes 8 and the click stops the
    // music. So an even stored value means music on.
    if(mSettings.contains("soundB"))
    {	    			
    	soundB = mSettings.getInt("soundB",0);
    }  	
	soundB=soundB+1;	
	
	// SoundX 1 stops imageButtonSound from saving, and sound effects are off during the call so
	// the simulated click makes no system click sound.
	SoundX=1;
	ImageButton imageButtonS = (ImageButton) findViewById(R.id.imageButtonSound);
	imageButtonS.setSoundEffectsEnabled(false);
	imageButtonS.performClick();
	imageButtonS.setSoundEffectsEnabled(true);
	
  }     
  
  
  /**
   * Centres the message text of tip and shows it; tip must already hold a toast.
   */
  public void tipShow () {
	  TextView c = (TextView) tip.getView().findViewById(android.R.id.message);
      if (c != null) c.setGravity(Gravity.CENTER);
      tip.show();    
  }
  

	/**
	 * Shows the same welcome text as the launch timer, on demand.
	 */
	public void imageButtonQuestion(View view) {

		if (tip != null) {tip.cancel();} 
		
        tip = Toast.makeText(soundsl.this,
                "Здесь вы сможете записывать ЖИВЫЕ теплые слова от близких людей, когда Вам захочется - прослушать их, делиться и редактировать их! Хорошего Вам дня!", Toast.LENGTH_LONG);
        if (lng == 0){
        	tip = Toast.makeText(soundsl.this,
                    "Here you can record live warm words from loved ones, whenever you want - listen to them, share and edit them! Have a nice day!", Toast.LENGTH_LONG);
        }
    	tipShow();
	}	  

    /**
     * Toggles background music on soundB parity: even stops and releases the player, odd starts a
     * looping track at volume 0.81. Then soundB advances by one and is saved unless onResume made
     * the call. Example: a tap with 6 stops the music and saves 7.
     */
    public void imageButtonSound(View view) {

    	ImageButton imageButtonS = (ImageButton) findViewById(R.id.imageButtonSound);
    	 		    	
		if (soundB%2==0){
	    	   if (BackPlayer != null) {
	 	    		BackPlayer.reset();
	 	    		BackPlayer.release();
	 	    		BackPlayer = null;
	 	        }		
				imageButtonS.setBackgroundResource(R.drawable.soundo);
				} 

		if (soundB%2==1){
	    	   if (BackPlayer != null) {
		    		// An existing player is released before a new one replaces the field.
		    		BackPlayer.release();
		        }
			   music_back.music_random1();
			   BackPlayer = MediaPlayer.create(soundsl.this, music_back.special_m1);
			   BackPlayer.setLooping(true); 
			   BackPlayer.setVolume((float) 0.81,(float) 0.81);
			   BackPlayer.start();				
				imageButtonS.setBackgroundResource(R.drawable.sound);
				}
    	
		soundB=soundB+1;
		
		if (SoundX==0){
        	SharedPreferences.Editor editor = mSettings.edit();
        	editor.putInt("soundB", soundB);
        	editor.commit();			
		}
		SoundX=0;
    }	    

	private Timer starsTimer; 
	/**
	 * Starts a 100 ms timer that, on the UI thread, starts one of two move animations every 50
	 * ticks; the first fires at tick 1, about 100 ms in.
	 */
	public void startStarsTimer() {
	  starsTimer = new Timer();
	  starsTimer.scheduleAtFixedRate(new TimerTask() { 
		  @Override
		  public void run() {
		          runOnUiThread(new Runnable() {
		              public void run() {			          	  
		           
		        	MoveIt=MoveIt+1;
		        	  
		        	if ((MoveIt%50==0)|(MoveIt==1)){		            
			        	ImageView imageAnimMove = (ImageView) findViewById(R.id.starsEPmove);
			        	ImageView imageAnimMoveU = (ImageView) findViewById(R.id.starsEPmoveU);					
												
				        Animation animationPlus = AnimationUtils.loadAnimation(soundsl.this, R.anim.anim_game2_move_ur1);
				        Animation animationPlus1 = AnimationUtils.loadAnimation(soundsl.this, R.anim.anim_game2_move_ur2);			    			        
			        	
				        // MoveDir goes from 0 to 1 at the first start, so the starsEPmoveU view
				        // moves first, then the two views take turns.
				        MoveDir=MoveDir+1;
				        if (MoveDir==2){MoveDir=0;}
				        
				        if (MoveDir==0){imageAnimMove.startAnimation(animationPlus);}
				        if (MoveDir==1){imageAnimMoveU.startAnimation(animationPlus1);}		    		        	
		        	} 
		           }    });  }  }, 100, 100);
	}	
	
    /**
     * Advances the background style, skipping gift styles not yet unlocked, then applies and
     * stores it. Sequences: no gifts 0,1,2,0; gift1C only 0,1,2,3,0; gift2C only 0,1,2,4,0; both
     * 0,1,2,3,4,0.
     */
    public void imageButtonStyle(View view) {

		RelativeLayout wins_layout = (RelativeLayout) findViewById(R.id.wins_layout);
		
		styleB=styleB+1;
		
		//Проверяем подарки
			int gift1a = 0;
			int gift2a = 0;
			
	        if(mSettings.contains("gift1C"))
	        {	    			
	        	gift1a = mSettings.getInt("gift1C", 0);
	        }            

	        if(mSettings.contains("gift2C"))
	        {	    			
	        	gift2a = mSettings.getInt("gift2C", 0);
	        }  
	        
	    if (gift1a==0&styleB==3){styleB=4;}	//если нет 1 подарка - перед последним подарком скип стиля
	    
	        if (gift2a==0&styleB==4){styleB=5;}	//если нет 2 подарка - перед последним подарком скип стиля
	        
	    if (styleB>4){styleB=0;}	//после последнего подарка заново с первого фона	    

	    if (styleB==0){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);}
	    if (styleB==1){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);}
	    if (styleB==2){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);}
	    if (styleB==3){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);}
	    if (styleB==4){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);}
	    if (styleB==5){wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);}   	    

    	// Stored so that onResume applies the same background next time.
    	SharedPreferences.Editor editor = mSettings.edit();
    	editor.putInt("styleB", styleB);
    	editor.commit();	    

    }	    
	
	
    /**
     * Swaps the author spinner and the new-record bar for the search field and its return button.
     */
    public void imageButtonSearch(View view) {  	 		
    	
		TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
		tvNone.setVisibility(View.GONE);

		EditText etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.setVisibility(View.VISIBLE);
        String etTextSearch = etSearch.getText().toString();
		// Setting the field to its own text fires the TextWatcher, so opening search runs
		// searchRecords again with the previous query.
		etSearch.setText(etTextSearch);

		Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
		CancelButtonSearch.setVisibility(View.VISIBLE);

		linearLayoutNew.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);	
		
		SearchFlag=1;	

    }	
    
	/**
	 * Leaves search mode and reloads the selected author's records. The empty label is first set
	 * from cursor as it stood before this reload; listRecords then sets it again from the new
	 * cursor.
	 */
	public void CancelButtonSearch(View view) {
		
        if (cursor.getCount()==0){
        TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
        tvNone.setVisibility(View.VISIBLE);
        }else{
    		TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
    		tvNone.setVisibility(View.GONE);        	
        }		
		        
		EditText etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.setVisibility(View.GONE); 
		
		Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
		CancelButtonSearch.setVisibility(View.GONE);	
		
		linearLayoutNew.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);   
		
		SearchFlag=0;
		
		listRecords();
	}	
    
	/**
	 * Opens the record form in new mode and clicks recordStart, so recording (or the permission
	 * chain) begins as soon as the form shows; unregistering the spinner keeps the author menu
	 * away while the form is open.
	 */
	public void onButtonAddC(View view) {

		ChangeFlag=1;

		linearLayoutC.setVisibility(View.VISIBLE);

		linearLayoutNew.setVisibility(View.GONE);
	    lvData.setVisibility(View.GONE);
		unregisterForContextMenu(spinner);
		
    	TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
    	tvNone.setVisibility(View.GONE);
    	
    	Button like = (Button) findViewById(R.id.buttonLike);
    	Button share = (Button) findViewById(R.id.buttonShare);		
    	like.setVisibility(View.GONE);
    	share.setVisibility(View.GONE);
    	
        Button playRec = (Button) findViewById(R.id.recordStart);
        playRec.performClick();

        EditText etComplement = (EditText) findViewById(R.id.etComplement);
        etComplement.setText("");
    }	
    
	/**
	 * Closes the record form without saving; a running recording is stopped by clicking
	 * recordStart, and the file it wrote stays on storage.
	 */
	public void CancelButtonC(View view) {
		
        if (cursor.getCount()==0){
        TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
        tvNone.setVisibility(View.VISIBLE);
        }else{
    		TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
    		tvNone.setVisibility(View.GONE);        	
        }		
		        
		linearLayoutC.setVisibility(View.GONE);	
		           
		linearLayoutNew.setVisibility(View.VISIBLE);
		lvData.setVisibility(View.VISIBLE);
		registerForContextMenu(spinner);    	
    	
    	Button like = (Button) findViewById(R.id.buttonLike);
    	Button share = (Button) findViewById(R.id.buttonShare);		
    	like.setVisibility(View.VISIBLE);
    	share.setVisibility(View.VISIBLE);
    	
    	if (recordFlag==1){
            Button playRec = (Button) findViewById(R.id.recordStart);
            playRec.performClick();
    	}  	
    	
		ChangeFlag=0;
	}	
	
	
	/**
	 * Stops any running recording first so the file is complete, then checks the name and saves
	 * according to ChangeFlag.
	 */
	public void saveButtonC(View view) {

		if (recordFlag==1){
            Button playRec = (Button) findViewById(R.id.recordStart);
            playRec.performClick();		
		}

	    EditText etCompl = (EditText) findViewById(R.id.etComplement);
	    String name = etCompl.getText().toString();	    
		
		// Names shorter than two characters, including an empty one, only show a toast and keep
		// the form open.
		if (name.length()  < 2)
        {
    		if (tip != null) {tip.cancel();}   
	        tip = Toast.makeText(this,
	                "Нууу! Маловато символов!", Toast.LENGTH_LONG);
	        if (lng == 0){
	        	tip = Toast.makeText(this,
	                    "Ops! Not enough characters!", Toast.LENGTH_LONG);
			}      	
	    	tipShow();            	
        }else
        {
        	// Once the key exists, recordStart reads soundNumber from here and adds 1, and it is
        	// stored only on save, so after a cancelled take the next recording writes the same
        	// file name again.
        	SharedPreferences.Editor editor = mSettings.edit();
        	editor.putInt("soundNumber", soundNumber);
        	editor.commit();
        	
        	if (ChangeFlag==1){
    	    	TextView idA = (TextView) findViewById(R.id.tvIDauthor);
    	    	// The author id comes from the tvIDauthor text, which listAuthors binds to the _id
    	    	// column of the author rows.
    	    	int idAuthor = Integer.valueOf(idA.getText().toString()) ;

				db.addRecGender(name, idAuthor, fileSoundPath, 3);
          
        listRecords();
		etCompl.setText("");
		
		// The newest record from getLastC is found among the list item ids by its column 0 and
		// scrolled into view.
		Cursor cursor2 = db.getLastC();
		cursor2.moveToFirst();
		int lastId=Integer.valueOf(cursor2.getString(0));
			for(int i = 0; i < lvData.getCount();i++)
				{
					if (lvData.getItemIdAtPosition(i)==lastId)
					{
						lvData.setSelection(i);
						break;
					}
				}			
        	}
        
        	if (ChangeFlag==2){
	    	// ChangeFlag 2 rewrites the record opened from the context menu (acmi.id) with the new
	    	// audio, name and selected author, then deletes the old audio file if a new one replaced it.
	    	cursor = (Cursor) adapter1.getItem(spinner.getSelectedItemPosition());
	    	// Column 0 of the selected author row is the id, so changing the spinner inside the
	    	// form moves the record to another author.
	    	int idActualA = Integer.valueOf(cursor.getString(0)) ;		    	
	    	
	    	db.changeComplSound(acmi.id, fileSoundPath, name, idActualA );
	    								      
        	listRecords();
			
			if (oldSoundPath == null) {oldSoundPath = Environment.getExternalStorageDirectory().toString()+"12345.opg";}	
			File file = new File(oldSoundPath);
			// The old file is kept when the path did not change, i.e. when no new recording was
			// made while editing.
			if (file.exists () && !oldSoundPath.equals(fileSoundPath)) file.delete (); 				    	
        	
			// Scrolls back to the edited record after the reload.
			for(int i = 0; i < lvData.getCount();i++)
			{
				if (lvData.getItemIdAtPosition(i)==acmi.id)
				{
					lvData.setSelection(i);
					break;
				}
			}        	
        	}	
        	
        //Скрываем клавиатуру___
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);		
        //Конец скрытия клавиатуры___		
		
		linearLayoutC.setVisibility(View.GONE);

		linearLayoutNew.setVisibility(View.VISIBLE);
		lvData.setVisibility(View.VISIBLE);		
		registerForContextMenu(spinner);		
    	
    	Button like = (Button) findViewById(R.id.buttonLike);
    	Button share = (Button) findViewById(R.id.buttonShare);		
    	like.setVisibility(View.VISIBLE);
    	share.setVisibility(View.VISIBLE);		
		
		// Back to no form, so onBackPressed leaves the screen again.
		ChangeFlag=0;
		
        }
	}		

    /**
     * Opens the author form for a new author with a default picture: filePath holds the drawable
     * entry name of bliz and the preview shows bliz2, until a picked image replaces filePath.
     */
    public void onButtonAddA(View view) { 
    	
    	ChangeFlagA = 1;

    	EditText etCompl = (EditText) findViewById(R.id.etComplement);
		// The "1" is ChangeFlagA's copy for onActivityResult, not a record name.
		etCompl.setText("1");

		Resources res = getResources();
		filePath = res.getResourceEntryName(R.drawable.bliz);

		ImageView ImageLayout = (ImageView) findViewById(R.id.ImageA);
		int drawableId = res.getIdentifier("bliz2", "drawable", "com.ixvoro.you");
		ImageLayout.setImageResource(drawableId);
		
		linearLayoutSaveA.setVisibility(View.VISIBLE);
		linearLayoutAddA.setVisibility(View.VISIBLE);
		
		linearLayoutNew.setVisibility(View.GONE);
		playLayout.setVisibility(View.GONE);  
	    lvData.setVisibility(View.GONE);
	    spinner.setVisibility(View.GONE);
		
    	TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
    	tvNone.setVisibility(View.GONE);
    	
    	EditText etAutor = (EditText) findViewById(R.id.etAutor);
    	etAutor.setText("");
    	etAutor.requestFocus();
        // Shows the keyboard for the focused author name field.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                  imm.showSoftInput(etAutor, InputMethodManager.SHOW_IMPLICIT);
    }	    
    
	/**
	 * Closes the author form without saving and restores the list views; the empty label follows
	 * the current record adapter's count.
	 */
	public void onButtonCancelA(View view) {
		
		if (scAdapter.getCount()==0){
		TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
		tvNone.setVisibility(View.VISIBLE);
		}else{
			TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
			tvNone.setVisibility(View.GONE);        	
		}		
		
		linearLayoutSaveA.setVisibility(View.GONE);
		linearLayoutAddA.setVisibility(View.GONE);
		
		linearLayoutNew.setVisibility(View.VISIBLE);
		playLayout.setVisibility(View.VISIBLE);        
		lvData.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);
	    
	    ChangeFlagA = 0; 
	}	
	
	/**
	 * Fills the author form from the selected spinner row and sets edit mode 2.
	 */
	public void onButtonChangeA(View view) { 
	    
		ChangeFlagA = 2; 
		
    	EditText etCompl = (EditText) findViewById(R.id.etComplement);
        // The "2" lets onActivityResult restore edit mode after the picker.
        etCompl.setText("2");

        EditText etAuthor = (EditText) findViewById(R.id.etAutor);
	    cursor = (Cursor) adapter1.getItem(spinner.getSelectedItemPosition());	    
	    String authorName = cursor.getString(1);
	    etAuthor.setText(authorName);
	      
		linearLayoutSaveA.setVisibility(View.VISIBLE);
		linearLayoutAddA.setVisibility(View.VISIBLE);
		
		linearLayoutNew.setVisibility(View.GONE);
		playLayout.setVisibility(View.GONE);        
		lvData.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);		
		
		// Read again after hiding the spinner; the selected position is unchanged, so this is the
		// same author row.
		cursor = (Cursor) adapter1.getItem(spinner.getSelectedItemPosition());
		String who = cursor.getString(0);
		EditText idA = (EditText) findViewById(R.id.etChangeAndroid);
		// The id goes into etChangeAndroid, where onButtonSave reads it back.
		idA.setText(who);
		
		ImageView ImageLayout = (ImageView) findViewById(R.id.ImageA);
        Resources res = getResources();	
		
		// filePath and oldImagePath start equal, so saving without picking a new image deletes
		// nothing.
		filePath = cursor.getString(2);	
		oldImagePath = cursor.getString(2);
			
		if (cursor.getString(2)!="}"){
		// A value starting with '/' is an absolute file path and is decoded from storage; any
		// other value is resolved as a drawable name in this package.
		if (cursor.getString(2).charAt(0)=='/'&cursor.getString(2).charAt(0)=='/'){
		    imgDecodableString = cursor.getString(2);
		    Bitmap bitm = BitmapFactory.decodeFile(imgDecodableString);	
		    ImageLayout.setImageBitmap(bitm);			
		}else {
		int drawableId2 = res.getIdentifier( cursor.getString(2), "drawable", "com.ixvoro.you");
		ImageLayout.setImageResource(drawableId2);
		}
		}
    } 	
	
			
	/**
	 * Checks the author name, then adds (ChangeFlagA 1) or updates (2) the author, selects it in
	 * the spinner again and closes the form.
	 */
	public void onButtonSave(View view) {  
		    
	    EditText etCompl = (EditText) findViewById(R.id.etAutor);
	    String name = etCompl.getText().toString();	    
		
		if (name.length()  < 2)
         {
     		if (tip != null) {tip.cancel();}   
	        tip = Toast.makeText(this,
	                    "Нууу! Маловато символов!", Toast.LENGTH_LONG);
	        if (lng == 0){
	        	tip = Toast.makeText(this,
	                    "Ops! Not enough characters!", Toast.LENGTH_LONG);
			}      	
	    	tipShow();             	
         }else
         {
        	if (ChangeFlagA == 1){
        		db.addRecWhoS(name, filePath);
        		
        		listAuthors();
        		etCompl.setText("");
        		
        		// listAuthors rebuilt the spinner, so the new author is looked up by the id in
        		// column 0 of getLastAuthor and selected.
        		Cursor cursor2 = db.getLastAuthor();
        		cursor2.moveToFirst();
        		int lastId=Integer.valueOf(cursor2.getString(0));
        			for(int i = 0; i < spinner.getCount();i++)
        				{
        					if (spinner.getItemIdAtPosition(i)==lastId)
        					{
        						spinner.setSelection(i);
        						break;
        					}
        				}
        		
                //Скрываем клавиатуру___
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);		
                //Конец скрытия клавиатуры___        		
        	}
        
        	// ChangeFlagA 2 updates the author whose id onButtonChangeA placed in etChangeAndroid,
        	// then deletes the previous image held in oldImagePath if a new picture replaced it.
        	if (ChangeFlagA == 2){
        		TextView idA = (TextView) findViewById(R.id.etChangeAndroid);
        		long idWho = Integer.valueOf(idA.getText().toString());
    
        		db.changeA(idWho, name, filePath);
	
        		listAuthors();
			
				if (oldImagePath == null) {oldImagePath = Environment.getExternalStorageDirectory().toString()+"12345.opg";}	
				File file = new File(oldImagePath);
				if (file.exists () && !oldImagePath.equals(filePath)) file.delete (); 			
					
        			for(int i = 0; i < spinner.getCount();i++)
        				{
        					if (spinner.getItemIdAtPosition(i)==idWho)
        					{
        						spinner.setSelection(i);
        						break;
        					}
        				}        		
        		
                //Скрываем клавиатуру___
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);		
                //Конец скрытия клавиатуры___
        	}    
        	
        	// Once the key exists, onActivityResult reads imageNumber from here and adds 1, and it
        	// is stored only on save, so an image picked and then cancelled is followed by a pick
        	// that reuses and overwrites the same file name.
        	SharedPreferences.Editor editor = mSettings.edit();
        	editor.putInt("imageNumberS", imageNumber);
        	editor.commit();        	
        	
    	linearLayoutSaveA.setVisibility(View.GONE);
    	linearLayoutAddA.setVisibility(View.GONE);

    	linearLayoutNew.setVisibility(View.VISIBLE);
    	playLayout.setVisibility(View.VISIBLE);		
		lvData.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);
	    
    	ChangeFlagA = 0;  
        	
        }	
    }   	

	public void onButtonBack(View view) {
	 onBackPressedReal();	
	}	

    /**
     * Needs storage access before opening the gallery picker; without it WritePerm asks, and a
     * grant clicks ButtonImage again from onRequestPermissionsResult because ChangeFlagA is set
     * while the author form is open.
     */
    public void onButtonImage(View view) {

    	WritePerm();    
    	
	    if (ContextCompat.checkSelfPermission(soundsl.this,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE)
	            == PackageManager.PERMISSION_GRANTED) {		
    	
    	Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);    	 
        startActivityForResult(i, RESULT_LOAD_IMG);  

	    }
    }    
    
    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static int RESULT_LOAD_IMG = 1;      
    String imgDecodableString;
    /**
     * Copies the picked gallery image into a numbered JPEG scaled to 600 px on its longer side and
     * previews it; any failure on the way shows one error toast. Afterwards ChangeFlagA is
     * restored from etComplement and the author form is shown again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // When an Image is picked

		
		if (requestCode == RESULT_LOAD_IMG	&& resultCode == RESULT_OK && null != data) {  
    	  
			Uri selectedImage = data.getData();

				// The DATA column gives the file system path of the chosen media item, which
				// BitmapFactory.decodeFile needs.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// Get the cursor and move to first row
				Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				imgDecodableString = cursor.getString(columnIndex);
				cursor.close();

				// Images go into BestU on external storage, the same folder recordStart uses for
				// audio.
				String sdPath = Environment.getExternalStorageDirectory().toString()+"/BestU";

				if (mSettings.contains("imageNumberS")) {
					imageNumber = mSettings.getInt("imageNumberS", 0);
				    }else{
				    mSettings.edit().putInt("imageNumberS", 13000);
				    }
				// Example: with 13000 stored, the file becomes AuthorS13001.JPEG.
				imageNumber=imageNumber+1;
				
					File dir = new File(sdPath);
					dir.mkdirs(); 
 
					File file = new File (sdPath, "AuthorS" + String.valueOf(imageNumber) + ".JPEG");		
	
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					options.inDither=false;
					options.inPreferredConfig=Bitmap.Config.ARGB_8888;
					
					Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString,options);
	    
					// Scale so that the longer side becomes 600 px, keeping the ratio: 1200x800
					// uses 600/1200 = 0.5 and gives 600x400; 800x1200 gives 400x600; a square
					// 1000x1000 takes the height branch and gives 600x600. Smaller images are
					// enlarged, e.g. 300x200 becomes 600x400.
					int nh,nw;
				    float scaleX,scaleY;  		    		
					nh = bitmap.getHeight();
					nw = bitmap.getWidth();    		
				    float a = 600f;   		   		
				    scaleY = a/nh;
			        scaleX = a/nh;
				    	if(nw>nh){
				    		scaleX = a/nw;
				    		scaleY = a/nw;
				            }
				    
			        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)(nw*scaleX), (int)(nh*scaleY), true);   

					ImageView imgView = (ImageView) findViewById(R.id.ImageA);
					imgView.setVisibility(View.VISIBLE);
					imgView.setImageBitmap(scaledBitmap);		
			
					if (file.exists ()) file.delete ();		//обновляем его		
					OutputStream fOut=null;
					fOut=new FileOutputStream(file);
					// The image is stored as JPEG at quality 80 in BestU/AuthorSnnnnn.JPEG, and only
					// then does filePath hold that path for onButtonSave.
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
					fOut.flush();
					fOut.close();    
					filePath = file.getCanonicalPath();

                }else{
		    		if (tip != null) {tip.cancel();}   
	                tip = Toast.makeText(this,
	                        			"Вы не выбрали изображение", Toast.LENGTH_LONG);
	                if (lng == 0){
	                	tip = Toast.makeText(this,
	                			"You have not selected an image", Toast.LENGTH_LONG);	                	
	                	}	                        
	            	tipShow();    		        
	        }
        } catch (Exception e) {
    		// Any exception from the query, decoding or writing ends up here; filePath then keeps
    		// its previous value because it is set only after the write.
    		if (tip != null) {tip.cancel();}   
            tip = Toast.makeText(this,
            			"Упс! Ежики наколдовали непредвиденную ошибку", Toast.LENGTH_LONG);
        	if (lng == 0){
        		tip = Toast.makeText(this,
        				"Oops! Hedgehogs conjured an unexpected error", Toast.LENGTH_LONG);        		
        		}        	
        	tipShow();  		
        }      
        EditText etCompl = (EditText) findViewById(R.id.etComplement);
	    // Runs after both success and failure; etComplement must still hold the "1" or "2" written
	    // when the form opened.
	    ChangeFlagA = Integer.valueOf(etCompl.getText().toString()); 
	    
		linearLayoutSaveA.setVisibility(View.VISIBLE);
		linearLayoutAddA.setVisibility(View.VISIBLE);
		
		linearLayoutNew.setVisibility(View.GONE);
		playLayout.setVisibility(View.GONE);        
		lvData.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);	        
    }
	
    /**
     * Builds the long-press menu: list rows get like, share, change and delete (ids 6, 7, 2, 3),
     * the author spinner gets change and delete author (4, 5); onContextItemSelected dispatches on
     * these ids.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
    {
    	super.onCreateContextMenu(menu, v, menuInfo);

		if(lng == 1){
			if (v.getId()==R.id.lvData){
	    		menu.add(0, 6, 0, "Лайк!");
	    		menu.add(0, 7, 0, "Поделиться");
	    		menu.add(0, 2, 0, "Изменить");
	    		menu.add(0, 3, 0, "Удалить");
	    	}  
			if (v.getId()==R.id.spinner){
	    		menu.add(0, 4, 0, "Изменить автора");  
	    		menu.add(0, 5, 0, "Удалить автора");  
	    	}
		}

		if(lng == 0){
			if (v.getId()==R.id.lvData){
	    		menu.add(0, 6, 0, "Like!");
				menu.add(0, 7, 0, "Share");
	    		menu.add(0, 2, 0, "Change");
	    		menu.add(0, 3, 0, "Delete");
		}  	
			if (v.getId()==R.id.spinner){
				menu.add(0, 4, 0, "Change author"); 
				menu.add(0, 5, 0, "Delete author");
			}				
		}	

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

			// Like: the ids are set first because buttonLike reads clickedID and likePosition; the
			// item click then updates the big like button and starts playback, which playStop ends
			// at once.
			if (item.getItemId() == 6) {
				
				acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();	
					
				clickedID=acmi.id;
				
 				 likePosition=acmi.position;
    			 Button likeAlt = (Button) findViewById(R.id.buttonLike);
    			 likeAlt.performClick(); 	
 				 lvData.performItemClick(lvData, likePosition , lvData.getItemIdAtPosition(likePosition));
 				 playStop();				
    			return true;
    		}
    		
			// Share: the item click sets fileSoundPath to this row's audio before onButtonShareS
			// reads it; the playback it started is stopped first.
			if (item.getItemId() == 7) {
				
				acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();	
					
				clickedID=acmi.id;
				
 				 likePosition=acmi.position;
 				 lvData.performItemClick(lvData, likePosition , lvData.getItemIdAtPosition(likePosition));
 				 playStop();				
    			 Button share = (Button) findViewById(R.id.buttonShare);
    			 share.performClick(); 	
    			return true;
    		}    		
    		
    		// Change: selects the row, then reads it with getAllDataChangeC; column 4 equal to "l"
    		// marks a protected record that only gets a toast.
    		if (item.getItemId() == 2) {
 				acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();	
 					
 				clickedID=acmi.id;
 				
 				 likePosition=acmi.position;
 				 lvData.performItemClick(lvData, likePosition , lvData.getItemIdAtPosition(likePosition));
 				 playStop();
 				
				// Resets the recording timer label for the form.
				timerView = (TextView) findViewById(R.id.TextViewTimerR);
				timerView.setText("00");
 				
   			 	acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
 				Cursor cursor3 = db.getAllDataChangeC(acmi.id);
 				cursor3.moveToFirst();
 				
 				if(!cursor3.getString(4).equals("l"))
 				{
 					
 				ChangeFlag=2;

				Button like = (Button) findViewById(R.id.buttonLike);
				Button share = (Button) findViewById(R.id.buttonShare);		
				like.setVisibility(View.GONE);
				share.setVisibility(View.GONE);				

				Button cancel = (Button) findViewById(R.id.CancelButtonSearch);
				// Leaves search mode first, which resets SearchFlag and reloads the author's list,
				// so saving returns to the normal list.
				cancel.performClick();

 				linearLayoutC.setVisibility(View.VISIBLE);

 				String valName=cursor3.getString(1);

 				// The old audio path is kept in oldSoundPath so that saveButtonC can delete that file
 				// after the record points at the new one.
 				oldSoundPath = cursor3.getString(5);
 				
 				// Column 3 holds the record's author id; the matching spinner row is selected so
 				// saving keeps or changes the author.
 				for(int i = 0; i < spinner.getCount();i++)
 				{
 					if (spinner.getItemIdAtPosition(i)==Integer.valueOf(cursor3.getString(3)))
 					{
 						spinner.setSelection(i);
 						break;
 					}
 				}		

 				EditText etComplement = (EditText) findViewById(R.id.etComplement);
 				etComplement.setText(valName);
 				
 				filePath = cursor3.getString(3); 
 				
 				//линейлейаут
 				linearLayoutNew.setVisibility(View.GONE);
 				
 				lvData.setVisibility(View.GONE);
 				unregisterForContextMenu(spinner);
 			
 			return true;         
 				 					
 			} else {
 				if (tip != null) {tip.cancel();}     
     	        tip = Toast.makeText(this,
     	                    "Ой. Оёй. О-ё-ё-й. Упс. Эта запись защищена ёжиками.", Toast.LENGTH_LONG);
		        if (lng == 0){
		        	tip = Toast.makeText(this,
		                    "Oh. Oy. O-yo-yo. Oops. This record is protected by hedgehogs.", Toast.LENGTH_LONG);
				}      	
		    	tipShow();      	     	            	  

 	            return true;			
 			}
    		}

    		// Delete: selecting the row first sets fileSoundPath, which is the file removed below.
    		if (item.getItemId() == 3) {

    			acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();	
   			 	Cursor cursor2 = db.getAllDataChangeC(acmi.id);
    				cursor2.moveToFirst();		    			
    			
	    		clickedID=acmi.id;
				
				 likePosition=acmi.position;
				 lvData.performItemClick(lvData, likePosition , lvData.getItemIdAtPosition(likePosition));
				 playStop();    			
	    			
				if(cursor2.getString(4).equals("l"))
				{				
	    			if (tip != null) {tip.cancel();}                    
	    	        tip = Toast.makeText(this,
	    	                    "Ой. Оёй. О-ё-ё-й. Упс. Эта запись защищена ёжиками.", Toast.LENGTH_LONG);
			        if (lng == 0){
			        	tip = Toast.makeText(this,
			                    "Oh. Oy. O-yo-yo. Oops. This record is protected by hedgehogs.", Toast.LENGTH_LONG);
					}      	
			    	tipShow();	      	     	            	  
	
		            return true;
					}else{				
					if (cursor2.getString(5)==null) {fileSoundPath = Environment.getExternalStorageDirectory().toString()+"12345.opg";}	
					File file = new File(fileSoundPath);
					if (file.exists ()) file.delete ();    			
   			 	
    			// Scroll position is saved before deleting and restored after the reload: first
    			// visible 12 with child top 30 and padding 10 gives setSelectionFromTop(12, 20).
    			int positionU = lvData.getFirstVisiblePosition();
    		    final View k = lvData.getChildAt(0);
    		    int offset = (k == null) ? 0 : k.getTop() - lvData.getPaddingTop(); 
	    			
  				db.delRecC(acmi.id);	

  				listRecords();
  			
	  				clickedID=2107;
	  		
  			 		// When deleting from search results, the search button is clicked again so the
  			 		// search field stays visible after listRecords() replaced the adapter.
  			 		if (SearchFlag==1){
    			 		ImageButton imageButtonSearch = (ImageButton) findViewById(R.id.imageButtonSearch);
    			 		imageButtonSearch.performClick();	    			 			
    			 	}
	    			
    		     lvData.setSelectionFromTop(positionU, offset);    			
 			
  				return true;
  								
  			}			
  			
    		}    		

    		// Change author: column 3 equal to "l" marks a protected author; otherwise
    		// ButtonChangeA is clicked to open the form.
    		if (item.getItemId() == 4) {
    			cursor = (Cursor) adapter1.getItem(spinner.getSelectedItemPosition());
    			if(cursor.getString(3).equals("l")) {
    				if (tip != null) {tip.cancel();}   
        	        tip = Toast.makeText(this,
        	                    "Ой. Оёй. О-ё-ё-й. Упс. Этот автор защищен мини-пигом.", Toast.LENGTH_LONG);
			        if (lng == 0){
			        	tip = Toast.makeText(this,
			                    "Oh. Oy. O-yo-yo. Oops. This author is protected by a mini-pig.", Toast.LENGTH_LONG);
					}      	
			    	tipShow(); 
    				
	            return true;
	    		}else{
    		Button ButtonChangeA = (Button) findViewById(R.id.ButtonChangeA);
    		ButtonChangeA.performClick();
    		return true;	    			
    		}    			
    		}
    		
    		// Delete author: unless protected, the image file named in column 2 is removed first,
    		// then onDeleteWho deletes the row.
    		if (item.getItemId() == 5) {    			
    			cursor = (Cursor) adapter1.getItem(spinner.getSelectedItemPosition());	    			
    			if(cursor.getString(3).equals("l")) {
    				if (tip != null) {tip.cancel();}   
        	        tip = Toast.makeText(this,
        	                    "Ой. Оёй. О-ё-ё-й. Упс. Этот автор защищен мини-пигом.", Toast.LENGTH_LONG);
			        if (lng == 0){
			        	tip = Toast.makeText(this,
			                    "Oh. Oy. O-yo-yo. Oops. This author is protected by a mini-pig.", Toast.LENGTH_LONG);
					}      	
			    	tipShow();    				
    				
	            return true;
	    		}else{   			
    			
    			File file = new File(cursor.getString(2));
    			if (file.exists ()) file.delete (); 
    			
    			Button onDeleteWho = (Button) findViewById(R.id.onDeleteWho);
    			onDeleteWho.performClick();		
    			return true;   				
    			}
    		}    		
		// Ids not handled above go to the default handling.
		return super.onContextItemSelected(item);
	}		
	
	/**
	 * Deletes the author whose id the tvIDauthor view shows and rebuilds the spinner, which
	 * selects position 0 again.
	 */
	public void onDeleteWho(View view) {

		TextView idA = (TextView) findViewById(R.id.tvIDauthor);
		int idWho = Integer.valueOf(idA.getText().toString());				

		db.delRecWho(idWho);
				
		listAuthors();
	}  	
	
	/**
	 * Closes the last database instance and cancels the two timers that onPause leaves running.
	 */
	@Override
	protected void onDestroy() {
	  super.onDestroy();
	  // закрываем подключение при выходе
	  if (db!=null){db.close();}
	  // A recording or playback still running when the screen goes ends with it.
	  releaseRecorder();
	  if (recordTimer != null) {recordTimer.cancel();}
	  if (playTimer != null) {playTimer.cancel();}
	}	
	
	/**
	 * Loads the selected author's records into lvData: the author id is column 0 of adapter1's
	 * selected row, and getAllDataComplement(id, 0) supplies the cursor that also decides whether
	 * the empty label shows.
	 */
	public void listRecords() { 

		db = new DB(this);
		db.open();		
		
		// Columns picC, complement and votetxt feed the image, text and heart views of each row,
		// in that order.
		String[] from = new String[] { "picC", "complement", "votetxt"};
		int[] to = new int[] { R.id.ivComplement, R.id.tvComplement, R.id.heartIV};
		
        Spinner spinner;
        spinner = (Spinner) findViewById(R.id.spinner);
        cursor = (Cursor) adapter1.getItem(spinner.getSelectedItemPosition());
        String thisTitle= cursor.getString(0);
		// создаем адаптер и настраиваем список
		 cursor = db.getAllDataComplement(thisTitle, 0);
		scAdapter = new SimpleCursorAdapter(this, R.layout.items_sound, cursor, from, to, 0);
		scAdapter.setViewBinder(new ViewBinder() { //выставляем картинку

		    @Override
		    public boolean setViewValue(View view, Cursor cursor, int column) {
		        // Column 3 (picC) always shows the same cassette drawable instead of its value;
		        // returning true tells the adapter that the view is handled.
		        if (column == 3) {
		        	
		    		Resources res = getResources();
		    		ImageView imav = (ImageView) view;  
		    	
        			int drawableId = res.getIdentifier("cassette1234", "drawable", "com.ixvoro.you");
        			imav.setImageResource(drawableId);  
		    		
		            return true;			        	
		        }		        
		        
		    	// Column 7 sets the heart as background: "1" shows a filled heart, any other
		    	// non-null value the empty one; a null value falls through to default binding.
		    	if (column == 7 & cursor.getString(7)!=null){
		    		Resources res = getResources();
		    		ImageView imav = (ImageView) view;	    		
		    		if (cursor.getString(7).equals("1"))
		    		{
		    			imav.setBackgroundResource(R.drawable.heart);
		    			}else{
		    				imav.setBackgroundResource(R.drawable.heartn);	    			
		    			}
		            return true;
		        }	 		        
		        // false lets SimpleCursorAdapter bind the remaining columns, such as the text,
		        // itself.
		        return false;
		    }
		});		
		
		// определяем список и присваиваем ему адаптер
		lvData = (ListView) findViewById(R.id.lvData);
		lvData.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvData.setAdapter(scAdapter);	
		registerForContextMenu(lvData);
		
        if (cursor.getCount()==0){
        TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
        tvNone.setVisibility(View.VISIBLE);
        }else{
    		TextView tvNone = (TextView) findViewById(R.id.tvNoneC);
    		tvNone.setVisibility(View.GONE);        	
        }	
        
        // A tap stops any playback, points fileSoundPath at this row's column 3 and clicks
        // playStart; since playStop left playFlag at 0, that click starts playing instead of
        // stopping.
        lvData.setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			clickedID=id;
   				 likePosition=position;
   				 playStop();

    		    cursor = (Cursor) scAdapter.getItem(likePosition);
    		    fileSoundPath = cursor.getString(3);        		
    			
   			 Button playStart = (Button) findViewById(R.id.playStart);
   			 playStart.performClick();
   			 
   			 // The big like button shows the row's stored like value from column 7 of
   			 // getAllChangeLike.
   			 Cursor cursor4 = db.getAllChangeLike(clickedID);
   			 cursor4.moveToFirst();			
  			 Button like = (Button) findViewById(R.id.buttonLike);
  			if ("1".equals(cursor4.getString(7)))
			{
				like.setBackgroundResource(R.drawable.vinyl_heart);
				}else{
					like.setBackgroundResource(R.drawable.vinyl_heartn);	    			
				}    					
    		}
    	});         
		
	}
		
	/**
	 * Replaces the list with records matching the search text, using the same row layout as
	 * listRecords but different column positions.
	 */
	public void searchRecords() { 
		
		db = new DB(this);
		db.open();		
		
		String[] from = new String[] { "picC", "complement", "votetxt"};
		int[] to = new int[] { R.id.ivComplement, R.id.tvComplement, R.id.heartIV};
		
		EditText etSearch = (EditText) findViewById(R.id.etSearch);
        String etTextSearch = etSearch.getText().toString();    		
        // The text is wrapped in percent signs before getAllDataSearchSound receives it, e.g.
        // "mom" becomes "%mom%"; an empty field gives "%%".
        String etTextSearch2 = "%"+etTextSearch+"%";
         
        cursor = db.getAllDataSearchSound(etTextSearch2);
		scAdapter = new SimpleCursorAdapter(this, R.layout.items_sound, cursor, from, to, 0);
		scAdapter.setViewBinder(new ViewBinder() { //выставляем картинку

		    @Override
		    public boolean setViewValue(View view, Cursor cursor, int column) {
		        // Here column 3 holds an image reference: a path starting with '/' is decoded from
		        // the file, anything else is looked up as a drawable name.
		        if (column == 3 & cursor.getString(3)!="}") {
		    		Resources res = getResources();
		    		ImageView imav = (ImageView) view;
	
	    			if (cursor.getString(3).charAt(0)=='/'&cursor.getString(3).charAt(0)=='/'){
	    		        imgDecodableString = cursor.getString(3);
	    			    Bitmap bitm = BitmapFactory.decodeFile(imgDecodableString);	
	    			    imav.setImageBitmap(bitm);			
	    			}else {
	    			int drawableId = res.getIdentifier( cursor.getString(3), "drawable", "com.ixvoro.you");
	    			imav.setImageResource(drawableId);
	    			}			
		            return true;			        	
		        }
		        
		    	// Column 4 carries the like value in this cursor and sets the heart as image, not
		    	// as background as in listRecords.
		    	if (column == 4 & cursor.getString(4)!=null){
		    		Resources res = getResources();
		    		ImageView imav = (ImageView) view;	    		
		    		if (cursor.getString(4).equals("1"))
		    		{
		    			imav.setImageResource(R.drawable.heart);
		    			}else{
		    				imav.setImageResource(R.drawable.heartn);	    			
		    			}
		            return true;
		        }	 		        
		        return false;
		        }
		});		
		
		// определяем список и присваиваем ему адаптер
		lvData = (ListView) findViewById(R.id.lvData);
		lvData.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvData.setAdapter(scAdapter);	
        
		registerForContextMenu(lvData);
		
        lvData.setOnItemClickListener(new OnItemClickListener() {
   		 @Override
   		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   			clickedID=id;
   			 likePosition=position;
   			 playStop();	 

    		    cursor = (Cursor) scAdapter.getItem(likePosition);
    		    // The audio path is column 5 in the search cursor, against column 3 in
    		    // listRecords.
    		    fileSoundPath = cursor.getString(5);        		
    			
   			 Button playStart = (Button) findViewById(R.id.playStart);
   			 playStart.performClick();

   			 Cursor cursor4 = db.getAllChangeLike(clickedID);
   			 cursor4.moveToFirst();			
  			 Button like = (Button) findViewById(R.id.buttonLike);
  			if ("1".equals(cursor4.getString(7)))
			{
				like.setBackgroundResource(R.drawable.vinyl_heart);
				}else{
					like.setBackgroundResource(R.drawable.vinyl_heartn);	    			
				}   			 

   		 }
   		});        		
	}		
		
	/**
	 * Flips the selected record's like value between "1" and "0", with null counting as unliked
	 * and becoming "1", and updates both the row heart and the big like button.
	 */
	public void buttonLike(View view) {

		
		// clickedID is set to 2107 whenever no record is selected (listAuthors, a spinner change,
		// after a delete), so like does nothing until an item is clicked.
		if (clickedID!=2107)
		{

        	Cursor cursor3 = db.getAllChangeLike(clickedID);
        	cursor3.moveToFirst();
    		
   			ListView lv = lvData;
   			// Converts the list position to a visible child index: position 15 with first visible
   			// 12 gives child 3.
   			int childIndex = likePosition - lv.getFirstVisiblePosition();
   			View v = lv.getChildAt(childIndex);
   			
   		 
   			ImageView heartIV = (ImageView) v.findViewById(R.id.heartIV); 
   			
   			 
   		 if(cursor3.getString(7) !=null)
   		 {
   			 // Both checks read the unchanged cursor3, so at most one of them runs.
   			 if(cursor3.getString(7).equals("1"))
   			 {
   				 db.changeCompl(clickedID, "0");   
   				heartIV.setImageResource(R.drawable.heartn);
   			 }

   			 if(cursor3.getString(7).equals("0"))
   			 {
   				 db.changeCompl(clickedID, "1");   
   				heartIV.setImageResource(R.drawable.heart);
   			 }
   		 }
   		 
   		 if(cursor3.getString(7)==null){
			 db.changeCompl(clickedID, "1");   
		  			heartIV.setImageResource(R.drawable.heart);				 
   		 }
   		 
   			// cursor3 still holds the value read before the change, so the big button shows the
   			// opposite of the old value, which is the new state (a null value was not "1").
   			Button like = (Button) findViewById(R.id.buttonLike);
   			if ("1".equals(cursor3.getString(7)))
			{
				like.setBackgroundResource(R.drawable.vinyl_heartn);
				}else{
					like.setBackgroundResource(R.drawable.vinyl_heart);	    			
				}    	            			
			
    		}   			
	}			
		
	/**
	 * Rebuilds the author spinner from getAllDataSound, clears the selected record and registers
	 * the author context menu.
	 */
	public void listAuthors() {
		
		clickedID=2107;
		
		// открываем подключение к БД
		db = new DB(this);
		db.open();		
		
		// используем логотипы авторов
		String[] from = new String[] { "pic", "who", "_id"};
		int[] to = new int[] { R.id.ivAuthor, R.id.tvAuthor, R.id.tvIDauthor};
		
		// создаем адаптер и настраиваем список			
		Cursor cursor = db.getAllDataSound();
		adapter1 = new SimpleCursorAdapter(this, R.layout.itemsspin, cursor, from, to, 0);		
		

		adapter1.setViewBinder(new ViewBinder() { //выставляем фотку

		    @Override
		    public boolean setViewValue(View view, Cursor cursor, int column) {
		    	// Only the pic column gets custom binding; name and id are bound by the adapter's
		    	// default code.
		    	if (column == 2 & cursor.getString(2)!="}") {
		    		Resources res = getResources();
		    		
		    		ImageView imav = (ImageView) view;
		    		
		    		if (cursor.getString(2).charAt(0)=='/'&cursor.getString(2).charAt(0)=='/'){
	    		        imgDecodableString = cursor.getString(2);
	    			    Bitmap bitm = BitmapFactory.decodeFile(imgDecodableString);	
	    			    imav.setImageBitmap(bitm);			
	    			}else {
	    			int drawableId = res.getIdentifier( cursor.getString(2), "drawable", "com.ixvoro.you");
	    			imav.setImageResource(drawableId);
	    			}  
		    		
		            return true;			        	
		        }		        
		        return false;
		    }
		});		
		
        
        // The drop-down uses the same row layout as the closed spinner.
        adapter1.setDropDownViewResource(R.layout.itemsspin);	
        
        Spinner spinner;
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter1);
        
        spinner.setPrompt("Title");
        spinner.setSelection(0);         
        
		registerForContextMenu(spinner);   
		
        // Each selection reloads that author's records through listRecords.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
	        
	        @Override
	        public  void onItemSelected(AdapterView<?> parent,
	                View itemSelected, int selectedItemPosition, 
	                long selectedId) {
	                    	
	            	listRecords();	                	 
	                clickedID=2107;	                
	        }
	
	        @Override
	        public void onNothingSelected(AdapterView<?> parent) {
	        }
		        
		    });     		
					
	}		
	
	public void CheckAds(){

	}	
	
  /**
   * While any panel is open, back closes it through its cancel button instead of leaving; only
   * with all three flags at 0 does it leave through onBackPressedReal. If several flags are set,
   * each panel is closed in turn.
   */
  @Override
  public void onBackPressed(){
	  
  		if (SearchFlag==0&ChangeFlag==0&ChangeFlagA==0)
	  		{
	  			onBackPressedReal();
	  		}
	  		
  		if (ChangeFlagA!=0){
  		Button onButtonCancelA = (Button) findViewById(R.id.onButtonCancelA);
  		onButtonCancelA.performClick();
  		}	
  		
		if (ChangeFlag!=0){
		Button CancelButtonC = (Button) findViewById(R.id.CancelButtonC);
		CancelButtonC.performClick();
		}
		
		if (SearchFlag!=0){
		Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
		CancelButtonSearch.performClick();			
				}
 
  }  
  
	/**
	 * Returns to MainActivity: with a heap class above 60 MB it fades and finishes; otherwise it
	 * calls onPause and ends the process with System.exit(0).
	 */
	public void onBackPressedReal(){

			if (AdSkip==0){			
				CheckAds();
				}
			
	    	if (AdSkip==5|AdSkip==10){				

	    		startActivity(new Intent(this, MainActivity.class));
	    		
	        	if(mSettings.contains("soundB"))
	        	{	    			
	        		soundB = mSettings.getInt("soundB", 0);
	        	} 	    		
	    		
				final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				final int memoryClass = activityManager.getMemoryClass();    			
				if (memoryClass>60)
					{
					overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	    		finish();
					}else{
					onPause();
					System.exit(0);
					}	    		
	    		}
	    		
		} 	
  
    /**
     * The first tap records into a new numbered file in BestU, the second tap stops. The toggle
     * only moves once both storage and microphone access are granted, so denied taps leave
     * recordFlag unchanged.
     */
    public void recordStart(View view) { 
    	
      	if(mSettings.contains("soundNumber"))
    	{	    			
    		soundNumber = mSettings.getInt("soundNumber", 0);
    	}else{
    		mSettings.edit().putInt("soundNumber", 17000);
    	}    	
    	
      	// Example: a stored 17005 gives the file Compliment17006.3gpp.
      	soundNumber=soundNumber+1;

      	if (BackPlayer != null) {
      		BackPlayer.reset();
      		BackPlayer.release();
      		BackPlayer = null;
          }	    
        ImageButton imageButtonS = (ImageButton) findViewById(R.id.imageButtonSound);
		// Background music is stopped, and soundB 1 with the off icon means the next sound tap,
		// seeing an odd value, starts it again.
		soundB=1;
		imageButtonS.setBackgroundResource(R.drawable.soundo);  
    	
        // Playback is stopped before recording begins, since both use fileSoundPath.
        playStop();
    	 	
        // WritePerm asks for storage if missing; only once storage is granted does AudioPerm ask
        // for the microphone, so the two prompts come one at a time.
        WritePerm();     
        
	    if (ContextCompat.checkSelfPermission(soundsl.this,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE)
	            == PackageManager.PERMISSION_GRANTED) {	
	    	
	    	AudioPerm();
	    	
	    }       
        
        if (ContextCompat.checkSelfPermission(soundsl.this,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE)
	            == PackageManager.PERMISSION_GRANTED &ContextCompat.checkSelfPermission(soundsl.this,
	                    Manifest.permission.RECORD_AUDIO)
	            == PackageManager.PERMISSION_GRANTED) {
        
    recordFlag = recordFlag+1;
    if (recordFlag==2) {recordFlag=0;}
    if (recordFlag==1) {

        try {
            // Frees the recorder kept from the previous recording, which the stop branch leaves
            // unreleased.
            releaseRecorder();
            
		    timerView = (TextView) findViewById(R.id.TextViewTimerR);
		    timerView.setText("00");              
            
            String sdPath = Environment.getExternalStorageDirectory().toString()+"/BestU";

	        File dir = new File(sdPath);
	        dir.mkdirs(); 
			
			File file = new File(sdPath, "Compliment" + String.valueOf(soundNumber) + ".3gpp");		

		    // A leftover file with the same number, e.g. from an unsaved take, is replaced.
		    if (file.exists())
		    file.delete();
		    
			fileSoundPath = file.getCanonicalPath();	
              
              // MediaRecorder needs this order: source, format, encoder, output file, then prepare
              // and start; AMR-NB in a 3GPP container matches the .3gpp name.
              mediaRecorder = new MediaRecorder();
              mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
              mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
              mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
              mediaRecorder.setOutputFile(fileSoundPath);  
          
              mediaRecorder.prepare();
              mediaRecorder.start();

            	recordTimer = new Timer();
            	// The first tick comes after one second and shows 01, then 02 and so on, in the
            	// TextViewTimerR label bound above.
            	recordTimer.scheduleAtFixedRate(new TimerTask() { 
            	  @Override
            	  public void run() {
                  runOnUiThread(new Runnable() {
                  public void run() {			          	  
     					
						  if(TimeCounter<10){
							  TimeString="0"+String.valueOf(TimeCounter);
				        	  }else{
				        		  TimeString=String.valueOf(TimeCounter);
				        		  }
						  timerView.setText(TimeString);						  						
						
						TimeCounter = TimeCounter + 1;
			    }  });  }  }, 1000, 1000);            
            
                  // The button image switches to stop while recording.
                  Button playBtn = (Button) findViewById(R.id.recordStart);
                  playBtn.setBackgroundResource(R.drawable.record_stop);

          } catch (Exception e) {
          e.printStackTrace();
          // Nothing is recording, so the next tap starts a recording again instead of stopping one.
          recordFlag=0;
      }

    }else{ 
      	
           // The recorder is stopped but not released here. releaseRecorder frees it at the start
           // of the next recording. A stop before any audio came throws, and leaves no usable file.
           if (mediaRecorder != null){
              try {
              mediaRecorder.stop();
              } catch (RuntimeException e) {
              new File(fileSoundPath).delete();
              }
              }

              Button playBtn = (Button) findViewById(R.id.recordStart);
              playBtn.setBackgroundResource(R.drawable.record_start);
              
    	        		// TimeCounter goes back to 1 so the next recording counts from 01.
    	        		recordFlag=0;
    	        		TimeCounter = 1;		    	       
    	          
		        		if(recordTimer != null) {
                           recordTimer.cancel();
                           }            
    	          
    }
	    }
        
    }
    
    /**
     * Toggles playback of fileSoundPath: the first tap plays, the second stops. Any running
     * recording and the background music are stopped first.
     */
    public void playStart(View view) {
    	
    	// Clicking recordStart while recordFlag is 1 takes its stop branch.
    	if (recordFlag==1){
            Button playRec = (Button) findViewById(R.id.recordStart);
            playRec.performClick();    		
    		}
    	
      	if (BackPlayer != null) {
      		BackPlayer.reset();
      		BackPlayer.release();
      		BackPlayer = null;
          }	    
        ImageButton imageButtonS = (ImageButton) findViewById(R.id.imageButtonSound);
		soundB=1;
		imageButtonS.setBackgroundResource(R.drawable.soundo);  	    	
    	
    	// timerView is shared with recordStart, so it is pointed at the playback label here.
    	timerView = (TextView) findViewById(R.id.TextViewTimer);
    	timerView.setText("00");
    	
    	playFlag = playFlag+1;
        if (playFlag==2) {playFlag=0;}  
        if (playFlag==1) {
    	
        try {
        	
            releasePlayer();
            mediaPlayer = new MediaPlayer();
          	
            if (fileSoundPath==null){fileSoundPath = Environment.getExternalStorageDirectory().toString()+"12345.opg";}	
        	File file = new File(fileSoundPath);
        	
        	// When the file is missing, a bundled raw clip plays instead.
        	if (file.exists()){ 
            mediaPlayer.setDataSource(fileSoundPath);
        	}else{
        		Uri myUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.s1_keys_of_moon_new_horizons);
            mediaPlayer.setDataSource(getApplicationContext(), myUri);
        		}
            
            mediaPlayer.setVolume((float) 1.0,(float) 1.0);
      		  
             // prepare is synchronous, so start can follow at once.
             mediaPlayer.prepare();
             mediaPlayer.start();            
  			 
          	playTimer = new Timer();
          	playTimer.scheduleAtFixedRate(new TimerTask() { 
          	  @Override
          	  public void run() {
              runOnUiThread(new Runnable() {
              public void run() {			          	  
                  
					  if(TimeCounter1<10){
						  TimeString1="0"+String.valueOf(TimeCounter1);
			        	  }else{
			        		  TimeString1=String.valueOf(TimeCounter1);
			        		  }
					  timerView.setText(TimeString1);					

				    TimeCounter1 = TimeCounter1 + 1;
                   }    });  }  }, 1000, 1000);   
                  
             Button playBtn = (Button) findViewById(R.id.playStart);
             playBtn.setBackgroundResource(R.drawable.play_stop);

        } catch (Exception e) {
          e.printStackTrace();
       }      

    	// When the clip ends, playStop resets the button, the timer and playFlag, so the next tap
    	// plays again.
    	mediaPlayer.setOnCompletionListener(new OnCompletionListener() {   
    	    public void onCompletion(MediaPlayer mp) {    	    	

    	    	playStop();
    	    }
    	    });    	
    	
        }else{
        	
            playStop();
        	
        }  
    }    
    
/**
 * Stops playback without releasing the player, resets the button, playFlag and counter, and
 * cancels the timer; with no player the null check skips the stop.
 */
public void playStop(){

	if (mediaPlayer != null)
	{ 
	mediaPlayer.stop();
    }

         Button playBtn = (Button) findViewById(R.id.playStart);
         playBtn.setBackgroundResource(R.drawable.play_start);
         
         playFlag=0;
         TimeCounter1 = 1;        
         
         if(playTimer != null) {
        	 playTimer.cancel();
         }     	
}
    
    
    
    /**
     * Nulls the field after release so that later null checks skip the freed recorder.
     */
    private void releaseRecorder(){
        if (mediaRecorder != null){
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
     
    /**
     * Nulls the field after release so that playStop skips the freed player.
     */
    private void releasePlayer(){
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    
    /**
     * Shares the selected record's audio and title through ACTION_SEND; it needs storage
     * permission, otherwise a dialog offers the settings screen.
     */
    public void onButtonShareS(View view) {
    	
    	
	    if (ContextCompat.checkSelfPermission(soundsl.this,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE)
	            == PackageManager.PERMISSION_GRANTED) {	
    	
		   cursor = (Cursor) scAdapter.getItem(likePosition); 
		    		
           // Column 1 of the selected row is the record name, placed above the store line in the
           // shared text.
           String shMsg = cursor.getString(1) + "\n"+ "Google Play -> Best U";

           Intent icall = new Intent(Intent.ACTION_SEND);      
           icall.setType("audio/*");
                    
           icall.putExtra(Intent.EXTRA_TEXT, shMsg);
           Uri uriToImage = Uri.parse("file://"+fileSoundPath);
           if (fileSoundPath==null){fileSoundPath = Environment.getExternalStorageDirectory().toString()+"12345.opg";}
           
           StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder(); 
           StrictMode.setVmPolicy(builder.build());
      	    File file = new File(fileSoundPath);           

      	    // When the file is missing, a bundled raw clip is copied in 1024-byte chunks to
      	    // sound.3gpp at the storage root and shared instead.
      	    if (file.exists()){
        	    icall.putExtra(Intent.EXTRA_STREAM, uriToImage);
        	    }else{
                try{
                    InputStream in = getResources().openRawResource(R.raw.cat_01);
                    FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "sound.3gpp"));
                    byte[] buff = new byte[1024];
                    int read = 0;

                    while((read = in.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }

                    in.close();
                    out.close();
                }
                catch (IOException e){
                    e.printStackTrace();
                }
                uriToImage = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/sound.3gpp");
                icall.putExtra(Intent.EXTRA_STREAM, uriToImage);
        	    }
                    
           // createChooser lets the user pick the target app each time.
           startActivity(Intent.createChooser(icall, "Share"));
           
	    } else {

            String title = "Разрешение на запись файлов на карточку памяти";
            String message = "Без этого разрешения вы не сможете записывать Теплые Слова (аудио), делиться ими, а также сохранять фотографии авторов. Вы можете открыть доступ в настройках приложения.";
            String btnText1 = "Закрыть";
            String btnText2 = "Открыть настройки";

            if (lng == 0) {
                title = "Permission to write files to a memory card";
                message = "Without this permission, you will not be able to record audio Warm Words, share them, or save photos of authors. You can open access in the application settings.";
                btnText1 = "Close";
                btnText2 = "Open settings";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(soundsl.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(btnText1, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(btnText2, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    goToSettings();
                }
            });

            builder.show();
        }
    }    
    
}
