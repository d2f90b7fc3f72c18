/*
 * Drives the soundsl screen through its views, then checks the results in the app's SQLite
 * database "mydb", its preferences, toasts, dialogs and Robolectric's media shadows. Each test
 * begins with start(), which seeds preferences and builds the activity. Helpers click, type and
 * pick from context menus, and each idles the main looper so posted work finishes before anything
 * is asserted. Every MediaPlayer created is captured through a create listener, so assertPlaying
 * can inspect the latest one. Record files under external storage in BestU are created with touch
 * so that their keeping or deletion can be checked.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VoicesTest {
    /**
     * Toast expected when a record name or author name is too short; both the one-letter name and
     * the empty author trigger it.
     */
    private static final String SHORT = "Ops! Not enough characters!";
    /**
     * Resource URI of a sound packaged with the app, which is played when a record's own file is
     * missing.
     */
    private static final String BUNDLED = "android.resource://com.ixvoro.you/2131427348";

    /**
     * Filled in creation order by the create listener; assertPlaying reads the last entry.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Context app;
    /**
     * Kept so a test can drive the lifecycle past setup, as the recording test does with pause,
     * stop and destroy.
     */
    private ActivityController<soundsl> controller;
    private soundsl screen;

    @Before
    public void setUp() {
        Host.prepare();
        // Registered before any activity is built, so players created by the screen are captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void recordPlayAndLikeVoiceMessages() throws IOException {
        start();
        // The first record gets file number 17001 and the stored counter moves to 17002.
        assertEquals(path("Compliment17001.3gpp"), record("Hello from mom"));
        // A new record goes to the author selected at start, whose _id is 18.
        assertEquals("18", one("select who_id from tcomplement where complement = 'Hello from mom'"));
        assertEquals(17002, app.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getInt("soundNumber", 0));

        click(R.id.recordTV);
        type(R.id.etComplement, "H");
        click(R.id.saveButtonC);
        assertEquals(SHORT, ShadowToast.getTextOfLatestToast());
        // The rejected name writes no row.
        assertEquals("0", one("select count(*) from tcomplement where complement = 'H'"));
        type(R.id.etComplement, "Sleep well");
        click(R.id.saveButtonC);
        // Numbers are not reused: after 17001 and the rejected try, this saved record gets 17003.
        assertEquals(path("Compliment17003.3gpp"), one("select picC from tcomplement where complement = 'Sleep well'"));
        // The two records saved here plus two the list already held.
        assertEquals(4, list().getCount());

        // ShadowMediaRecorder writes no file, so the record plays the bundled sound;
        // once its file is there, the record plays its own file.
        clickRow(position("Hello from mom"));
        assertPlaying(DataSource.toDataSource(app, Uri.parse(BUNDLED)));
        // Once its file is there, the record plays its own file.
        touch(path("Compliment17001.3gpp"));
        clickRow(position("Hello from mom"));
        assertPlaying(DataSource.toDataSource(path("Compliment17001.3gpp")));

        // The like button toggles the record just played: 1, then back to 0.
        click(R.id.buttonLike);
        assertEquals("1", vote("Hello from mom"));
        click(R.id.buttonLike);
        assertEquals("0", vote("Hello from mom"));
        // Liking through the menu marks only that row; the other record stays at 0.
        menu(row(position("Sleep well")), "Like!");
        assertEquals("1", vote("Sleep well"));
        assertEquals("0", vote("Hello from mom"));
    }

    @Test
    public void aRecordWithoutALikeValueIsLiked() {
        start();
        record("Good night");
        // Written straight into the table to reach a null like value; both the menu and the button
        // must treat it as unliked and set 1.
        exec("update tcomplement set votetxt = null where complement = 'Good night'");
        menu(row(position("Good night")), "Like!");
        assertEquals("1", vote("Good night"));

        exec("update tcomplement set votetxt = null where complement = 'Good night'");
        // Clicking the row makes it the record the like button acts on.
        clickRow(position("Good night"));
        click(R.id.buttonLike);
        assertEquals("1", vote("Good night"));
    }

    @Test
    public void leavingWhileRecordingReleasesTheMicrophone() {
        start();
        click(R.id.recordTV);
        // The screen's private mediaRecorder is read by reflection to reach the shadow of the
        // recorder it holds.
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(screen, "mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        controller.pause().stop().destroy();
        // Lets the screen's posted timer work run after destroy; the timer text must be reset to
        // "00".
        Host.run(1200);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals("00", text(R.id.TextViewTimerR));
    }

    @Test
    public void addChangeAndDeleteVoiceAuthors() {
        start();
        click(R.id.AuthorText);
        // An empty author name is rejected, and the catalog 's' still holds its single author.
        click(R.id.saveButton);
        assertEquals(SHORT, ShadowToast.getTextOfLatestToast());
        assertEquals("1", one("select count(*) from whoisit where catalog = 's'"));

        addAuthor("Grandma");
        addAuthor("Alex");
        // An author saved without a picture gets "bliz" in its pic column.
        assertEquals("bliz", one("select pic from whoisit where who = 'Alex' and catalog = 's'"));
        // A newly added author becomes the spinner's selection, and new records are filed under
        // it.
        assertEquals("Alex", selectedAuthor());
        record("Happy birthday");
        String alex = one("select _id from whoisit where who = 'Alex'");
        assertEquals(alex, one("select who_id from tcomplement where complement = 'Happy birthday'"));

        spinner().setSelection(1);
        // Changing the selection reloads the list with that author's records; Grandma has none.
        idle();
        assertEquals("Grandma", selectedAuthor());
        assertEquals(0, list().getCount());
        spinner().setSelection(0);
        idle();
        assertEquals(1, list().getCount());

        // The dialog opens prefilled with the current name, and saving renames the same _id in
        // place.
        menu(spinner(), "Change author");
        assertEquals("Alex", text(R.id.etAutor));
        type(R.id.etAutor, "Alexander");
        click(R.id.saveButton);
        assertEquals("Alexander", one("select who from whoisit where _id = " + alex));
        assertEquals("Alexander", selectedAuthor());

        // Deleting an author also deletes its records, and the selection falls back to Grandma.
        menu(spinner(), "Delete author");
        assertEquals("0", one("select count(*) from whoisit where _id = " + alex));
        assertEquals("0", one("select count(*) from tcomplement where who_id = " + alex));
        assertEquals("2", one("select count(*) from whoisit where catalog = 's'"));
        assertEquals("Grandma", selectedAuthor());
    }

    @Test
    public void changeAndDeleteRecords() throws IOException {
        start();
        String old = record("Good luck");
        // The file must exist so that its deletion after a new recording can be checked.
        touch(old);
        menu(row(position("Good luck")), "Change");
        assertEquals("Good luck", text(R.id.etComplement));
        // Recording again while changing gives the row a new file number, 17003, and removes the
        // old file.
        click(R.id.recordStart);
        type(R.id.etComplement, "Good luck today");
        click(R.id.saveButtonC);
        // The row is updated rather than added, so the old name is gone.
        assertEquals("0", one("select count(*) from tcomplement where complement = 'Good luck'"));
        String recorded = one("select picC from tcomplement where complement = 'Good luck today'");
        assertEquals(path("Compliment17003.3gpp"), recorded);
        assertFalse(new File(old).exists());

        touch(recorded);
        menu(row(position("Good luck today")), "Delete");
        assertEquals("0", one("select count(*) from tcomplement where complement = 'Good luck today'"));
        assertFalse(new File(recorded).exists());
        // Only the two records the list already held remain.
        assertEquals(2, list().getCount());
    }

    @Test
    public void changingOnlyTheNameKeepsTheSound() throws IOException {
        start();
        String file = record("Good luck");
        touch(file);
        menu(row(position("Good luck")), "Change");
        type(R.id.etComplement, "Good luck again");
        click(R.id.saveButtonC);
        // Saving with only a new name keeps both picC and the file.
        assertEquals(file, one("select picC from tcomplement where complement = 'Good luck again'"));
        assertTrue(new File(file).exists());
    }

    @Test
    public void changingOnlyAnAuthorsNameKeepsItsPicture() throws IOException {
        // Registered under the MediaStore authority so that pick results resolve to the test's
        // photos.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        start();
        click(R.id.AuthorText);
        type(R.id.etAutor, "Grandma");
        pickPicture(gallery);
        click(R.id.saveButton);
        String picture = one("select pic from whoisit where who = 'Grandma'");

        menu(spinner(), "Change author");
        type(R.id.etAutor, "Granny");
        click(R.id.saveButton);
        assertEquals(picture, one("select pic from whoisit where who = 'Granny'"));
        assertTrue(new File(picture).exists());
        ImageView shown = spinner().getSelectedView().findViewById(R.id.ivAuthor);
        // The 1200 x 800 photo is shown 600 pixels wide on the spinner.
        assertEquals(600, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        // A new picture replaces the old one, whose file goes.
        menu(spinner(), "Change author");
        pickPicture(gallery);
        click(R.id.saveButton);
        String replaced = one("select pic from whoisit where who = 'Granny'");
        // A new pick yields a new path, the new file exists and the old one is deleted.
        assertNotEquals(picture, replaced);
        assertTrue(new File(replaced).exists());
        assertFalse(new File(picture).exists());
    }

    @Test
    public void searchListsVoiceRecordsAndSharesTheirSound() throws IOException {
        start();
        String file = record("Call me back");
        touch(file);
        click(R.id.imageButtonSearch);
        // A word from a record the list already held finds exactly one voice record.
        type(R.id.etSearch, "утро");
        assertEquals(1, list().getCount());
        // Text warm words contain it, but only voice records are listed.
        type(R.id.etSearch, "солнышко");
        assertEquals(0, list().getCount());

        // Lower-case "call" finds "Call me back", so the match ignores case here.
        type(R.id.etSearch, "call");
        assertEquals(1, list().getCount());
        clickRow(0);
        // The file was touched, so the search row plays the record's own file.
        assertPlaying(DataSource.toDataSource(file));
        Intent send = share();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the record name plus a fixed line, and the stream is the record's
        // file as a file URI.
        assertEquals("Call me back\nGoogle Play -> Best U", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file://" + file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A record without its file shares the bundled sound.
        type(R.id.etSearch, "ночи");
        clickRow(0);
        send = share();
        assertEquals("Спокойной ночи!\nGoogle Play -> Best U", send.getStringExtra(Intent.EXTRA_TEXT));
        // The bundled sound is written to sound.3gpp at the external storage root, and the file
        // must not be empty.
        File bundled = new File(Environment.getExternalStorageDirectory(), "sound.3gpp");
        assertEquals(Uri.parse("file://" + bundled), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(bundled.length() > 0);
    }

    @Test
    public void protectedRecordsAndAuthorsStay() {
        DB db = new DB(app);
        db.open();
        db.changeComplU(92, "l");
        db.close();
        // Author 18 gets 'l' in its unlocked column; the test then expects it, and record 92
        // handled above, to refuse change and delete.
        exec("update whoisit set unlocked = 'l' where _id = 18");
        start();

        menu(row(position("Доброе утро!")), "Change");
        assertEquals("Oh. Oy. O-yo-yo. Oops. This record is protected by hedgehogs.", ShadowToast.getTextOfLatestToast());
        // The edit panel stays hidden for a protected record.
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutC).getVisibility());
        menu(row(position("Доброе утро!")), "Delete");
        assertEquals("1", one("select count(*) from tcomplement where _id = 92"));
        menu(row(position("Спокойной ночи!")), "Delete");
        // Record 93 is not marked, so it still deletes.
        assertEquals("0", one("select count(*) from tcomplement where _id = 93"));

        menu(spinner(), "Change author");
        assertEquals("Oh. Oy. O-yo-yo. Oops. This author is protected by a mini-pig.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutAddA).getVisibility());
        // Cleared so the next check proves that the delete attempt raised its own toast.
        ShadowToast.reset();
        menu(spinner(), "Delete author");
        assertEquals("Oh. Oy. O-yo-yo. Oops. This author is protected by a mini-pig.", ShadowToast.getTextOfLatestToast());
        assertEquals("1", one("select count(*) from whoisit where _id = 18"));
    }

    private void start() {
        // Not a first visit: no welcome toast comes from the timer over the toasts checked here.
        app.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putInt("startTimesS", 2).commit();
        // setup takes the activity through create, start and resume, so its views can be clicked.
        controller = Robolectric.buildActivity(soundsl.class).setup();
        screen = controller.get();
        idle();
    }

    /**
     * Records, names and saves in one go, and returns the stored file path; null when no row was
     * saved under that name.
     */
    private String record(String name) {
        click(R.id.recordTV);
        type(R.id.etComplement, name);
        click(R.id.saveButtonC);
        return one("select picC from tcomplement where complement = '" + name + "'");
    }

    private void addAuthor(String name) {
        click(R.id.AuthorText);
        type(R.id.etAutor, name);
        click(R.id.saveButton);
    }

    /** Taps the picture button; the gallery answers with a photo of 1200 x 800. */
    private void pickPicture(Gallery gallery) throws IOException {
        // Writes the photo file that the gallery will serve.
        File photo = Gallery.photo(new File(app.getCacheDir(), "photo.png"), 1200, 800);
        click(R.id.ButtonImage);
        // The picture button starts a pick intent; the test answers it with RESULT_OK and the
        // photo registered under the pick's data URI.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gallery.add(pick.getData(), photo)));
        idle();
    }

    /**
     * The share button wraps ACTION_SEND in a chooser; EXTRA_INTENT unwraps it.
     */
    private Intent share() {
        click(R.id.buttonShare);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void type(int id, String value) {
        EditText field = screen.findViewById(id);
        // A tap focuses the field.
        field.requestFocus();
        field.setText(value);
        idle();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private void clickRow(int position) {
        ListView list = list();
        // performItemClick needs the row view itself, which row maps from the position.
        list.performItemClick(row(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    /**
     * A long click opens the context menu as an AlertDialog whose list items are MenuItems; the
     * item is matched by title, and a missing title fails the test.
     */
    private void menu(View view, String title) {
        view.performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getTitle().toString().equals(title)) {
                // A null view is enough for the dialog's list to run the item's handler.
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private void assertPlaying(DataSource source) {
        // The player created last; with none created, get throws.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(source, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    private View row(int position) {
        // A ListView holds children only for visible rows, so the first visible position is
        // subtracted: position 5 with first visible 3 gives child 2.
        return list().getChildAt(position - list().getFirstVisiblePosition());
    }

    private ListView list() {
        return screen.findViewById(R.id.lvData);
    }

    private Spinner spinner() {
        return screen.findViewById(R.id.spinner);
    }

    private String selectedAuthor() {
        return ((TextView) spinner().getSelectedView().findViewById(R.id.tvAuthor)).getText().toString();
    }

    private int position(String name) {
        for (int i = 0; i < list().getCount(); i++) {
            // Column 1 of each row's cursor holds the record text compared here.
            if (((Cursor) list().getItemAtPosition(i)).getString(1).equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String vote(String name) {
        return one("select votetxt from tcomplement where complement = '" + name + "'");
    }

    private String path(String file) {
        // Absolute path under BestU, in the same form as the stored picC values.
        return new File(Environment.getExternalStorageDirectory(), "BestU/" + file).getAbsolutePath();
    }

    private static void touch(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Three bytes make the file exist and non-empty.
            out.write(new byte[] {1, 2, 3});
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SQLiteDatabase open(int flags) {
        // Opens "mydb" on its own connection, apart from the screen's.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("mydb").getPath(), null, flags);
    }

    private void exec(String sql) {
        try (SQLiteDatabase db = open(SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql);
        }
    }

    private String one(String sql) {
        try (SQLiteDatabase db = open(SQLiteDatabase.OPEN_READONLY); Cursor c = db.rawQuery(sql, null)) {
            // First column of the first row, or null when the query returns no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
