/*
 * Online leaderboard screen that pages through scores ten at a time with a ScoresController. Each
 * paging button goes through a loader Runnable stored in currentLoader. A new load starts only
 * while requestState is NONE, so taps during a running request are dropped. The mode (0 relax, 1
 * timed) and the current loader are static, so the mode survives recreation of the activity and
 * can be preset with setSavedMode. onStart reloads the first page for the current mode, the
 * spinner switches between four search lists, and a long press on a row goes to the buddy
 * listener.
 */
package org.ixranix.games.runik.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.scoreloop.client.android.core.controller.RankingController;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;

import java.util.ArrayList;
import java.util.List;

import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.ButtonSpinner;
import org.ixranix.engine.views.SpinnerItem;
import org.ixranix.games.runik.R;

public class HighscoresActivity extends BaseRunikActivity {

	/**
	 * Number of scores requested per page; it is passed to the controller in onCreate.
	 */
	static final int RANGE_LENGTH = 10;

	/**
	 * Static, so it is shared by all instances and kept across recreation. 0 is relax mode, 1 is
	 * timed mode.
	 */
	static int mode = 0;
	ListView listView;
	Button loadFirstButton;
	Button loadLastButton;
	Button loadNextButton;
	Button loadPrevButton;
	Button showMeButton;
	ButtonSpinner leaderboardSpinner;
	TextView contextualMessageText;

	Button relaxModeButton;
	Button timedModeButton;

	ScoresController scoresController;
	RankingController rankingController;
	
	UserController addBuddyController;
	UserController removeBuddyController;

	Score userScore;

	int rangeStart;
	int rangeEnd;
	/**
	 * -1 means no rank total is known yet. reloadForMode resets it to -1.
	 */
	int rankTotal = -1;

	static Runnable currentLoader;

	/**
	 * NONE means idle; any other value, including null, makes the paging methods ignore new
	 * requests.
	 */
	LoadState requestState;

	void showNotOnHighscoreListError() {
		showResourceDialog(R.string.error_popupTitle, R.string.error_message_not_on_highscore_list);
	}

	private boolean isLoading() {
		return (requestState != LoadState.NONE);
	}

	/** Called before the layout is set: this screen has no title bar. */
	private void prepareScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Only the button of the other mode stays clickable, so tapping the active mode does not
	 * reload the list.
	 */
	void highlightMode(int selectedMode) {
		relaxModeButton.setBackgroundResource(selectedMode == 0 ? R.drawable.button_on : R.drawable.button_off);
		relaxModeButton.setClickable(selectedMode != 0);
		timedModeButton.setBackgroundResource(selectedMode == 1 ? R.drawable.button_on : R.drawable.button_off);
		timedModeButton.setClickable(selectedMode != 1);
	}

	/**
	 * This overload plays the select sound even while a load is running. The silent overload below
	 * is the one reloadForMode calls.
	 */
	public void loadListFromStart(View btn) {	
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
		loadListFromStart();
	}

	public void loadListFromStart() {	
		if(!isLoading()) {
			currentLoader = new LoadFirstPageRunnable(this);
			currentLoader.run();
		}
	}

	public void loadPreviousRange(View btn) {
		if(!isLoading()) {
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			currentLoader = new LoadPreviousPageRunnable(this);
			currentLoader.run();
		}
	}

	public void loadRangeForUser(View btn) {
		if(!isLoading()) {
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			currentLoader = new LoadUserRangeRunnable(this);
			currentLoader.run();
		}
	}

	public void loadNextRange(View btn) {
		if(!isLoading()) {
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			currentLoader = new LoadNextPageRunnable(this);
			currentLoader.run();
		}
	}

	public void loadLastRange(View btn) {
		if(!isLoading()) {
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			currentLoader = new LoadLastPageRunnable(this);
			// With no known rank total, the user's ranking is fetched first. The observer must
			// receive the last-page loader before currentLoader is replaced. The controller is
			// built only once, so its observer keeps the loader from the first call.
			if(rankTotal <= 0) {
				// A total of 0 also counts as unknown here, since the test is <= 0.
				if(rankingController == null) {
					rankingController = new RankingController(new RankingTotalObserver(this, currentLoader));
				}
				currentLoader = new LoadUserRankingRunnable(this);
			}
			currentLoader.run();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prepareScreen();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Unlike the other menu screens, this one compares sizes in density-independent units. For
		// example, 720x480 pixels at 240 dpi gives 480x320 and picks the small layout.
		int hp = Math.round(metrics.heightPixels * 160 / metrics.densityDpi);
		int wp = Math.round(metrics.widthPixels * 160 / metrics.densityDpi);
		if ((hp == 480) && (wp == 320)) {
			setContentView(R.layout.highscores_hvga);
		} else {
			setContentView(R.layout.highscores);
		}

		setupViews();

		// Must be NONE before onStart triggers the first load; left null, isLoading would report
		// true and block every load.
		requestState = LoadState.NONE;

		listView = (ListView) findViewById(R.id.list_view);
		loadFirstButton = (Button) findViewById(R.id.btn_load_first);
		loadLastButton = (Button) findViewById(R.id.btn_load_last);
		loadPrevButton = (Button) findViewById(R.id.btn_load_prev);
		showMeButton = (Button) findViewById(R.id.btn_show_me);
		leaderboardSpinner = (ButtonSpinner) findViewById(R.id.btn_leaderboards);
		loadNextButton = (Button) findViewById(R.id.btn_load_next);
		contextualMessageText = (TextView) findViewById(R.id.contextualMsg);

		relaxModeButton = (Button) findViewById(R.id.btnSelectRelax);
		timedModeButton = (Button) findViewById(R.id.btnSelectTimed);

		// All navigation controls start disabled.
		loadFirstButton.setEnabled(false);
		loadLastButton.setEnabled(false);
		loadPrevButton.setEnabled(false);
		showMeButton.setEnabled(false);
		leaderboardSpinner.setEnabled(false);
		loadNextButton.setEnabled(false);

		// Results arrive in ScoresResponseObserver. The mode is applied to this controller in
		// reloadForMode.
		scoresController = new ScoresController(new ScoresResponseObserver(this));
		scoresController.setRangeLength(RANGE_LENGTH);
		
		addBuddyController = new UserController(new AddBuddyObserver(this));
		
		removeBuddyController = new UserController(new RemoveBuddyObserver(this));
		
		// Add buddy on long press
		listView.setOnItemLongClickListener(new BuddyLongClickListener(this));

		List<SpinnerItem> items = new ArrayList<SpinnerItem>();
		items.add(new SpinnerItem(R.string.leaderboard_global, SearchList.getGlobalScoreSearchList()));
		items.add(new SpinnerItem(R.string.leaderboard_country, SearchList.getUserCountryLocationScoreSearchList()));
		items.add(new SpinnerItem(R.string.leaderboard_24h, SearchList.getTwentyFourHourScoreSearchList()));
		items.add(new SpinnerItem(R.string.leaderboard_buddies, SearchList.getBuddiesScoreSearchList()));
		leaderboardSpinner.setDialogTitle(R.string.leaderboard_popupTitle);
		leaderboardSpinner.setItems(items);
		// The global list is preselected, matching the first spinner item.
		leaderboardSpinner.setSelectedItem(SearchList.getGlobalScoreSearchList());
		leaderboardSpinner.setOnItemSelectedListener(new SearchListSelectionListener(this));

		FlurryAgent.logEvent("Menu_Highscores");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Highlight the selected mode
		highlightMode(mode);

		// Runs on every start, so returning to the screen resets the rank total and shows the
		// first page again.
		reloadForMode(mode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SoundEngine.getInstance().playBackgroundMusic(this, R.raw.runik_menu);
	}

	@Override
	public void onBackPressed() {
		// Passes null, which the overload never reads.
		onBackPressed(null);
	}

	public void onBackPressed(View btn) {
			// Go back to main menu
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			keepAlive = true;
			finish();
			overridePendingTransition(0, 0);
	}

	@Override
	public void showScoreloopProfile(View btn) {
		// Takes the context from btn, so this needs a non-null button.
		SoundEngine.getInstance().playFx(btn.getContext(), R.raw.runik_select);
		super.showScoreloopProfile(btn);
	}

	private void reloadForMode(int newMode) {
		// Reset so the next last-page request fetches the user's ranking again before paging.
		rankTotal = -1;
		mode = newMode;
		if(scoresController != null) {
			scoresController.setMode(mode);
		}
		loadListFromStart();
	}

	public void selectRelaxMode(View btn) {
		reloadForMode(0);
	}

	public void selectTimedMode(View btn) {
		reloadForMode(1);
	}

	/**
	 * Only changes the static field; the new mode takes effect at the next onStart, which
	 * highlights it and reloads.
	 */
	public static void setSavedMode(int savedMode) {
		mode = savedMode;
	}

}
