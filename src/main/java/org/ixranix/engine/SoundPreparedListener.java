/*
 * Starts the background music once prepareAsync in playBackgroundMusic has prepared the player.
 */
package org.ixranix.engine;

import android.media.MediaPlayer;

/**
 * Listener to auto starting music once prepared.
 * 
 */
final class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
    final SoundEngine engine;

    SoundPreparedListener(SoundEngine _engine) {
	this.engine = _engine;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
	player.start();
    }
}
