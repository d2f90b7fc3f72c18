/*
 * Drives the journal screen (winsl) end to end under Robolectric, reading results straight from
 * the wins_t table of the app's mydb database. Each test sets the kind in mysettings, opens the
 * screen, and works it only through taps, typing, list clicks and context-menu picks, letting the
 * main looper run after each. Picture picks go through a Gallery provider registered under the
 * MediaStore authority, which also takes the logo a share inserts. Every controller that open()
 * builds is kept so tearDown can shut it down.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class JournalTest {
    /**
     * Victory rows are those whose id_c is none of the three marks the other kinds save under, as
     * eachKindSavesUnderItsOwnMarkAndListsOnlyItsOwn asserts for kinds 1 to 3.
     */
    private static final String VICTORIES = "id_c NOT IN (37000, 37001, 37002)";

    /**
     * Filled by open() and emptied by nothing; tearDown walks it so several screens opened in one
     * test (four in eachKindSavesUnderItsOwnMarkAndListsOnlyItsOwn) are all paused, stopped and
     * destroyed.
     */
    private final List<ActivityController<winsl>> opened = new ArrayList<>();
    private Context app;
    private SharedPreferences settings;
    private Gallery gallery;
    /**
     * Gives each picked picture its own DCIM name (photo1.png, photo2.png, ...) within a test.
     */
    private int photos;

    @Before
    public void setUp() {
        // Must come first so the granted permissions and the data folder are in place before any
        // screen reads storage.
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // Both the pick result and the share's MediaStore.insertImage resolve against this
        // provider.
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        for (ActivityController<winsl> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void victoriesLinkAWarmWordAndAGalleryPicture() throws Exception {
        winsl activity = open(0);
        // Rows already in the table are counted so new entries can be found by position after
        // them.
        int seeded = rows(VICTORIES).size();

        click(activity, R.id.onButtonAddW);
        type(activity, R.id.etAutor, "Made breakfast for everyone");
        click(activity, R.id.saveButton);

        // The warm word is picked through the search field, which then hides: Save finds the
        // focus where the window put it.
        click(activity, R.id.onButtonAddW);
        type(activity, R.id.etAutor, "Ran my first ten kilometres");
        click(activity, R.id.ButtonComplementC);
        type(activity, R.id.etSearch, "Гав");
        ListView list = activity.findViewById(R.id.lvData);
        // Only one warm word matches the typed text, so position 0 is the one to click.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        assertEquals("Гав! Ты лучший человек на свете!", text(activity, R.id.tvChoosedC));
        File photo = pickPicture(activity, 1200, 800);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ImageW)).getDrawable()).getBitmap();
        // A 1200 x 800 pick is shown at half size, 600 x 400.
        assertEquals(600, shown.getWidth());
        assertEquals(400, shown.getHeight());
        click(activity, R.id.saveButton);

        List<String> victories = rows(VICTORIES);
        assertEquals(seeded + 2, victories.size());
        // With no warm word chosen the entry saves id_c 1 and the default picture name; the chosen
        // word below gives 2 and the stored photo path.
        assertEquals("Made breakfast for everyone|1|a_epicwin0|0", victories.get(seeded));
        assertEquals("Ran my first ten kilometres|2|" + photo.getPath() + "|0", victories.get(seeded + 1));
        assertTrue(photo.length() > 0);
        // One stored picture moves the counter from its default 13000 to 13001, matching the
        // Win13001.JPEG name pickPicture predicted.
        assertEquals(13001, settings.getInt("imageNumberW", 0));

        // Clearing the search brings back the numbered list; positions start at 0 but numbers at
        // 1, so the row at seeded + 1 reads victory #(seeded + 2).
        type(activity, R.id.etSearch, "");
        assertEquals("My victory #" + (seeded + 2) + "\nRan my first ten kilometres|Гав! Ты лучший человек на свете!",
                row(activity, seeded + 1));
    }

    @Test
    public void dreamIsLikedSharedChangedAndDeleted() throws Exception {
        winsl activity = open(1);
        assertEquals(View.GONE, activity.findViewById(R.id.ButtonComplementC).getVisibility());
        click(activity, R.id.onButtonAddW);
        File first = pickPicture(activity, 900, 1800);
        type(activity, R.id.etAutor, "Swim with dolphins");
        click(activity, R.id.saveButton);
        // Rows come back in _id order, so the newest dream is the last index.
        int last = rows("id_c = 37000").size() - 1;
        assertEquals("Swim with dolphins|37000|" + first.getPath() + "|0", rows("id_c = 37000").get(last));

        ListView list = activity.findViewById(R.id.lvData);
        // A plain click on a row flips votetxt, 0 to 1 here and back to 0 on the next click.
        list.performItemClick(null, last, list.getAdapter().getItemId(last));
        assertTrue(rows("id_c = 37000").get(last).endsWith("|1"));
        list.performItemClick(null, last, list.getAdapter().getItemId(last));
        assertTrue(rows("id_c = 37000").get(last).endsWith("|0"));

        // The gallery takes the shared logo (MediaStore.insertImage).
        menu(activity, last, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Swim with dolphins\nGoogle Play -> Best U", share.getStringExtra(Intent.EXTRA_TEXT));

        menu(activity, last, 1);
        assertEquals("Swim with dolphins", text(activity, R.id.etAutor));
        type(activity, R.id.etAutor, "Swim with whales");
        click(activity, R.id.saveButton);
        assertEquals("Swim with whales|37000|" + first.getPath() + "|0", rows("id_c = 37000").get(last));
        // Changing only the text keeps the same picture file on disk.
        assertTrue("a text change keeps the entry's picture", first.exists());

        menu(activity, last, 1);
        File second = pickPicture(activity, 640, 480);
        click(activity, R.id.saveButton);
        assertEquals("Swim with whales|37000|" + second.getPath() + "|0", rows("id_c = 37000").get(last));
        // Choosing a new picture while changing an entry deletes the old file.
        assertFalse(first.exists());
        assertTrue(second.exists());

        menu(activity, last, 2);
        assertEquals(last, rows("id_c = 37000").size());
        // Deleting the entry removes both the row and its picture.
        assertFalse(second.exists());
    }

    @Test
    public void anEntryUnderTwoCharactersIsRefused() {
        winsl activity = open(3);
        // A where of "1" matches every row, so any insert in any kind would change the count.
        int before = rows("1").size();
        click(activity, R.id.onButtonAddW);
        type(activity, R.id.etAutor, "");
        click(activity, R.id.saveButton);

        assertEquals("Ops! Not enough characters!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows("1").size());
        // After the refusal the form stays open for another try.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutSaveA).getVisibility());

        type(activity, R.id.etAutor, "Go");
        click(activity, R.id.saveButton);
        // Two characters are enough to save.
        assertEquals("Go|37002|a_wisdom0|0", last(rows("1")));
    }

    @Test
    public void eachKindSavesUnderItsOwnMarkAndListsOnlyItsOwn() {
        String[] entries = {"Won the chess final", "I wish, to save  J777343.", "Teach a fish to whistle", "Rest is work too"};
        winsl[] kinds = new winsl[4];
        for (int kind = 0; kind < 4; kind++) {
            kinds[kind] = open(kind);
            click(kinds[kind], R.id.onButtonAddW);
            type(kinds[kind], R.id.etAutor, entries[kind]);
            click(kinds[kind], R.id.saveButton);
        }
        assertEquals("Won the chess final|1|a_epicwin0|0", last(rows(VICTORIES)));
        // The typed dream is not what is stored; the table holds this longer text instead, as
        // asserted.
        assertEquals("I wish to save J777343. I live here, this is my home.\n''You will succeed, you are a brilliant"
                + " scientist'', he said. I would like to believe.\n\nAre these... kind words?|37000|a_dream0|0",
                last(rows("id_c = 37000")));
        assertEquals("Teach a fish to whistle|37001|a_crazy0|0", last(rows("id_c = 37001")));
        assertEquals("Rest is work too|37002|a_wisdom0|0", last(rows("id_c = 37002")));

        String[] marks = {VICTORIES, "id_c = 37000", "id_c = 37001", "id_c = 37002"};
        for (int kind = 0; kind < 4; kind++) {
            type(kinds[kind], R.id.etSearch, "");
            ListView list = kinds[kind].findViewById(R.id.lvData);
            List<String> expected = rows(marks[kind]);
            // Each screen lists exactly its own kind's rows, in the same order as the table.
            assertEquals(expected.size(), list.getAdapter().getCount());
            for (int i = 0; i < expected.size(); i++) {
                Cursor c = (Cursor) list.getAdapter().getItem(i);
                assertEquals(expected.get(i).split("\\|")[0], c.getString(c.getColumnIndex("win")));
            }
        }
    }

    @Test
    public void searchFiltersTheListAndDropsTheNumbers() {
        winsl activity = open(3);
        ListView list = activity.findViewById(R.id.lvData);
        assertEquals(4, list.getAdapter().getCount());
        // Unfiltered rows carry a "My wisdom #n" heading; the filtered row below has none.
        assertEquals("My wisdom #1\nМаленькие шаги тоже ведут к цели.", row(activity, 0).split("\\|")[0]);

        type(activity, R.id.etSearch, "сегодня");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Лучший день для начала — сегодня.", row(activity, 0).split("\\|")[0]);

        type(activity, R.id.etSearch, "nothing like this");
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void eachSearchClosesTheListAndConnectionItReplaces() {
        winsl activity = open(3);
        Cursor shown = ((CursorAdapter) ((ListView) activity.findViewById(R.id.lvData)).getAdapter()).getCursor();
        // The screen's db helper keeps its connection in a field named mDB, read by reflection to
        // check it is closed once a search replaces it.
        SQLiteDatabase connection = ReflectionHelpers.getField(activity.db, "mDB");
        type(activity, R.id.etSearch, "сегодня");
        assertTrue(shown.isClosed());
        assertFalse(connection.isOpen());
    }

    @Test
    public void backCancelsAnOpenFormAndOtherwiseLeavesByKind() {
        winsl victories = open(0);
        click(victories, R.id.onButtonAddW);
        click(victories, R.id.ButtonComplementC);
        // With the warm word list open, the first back leaves the entry form on screen.
        victories.onBackPressed();
        assertEquals(View.VISIBLE, victories.findViewById(R.id.linearLayoutSaveA).getVisibility());
        type(victories, R.id.etAutor, "Not to be kept");
        // The second back closes the form without saving what was typed.
        victories.onBackPressed();
        assertEquals(View.GONE, victories.findViewById(R.id.linearLayoutSaveA).getVisibility());
        assertEquals(0, rows("win = 'Not to be kept'").size());
        assertFalse(victories.isFinishing());

        // With no form open, back finishes the screen and returns to MainActivity for victories;
        // kind 2's back button goes to game2l instead.
        victories.onBackPressed();
        assertTrue(victories.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(victories).getNextStartedActivity().getComponent().getClassName());

        winsl nonsense = open(2);
        click(nonsense, R.id.ButtonBack);
        assertEquals(game2l.class.getName(), shadowOf(nonsense).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the journal as MainActivity.onButtonWins / onButtonDreams / onButtonMotive and
     * game2l.onButtonLol do (WinU, then winsl); music off, and past the two visits with the intro tip.
     */
    private winsl open(int kind) {
        // commit() writes at once, so onCreate reads the new kind rather than the previous test's.
        settings.edit().putInt("WinU", kind).putInt("soundB", 1).putInt("startTimesW", 2).commit();
        ActivityController<winsl> controller = Robolectric.buildActivity(winsl.class, new Intent(app, winsl.class));
        opened.add(controller);
        return controller.setup().get();
    }

    /** Taps the picture button; the gallery answers with a photo of w x h. Returns where the app keeps it. */
    private File pickPicture(winsl activity, int w, int h) throws Exception {
        File photo = Gallery.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + (++photos) + ".png"), w, h);
        click(activity, R.id.ButtonImage);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(gallery.add(pick.getData(), photo)));
        // The counter is read after the result and plus one is taken; with no key yet, 13000 + 1
        // gives BestU/Win13001.JPEG, the name the save is expected to use.
        int n = settings.getInt("imageNumberW", 13000) + 1;
        // Canonical so the path compares equal to the one the app stores.
        return new File(Environment.getExternalStorageDirectory(), "BestU/Win" + n + ".JPEG").getCanonicalFile();
    }

    /** Scrolls to a row, long-presses it and picks an item of its context menu (0 share, 1 change, 2 delete). */
    private void menu(winsl activity, int position, int item) {
        ListView list = activity.findViewById(R.id.lvData);
        list.setSelection(position);
        // Giving the looper 50 ms lets the list lay out the selected row before it is looked up as
        // a child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Children are indexed from the first visible row, so position minus first visible gives
        // the child.
        assertTrue(list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick());
        // Robolectric shows the context menu as an alert dialog whose items are clicked by index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list row as the adapter shows it: "text|warm word". */
    private static String row(winsl activity, int position) {
        ListView list = activity.findViewById(R.id.lvData);
        // A fresh view is built from the adapter so the row text is read even if it is off screen.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.tvWin)).getText() + "|"
                + ((TextView) view.findViewById(R.id.tvComplementW)).getText();
    }

    private static void click(winsl activity, int id) {
        // Fails the test if the view has no click listener.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the field, then typing. */
    private static void type(winsl activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        // Focus first, since the screen reacts to which field holds focus when Save is pressed.
        edit.requestFocus();
        edit.setText(text);
        // Text watchers run a new search; idling lets its posted work finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(winsl activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String last(List<String> rows) {
        return rows.get(rows.size() - 1);
    }

    /** wins_t rows as "win|id_c|pic|votetxt", in _id order. */
    private List<String> rows(String where) {
        List<String> out = new ArrayList<>();
        // A separate read-only connection, closed in finally, so the check sees committed rows
        // without touching the screen's own connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mydb").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The where text is pasted in as given; each caller passes a fixed clause.
        try (Cursor c = db.rawQuery("SELECT win, id_c, pic, votetxt FROM wins_t WHERE " + where + " ORDER BY _id", null)) {
            while (c.moveToNext()) {
                out.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3));
            }
        } finally {
            db.close();
        }
        return out;
    }
}
