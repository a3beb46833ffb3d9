/*
 * Runs the sound loader Runnable from SoundEngine.getSoundPoolId on a background thread when async
 * loading is asked.
 */
package org.ixranix.engine;

import android.os.AsyncTask;
import android.util.Log;

/**
 * Task for loading sound in background.
 * 
 */
final class SoundLoadTask extends AsyncTask/* <Void, Void, Void> */{
    final SoundEngine engine;
    private final Runnable loader;

    SoundLoadTask(SoundEngine _engine, Runnable _loader) {
	this.engine = _engine; 
	this.loader = _loader;
    }

    @Override
    protected final Object doInBackground(Object... params) {
	return this.doLoad();
    }

    private Void doLoad() {
	try {
	    this.loader.run();
	} catch (Exception e) {
	    Log.e("SoundEngine", "getSoundPoolId(...) silent KO: " + e, e);
	}
	return null;
    }
}
