/*
 * Holds the game's tuning values and debug switches as mutable public statics, so any assignment
 * at run time changes the value for every later reader. adFreeProductId also serves as the key
 * under which the purchase is stored in the iab_preferences file, as AdFreeTest reads it.
 */
package org.ixranix.games.runik;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Static settings of the game. The debug switches are all off for a normal run.
 */
public final class GameConfig {
	/** Extra debug logs. */
	public static boolean verboseLogging = false;
	/** Test mode: accelerated clock, device logs, ad-free read whatever the release check says. */
	public static boolean testMode = false;
	/** Debug board: jokers, blue tiles and frozen tiles at fixed places, gauges full. */
	public static boolean debugBoard = false;
	/** Method tracing of the game screen. */
	public static boolean methodTracing = false;
	/** Doubled glyphs and five times the points. */
	public static boolean scoreBoost = false;

	/** Glyphs destroyed in a game above which the difficulty becomes medium, then hard. */
	public static int mediumDifficultyGlyphs = 250;
	/**
	 * With these defaults a game turns medium after 250 destroyed glyphs and hard after 750.
	 */
	public static int hardDifficultyGlyphs = 750;

	/** Group sizes above which the combo messages and sounds rise. */
	public static int comboThreshold0 = 4;
	/**
	 * The thresholds rise from 4 to 14; a group of 8, for example, is above thresholds 0 and 1 but
	 * not 2.
	 */
	public static int comboThreshold1 = 7;
	public static int comboThreshold2 = 10;
	public static int comboThreshold3 = 14;

	/** Remaining seconds of a timed game below which the clock takes the colour of the same index. */
	public static int[] timerThresholds = { 30, 10 };
	/**
	 * timerColors is read at the same index as timerThresholds, so both arrays keep the same
	 * length; with these values the clock turns orange below 30 seconds and red below 10.
	 */
	public static int[] timerColors = { Color.rgb(255, 165, 0), Color.RED };

	/** Store product of the ad-free purchase. */
	public static String adFreeProductId = "ad_free";

	/** Encoded ids of the devices that get the developer backup buttons. */
	public static List encodedIdList = new ArrayList();

	/** Birthday of RuniK. */
	public static Calendar birthdayDate = new GregorianCalendar(2012, Calendar.JUNE, 21);
}
