/*
 * Logs the music player's errors with their what and extra codes.
 */
package org.ixranix.engine;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Sound error listener.
 * 
 */
final class SoundErrorListener implements MediaPlayer.OnErrorListener {
    final SoundEngine engine;

    SoundErrorListener(SoundEngine _engine) {
	this.engine = _engine;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
	Log.e("SoundEngine", "MediaPlayer.onErrorListener(...) : " + what
		+ ": " + extra);
	// Returning false marks the error as unhandled, so MediaPlayer then calls its completion
	// listener.
	return false;
    }

}
