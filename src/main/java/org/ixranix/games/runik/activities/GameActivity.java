package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.c.a.http.HttpUtils;
import com.scoreloop.client.android.core.model.Score;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ixranix.engine.CountDownTextTimer;
import org.ixranix.engine.InputLock;
import org.ixranix.engine.ResourceCache;
import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.Button;
import org.ixranix.engine.views.ConfirmationDialog;
import org.ixranix.engine.views.GaugeView;
import org.ixranix.engine.views.OneButtonDialog;
import org.ixranix.engine.views.TextView;
import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.AchievementType;
import org.ixranix.games.runik.userdata.Difficulty;
import org.ixranix.games.runik.userdata.GameData;
import org.ixranix.games.runik.userdata.GameScore;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.ixranix.games.runik.userdata.TileType;
import org.ixranix.games.runik.views.GlyphGridView;
import org.ixranix.games.runik.views.GlyphView;

/**
 * The main game activity. It handles :
 * - the creation/retrieve of a game instance
 * - the saving of game instance data when the activity is paused
 * - the display of a dialog at the end of a game
 * - calls to some of its view's method when user interacts with them
 */
public class GameActivity extends BaseRunikActivity {

	/** The difficulty of the game : easy by default. */
	static Difficulty difficulty = Difficulty.EASY;
	/** Whether onCreate may restore a saved game. */
	private static boolean restoreEnabled = true;
	/** Whether a new game starts in timed mode. */
	private static boolean timedModeDefault = false;
	
	/** Score display and its leading zeros filler. */
	TextView scoreText;
	TextView scoreTextFiller;
	/** Total number of glyphs destroyed and its leading zeros filler. */
	TextView glyphDestroyedText;
	TextView glyphDestroyedFillerText;
	/** Shows the points added by the last destruction. */
	TextView scoreAddedText;
	TextView bonusMsgText;
	TextView diffMsgText;
	TextView perfectText;
	TextView timerText;
	TextView perfectMsgText;
	TextView superRuneMsgText;
	/** The view handling the clickable grid of glyphs. */
	GlyphGridView glyphGrid;
	/** Map each tile type to the gauge that gives the amount of glyphs destruction required. */
	Map<TileType, GaugeView> bonusGauges;
	/** Map each tile type to the view that displays the bonus earned for this type's gauge destruction. */
	Map<TileType, TextView> bonusMsgViews;
	/** Handling of the progressive point increase effect at this activity/dialog end. */
	CountDownTextTimer scoreAnimator;	
	/** State of the current game. */
	GameScore gameState;
	/** Ticks the game clock every second. */
	private ScheduledThreadPoolExecutor timerExecutor;
	
	/** The buttons that allows to submit score, disabled at first. */
	Button submitScoreButton;
	/** The buttons that allows to share Results */
	Button shareScoreButton;
	/** The button to launch a new game from game over dialog. */
	Button playAgainButton;
	/** The button to close the game over dialog. */
	Button closeGameoverButton;
	/** Controls of a score has been submitted or not. */
	AtomicBoolean scoreSubmitting = new AtomicBoolean(false);
	/** Should saveGame be done at pause ? */
	boolean saveOnPause = true;
	/** Whether the game is running (not paused). */
	public AtomicBoolean gameActive = new AtomicBoolean(false);
	
	/** Whether the game is over. */
	private AtomicBoolean gameEnded = new AtomicBoolean(false);
	/**
	 * Time of the last clock tick in milliseconds, or -1 when there is no reference tick to
	 * measure from.
	 */
	private long lastTickMillis = -1;

	/** Shows the progress dialog while the score is submitted. */
	final void showSubmissionProgress (){
		this.updateProgressDialog(R.string.progress_message_score_submission);
	}

	/** Hides the score submission progress dialog. */
	final void hideSubmissionProgress (){
		this.hideProgressDialog();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate (final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Paired with stopMethodTracing in onPause.
		if (GameConfig.methodTracing) Debug.startMethodTracing("RuniK-GameActivity");
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		if (GameConfig.testMode){
			// dp = px * 160 / dpi in int arithmetic, so Math.round gets an already truncated
			// value. For example, 1280 px at 320 dpi gives 640 dp.
			final int testheight =  Math.round (metrics.heightPixels * 160 / metrics.densityDpi);
			final int testwidth =  Math.round (metrics.widthPixels * 160 / metrics.densityDpi);
			Log.d ("GameActivity", "Device resolution (px) => "+metrics.heightPixels + "x" + metrics.widthPixels);
			Log.d ("GameActivity", "Device density (dpi) => "+metrics.densityDpi + "dpi");
			Log.d ("GameActivity", "Device resolution (dp) => "+testheight + "x" + testwidth);
		}		
		//adapt display for desired dimension
		if (Math.round (metrics.heightPixels * 160 / metrics.densityDpi) >= 1302 && Math.round (metrics.widthPixels * 160 / metrics.densityDpi) == 768) {
			setContentView (R.layout.game_ratio172);
		}
		else if (metrics.heightPixels >= 1920 && metrics.widthPixels == 1080 && metrics.densityDpi == 480) {
			setContentView (R.layout.game1920x1080xxhdpi);
		}
		else if (metrics.heightPixels >= 1280 && metrics.widthPixels == 720 && metrics.densityDpi == 320 ) {
			setContentView (R.layout.game960x540);
		}
		else if (metrics.heightPixels >= 1216 && metrics.widthPixels == 800 && metrics.densityDpi == 320) {
			setContentView (R.layout.game1280xhdpi);
		}
		else if (metrics.heightPixels >= 1205 && metrics.widthPixels == 800 && metrics.densityDpi >= 213) {
			setContentView (R.layout.game1280hdpi);
		}
		else if (metrics.heightPixels >= 1184 && metrics.widthPixels == 720 && metrics.densityDpi == 320) {
			setContentView (R.layout.game1280x720xhdpi);
		}		
		else if (Math.round (metrics.heightPixels * 160 / metrics.densityDpi) <1216 || Math.round (metrics.widthPixels * 160 / metrics.densityDpi) != 800){
			 if (Math.round (metrics.heightPixels * 160 / metrics.densityDpi) >= 1216 && Math.round (metrics.widthPixels * 160 / metrics.densityDpi) == 768) {
				 setContentView (R.layout.game_ratio167);				
			}
			else if (Math.round (metrics.heightPixels * 160 / metrics.densityDpi) >= 976 && Math.round (metrics.widthPixels * 160 / metrics.densityDpi) == 768) {
				setContentView (R.layout.game_ratio133);				
			}
			
			else if (metrics.heightPixels >= 976 && metrics.widthPixels == 600 && metrics.densityDpi == 160) {
				setContentView (R.layout.game1024mdpi);				
			}
			else if (metrics.heightPixels >= 976 && metrics.widthPixels == 600) {
				setContentView (R.layout.game1024);				
			}
			else if (metrics.heightPixels >= 960 && metrics.widthPixels == 640) {
				setContentView (R.layout.game960x640);				
			}
			else if (metrics.heightPixels >= 960 && metrics.widthPixels == 540) {
				setContentView (R.layout.game960x540);				
			}
			else if (metrics.heightPixels >= 854 && metrics.widthPixels == 480) {
				setContentView (R.layout.game854);				
			}
			else if (metrics.heightPixels >= 800 && metrics.widthPixels == 480 && metrics.densityDpi == 120) {
				setContentView (R.layout.game800);				
			}
			else if (metrics.heightPixels >= 432 && metrics.widthPixels == 240) {
				setContentView (R.layout.game432);				
			}
			else {
				setContentView (R.layout.game);
			}
		}
		else {
			setContentView (R.layout.game);
		}
		removeAdIfNeeded2();
		glyphGrid = (GlyphGridView) findViewById(R.id.glyphGrid);
		glyphGrid.setGlyphGridViewObserver(new GameViewListener(this));
		bonusGauges = new EnumMap<TileType, GaugeView>(TileType.class);
		bonusGauges.put(TileType.RED, (GaugeView) findViewById(R.id.redBonusGauge));
		bonusGauges.put(TileType.BLUE, (GaugeView) findViewById(R.id.blueBonusGauge));
		bonusGauges.put(TileType.YELLOW, (GaugeView) findViewById(R.id.yellowBonusGauge));
		bonusGauges.put(TileType.GREEN, (GaugeView) findViewById(R.id.greenBonusGauge));
		bonusGauges.put(TileType.PURPLE, (GaugeView) findViewById(R.id.purpleBonusGauge));
		bonusGauges.put(TileType.TEAL, (GaugeView) findViewById(R.id.tealBonusGauge));
		scoreText = (TextView) findViewById(R.id.scoreText);
		scoreTextFiller = (TextView) findViewById(R.id.scoreTextFiller);
		glyphDestroyedText = (TextView) findViewById(R.id.nbGlyphDestroyedText);
		glyphDestroyedFillerText = (TextView) findViewById(R.id.nbGlyphDestroyedFillerText);
		scoreAddedText = (TextView) findViewById(R.id.scoreAddedText);
		diffMsgText = (TextView) findViewById(R.id.diffMsgText);
		bonusMsgText = (TextView) findViewById(R.id.bonusMsgText);
		perfectMsgText = (TextView) findViewById(R.id.perfectMsgText);
		superRuneMsgText = (TextView) findViewById(R.id.superRuneMsgText);
		perfectText = (TextView) findViewById(R.id.perfectText);
		timerText = (TextView) findViewById(R.id.timerText);
		boolean initialized = false;
		final LocalUserData localUserData = LocalUserData.get(this);
		// Holds the GameData returned by onRetainNonConfigurationInstance, or null on a fresh
		// start.
		GameData gameData = (GameData) this.getLastNonConfigurationInstance();
		// A retained instance from a configuration change takes priority. The saved resume game is
		// used only while restoreEnabled is set.
		if (gameData != null || (restoreEnabled && localUserData.isResumeGameAvailable())){
			try {
				// Rebuild current game state.
				if (gameData == null)
					gameData = localUserData.getResumeGameState();
				difficulty = gameData.difficulty;
				gameState = gameData.score;
				glyphGrid.populate(gameData.grid);
				for (final TileType tileType : bonusGauges.keySet()) {
					final GaugeView gaugeView = bonusGauges.get(tileType);
					gaugeView.setValue(gameData.gauges.get(tileType));
				}
				CountDownTextTimer scoreTimer = new CountDownTextTimer(scoreText, 0, gameState.score, 0, 25);
				scoreTimer.setPadding(scoreTextFiller, "0", 6);
				scoreTimer.start();
				CountDownTextTimer glyphTimer = new CountDownTextTimer(glyphDestroyedText, 0, gameState.totalGlyphsDestroyed(), 0, 50);
				glyphTimer.setPadding(glyphDestroyedFillerText, "0", 4);
				glyphTimer.start();
				this.checkAchievements(false);
				initialized = true;
			} catch (Exception e){
				Log.e("GameActivity","onCreate(...) silent KO during resume game state: "+e,e);
				new OneButtonDialog(this,R.string.game_corrupt_content,R.string.game_corrupt_title).show();
			}
		}
		if (!initialized){
			difficulty = Difficulty.EASY;
			gameState = new GameScore ();
			// timedMode marks a timed game. It decides the timer's visibility, the clock check and
			// the score mode.
			gameState.timedMode = timedModeDefault;
			glyphGrid.reset();
			scoreText.setText("0");
			// The fillers plus the one-digit "0" give the 6- and 4-digit widths used by
			// setPadding.
			scoreTextFiller.setText("00000");
			glyphDestroyedText.setText("0");
			glyphDestroyedFillerText.setText("000");
			this.checkAchievements(false);
			if (GameConfig.debugBoard){
				for (final GaugeView gaugeView : bonusGauges.values())							
					gaugeView.setValue(gaugeView.getMaxValue());
			}
		}
		timerText.setVisibility(gameState.timedMode?View.VISIBLE:View.GONE);
		// duration counts elapsed seconds and a timed game lasts 600 s. For example, a duration of
		// 125 leaves 475 s.
		float remainingSeconds = 600.0f-gameState.duration;
		timerText.setText(HttpUtils.formatDuration(remainingSeconds));
		// perfectCount counts perfect moves and is shown as a multiplier, so 0 perfects shows "1x".
		perfectText.setText((gameState.perfectCount+1)+"x");

		bonusMsgViews = new EnumMap<TileType, TextView>(TileType.class);
		bonusMsgViews.put(TileType.RED, (TextView) findViewById(R.id.redBonusMsgText));
		bonusMsgViews.put(TileType.BLUE, (TextView) findViewById(R.id.blueBonusMsgText));
		bonusMsgViews.put(TileType.YELLOW, (TextView) findViewById(R.id.yellowBonusMsgText));
		bonusMsgViews.put(TileType.GREEN, (TextView) findViewById(R.id.greenBonusMsgText));
		bonusMsgViews.put(TileType.PURPLE, (TextView) findViewById(R.id.purpleBonusMsgText));
		bonusMsgViews.put(TileType.TEAL, (TextView) findViewById(R.id.tealBonusMsgText));
		timerExecutor = new ScheduledThreadPoolExecutor(1);
		// One background thread ticks every second, starting at once. quitGame and
		// onDestroy shut it down.
		timerExecutor.scheduleAtFixedRate(new DurationTimerRunnable(this), 0, 1, TimeUnit.SECONDS);
	}

	@Override
	public Object onRetainNonConfigurationInstance(){
		return buildGameData();
	}

	@Override
	protected void onStart (){
		super.onStart();
		com.purplebrain.adbuddiz.sdk.AdBuddiz.getInstance().cacheAds(GameActivity.this);
	}	
	
	@Override
	protected void onResume (){
		super.onResume();
		SoundEngine.getInstance().playBackgroundMusic(this, R.raw.runik_ingame);
		//Force redraw
		for (final GaugeView gaugeView : bonusGauges.values())
			gaugeView.refresh();
		glyphGrid.bindGlyphs();
		showHelpIfNeeded(gameState.timedMode?20:12);
		resumeGame();
	}

	/**
	 * Adds the time elapsed since the last tick to the game clock and ends a timed game when it runs out.
	 */
	final synchronized void updateClock(){
		// Runs on the timer thread and from pauseGame. It returns when the game is ended or
		// paused, unless a reference tick is still pending. So the first call after a pause still
		// adds the time since the last recorded tick, then clears the reference. Later paused
		// ticks then add nothing.
		if ((this.gameEnded.get() || !this.gameActive.get()) && lastTickMillis==-1) return;
		final long now = System.currentTimeMillis();
		if (lastTickMillis!=-1){
			float elapsed = (now-lastTickMillis)/1000.0f;
			// Taken at once, so the game over below, which books the time again, adds nothing twice.
			lastTickMillis=now;
			// Accelerated time in test mode while more than 30 s are left
			if (GameConfig.testMode && 600.0f-(gameState.duration+elapsed) > 30) elapsed *= 20;
			gameState.duration += elapsed;
			if (gameState.timedMode){
				float remainingSeconds = 600.0f-gameState.duration;
				// gameEnded is checked so that game over is triggered once. The display is updated
				// only while time is not negative, on the UI thread because this runs off it.
				if (!gameEnded.get() && remainingSeconds<=0) triggerGameOver();
				if (remainingSeconds>=0) runOnUiThread(new CountdownTickRunnable(this,remainingSeconds));
			}
		}
		lastTickMillis=now;
		// Clearing the reference keeps paused time out of the clock. The first tick after resuming
		// only records a new reference. It adds nothing.
		if (!gameActive.get()) lastTickMillis = -1;
	}

	/** Adds the time of this game to the total played time and checks the related achievement. */
	final void checkClockAchievement (){
		final LocalUserData localUserData = LocalUserData.get(this);
		// The float game time is added and then truncated to whole seconds.
		int totalPlayedTime = (int) (localUserData.getTotalPlayedTime() + gameState.duration);
		this.showAchievementToast(AchievementType.CLOCK, totalPlayedTime);
		localUserData.setTotalPlayedTime(totalPlayedTime);
		localUserData.save();
		Log.d("GameActivity","checkClockAchievement() game time of "+(int)gameState.duration+"s saved (total played time="+totalPlayedTime+"s)");
	}
	
	@Override
	protected void onPause (){
		super.onPause();
		// The game is paused first so the elapsed time is in gameState.duration before the snapshot
		// is taken.
		this.pauseGame();
		if (saveOnPause){
			Log.d("GameActivity","onPause() game session ended: saving game");
			GameData gameData = buildGameData();
			LocalUserData localUserData = LocalUserData.get(this);
			localUserData.setResumeGameState(gameData);
			localUserData.saveResumeGame();
		} else {
			Log.d("GameActivity","onPause() game session ended without save: clear saved game data");
			LocalUserData.get(this).clearResumeGame();
		}
		for (final GaugeView gaugeView : bonusGauges.values())
			gaugeView.unbind();
		glyphGrid.unbindGlyphs();
		// The views are unbound before the cache is reset. onResume binds them again.
		ResourceCache.reset(this);
		if (GameConfig.methodTracing) Debug.stopMethodTracing();
	}

	@Override
	protected void onDestroy (){
		super.onDestroy();
		// A game destroyed without quitting, as on a rotation, stops its clock thread too.
		timerExecutor.shutdown();
	}
	
	/** @see android.app.Activity#onBackPressed() */
	@Override
	public void onBackPressed (){
		if (!InputLock.isLocked()){
			if (glyphGrid.isEnabled() && gameActive.get() && !gameEnded.get()){
				// A game with no score yet is left without confirmation and without saving it for
				// resume.
				if (gameState.score > 0){
					Dialog dialog = new ConfirmationDialog(this, R.string.quitGameConfirmMsg, R.string.abandon_popupTitle,
							new LeaveGameRunnable(this),new ResumeGameRunnable(this));
					saveOnPause = true;
					this.pauseGame();
					dialog.show();
				} else {
					saveOnPause = false;
					this.quitGame();
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu (final Menu menu){
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.game_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (final MenuItem item){
		boolean result = true;
		Dialog dialog;
		switch (item.getItemId()){
		case R.id.showSettings:
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			final Intent settingsIntent = new Intent(this,SettingsActivity.class);
			startActivity(settingsIntent);
			overridePendingTransition(0, 0);
			break;
		case R.id.showHelp:
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			showHelpDialog();
			break;
		case R.id.restartGame:
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			Runnable playAgainFromMenuTrigger = new StartNewGameRunnable(this);
			dialog = new ConfirmationDialog(this, R.string.discardGameConfirmMsg, R.string.play_btn, playAgainFromMenuTrigger);
			dialog.show();
			break;
		case R.id.quitGame:
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_select);
			Runnable abandonGameTrigger = new QuitGameRunnable(this);
			dialog = new ConfirmationDialog(this, R.string.quitGameConfirmMsg, R.string.abandon_popupTitle, abandonGameTrigger);
			dialog.show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected Dialog onCreateDialog(final int id){
		Dialog dialog = null;
		switch (id){
		case 1:
			// A finished game must not be offered for resume.
			saveOnPause = false;
			final Score score = new Score (Double.valueOf(gameState.score),null);
			score.setMode(gameState.timedMode?1:0);
			score.setMinorResult((double)gameState.perfectCount);			
			score.setLevel(AchievementManager.getInstance(this).countAchieved());
			dialog = new GameDialog(this, this, score);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_gameover);
			dialog.setCanceledOnTouchOutside(false);
			((TextView)dialog.findViewById(R.id.title)).setText(gameState.timedMode?R.string.mode_timed:R.string.mode_relax);			
			closeGameoverButton = (Button) dialog.findViewById(R.id.closeGameoverDialogButton);
			// All four buttons start disabled while the final score counts up.
			closeGameoverButton.setEnabled(false);
			closeGameoverButton.setOnClickListener(new DialogDismissListener(this));
			submitScoreButton = (Button) dialog.findViewById(R.id.submitScoreButton);
			submitScoreButton.setEnabled(false);
			submitScoreButton.setOnClickListener(new SubmitScoreClickListener(this,score));
			shareScoreButton = (Button) dialog.findViewById(R.id.shareScoreButton);
			shareScoreButton.setEnabled(false);
			shareScoreButton.setOnClickListener(new ShareScoreClickListener(this));
			playAgainButton = (Button) dialog.findViewById(R.id.playAgainButton);
			playAgainButton.setEnabled(false);
			playAgainButton.setOnClickListener(new RetryClickListener(this));
			final TextView scoreTextView = (TextView) dialog.findViewById(R.id.finalScoreText);
			final TextView scoreTextViewFiller = (TextView) dialog.findViewById(R.id.finalScoreTextFiller);
			scoreAnimator = new CountDownTextTimer(scoreTextView,0,gameState.score,3000,50);
			scoreAnimator.setPadding(scoreTextViewFiller, "0", 8);
			scoreAnimator.setTickSound();
			scoreAnimator.setOnFinish(new GameOverTask(this,dialog,score));
			scoreAnimator.start();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/** Starts the score submission once; returns false if a submission was already started. */
	final boolean submitScore (final Score score){
		// The compareAndSet starts one submission even on repeated taps. This class never clears
		// the flag.
		if (!scoreSubmitting.compareAndSet(false,true)) return false;
		// Stops the count-up so it does not keep ticking during the submission.
		if (scoreAnimator != null) scoreAnimator.cancel();
		this.runScoreloopAction(new ScoreSubmissionTask(this, score));
		return true;
	}

	private GameData buildGameData (){
		GameData gameData = new GameData ();
		gameData.difficulty = difficulty;
		// The GameScore object is shared with the snapshot, not copied.
		gameData.score = gameState;
		gameData.grid = glyphGrid.getGridState();
		Map<TileType,Integer> gauges = new EnumMap<TileType, Integer>(TileType.class);
		for (final TileType tileType : bonusGauges.keySet()){
			final GaugeView gaugeView = bonusGauges.get(tileType);
			gauges.put(tileType,gaugeView.getCurrentValue());
		}
		gameData.gauges = gauges;
		return gameData;
	}

	final void startNewGame (){		
		// Static, so the new instance skips the saved game. This instance then clears that game in
		// onPause because saveOnPause is false.
		restoreEnabled = false;
		Intent intent = new Intent(this,GameActivity.class);
		startActivity (intent);
		overridePendingTransition(0, 0);
		this.saveOnPause = false;
		this.quitGame();
	}


	final void quitGame (){
		// The clock thread is stopped before finishing so it does not keep ticking for a dead
		// activity.
		timerExecutor.shutdown();
		AchievementManager.initialize(this);
		keepAlive = true;
		finish();
		overridePendingTransition(0, 0);
	}

	final void startScoreloopAction (){
		this.runScoreloopAction(new ScoreloopActionTask(this));
	}

	/** Runs a task of the online score service on the UI thread. */
	final void runScoreloopAction (final Runnable task){
		runOnUiThread(task);
	}

	/** The service answered a submission without identifying the score. */
	final void handleScoreloopErrorCode (){
		showErrorPopup(this, R.string.error_message_score_submission);
	}

	/** Quits a running game the player chose to leave, after the interstitial if one shows. */
	final void leaveGame (){
		showInterstitialAd(new QuitAfterAdRunnable(this));
	}

	/** Dispatches the click from a gauge to the {@link GlyphGridView}. */
	public void onClickOnBonusGauge (final View gauge) {
		if (!InputLock.isLocked()){
			final GaugeView gaugeView = (GaugeView) gauge;
			TileType tileType = null;
			// Identity lookup of the gauge's tile type. tileType stays null if the view is not in
			// the map.
			for (final Map.Entry<TileType, GaugeView> element : bonusGauges.entrySet()){
				if (element.getValue() == gaugeView){
					tileType = element.getKey();
					break;
				}
			}
			if (gaugeView.isAtMax()){
				if (glyphGrid.destroyGlyphsOfType(tileType)){
					Integer scoreForType = gameState.bonusUsed.get(tileType);
					// Counts how many times each type's gauge was used. A missing entry starts at
					// 1.
					scoreForType = scoreForType==null?1:(scoreForType+1);
					gameState.bonusUsed.put(tileType,scoreForType);
					this.checkAchievements(false);
					Animation animation = AnimationUtils.loadAnimation(gauge.getContext(), R.anim.glyph_unfreeze);
					// The gauge is emptied only when the destruction succeeded. Otherwise it stays
					// full and the forbidden sound plays.
					gaugeView.setValue(0);
					gaugeView.startAnimation(animation);
				} else {
					SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_forbidden);
				}
			}
		}
	}

	/** Animates the start message. */
	final void showStartMessage (){
		bonusMsgText.setText(R.string.start_dtxt);
		bonusMsgText.setTextColor(Color.WHITE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.startmessage_apparition);
		animation.setAnimationListener(new MessageFadeOutListener(this));
		bonusMsgText.setVisibility(View.INVISIBLE);
		bonusMsgText.startAnimation(animation);
	}

	/**
	 * Updates score, gauges, stats and messages after a destruction of glyphs.
	 * @param destroyedGlyphs the destroyed glyphs
	 * @param freedGlyphs the glyphs freed by the destruction, may be null
	 * @param countForRecords whether this destruction counts for the best combo records
	 */
	final void onGlyphsDestroyed (final List<GlyphView> destroyedGlyphs, final List<?> freedGlyphs, final boolean countForRecords){
		// tileType ends up as the type of the last non-joker glyph. A list holding only jokers
		// leaves it null, and the colour and gauge lookups below need it.
		if (destroyedGlyphs.isEmpty()) return;
		int coloredCount = 0;
		int jokers = 0;
		TileType tileType = null;
		for (final GlyphView glyph : destroyedGlyphs){
			if (glyph.getType() != TileType.JOKER){
				tileType = glyph.getType();
				coloredCount++;
				continue;
			}
			jokers++;
		}
		int freedCount = freedGlyphs == null ? 0 : freedGlyphs.size();
		// With scoreBoost, coloured glyphs count double in both the points and the gauge gain. The
		// points are then multiplied by 5 on top.
		if (GameConfig.scoreBoost) coloredCount *= 2;
		int destroyedCount = coloredCount + jokers;
		// Points grow with the square of the combo size and are multiplied by jokers and
		// difficulty. For example, 3 coloured glyphs and 1 joker with getValue() 0 give n=4, so
		// 2*10*4*3*1 = 240. A single glyph gives 0.
		int points = (jokers+1)*10*destroyedCount*(destroyedCount-1)*(difficulty.getValue()+1);
		if (GameConfig.scoreBoost) points *= 5;
		if (countForRecords){
			int comboSize = coloredCount + jokers;
			// bestGlyphsCombo keeps the largest combo size and bestJokerCombo the most jokers in one
			// destruction, only for destructions that count for records.
			if (comboSize > gameState.bestGlyphsCombo) gameState.bestGlyphsCombo = comboSize;
			if (jokers > gameState.bestJokerCombo) gameState.bestJokerCombo = jokers;
		}
		gameState.addGlyphs(tileType, coloredCount);
		gameState.addGlyphs(TileType.JOKER, jokers);
		gameState.glyphsFreed += freedCount;
		this.checkAchievements(false);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.score_added);
		scoreAddedText.setTextColor(tileType.getColor());
		scoreAddedText.setText("+"+points);
		scoreAddedText.setVisibility(View.INVISIBLE);
		scoreAddedText.startAnimation(animation);
		final GaugeView gaugeView = bonusGauges.get(tileType);
		// Gauge gain is (17n+5)*n/26 in int arithmetic, so it is already truncated before
		// Math.round. For example, n=2 gives 78/26 = 3 and n=3 gives 168/26 = 6.
		if (gaugeView.setValue(Math.round((destroyedCount*17+5)*destroyedCount/26) + gaugeView.getCurrentValue())){
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_activated);
			Animation bumpAnimation = AnimationUtils.loadAnimation(this, R.anim.bonus_bump);
			superRuneMsgText.setText(R.string.superRune_msg);
			superRuneMsgText.setTextColor(tileType.getColor());
			superRuneMsgText.setVisibility(View.INVISIBLE);
			superRuneMsgText.startAnimation(bumpAnimation);
			showHelpIfNeeded(15);
		}
		if (gaugeView.isAtMax()){
			for (final TileType type : bonusGauges.keySet()){
				if (bonusGauges.get(type).isAtMax()){
					final TextView bonusMsgView = bonusMsgViews.get(type);
					bonusMsgView.setText("+"+points);
					bonusMsgView.setVisibility(View.INVISIBLE);
					// The same score_added animation object drives scoreAddedText and every full
					// gauge's message.
					bonusMsgView.startAnimation(animation);
				}
			}
		}
		int fullGauges = 0;
		for (final GaugeView gauge : bonusGauges.values()){
			if (gauge.isAtMax()) fullGauges++;
		}
		int previousTotal = gameState.score;
		// maxBonusLoaded keeps the highest number of gauges found full at the same time.
		if (fullGauges > gameState.maxBonusLoaded) gameState.maxBonusLoaded = fullGauges;
		// Each full gauge multiplies the points once more
		fullGauges++;
		gameState.addScore(fullGauges*points, true);
		this.checkAchievements(false);
		// Fires only when the total crosses 20000 in this call. A game restored already above it
		// never fires it.
		if (previousTotal < 20000 && gameState.score >= 20000){
			Log.i("GameActivity","GiftizSDK.missionComplete(...) called");
			com.purplebrain.giftiz.sdk.GiftizSDK.missionComplete(this);
		}
		// The counters start from the text currently shown, so a count-up still running continues
		// from its displayed value. The text must parse as an int.
		int shownGlyphCount = Integer.parseInt(glyphDestroyedText.getText().toString());
		CountDownTextTimer glyphTimer = new CountDownTextTimer(glyphDestroyedText, shownGlyphCount, gameState.totalGlyphsDestroyed(), 500, 50);
		glyphTimer.setPadding(glyphDestroyedFillerText, "0", 4);
		glyphTimer.start();
		int shownScore = Integer.parseInt(scoreText.getText().toString());
		CountDownTextTimer scoreTimer = new CountDownTextTimer(scoreText, shownScore, gameState.score, 500, 25);
		scoreTimer.setPadding(scoreTextFiller, "0", 6);
		scoreTimer.start();
		// Both steps are checked in one call, so a single large destruction can go from EASY
		// straight to HARD. difficulty is static and outlives this instance.
		if (difficulty == Difficulty.EASY && gameState.totalGlyphsDestroyed() > GameConfig.mediumDifficultyGlyphs){
			difficulty = Difficulty.MEDIUM;
			diffMsgText.setText(R.string.newdiff_dtxt);
			Animation bumpAnimation = AnimationUtils.loadAnimation(this, R.anim.bonus_bump);
			diffMsgText.setTextColor(TileType.PURPLE.getColor());
			diffMsgText.setVisibility(View.INVISIBLE);
			diffMsgText.startAnimation(bumpAnimation);
			showHelpIfNeeded(18);
		}
		if (difficulty == Difficulty.MEDIUM && gameState.totalGlyphsDestroyed() > GameConfig.hardDifficultyGlyphs){
			difficulty = Difficulty.HARD;
			diffMsgText.setText(R.string.newdiff_dtxt);
			Animation bumpAnimation = AnimationUtils.loadAnimation(this, R.anim.bonus_bump);
			diffMsgText.setTextColor(TileType.TEAL.getColor());
			diffMsgText.setVisibility(View.INVISIBLE);
			diffMsgText.startAnimation(bumpAnimation);
		}
		// The thresholds are tested from highest to lowest, so they must rise from comboThreshold0
		// to comboThreshold3 for every message to be reachable.
		if (destroyedCount > GameConfig.comboThreshold0){
			if (destroyedCount > GameConfig.comboThreshold3) bonusMsgText.setText(R.string.combomsg3_dtxt);
			else if (destroyedCount > GameConfig.comboThreshold2) bonusMsgText.setText(R.string.combomsg2_dtxt);
			else if (destroyedCount > GameConfig.comboThreshold1) bonusMsgText.setText(R.string.combomsg1_dtxt);
			else bonusMsgText.setText(R.string.combomsg0_dtxt);
			Animation bumpAnimation = AnimationUtils.loadAnimation(this, R.anim.bonus_bump);
			bonusMsgText.setTextColor(tileType.getColor());
			bonusMsgText.setVisibility(View.INVISIBLE);
			bonusMsgText.startAnimation(bumpAnimation);
		}
		// Only one destruction sound plays, the one for the highest threshold passed.
		if (coloredCount + jokers > GameConfig.comboThreshold3){
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_dest_04);
			return;
		}
		if (coloredCount + jokers > GameConfig.comboThreshold2){
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_dest_03);
			return;
		}
		if (coloredCount + jokers > GameConfig.comboThreshold1){
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_dest_02);
			return;
		}
		if (coloredCount + jokers > GameConfig.comboThreshold0){
			SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_dest_01);
			return;
		}
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_dest_00);
	}

	/** An emptied board is a perfect move; the board refills once its message is done. */
	final void handleBoardEmpty (){
		this.onPerfect();
	}

	/** Counts a perfect move and animates its message. */
	final void onPerfect (){
		gameState.perfectCount++;
		SoundEngine.getInstance().playFx(getApplicationContext(), R.raw.runik_perfect);
		this.checkAchievements(false);
		perfectMsgText.setText(R.string.perfect_dtxt);
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.startmessage_apparition);
		animation.setAnimationListener(new ComboAnimationListener(this));
		perfectMsgText.setVisibility(View.INVISIBLE);
		perfectMsgText.startAnimation(animation);
	}

	final void triggerGameOver (){
		// The compareAndSet makes game over run once, whether the timer thread or the UI calls it.
		// The clock is paused before the dialog work is posted.
		if (gameEnded.compareAndSet(false,true)){
			this.pauseGame();
			runOnUiThread(new GameOverRunnable(this));
		} 
	}

	/** Checks the achievements including the end of game ones. */
	final void checkFinalAchievements (){
		this.checkAchievements(true);
	}

	private void checkAchievements(boolean gameOver){
		this.showAchievementToast(AchievementType.ONE_SHOT_SCORE_1, gameState.bestComboScore);
		this.showAchievementToast(AchievementType.ONE_SHOT_SCORE_2, gameState.bestComboScore);
		this.showAchievementToast(AchievementType.ONE_SHOT_SCORE_3, gameState.bestComboScore);
		this.showAchievementToast(AchievementType.MULTIPLE_GLYPHS_1, gameState.bestGlyphsCombo);
		this.showAchievementToast(AchievementType.MULTIPLE_GLYPHS_2, gameState.bestGlyphsCombo);
		this.showAchievementToast(AchievementType.MULTIPLE_JOKER, gameState.bestJokerCombo);
		this.showAchievementToast(AchievementType.SCORE_1, gameState.score);
		this.showAchievementToast(AchievementType.SCORE_2, gameState.score);
		this.showAchievementToast(AchievementType.SCORE_3, gameState.score);
		this.showAchievementToast(AchievementType.GAME_GLYPHS_1, gameState.totalGlyphsDestroyed());
		this.showAchievementToast(AchievementType.GAME_GLYPHS_2, gameState.totalGlyphsDestroyed());
		this.showAchievementToast(AchievementType.GAME_GLYPHS_3, gameState.totalGlyphsDestroyed());
		this.showAchievementToast(AchievementType.GAME_SUPER_GLYPH, gameState.totalBonusUsed());
		this.showAchievementToast(AchievementType.SAME_SUPER_GLYPH, gameState.maxSameBonusUsed());
		this.showAchievementToast(AchievementType.SUPER_GLYPH_LOADED, gameState.maxBonusLoaded);
		this.showAchievementToast(AchievementType.PERFECT, gameState.perfectCount);
		this.showAchievementToast(AchievementType.MAXI_PERFECT, gameState.perfectCount);
		this.showAchievementToast(AchievementType.OVERALL_GLYPHS_1, gameState.totalGlyphsDestroyed());
		this.showAchievementToast(AchievementType.OVERALL_GLYPHS_2, gameState.totalGlyphsDestroyed());
		this.showAchievementToast(AchievementType.OVERALL_GLYPHS_FREED, gameState.glyphsFreed);
		// LOSER is checked only at game over.
		if (gameOver) this.showAchievementToast(AchievementType.LOSER, gameState.score);
	}

	/** Runtime parameter to hold difficulty. */
	public static Difficulty getDifficulty (){
		return difficulty;
	}

	private void pauseGame (){
		// Books the time since the last tick while gameActive is still true, so the flag must flip
		// only after this call.
		this.updateClock();
		if (gameActive.compareAndSet(true,false)) Log.i("GameActivity","pauseGame() OK");
	}
	
	final void resumeGame (){
		// An ended game can never be made active again.
		if (gameEnded.get()) return;
		if (gameActive.compareAndSet(false,true)) Log.i("GameActivity","resumeGame() OK");
	}

	/** Runtime parameter to decide if restart should trigger data reload. */
	public static void setRestoreEnabled (final boolean restoreEnabled){
		GameActivity.restoreEnabled = restoreEnabled;
	}

	/** Runtime parameter to decide if default game mode is timed. */
	public static void setTimedModeDefault (final boolean timedModeDefault){
		GameActivity.timedModeDefault = timedModeDefault;
	}

}
