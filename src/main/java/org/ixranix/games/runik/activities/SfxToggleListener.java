/*
 * Applies the settings screen's sound-effects switch to SoundEngine and logs Enable_SFX or
 * Disable_SFX to Flurry. Unlike the music switch, it does not resume or play any sound.
 */
package org.ixranix.games.runik.activities;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

import org.ixranix.engine.SoundEngine;

final class SfxToggleListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    SfxToggleListener(final SettingsActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        SoundEngine.getInstance().setFxEnabled(isChecked);
        if (isChecked) {
            FlurryAgent.logEvent("Enable_SFX");
        } else {
            FlurryAgent.logEvent("Disable_SFX");
        }
    }
}
