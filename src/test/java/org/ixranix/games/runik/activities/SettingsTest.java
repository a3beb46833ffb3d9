/*
 * Checks the settings screen. Toggling the music and effect switches and moving their volume bars
 * changes SoundEngine at once, and leaving with back saves the choices to the user preferences.
 * Choices saved earlier are applied to the engine and the controls on launch. The help dialog
 * pages forward and back with its right and left buttons and closes with the bottom one. The
 * settings helper runs freshInstall and launch first, so every test starts from a main menu on the
 * current preferences.
 */
package org.ixranix.games.runik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.SeekBar;

import java.lang.reflect.Field;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.LocalUserData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static MediaPlayer music() throws Exception {
        // The engine's music player is a private field, so reflection reads it to ask whether
        // music plays.
        Field field = SoundEngine.class.getDeclaredField("musicPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(SoundEngine.getInstance());
    }

    private static SettingsActivity settings() throws Exception {
        Play.freshInstall();
        MainMenuActivity menu = Play.launch();
        Play.press(menu, R.string.settings_btn);
        return Play.next(menu);
    }

    @Test
    public void switchesAndVolumesActAtOnceAndAreKeptWhenLeavingWithBack() throws Exception {
        // The music player answers as a device's does, a wrong call included.
        ShadowMediaPlayer.setMediaInfoProvider(track -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        SettingsActivity settings = settings();
        SoundEngine engine = SoundEngine.getInstance();
        assertTrue(music().isPlaying());

        ((CheckBox) settings.findViewById(R.id.cb_music)).setChecked(false);
        // Unchecking stops the player at once, and checking again restarts it, with no other call
        // in between.
        assertFalse(music().isPlaying());
        ((CheckBox) settings.findViewById(R.id.cb_music)).setChecked(true);
        assertTrue(music().isPlaying());
        ((CheckBox) settings.findViewById(R.id.cb_music)).setChecked(false);
        ((SeekBar) settings.findViewById(R.id.sb_music)).setProgress(40);
        ((CheckBox) settings.findViewById(R.id.cb_fx)).setChecked(false);
        ((SeekBar) settings.findViewById(R.id.sb_fx)).setProgress(25);
        // Bar progress is read as a percentage: 40 becomes a music volume of 0.4, and 25 an
        // effects volume of 0.25.
        assertFalse(engine.isMusicEnabled());
        assertEquals(0.4f, engine.getMusicVolume(), 0.001f);
        assertFalse(engine.isFxEnabled());
        assertEquals(0.25f, engine.getFxVolume(), 0.001f);

        // Back finishes the screen and saves; the reload reads the preferences again, so the
        // asserts see stored values rather than the engine's.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        LocalUserData.reload(Play.app());
        LocalUserData saved = LocalUserData.get(Play.app());
        assertFalse(saved.isMusicEnabled());
        assertEquals(0.4f, saved.getMusicVolume(), 0.001f);
        assertFalse(saved.isFxEnabled());
        assertEquals(0.25f, saved.getFxVolume(), 0.001f);

        // The finishing settings screen still answers clicks, so its credits button starts the
        // credits screen.
        Play.press(settings, R.string.credits_btn);
        assertEquals(CreditsActivity.class.getName(), Play.started(settings));
    }

    @Test
    public void choicesSavedInAnEarlierRunHoldAfterALaunch() throws Exception {
        // Writes the preferences an earlier run would have left, under the file name and keys the
        // app reads, before any launch.
        Play.app().getSharedPreferences("RuniK-user", Context.MODE_PRIVATE).edit()
                .putBoolean("musicEnabled", false).putFloat("musicVolume", 0.5f)
                .putBoolean("fxEnabled", true).putFloat("fxVolume", 0.25f).commit();
        SoundEngine engine = SoundEngine.getInstance();
        // A new process: the engine holds its defaults again.
        engine.setMusicEnabled(true);
        engine.setMusicVolume(1f);
        engine.setFxEnabled(true);
        engine.setFxVolume(1f);

        // Launching applies the saved values to the engine, and the settings screen shows a music
        // volume of 0.5 as progress 50.
        SettingsActivity settings = settings();
        assertFalse(engine.isMusicEnabled());
        assertEquals(0.5f, engine.getMusicVolume(), 0.001f);
        assertTrue(engine.isFxEnabled());
        assertEquals(0.25f, engine.getFxVolume(), 0.001f);
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_music)).isChecked());
        assertEquals(50, ((SeekBar) settings.findViewById(R.id.sb_music)).getProgress());
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_fx)).isChecked());
        assertEquals(25, ((SeekBar) settings.findViewById(R.id.sb_fx)).getProgress());

        // Leaving without any change writes the same values back.
        settings.onBackPressed();
        LocalUserData.reload(Play.app());
        LocalUserData saved = LocalUserData.get(Play.app());
        assertFalse(saved.isMusicEnabled());
        assertEquals(0.5f, saved.getMusicVolume(), 0.001f);
        assertTrue(saved.isFxEnabled());
        assertEquals(0.25f, saved.getFxVolume(), 0.001f);
    }

    @Test
    public void helpPagesThroughItsTenPagesAndCloses() throws Exception {
        SettingsActivity settings = settings();

        Play.press(settings, R.string.help_btn);
        Dialog help = Play.dialog();
        assertEquals(settings.getString(R.string.help_intro_title), Play.text(help, R.id.title));
        assertFalse(help.findViewById(R.id.leftButton).isEnabled());
        // Nine right clicks move from page 1 to page 10, the chrono page, where the right button
        // is disabled.
        for (int page = 1; page < 10; page++) {
            Play.click(help, R.id.rightButton);
        }
        assertEquals(settings.getString(R.string.help_chrono_title), Play.text(help, R.id.title));
        assertEquals(settings.getString(R.string.help_chrono), Play.text(help, R.id.message));
        assertFalse(help.findViewById(R.id.rightButton).isEnabled());
        // One left click goes back to page 9, the difficulty level page.
        Play.click(help, R.id.leftButton);
        assertEquals(settings.getString(R.string.help_difficultylevel_title), Play.text(help, R.id.title));
        assertTrue(help.isShowing());

        Play.click(help, R.id.bottomButton);
        assertFalse(help.isShowing());
    }
}
