package org.ixranix.engine;

import android.content.Context;
import android.util.Log;

/**
 * Runnable to load a chunk of memory representing a playable sound. Once
 * loaded the sound may be played right away.
 * 
 */
final class SoundLoader implements Runnable {
    final SoundEngine engine;
    private final Context context;

    private final int resId;

    private final boolean playWhenLoaded;

    SoundLoader(SoundEngine _engine, Context _context, int _resId,
	    final boolean _playWhenLoaded) {
	this.engine = _engine;
	this.context = _context;
	this.resId = _resId;
	this.playWhenLoaded = _playWhenLoaded;
    }

    @Override
    public final void run() {
	// Loads with priority 1; the returned id is the one every later play uses.
	int soundId = this.engine.soundPool.load(this.context, this.resId, 1);
	Log.d("SoundEngine", "getSoundPoolId(...) sound loaded !");
	if (playWhenLoaded) {
	    // The pool loads in the background: SoundLoadedListener plays the sound once it is ready.
	    this.engine.playOnLoad.add(soundId);
	}
	// Stored under the raw resource id, so later calls play it directly without loading again.
	synchronized (this.engine.soundIds) {
	    this.engine.soundIds.put(this.resId, soundId);
	}
    }
}
