/*
 * Declares one int constant per string, so a string can be reached through the field itself or, as
 * Achievement does, by building the field's name at runtime and looking it up on this class. Among
 * the labels, messages and titles sit 25 pairs of fields ending in _name and _description, one
 * pair for each achievement type that AchievementManager registers. The fields are compile-time
 * constants, so Java copies their values into any code that names them directly. Such code must be
 * recompiled after a value changes, while a lookup by name reads the value held by this class.
 */
package org.ixranix.games.runik;

/**
 * String resource IDs. Achievement passes this class to EngineUtils.getResourceId, together with
 * its lowercased AchievementType plus "_name" or "_description". Every achievement therefore needs
 * both fields spelled exactly that way, and renaming one here detaches it from its achievement.
 * Declaration order carries no meaning.
 */
public final class ResourceIds {
	/**
	 * app_name has the lowest value. From it up to mode_choice at 0x7f0600c5, the 198 fields cover
	 * every value exactly once, so a new field that reused a value would make two names resolve to
	 * the same string.
	 */
	public static final int app_name = 0x7f060000;
	public static final int abandon_popupTitle = 0x7f060068;
	public static final int achievement_not_found_dtxt = 0x7f06007d;
	/**
	 * achievement_secret_description ends in _description but has no matching _name field, so it
	 * belongs to no achievement pair; only a key whose _name and _description both exist here
	 * resolves fully.
	 */
	public static final int achievement_secret_description = 0x7f06007e;
	public static final int achievement_totalCount = 0x7f06007f;
	public static final int achievements_btn = 0x7f06000f;
	public static final int all_btn = 0x7f06001d;
	public static final int backMain_btn = 0x7f06001e;
	public static final int bestCombo_dtext = 0x7f0600b1;
	public static final int bestScore_dtext = 0x7f0600b2;
	public static final int bestScore_timed = 0x7f0600ba;
	public static final int combomsg0_dtxt = 0x7f0600a5;
	public static final int combomsg1_dtxt = 0x7f0600a6;
	public static final int combomsg2_dtxt = 0x7f0600a7;
	public static final int combomsg3_dtxt = 0x7f0600a8;
	/**
	 * clock_name and clock_description serve CLOCK, the only achievement given a Granularity; its
	 * threshold of 86400 becomes 86400 / 3600 = 24 under HOURS.
	 */
	public static final int clock_description = 0x7f060023;
	public static final int clock_name = 0x7f06003c;
	public static final int credits_btn = 0x7f060010;
	public static final int globalScores_btn = 0x7f060011;
	public static final int crash_toast_text = 0x7f060080;
	public static final int discardGameConfirmMsg = 0x7f060069;
	public static final int email_optional = 0x7f060081;
	public static final int error_message_email_already_taken = 0x7f060082;
	public static final int error_message_invalid_email_format = 0x7f060083;
	public static final int error_message_invalid_name_format = 0x7f060084;
	public static final int error_message_name_already_taken = 0x7f060085;
	public static final int error_message_network = 0x7f060086;
	public static final int error_message_not_on_highscore_list = 0x7f060087;
	public static final int error_message_request_cancelled = 0x7f060088;
	public static final int error_message_score_submission = 0x7f060089;
	public static final int error_popupTitle = 0x7f06006a;
	public static final int exit_popupTitle = 0x7f06006b;
	public static final int game_corrupt_content = 0x7f0600b7;
	public static final int game_corrupt_title = 0x7f0600b6;
	/**
	 * The game_glyphs_1 to _3 pairs serve GAME_GLYPHS_1 to _3, which are tested against the most
	 * glyphs destroyed in one game, with thresholds 600, 1200 and 2000. The digit is part of the
	 * looked-up key, so renumbering a type means renaming both of its fields.
	 */
	public static final int game_glyphs_1_description = 0x7f060024;
	public static final int game_glyphs_1_name = 0x7f06003d;
	public static final int game_glyphs_2_description = 0x7f060025;
	public static final int game_glyphs_2_name = 0x7f06003e;
	public static final int game_glyphs_3_description = 0x7f060026;
	public static final int game_glyphs_3_name = 0x7f06003f;
	/**
	 * game_super_glyph shares a stem with same_super_glyph and super_glyph_loaded below, but each
	 * key is matched as a whole string, so none of the three can stand in for another.
	 */
	public static final int game_super_glyph_description = 0x7f060027;
	public static final int game_super_glyph_name = 0x7f060040;
	public static final int gdk_discover = 0x7f060009;
	public static final int gdk_error = 0x7f060004;
	public static final int gdk_free = 0x7f06000c;
	public static final int gdk_gifts = 0x7f06000b;
	public static final int gdk_in_app_purchase = 0x7f060003;
	public static final int gdk_loading = 0x7f060007;
	public static final int gdk_mission_complete = 0x7f060002;
	public static final int gdk_missions = 0x7f06000a;
	public static final int gdk_no_network = 0x7f060006;
	public static final int gdk_ok = 0x7f060005;
	public static final int gdk_try = 0x7f060008;
	public static final int gdk_welcome = 0x7f060001;
	public static final int highscores_buddies_help_msg = 0x7f06008a;
	public static final int highscores_buddies_helpBuddies_msg = 0x7f06008b;
	public static final int highscores_buddies_popup_add_msg = 0x7f06008c;
	public static final int highscores_buddies_popup_added_msg = 0x7f06008d;
	public static final int highscores_buddies_popup_already_added_msg = 0x7f06008e;
	public static final int highscores_buddies_popup_already_removed_msg = 0x7f06008f;
	public static final int highscores_buddies_popup_remove_msg = 0x7f060090;
	public static final int highscores_buddies_popup_removed_msg = 0x7f060091;
	public static final int highscores_buddies_popup_title = 0x7f060092;
	public static final int leaderboard_24h = 0x7f060093;
	public static final int leaderboard_buddies = 0x7f060094;
	public static final int leaderboard_country = 0x7f060095;
	public static final int leaderboard_global = 0x7f060096;
	public static final int leaderboard_popupTitle = 0x7f060097;
	/**
	 * The multiple_ pairs serve combo achievements: 12 and 20 glyphs in one combo, and 4 jokers
	 * for multiple_joker.
	 */
	public static final int multiple_glyphs_1_description = 0x7f06002a;
	public static final int multiple_glyphs_1_name = 0x7f060043;
	public static final int multiple_glyphs_2_description = 0x7f06002b;
	public static final int multiple_glyphs_2_name = 0x7f060044;
	public static final int multiple_joker_description = 0x7f06002c;
	public static final int multiple_joker_name = 0x7f060045;
	/**
	 * loser serves LOSER, which counts down: the minimum score must reach 25000 or below, and a
	 * stored -1 never qualifies.
	 */
	public static final int loser_description = 0x7f060028;
	public static final int loser_name = 0x7f060041;
	/**
	 * maxi_perfect and perfect read the same perfect count with thresholds 10 and 1, so a count of
	 * 1 reaches PERFECT and a count of 10 reaches MAXI_PERFECT.
	 */
	public static final int maxi_perfect_description = 0x7f060029;
	public static final int maxi_perfect_name = 0x7f060042;
	public static final int newAchiev_label = 0x7f0600aa;
	public static final int newHighscore_dtxt = 0x7f0600ac;
	public static final int newdiff_dtxt = 0x7f0600ab;
	/**
	 * one_shot_score_1 to _3 serve best combo scores of 10000, 30000 and 50000.
	 */
	public static final int one_shot_score_1_description = 0x7f06002d;
	public static final int one_shot_score_1_name = 0x7f060046;
	public static final int one_shot_score_2_description = 0x7f06002e;
	public static final int one_shot_score_2_name = 0x7f060047;
	public static final int one_shot_score_3_description = 0x7f06002f;
	public static final int one_shot_score_3_name = 0x7f060048;
	/**
	 * The overall_ pairs serve the three cumulative achievements, whose threshold is compared with
	 * a running total: 5000 and 20000 glyphs destroyed, and 2500 glyphs freed.
	 */
	public static final int overall_glyphs_1_description = 0x7f060030;
	public static final int overall_glyphs_1_name = 0x7f060049;
	public static final int overall_glyphs_2_description = 0x7f060031;
	public static final int overall_glyphs_2_name = 0x7f06004a;
	public static final int overall_glyphs_freed_description = 0x7f060032;
	public static final int overall_glyphs_freed_name = 0x7f06004b;
	public static final int perfect_description = 0x7f060033;
	/**
	 * perfect_dtxt sits between the two perfect fields, but because of its _dtxt suffix,
	 * Achievement's lookup never builds its name.
	 */
	public static final int perfect_dtxt = 0x7f0600ad;
	public static final int perfect_name = 0x7f06004c;
	public static final int playAgain_btn = 0x7f06001f;
	public static final int play_btn = 0x7f060016;
	public static final int profile_btn = 0x7f060017;
	public static final int progress_message_default = 0x7f060098;
	public static final int progress_message_score_submission = 0x7f060099;
	public static final int quitGameConfirmMsg = 0x7f06006d;
	public static final int quitRunikConfirmMsg = 0x7f06006e;
	public static final int reset_btn = 0x7f060018;
	public static final int reset_popupTitle = 0x7f06006f;
	public static final int resetProfileConfirmMsg = 0x7f060070;
	public static final int resume_btn = 0x7f060019;
	public static final int retry_btn = 0x7f060020;
	/**
	 * runik_birthday, like misator, is hidden and has threshold 1, so any stored value of 1 or
	 * more reaches it.
	 */
	public static final int runik_birthday_description = 0x7f060034;
	public static final int runik_birthday_name = 0x7f06004d;
	public static final int same_super_glyph_description = 0x7f060035;
	public static final int same_super_glyph_name = 0x7f06004e;
	/**
	 * score_1 to _3 serve 100000, 500000 and 1000000, compared with the larger of the normal and
	 * timed highscores.
	 */
	public static final int score_1_description = 0x7f060036;
	public static final int score_1_name = 0x7f06004f;
	public static final int score_2_description = 0x7f060037;
	public static final int score_2_name = 0x7f060050;
	public static final int score_3_description = 0x7f060038;
	public static final int score_3_name = 0x7f060051;
	public static final int scoreloopProfile_btn = 0x7f06001a;
	public static final int scoreloop_profile_update_msg = 0x7f06009a;
	public static final int scoreloopProfile_updateSuccess_msg = 0x7f06009b;
	public static final int scoreloopProfile_updateSuccess2_msg = 0x7f06009c;
	public static final int scoreFinal_label = 0x7f0600ae;
	public static final int settings_btn = 0x7f06001b;
	public static final int promo_text = 0x7f060067;
	public static final int purchase_cancelled = 0x7f06009f;
	public static final int purchase_error_marketVersion = 0x7f0600a1;
	public static final int purchase_error = 0x7f0600a0;
	public static final int purchase_restored = 0x7f0600a2;
	public static final int purchase_thx_content = 0x7f0600a3;
	public static final int purchase_thx_title = 0x7f0600a4;
	public static final int mode_choice = 0x7f0600c5;
	public static final int mode_relax = 0x7f0600b8;
	public static final int mode_timed = 0x7f0600b9;
	/**
	 * The misator pair serves MISATOR; the key has no underscore because the enum constant has
	 * none.
	 */
	public static final int misator_description = 0x7f060039;
	public static final int misator_name = 0x7f060052;
	public static final int share_btn = 0x7f060073;
	public static final int share_chooser_message = 0x7f060074;
	public static final int share_message = 0x7f060075;
	public static final int share_subject = 0x7f060076;
	public static final int rate_content = 0x7f060072;
	public static final int runesDest_dtext = 0x7f0600b3;
	public static final int superRune_msg = 0x7f0600b0;
	public static final int start_dtxt = 0x7f0600af;
	public static final int submitScore_btn = 0x7f060021;
	/**
	 * super_glyph_loaded serves SUPER_GLYPH_LOADED, reached when the stored maximum of loaded
	 * bonuses is 5 or more.
	 */
	public static final int super_glyph_loaded_description = 0x7f06003a;
	public static final int super_glyph_loaded_name = 0x7f060053;
	public static final int sfx_ckbx = 0x7f0600b5;
	public static final int music_ckbx = 0x7f0600b4;
	public static final int language_label = 0x7f0600bb;
	public static final int loc_en_label = 0x7f0600bc;
	public static final int loc_fr_label = 0x7f0600bd;
	public static final int loc_it_label = 0x7f0600be;
	public static final int loc_de_label = 0x7f0600bf;
	public static final int loc_es_label = 0x7f0600c0;
	public static final int loc_sk_label = 0x7f0600c1;
	public static final int loc_zh_label = 0x7f0600c2;
	/**
	 * top1000 serves TOP1000, which counts down: a leaderboard position of 1000 or smaller reaches
	 * it, and -1 never qualifies.
	 */
	public static final int top1000_description = 0x7f06003b;
	public static final int top1000_name = 0x7f060054;
	public static final int specialthanks_btn = 0x7f06001c;
	public static final int specialthanks_msg = 0x7f06007c;
	public static final int credits_title = 0x7f060078;
	public static final int credits_txt = 0x7f060079;
	public static final int developedBy_txt = 0x7f06007a;
	public static final int generalThanks_txt = 0x7f06007b;
	public static final int no = 0x7f06006c;
	public static final int yes = 0x7f060071;
	public static final int popup_adsfree_buy = 0x7f06009d;
	public static final int popup_adsfree_content = 0x7f06009e;
	public static final int mail_label = 0x7f060014;
	public static final int name_label = 0x7f060015;
	public static final int leaderboard_btn = 0x7f060013;
	public static final int version_txt = 0x7f06000e;
	public static final int app_version = 0x7f06000d;
	public static final int updateProfile_btn = 0x7f060022;
	public static final int help_btn = 0x7f060012;
	/**
	 * Each help_ text has a _title partner whose value is 9 higher, except help_chrono, whose
	 * title is 1 lower, so pair them by name, not by arithmetic on values.
	 */
	public static final int help_intro = 0x7f060056;
	public static final int help_selection = 0x7f06005a;
	public static final int help_start = 0x7f06005b;
	public static final int help_superrune1 = 0x7f06005c;
	public static final int help_superrune2 = 0x7f06005d;
	public static final int help_joker = 0x7f060057;
	public static final int help_runefreed = 0x7f060059;
	public static final int help_perfect = 0x7f060058;
	public static final int help_difficultylevel = 0x7f060055;
	public static final int help_chrono = 0x7f0600c4;
	public static final int help_intro_title = 0x7f06005f;
	public static final int help_selection_title = 0x7f060063;
	public static final int help_start_title = 0x7f060064;
	public static final int help_superrune1_title = 0x7f060065;
	public static final int help_superrune2_title = 0x7f060066;
	public static final int help_joker_title = 0x7f060060;
	public static final int help_runefreed_title = 0x7f060062;
	public static final int help_perfect_title = 0x7f060061;
	public static final int help_difficultylevel_title = 0x7f06005e;
	public static final int help_chrono_title = 0x7f0600c3;
	public static final int btn_moregames = 0x7f060077;
	/**
	 * lose_dtxt shares a stem with loser, but it lacks the _name and _description suffixes, so the
	 * achievement lookup never reaches it.
	 */
	public static final int lose_dtxt = 0x7f0600a9;
}
