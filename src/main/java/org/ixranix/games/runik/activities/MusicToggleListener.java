/*
 * Applies the settings screen's music switch to the shared SoundEngine, then logs either
 * Enable_Music or Disable_Music to Flurry.
 */
package org.ixranix.games.runik.activities;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import org.ixranix.engine.SoundEngine;

final class MusicToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    MusicToggleListener(final SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        SoundEngine.getInstance().setMusicEnabled(isChecked);
        // Called after the new flag is stored, so the resume call sees the updated music setting;
        // the effects switch has no matching step.
        SoundEngine.getInstance().resumeBackgroundMusic(activity);
        if (isChecked) {
            FlurryAgent.logEvent("Enable_Music");
        } else {
            FlurryAgent.logEvent("Disable_Music");
        }
    }
}
