/*
 * Pairs each custom view's attribute array with named positions into it, so a view reads one
 * attribute as array[index]; for example, GaugeView_maxValue = 1 picks 0x7f010004 out of
 * GaugeView.
 */
package org.ixranix.games.runik;

public final class StyleableIds {
    public static final int[] AchievementView = {
        0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
    };
    /**
     * These index fields must match their attribute's position in the array above; swapping two of
     * the four would make a view read, for example, a locked drawable where it expects an unlocked
     * one.
     */
    public static final int AchievementView_locked_idle_drawable = 0;
    public static final int AchievementView_locked_selected_drawable = 1;
    public static final int AchievementView_unlocked_idle_drawable = 2;
    public static final int AchievementView_unlocked_selected_drawable = 3;
    public static final int[] Button = {
        0x7f010000
    };
    /**
     * Button, CheckBox and TextView all hold 0x7f010000 at position 0, so typefaceAsset is index 0
     * in each.
     */
    public static final int Button_typefaceAsset = 0;
    public static final int[] CheckBox = {
        0x7f010000
    };
    public static final int CheckBox_typefaceAsset = 0;
    public static final int[] FramesListItem = {
        0x01010199, 0x7f010005
    };
    public static final int FramesListItem_android_drawable = 0;
    public static final int FramesListItem_drawableAsset = 1;
    public static final int[] GaugeView = {
        0x7f010003, 0x7f010004
    };
    public static final int GaugeView_framesGroup = 0;
    public static final int GaugeView_maxValue = 1;
    public static final int[] GlyphGridView = {
        0x7f01000a, 0x7f01000b
    };
    /**
     * width is index 0 and height is index 1, following the order of the two values in
     * GlyphGridView.
     */
    public static final int GlyphGridView_width = 0;
    public static final int GlyphGridView_height = 1;
    public static final int[] TextView = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int TextView_typefaceAsset = 0;
    public static final int TextView_strokeWidth = 1;
    public static final int TextView_strokeColor = 2;
    public static final int[] com_admob_android_ads_AdView = {
        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
    };
    public static final int com_admob_android_ads_AdView_backgroundColor = 0;
    public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
    public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    public static final int com_admob_android_ads_AdView_keywords = 3;
    public static final int com_admob_android_ads_AdView_refreshInterval = 4;
}
