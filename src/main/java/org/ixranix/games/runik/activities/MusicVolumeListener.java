/*
 * Maps the music seek bar's position to the SoundEngine music volume every time the position
 * changes.
 */
package org.ixranix.games.runik.activities;

import android.widget.SeekBar;

import org.ixranix.engine.SoundEngine;

final class MusicVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsActivity activity;

    MusicVolumeListener(final SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
            final boolean fromUser) {
        // The position is read as a percentage, so progress 50 gives 0.5f, and 1.0f is reached
        // only when the bar's maximum is 100. fromUser is ignored, so changes made in code also
        // set the volume.
        SoundEngine.getInstance().setMusicVolume(((float) progress) / 100f);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
