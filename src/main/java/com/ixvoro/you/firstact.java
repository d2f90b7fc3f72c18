/*
 * Shows warm-word records for one chosen author and gender, with an author spinner above the
 * records list. listAuthors() fills the spinner from the DB, and each selection calls
 * listRecords(), which rebuilds the list adapter; searchRecords() replaces that adapter while the
 * search field is open. Panels for adding or editing records and authors are shown and hidden by
 * toggling layout visibility. ChangeFlag, ChangeFlagA and SearchFlag record which mode is open, so
 * onBackPressed can close it. Sound, background style, gender, launch count and image numbering
 * are kept in the "mysettings" preferences, and Timer tasks drive the first-launch tip and the
 * star animation.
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
import android.provider.Settings;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * All state lives in instance fields shared by click handlers, adapter listeners and timer
 * callbacks. The timers post their work through runOnUiThread, so every field is read and written
 * on the UI thread.
 */
public class firstact extends Activity {
	/**
	 * Picture value for the author being added or changed: a drawable entry name, the canonical
	 * path of a saved JPEG, or "}" for no picture. onButtonSave writes it to the DB.
	 */
	String filePath;
	/**
	 * Holds the file path most recently decoded into a bitmap. The picker result and all three
	 * view binders overwrite it, so it keeps a value only briefly.
	 */
	String imgDecodableString;
	/**
	 * Request code sent with the gallery pick intent and matched again in onActivityResult.
	 */
	private static int RESULT_LOAD_IMG = 1;
	LinearLayout linearLayoutC;
	LinearLayout NonLayout;
	LinearLayout linearLayoutNew;
	LinearLayout linearLayoutSaveA;
	LinearLayout linearLayoutAddA;
	EditText SearchEdit;
	/**
	 * Reassigned to a freshly opened DB by every call to listAuthors, listRecords and
	 * searchRecords. Later handlers and onDestroy use whichever instance was opened last.
	 */
	DB db;
	/**
	 * Adapter of the records list. Its cursor is closed before listRecords or searchRecords
	 * installs a replacement.
	 */
	SimpleCursorAdapter scAdapter;
	/**
	 * Adapter of the author spinner. The cursor at the selected position gives the author id in
	 * column 0, the name in column 1, the picture value in column 2 and the protection mark in
	 * column 3.
	 */
	SimpleCursorAdapter adapter1;
	/**
	 * Set by context menu items 1 to 3. Item 2 leaves it in place so that saveButtonC later
	 * updates the record with id acmi.id.
	 */
	AdapterView.AdapterContextMenuInfo acmi;
	special_f music_back;
	Spinner spinner;
	MediaPlayer BackPlayer;
	private Timer tSoundService, launchTimer;
	/**
	 * Shared cursor field. It holds either the list's current cursor or a row taken from adapter1,
	 * depending on which method wrote it last; the cancel handlers read its row count.
	 */
	Cursor cursor;
	/**
	 * The one toast reused for every message. Each new message cancels the previous one so toasts
	 * never queue up.
	 */
	Toast tip;
	private int TimeCounterService = 1;
	/**
	 * Counts launchTimer ticks. Tick 5 falls about one second after onCreate.
	 */
	private int launchTicks = 1;
	ListView lvData;
	private SharedPreferences mSettings;
	String YourName = "Милаха";
	String YourPass = "";
	int ActivPass = 0;
	/**
	 * Either 1 or 0. It filters records in every query and picks the him/her menu label.
	 * changeGender flips it without saving, so onResume restores any stored value.
	 */
	int gender = 1;
	int startI = 1;
	/**
	 * Set to 1 when the device language is Russian. At 0, the English texts assigned in code are
	 * used.
	 */
	int lng = 0;
	int scrolly = 0;
	int top = 0;
	int StartFlag = 0;
	/**
	 * Set to 1 only while onResume's synthetic sound click runs, so that click does not write
	 * soundB back to preferences.
	 */
	int SoundX = 0;
	/**
	 * MoveIt counts 100 ms star-timer ticks. MoveDir alternates between the two star views.
	 */
	int MoveIt = 0;
	int MoveDir = 0;
	/**
	 * 1 while the search field is open. onBackPressed and the delete handler use it to know search
	 * mode is active.
	 */
	int SearchFlag = 0;
	/**
	 * 0 when no record panel is open, 1 while adding a record, 2 while editing the record
	 * identified by acmi.id.
	 */
	int ChangeFlag = 0;
	/**
	 * 0 when no author panel is open, 1 while adding an author, 2 while changing one. The same
	 * value is mirrored into etComplement's text so onActivityResult can restore it.
	 */
	int ChangeFlagA;
	/**
	 * Number used in saved author image file names. It starts at 13000 and is written to
	 * preferences only by onButtonSave.
	 */
	int imageNumber;
	String oldImagePath = "";
	int hintAdded = 0;
	/**
	 * Keeps its initial 5 in this class, so onBackPressedReal always takes its navigation branch.
	 */
	int AdSkip = 5;
	/**
	 * Its parity decides whether imageButtonSound stops or starts the music; the trace is in
	 * onResume.
	 */
	int soundB;
	/**
	 * Background index, 0 to 5, persisted under "styleB" and applied in onResume and
	 * imageButtonStyle.
	 */
	int styleB;
	private Timer starsTimer;
	/**
	 * Number of launches counted so far. The first-launch tip and the section hint appear only
	 * while it is at most 2.
	 */
	int startTimes;

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context is wrapped by Calligraphy so that the library's font handling applies to
		// views inflated by this activity.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstact);
		ImageButton imageButtonQuestion = (ImageButton) findViewById(R.id.imageButtonQuestion);
		// The button's background is a frame animation resource. It is started right away so the
		// question icon animates as soon as the screen appears.
		imageButtonQuestion.setBackgroundResource(R.anim.qanim2002);
		AnimationDrawable frameAnimationQ = (AnimationDrawable) imageButtonQuestion
				.getBackground();
		frameAnimationQ.start();
		spinner = (Spinner) findViewById(R.id.spinner);
		linearLayoutC = (LinearLayout) findViewById(R.id.linearLayoutC);
		NonLayout = (LinearLayout) findViewById(R.id.NonLayout);
		linearLayoutNew = (LinearLayout) findViewById(R.id.linearLayoutNew);
		linearLayoutSaveA = (LinearLayout) findViewById(R.id.linearLayoutSaveA);
		linearLayoutAddA = (LinearLayout) findViewById(R.id.linearLayoutAddA);
		// "}" is the no-picture value. The view binders skip it, so default binding applies to it.
		filePath = "}";
		// The author spinner is filled first, because its selection drives listRecords() and every later
		// lookup through adapter1.
		listAuthors();
		soundB = 0;
		styleB = 0;
		// Fallback base for image numbering, used by onActivityResult when preferences hold no
		// "imageNumber".
		imageNumber = 13000;
		startTimes = 0;
		mSettings = getSharedPreferences("mysettings", Context.MODE_PRIVATE);
		if (Locale.getDefault().getLanguage().equals("ru")) {
			lng = 1;
		}
		// When lng is 0, the English texts below replace the layout's texts one view at a time.
		if (lng == 0) {
			TextView tvAddA = (TextView) findViewById(R.id.tvAddA);
			tvAddA.setText("From whom?");
			Button ButtonImage = (Button) findViewById(R.id.ButtonImage);
			ButtonImage.setText("Choose an author image");
			Button saveButtonA = (Button) findViewById(R.id.saveButton);
			saveButtonA.setText("Save the author");
			Button onButtonCancelA = (Button) findViewById(R.id.onButtonCancelA);
			onButtonCancelA.setText("Cancel");

			TextView ComplementGoal = (TextView) findViewById(R.id.ComplementGoal);
			ComplementGoal.setText("Enter Warm Words");
			Button SaveButtonC = (Button) findViewById(R.id.saveButtonC);
			SaveButtonC.setText("Save");
			Button CancelButtonC = (Button) findViewById(R.id.CancelButtonC);
			CancelButtonC.setText("Cancel");

			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC
					.setText("You have not added any warm words from this author yet! Click ''+Warm Words'' to add new ones!");

			Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
			CancelButtonSearch.setText("Return");
			TextView AuthorText = (TextView) findViewById(R.id.AuthorText);
			AuthorText.setText("+Author");
			TextView ComplText = (TextView) findViewById(R.id.ComplText);
			ComplText.setText("+Warm Words");
			Button onButtonLove = (Button) findViewById(R.id.onButtonLove);
			onButtonLove.setText("Warm Mode");
			Button ButtonBack = (Button) findViewById(R.id.ButtonBack);
			ButtonBack.setText("Go back!");
		}

		SearchEdit = (EditText) findViewById(R.id.etSearch);
		// Every edit of the search field triggers searchRecords(), including the programmatic
		// re-set in imageButtonSearch.
		SearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				searchRecords();
			}
		});

		// Fires every 200 ms starting at 200 ms. Only its fifth tick does any work, after which
		// the timer cancels itself.
		launchTimer = new Timer();
		launchTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (launchTicks == 5) {
							// Reads the stored launch count, or keeps the 0 set in onCreate, adds
							// one and commits. Example: stored 1 becomes 2 and the tip shows;
							// stored 2 becomes 3 and it does not.
							if (mSettings.contains("startTimes")) {
								startTimes = mSettings.getInt("startTimes", 0);
							}
							startTimes = startTimes + 1;
							SharedPreferences.Editor editor = mSettings.edit();
							editor.putInt("startTimes", startTimes);
							editor.commit();
							if (startTimes <= 2) {
								if (tip != null) {
									tip.cancel();
								}
								tip = Toast
										.makeText(
												firstact.this,
												"Здесь Вы найдете массу Теплых Слов, сможете создать новые, выбрать любимые и поделиться ими с друзьями! Хорошего Вам дня!",
												Toast.LENGTH_LONG);
								// When lng is 0, the English toast replaces the Russian one before
								// it is shown. Every message in this class follows this pattern.
								if (lng == 0) {
									tip = Toast
											.makeText(
													firstact.this,
													"Here you will find a lot of warm words, you can create new ones, choose your favorites and share them with your friends! Have a nice day!",
													Toast.LENGTH_LONG);
								}
								tipShow();
							}

							// The timer is cancelled so each creation counts at most one launch.
							// If onPause cancels it before tick 5, that launch is not counted,
							// because onResume does not recreate it.
							if (launchTimer != null) {
								launchTimer.cancel();
								launchTimer.purge();
								launchTimer = null;
							}
						}
						launchTicks = launchTicks + 1;
					}
				});
			}
		}, 200, 200);

	}

	/**
	 * Stops both timers and the music player and cancels any toast. onResume restarts the star
	 * timer and reapplies the sound setting.
	 */
	protected void onPause() {
		super.onPause();
		if (tip != null) {
			tip.cancel();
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
		if (BackPlayer != null) {
			// The player is reset and released, then nulled, so imageButtonSound sees there is no
			// player to release again.
			BackPlayer.reset();
			BackPlayer.release();
			BackPlayer = null;
		}
		if (starsTimer != null) {
			starsTimer.cancel();
			starsTimer = null;
		}
	}

	protected void onResume() {
		super.onResume();
		// The stored style is applied before the star views and background are set up.
		if (mSettings.contains("styleB")) {
			styleB = mSettings.getInt("styleB", 0);
		}

		ImageView starseP = (ImageView) findViewById(R.id.starsEPmove);
		ImageView starseP2 = (ImageView) findViewById(R.id.starsEPmoveU);

		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		final int memoryClass = activityManager.getMemoryClass();
		// Devices reporting a memory class above 60 MB get the stars_e3 image. Both star views
		// then use hardware layers while they animate.
		if (memoryClass > 60) {
			starseP.setImageResource(R.drawable.stars_e3);
			starseP2.setImageResource(R.drawable.stars_e3);
		}
		starseP.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		starseP2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// Creates a new star timer on every resume. onPause cancels it, so only one runs at a
		// time.
		startStarsTimer();

		RelativeLayout wins_layout = (RelativeLayout) findViewById(R.id.wins_layout);
		if (styleB == 0) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
		}
		if (styleB == 1) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
		}
		if (styleB == 2) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
		}
		if (styleB == 3) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
		}
		if (styleB == 4) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
		}
		if (styleB == 5) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
		}

		// Example: stored soundB 0 becomes 1 here. The synthetic click sees an odd value, starts
		// the music and leaves 2, which is not saved. A user click then sees 2, stops the music
		// and saves 3. On the next resume, 3 becomes 4, so the music stays off.
		if (mSettings.contains("soundB")) {
			soundB = mSettings.getInt("soundB", 0);
		}
		soundB = soundB + 1;
		SoundX = 1;
		ImageView imageButtonS = (ImageView) findViewById(R.id.imageButtonSound);
		// Click sounds are turned off around performClick so the programmatic toggle is silent,
		// then turned back on for real taps.
		imageButtonS.setSoundEffectsEnabled(false); // Turns it off
		imageButtonS.performClick();
		imageButtonS.setSoundEffectsEnabled(true);

		// These values are read on every resume, so changes saved elsewhere take effect when the
		// screen returns.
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
	}

	/**
	 * Centers the toast's message text before showing it. Callers must assign tip first.
	 */
	public void tipShow() {
		TextView tvm = ((TextView) tip.getView().findViewById(
				android.R.id.message));
		if (tvm != null)
			tvm.setGravity(Gravity.CENTER);
		tip.show();
	}

	/**
	 * Shows the same welcome tip that first launches see, in the current language.
	 */
	public void imageButtonQuestion(View view) {
		if (tip != null) {
			tip.cancel();
		}
		tip = Toast
				.makeText(
						firstact.this,
						"Здесь Вы найдете массу Теплых Слов, сможете создать новые, выбрать любимые и поделиться ими с друзьями! Хорошего Вам дня!",
						Toast.LENGTH_LONG);
		if (lng == 0) {
			tip = Toast
					.makeText(
							firstact.this,
							"Here you will find a lot of warm words, you can create new ones, choose your favorites and share them with your friends! Have a nice day!",
							Toast.LENGTH_LONG);
		}
		tipShow();
	}

	/**
	 * Toggles background music based on soundB's parity, then advances soundB by one. The new
	 * value is persisted only when the click came from the user (SoundX 0).
	 */
	public void imageButtonSound(View view) {
		final ImageButton BSound = (ImageButton) findViewById(R.id.imageButtonSound);
		// Even value: any playing music is stopped and released, and the icon changes to soundo.
		if ((soundB % 2 == 0)) {
			if (BackPlayer != null) {
				BackPlayer.reset();
				BackPlayer.release();
				BackPlayer = null;
			}
			BSound.setBackgroundResource(R.drawable.soundo);
		}
		// Odd value: any existing player is released first. Then music_random1() runs, special_m1
		// is played looping at 0.81 volume, and the icon changes to sound.
		if ((soundB % 2 == 1)) {
			if (BackPlayer != null) {
				BackPlayer.release();
			}
			music_back.music_random1();
			BackPlayer = MediaPlayer
					.create(firstact.this, music_back.special_m1);
			BackPlayer.setLooping(true);
			BackPlayer.setVolume(0.81f, 0.81f);
			BackPlayer.start();
			BSound.setBackgroundResource(R.drawable.sound);
		}
		soundB = soundB + 1;
		if (SoundX == 0) {
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt("soundB", soundB);
			editor.commit();
		}
		SoundX = 0;

	}

	/**
	 * Every 100 ms, a tick is posted to the UI thread. Only some ticks restart a star animation.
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
						// True on the first tick and on every 50th tick after it, which is about
						// every five seconds.
						if ((MoveIt % 50 == 0) | (MoveIt == 1)) {
							ImageView starseP = (ImageView) findViewById(R.id.starsEPmove);
							ImageView starseU = (ImageView) findViewById(R.id.starsEPmoveU);
							Animation animMoveUr1 = AnimationUtils
									.loadAnimation(firstact.this,
											R.anim.anim_game2_move_ur1);
							Animation animMoveUr2 = AnimationUtils
									.loadAnimation(firstact.this,
											R.anim.anim_game2_move_ur2);
							// MoveDir alternates between 1 and 0. The first firing gives 1 and
							// animates the upper star view; the next gives 0 and animates the
							// other.
							MoveDir = MoveDir + 1;

							if (MoveDir == 2) {
								MoveDir = 0;
							}
							if (MoveDir == 0) {
								starseP.startAnimation(animMoveUr1);
							}
							if (MoveDir == 1) {
								starseU.startAnimation(animMoveUr2);
							}

						}
					}
				});
			}
		}, 100, 100);
	}

	/**
	 * Advances to the next background, skipping styles whose gift counter is 0, and persists the
	 * result. Example with both gifts at 0: 2 goes to 3, then 4, then 5, then wraps to 0. With
	 * only gift1C set: 2 goes to 3, 3 goes to 4, then 5, then wraps to 0.
	 */
	public void imageButtonStyle(View view) {
		RelativeLayout wins_layout = (RelativeLayout) findViewById(R.id.wins_layout);
		styleB = styleB + 1;
		int gift1C = 0;
		int gift2C = 0;
		if (mSettings.contains("gift1C")) {
			gift1C = mSettings.getInt("gift1C", 0);
		}
		if (mSettings.contains("gift2C")) {
			gift2C = mSettings.getInt("gift2C", 0);
		}
		if ((gift1C == 0) & (styleB == 3)) {
			styleB = 4;
		}
		if ((gift2C == 0) & (styleB == 4)) {
			styleB = 5;
		}
		// After this wrap, the stored value is always between 0 and 4.
		if (styleB > 4) {
			styleB = 0;
		}
		if (styleB == 0) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt);
		}
		if (styleB == 1) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt1);
		}
		if (styleB == 2) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt2);
		}
		if (styleB == 3) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt3);
		}
		if (styleB == 4) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt4);
		}
		if (styleB == 5) {
			wins_layout.setBackgroundResource(R.drawable.backgroundelowres_alt5);
		}
		// Committed at once, so onResume restores this style next time.
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt("styleB", styleB);
		editor.commit();

	}

	/**
	 * Hides the author spinner and the add controls and shows the search field. SearchFlag marks
	 * the mode for onBackPressed.
	 */
	public void imageButtonSearch(View view) {
		TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
		tvNoneC.setVisibility(View.GONE);
		EditText SearchEdit = (EditText) findViewById(R.id.etSearch);
		SearchEdit.setVisibility(View.VISIBLE);
		// The text is re-set so that its watcher fires and searchRecords() shows results for the
		// existing query.
		SearchEdit.setText(SearchEdit.getText());
		Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
		CancelButtonSearch.setVisibility(View.VISIBLE);
		linearLayoutNew.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);
		SearchFlag = 1;
	}

	/**
	 * Leaves search mode and restores the normal controls. listRecords() then replaces the search
	 * results with the selected author's records.
	 */
	public void CancelButtonSearch(View view) {
		// The empty-list notice follows the row count of whatever cursor the shared field holds at
		// this moment.
		if (cursor.getCount() == 0) {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.VISIBLE);
		} else {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.GONE);
		}
		EditText SearchEdit = (EditText) findViewById(R.id.etSearch);
		SearchEdit.setVisibility(View.GONE);
		Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
		CancelButtonSearch.setVisibility(View.GONE);
		linearLayoutNew.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);
		SearchFlag = 0;
		listRecords();
	}

	/**
	 * Opens the add-record panel. The spinner's context menu is unregistered so authors cannot be
	 * changed or deleted while a record is being edited.
	 */
	public void onButtonAddC(View view) {
		ChangeFlag = 1;
		linearLayoutC.setVisibility(View.VISIBLE);
		NonLayout.setVisibility(View.GONE);
		linearLayoutNew.setVisibility(View.GONE);
		lvData.setVisibility(View.GONE);
		unregisterForContextMenu(spinner);
		TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
		tvNoneC.setVisibility(View.GONE);
		EditText etComplement = (EditText) findViewById(R.id.etComplement);
		etComplement.setText("");
		etComplement.requestFocus();
		// Shows the soft keyboard for the empty text field, which already has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etComplement, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Closes the record panel without saving. It restores the list, the spinner context menu and
	 * ChangeFlag 0.
	 */
	public void CancelButtonC(View view) {

		if (cursor.getCount() == 0) {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.VISIBLE);
		} else {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.GONE);
		}
		linearLayoutC.setVisibility(View.GONE);
		NonLayout.setVisibility(View.VISIBLE);
		linearLayoutNew.setVisibility(View.VISIBLE);
		lvData.setVisibility(View.VISIBLE);
		registerForContextMenu(spinner);
		ChangeFlag = 0;
	}

	/**
	 * Saves the record panel's text, either as a new record (ChangeFlag 1) or as an edit
	 * (ChangeFlag 2). It then closes the panel, hides the keyboard and restores the list.
	 */
	public void saveButtonC(View view) {
		EditText etComplement = (EditText) findViewById(R.id.etComplement);
		String complTxt = etComplement.getText().toString();

		// Text shorter than two characters is rejected with a toast and the panel stays open. "a"
		// is rejected; "ab" is accepted.
		if (complTxt.length() < 2) {
			if (tip != null) {
				tip.cancel();
			}
			tip = Toast.makeText(firstact.this, "Нууу! Маловато символов!",
					Toast.LENGTH_LONG);
			tipShow();
		} else {
			if (ChangeFlag == 1) {
				// The author id is read from the tvIDauthor view, which the spinner's selected
				// item binds from the _id column.
				TextView tvIDAuth = (TextView) findViewById(R.id.tvIDauthor);
				int idWho = Integer.parseInt(tvIDAuth.getText().toString());
				// New records store the entry name of ic_launcher13 as their picture. listRecords'
				// binder turns names like this back into resources with getIdentifier.
				String picC = getResources().getResourceEntryName(R.drawable.ic_launcher13);
				// normalized copy, only used to look for the special phrase
				String checkTxt = complTxt.replace(",", "");
				checkTxt = checkTxt.replace(".", "");
				// Two passes shorten longer runs of spaces. Four spaces become two and then one;
				// eight spaces still leave two.
				checkTxt = checkTxt.replace("  ", " ");
				checkTxt = checkTxt.replace("  ", " ");
				checkTxt = checkTxt.replace("ё", "е");
				// If the normalized, lowercased text contains either phrase, the saved text is
				// replaced by a fixed three-line message. If both phrases occur, the English check
				// runs second and its message wins.
				if (checkTxt.toLowerCase().contains("гениальный ученый")) {
					complTxt = (("У тебя все получится, ты гениальный ученый.\n")
							+ ("Помни, это время - ложь: log2^32:log2^1024\n\n") + ("Так вот зачем открылся будильник!"));
				}
				if (checkTxt.toLowerCase().contains("brilliant scientist")) {
					complTxt = (("You will succeed, you are a brilliant scientist.\n")
							+ ("Remember, this time is a lie: log2^32:log2^1024\n\n") + ("So that's why the alarm clock opened!"));
				}
				// The list is refreshed after the insert. The new id from getLastC can then be
				// found among the list rows and scrolled into view.
				db.addRecGender(complTxt, idWho, picC, gender);
				listRecords();
				etComplement.setText("");
				Cursor cc = db.getLastC();
				cc.moveToFirst();
				String lastCompl = cc.getString(0);
				cc.close();
				long lastId = Integer.valueOf(lastCompl);
				for (int i = 0; i < lvData.getCount(); i++) {
					if (lvData.getItemIdAtPosition(i) == lastId) {
						lvData.setSelection(i);
						break;
					}
				}
			}
			// Edit path. The author comes from the spinner, which context item 2 set to the
			// record's author, and the record id comes from acmi.
			if (ChangeFlag == 2) {
				cursor = (Cursor) adapter1.getItem(spinner
						.getSelectedItemPosition());
				int idWho = Integer.valueOf(cursor.getString(0));
				// normalized copy, only used to look for the special phrase
				String checkTxt = complTxt.replace(",", "");
				checkTxt = checkTxt.replace(".", "");
				checkTxt = checkTxt.replace("  ", " ");
				checkTxt = checkTxt.replace("  ", " ");
				checkTxt = checkTxt.replace("ё", "е");
				if (checkTxt.toLowerCase().contains("гениальный ученый")) {
					complTxt = (("У тебя все получится, ты гениальный ученый.\n")
							+ ("Помни, это время - ложь: log2^32:log2^1024\n\n") + ("Так вот зачем открылся будильник!"));
				}
				if (checkTxt.toLowerCase().contains("brilliant scientist")) {
					complTxt = (("You will succeed, you are a brilliant scientist.\n")
							+ ("Remember, this time is a lie: log2^32:log2^1024\n\n") + ("So that's why the alarm clock opened!"));
				}
				// The record's text and author are both rewritten, so choosing another author in
				// the spinner moves the record.
				db.changeComplText(acmi.id, complTxt, idWho);
				listRecords();

				for (int i = 0; i < lvData.getCount(); i++) {
					if (lvData.getItemIdAtPosition(i) == acmi.id) {
						lvData.setSelection(i);
						break;
					}
				}
			}
			// The keyboard is hidden using the focused view's window token before the panel is
			// hidden.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			linearLayoutC.setVisibility(View.GONE);
			NonLayout.setVisibility(View.VISIBLE);
			linearLayoutNew.setVisibility(View.VISIBLE);
			lvData.setVisibility(View.VISIBLE);
			// The spinner's context menu, unregistered while the panel was open, is restored.
			registerForContextMenu(spinner);
			ChangeFlag = 0;

		}
	}

	/**
	 * Opens the add-author panel with the default picture. Mode 1 is written into etComplement as
	 * text, and onActivityResult reads it back after the gallery returns.
	 */
	public void onButtonAddA(View view) {
		ChangeFlagA = 1;
		EditText etComplement = (EditText) findViewById(R.id.etComplement);
		etComplement.setText("1");
		Resources res = this.getResources();
		// The default picture is stored as the entry name of bliz, while the preview shows the
		// drawable named bliz2.
		filePath = res.getResourceEntryName(R.drawable.bliz);
		ImageView ImageA = (ImageView) findViewById(R.id.ImageA);
		ImageA.setImageResource(res.getIdentifier("bliz2", "drawable",
				"com.ixvoro.you"));

		linearLayoutSaveA.setVisibility(View.VISIBLE);
		linearLayoutAddA.setVisibility(View.VISIBLE);
		NonLayout.setVisibility(View.GONE);
		linearLayoutNew.setVisibility(View.GONE);
		lvData.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);
		TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
		tvNoneC.setVisibility(View.GONE);
		EditText etAutor = (EditText) findViewById(R.id.etAutor);
		etAutor.setText("");
		etAutor.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etAutor, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Closes the author panel without saving. The empty-list notice here follows the list
	 * adapter's row count.
	 */
	public void onButtonCancelA(View view) {
		if (scAdapter.getCount() == 0) {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.VISIBLE);
		} else {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.GONE);
		}
		linearLayoutSaveA.setVisibility(View.GONE);
		linearLayoutAddA.setVisibility(View.GONE);
		NonLayout.setVisibility(View.VISIBLE);
		linearLayoutNew.setVisibility(View.VISIBLE);
		lvData.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);
		ChangeFlagA = 0;
	}

	/**
	 * Opens the author panel pre-filled with the selected author. The author id is placed in
	 * etChangeAndroid for onButtonSave, and mode 2 is written into etComplement.
	 */
	public void onButtonChangeA(View view) {
		ChangeFlagA = 2;
		EditText etComplement = (EditText) findViewById(R.id.etComplement);
		etComplement.setText("2");
		EditText etAutor = (EditText) findViewById(R.id.etAutor);
		cursor = (Cursor) adapter1
				.getItem(spinner.getSelectedItemPosition());
		etAutor.setText(cursor.getString(1));

		linearLayoutSaveA.setVisibility(View.VISIBLE);
		linearLayoutAddA.setVisibility(View.VISIBLE);
		NonLayout.setVisibility(View.GONE);
		linearLayoutNew.setVisibility(View.GONE);
		lvData.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);
		cursor = (Cursor) adapter1
				.getItem(spinner.getSelectedItemPosition());

		EditText etIDAndroid = (EditText) findViewById(R.id.etChangeAndroid);
		etIDAndroid.setText(cursor.getString(0));
		ImageView ImageA = (ImageView) findViewById(R.id.ImageA);
		Resources res = this.getResources();
		// filePath and oldImagePath both start as the current picture. They differ only after the
		// picker saves a new image, and onButtonSave uses that difference to decide on deletion.
		filePath = cursor.getString(2);
		oldImagePath = cursor.getString(2);
		// "}" means no picture. A value starting with '/' is decoded as a file; anything else is
		// looked up as a drawable name.
		if (!"}".equals(cursor.getString(2))) {
			char filestart = cursor.getString(2).charAt(0);
			if ((filestart == '/') & (filestart == '/')) {
				imgDecodableString = cursor.getString(2);
				ImageA.setImageBitmap(BitmapFactory
						.decodeFile(imgDecodableString));
			} else {
				ImageA.setImageResource(res.getIdentifier(
						cursor.getString(2), "drawable", "com.ixvoro.you"));
			}
		}

	}

	/**
	 * Saves the author panel according to ChangeFlagA. Both paths select the saved author in the
	 * spinner, which fires listRecords(). The image counter is then persisted and the panel
	 * closed.
	 */
	public void onButtonSave(View view) {
		EditText etAutor = (EditText) findViewById(R.id.etAutor);
		String WhoText = etAutor.getText().toString();
		if (WhoText.length() < 2) {
			if (tip != null) {
				tip.cancel();
			}
			tip = Toast.makeText(firstact.this, "Нууу! Маловато символов!",
					Toast.LENGTH_LONG);
			if (lng == 0) {
				tip = Toast.makeText(firstact.this,
						"Ooops! Not enough characters!", Toast.LENGTH_LONG);
			}
			tipShow();
		} else {
			// listAuthors() resets the selection to 0. The new author's id, read back through
			// getLastAuthor, is then matched against spinner item ids to select the author just
			// added.
			if (ChangeFlagA == 1) {
				db.addRecWho(WhoText, filePath);
				listAuthors();
				etAutor.setText("");
				Cursor cc = db.getLastAuthor();
				cc.moveToFirst();
				String lastAuthor = cc.getString(0);
				cc.close();
				long lastId = Integer.valueOf(lastAuthor);
				for (int i = 0; i < spinner.getCount(); i++) {
					if (spinner.getItemIdAtPosition(i) == lastId) {
						spinner.setSelection(i);
						break;
					}
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
			// Changing an author updates its name and picture. The author is then reselected by
			// id, because listAuthors() moved the selection back to the first item.
			if (ChangeFlagA == 2) {
				EditText etIDAndroid = (EditText) findViewById(R.id.etChangeAndroid);
				int idWho = Integer.parseInt(etIDAndroid.getText().toString());
				db.changeA(idWho, WhoText, filePath);
				listAuthors();
				// When the old picture value is null, a fallback path is used so a File can still
				// be built for the check below.
				if (oldImagePath == null) {
					oldImagePath = Environment.getExternalStorageDirectory()
							.toString() + "12345.opg";
				}
				File fileDA = new File(oldImagePath);
				// the old image is removed only when it was replaced
				if (fileDA.exists() && !oldImagePath.equals(filePath)) {
					fileDA.delete();
				}
				for (int i = 0; i < spinner.getCount(); i++) {
					if (spinner.getItemIdAtPosition(i) == idWho) {
						spinner.setSelection(i);
						break;
					}
				}

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
			// Saving commits the counter even if it did not change. Example: stored 13000, one
			// pick writes Author13001.JPEG, and this commit stores 13001. After a cancel instead,
			// the next pick reuses 13001 and overwrites that file.
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt("imageNumber", imageNumber);
			editor.commit();
			linearLayoutSaveA.setVisibility(View.GONE);
			linearLayoutAddA.setVisibility(View.GONE);
			NonLayout.setVisibility(View.VISIBLE);
			linearLayoutNew.setVisibility(View.VISIBLE);
			lvData.setVisibility(View.VISIBLE);
			spinner.setVisibility(View.VISIBLE);
			ChangeFlagA = 0;
		}
	}

	public void onButtonBack(View view) {
		onBackPressedReal();
	}

	/**
	 * Opens the gallery picker once WRITE_EXTERNAL_STORAGE is granted. Otherwise it asks for the
	 * permission, first showing an explanation dialog if Android requests one.
	 */
	public void onButtonImage(View view) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			if (tip != null) {
				tip.cancel();
			}
			// The negative button reissues the request with code 113. The positive button only
			// closes the dialog.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String Heading = "Разрешение на запись файлов на карточку памяти";
				String DialogText ="Без этого разрешения вы не сможете загружать фотографии авторов из галереи.";
				String Btn1Text = "Закрыть";
				String Btn2Text = "Изменить решение";
				if (lng == 0) {
					Heading = "Permission to write files to a memory card";
					DialogText = "Without this permission, you cannot use photos of authors from the gallery.";
					Btn1Text = "Close";
					Btn2Text = "Change decision";
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(Heading);
				builder.setMessage(DialogText);
				builder.setPositiveButton(Btn1Text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(Btn2Text, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						ActivityCompat.requestPermissions(com.ixvoro.you.firstact.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
					}});
				builder.show();
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
			}
		}
		// requestPermissions returns before the user answers, so this second check opens the
		// picker only if the permission was already held. Otherwise onRequestPermissionsResult
		// clicks ButtonImage again.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED) {
				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMG);
			}
		}
	/**
	 * Handles only request 113. A grant or a plain denial re-runs onButtonImage through
	 * ButtonImage. A denial without a rationale offers a dialog that opens the app's settings
	 * page.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		switch (requestCode) {
			case 113:
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					Button butw = (Button) findViewById(R.id.ButtonImage);
					butw.performClick();
				} else {
					// When Android still allows a rationale, clicking again leads onButtonImage to
					// show its explanation dialog.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						Button butw = (Button) findViewById(R.id.ButtonImage);
						butw.performClick();
					} else {
						String Heading = "Разрешение на запись файлов на карточку памяти";
						String DialogText ="Без этого разрешения вы не сможете загружать фотографии авторов. Вы можете открыть доступ в настройках приложения.";
						String Btn1Text = "Закрыть";
						String Btn2Text = "Открыть настройки";
						if (lng == 0) {
							Heading = "Permission to write files to a memory card";
							DialogText = "Without this permission, you will not be able to upload photos of the authors. You can open access in the application settings.";
							Btn1Text = "Close";
							Btn2Text = "Open settings";
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle(Heading);
						builder.setMessage(DialogText);
						builder.setPositiveButton(Btn1Text, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						builder.setNegativeButton(Btn2Text, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								goToSettings();
							}});
						builder.show();
					}
			}

		}
	}

	private void goToSettings() {
		// Opens the system details page for this package in a new task, where the permission can
		// be granted by hand.
		Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + getPackageName()));
		myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
		myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myAppSettings);
	}


	/**
	 * Copies the picked gallery image into a resized JPEG that becomes the pending author picture.
	 * In every outcome, it restores ChangeFlagA and reopens the author panel.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
					&& null != data) {
				Uri selectedImage = data.getData();
				// The file path comes from MediaStore's DATA column for the returned content URI.
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				imgDecodableString = cursor.getString(columnIndex);
				cursor.close();

				String filepath = Environment.getExternalStorageDirectory()
						.toString();
				filepath = filepath + "/BestU";
				// The stored counter wins. Without one, the field keeps its current value, which
				// is 13000 from onCreate or a number from an earlier pick.
				if (mSettings.contains("imageNumber")) {
					imageNumber = mSettings.getInt("imageNumber", 0);
				} else {
					mSettings.edit().putInt("imageNumber", 13000);
				}
				// Example: stored 13005 gives the file BestU/Author13006.JPEG on external storage.
				imageNumber = imageNumber + 1;
				File dir = new File(filepath);
				dir.mkdirs();
				File file = new File(dir, "Author" + String.valueOf(imageNumber)
						+ ".JPEG");
				BitmapFactory.Options bo;
				bo = new BitmapFactory.Options();
				bo.inSampleSize = 1;
				bo.inDither = false;
				bo.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap SelectedB = BitmapFactory.decodeFile(imgDecodableString, bo);
				float hsize = SelectedB.getHeight();
				float wsize = SelectedB.getWidth();
				// The longer side is scaled to 600 pixels, keeping the aspect ratio. 1200x800 uses
				// factor 0.5 and gives 600x400; 400x300 uses 1.5 and gives 600x450.
				float sizek = 600 / hsize;
				if (wsize > hsize) {
					sizek = 600 / wsize;
				}
				SelectedB = Bitmap.createScaledBitmap(SelectedB,
						(int) (sizek * wsize), (int) (sizek * hsize), true);

				ImageView ImageA = (ImageView) findViewById(R.id.ImageA);
				ImageA.setVisibility(View.VISIBLE);
				ImageA.setImageBitmap(SelectedB);


				// An older file with the same number is removed first. This happens when a pick is
				// repeated without saving.
				if (file.exists()) {
					file.delete();
				}
				FileOutputStream out = new FileOutputStream(file);
				SelectedB.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				// Once the file is written, its canonical path becomes the author's picture value.
				// Paths start with '/', which is how the view binders tell file pictures from
				// drawable names.
				filePath = file.getCanonicalPath();
			} else {
				// Reached when the user cancels, returns no data, or the request code differs.
				// filePath keeps its previous value.
				if (tip != null) {
					tip.cancel();
				}
				tip = Toast.makeText(firstact.this,
						"Вы не выбрали изображение", Toast.LENGTH_LONG);
				if (lng == 0) {
					tip = Toast.makeText(firstact.this,
							"You have not selected an image", Toast.LENGTH_LONG);
				}
				tipShow();
			}
		} catch (Exception e) {
			if (tip != null) {
				tip.cancel();
			}
			tip = Toast.makeText(firstact.this,
					"Упс! Ежики наколдовали непредвиденную ошибку",
					Toast.LENGTH_LONG);
			if (lng == 0) {
				tip = Toast
						.makeText(
								firstact.this,
								"Oops! Hedgehogs conjured an unexpected error",
								Toast.LENGTH_LONG);
			}
			tipShow();
		}

		// The mode comes back from the text written by onButtonAddA ("1") or onButtonChangeA
		// ("2"). Example: "2" restores change mode, so onButtonSave updates the author instead of
		// adding one.
		EditText etComplement = (EditText) findViewById(R.id.etComplement);
		ChangeFlagA = Integer.valueOf(etComplement.getText().toString());

		linearLayoutSaveA.setVisibility(View.VISIBLE);
		linearLayoutAddA.setVisibility(View.VISIBLE);
		NonLayout.setVisibility(View.GONE);
		linearLayoutNew.setVisibility(View.GONE);
		lvData.setVisibility(View.GONE);
		spinner.setVisibility(View.GONE);

	}

	/**
	 * Long-press menus: list rows offer share (1), change (2), delete (3) and the gender switch
	 * (6). The spinner offers change author (4) and delete author (5).
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v.getId() == R.id.lvData) {
			if(lng == 1) {
				menu.add(0, 1, 0, "Поделиться");
				menu.add(0, 2, 0, "Изменить");
				menu.add(0, 3, 0, "Удалить");
				if (gender == 1) {
					menu.add(0, 6, 0, "Теплые Слова для него");
				}
				if (gender == 0) {
					menu.add(0, 6, 0, "Теплые Слова для неё");
				}
			}
			if(lng == 0) {
				menu.add(0, 1, 0, "Share");
				menu.add(0, 2, 0, "Change");
				menu.add(0, 3, 0, "Delete");
				if (gender == 1) {
					menu.add(0, 6, 0, "Warm Words for him");
				}
				if (gender == 0) {
					menu.add(0, 6, 0, "Warm Words for her");
				}
			}
		}
		if (v.getId() == R.id.spinner) {
			if(lng == 1) {
				menu.add(0, 4, 0, "Изменить автора");
				menu.add(0, 5, 0, "Удалить автора");
			}
			if(lng == 0) {
				menu.add(0, 4, 0, "Change author");
				menu.add(0, 5, 0, "Delete author");
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		String TheText = "";
		Intent sendIntent;

		// Builds the share text from columns 1 and 2 of the record, followed by a store line.
		if (item.getItemId() == 1) {
			boolean shareImage = false;
			acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			Cursor cc = db.getAllDataChangeC(acmi.id);
			cc.moveToFirst();
			TheText = cc.getString(1) + "\n" + cc.getString(2) + "\n"
					+ "Google Play -> Best U";
			cc.close();

			// With storage permission, the share also carries an image. The logo_share bitmap is
			// inserted into MediaStore on every share, and its URI is attached next to the text.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				shareImage = true;
			}
			if (shareImage & (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
				Bitmap framed;
				BitmapFactory.Options bo;
				bo = new BitmapFactory.Options();
				bo.inScaled = false;
				bo.inDither = false;
				bo.inPreferredConfig = Bitmap.Config.ARGB_8888;
				framed = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share, bo);
				Uri URI = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), framed, null, null));

				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/jpeg");
				sendIntent.putExtra(Intent.EXTRA_TEXT, TheText);
				sendIntent.putExtra(Intent.EXTRA_STREAM, URI);
				startActivity(Intent.createChooser(sendIntent, "Share"));
			} else {
				sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, TheText);
				startActivity(Intent.createChooser(sendIntent, "Share"));
			}

			return true;
		} else if (item.getItemId() == 2) {
			acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			Cursor cc = db.getAllDataChangeC(acmi.id);
			cc.moveToFirst();

			if (cc.getString(4).equals("l") == false) {

				ChangeFlag = 2;
				Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
				// Clicking the search cancel button leaves search mode and resets SearchFlag
				// before the record panel opens.
				CancelButtonSearch.performClick();
				linearLayoutC.setVisibility(View.VISIBLE);

				String txt = cc.getString(1);
				String idT = cc.getString(3);
				// Selecting the record's author, whose id is in column 3, fires listRecords().
				// saveButtonC later reads the author from this selection.
				for (int i = 0; i < spinner.getCount(); i++) {
					if (spinner.getItemIdAtPosition(i) == Integer.valueOf(idT)) {
						spinner.setSelection(i);
						break;
					}
				}
				EditText editText = (EditText) findViewById(R.id.etComplement);
				editText.setText(txt);
				NonLayout.setVisibility(View.GONE);
				linearLayoutNew.setVisibility(View.GONE);
				lvData.setVisibility(View.GONE);
				unregisterForContextMenu(spinner);
			} else {
				if (tip != null) {
					tip.cancel();
				}
				tip = Toast
						.makeText(
								firstact.this,
								"Ой. Оёй. О-ё-ё-й. Упс. Эта запись защищена ежиками.",
								Toast.LENGTH_LONG);
				if (lng == 0) {
					tip = Toast
							.makeText(
									firstact.this,
									"Oh. Oy. O-yo-yo. Oops. This record is protected by hedgehogs.",
									Toast.LENGTH_LONG);
				}
				tipShow();
			}
			cc.close();
			return true;
		}
		// Deletes the record unless its column 4 is "l". The scroll position is restored after the
		// list is rebuilt.
		if (item.getItemId() == 3) {
			acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			Cursor cc = db.getAllDataChangeC(acmi.id);
			cc.moveToFirst();

			if (cc.getString(4).equals("l") == false) {
				// Records the first visible row and its pixel offset. The list can then return to
				// the same scroll position after listRecords() rebuilds the adapter.
				int index = lvData.getFirstVisiblePosition();
				View v = lvData.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop() - lvData.getPaddingTop();

				db.delRecC(acmi.id);
				listRecords();
				// A deletion made during search reopens the search panel so the user stays in
				// search view. listRecords() has already replaced the list with the author's full list.
				if (SearchFlag == 1) {
					ImageButton imageButtonSearch = (ImageButton) findViewById(R.id.imageButtonSearch);
					imageButtonSearch.performClick();
				}
				lvData.setSelectionFromTop(index, top);
			} else {
				if (tip != null) {
					tip.cancel();
				}
				tip = Toast
						.makeText(
								firstact.this,
								"Ой. Оёй. О-ё-ё-й. Упс. Эта запись защищена ежиками.",
								Toast.LENGTH_LONG);
				if (lng == 0) {
					tip = Toast
							.makeText(
									firstact.this,
									"Oh. Oy. O-yo-yo. Oops. This record is protected by hedgehogs.",
									Toast.LENGTH_LONG);
				}
				tipShow();
			}
			cc.close();
			return true;
		}
		// Authors whose column 3 is "l" cannot be changed. Otherwise the panel opens by clicking
		// ButtonChangeA.
		if (item.getItemId() == 4) {
			cursor = (Cursor) adapter1
					.getItem(spinner.getSelectedItemPosition());
			if (cursor.getString(3).equals("l") == true) {
				if (tip != null) {
					tip.cancel();
				}
				tip = Toast
						.makeText(
								firstact.this,
								"Ой. Оёй. О-ё-ё-й. Упс. Этот автор защищен мини-пигом.",
								Toast.LENGTH_LONG);
				if (lng == 0) {
					tip = Toast
							.makeText(
									firstact.this,
									"Oh. Oy. O-yo-yo. Oops. This author is protected by a mini-pig.",
									Toast.LENGTH_LONG);
				}
				tipShow();
			} else {
				Button ButtonChangeA = (Button) findViewById(R.id.ButtonChangeA);
				ButtonChangeA.performClick();
			}
			return true;
		}
		// Authors whose column 3 is "l" cannot be deleted. Otherwise the picture file at the
		// author's stored path is removed first, if it exists.
		if (item.getItemId() == 5) {
			cursor = (Cursor) adapter1
					.getItem(spinner.getSelectedItemPosition());
			if (cursor.getString(3).equals("l") == true) {
				if (tip != null) {
					tip.cancel();
				}
				tip = Toast
						.makeText(
								firstact.this,
								"Ой. Оёй. О-ё-ё-й. Упс. Этот автор защищен мини-пигом.",
								Toast.LENGTH_LONG);
				if (lng == 0) {
					tip = Toast
							.makeText(
									firstact.this,
									"Oh. Oy. O-yo-yo. Oops. This author is protected by a mini-pig.",
									Toast.LENGTH_LONG);
				}
				tipShow();
			} else {
				File fileD = new File(cursor.getString(2));
				if (fileD.exists()) {
					fileD.delete();
				}
				// Deletion goes through the onDeleteWho button handler, which reads the author id
				// from the tvIDauthor view. That view is bound from the _id column in listAuthors.
				Button onDeleteWho = (Button) findViewById(R.id.onDeleteWho);
				onDeleteWho.performClick();
			}
			return true;
		}
		// Switches gender and rebuilds the lists. This case then falls through to the superclass
		// result.
		if (item.getItemId() == 6) {
			changeGender();
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Deletes the author whose id the selected spinner view shows, then rebuilds the spinner,
	 * which resets to the first author.
	 */
	public void onDeleteWho(View view) {
		TextView tvIDAuth = (TextView) findViewById(R.id.tvIDauthor);
		int idWho = Integer.parseInt(tvIDAuth.getText().toString());
		db.delRecWho(idWho);
		listAuthors();
	}

	/**
	 * Flips gender between 1 and 0: 1 becomes 2, which wraps to 0, and 0 becomes 1. listAuthors()
	 * then reloads the spinner, and its selection reloads the records for the new gender.
	 */
	public void changeGender() {
		gender = gender + 1;
		if (gender > 1) {
			gender = 0;
		}
		listAuthors();
	}

	/**
	 * Starts game_rest only when SgetAllDataGame finds rows for the current gender. It saves
	 * GameType 2 first and then leaves this screen through smooth().
	 */
	public void onButtonRest(View view) {
		Cursor cc = db.SgetAllDataGame(gender);
		if (cc.getCount() == 0) {
			if (tip != null) {
				tip.cancel();
			}
			tip = Toast
					.makeText(
							firstact.this,
							"Нет коротких теплых слов! Добавьте теплые слова, чтобы режим заработал.",
							Toast.LENGTH_LONG);
			if (lng == 0) {
				tip = Toast
						.makeText(
								firstact.this,
								"No short warm words! Add warm words to make it work.",
								Toast.LENGTH_LONG);
			}
			tipShow();
		} else {
			SharedPreferences.Editor editor = mSettings.edit();
			editor.putInt("GameType", 2);
			editor.commit();
			Intent intent = new Intent(firstact.this, game_rest.class);
			startActivity(intent);
			smooth();


		}
	}
/**
 * Devices reporting more than 100 MB of memory class get a fade transition and finish. Others run
 * onPause and end the process with System.exit(0).
 */
public void smooth()
{
	ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	final int memoryClass = activityManager.getMemoryClass();
	if (memoryClass > 100) {
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		finish();
	} else {
		onPause();
		System.exit(0);
	}
}
	/**
	 * Closes only the DB instance opened last by the list methods.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Rebuilds the records list for the author selected in the spinner and the current gender. It
	 * also installs the click handler that toggles a record's vote.
	 */
	public void listRecords() {
		db = new DB(this);
		db.open();
		String[] from = {"picC", "complement", "votetxt"};
		int[] to = {R.id.ivComplement, R.id.tvComplement, R.id.heartIV};
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		if (mSettings.contains("startTimes")) {
			startTimes = mSettings.getInt("startTimes", 0);
		}
		// The section hint is appended once per activity instance, through hintAdded, and only during
		// the first two launches. Without that flag every refresh would append it again.
		if ((startTimes <= 2) & (hintAdded == 0)) {
			TextView tvAuthor = (TextView) findViewById(R.id.tvAuthor);
			hintAdded = 1;
			if (lng == 1) {
				tvAuthor.setText((tvAuthor.getText())
						+ ("\nНажми тут для смены раздела"));
			}
			if (lng == 0) {
				tvAuthor.setText((tvAuthor.getText())
						+ ("\nClick me to change section"));
			}
		}
		// listRecords() requires listAuthors() to have set adapter1 and the spinner to have a selection. It
		// lists only the selected author's records for the current gender.
		cursor = (Cursor) adapter1
				.getItem(spinner.getSelectedItemPosition());
		String fromA = (cursor.getString(0));
		// The list's previous cursor is closed as its adapter is replaced.
		if (scAdapter != null) {
			scAdapter.getCursor().close();
		}
		// The previous list cursor was just closed, so the shared cursor field now switches to the
		// new query.
		cursor = db.getAllDataComplement(fromA, gender);
		scAdapter = new SimpleCursorAdapter(this, R.layout.items, cursor, from,
				to, 0);
		scAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor,
										int columnIndex) {
				// Column 3 holds a drawable entry name, which is resolved through getIdentifier in
				// this package.
				if (columnIndex == 3) {
					Resources img = getResources();
					ImageView ivComplement = (ImageView) view;
					ivComplement.setImageResource(img.getIdentifier(
							cursor.getString(3), "drawable", "com.ixvoro.you"));
					return true;
				}
				// Column 7 is the vote value, and the complement length picks the heart size.
				// Example: 40 characters ends on heart2, 80 ends on heart1, and 150 keeps heart;
				// the n variants are used when the vote is not "1".
				if ((columnIndex == 7)
						& (cursor.getString(7) != null)) {
					Resources img = getResources();
					ImageView ivComplement = (ImageView) view;
					if (cursor.getString(7).equals("1")) {
						ivComplement.setImageResource(R.drawable.heart);
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 101) {
							ivComplement.setImageResource(R.drawable.heart1);
						}
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 51) {
							ivComplement.setImageResource(R.drawable.heart2);
						}
					} else {
						ivComplement.setImageResource(R.drawable.heartn);
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 101) {
							ivComplement.setImageResource(R.drawable.heartn1);
						}
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 51) {
							ivComplement.setImageResource(R.drawable.heartn2);
						}
					}



					return true;
				}
				// Returning false leaves the column to SimpleCursorAdapter's default binding.
				return false;
			}
		});
		lvData = (ListView) findViewById(R.id.lvData);
		lvData.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvData.setAdapter(scAdapter);
		// Registered after each rebuild so that long-presses on rows open the record menu.
		registerForContextMenu(lvData);
		// With no records for this author and gender, the empty notice with its hint to add words
		// is shown.
		if (cursor.getCount() == 0) {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.VISIBLE);
		} else {
			TextView tvNoneC = (TextView) findViewById(R.id.tvNoneC);
			tvNoneC.setVisibility(View.GONE);
		}
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				cursor = (Cursor) scAdapter.getItem(position);
				int index = lvData.getFirstVisiblePosition();
				View v = lvData.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop()
						- lvData.getPaddingTop();
				// Toggles the vote: "1" becomes "0", "0" becomes "1", and a null value becomes
				// "1".
				if (cursor.getString(7) != null) {
					if (cursor.getString(7).equals("1")) {
						db.changeCompl(id, "0");
					}
					if (cursor.getString(7).equals("0")) {
						db.changeCompl(id, "1");
					}
				}
				if (cursor.getString(7) == null) {
					db.changeCompl(id, "1");
				}
				// The list is rebuilt and scrolled back to the first visible row and offset
				// recorded before the change.
				listRecords();
				lvData.setSelectionFromTop(index, top);
			}
		});
	}

	/**
	 * Rebuilds the list from a text search over records of the current gender, across all authors.
	 * It uses its own column positions: 3 for the picture and 4 for the vote.
	 */
	public void searchRecords() {
		db = new DB(this);
		db.open();
		String[] from = {"picC", "complement", "votetxt"};
		int[] to = {R.id.ivComplement, R.id.tvComplement, R.id.heartIV};
		EditText SearchEdit = (EditText) findViewById(R.id.etSearch);
		// The typed text is wrapped in % on both sides, so an empty field gives "%%".
		String SearchTxt = "%" + SearchEdit.getText().toString() + "%";
		if (scAdapter != null) {
			scAdapter.getCursor().close();
		}
		cursor = db.getAllDataSearchB(SearchTxt, gender);
		scAdapter = new SimpleCursorAdapter(this, R.layout.items, cursor, from,
				to, 0);
		scAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor,
										int columnIndex) {
				// The picture value "}" is not handled here, so the binder falls through and
				// returns false for it.
				if (columnIndex == 3) {
					Resources img = getResources();
					ImageView ivComplement = (ImageView) view;
					if (!"}".equals(cursor.getString(3))) {
						char filestart = cursor.getString(3).charAt(0);
						if ((filestart == '/') & (filestart == '/')) {
							imgDecodableString = cursor.getString(3);
							ivComplement.setImageBitmap(BitmapFactory
									.decodeFile(imgDecodableString));
						} else {
							ivComplement.setImageResource(img.getIdentifier(
									cursor.getString(3), "drawable",
									"com.ixvoro.you"));
						}
						return true;
					}
				}
				if ((columnIndex == 4)
						& (cursor.getString(4) != null)) {
					Resources img = getResources();
					ImageView ivComplement = (ImageView) view;
					if (cursor.getString(4).equals("1")) {
						ivComplement.setImageResource(R.drawable.heart);
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 101) {
							ivComplement.setImageResource(R.drawable.heart1);
						}
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 51) {
							ivComplement.setImageResource(R.drawable.heart2);
						}
					} else {
						ivComplement.setImageResource(R.drawable.heartn);
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 101) {
							ivComplement.setImageResource(R.drawable.heartn1);
						}
						if (cursor.getString(cursor.getColumnIndex("complement")).length() < 51) {
							ivComplement.setImageResource(R.drawable.heartn2);
						}
					}
					return true;
				}
				return false;
			}
		});
		lvData = (ListView) findViewById(R.id.lvData);
		lvData.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvData.setAdapter(scAdapter);
		registerForContextMenu(lvData);
		// Same vote toggle as in listRecords, but it re-runs the search so the filtered results
		// stay visible.
		lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				cursor = (Cursor) scAdapter.getItem(position);
				int index = lvData.getFirstVisiblePosition();
				View v = lvData.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop()
						- lvData.getPaddingTop();
				if (cursor.getString(4) != null) {
					if (cursor.getString(4).equals("1")) {
						db.changeCompl(id, "0");
					}
					if (cursor.getString(4).equals("0")) {
						db.changeCompl(id, "1");
					}
				}
				if (cursor.getString(4) == null) {
					db.changeCompl(id, "1");
				}
				searchRecords();
				lvData.setSelectionFromTop(index, top);
			}
		});
	}

	/**
	 * Loads every author into the spinner with picture, name and id. The id is also bound into the
	 * tvIDauthor view that other handlers read.
	 */
	public void listAuthors() {
		db = new DB(this);
		db.open();
		String[] from = {"pic", "who", "_id"};
		int[] to = {R.id.ivAuthor, R.id.tvAuthor, R.id.tvIDauthor};
		Cursor cursor2 = db.getAllDataA();
		adapter1 = new SimpleCursorAdapter(this, R.layout.itemsspin, cursor2,
				from, to, 0);
		adapter1.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			public boolean setViewValue(View view, Cursor cursor,
										int columnIndex) {
				// Column 2 is the author picture: a path starting with '/' is decoded from file,
				// other values are treated as drawable names, and "}" uses default binding.
				if (columnIndex == 2) {
					Resources img = getResources();
					ImageView ivAuthor = (ImageView) view;
					if (!"}".equals(cursor.getString(2))) {
						char filestart = cursor.getString(2).charAt(0);
						if ((filestart == '/') & (filestart == '/')) {
							imgDecodableString = cursor.getString(2);
							ivAuthor.setImageBitmap(BitmapFactory
									.decodeFile(imgDecodableString));
						} else {
							ivAuthor.setImageResource(img.getIdentifier(
									cursor.getString(2), "drawable",
									"com.ixvoro.you"));
						}
						return true;
					}
				}
				return false;
			}
		});
		// The dropdown rows use the same layout and binder as the closed spinner.
		adapter1.setDropDownViewResource(R.layout.itemsspin);
		Spinner spinner2 = (Spinner) findViewById(R.id.spinner);
		spinner2.setAdapter(adapter1);
		spinner2.setPrompt("Title");
		// Resetting the selection to 0 after a rebuild fires onItemSelected, which calls listRecords() and
		// reloads the list.
		spinner2.setSelection(0);
		registerForContextMenu(spinner2);
		spinner2
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						listRecords();
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/**
	 * With AdSkip at 5 or 10, opens MainActivity and leaves this screen. A memory class above 60
	 * MB fades and finishes; otherwise onPause runs and the process exits.
	 */
	public void onBackPressedReal() {
		if (AdSkip == 0) {
			CheckAds();
		}
		if ((AdSkip == 5) | (AdSkip == 10)) {
			Intent intent = new Intent(firstact.this,
					MainActivity.class);
			startActivity(intent);
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			final int memoryClass = activityManager.getMemoryClass();
			if (memoryClass > 60) {
				overridePendingTransition(R.anim.fadein,
						R.anim.fadeout);
				finish();
			} else {
				onPause();
				System.exit(0);
			}


		}
	}

	/**
	 * Back closes whichever panel is open: author panel, record panel or search, in that order of
	 * checks. It leaves the screen only when none are open.
	 */
	public void onBackPressed() {
		if ((SearchFlag == 0) & (ChangeFlag == 0) & (ChangeFlagA == 0)) {
			onBackPressedReal();
		}
		if (ChangeFlagA != 0) {
			Button onCancelA = (Button) findViewById(R.id.onButtonCancelA);
			onCancelA.performClick();
		}
		if (ChangeFlag != 0) {
			Button CancelButtonC = (Button) findViewById(R.id.CancelButtonC);
			CancelButtonC.performClick();
		}
		if (SearchFlag != 0) {
			Button CancelButtonSearch = (Button) findViewById(R.id.CancelButtonSearch);
			CancelButtonSearch.performClick();
		}
	}
	public void CheckAds() {
	}
}
