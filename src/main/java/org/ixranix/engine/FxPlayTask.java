/*
 * Plays one already loaded sound pool id on a background thread. It is started by
 * SoundEngine.playFx only when the id is known.
 */
package org.ixranix.engine;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Task for playing an FX in background.
 * 
 */
final class FxPlayTask extends AsyncTask/* <Void, Void, Void> */{
    final SoundEngine engine;
    private final int soundId;

    FxPlayTask(SoundEngine _engine, int _soundId) {
	this.engine = _engine;
	this.soundId = _soundId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
	return this.playSound();
    }

    private Void playSound() {
	try {
	    // The fx volume is read when the task runs, not when it was created. Any play failure is
	    // only logged.
	    this.engine.soundPool.play(this.soundId, engine.fxVolume, engine.fxVolume, 0,
		    0, 1.0F);
	    Log.d("SoundEngine", "playFx(...) fx played !");
	} catch (Exception e) {
	    Log.e("SoundEngine", "playFx(...) silent KO: " + e, e);
	}
	return null;
    }
}
