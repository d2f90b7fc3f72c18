/*
 * Robolectric tests that drive the main screen and the screens it opens, checking them against the
 * "mysettings" preferences and the "mydb" database. The main screen features covered are the warm
 * word button, sharing, the music toggle, style cycling, help and welcome toasts, navigation,
 * locked sections and the rate dialog. setUp writes the preferences before any screen starts, so
 * each activity reads a returning user's state when it is created. Every screen goes through
 * start(), which records its controller so that tearDown can pause, stop and destroy it. Views
 * without ids are found by walking the view tree for the name of their android:onClick handler.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDebug;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * First help toast text, checked both by the help button test and by the welcome-on-launch
     * test.
     */
    private static final String WELCOME = "Welcome to the wonderful world, to the world of Best U!";

    /**
     * Controllers in start order. leave() removes each one it ends, which is what lets the
     * tearDown loop terminate.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Application app;
    private SharedPreferences settings;

    @Before
    public void setUp() {
        Host.prepare();
        app = RuntimeEnvironment.getApplication();
        // The app reads this preference file, so every key the tests seed or read back is stored
        // here.
        settings = app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // A user past the first launches: no welcome tips, no rate dialog.
        settings.edit().putInt("startI", 0).putString("YourName", "Anna").putInt("gender", 0)
                .putInt("startTimesM", 5).commit();
    }

    @Test
    public void warmWordShowsNameTextAndAuthorOnTimerAndOnTap() {
        MainActivity main = launch().get();
        Button word = main.findViewById(R.id.Complement);
        String first = word.getText().toString();

        // The first text is whatever the screen set on create, so waiting until it changes proves
        // the timer replaced it.
        runUntil(() -> !word.getText().toString().equals(first));
        assertWarmWordFromDatabase(word.getText().toString());

        // Clearing the text first means any non-empty result after the click was set by the click,
        // not left over from the timer.
        word.setText("");
        word.performClick();
        assertWarmWordFromDatabase(word.getText().toString());
    }

    @Test
    public void warmWordKeepsToTextsForTheUsersGenderAndLeavesOutSpecialAuthors() {
        // The app's DB is opened first, because the direct open below uses OPEN_READWRITE without
        // CREATE_IF_NECESSARY and so needs the file to exist.
        new DB(app).open();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mydb").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Emptying the table leaves only the eight rows below, so the complete set of texts that
        // may be shown is known.
        db.delete("tcomplement", null, null);
        addText(db, "You are kind", 1, 0, null);
        // Only the first two rows should show: author ids 1 and 2, with man 0 or 3 for a user
        // whose gender is 0. The later rows test exclusions: man 1, authors 6, 17 and 18, a row
        // with lang "ru", and a 90-character text.
        addText(db, "You are brave", 2, 3, null);
        addText(db, "For the other gender", 1, 1, null);
        addText(db, "From the time keeper", 6, 3, null);
        addText(db, "From the future", 17, 3, null);
        addText(db, "A voice record", 18, 3, null);
        addText(db, "Only in Russian", 1, 3, "ru");
        // A char[90] is all '\0', so the replace gives a string of 90 'a's.
        addText(db, new String(new char[90]).replace('\0', 'a'), 1, 0, null);
        db.close();

        MainActivity main = launch().get();
        Button word = main.findViewById(R.id.Complement);
        Set<String> shown = new HashSet<>();
        // Set equality below needs each allowed text to appear at least once in the 30 taps, and
        // nothing else to appear.
        for (int i = 0; i < 30; i++) {
            word.performClick();
            shown.add(word.getText().toString());
        }

        Set<String> allowed = new HashSet<>();
        allowed.add("Anna! You are kind\nКотик Мурзик");
        allowed.add("Anna! You are brave\nПёс Барбос");
        assertEquals(allowed, shown);
    }

    @Test
    public void warmWordTapsCloseTheDatabaseTheyOpen() {
        MainActivity main = launch().get();
        // Counts the open database connections before the taps. If any tap left its connection
        // open, the count afterwards would be larger.
        int open = SQLiteDebug.getDatabaseInfo().dbStats.size();
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.Complement).performClick();
        }
        assertTrue(SQLiteDebug.getDatabaseInfo().dbStats.size() <= open);
    }

    /**
     * NATIVE graphics mode makes draw write real pixels, which drawsIn then searches for an exact
     * colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void panelLabelDrawsInItsTextColorAlsoAfterAChange() {
        TextView label = launch().get().findViewById(R.id.SoundsTV);
        assertTrue(drawsIn(label, Color.WHITE));
        label.setTextColor(Color.RED);
        assertTrue(drawsIn(label, Color.RED));
    }

    @Test
    public void panelLabelTakesAZeroWidth() {
        TextView label = launch().get().findViewById(R.id.recordTV);
        // Laying out with left equal to right gives the label zero width. Drawing it must still
        // work, and the width must stay 0.
        label.layout(label.getLeft(), label.getTop(), label.getLeft(), label.getBottom());
        label.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(0, label.getWidth());
    }

    @Test
    public void shareSendsTheShownWarmWord() {
        MainActivity main = launch().get();
        Button word = main.findViewById(R.id.Complement);
        word.performClick();
        // Strips the name prefix and splits the text into its two lines, shown[0] the text and
        // shown[1] the author.
        String[] shown = word.getText().toString().substring("Anna! ".length()).split("\n");

        // With the storage permission the share picture goes along with the text.
        main.findViewById(R.id.shareC).performClick();
        // The started activity wraps the real send intent in EXTRA_INTENT, so the intent checked
        // here is the inner one.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(shown[0] + "\n" + shown[1], send.getStringExtra(Intent.EXTRA_TEXT));

        // Without it the text alone is shared, with the store hint.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.shareC).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The text-only share appends the store hint as a third line after the text and the
        // author.
        assertEquals(shown[0] + "\n" + shown[1] + "\nGoogle Play -> Best U",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void musicTogglesPersistsAndHoldsOnOtherScreens() {
        // Removing soundB makes the screen fall back to its default, which the next assertion
        // shows is music on.
        settings.edit().remove("soundB").commit();
        MainActivity main = launch().get();
        assertTrue(main.BackPlayer.isPlaying());

        main.findViewById(R.id.imageButtonSound).performClick();
        assertNull(main.BackPlayer);
        int off = settings.getInt("soundB", -1);
        // Only the parity is checked: odd means off and even means on, so the stored value may
        // keep counting up.
        assertEquals(1, off % 2);
        // Both a fresh main screen and firstact read the stored value, so neither of them starts a
        // player.
        assertNull(launch().get().BackPlayer);
        assertNull(start(firstact.class).get().BackPlayer);

        main = launch().get();
        main.findViewById(R.id.imageButtonSound).performClick();
        assertTrue(main.BackPlayer.isPlaying());
        assertEquals(0, settings.getInt("soundB", -1) % 2);
        assertTrue(start(firstact.class).get().BackPlayer.isPlaying());
    }

    @Test
    public void styleCyclesAndSkipsStylesWhoseGiftIsMissing() {
        MainActivity main = launch().get();
        View style = viewWithHandler(main, "imageButtonStyle");
        // styles() taps n times and records styleB after each tap. With no gift, the cycle is 1, 2
        // and back to 0.
        assertEquals("[1, 2, 0]", styles(style, 3));

        // Each gift flag adds its own style to the cycle: gift1C adds 3 and gift2C adds 4, and
        // they are checked on their own below.
        settings.edit().putInt("gift1C", 1).putInt("gift2C", 1).commit();
        assertEquals("[1, 2, 3, 4, 0]", styles(style, 5));

        settings.edit().putInt("gift1C", 0).commit();
        assertEquals("[1, 2, 4, 0]", styles(style, 4));

        settings.edit().putInt("gift1C", 1).putInt("gift2C", 0).commit();
        assertEquals("[1, 2, 3, 0]", styles(style, 4));

        // A new screen starts from the stored style.
        style.performClick();
        style = viewWithHandler(launch().get(), "imageButtonStyle");
        style.performClick();
        // The run above ended at 0, so the old screen's tap stored 1. Reaching 2 here shows the
        // new screen carried on from the stored 1.
        assertEquals(2, settings.getInt("styleB", -1));
    }

    @Test
    public void helpTipsShowInTurn() {
        MainActivity main = launch().get();
        viewWithHandler(main, "imageButtonQuestion").performClick();
        assertEquals(WELCOME, ShadowToast.getTextOfLatestToast());

        // idleFor moves the main looper clock forward, so the next tip must be showing 2 s after
        // the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("Enjoy warm words, save your dreams and victories, play, relax, live!",
                ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("Be happy! Have a nice day!\nMusic: Keys of Moon - Towards New Horizons",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welcomeTipsOnlyOnTheFirstTwoCountedLaunches() {
        settings.edit().putInt("startTimesM", 1).commit();
        ActivityController<MainActivity> second = launch();
        // Launching from a stored count of 1 raises it to 2. runUntil waits for that write before
        // the toast is checked.
        runUntil(() -> settings.getInt("startTimesM", 0) == 2);
        assertEquals(WELCOME, ShadowToast.getTextOfLatestToast());
        // Ending the second screen stops its timers, so none of its toasts can land after the
        // reset.
        leave(second);

        // From a stored count of 2 the launch raises it to 3, and no toast may be shown.
        ShadowToast.reset();
        launch();
        runUntil(() -> settings.getInt("startTimesM", 0) == 3);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void navigationOpensEverySection() {
        // The warm words panel opens the warm words section; the top bar's warm-mode button, warm mode.
        assertEquals(R.id.layoutComplements, assertOpens("onButtonBack", firstact.class).getId());
        assertOpens("onButtonSounds", soundsl.class);
        assertOpens("onButtonDreams", winsl.class);
        // The dreams, wins and wisdom handlers all open winsl and tell it apart through WinU: 1, 0
        // and 3 respectively.
        assertEquals(1, settings.getInt("WinU", -1));
        assertOpens("onButtonWins", winsl.class);
        assertEquals(0, settings.getInt("WinU", -1));
        assertOpens("onButtonMotive", winsl.class);
        assertEquals(3, settings.getInt("WinU", -1));
        assertEquals("Теплый Режим", ((TextView) assertOpens("onButtonGame2", game_rest.class)).getText().toString());
        assertEquals(10, settings.getInt("GameType", -1));
        assertOpens("onButtonGifts", gifts.class);
        assertEquals(788, settings.getInt("proGameT", -1));
        // Without giftDLC the games handler leads to the gifts screen. Once giftDLC is 1, it opens
        // game2l.
        assertOpens("onButtonGames", gifts.class);
        settings.edit().putInt("giftDLC", 1).commit();
        assertOpens("onButtonGames", game2l.class);
        assertOpens("onButtonOptionsTrue", options_true.class);
        // The options handler opens optionsl only after TrueEnding 2 is stored.
        // lockedSectionsStayClosed covers the case without it.
        settings.edit().putInt("TrueEnding", 2).commit();
        assertOpens("onButtonOptions", optionsl.class);
    }

    @Test
    public void lockedSectionsStayClosed() {
        // The alarms open only once the story has reached TrueEnding 2.
        MainActivity main = launch().get();
        viewWithHandler(main, "onButtonOptions").performClick();
        assertEquals("When the right time comes, I will open...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The gifts stay closed while the hacked password is active.
        settings.edit().putInt("ActivPass", 1).putInt("PassEntered", 1).remove("proGameT").commit();
        main = launch().get();
        viewWithHandler(main, "onButtonGifts").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        // In the navigation test the gifts handler stores proGameT. Here it stays absent, so the
        // handler returned before storing anything.
        assertFalse(settings.contains("proGameT"));
    }

    @Test
    public void swappedPanelsLeadToTheSectionTheyShow() {
        MainActivity main = launch().get();
        // What the panel timer does every 4.5 s: the sounds panel now shows the wisdom.
        main.MoveBut = 1;
        main.findViewById(R.id.layoutSounds).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(winsl.class.getName(), next.getComponent().getClassName());
        // The swapped sounds panel leads to winsl with WinU 3, the same as the wisdom handler in
        // the navigation test.
        assertEquals(3, settings.getInt("WinU", -1));

        main = launch().get();
        main.MoveBut = 1;
        main.findViewById(R.id.layoutMotive).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(soundsl.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rateDialogShowsOnTheFifteenthCountedLaunchOnly() {
        // A launch with a stored count of 14 shows no dialog and raises the count to 15, so the
        // next launch is the 15th.
        settings.edit().putInt("startTimesM", 14).commit();
        ActivityController<MainActivity> fourteenth = launch();
        assertNull(ShadowDialog.getLatestDialog());
        runUntil(() -> settings.getInt("startTimesM", 0) == 15);
        leave(fourteenth);

        launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate);
        assertTrue(rate.isShowing());
        // Showing the dialog also stores RateIt as 1.
        assertEquals(1, settings.getInt("RateIt", 0));
        rate.dismiss();

        // Shown once only, and not after the 15th launch either.
        launch();
        // assertSame proves that no newer dialog was created, since the latest one is still the
        // dismissed one.
        assertSame(rate, ShadowDialog.getLatestDialog());
        // Even with RateIt cleared, a count of 16 does not bring the dialog back.
        settings.edit().putInt("startTimesM", 16).putInt("RateIt", 0).commit();
        launch();
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @After
    public void tearDown() {
        // Stops the timers and players of every screen started here.
        while (!started.isEmpty()) {
            // get(0) is used because leave() removes the controller, which shifts the rest of the
            // list down.
            leave(started.get(0));
        }
    }

    private void leave(ActivityController<? extends Activity> screen) {
        // The steps follow the activity lifecycle order. Removing the controller afterwards keeps
        // tearDown from ending the same screen twice.
        screen.pause().stop().destroy();
        started.remove(screen);
    }

    private ActivityController<MainActivity> launch() {
        return start(MainActivity.class);
    }

    private <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // setup() takes the activity through create, start and resume and makes it visible. The
        // explicit intent gives the screen an ordinary launch intent.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
        started.add(controller);
        return controller;
    }

    /** Lets the app's timers run until the condition holds, at most 10 s of real time. */
    private static void runUntil(BooleanSupplier condition) {
        // Runs up to 100 rounds of Host.run(100) and stops as soon as the condition holds. The
        // final assert fails the test if it never did.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Host.run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the view that carries the handler, checks the section it opens and returns the view. */
    private View assertOpens(String handler, Class<? extends Activity> section) {
        MainActivity main = launch().get();
        View view = viewWithHandler(main, handler);
        view.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The handler name is the failure message, so a failure shows which button led to the
        // wrong section.
        assertEquals(handler, section.getName(), next.getComponent().getClassName());
        return view;
    }

    /**
     * The shown text must be the name prefix followed by exactly two lines, and the join requires
     * that text and author appear together as one row pair.
     */
    private void assertWarmWordFromDatabase(String shown) {
        assertTrue(shown, shown.startsWith("Anna! "));
        String[] lines = shown.substring("Anna! ".length()).split("\n");
        assertEquals(shown, 2, lines.length);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mydb").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // try-with-resources closes the cursor, and the finally block closes the database even
        // when the assert fails.
        try (Cursor row = db.rawQuery("select 1 from tcomplement c join whoisit w on c.who_id = w._id"
                + " where c.complement = ? and w.who = ?", new String[]{lines[0], lines[1]})) {
            assertTrue(shown, row.moveToFirst());
        } finally {
            db.close();
        }
    }

    /**
     * lang null marks a row for every language. unlocked "u" and votetxt "0" fill the other stored
     * columns.
     */
    private static void addText(SQLiteDatabase db, String text, int author, int man, String lang) {
        ContentValues row = new ContentValues();
        row.put("complement", text);
        row.put("who_id", author);
        row.put("man", man);
        row.put("unlocked", "u");
        row.put("lang", lang);
        row.put("votetxt", "0");
        db.insert("tcomplement", null, row);
    }

    private static boolean drawsIn(View view, int color) {
        // The view must already have a non-zero size, because createBitmap rejects a width or
        // height of 0.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // The match is exact ARGB, so blended edge pixels do not count, and the search
                // stops at the first match.
                if (drawn.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    private String styles(View style, int taps) {
        StringBuilder seen = new StringBuilder("[");
        for (int i = 0; i < taps; i++) {
            style.performClick();
            // Builds a list such as "[1, 2, 0]". A missing styleB shows up as -1.
            seen.append(i == 0 ? "" : ", ").append(settings.getInt("styleB", -1));
        }
        return seen.append("]").toString();
    }

    /** The view whose android:onClick names the handler. */
    private static View viewWithHandler(Activity activity, String handler) {
        // The search starts at the decor view, so it covers every view in the window.
        View found = find(activity.getWindow().getDecorView(), handler);
        assertNotNull(handler, found);
        return found;
    }

    private static View find(View view, String handler) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        // DeclaredOnClickListener is the listener the framework installs for android:onClick. Its
        // mMethodName field, read by reflection, holds the handler name.
        if (listener != null && listener.getClass().getName().endsWith("DeclaredOnClickListener")
                && handler.equals(ReflectionHelpers.getField(listener, "mMethodName"))) {
            return view;
        }
        // The search is depth-first and checks each view before its children, returning the first
        // match or null when there is none.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = find(group.getChildAt(i), handler);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
