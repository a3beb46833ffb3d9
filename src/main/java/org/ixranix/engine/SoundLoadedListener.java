/*
 * Plays a SoundPool sample when its load completes, only if its id was queued in the engine's
 * playOnLoad collection; the id is removed whether or not the load succeeded, so a failed load is
 * not retried.
 */
package org.ixranix.engine;

import android.media.SoundPool;

/**
 * Listener playing an fx once loaded, when a play was asked with its load.
 * 
 */
final class SoundLoadedListener implements SoundPool.OnLoadCompleteListener {
    final SoundEngine engine;

    SoundLoadedListener(SoundEngine _engine) {
	this.engine = _engine;
    }

    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
	// Status 0 is a successful load; the sound plays once, at the fx volume of this moment.
	if (engine.playOnLoad.remove(sampleId) && status == 0) {
	    // The arguments are equal left and right volume, priority 0, no loop and the normal rate
	    // of 1.0.
	    pool.play(sampleId, engine.fxVolume, engine.fxVolume, 0, 0, 1.0F);
	}
    }
}
