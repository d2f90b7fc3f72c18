/*
 * Robolectric tests for the password prompt and for the settings screen: first-run checks, later
 * saving, progress and text panels, and export and import. Each test seeds the "mysettings"
 * preferences, and where needed the database through unlockSecret, before start() creates the
 * screen, so the screen reads that state when it is created. Results are read from toasts, stored
 * preferences, the next started activity and view visibility. Helpers type into fields and click
 * by id, and start() keeps controllers so tearDown can pause them.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 5: the password prompt, the settings and first-run setup, progress texts, backups. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept only so that tearDown can pause every screen a test started.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Host.prepare();
        prefs = app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : started) {
            screen.pause(); // stops the screen's timer
        }
    }

    @Test
    public void passwordPromptRefusesWrongPasswordAndOpensMainScreenWithStoredOne() {
        prompt(0);
        password_c screen = start(password_c.class);

        enter(screen, "sun");
        assertEquals("Ooops! You entered the wrong password!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The stored password opens MainActivity, finishes the prompt, and resets PassEntered from
        // the 1 that prompt() stored to 0.
        enter(screen, "sun42");
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
        assertEquals(0, prefs.getInt("PassEntered", -1));
    }

    @Test
    public void tenthWrongPasswordShowsTheExtraPasswordThatOpensMainScreen() {
        prompt(0);
        password_c screen = start(password_c.class);

        // The first nine wrong tries only show the wrong-password toast. The tenth shows the extra
        // password instead and still opens nothing.
        for (int i = 1; i <= 9; i++) {
            enter(screen, "wrong" + i);
            assertEquals("Ooops! You entered the wrong password!", ShadowToast.getTextOfLatestToast());
        }
        enter(screen, "wrong10");
        assertEquals("Additional Password: 700007", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        enter(screen, "700007");
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void secretPasswordOpensOnlyOnThirdTryAfterTheTrueEnding() {
        // TrueEnding 3 with PassEntered 0 is the state in which the secret password is accepted,
        // on the third entry.
        prompt(3);
        prefs.edit().putInt("PassEntered", 0).commit();
        password_c unlocked = start(password_c.class);
        enter(unlocked, "secret");
        enter(unlocked, "secret");
        assertEquals("Stop!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unlocked).getNextStartedActivity());
        enter(unlocked, "secret");
        // Opening the main screen this way stores PassEntered 1.
        assertEquals(MainActivity.class.getName(), nextScreen(unlocked));
        assertEquals(1, prefs.getInt("PassEntered", 0));

        // With TrueEnding 0 the first secret try counts as a wrong password, and the third try
        // warns instead of opening anything.
        prompt(0);
        password_c locked = start(password_c.class);
        enter(locked, "secret");
        assertEquals("Ooops! You entered the wrong password!", ShadowToast.getTextOfLatestToast());
        enter(locked, "secret");
        enter(locked, "secret");
        assertEquals("Illegal invasion!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(locked).getNextStartedActivity());
    }

    @Test
    public void firstRunRefusesEmptyNameThenSavesSettingsAndOpensMainScreen() {
        options_true screen = start(options_true.class);

        type(screen, R.id.etYourName, "");
        click(screen, R.id.onSaveO1);
        assertEquals("Ooops! Very little name! Do not save!", ShadowToast.getTextOfLatestToast());
        // The empty name is refused before anything is stored.
        assertFalse(prefs.contains("YourName"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.etYourName, "Maria");
        // Choosing this layout stores gender 1, and onAddPass makes the password field usable.
        click(screen, R.id.layoutSupergirl);
        click(screen, R.id.onAddPass);
        type(screen, R.id.etPass, "rose7");
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(true);
        click(screen, R.id.onSaveO1);

        assertEquals("Maria", prefs.getString("YourName", null));
        assertEquals(1, prefs.getInt("gender", -1));
        assertEquals("rose7", prefs.getString("YourPass", null));
        assertEquals(1, prefs.getInt("ActivPass", -1));
        // A stored startI of 0 is the returning-user state that MainScreenTest seeds in its setUp.
        assertEquals(0, prefs.getInt("startI", -1));
        assertEquals(1, prefs.getInt("GameLover", 0));
        assertEquals(MainActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void firstRunRefusesShortOrForbiddenPasswordAndMissingGender() {
        options_true screen = start(options_true.class);
        type(screen, R.id.etYourName, "Maria");
        click(screen, R.id.onAddPass);

        String[][] refused = {
            {"", "Ooops! Very little password! Do not save!"},
            {"secret", "Attention attention! Illegal invasion!"},
            {"700007", "Attention attention! Illegal invasion!"},
        };
        // Each refused password must leave both YourPass and ActivPass unstored.
        for (String[] pass : refused) {
            type(screen, R.id.etPass, pass[0]);
            click(screen, R.id.onSaveO1);
            assertEquals(pass[1], ShadowToast.getTextOfLatestToast());
            assertFalse(prefs.contains("YourPass"));
            assertFalse(prefs.contains("ActivPass"));
        }

        type(screen, R.id.etPass, "rose7");
        click(screen, R.id.onSaveO1);
        // With a valid name and password but no gender, setup still stops: startI is not stored
        // and no screen opens.
        assertEquals("Choose who you are!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("startI"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void laterVisitSavesOnTheSpotAndDeletesThePassword() {
        prefs.edit().putInt("startI", 0).putInt("soundB", 1).putString("YourName", "Ann")
                .putInt("gender", 0).putInt("ActivPass", 1).putString("YourPass", "old1").commit();
        options_true screen = start(options_true.class);
        // An existing startI makes this a later visit: a toast on entry, the stored name filled
        // in, and the password button relabelled.
        assertEquals("You are in the program settings section :)", ShadowToast.getTextOfLatestToast());
        assertEquals("Ann", text(screen, R.id.etYourName));
        assertEquals("Change Password", text(screen, R.id.onAddPass));

        type(screen, R.id.etYourName, "Anna");
        click(screen, R.id.layoutSupergirl);
        // onSaveO stores the name and gender on the spot, leaves the stored password as it is, and
        // stays on this screen.
        click(screen, R.id.onSaveO);
        assertEquals("Settings have been saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Anna", prefs.getString("YourName", null));
        assertEquals(1, prefs.getInt("gender", -1));
        assertEquals("old1", prefs.getString("YourPass", null));
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen, R.id.onCancelPass);
        assertEquals(0, prefs.getInt("ActivPass", -1));
    }

    @Test
    public void progressCountsFoundSecretsOutOf16() {
        prefs.edit().putInt("startI", 0).putInt("soundB", 1)
                .putInt("SumStars", 18).putInt("LevelUnlocked", 45).commit();
        unlockSecret(76); // two Secrets of the World found, as game2 unlocks them
        unlockSecret(77);
        options_true screen = start(options_true.class);

        click(screen, R.id.onProgress);
        String progress = text(screen, R.id.textViewProgress);
        // The percentages follow from the counts: 2 of 16 secrets is 12.5%, and 18 of 36 stars is
        // 50.0%.
        assertTrue(progress, progress.contains("Secrets of the World (2/16): 12.5%"));
        assertTrue(progress, progress.contains("Stars received (18/36): 50.0%"));
        assertTrue(progress, progress.contains("Part 1 of the story campaign: 50.0%"));
        assertTrue(progress, progress.contains("Overall result: 19.6%"));
        assertEquals(View.GONE, screen.findViewById(R.id.etYourName).getVisibility());

        // A second tap on the same button hides the progress text and shows the settings fields
        // again.
        click(screen, R.id.onProgress);
        assertEquals(View.GONE, screen.findViewById(R.id.textViewProgress).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.etYourName).getVisibility());
    }

    @Test
    public void creatorsAndPolicyShowTheirTextsAndReturn() {
        prefs.edit().putInt("startI", 0).putInt("soundB", 1).commit();
        options_true screen = start(options_true.class);

        click(screen, R.id.onCreators);
        String creators = text(screen, R.id.textViewCreators);
        assertTrue(creators, creators.startsWith("A huge thank you to the authors"));
        assertTrue(creators, creators.contains("Keys of Moon - Towards New Horizons"));
        assertTrue(creators, creators.contains("Best U was invented and developed by Alex Doe"));
        // Both texts use the same text view, and onProgress, relabelled "Return", closes it.
        assertEquals("Return", text(screen, R.id.onProgress));
        click(screen, R.id.onProgress);
        assertEquals(View.GONE, screen.findViewById(R.id.textViewCreators).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.etYourName).getVisibility());

        click(screen, R.id.onPolicy);
        String policy = text(screen, R.id.textViewCreators);
        assertTrue(policy, policy.startsWith("Privacy Policy\nBest U application"));
        assertTrue(policy, policy.contains("does not collect any information"));
        click(screen, R.id.onProgress);
        assertEquals(View.GONE, screen.findViewById(R.id.textViewCreators).getVisibility());
    }

    @Test
    public void importRestoresTheExportedDatabaseAndSettings() {
        prefs.edit().putInt("startI", 0).putInt("soundB", 1).putString("YourName", "Ann")
                .putInt("gender", 1).commit();
        unlockSecret(76);
        options_true screen = start(options_true.class);

        // Export writes mydb and setton into a BestU folder under external storage, and the toast
        // names the database copy.
        click(screen, R.id.onExportBD);
        File backup = new File(Environment.getExternalStorageDirectory(), "BestU");
        assertEquals(new File(backup, "mydb").toString(), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(backup, "setton").isFile());

        type(screen, R.id.etYourName, "Bob");
        click(screen, R.id.onSaveO);
        unlockSecret(77);
        assertEquals("Bob", prefs.getString("YourName", null));
        // The count of locked secrets drops from 15 to 14 after the second unlock, so restoring
        // the copy must bring it back to 15.
        assertEquals(14, lockedSecrets());

        click(screen, R.id.onImportBD);
        // The import toast names the app's own database path, which the copy was written back to.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/data/com.ixvoro.you/databases/mydb"));
        assertEquals("Ann", prefs.getString("YourName", null));
        assertEquals(1, prefs.getInt("gender", -1));
        assertEquals(15, lockedSecrets());
    }

    @Test
    public void importWithoutUsableCopyLeavesDatabaseAndSettingsAlone() throws Exception {
        prefs.edit().putInt("startI", 0).putInt("soundB", 1).putString("YourName", "Ann").commit();
        unlockSecret(76);
        options_true screen = start(options_true.class);
        // The settings file written here is not one the app produced, and no export runs in this
        // test, so no database copy exists.
        Map<String, Object> foreign = new HashMap<>();
        foreign.put("YourName", "Eve");
        foreign.put("when", new Date());
        File settings = new File(Environment.getExternalStorageDirectory(), "BestU/setton");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(settings))) {
            out.writeObject(foreign);
        }

        click(screen, R.id.onImportBD);
        // Every shown toast is searched, reading each toast's message view, for one that names
        // FileNotFoundException.
        assertTrue(shadowOf((Application) app).getShownToasts().stream().anyMatch(toast -> ((TextView)
                toast.getView().findViewById(android.R.id.message)).getText().toString().contains("FileNotFoundException")));
        assertEquals("Ann", prefs.getString("YourName", null));
        assertEquals(15, lockedSecrets());
    }

    /** The stored password "sun42" is active; music is off (an even soundB exits on entry). */
    private void prompt(int trueEnding) {
        // PassEntered starts at 1, so the tests can tell a successful entry apart by the value it
        // stores afterwards.
        prefs.edit().putInt("startI", 0).putInt("ActivPass", 1).putString("YourPass", "sun42")
                .putInt("soundB", 1).putInt("TrueEnding", trueEnding).putInt("PassEntered", 1).commit();
    }

    private <T extends Activity> T start(Class<T> type) {
        // Returns the activity but keeps its controller so that tearDown can pause it.
        ActivityController<T> screen = Robolectric.buildActivity(type, new Intent(app, type)).setup();
        started.add(screen);
        return screen.get();
    }

    private static void enter(password_c screen, String password) {
        type(screen, R.id.etPass, password);
        click(screen, R.id.onEnterO);
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void click(Activity screen, int id) {
        // performClick returns true only when a click listener ran, so an id without a handler
        // fails here.
        assertTrue(screen.findViewById(id).performClick());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String nextScreen(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen, or null once none is left.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void unlockSecret(long id) {
        DB db = new DB(app);
        db.open();
        // Stores "l" for the row with this id.
        db.changeComplU(id, "l");
        db.close();
    }

    private int lockedSecrets() {
        DB db = new DB(app);
        db.open();
        Cursor locked = db.getAllDataSecretCount();
        int count = locked.getCount();
        // The cursor is closed before the database it came from.
        locked.close();
        db.close();
        return count;
    }
}
