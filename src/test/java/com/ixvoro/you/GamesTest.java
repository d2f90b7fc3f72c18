/*
 * Exercises the level select (game2l), level play (game2), warm mode (game_rest) and the story
 * path (difficulty) under Robolectric. Screens are opened through open(), which records each
 * controller so that stopTimers can cancel their Timer fields, and which idles the main looper so
 * views are laid out before swipes. Results are read from the "mysettings" preferences, from
 * toasts and from the app's "mydb" database. The helpers update() and texts() change and read that
 * database directly, after DB has put it in place. Timer-driven behaviour is stepped with
 * Host.run, and every waiting loop is bounded so a failure ends in an assertion.
 */
package com.ixvoro.you;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 24 to 27: level select, playing a level, warm mode and the story path. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /** Warm words the levels and warm mode may show: not the boss's (6, 7), 8, 17 or voices (18). */
    private static final String WARM_WORDS =
            "SELECT complement FROM tcomplement WHERE who_id NOT IN (6, 7, 8, 17, 18)";
    /**
     * This is the main button's text once a whole phrase is shown; tapUntilWin and the win test
     * watch for it.
     */
    private static final String PRESS_TO_WIN = "Press to win";
    /**
     * These constants index swipe's path table in its row order. The reveal test's expected arrow
     * letters follow the same order.
     */
    private static final int RIGHT = 0;
    private static final int LEFT = 1;
    private static final int UP = 2;
    private static final int DOWN = 3;

    /**
     * JUnit makes a new instance for each test, so the screens list starts empty every time.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        Host.prepare();
        // Every test begins from these keys. Tests that need others write them before opening a
        // screen.
        prefs().edit().putInt("startI", 0).putString("YourName", "Anna").putInt("gender", 0)
                .putInt("soundB", 1).putInt("startTimesG2", 20).putInt("startTimesGA", 20).commit();
    }

    /** The screens' java.util.Timers outlive the test, which ends no screen: stop them. */
    @After
    public void stopTimers() throws Exception {
        // getDeclaredFields sees only the activity class's own fields, and a null timer is
        // skipped.
        for (ActivityController<?> screen : screens) {
            for (Field field : screen.get().getClass().getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    field.setAccessible(true);
                    Timer timer = (Timer) field.get(screen.get());
                    if (timer != null) {
                        timer.cancel();
                    }
                }
            }
        }
    }

    @After
    public void forgetPurchases() {
        BillingClient.clearOwnedForTest();
    }

    // Job 24: a level button stores its level in proGameT and opens game2, which plays it.
    @Test
    public void levelSelectStartsTheChosenLevel() {
        game2l select = start(game2l.class);
        // The dog layout stores level 2, and the boss layout further down stores 17; each opens
        // game2.
        select.findViewById(R.id.layoutDog).performClick();
        assertEquals(2, prefs().getInt("proGameT", 0));
        assertEquals(game2.class.getName(), nextScreen(select));

        select = start(game2l.class);
        select.findViewById(R.id.layoutBoss).performClick();
        assertEquals(17, prefs().getInt("proGameT", 0));
        Intent level = shadowOf(select).getNextStartedActivity();
        assertTrue(select.isFinishing());
        game2 game = start(game2.class, level);
        // One tap on the boss level reveals the first character of its phrase.
        tap(game);
        assertEquals("2", goal(game)); // the boss level's phrase is "2015 2015 2015"
    }

    @Test
    public void aChallengeHasNoSoundsOfItsOwnAndStillPlays() {
        game2l select = start(game2l.class);
        select.findViewById(R.id.layoutT1X).performClick();
        // The layout stores level 801; one tap reveals one character, and toggling the animal
        // sound leaves player1 at volume 0.
        assertEquals(801, prefs().getInt("proGameT", 0));
        game2 game = start(game2.class, shadowOf(select).getNextStartedActivity());
        tap(game);
        assertEquals(1, goal(game).length());
        game.findViewById(R.id.g_SoundAnimal).performClick();
        assertEquals(0f, shadowOf(game.player1).getLeftVolume(), 0f);
    }

    // Job 24: warm mode, own level, shop and story from the level select.
    @Test
    public void levelSelectOpensWarmModeOwnLevelShopAndStory() {
        // GameType is set to 1 first, so the check below shows that warm mode resets it to 0.
        prefs().edit().putInt("GameType", 1).commit();
        game2l select = start(game2l.class);

        select.findViewById(R.id.layoutRest).performClick();
        assertEquals(game_rest.class.getName(), nextScreen(select));
        assertEquals(13, prefs().getInt("proGameT", 0));
        assertEquals(0, prefs().getInt("GameType", -1));

        select.findViewById(R.id.layoutMine).performClick();
        assertEquals(free_mode.class.getName(), nextScreen(select));

        select.findViewById(R.id.layoutMag1).performClick();
        assertEquals(gifts.class.getName(), nextScreen(select));
        assertEquals(789, prefs().getInt("proGameT", 0));

        select.findViewById(R.id.g_story).performClick();
        assertEquals(difficulty.class.getName(), nextScreen(select));
    }

    @Test
    public void modesCycleAndPersistAndGateLevelThree() {
        game2l select = start(game2l.class);
        Button mode = select.findViewById(R.id.onButtonMode);
        assertEquals("Game & Warm Words", mode.getText().toString());
        select.findViewById(R.id.layoutPig).performClick();
        // In the starting mode, "Game & Warm Words", the pig level is refused with a toast and
        // nothing starts.
        assertTrue(toast().startsWith("The level is available only with the modes 'Games & Victories'"));
        assertNull(shadowOf(select).getNextStartedActivity());

        String[] names = {"Game & Nonsense", "Game & Wisdom", "Game & Victories", "Game & Dreams",
                "Game & Warm Words", "Game & Nonsense"};
        // Each press moves to the next mode in the order 3, 4, 1, 2, 0 and then wraps round to 3.
        // The label and ModeOption follow each press, and onButtonLol is visible only in mode 3.
        int[] modes = {3, 4, 1, 2, 0, 3};
        for (int i = 0; i < modes.length; i++) {
            mode.performClick();
            assertEquals(names[i], mode.getText().toString());
            assertEquals(modes[i], prefs().getInt("ModeOption", -1));
            assertEquals(modes[i] == 3 ? View.VISIBLE : View.GONE,
                    select.findViewById(R.id.onButtonLol).getVisibility());
        }
        // A new select shows the stored mode. Since the loop ended on mode 3, the pig level then
        // opens as level 3.
        Button again = start(game2l.class).findViewById(R.id.onButtonMode);
        assertEquals("Game & Nonsense", again.getText().toString());

        select.findViewById(R.id.layoutPig).performClick();
        assertEquals(3, prefs().getInt("proGameT", 0));
        assertEquals(game2.class.getName(), nextScreen(select));
    }

    @Test
    public void emptyJournalModeSendsToTheJournalInsteadOfPlaying() {
        // Deleting the rows with id_c 37000 empties the journal. ModeOption 2 is "Game & Dreams"
        // in the cycle above.
        update("DELETE FROM wins_t WHERE id_c = 37000");
        prefs().edit().putInt("ModeOption", 2).commit();

        game2l select = start(game2l.class);
        assertTrue(toast().startsWith("You have not added a single small Dreams to the Journal!"));
        select.findViewById(R.id.layoutCat).performClick();
        // The first press only gives the toast: proGameT keeps its default of -1, which shows it
        // was never written.
        assertTrue(toast().startsWith("Add dreams"));
        assertNull(shadowOf(select).getNextStartedActivity());
        assertEquals(-1, prefs().getInt("proGameT", -1));

        // A second press opens the journal screen and sets WinU to 1.
        select.findViewById(R.id.layoutCat).performClick();
        assertEquals(winsl.class.getName(), nextScreen(select));
        assertEquals(1, prefs().getInt("WinU", -1));
    }

    @Test
    public void favouritesNeedALikedTextAndThenPlayOnlyIt() {
        // With every votetxt at '0' no text is liked, so the love button gives a toast and
        // LoveOption stays 0.
        update("UPDATE tcomplement SET votetxt = '0'");
        game2l select = start(game2l.class);
        Button love = select.findViewById(R.id.onButtonLove);
        love.performClick();
        assertTrue(toast().startsWith("You have not added any small Warm Words to your Favorite!"));
        assertEquals(0, prefs().getInt("LoveOption", -1));

        // With one liked row, _id 21, the button toggles LoveOption 1, 0, 1.
        update("UPDATE tcomplement SET votetxt = '1' WHERE _id = 21");
        love.performClick();
        assertEquals(1, prefs().getInt("LoveOption", -1));
        love.performClick();
        assertEquals(0, prefs().getInt("LoveOption", -1));
        love.performClick();
        assertEquals(1, prefs().getInt("LoveOption", -1));

        select.findViewById(R.id.layoutCat).performClick();
        game2 game = start(game2.class, shadowOf(select).getNextStartedActivity());
        // With LoveOption 1, the phrase won is that single liked text.
        tapUntilWin(game);
        assertEquals("Мур! Рядом с тобой всегда уютно.", goal(game));
    }

    // Job 25: taps and swipes in every direction reveal a phrase from the database letter by letter.
    @Test
    public void tapsAndSwipesRevealAPhraseFromTheDatabase() {
        // Setting proGameT directly opens game2 on level 2 without going through the select.
        prefs().edit().putInt("proGameT", 2).commit();
        game2 game = start(game2.class);
        assertEquals("Relax! Move your finger across the screen and get warm words!", goal(game));

        tap(game);
        tap(game);
        String shown = goal(game);
        // Two taps reveal two characters.
        assertEquals(2, shown.length());

        TextView moves = game.findViewById(R.id.ComboMove);
        int[] directions = {RIGHT, LEFT, UP, DOWN};
        // Each swipe appends its letter to ComboMove in the RIGHT, LEFT, UP, DOWN order, and must
        // extend the shown prefix.
        String[] arrows = {"d", "c", "a", "b"};
        for (int i = 0; i < directions.length; i++) {
            swipe(game, directions[i]);
            assertTrue(moves.getText().toString().endsWith(arrows[i]));
            String now = goal(game);
            assertTrue(now, now.length() > shown.length() && now.startsWith(shown));
            shown = now;
        }
        String revealed = shown;
        // What has been revealed is the start of some warm word.
        assertTrue(revealed, texts(WARM_WORDS).stream().anyMatch(text -> text.startsWith(revealed)));
    }

    @Test
    public void thirdSwipeDownIsAComboThatRevealsThreeLettersAndRaisesTheChain() {
        String phrase = "Ты верный и надёжный друг, и это бесценно.";
        // Row 29 is liked and LoveOption is 1, so the level plays that phrase; ModeOption 0 keeps
        // the warm words.
        update("UPDATE tcomplement SET votetxt = '1' WHERE _id = 29");
        prefs().edit().putInt("proGameT", 2).putInt("LoveOption", 1).putInt("ModeOption", 0).commit();
        game2 game = start(game2.class);

        swipe(game, DOWN);
        swipe(game, DOWN);
        // a plain swipe shows a letter for the move that arms it and one for the move that ends it
        assertEquals(phrase.substring(0, 4), goal(game));
        swipe(game, DOWN);
        // The third swipe down logs ";;bbb" and takes the goal from four characters to eight. A
        // tap then adds one more, to nine, and ComboMaster reads "6".
        assertEquals(";;bbb", ((TextView) game.findViewById(R.id.ComboMove)).getText().toString());
        assertEquals(phrase.substring(0, 8), goal(game)); // the combo shows three at once
        tap(game);
        assertEquals(phrase.substring(0, 9), goal(game));
        assertEquals("6", ((TextView) game.findViewById(R.id.ComboMaster)).getText().toString());
    }

    @Test
    public void aWholePhraseLeadsThroughTheWinStages() {
        prefs().edit().putInt("proGameT", 2).commit();
        game2 game = start(game2.class);
        Button button = game.findViewById(R.id.button);
        TextView won = game.findViewById(R.id.Goal1);
        List<String> phrases = texts(WARM_WORDS);
        boolean whole = false;
        // At most 600 taps are made. The first time the button reads PRESS_TO_WIN, the goal must
        // be a whole warm phrase.
        for (int i = 0; i < 600 && won.getVisibility() != View.VISIBLE; i++) {
            tap(game);
            if (!whole && PRESS_TO_WIN.equals(button.getText().toString())) {
                assertTrue(goal(game), phrases.contains(goal(game)));
                whole = true;
            }
        }
        assertTrue(whole);
        assertEquals(View.VISIBLE, won.getVisibility());
        assertEquals("You won!", won.getText().toString());
        // Winning level 2 stores proGame as 3.
        assertEquals(3, prefs().getInt("proGame", 0));

        int[] stages = {R.id.Goal2, R.id.Goal3, R.id.Goal4};
        // Each tap shows the next stage view. Four more taps then fill Goal4, one more shows
        // Goal5, and three more hide Goal1 and show the next prompt.
        for (int stage : stages) {
            tap(game);
            assertEquals(View.VISIBLE, game.findViewById(stage).getVisibility());
        }
        for (int i = 0; i < 4; i++) {
            tap(game);
        }
        assertEquals("Yeee!\n\nC\n\nO\n\nO\n\nL",
                ((TextView) game.findViewById(R.id.Goal4)).getText().toString());
        tap(game);
        String thanks = ((TextView) game.findViewById(R.id.Goal5)).getText().toString();
        assertTrue(thanks, thanks.endsWith("IS GRATEFUL =)"));
        for (int i = 0; i < 3; i++) {
            tap(game);
        }
        assertEquals(View.INVISIBLE, won.getVisibility());
        assertEquals("Everything is not what it seems...", goal(game));
    }

    @Test
    public void aWinCanUnveilASecretOfTheWorld() {
        prefs().edit().putInt("proGameT", 17).commit();
        game2 game = start(game2.class);
        String unveiled = "New Secret of the World Unveiled!\nIt can be found in the Warm Words section";
        // one win in seven unveils a secret; a win takes about 70 taps here
        for (int i = 0; i < 12000 && !unveiled.equals(toast()); i++) {
            tap(game);
        }
        assertEquals(unveiled, toast());
        // After the unveiling, one author-8 row is marked 'l' and 15 rows are marked '7'.
        assertEquals(1, texts("SELECT _id FROM tcomplement WHERE who_id = 8 AND unlocked = 'l'").size());
        assertEquals(15, texts("SELECT _id FROM tcomplement WHERE unlocked = '7'").size());
    }

    @Test
    public void soundTogglesAlternateAndPersist() {
        prefs().edit().putInt("proGameT", 2).commit();
        // open() keeps the controller, so the first game can be paused before the second one
        // opens.
        ActivityController<game2> first = open(game2.class);
        game2 game = first.get();
        assertEquals(1f, shadowOf(game.playerWinter).getLeftVolume(), 0f);
        // The two toggles store SoundM0 and SoundA as 1 and mute their players. A second game
        // reads both keys and starts muted, and pressing SoundMain again stores 0 and restores
        // volume 1.
        game.findViewById(R.id.g_SoundMain).performClick();
        game.findViewById(R.id.g_SoundAnimal).performClick();
        assertEquals(1, prefs().getInt("SoundM0", -1));
        assertEquals(1, prefs().getInt("SoundA", -1));
        assertEquals(0f, shadowOf(game.playerWinter).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(game.player1).getLeftVolume(), 0f);
        first.pause();

        game2 again = start(game2.class);
        assertEquals(0f, shadowOf(again.playerWinter).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(again.player1).getLeftVolume(), 0f);
        again.findViewById(R.id.g_SoundMain).performClick();
        assertEquals(0, prefs().getInt("SoundM0", -1));
        assertEquals(1f, shadowOf(again.playerWinter).getLeftVolume(), 0f);
    }

    @Test
    public void aGiftHeroTakesTheLevelsSoundsAndEveryPlayerIsLetGoOnPause() {
        BillingClient.ownForTest("hero_cat");
        // Opening the shop restores the owned hero, and the click at position 1 selects it,
        // setting giftDD to 1.
        ListView shop = start(gifts.class).findViewById(R.id.lvTimesL); // restores the purchase
        shop.performItemClick(null, 1, 1); // the cat hero
        assertEquals(1, prefs().getInt("giftDD", 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer created from here on. After destroy, each one
        // must be in the END state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        prefs().edit().putInt("proGameT", 13).commit(); // the level's silent sounds, then the cat's
        open(game2.class).pause().stop().destroy();
        assertEquals(13, players.size()); // the music, two end sounds, five silent, five cat
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void twoJoltsWithinHalfASecondTapTheGameUntilItPauses() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the game opens, so the game finds it when it
        // registers.
        shadowOf(sensors).addSensor(accelerometer);
        prefs().edit().putInt("proGameT", 17).commit();
        ActivityController<game2> controller = open(game2.class);
        game2 game = controller.get();
        String relax = goal(game);

        // Timestamps are in nanoseconds. Jolts at 1.0 s and 1.3 s are 0.3 s apart, under half a
        // second, so at force 30 they count as a shake and tap the game once, showing "2".
        jolt(sensors, accelerometer, 1_000_000_000L, 30f);
        assertEquals(relax, goal(game)); // one jolt is not a shake
        jolt(sensors, accelerometer, 1_300_000_000L, 30f);
        assertEquals("2", goal(game));
        // A force of 9.9 on z is about gravity alone, so these two events change nothing.
        jolt(sensors, accelerometer, 3_000_000_000L, 9.9f);
        jolt(sensors, accelerometer, 3_100_000_000L, 9.9f);
        assertEquals("2", goal(game)); // holding the phone still is not a shake

        // After pause, even two strong jolts 0.1 s apart leave the goal at "2".
        controller.pause();
        jolt(sensors, accelerometer, 5_000_000_000L, 30f);
        jolt(sensors, accelerometer, 5_100_000_000L, 30f);
        assertEquals("2", goal(game));
    }

    @Test
    public void bossLevelHintsComeOnlyFromAuthorsSixAndSeven() {
        prefs().edit().putInt("proGameT", 17).commit();
        game2 game = start(game2.class);
        // Fourteen taps reveal the whole 14-character phrase "2015 2015 2015". Each tap leaves one
        // hint view in lolGame2, and all of them must be author 6 or 7 texts.
        for (int i = 0; i < 14; i++) {
            tap(game);
        }
        assertEquals("2015 2015 2015", goal(game));
        ViewGroup field = game.findViewById(R.id.lolGame2);
        List<String> hints = new ArrayList<>();
        for (int i = 0; i < field.getChildCount(); i++) {
            hints.add(((TextView) field.getChildAt(i)).getText().toString());
        }
        assertEquals(14, hints.size());
        List<String> boss = texts("SELECT complement FROM tcomplement WHERE who_id IN (6, 7)");
        assertTrue(hints.toString(), boss.containsAll(hints));
    }

    // Job 26: warm mode shows warm words, a tap on the screen the next one, and SoundNext the next track.
    @Test
    public void warmModeShowsWarmWordsOneAfterAnother() {
        game2l select = start(game2l.class);
        select.findViewById(R.id.layoutRest).performClick();
        // Warm mode is opened from the select, and its first text arrives on a timer.
        game_rest rest = start(game_rest.class, shadowOf(select).getNextStartedActivity());
        TextView text = rest.findViewById(R.id.ComplementGoal);
        List<String> words = texts(WARM_WORDS);
        String first = waitForNewText(text, "");
        assertTrue(first, words.contains(first));

        DataSource track = shadowOf(rest.playerWinter).getDataSource();
        // SoundNext changes the player's data source and keeps it playing.
        rest.findViewById(R.id.SoundNext).performClick();
        assertNotEquals(track, shadowOf(rest.playerWinter).getDataSource());
        assertTrue(rest.playerWinter.isPlaying());

        String next = first;
        // A tap on lolGame1_king asks for another text. Up to five tries are made because a random
        // pick may repeat the last one.
        for (int i = 0; i < 5 && next.equals(first); i++) { // the same word may come twice
            rest.findViewById(R.id.lolGame1_king).performClick();
            next = waitForNewText(text, first);
        }
        assertNotEquals(first, next);
        assertTrue(next, words.contains(next));
    }

    @Test
    public void warmModeTakesItsWordsFromTheGameMode() {
        // ModeOption 3 with GameType 0 makes warm mode draw its texts from the wins_t rows with
        // id_c 37001.
        prefs().edit().putInt("ModeOption", 3).putInt("GameType", 0).commit();
        game_rest rest = start(game_rest.class);
        String shown = waitForNewText(rest.findViewById(R.id.ComplementGoal), "");
        assertTrue(shown, texts("SELECT win FROM wins_t WHERE id_c = 37001").contains(shown));
    }

    @Test
    public void pausedWarmModeStopsItsTimersUntilItResumes() {
        ActivityController<game_rest> screen = open(game_rest.class);
        game_rest rest = screen.get();
        TextView text = rest.findViewById(R.id.ComplementGoal);
        waitForNewText(text, "");
        screen.pause();
        // After the drain, MoveDir is recorded and the text is cleared. If both are unchanged 7.5
        // s later, no timer ran during the pause.
        Host.run(100); // what the timers posted before the pause
        int stars = rest.MoveDir;
        text.setText("");
        Host.run(7500); // longer than a text's 7 seconds
        assertEquals(stars, rest.MoveDir);
        assertEquals("", text.getText().toString());

        screen.resume();
        assertNotEquals("", waitForNewText(text, ""));
    }

    // Job 27: the "Broken" path with a year stores them and starts the first level at once.
    @Test
    public void brokenPathStoresTheYearAndStartsTheGame() {
        prefs().edit().putInt("gender", 1).putInt("LoveOption", 1).putInt("ModeOption", 3).commit();
        game2l select = start(game2l.class);
        select.findViewById(R.id.g_story).performClick();
        difficulty story = start(difficulty.class, shadowOf(select).getNextStartedActivity());
        TextView path = story.findViewById(R.id.tvPath);

        // Supergirl shows the "impossible level" path. Saving with 1985 stores Difficulty 0,
        // year113 1985 and proGameT 1, resets LoveOption and ModeOption to 0, starts game2 and
        // finishes the story.
        story.findViewById(R.id.layoutSupergirl).performClick();
        assertEquals("Here you will find a level that is impossible to complete.", path.getText().toString());
        ((NumberPicker) story.findViewById(R.id.numberPicker)).setValue(1985);
        story.findViewById(R.id.onSaveO).performClick();

        assertEquals(0, prefs().getInt("Difficulty", -1));
        assertEquals(1985, prefs().getInt("year113", 0));
        assertEquals(1, prefs().getInt("proGameT", 0));
        assertEquals(0, prefs().getInt("LoveOption", -1));
        assertEquals(0, prefs().getInt("ModeOption", -1));
        assertEquals(game2.class.getName(), nextScreen(story));
        assertTrue(story.isFinishing());

        // A reopened story shows the same path text, so the choice was stored.
        TextView kept = start(difficulty.class).findViewById(R.id.tvPath);
        assertEquals("Here you will find a level that is impossible to complete.", kept.getText().toString());
    }

    @Test
    public void amazingPathTellsTheStoryThenOpensTheLevelSelect() {
        prefs().edit().putInt("gender", 1).commit();
        difficulty story = start(difficulty.class);
        TextView path = story.findViewById(R.id.tvPath);
        story.findViewById(R.id.layoutSupergirl).performClick();
        // Superman pressed after Supergirl is the one that counts: Difficulty becomes 1 and
        // proGameT becomes 2.
        story.findViewById(R.id.layoutSuperman).performClick();
        assertEquals("An incredible story awaits you on this road.", path.getText().toString());
        ((NumberPicker) story.findViewById(R.id.numberPicker)).setValue(2001);
        story.findViewById(R.id.onSaveO).performClick();

        assertEquals(1, prefs().getInt("Difficulty", -1));
        assertEquals(2001, prefs().getInt("year113", 0));
        assertEquals(2, prefs().getInt("proGameT", 0));
        // Nothing starts at once. The loop waits up to 200 steps of 200 ms, which is 40 s, for the
        // level select.
        assertNull(shadowOf(story).peekNextStartedActivity());
        // the story plays for 13 seconds before the level select opens
        for (int i = 0; i < 200 && shadowOf(story).peekNextStartedActivity() == null; i++) {
            Host.run(200);
        }
        assertEquals(game2l.class.getName(), nextScreen(story));
        String told = path.getText().toString();
        // The told story uses the chosen year and the name "Anna" set in setUp.
        assertTrue(told, told.startsWith("In 2001, Anna was born.\nSince childhood, she"));
    }

    @Test
    public void leavingDuringTheStoryOpensNoLevelSelectLater() {
        ActivityController<difficulty> screen = open(difficulty.class);
        difficulty story = screen.get();
        story.findViewById(R.id.layoutSuperman).performClick();
        story.findViewById(R.id.onSaveO).performClick();
        // Going back during the story opens MainActivity. After 14 s, no level select follows.
        story.onBackPressed();
        screen.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), nextScreen(story));
        Host.run(14000); // past the story's 13 seconds
        assertNull(nextScreen(story));
    }

    /** Down at the start, a move far enough to arm the swipe, one far enough to end it, up. */
    private static void swipe(game2 game, int direction) {
        View field = game.findViewById(R.id.lolGame2);
        float w = field.getWidth();
        float h = field.getHeight();
        // Coordinates are fractions of the field, so the field must already be laid out. The rows
        // are right, left, up (bottom to top) and down. For a right swipe on a width of 1000: down
        // at 50, moves at 50, 350 and 650, up at 650.
        float[][] paths = {
                {0.05f * w, 0.5f * h, 0.35f * w, 0.5f * h, 0.65f * w, 0.5f * h},
                {0.95f * w, 0.5f * h, 0.65f * w, 0.5f * h, 0.35f * w, 0.5f * h},
                {0.5f * w, 0.9f * h, 0.5f * w, 0.6f * h, 0.5f * w, 0.3f * h},
                {0.5f * w, 0.1f * h, 0.5f * w, 0.4f * h, 0.5f * w, 0.7f * h}};
        float[] p = paths[direction];
        View king = game.findViewById(R.id.lolGame1_king);
        long t = SystemClock.uptimeMillis();
        king.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        for (int i = 0; i < 3; i++) {
            // The three moves go out at 20, 40 and 60 ms through the row's three points, and the
            // up comes at 100 ms.
            king.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (i + 1), MotionEvent.ACTION_MOVE,
                    p[2 * i], p[2 * i + 1], 0));
        }
        king.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, p[4], p[5], 0));
    }

    private static void jolt(SensorManager sensors, Sensor accelerometer, long nanos, float force) {
        // The force goes on z with x and y at 0, and the timestamp is in nanoseconds.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 0f, force}).setTimestamp(nanos).build());
    }

    private static void tap(game2 game) {
        game.findViewById(R.id.button).performClick();
    }

    private static void tapUntilWin(game2 game) {
        Button button = game.findViewById(R.id.button);
        // At most 200 taps are made before the assertion.
        for (int i = 0; i < 200 && !PRESS_TO_WIN.equals(button.getText().toString()); i++) {
            tap(game);
        }
        assertEquals(PRESS_TO_WIN, button.getText().toString());
    }

    private static String goal(game2 game) {
        return ((TextView) game.findViewById(R.id.ComplementGoal)).getText().toString();
    }

    /** Lets warm mode's timer post until the text differs from {@code old} (at most about 5 s). */
    private static String waitForNewText(TextView text, String old) {
        // At most 100 steps of 50 ms, which is 5 s, are taken. The helper returns the current text
        // even if it never changed.
        for (int i = 0; i < 100 && text.getText().toString().equals(old); i++) {
            Host.run(50);
        }
        return text.getText().toString();
    }

    /** Starts a screen as the app does; the intents the app's screens start carry no extras. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // The component check proves the app started the expected screen. Since the app's intents
        // carry no extras, the intent is used as it is.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle(); // lays the screen out
        return screen;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, new Intent(app, type));
    }

    private <T extends Activity> T start(Class<T> type) {
        return open(type).get();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    private static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The result is null when nothing was started. Each call consumes one intent, so the next
        // call sees the next one.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    /** Changes mydb as earlier visits to the catalogue or the journal would have. */
    private void update(String sql) {
        DB copy = new DB(app);
        // Opening DB once makes the file exist, because OPEN_READWRITE without CREATE_IF_NECESSARY
        // fails on a missing database.
        copy.open(); // puts the bundled database in place
        copy.close();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mydb").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL(sql);
        }
    }

    private List<String> texts(String sql) {
        List<String> texts = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mydb").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor rows = db.rawQuery(sql, null)) {
            // The first column of each row is read as a string.
            while (rows.moveToNext()) {
                texts.add(rows.getString(0));
            }
        }
        return texts;
    }
}
