/*
 * Exercises the firstact catalogue of authors (table whoisit) and their texts (table tcomplement)
 * under Robolectric, checking each effect by querying "mydb" directly. setUp seeds preferences and
 * registers a Gallery provider under the MediaStore authority, and each test then calls start to
 * build the activity. The helpers click, type, long-press rows or the spinner and pick a
 * context-menu entry from the dialog it opens, or answer the picture request with a gallery
 * result; each one idles the main looper afterwards. ids and text open a fresh read-write
 * connection per query, while exec changes rows before start so the activity loads the changed
 * data.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 to 17: the warm words catalogue (firstact). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private Context app;
    /**
     * The same provider instance both receives the test images and resolves the image URI that
     * sharing returns.
     */
    private Gallery gallery;
    private firstact activity;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so firstact reads gender 1 and the other keys when it is
        // built.
        app.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit()
                .putInt("startI", 0).putInt("gender", 1).putInt("soundB", 1).putInt("startTimes", 5)
                .putString("YourName", "Ann").commit();
        // Registered under MediaStore.AUTHORITY, so the app's media URIs resolve to this provider.
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    // Job 13: authors in the spinner, their texts in the list, a tap likes and unlikes a text.
    @Test
    public void browseAuthorsAndLikeText() {
        start();
        // Before any choice, the list shows the texts of whichever author the spinner selected
        // first.
        assertEquals(ids("select _id from tcomplement where who_id = " + selectedAuthor()), listIds());

        selectAuthor("Котик Мурзик");
        assertEquals(1, selectedAuthor());
        assertEquals(ids("select _id from tcomplement where who_id = 1"), listIds());
        // The bundled data gives author 1 exactly seven texts.
        assertEquals(7, listIds().size());

        ListView list = list();
        long id = list.getItemIdAtPosition(2);
        list.performItemClick(null, 2, id);
        idle();
        // A tap flips votetxt from "0" to "1" and the row's heart to heart2; the second tap flips
        // both back.
        assertEquals("1", text("select votetxt from tcomplement where _id = " + id));
        assertEquals(R.drawable.heart2, heart(2));
        list().performItemClick(null, 2, id);
        idle();
        assertEquals("0", text("select votetxt from tcomplement where _id = " + id));
        assertEquals(R.drawable.heartn2, heart(2));
    }

    // Job 14: add texts under an author (a one-letter text is refused), change one, delete one.
    @Test
    public void addChangeAndDeleteText() {
        start();
        selectAuthor("Мама");
        int before = ids("select _id from tcomplement").size();

        click(R.id.ComplText);
        type(R.id.etComplement, "Я");
        // Cleared so that the next assertion sees only a toast raised by this save.
        ShadowToast.reset();
        click(R.id.saveButtonC);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A one-letter text gets a toast and adds no row.
        assertEquals(before, ids("select _id from tcomplement").size());

        type(R.id.etComplement, "Ты моё солнце.");
        click(R.id.saveButtonC);
        click(R.id.ComplText);
        type(R.id.etComplement, "Горжусь тобой каждый день.");
        click(R.id.saveButtonC);
        // The test takes ids above 91 to be new rows, so it relies on the bundled texts ending at
        // 91.
        List<Long> added = ids("select _id from tcomplement where who_id = 4 and _id > 91 order by _id");
        assertEquals(2, added.size());
        // A new text keeps its author (4), gender 1 from setUp as man, votetxt "0" and unlocked
        // "u".
        assertEquals("Ты моё солнце.|4|1|0|u",
                text("select complement || '|' || who_id || '|' || man || '|' || votetxt || '|' || unlocked"
                        + " from tcomplement where _id = " + added.get(0)));
        assertTrue(listIds().containsAll(added));

        textMenu(added.get(0), "Change");
        assertEquals("Ты моё солнце.", ((EditText) activity.findViewById(R.id.etComplement)).getText().toString());
        type(R.id.etComplement, "Ты моё ясное солнце.");
        click(R.id.saveButtonC);
        // Saving an edited text updates the same row and keeps its author.
        assertEquals("Ты моё ясное солнце.|4",
                text("select complement || '|' || who_id from tcomplement where _id = " + added.get(0)));

        textMenu(added.get(1), "Delete");
        assertNull(text("select _id from tcomplement where _id = " + added.get(1)));
        assertFalse(listIds().contains(added.get(1)));
        // Two added and one deleted leave one more row than before.
        assertEquals(before + 1, ids("select _id from tcomplement").size());
    }

    // Job 15: add authors (a one-letter name is refused), one with a gallery picture, change it with a new
    // picture, delete it with its texts and picture.
    @Test
    public void addChangeAndDeleteAuthorWithPicture() throws Exception {
        start();
        int before = ids("select _id from whoisit").size();
        click(R.id.AuthorText);
        type(R.id.etAutor, "Я");
        click(R.id.saveButton);
        assertEquals("Ooops! Not enough characters!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ids("select _id from whoisit").size());

        type(R.id.etAutor, "Тётя Валя");
        // The picture is picked before saving, so it belongs to the new author.
        pickPicture(100, 50);
        click(R.id.saveButton);
        long aunt = ids("select max(_id) from whoisit").get(0);
        File picture = new File(text("select pic from whoisit where _id = " + aunt));
        assertEquals("Тётя Валя", text("select who from whoisit where _id = " + aunt));
        // The file name carries the counter also stored as imageNumber: 13001 here, then 13002 for
        // the next picture.
        assertEquals("Author13001.JPEG", picture.getName());
        // Only the expected directory is made canonical, so the stored path must already be in
        // canonical form.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "BestU").getCanonicalPath(), picture.getParent());
        assertTrue(picture.length() > 0);
        assertEquals(13001, settings().getInt("imageNumber", 0));
        assertEquals(aunt, selectedAuthor());

        click(R.id.AuthorText);
        type(R.id.etAutor, "Дядя Коля");
        click(R.id.saveButton);
        // An author saved without a picture gets "bliz" in pic.
        assertEquals("bliz", text("select pic from whoisit where who = 'Дядя Коля'"));
        assertEquals(before + 2, ids("select _id from whoisit").size());

        selectAuthor("Тётя Валя");
        authorMenu("Change author");
        assertEquals("Тётя Валя", ((EditText) activity.findViewById(R.id.etAutor)).getText().toString());
        type(R.id.etAutor, "Тётя Валентина");
        pickPicture(40, 80);
        click(R.id.saveButton);
        File newPicture = new File(text("select pic from whoisit where _id = " + aunt));
        assertEquals("Тётя Валентина", text("select who from whoisit where _id = " + aunt));
        assertEquals("Author13002.JPEG", newPicture.getName());
        assertTrue(newPicture.exists());
        // Replacing a picture deletes the old file.
        assertFalse(picture.exists());
        assertEquals(aunt, selectedAuthor());

        click(R.id.ComplText);
        type(R.id.etComplement, "Пирожки уже в духовке!");
        click(R.id.saveButtonC);
        assertEquals(1, ids("select _id from tcomplement where who_id = " + aunt).size());
        // Deleting the author also removes its texts and its picture file.
        authorMenu("Delete author");
        assertNull(text("select _id from whoisit where _id = " + aunt));
        assertEquals(0, ids("select _id from tcomplement where who_id = " + aunt).size());
        assertFalse(newPicture.exists());
        assertEquals(before + 1, ids("select _id from whoisit").size());
    }

    // A picked file that is no image leaves the author's picture and its file as they were (the
    // host decodes pictures as a device does).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void undecodablePictureKeepsAuthorsPicture() throws Exception {
        start();
        click(R.id.AuthorText);
        type(R.id.etAutor, "Тётя Валя");
        pickPicture(100, 50);
        click(R.id.saveButton);
        String picture = text("select pic from whoisit where who = 'Тётя Валя'");

        authorMenu("Change author");
        File broken = new File(app.getCacheDir(), "broken.png");
        // Three bytes form no decodable image.
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        pick(broken);
        // The failed decode shows this toast; the save that follows still runs but keeps the old
        // pic and file.
        assertEquals("Oops! Hedgehogs conjured an unexpected error", ShadowToast.getTextOfLatestToast());
        click(R.id.saveButton);
        assertEquals(picture, text("select pic from whoisit where who = 'Тётя Валя'"));
        assertTrue(new File(picture).exists());
    }

    // Job 16: search texts across authors (secret texts stay hidden), like a found text, share a text.
    @Test
    public void searchAndShareText() {
        start();
        click(R.id.imageButtonSearch);
        type(R.id.etSearch, "мир");
        // The search runs across all authors and returns exactly these three rows, in this order.
        assertEquals(Arrays.asList(8L, 20L, 38L), listIds());
        list().performItemClick(null, 1, 20L);
        idle();
        assertEquals("1", text("select votetxt from tcomplement where _id = 20"));
        // Liking a found text keeps the search results and their order.
        assertEquals(Arrays.asList(8L, 20L, 38L), listIds());
        click(R.id.CancelButtonSearch);
        assertEquals(ids("select _id from tcomplement where who_id = " + selectedAuthor()), listIds());

        selectAuthor("Пёс Барбос");
        // Sharing wraps ACTION_SEND in a chooser; the text is the entry, the author's name and a
        // store line, and EXTRA_STREAM must resolve through the gallery to a non-empty file.
        textMenu(28, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("С тобой любая прогулка — праздник.\nПёс Барбос\nGoogle Play -> Best U",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(gallery.file(image).length() > 0);
    }

    // Job 17: the warm mode button opens game_rest with GameType 2.
    @Test
    public void warmModeOpensGameRest() {
        start();
        click(R.id.onButtonLove);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(game_rest.class.getName(), next.getComponent().getClassName());
        // The button stores GameType 2 and finishes the catalogue.
        assertEquals(2, settings().getInt("GameType", 0));
        assertTrue(activity.isFinishing());
    }

    // Texts and authors marked 'l' refuse change and delete with a toast and stay as they are.
    @Test
    public void protectedTextAndAuthorStay() {
        // Rows are changed before start so the activity loads them locked.
        exec("update tcomplement set unlocked = 'l' where _id = 27");
        exec("update whoisit set unlocked = 'l' where _id = 2");
        start();
        selectAuthor("Пёс Барбос");
        for (String action : new String[] {"Change", "Delete"}) {
            textMenu(27, action);
            assertEquals("Oh. Oy. O-yo-yo. Oops. This record is protected by hedgehogs.", ShadowToast.getTextOfLatestToast());
            // The editor panel stays hidden for a locked text.
            assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutC).getVisibility());
        }
        assertEquals("Я всегда рад тебя видеть!", text("select complement from tcomplement where _id = 27"));
        for (String action : new String[] {"Change author", "Delete author"}) {
            // Cleared for each action, so the toast checked belongs to that action.
            ShadowToast.reset();
            authorMenu(action);
            assertEquals("Oh. Oy. O-yo-yo. Oops. This author is protected by a mini-pig.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutAddA).getVisibility());
        }
        assertEquals("Пёс Барбос", text("select who from whoisit where _id = 2"));
        // The locked author still has all seven texts.
        assertEquals(7, ids("select _id from tcomplement where who_id = 2").size());
    }

    // A text is saved for the current gender; the menu switches gender and the list follows it.
    @Test
    public void genderSwitchFiltersTexts() {
        start();
        selectAuthor("Мама");
        click(R.id.ComplText);
        type(R.id.etComplement, "Ты мой герой.");
        click(R.id.saveButtonC);
        long hero = ids("select max(_id) from tcomplement").get(0);
        // The new text is saved with man = 1, the gender seeded in setUp.
        assertEquals("1", text("select man from tcomplement where _id = " + hero));
        List<Long> both = ids("select _id from tcomplement where who_id = 4 and man = 3");

        textMenu(both.get(0), "Warm Words for him");
        selectAuthor("Мама");
        // After switching to "him", only the man = 3 texts show, so man = 3 matches both genders
        // and the man = 1 text is hidden. selectAuthor is called again to reload the list.
        assertEquals(both, listIds());
        textMenu(both.get(0), "Warm Words for her");
        selectAuthor("Мама");
        assertTrue(listIds().contains(hero));
        // Back on "her", the list is the man = 3 texts plus the new one, so author 4 has no other
        // texts.
        assertEquals(both.size() + 1, listIds().size());
    }

    // Warm mode needs a text under 101 characters for the current gender, else a toast and no start.
    @Test
    public void warmModeNeedsShortTextForGender() {
        exec("update tcomplement set man = 0");
        // "Ты чудо. " is 9 characters, so twelve copies make 108, over the 100-character limit,
        // and the only gender-1 text is too long.
        exec("update tcomplement set man = 1, complement = '" + "Ты чудо. ".repeat(12) + "' where _id = 21");
        start();
        click(R.id.onButtonLove);
        assertEquals("No short warm words! Add warm words to make it work.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(settings().contains("GameType"));

        // Giving entry 22 gender 1 provides a short text, so the second tap starts game_rest.
        exec("update tcomplement set man = 1 where _id = 22");
        click(R.id.onButtonLove);
        assertEquals(game_rest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Back closes the open editor or search first, saving nothing; only then leaves for the main screen.
    @Test
    public void backClosesPanelsBeforeLeaving() {
        start();
        int before = ids("select _id from tcomplement").size();
        click(R.id.ComplText);
        type(R.id.etComplement, "Не сохраняй меня.");
        activity.onBackPressed();
        idle();
        // The first back closes the editor without saving what was typed.
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutC).getVisibility());
        click(R.id.imageButtonSearch);
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.etSearch).getVisibility());
        // Neither back has left the screen yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(before, ids("select _id from tcomplement").size());

        activity.onBackPressed();
        // Only with no panel open does back start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // The secret phrase, however written, saves the time machine's message instead.
    @Test
    public void secretPhraseSavesMessage() {
        start();
        click(R.id.ComplText);
        // Mixed case and a double space still count as the phrase; what is stored is the message
        // below, not the typed text.
        type(R.id.etComplement, "You are a Brilliant,  scientist.");
        click(R.id.saveButtonC);
        assertEquals("You will succeed, you are a brilliant scientist.\nRemember, this time is a lie: log2^32:log2^1024\n\n"
                + "So that's why the alarm clock opened!", text("select complement from tcomplement where _id = (select max(_id) from tcomplement)"));
    }

    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Types into a field as a user does: a tap focuses it, then the text goes in. */
    private void type(int id, String text) {
        EditText field = activity.findViewById(id);
        // requestFocus returns false for a hidden or unfocusable view, so typing into a closed
        // panel fails here.
        assertTrue(field.requestFocus());
        field.setText(text);
        idle();
    }

    /** Long-presses the text's row and picks the menu entry. */
    private void textMenu(long id, String title) {
        ListView list = list();
        // The position comes from the adapter ids; setSelection scrolls the row on screen.
        int position = listIds().indexOf(id);
        list.setSelection(position);
        idle();
        // getChildAt counts only visible rows, hence the offset by the first visible position.
        assertTrue(list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition())));
        choose(title);
    }

    /** Long-presses the author spinner and picks the menu entry. */
    private void authorMenu(String title) {
        assertTrue(activity.findViewById(R.id.spinner).performLongClick());
        choose(title);
    }

    private void choose(String title) {
        // The context menu appears as an AlertDialog whose list items are the MenuItems.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
                items.performItemClick(null, i, items.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        // A missing entry fails the test rather than silently doing nothing.
        throw new AssertionError("no menu entry " + title);
    }

    /** Taps the picture button and picks, in the gallery, an image of the given size. */
    private void pickPicture(int width, int height) throws Exception {
        pick(Gallery.photo(new File(app.getCacheDir(), "photo" + width + "x" + height + ".png"), width, height));
    }

    private void pick(File image) {
        click(R.id.ButtonImage);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The app must ask for ACTION_PICK on external images; the result then returns a URI the
        // gallery serves for the given file.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(gallery.add(pick.getData(), image)));
        idle();
    }

    private SharedPreferences settings() {
        return app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    private void start() {
        // Built with an explicit intent, then idled, so the list and spinner have loaded before
        // the test acts.
        activity = Robolectric.buildActivity(firstact.class, new Intent(app, firstact.class)).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.lvData);
    }

    private List<Long> listIds() {
        ListView list = list();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(list.getItemIdAtPosition(i));
        }
        return ids;
    }

    private long selectedAuthor() {
        return ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemId();
    }

    private void selectAuthor(String name) {
        Spinner spinner = activity.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Spinner items are cursors whose column 1 is the author's name.
            if (name.equals(((Cursor) spinner.getItemAtPosition(i)).getString(1))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no author " + name);
    }

    private int heart(int position) {
        ListView list = list();
        ImageView heart = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.heartIV);
        // Gives the resource the heart's drawable was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    /** Changes mydb as it would be found on a device (the bundled copy is made first). */
    private void exec(String sql) {
        DB db = new DB(app);
        db.open();
        // The database is opened and closed once before the raw connection below writes to it.
        db.close();
        try (SQLiteDatabase raw = db()) {
            raw.execSQL(sql);
        }
    }

    private SQLiteDatabase db() {
        // A new read-write connection on each call; each caller closes it with try-with-resources.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("mydb").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private List<Long> ids(String sql) {
        List<Long> ids = new ArrayList<>();
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    private String text(String sql) {
        try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, null)) {
            // null when no row matches, which the deletion checks rely on through assertNull.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
