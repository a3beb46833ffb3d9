/*
 * Builds one shared set of achievements from stored user data and tests new values against them.
 * loadAchievements creates each Achievement, seeds it through applyScore with the stored value,
 * and records that value as its base. Gameplay values then go through applyScore, which marks an
 * achievement achieved on the first value that reaches its threshold and tracks the best value.
 * commitBestValues folds those best values back into the bases.
 */
package org.ixranix.games.runik.userdata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AchievementManager {
	private static volatile AchievementManager instance;

	public static AchievementManager getInstance(final Context context) {
		if (instance == null) {
			synchronized (AchievementManager.class) {
				if (instance == null) {
					final AchievementManager am = new AchievementManager();
					// The manager is loaded before instance is assigned, so no thread sees it with
					// an empty map.
					am.loadAchievements(context.getApplicationContext());
					instance = am;
				}
			}
		}
		return instance;
	}

	public static synchronized void initialize(final Context context) {
		// This call rebuilds the map from LocalUserData and drops any achieved flags and best
		// values held only in memory. On the first call, getInstance has already loaded once, so
		// the data is read twice.
		getInstance(context).loadAchievements(context);
	}

	private Map achievements;

	private AchievementManager() {
	}

	private void loadAchievements(final Context context) {
		final LocalUserData userData = LocalUserData.get(context);
		this.achievements = new HashMap();
		// Score achievements test the larger of the two stored highscores: with 120000 in one mode
		// and 90000 in the other, 120000 passes SCORE_1 (100000) but not SCORE_2 (500000).
		addAchievement(AchievementType.SCORE_1, 100000, false, false, true, Math.max(userData.getHighscore(), userData.getHighscoreTimed()));
		addAchievement(AchievementType.SCORE_2, 500000, false, false, true, Math.max(userData.getHighscore(), userData.getHighscoreTimed()));
		addAchievement(AchievementType.SCORE_3, 1000000, false, false, true, Math.max(userData.getHighscore(), userData.getHighscoreTimed()));
		addAchievement(AchievementType.MAXI_PERFECT, 10, false, false, true, userData.getPerfectCount());
		addAchievement(AchievementType.ONE_SHOT_SCORE_1, 10000, false, false, true, userData.getBestComboScore());
		addAchievement(AchievementType.ONE_SHOT_SCORE_2, 30000, false, false, true, userData.getBestComboScore());
		addAchievement(AchievementType.ONE_SHOT_SCORE_3, 50000, false, false, true, userData.getBestComboScore());
		addAchievement(AchievementType.MULTIPLE_JOKER, 4, false, false, true, userData.getBestComboJoker());
		addAchievement(AchievementType.MULTIPLE_GLYPHS_1, 12, false, false, true, userData.getBestComboGlyphs());
		addAchievement(AchievementType.MULTIPLE_GLYPHS_2, 20, false, false, true, userData.getBestComboGlyphs());
		// These three are cumulative, so later applyScore calls add to the base total instead of
		// replacing it.
		addAchievement(AchievementType.OVERALL_GLYPHS_1, 5000, true, false, true, userData.getTotalGlyphsDestroyed());
		addAchievement(AchievementType.OVERALL_GLYPHS_2, 20000, true, false, true, userData.getTotalGlyphsDestroyed());
		addAchievement(AchievementType.OVERALL_GLYPHS_FREED, 2500, true, false, true, userData.getTotalGlyphsFreed());
		addAchievement(AchievementType.GAME_GLYPHS_1, 600, false, false, true, userData.getMaxGlyphDestroyed());
		addAchievement(AchievementType.GAME_GLYPHS_2, 1200, false, false, true, userData.getMaxGlyphDestroyed());
		addAchievement(AchievementType.GAME_GLYPHS_3, 2000, false, false, true, userData.getMaxGlyphDestroyed());
		addAchievement(AchievementType.SAME_SUPER_GLYPH, 3, false, false, true, userData.getSameBonusUsed());
		addAchievement(AchievementType.GAME_SUPER_GLYPH, 10, false, false, true, userData.getMaxBonusUsed());
		addAchievement(AchievementType.SUPER_GLYPH_LOADED, 5, false, false, true, userData.getMaxBonusLoaded());
		addAchievement(AchievementType.PERFECT, 1, false, false, true, userData.getPerfectCount());
		// TOP1000 and LOSER count down: each is reached when its value falls to the threshold or
		// below.
		addAchievement(AchievementType.TOP1000, 1000, false, true, false, userData.getTopHighscorePosition());
		// CLOCK is the only achievement given a Granularity; HOURS turns its 86400 into 24 through
		// fromSeconds.
		addAchievement(AchievementType.CLOCK, 86400, false, true, true, userData.getTotalPlayedTime(), Granularity.HOURS);
		addAchievement(AchievementType.LOSER, 25000, false, true, false, userData.getMinScore());
		addAchievement(AchievementType.MISATOR, 1, false, true, true, userData.getMisaTorClicked());
		addAchievement(AchievementType.RUNIK_BIRTHDAY, 1, false, true, true, userData.getPlayedDuringBirthday());

	}

	/**
	 * Copies each best value into the base that cumulative tests add to. For example, base 4000
	 * with applyScore(800) gives a best of 4800, and after this call the next applyScore adds to
	 * 4800.
	 */
	public final void commitBestValues() {
		Iterator it = getAchievements().iterator();
		while (it.hasNext()) {
			Achievement ac = (Achievement) it.next();
			ac.baseValue = ac.bestValue;
		}
	}

	private void addAchievement(final AchievementType achievementType, final int threshold, final boolean cumulative,
			final boolean hidden, final boolean ascending, final int value) {
		addAchievement(achievementType, threshold, cumulative, hidden, ascending, value, null);
	}

	private void addAchievement(final AchievementType achievementType, final int threshold, final boolean cumulative,
			final boolean hidden, final boolean ascending, final int value, final Granularity granularity) {
		// The key is the lowercased type string, the stem that Achievement uses to find its _name,
		// _description and icon resources.
		final Achievement achievement = new Achievement(achievementType.toString().toLowerCase(Locale.ENGLISH),
				threshold, cumulative, hidden, ascending, granularity);
		// The achievement must be in the map before applyScore runs, since applyScore throws for
		// unknown types. baseValue is set only afterwards, so a cumulative seed is tested as 0 +
		// value rather than as value added twice.
		achievements.put(achievementType, achievement);
		applyScore(achievementType, value);
		achievement.baseValue = value;
	}

	public final Achievement getAchievement(final AchievementType achievementType) {
		return (Achievement) achievements.get(achievementType);
	}

	public final List<Achievement> getAchievements() {
		// Returns a new list on each call, so callers may change it freely; its order follows the
		// HashMap and is not fixed.
		return new ArrayList(achievements.values());
	}

	public final int countAchieved() {
		int count = 0;
		Iterator it = getAchievements().iterator();
		while (it.hasNext()) {
			Achievement a = (Achievement) it.next();
			if (a.achieved)
				count++;
		}
		return count;
	}

	/**
	 * Returns true only on the call that first reaches the threshold; later calls past it return
	 * false. A type that was never registered raises a RuntimeException.
	 */
	public final boolean applyScore(final AchievementType achievementType, final int score) {
		final Achievement achievement = getAchievement(achievementType);
		if (achievement == null) {
			throw new RuntimeException("setNewAchievementValue(achievementType="
					+ (achievementType == null ? "null" : achievementType.toString())
					+ ", score=" + score
					+ ") KO: achievement is null. achievementMap="
					+ (achievements == null ? "null" : achievements.toString()));
		}

		// Calcule le score total en fonction du type, additif ou non
		final int testScore;
		if (achievement.cumulative) {
			testScore = achievement.baseValue + score;
		} else {
			testScore = score;
		}
		// Valide l'achievement si testScore l'atteint
		final boolean newAchievement;
		if ((achievement.ascending && testScore >= achievement.threshold)
				|| (!achievement.ascending && testScore <= achievement.threshold && testScore != -1)) {
			if (!achievement.achieved) {
				achievement.achieved = true;
				Log.d("AchievementManager", "setNewScore(" + score + ") achievement '" + achievement.key
						+ "' achieved with new score '" + testScore + "' (thresholdValue='" + achievement.threshold
						+ "') !");
				newAchievement = true;
			} else {
				newAchievement = false;
			}
		} else {
			newAchievement = false;
		}
		// Enregistre le meilleur score, base ou cumulatif
		if (achievement.bestValue == -1 || (achievement.ascending && testScore > achievement.bestValue)
				|| (!achievement.ascending && testScore < achievement.bestValue && testScore != -1)) {
			// A best of -1 always gives way to the new value; otherwise, counting-up achievements
			// keep the largest value and counting-down ones keep the smallest value other than -1.
			achievement.bestValue = testScore;
		}
		return newAchievement;
	}
}
