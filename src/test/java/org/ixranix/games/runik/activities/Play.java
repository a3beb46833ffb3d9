/*
 * Test helpers that drive the app through Robolectric as a player would: launching from the
 * launcher intent, clicking dialogs and labelled buttons, touching grid cells, and setting up
 * saved games, network state and Scoreloop scores. Every activity started through start keeps its
 * ActivityController in a shared map, which close and back need. So only activities opened via
 * start, next, launch, newGame, resume or highscores can be closed or resumed. Most actions end
 * with idle, which advances the main looper's clock so posted and delayed work runs. Tests call
 * freshInstall first so the singletons read the new test's preferences.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoreController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ConcurrentModificationException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.ixranix.engine.InputLock;
import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.Difficulty;
import org.ixranix.games.runik.userdata.GameData;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.GridList;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.ixranix.games.runik.userdata.TileState;
import org.ixranix.games.runik.userdata.TileType;
import org.ixranix.games.runik.views.GlyphGridView;
import org.ixranix.games.runik.views.GlyphState;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;

/** Drives the app as a player does, from its launcher. */
final class Play {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh install: the singletons read this test's empty preferences. */
    static void freshInstall() throws Exception {
        // Empties the sound pool's record of played effects, so played only sees this test's
        // sounds.
        sounds().clearPlayed();
        LocalUserData.reload(app());
        AchievementManager.initialize(app());
        // Clears the help popup flag and the input lock that an earlier test in the same process
        // may have left set.
        BaseRunikActivity.onHelpPopupDismissed();
        InputLock.unlock();
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time, running every task posted or delayed
        // up to then; idle(2000) covers two seconds of animations or timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Keyed by activity so that close and back can drive the lifecycle of an activity the test
     * holds.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent's component names the class, which is resolved by reflection; setup runs the
        // full launch lifecycle, so the activity is resumed and visible when returned.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return (T) controller.get();
    }

    /** The system takes a finished activity away. */
    static void close(Activity activity) {
        // Only activities opened through start have a controller; any other activity gets null
        // here and a NullPointerException.
        controllers.get(activity).pause().stop().destroy();
    }

    /** The player comes back to an activity. */
    static void back(Activity activity) {
        // Pause followed by resume stands for leaving and coming back; the short idle lets work
        // posted on resume run.
        controllers.get(activity).pause().resume();
        idle(10);
    }

    private static ShadowSoundPool sounds() throws Exception {
        // The engine's pool is a private field, so reflection reads it, and the Robolectric shadow
        // reports what it was asked to play.
        Field field = SoundEngine.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return shadowOf((SoundPool) field.get(SoundEngine.getInstance()));
    }

    /** Whether an effect was played since the test began; effects play on background threads. */
    static boolean played(int rawId) throws Exception {
        // Polls up to 50 times, sleeping 20 ms and idling 1 ms between reads, so a sound has
        // roughly a second of real time to be recorded before this returns false.
        for (int i = 0; i < 50; i++) {
            try {
                if (sounds().wasResourcePlayed(rawId)) {
                    return true;
                }
            } catch (ConcurrentModificationException playing) {
                // An effect was being played while the list was read: read again.
            }
            Thread.sleep(20);
            idle(1);
        }
        return false;
    }

    /** Starts what an activity started last. */
    static <T extends Activity> T next(Activity from) throws Exception {
        // The shadow hands out the most recently started intent and takes it off its queue, so
        // each started activity can be taken only once; if nothing was started, the null intent
        // fails in start.
        return start(shadowOf(from).getNextStartedActivity());
    }

    static MainMenuActivity launch() throws Exception {
        // Starts what the launcher would, a splash screen; two seconds of idle let it finish and
        // start the main menu, which next then starts.
        Activity splash = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        idle(2000);
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    static Dialog dialog() {
        // The last dialog shown, even if it has since been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        // The click runs the button's listener at once, and the idle lets any follow-up work it
        // posted run.
        dialog.findViewById(id).performClick();
        idle(10);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the main menu: play, choose the mode, wait for the grid to take touches. */
    static GameActivity newGame(MainMenuActivity menu, boolean timed) throws Exception {
        // The right button chooses timed and the left relax, matching the mode dialog that
        // NewGameTest checks.
        menu.startNewGame(menu.findViewById(R.id.resumeButton));
        click(dialog(), timed ? R.id.rightButton : R.id.leftButton);
        GameActivity game = next(menu);
        idle(2000);
        return game;
    }

    /**
     * A letter's position here is taken as the TileType ordinal: R is ordinal 0, B is 1, and so on
     * up to J at 6.
     */
    private static final String TYPES = "RBYGPTJ";

    static final String[] EMPTY_BOARD = {"........", "........", "........", "........", "........",
        "........", "........", "........", "........"};

    /**
     * Saves a game to resume: nine rows of eight cells, a letter of RBYGPTJ per glyph (lower case
     * when frozen, '.' when empty), the gauges in TileType order and the score so far.
     */
    static void saveGame(GameScore score, int[] gauges, String... rows) {
        GameData data = new GameData();
        data.difficulty = Difficulty.EASY;
        data.score = score;
        data.grid = new GridList(8, 9);
        // Rows must hold at least nine strings of at least eight characters each; any extra
        // characters are ignored.
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 8; column++) {
                char c = rows[row].charAt(column);
                if (c != '.') {
                    // The upper-cased letter's index in TYPES picks the type: 'g' gives index 3,
                    // the fourth TileType, frozen. A letter outside TYPES gives index -1 and
                    // throws.
                    TileType type = TileType.values()[TYPES.indexOf(Character.toUpperCase(c))];
                    GlyphState state = Character.isLowerCase(c) ? GlyphState.FROZEN : GlyphState.NORMAL;
                    data.grid.setCell(row, column, new TileState(type, state));
                }
            }
        }
        Map<TileType, Integer> tags = new EnumMap<>(TileType.class);
        // Only the first six TileType values get a gauge, so gauges needs at least six entries,
        // and the seventh type, J, gets none.
        for (int i = 0; i < 6; i++) {
            tags.put(TileType.values()[i], gauges[i]);
        }
        data.gauges = tags;
        LocalUserData.get(app()).setResumeGameState(data);
        LocalUserData.get(app()).saveResumeGame();
    }

    /** From the main menu: resume the saved game and wait for the grid to take touches. */
    static GameActivity resume(MainMenuActivity menu) throws Exception {
        // Any view serves as the argument; the game starts from the state saveGame stored.
        menu.resumeGame(menu.findViewById(R.id.resumeButton));
        GameActivity game = next(menu);
        idle(2000);
        return game;
    }

    static GlyphState state(GameActivity game, int row, int column) {
        // An empty cell is null, so reading its state throws here.
        return ((TileState) game.glyphGrid.getGridState().getCell(row, column)).state;
    }

    /** The player selects the group at a cell, then touches it again to destroy it. */
    static void destroy(GameActivity game, int row, int column) {
        // The first touch selects the group and the second, on the same cell, destroys it; each
        // touch idles 10 ms so the selection is in place before the next touch.
        touch(game, row, column);
        touch(game, row, column);
    }

    /** The board as saveGame writes it. */
    static String board(GameActivity game) {
        GridList<TileState> state = game.glyphGrid.getGridState();
        StringBuilder out = new StringBuilder();
        for (int row = 0; row < 9; row++) {
            for (int column = 0; column < 8; column++) {
                TileState cell = state.getCell(row, column);
                // An empty cell prints '.', and a glyph prints its TYPES letter by ordinal,
                // lower-cased when frozen; rows are joined by newlines with no trailing one.
                char c = cell == null ? '.' : TYPES.charAt(cell.type.ordinal());
                out.append(cell != null && cell.state == GlyphState.FROZEN ? Character.toLowerCase(c) : c);
            }
            out.append(row < 8 ? "\n" : "");
        }
        return out.toString();
    }

    /**
     * A full red gauge destroys the two reds of a frozen board; the refilled board has no move, so
     * the relax game ends with 40 points, and the score dialog comes three seconds later.
     */
    static GameActivity endedGame() throws Exception {
        freshInstall();
        MainMenuActivity menu = launch();
        // Only the two R corners of the first row are red; every other cell is a frozen green or
        // blue.
        saveGame(new GameScore(), new int[] {40, 0, 0, 0, 0, 0}, "RgbgbgbR", "gbgbgbgb", "bgbgbgbg",
                "gbgbgbgb", "bgbgbgbg", "gbgbgbgb", "bgbgbgbg", "gbgbgbgb", "bgbgbgbg");
        GameActivity game = resume(menu);
        game.findViewById(R.id.redBonusGauge).performClick();
        idle(2500);
        // The lose text confirms that no move was left; the following three seconds let the score
        // dialog open, so callers can read it with dialog.
        assertEquals(game.getString(R.string.lose_dtxt), game.perfectMsgText.getText().toString());
        idle(3000);
        return game;
    }

    /**
     * Scoreloop controllers need an observer; this one ignores both answers and failures, so
     * submit and register report no outcome.
     */
    private static final RequestControllerObserver NOBODY = new RequestControllerObserver() {
        @Override
        public void requestControllerDidReceiveResponse(RequestController requestController) {
        }

        @Override
        public void requestControllerDidFail(RequestController requestController, Exception exception) {
        }
    };

    /** A player submits a score: another player from its own device, or this one when name is null. */
    static User submit(String name, double result, int mode) {
        User user = name == null ? null : new User(name);
        Score score = new Score(result, null);
        score.setMode(mode);
        score.setUser(user);
        // Submits through the Scoreloop controller and idles 1 ms so the answer is handled; the
        // returned user is whatever the score carries after that.
        new ScoreController(NOBODY).submitScore(score);
        idle(1);
        return score.getUser();
    }

    /** Rival01 to Rival25 score 2900 down to 500 in relax, this player's 1250 ranks 18th of 26; Speedy plays timed. */
    static MainMenuActivity twentySixPlayers() throws Exception {
        freshInstall();
        // The service keeps an earlier test's scores in this process: it starts empty here.
        Field scores = RequestController.class.getDeclaredField("scores");
        scores.setAccessible(true);
        ((Map<?, ?>) scores.get(null)).clear();
        MainMenuActivity menu = launch();
        for (int i = 1; i <= 25; i++) {
            // Rival i scores 3000 - 100 i, so i = 1 gives 2900 and i = 25 gives 500. This player's
            // 1250 falls between i = 17 (1300) and i = 18 (1200), so seventeen players rank above
            // it.
            submit(String.format("Rival%02d", i), 3000 - 100 * i, 0);
        }
        submit(null, 1250, 0);
        // Mode 1 is timed, so this score shows only on the timed list.
        submit("Speedy", 800, 1);
        return menu;
    }

    /** Another player gives the service its name and email. */
    static void register(String name, String email) {
        User user = new User(name);
        user.setEmailAddress(email);
        UserController controller = new UserController(NOBODY);
        controller.setUser(user);
        // The user is set on the controller before it is submitted, so the service knows this name
        // and email before a test reuses them.
        controller.submitUser();
        idle(1);
    }

    static HighscoresActivity highscores(MainMenuActivity menu) throws Exception {
        // Any view serves as the argument; the idle lets the list's first load finish.
        menu.viewHighscores(menu.findViewById(R.id.resumeButton));
        HighscoresActivity screen = next(menu);
        idle(10);
        return screen;
    }

    /** The device gets or loses its network. */
    static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // On installs a connected Wi-Fi network as the active one; off leaves no active network at
        // all.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The highscore list's row as the player reads it: rank, name and score. */
    static String row(HighscoresActivity screen, int position) {
        // Builds the adapter's row view directly, without scrolling, then joins the rank text, the
        // name, a space and the score; ShowMeTest shows the result.
        View row = screen.listView.getAdapter().getView(position, null, screen.listView);
        return "" + ((TextView) row.findViewById(R.id.score_rank)).getText() + ((TextView) row.findViewById(R.id.player_name)).getText()
                + " " + ((TextView) row.findViewById(R.id.score_info)).getText();
    }

    /** Touches the grid's cell at a row and a column. */
    static void touch(GameActivity game, int row, int column) {
        GlyphGridView grid = game.glyphGrid;
        // Cells are square, with a side equal to the smaller of width/8 and height/9 in integer
        // division. A 480 x 720 grid gives min(60, 80) = 60, so row 2, column 3 is touched at its
        // centre, (210, 150).
        float cell = Math.min(grid.getWidth() / 8, grid.getHeight() / 9);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, with no matching up.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (column + 0.5f) * cell, (row + 0.5f) * cell, 0);
        grid.dispatchTouchEvent(down);
        idle(10);
    }

    /**
     * Closes the activity's message popup. Robolectric prepares a managed dialog only when it
     * creates it (Android prepares it at every show), so the popup is removed for the next one.
     */
    static void closeMessage(Activity activity) {
        click(dialog(), R.id.rightButton);
        // Removes the dialog managed under id 101, so the next show creates and prepares it
        // afresh.
        activity.removeDialog(101);
    }

    /** A touch anywhere on a dialog. */
    static void touchDialog(Dialog dialog) {
        long now = SystemClock.uptimeMillis();
        // A down event at (1, 1), near the dialog's top-left corner.
        dialog.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(10);
    }

    /** The button a screen labels with a string, clicked as the player does. */
    static void press(Activity activity, int label) {
        // Searches the whole window for a view whose text equals the label; the assertion message
        // names the label when the button is missing or disabled.
        View button = find(activity.getWindow().getDecorView(), activity.getString(label));
        assertTrue(activity.getString(label), button != null && button.isEnabled());
        button.performClick();
        idle(10);
    }

    private static View find(View view, String label) {
        // Depth-first, a parent before its children and earlier children first, so the first match
        // in layout order wins; null when nothing matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The class of the activity an activity started last. */
    static String started(Activity from) {
        // Reading the intent takes it off the shadow's queue, so a later next on the same activity
        // does not see it.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static boolean visible(View view) {
        // INVISIBLE and GONE both count as not visible; the parents' visibility is not checked.
        return view.getVisibility() == View.VISIBLE;
    }
}
