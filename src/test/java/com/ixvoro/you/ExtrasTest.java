/*
 * Drives three screens end to end on the Robolectric host: the own-level editor with the game2 run
 * it starts, the gifts shop with its purchase restore, and the gamesl code puzzle. Each test
 * starts from preferences seeded in setUp and from a Gallery provider registered under the media
 * store authority, so the app can resolve the Uris that answer its pick intents to real files.
 * Helpers click a view and then idle the main looper, so work posted by the click finishes before
 * the checks. Timer-driven screens are stepped with Host.run, and purchases owned for a test are
 * cleared after it.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtrasTest {
    /**
     * TEXTS and TEXT_IDS are parallel arrays: entry i is typed into field i and read back as
     * preference "ST" + (i + 1). Both must keep nine entries in the same order.
     */
    private static final String[] TEXTS = {"Sun", "Moon", "Stars", "Sea", "Sky", "Rain", "Wind", "Snow", "Fire"};
    private static final int[] TEXT_IDS = {R.id.etText1, R.id.etText2, R.id.etText3, R.id.etText4,
            R.id.etText5, R.id.etText6, R.id.etText7, R.id.etText8, R.id.etText9};

    private Context app;
    private SharedPreferences settings;
    /**
     * This is the provider instance registered in setUp; receivePick adds files to it, so every
     * Uri handed back to the app resolves to a file.
     */
    private Gallery gallery;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // The assertions read what the app wrote to this file, so the name must match the app's
        // own preferences file.
        settings = app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        settings.edit().putInt("startI", 0).putString("YourName", "Ann").putInt("gender", 1)
                // past the welcome toasts, which come on a timer and would hide the toasts checked
                .putInt("startTimesGL", 2).putInt("startTimesFree", 2).putInt("startTimesAdv", 2).commit();
        // Registering under MediaStore.AUTHORITY routes the app's media queries and file opens to
        // Gallery, which returns each picked file's path in the DATA column.
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // Owned products would otherwise carry into the next test and unlock gifts that the test
        // does not expect.
        BillingClient.clearOwnedForTest();
    }

    // Job 28: own level

    @Test
    public void ownLevelIsBuiltAndPlayedAsLevel20() throws Exception {
        // setup() creates, starts and resumes the activity, so its views exist and can be clicked.
        free_mode editor = Robolectric.buildActivity(free_mode.class).setup().get();

        // ChangeMode toggles the editor's mode; the text editor is used in the other mode, and a
        // second click below returns to the first mode. The picture test shows that the mode
        // decides the picture's file name.
        click(editor, R.id.ChangeMode);
        click(editor, R.id.ChangeTexts);
        for (int i = 0; i < 9; i++) {
            ((TextView) editor.findViewById(TEXT_IDS[i])).setText(TEXTS[i]);
        }
        // Applying writes each of the nine fields to ST1 to ST9, which the loop below checks one
        // by one.
        click(editor, R.id.ApplyTexts);
        for (int i = 0; i < 9; i++) {
            assertEquals(TEXTS[i], settings.getString("ST" + (i + 1), null));
        }
        click(editor, R.id.ChangeMode);

        click(editor, R.id.ColorMain);
        // Bars of 255, 136 and 0 are stored as the hex string "#FF8800" (0xFF, 0x88, 0x00) and
        // also tint the button's own text.
        pickColour(editor, R.id.ColorTop, 255, 136, 0);
        assertEquals("#FF8800", settings.getString("ColorTop0", null));
        assertEquals(Color.rgb(255, 136, 0), ((Button) editor.findViewById(R.id.ColorTop)).getCurrentTextColor());
        click(editor, R.id.ColorReturn);

        click(editor, R.id.HeroMain);
        ListView heroes = editor.findViewById(R.id.lvData);
        assertEquals(8, heroes.getAdapter().getCount());
        // The click at position 3 chooses the fourth of the eight listed heroes, which is stored
        // as ColorM = 3.
        heroes.performItemClick(heroes.getAdapter().getView(3, null, heroes), 3, 3);
        assertEquals(3, settings.getInt("ColorM", -1));

        // The 40x30 picture lands under BestU as both a full JPEG and a mini JPEG.
        pickPicture(editor, 40, 30);
        assertTrue(bestU("easy_background.JPEG").exists());
        assertTrue(bestU("easy_background_mini.JPEG").exists());

        // An empty file is enough here: the app stores only the path, which Gallery returns for
        // the picked Uri.
        File song = new File(app.getFilesDir(), "song.mp3");
        song.createNewFile();
        click(editor, R.id.ChangeSound);
        receivePick(editor, song);
        assertEquals(song.getPath(), settings.getString("pathFromUri13", null));

        // Saving stores level 20 in proGameT, starts game2 and finishes the editor.
        click(editor, R.id.onSaveO);
        assertEquals(20, settings.getInt("proGameT", 0));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(game2.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());

        // game2 is built from the intent the editor started, so it plays level 20 with the saved
        // colour and picture.
        game2 game = Robolectric.buildActivity(game2.class, next).setup().get();
        assertEquals(Color.rgb(255, 136, 0), ((TextView) game.findViewById(R.id.ComplementGoal)).getCurrentTextColor());
        assertNotNull(((ImageView) game.findViewById(R.id.back1)).getDrawable());
        TextView goal1 = game.findViewById(R.id.Goal1);
        // Taps continue until the win view Goal1 shows, with at most 600 so a game that never wins
        // fails on the assertion instead of looping.
        for (int i = 0; i < 600 && goal1.getVisibility() != View.VISIBLE; i++) {
            game.findViewById(R.id.button).performClick();
        }
        assertEquals(View.VISIBLE, goal1.getVisibility());
        // Eight more taps step through the win stages, after which the goal views hold the own
        // texts.
        for (int stage = 1; stage <= 8; stage++) {
            game.findViewById(R.id.button).performClick();
        }
        assertEquals("Sun", goal1.getText().toString());
        assertEquals("Moon", text(game, R.id.Goal2));
        assertEquals("Stars", text(game, R.id.Goal3));
        // The fourth stage joins texts 4 to 8 with newlines, with a blank line after the first of
        // them.
        assertEquals("Sea\n\nSky\nRain\nWind\nSnow", text(game, R.id.Goal4));
        assertEquals("Fire", text(game, R.id.Goal5));
    }

    @Test
    public void cancelledTextsAreNotSaved() {
        free_mode editor = Robolectric.buildActivity(free_mode.class).setup().get();
        click(editor, R.id.ChangeMode);
        click(editor, R.id.ChangeTexts);
        // A field with no saved text opens with "Empty line".
        assertEquals("Empty line", text(editor, R.id.etText1));

        ((TextView) editor.findViewById(R.id.etText1)).setText("Kept");
        click(editor, R.id.ApplyTexts);
        click(editor, R.id.ChangeTexts);
        ((TextView) editor.findViewById(R.id.etText1)).setText("Dropped");
        // Cancel discards the typed "Dropped": ST1 keeps the applied value, and reopening the
        // texts refills the field from ST1.
        click(editor, R.id.CancelTexts);
        assertEquals("Kept", settings.getString("ST1", null));

        click(editor, R.id.ChangeTexts);
        assertEquals("Kept", text(editor, R.id.etText1));
    }

    @Test
    public void eachColourButtonStoresItsOwnKeyAndCancelStoresNothing() {
        free_mode editor = Robolectric.buildActivity(free_mode.class).setup().get();
        click(editor, R.id.ColorMain);
        // Each colour button writes only its own key, so after these two picks ColorTop0 is still
        // absent. The values 18, 52 and 86 become "#123456" (0x12, 0x34, 0x56).
        pickColour(editor, R.id.ColorWin, 0, 0, 255);
        pickColour(editor, R.id.ColorS2, 18, 52, 86);
        assertEquals("#0000FF", settings.getString("ColorWin", null));
        assertEquals("#123456", settings.getString("ColorS2", null));
        assertFalse(settings.contains("ColorTop0"));

        click(editor, R.id.ColorM1);
        // The negative button of the newest dialog cancels the pick, so no ColorM1 key is written.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(settings.contains("ColorM1"));

        // A fresh editor reads the stored colours back onto its buttons when it is created.
        free_mode again = Robolectric.buildActivity(free_mode.class).setup().get();
        assertEquals(Color.rgb(18, 52, 86), ((Button) again.findViewById(R.id.ColorS2)).getCurrentTextColor());
    }

    @Test
    public void pictureGoesToTheModesFileAndMusicPicksAreNotPictures() throws Exception {
        free_mode editor = Robolectric.buildActivity(free_mode.class).setup().get();
        click(editor, R.id.ChangeMode);
        // After one mode change the picture goes to easy_background0 and its mini, and the first
        // mode's file is not touched.
        pickPicture(editor, 30, 40);
        assertTrue(bestU("easy_background0.JPEG").exists());
        assertTrue(bestU("easy_background0_mini.JPEG").exists());
        assertFalse(bestU("easy_background.JPEG").exists());

        click(editor, R.id.ButtonImage);
        // A cancelled result with no data must end in the "not selected" toast.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("You have not selected an image", ShadowToast.getTextOfLatestToast());

        click(editor, R.id.ChangeSound);
        // A cancelled sound pick stores no path. The picture pick that follows must still be
        // handled as a picture and written to the first mode's file.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(settings.contains("pathFromUri13"));
        click(editor, R.id.ChangeMode);
        pickPicture(editor, 30, 40);
        assertTrue(bestU("easy_background.JPEG").exists());
    }

    // Job 29: shop

    @Test
    public void shopListsTheGameBundleWithItsPrice() {
        gifts shop = Robolectric.buildActivity(gifts.class).setup().get();
        ListView list = shop.findViewById(R.id.lvTimesL);
        // The shop lists one item, the bundle, priced while it is not owned.
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Cool Game Bundle", text(item, R.id.tvGift));
        assertTrue(text(item, R.id.tvGiftD).startsWith("Price: "));
    }

    @Test
    public void unpaidPurchaseUnlocksNothing() {
        gifts shop = Robolectric.buildActivity(gifts.class).setup().get();
        ListView list = shop.findViewById(R.id.lvTimesL);
        // With nothing owned, clicking the item starts a purchase that stays unpaid: there is no
        // error toast, no gift key, and the row still shows its price.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error!"));
        assertFalse(settings.contains("giftDLC"));
        assertFalse(settings.contains("gift1C"));
        assertTrue(text(list.getAdapter().getView(0, null, list), R.id.tvGiftD).startsWith("Price: "));
    }

    @Test
    public void restoringPurchasesUnlocksExactlyTheOwnedGifts() {
        // Three product ids are owned before the shop opens. Creating the shop restores them, sets
        // gift1C, gift1D and giftDLC to 1, leaves the other gift keys absent, and marks the bundle
        // row as activated.
        BillingClient.ownForTest("theme_rocket");
        BillingClient.ownForTest("hero_cat");
        BillingClient.ownForTest("conent_game");
        gifts shop = Robolectric.buildActivity(gifts.class).setup().get();
        assertEquals(1, settings.getInt("gift1C", 0));
        assertEquals(1, settings.getInt("gift1D", 0));
        assertEquals(1, settings.getInt("giftDLC", 0));
        assertFalse(settings.contains("gift2C"));
        assertFalse(settings.contains("gift2D"));
        assertFalse(settings.contains("gift1E"));
        ListView list = shop.findViewById(R.id.lvTimesL);
        assertTrue(text(list.getAdapter().getView(0, null, list), R.id.tvGiftD)
                .startsWith("This item is now ACTIVATED!"));
    }

    // Job 30: hacking puzzle

    @Test
    public void accessCodeOpensThePlots() {
        gamesl puzzle = Robolectric.buildActivity(gamesl.class).setup().get();
        // A wrong code gives the toast and keeps the plots hidden.
        enterCode(puzzle, "1234567");
        assertEquals("Inadequate access code", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, puzzle.findViewById(R.id.Game1).getVisibility());

        // The correct code with a lower-case first letter is accepted here, and the next test
        // enters it with an upper-case one. Acceptance shows both plots and hides the field and
        // the hint.
        enterCode(puzzle, "j777343");
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.Game1).getVisibility());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.Game2).getVisibility());
        assertEquals(View.GONE, puzzle.findViewById(R.id.etPass).getVisibility());
        assertEquals(View.GONE, puzzle.findViewById(R.id.textViewHint).getVisibility());
    }

    @Test
    public void bothHackedPlotsOpenTheTimeMachine() {
        gamesl puzzle = Robolectric.buildActivity(gamesl.class).setup().get();
        enterCode(puzzle, "J777343");
        click(puzzle, R.id.Game1);
        // A hack runs on the app's timer, so waitFor advances time until Game1 reports it. The
        // time machine stays hidden until the second plot is hacked too.
        waitFor(() -> text(puzzle, R.id.Game1).endsWith("hacked!"));
        assertEquals(View.GONE, puzzle.findViewById(R.id.TimeMachine).getVisibility());
        click(puzzle, R.id.Game2);
        waitFor(() -> puzzle.findViewById(R.id.TimeMachine).getVisibility() == View.VISIBLE);
        assertTrue(text(puzzle, R.id.Game1).endsWith("Plot #1 hacked!"));
        assertTrue(text(puzzle, R.id.Game2).endsWith("Plot #2 hacked!"));
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.TimeMachine).getVisibility());

        // Pressing the time machine sets SecretEnding to 1, starts game2 and finishes the puzzle.
        click(puzzle, R.id.TimeMachine);
        assertEquals(1, settings.getInt("SecretEnding", 0));
        assertEquals(game2.class.getName(), shadowOf(puzzle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(puzzle.isFinishing());
    }

    @Test
    public void specialCodesAreRefusedAndAJournalTraceBlocksTheHack() {
        // A journal record is written through DB before the puzzle opens. With that record, the
        // hint shows after the correct code and both hacks end in failure.
        DB db = new DB(app);
        db.open();
        db.addRecW("You will succeed, you are a brilliant scientist!", 37000, "");
        db.close();
        gamesl puzzle = Robolectric.buildActivity(gamesl.class).setup().get();

        // A special phrase gives a warning toast and leaves the code field open.
        enterCode(puzzle, "time is a lie");
        assertEquals("Stop. You should not be in this world. Something is wrong. You know the truth...",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.etPass).getVisibility());

        enterCode(puzzle, "J777343");
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.textViewHint).getVisibility());
        click(puzzle, R.id.Game1);
        click(puzzle, R.id.Game2);
        waitFor(() -> text(puzzle, R.id.Game2).startsWith("Failure"));
        assertEquals("Failure! Try again!", text(puzzle, R.id.Game1));
        assertEquals("Failure! Try again!", text(puzzle, R.id.Game2));
        assertEquals(View.GONE, puzzle.findViewById(R.id.TimeMachine).getVisibility());
    }

    @Test
    public void aLeftPuzzleHacksNoMore() {
        ActivityController<gamesl> screen = Robolectric.buildActivity(gamesl.class).setup();
        gamesl puzzle = screen.get();
        enterCode(puzzle, "J777343");
        click(puzzle, R.id.Game1);
        click(puzzle, R.id.ButtonBack);
        screen.pause().stop().destroy();
        // Running 100 ms drains what the timer had already posted. The text captured after that
        // must then survive 2 s unchanged, which is longer than a whole hack.
        Host.run(100); // what the timer posted before it ended
        String left = text(puzzle, R.id.Game1);
        Host.run(2000); // a whole hack takes about 1.5 s
        assertEquals(left, text(puzzle, R.id.Game1));
    }

    // Helpers

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the handlers that the click posted before the caller checks
        // anything.
        idle();
    }

    /** Lets the app's timers run (at most about 5 s) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 50 steps of 100 ms are taken. The helper returns quietly if the condition never
        // holds, so callers assert afterwards.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Host.run(100);
        }
    }

    private static void idle() {
        // This runs every task due on the paused main looper at the current time, without moving
        // the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static File bestU(String name) {
        // All the app's picture files are checked under BestU in the external storage root.
        return new File(Environment.getExternalStorageDirectory(), "BestU/" + name);
    }

    private static void enterCode(gamesl puzzle, String code) {
        EditText field = puzzle.findViewById(R.id.etPass);
        // Focus goes to the field before the code is typed, so code that asks the screen for its
        // focused view finds this field.
        field.requestFocus();
        field.setText(code);
        click(puzzle, R.id.onEnterO);
    }

    /** Opens the colour dialog with the button, sets its red, green and blue bars and presses OK. */
    private static void pickColour(Activity activity, int button, int red, int green, int blue) {
        click(activity, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        List<SeekBar> bars = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), bars);
        // The bars are taken in view-tree order as red, green and blue, so there must be exactly
        // three of them.
        assertEquals(3, bars.size());
        bars.get(0).setProgress(red);
        bars.get(1).setProgress(green);
        bars.get(2).setProgress(blue);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The walk is depth-first with children in index order, and it does not descend into a
     * SeekBar.
     */
    private static void collect(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bars);
            }
        }
    }

    /** Clicks the picture button and answers the gallery with a new picture of the given size. */
    private void pickPicture(free_mode editor, int width, int height) throws Exception {
        // The size is part of the file name, so pictures of different sizes do not overwrite each
        // other. The bitmap is filled blue and saved as a lossless PNG.
        File picture = new File(app.getFilesDir(), "picture" + width + "x" + height + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(editor, R.id.ButtonImage);
        receivePick(editor, picture);
    }

    /** The picker answers with the file, put in the collection it was asked for. */
    private void receivePick(Activity activity, File file) {
        // getNextStartedActivity consumes the intent, and the intent must be a pick.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Gallery.add appends an id to the pick's data Uri, so the answer lies in the collection
        // the app asked for.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(gallery.add(pick.getData(), file)));
        idle();
    }
}
