/*
 * Maps the effects seek bar to the SoundEngine effects volume and plays a sample effect when the
 * user lets go of the bar.
 */
package org.ixranix.games.runik.activities;

import android.widget.SeekBar;

import org.ixranix.engine.SoundEngine;
import org.ixranix.games.runik.R;

final class SfxVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final SettingsActivity activity;

    SfxVolumeListener(final SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
            final boolean fromUser) {
        // The position is read as a percentage, so 25 gives 0.25f. This runs on every change,
        // including changes not made by the user.
        SoundEngine.getInstance().setFxVolume(((float) progress) / 100f);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // play a sample so the new volume can be heard
        SoundEngine.getInstance().playFx(
                activity.getApplicationContext(), R.raw.runik_dest_00);
    }
}
